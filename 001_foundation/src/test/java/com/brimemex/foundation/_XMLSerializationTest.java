package com.brimemex.foundation;

import com.brimemex.foundation.util.SerializationUtil;
import com.brimemex.foundation.xml.NSXMLOutputStream;
import com.brimemex.testing.WOTestCase;

import java.io.IOException;
import java.util.Objects;

/**
 * Base of the XML serialization tests: each round trip writes an object to a temp file through
 * SerializationUtil and reads it back. Subclasses compare values of their own type, invert the
 * result for a negative compare, and say how to change an object.
 */
public abstract class _XMLSerializationTest extends WOTestCase {

    protected static void debugLog(String string) {
        System.out.println(string);
    }

    /**
     * Compares what every object shares: both null or neither, and for arrays the class and the
     * contents. Other objects pass here and are compared by the subclass. Never inverted here, since
     * the subclasses invert the result for a negative compare.
     */
    protected boolean compareSerialize(Object source, Object target, boolean identicalObjects) throws RuntimeException {
        if (source == null || target == null)
            return SerializationUtil.compareForNulls(source, target);
        if (source.getClass().isArray())
            return source.getClass() == target.getClass() && Objects.deepEquals(source, target);
        return true;
    }

    /**
     * Changes the object so that it no longer compares equal to what was written of it.
     */
    protected void changeState(Object source) throws RuntimeException {
    }

    /**
     * Changes the object and changes it back, so it still compares equal.
     */
    protected void changeIrrelevantState(Object source) throws RuntimeException {
    }

    /**
     * Writes source, with key if not null (and to display if not null), reads it back and compares
     * what was read with target.
     */
    public boolean normalSerialization(Object source, Object target, boolean positiveCompare, String key, NSXMLOutputStream display)
            throws IOException, ClassNotFoundException {
        int[] fileIndex = new int[1];
        Object restored = SerializationUtil.xmlWriteThenRead(source, fileIndex, key, display);
        SerializationUtil.cleanStream(fileIndex[0]);
        return compareSerialize(restored, target, positiveCompare);
    }

    public boolean normalSerialization(Object source, Object target, boolean positiveCompare)
            throws IOException, ClassNotFoundException {
        return normalSerialization(source, target, positiveCompare, null, null);
    }

    public boolean irrelevantChangeB4Serialization(Object source, Object target, boolean positiveCompare)
            throws IOException, ClassNotFoundException {
        changeIrrelevantState(source);
        return normalSerialization(source, target, positiveCompare, null, null);
    }

    /**
     * Writes source and reads it back, then changes source: what was read must not follow the
     * change.
     */
    public boolean changedAfterSerialized(Object source, String description, String key, NSXMLOutputStream display)
            throws IOException, ClassNotFoundException {
        debugLog(description);
        int[] fileIndex = new int[1];
        Object restored = SerializationUtil.xmlWriteThenRead(source, fileIndex, key, display);
        SerializationUtil.cleanStream(fileIndex[0]);
        changeState(source);
        return compareSerialize(restored, source, false);
    }
}
