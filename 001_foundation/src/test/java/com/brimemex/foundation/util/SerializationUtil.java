package com.brimemex.foundation.util;

import com.brimemex.foundation.xml.NSXMLInputStream;
import com.brimemex.foundation.xml.NSXMLOutputFormat;
import com.brimemex.foundation.xml.NSXMLOutputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

/**
 *
 * Convenience class for our serialization tests.
 *
 */
public class SerializationUtil {

    /**
     * This LinkedList holds the temporary files used to test
     * the validity of serialization.
     */
    private static LinkedList<File> _tmpFiles = new LinkedList<>();
    /**
     * Only the temp files' names use this prefix and suffix. File.createTempFile requires a prefix
     * of at least three characters, which "serialtest_" meets.
     */
    private static final String TMP_FILE_PREFIX = "serialtest_";
    private static final String TMP_FILE_SUFFIX = ".txt";

    /**
     * A destructor of sorts, ensures all temporary files used in the
     * serialization tests are deleted after their creator's object
     * disappears.
     */
    protected void finalize() {
        // Deletes every file in the shared static list, including files created by other callers.
        // The list itself keeps its entries.
        cleanUpFiles();
    }

    /**
     * Sends output to standard out to be displayed in the console.
     * To silence change calls to debugLog into comments.
     */
    protected static void debugLog(String string) {
        System.out.println(string);
    }

    /**
     * Makes sure that either both objects are null or both of them are not null
     * @param source object1
     * @param target object2
     * @return true if both are null or not null; false otherwise
     */
    public static boolean compareForNulls(Object source, Object target) {
        // This checks only whether each side is null. The result equals (source == null) ==
        // (target == null), so two different non-null objects still give true.
        if((source == null) && (target == null)) return true;
        else if((source == null) && (target != null)) return false;
        else if((source != null) && (target == null)) return false;
//        else both objects are not null
        return true;
    }


    /**
     * Scans class cl for state fields (non-transient, non-static).
     */
    //REVIEW: this does not scan superclasses for their vars!
    public static Field[] getStateFields(Class cl)
        throws SecurityException
    {
        // getDeclaredFields returns the fields of cl itself, private ones included. The JDK does
        // not guarantee their order.
        Field[] fields = cl.getDeclaredFields();

        int length = fields.length;
        Vector<Field> serializedFields = new Vector<>(length);

        for(int i=0;i<length;i++) {
            int mod = fields[i].getModifiers();

            // Default Java serialization does not write transient or static fields, so comparing
            // them after a round trip would report differences that are not real.
            if(Modifier.isTransient(mod) || Modifier.isStatic(mod)) continue;
            else serializedFields.add(fields[i]);
        }

        // The array is sized to the exact count, since copyInto throws when the destination is too
        // small.
        fields = new Field[serializedFields.size()];
        serializedFields.copyInto(fields);

        return fields;
    }

    /**
     * Returns true if the given array holds primitive values.
     */
    public static boolean _isPrimitiveArrayType(Object array) {
        Class componentType = array.getClass().getComponentType();

        // A non-array argument has no component type, so it is reported as primitive.
        return (componentType == null || componentType.isPrimitive());
    }

    /**
     * Compares the state fields.
     * For arrays of primitives, if the classes differ, they are
     * always assumed to be unequal.
     * @param field
     * @param source
     * @param target
     * @return true if source and target objects are equivalent; false otherwise
     * @throws IllegalAccessException
     */
    public static boolean compareStateField(Field field, Object source, Object target)
        throws IllegalAccessException
    {
        // Field.get boxes primitive fields, so the final equals compares values; two boxed 5s are
        // equal.
        Object sourceField = field.get(source);
        Object targetField = field.get(target);
        if (sourceField == null || targetField == null)
            return sourceField == targetField;

        // if field is an array then use utility methods from java.util.Arrays
        if(field.getType().isArray()) {
            if(_isPrimitiveArrayType(sourceField)) { // Arrays of primitives
                // Array.get wraps element 0 of a one-element array of the same component type in
                // its box class, so an int[], empty or not, yields Integer. That class picks the
                // matching Arrays.equals overload below.
                Class elementClass = (Array.get(Array.newInstance(sourceField.getClass().getComponentType(), 1), 0)).getClass();

                if(elementClass == Boolean.class)
                    return Arrays.equals((boolean[])sourceField, (boolean[])targetField);
                if(elementClass == Byte.class)
                    return Arrays.equals((byte[])sourceField, (byte[])targetField);
                if(elementClass == Character.class)
                    return Arrays.equals((char[])sourceField, (char[])targetField);
                if(elementClass == Double.class)
                    return Arrays.equals((double[])sourceField, (double[])targetField);
                if(elementClass == Float.class)
                    return Arrays.equals((float[])sourceField, (float[])targetField);
                if(elementClass == Integer.class)
                    return Arrays.equals((int[])sourceField, (int[])targetField);
                if(elementClass == Long.class)
                    return Arrays.equals((long[])sourceField, (long[])targetField);
                // Short is the only primitive type left after the seven checks above.
                return Arrays.equals((short[])sourceField, (short[])targetField);
            } else { // Arrays of objects
                // Elements are compared with equals only, so nested arrays are compared by
                // identity, not content.
                return Arrays.equals((Object[])sourceField, (Object[])targetField);
            }
        }

        return (sourceField.equals(targetField));
    }

    /**
     * Compares the state fields of two objects.
     * @param cl
     * @param source
     * @param target
     * @return
     */
    public static boolean compareStateFields(Class cl, Object source, Object target)
    {
        try {
            Field[] fields = getStateFields(cl);

            for(int i=0;i<fields.length;i++) {
                // Private fields cannot be read without this. field.get would throw
                // IllegalAccessException, and the catch below would report false.
                fields[i].setAccessible(true);
                if(! compareStateField(fields[i],source,target))
                    return false;
            }

            return true;
        } catch(Exception e) {
            return false;
        }
    }

    /**
     * Creates a temp file and a Java serialization stream on it. The caller must close the stream
     * before the file is read back.
     */
    public static ObjectOutputStream getObjectOutputStream(int[] index)
            throws IOException {
        File f;

        f = File.createTempFile(TMP_FILE_PREFIX, TMP_FILE_SUFFIX);
        // The new file always goes to the head of the list and index[0] is always 0. Each call
        // shifts earlier files up by one, so an index saved from an earlier call then names a
        // different file.
        index[0] = 0;
        _tmpFiles.add(index[0], f);

        return new ObjectOutputStream(new FileOutputStream(f));
    }

    /**
     * Follows the same list rule as getObjectOutputStream, but writes indented XML.
     */
    public static NSXMLOutputStream getXMLOutputStream(int[] index)
            throws IOException {
        NSXMLOutputStream ostream;
        File f;

        f = File.createTempFile(TMP_FILE_PREFIX, TMP_FILE_SUFFIX);
        index[0] = 0;
        _tmpFiles.add(index[0], f);

        NSXMLOutputFormat format = new NSXMLOutputFormat();

        format.setIndenting(true);
        ostream = new NSXMLOutputStream(new FileOutputStream(f));
        ostream.setOutputFormat(format);

        return ostream;
    }

    /**
     * Writes indented XML to standard output; no temp file is created or recorded.
     */
    public static NSXMLOutputStream getXMLScreenStream()
            throws IOException {
        NSXMLOutputStream ostream;
        NSXMLOutputFormat format = new NSXMLOutputFormat();
        format.setIndenting(true);
        ostream = new NSXMLOutputStream(System.out);
        ostream.setOutputFormat(format);
        return ostream;
    }

    public static ObjectInputStream getObjectInputStream(int index)
            throws IOException {
        // LinkedList.get throws IndexOutOfBoundsException when no file is stored at index.
        File f = _tmpFiles.get(index);
        FileInputStream fileStream = new FileInputStream(f);

        return new ObjectInputStream(fileStream);
    }

    public static NSXMLInputStream getXMLInputStream(int index)
            throws IOException
    {
        File f = _tmpFiles.get(index);
        FileInputStream fileStream = new FileInputStream(f);
        NSXMLInputStream nsxmlis = null;

        // If the constructor fails, the error is printed and null is returned; the exception is
        // not rethrown.
        try {
            nsxmlis = new NSXMLInputStream(fileStream);
        } catch(Exception e) {
            System.out.println("ERROR: NSXMLInputStream excpetion: " + e.toString());
        }

        return nsxmlis;
    }

    public static boolean cleanStream(int index) {
        // Removing an entry shifts later entries down by one. LinkedList.remove(int) throws on a
        // bad index, so the null branch applies only to a stored null.
        File f = _tmpFiles.remove(index);

        if(f != null)
            return f.delete();

        return false;
    }

    /**
     * Writes the source object,
     * read the previously written source object
     * and returns the read object.
     * @param source
     * @param index
     * @return
     * @throws IOException
     * @throws ClassNotFoundException
     */
    public static Object writeThenRead(Object source, int[] index)
            throws IOException, ClassNotFoundException {
        Object target;
        ObjectOutputStream out = getObjectOutputStream(index);

        try {
            out.writeObject(source);
        } finally {
            // Closing flushes the stream, so the file is complete before it is read back.
            out.close();
        }

        // getObjectOutputStream set index[0] to 0, which is where the new file sits.
        ObjectInputStream in = getObjectInputStream(index[0]);

        target = in.readObject();
        in.close();

        return target;
    }

    public static Object xmlWriteThenRead(Object source, int[] index)
            throws IOException, ClassNotFoundException
    {
        Object target;
        boolean displayInScreen = false;
        NSXMLOutputStream out = getXMLOutputStream(index);

        out.writeObject(source);
        out.close();
        if(displayInScreen) {
            NSXMLOutputStream screen = getXMLScreenStream();

            screen.writeObject(source);
            screen.close();
        }

        NSXMLInputStream in = getXMLInputStream(index[0]);

        target = in.readObject();
        in.close();

        return target;
    }

    public static Object xmlWriteThenRead(Object source, int[] fileIndex, String key, NSXMLOutputStream display)
            throws IOException, ClassNotFoundException
    {
        Object target;
        NSXMLOutputStream out = getXMLOutputStream(fileIndex);

        if(key != null)
            out.writeObject(source,key);
        else
            out.writeObject(source);
        out.close();
        // The display stream is written but not closed; the caller keeps ownership of it.
        if(display != null) {
            if(key != null)
                display.writeObject(source,key);
            else
                display.writeObject(source);
        }

        NSXMLInputStream in = getXMLInputStream(fileIndex[0]);

        target = in.readObject();
        in.close();

        return target;
    }

    public static String writeThenReadBytes(String source, int[] fileIndex, String key, NSXMLOutputStream display, boolean useBase64)
            throws IOException, ClassNotFoundException
    {
        // The buffer length is in UTF-8 bytes, not characters; "é" counts as 2.
        byte[] sBytes = source.getBytes("UTF-8");
        int orgLen = sBytes.length;
        NSXMLOutputStream out = getXMLOutputStream(fileIndex);

        if(key != null)
            out.writeBytes(source,key);
        else
            out.writeBytes(source);
        out.close();
        if(display != null) {
            if(key != null)
                display.writeBytes(source,key);
            else
                display.writeBytes(source);
        }

        NSXMLInputStream in = getXMLInputStream(fileIndex[0]);
        byte[] b = new byte[orgLen];
        in.read(b, 0, orgLen);
        in.close();
        return new String(b, "UTF-8");
    }

    public static boolean cleanUpFiles() {
        // The list is not emptied and delete results are ignored, so this always returns true.
        Iterator i = _tmpFiles.iterator();
        File f;

        while(i.hasNext()) {
            f = (File) i.next();
            f.delete();
        }

        return true;
    }

    public static int randomNumberFromInterval(int first, int second) {
        int max = Math.max(first,second);
        int min = Math.min(first,second);
        int number = 0;
        boolean done = false;

        while(! done) {
            // Math.random() is in [0, 1), so rounding gives 0..max, and draws below min are
            // repeated. With min 2 and max 36, draws of 0 and 1 are redrawn.
            number = Math.round((float)Math.random() * max);

            if((number > max) || (number < min)) {
                continue;
            } else
                done = true;
        }
        return number;
    }

    public static String generateStringKeyOfLength(int length) {
        StringBuffer str = new StringBuffer(length);
        str.ensureCapacity(length);
        char aChar;
        int max = Character.MAX_RADIX;
        int min = Character.MIN_RADIX;

        for(int i = 0; i < length;) {
            // Character radix is restricted to whichever highest range builtin functions can accept.
            // in this case it is min = 2 and max = 36 (0-9 + a-z)
            aChar = Character.forDigit(randomNumberFromInterval(min,max), max);
            // Character.forDigit returns '\0' when the digit is not below the radix, so a draw of
            // 36 adds nothing and does not advance i. Draws 2..35 give '2'-'9' and 'a'-'z', so '0'
            // and '1' never appear.
            if(aChar != 0) {
                str.append(aChar);
                i ++;
            }
        }

        // The result has length + 3 characters; length 5 gives "key" plus five characters.
        return "key" + str;
    }
}
