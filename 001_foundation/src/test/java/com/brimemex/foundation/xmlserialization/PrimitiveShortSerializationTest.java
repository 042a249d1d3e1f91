/*
 * Round-trips short values through the XML serialization streams and checks that they survive
 * intact. testPrimitiveShortSerialization runs testSerialization once without keys and once with a
 * fresh 15-character key per write. Each pass covers the shared Short boundary values, 100 random
 * shorts and a jagged array built from them. mainTest delegates to normalSerialization, which
 * calls xmlWriteThenRead to write and then read through one stream slot, compares with
 * compareSerialize, and frees the slot. Exceptions become failed results, and the first failure
 * stops any further tests in that pass.
 */
package com.brimemex.foundation.xmlserialization;

import com.brimemex.foundation._XMLSerializationTest;
import com.brimemex.foundation.util.FoundationTestUtil;
import com.brimemex.foundation.util.SerializationUtil;
import com.brimemex.foundation.xml.NSXMLInputStream;
import com.brimemex.foundation.xml.NSXMLOutputStream;

//=======================================================================
public class PrimitiveShortSerializationTest extends _XMLSerializationTest {
    
    //-------------------------------------------------------------------
    // these two methods serialize the given value to the given stream and then read it back in
    public short xmlWriteThenRead(short inputValue, int[] usedStream, String key, NSXMLOutputStream screenStream) throws java.io.IOException, ClassNotFoundException  {
        
        // After this call, usedStream's single slot names the written data. The reader below and
        // cleanStream in normalSerialization both reach that data through the slot.
        NSXMLOutputStream out = SerializationUtil.getXMLOutputStream(usedStream);
        
        // With a key, the keyed writeShort overload is used; the read back is the same unkeyed
        // readShort in both cases.
        if (key != null) {
            out.writeShort(inputValue, key);
        } else {
            out.writeShort(inputValue);
        }
        
        // The writer is closed before a reader opens the same slot, so the read starts after
        // writing is complete.
        out.close();

        // The screen echo is for display only; what is compared comes from the slot, not from this
        // stream.
        if (screenStream != null) {
            if (key != null) {
                screenStream.writeShort(inputValue, key);
            } else {
                screenStream.writeShort(inputValue);
            }
        }

        NSXMLInputStream in = SerializationUtil.getXMLInputStream(usedStream[0]);
        
        short outputValue = in.readShort();
        
        in.close();
        
        return outputValue;
    }
    
    //-------------------------------------------------------------------
    public boolean normalSerialization(short inputValue, short inputValueTarget,
                                       boolean positiveCompare, String key, NSXMLOutputStream screenStream) throws java.io.IOException, ClassNotFoundException {
        boolean testSuccess = true;
        // Each call allocates its own holder, so values do not share a stream slot.
        int[] usedStream = new int[1];
        
        short outputValue = xmlWriteThenRead(inputValue, usedStream, key, screenStream);
        
        // The read value is passed first and the target second; the comparison is symmetric, so
        // the order does not matter.
        testSuccess = compareSerialize(outputValue, inputValueTarget, positiveCompare);
        debugLog("Starting test: "+(positiveCompare ? "positive compare" : "negative compare"));
        debugLog("read object: "+new Short(outputValue).toString());
        debugLog("target     : "+new Short(inputValueTarget).toString());
        // This is skipped when xmlWriteThenRead throws, because the exception goes straight to
        // mainTest.
        SerializationUtil.cleanStream(usedStream[0]);
        return testSuccess;
    }
    
    //-------------------------------------------------------------------
    protected boolean compareSerialize(short inputValue, short outputValue, boolean identicalObjects) throws RuntimeException {
        boolean compareResult = true;
        // Both shorts widen to int for ==, which keeps the comparison exact; a false
        // identicalObjects inverts the outcome so a mismatch passes.
        compareResult = (inputValue == outputValue);
        if (!identicalObjects) compareResult = !compareResult;
        return compareResult;
    }
    
    //===================================================================
    // Main tests
    //-------------------------------------------------------------------
    public void testPrimitiveShortSerialization() {
        int testsFailed = 0;
        boolean withKey;
        boolean concludeTest;
        
        NSXMLOutputStream screenPrinter = null;
        
        // The unkeyed pass comes first.
        withKey = false;
        try {
            screenPrinter = SerializationUtil.getXMLScreenStream();
        } catch (java.io.IOException e) {
            screenPrinter = null;
            debugLog("Warning: can't send data to desired display.  This doesn't affect the test.");
        }
        screenPrinter = null;
        
        // standard tests for arrays and simple objects
        concludeTest = testSerialization(screenPrinter, withKey);
        // A pass adds at most one failure, so testsFailed can reach 2 at most.
        testsFailed += (concludeTest ? 0 : 1);
        withKey = true;
        concludeTest = testSerialization(screenPrinter, withKey);
        testsFailed += (concludeTest ? 0 : 1);

        if (screenPrinter != null) {
            try {
                screenPrinter.close();
            } catch (java.io.IOException e) {
                debugLog("Warning: can't close the desired display.  This doesn't affect the test.");
            }
        }
        
        // The test fails if either pass failed.
        assertTrue(testsFailed == 0); // the number of tests that failed
    }
      
    //-------------------------------------------------------------------
    public boolean testSerialization(NSXMLOutputStream screenPrinter, boolean withKey) {
        boolean concludeTest = true;
        String key = null;

        // The shared boundary values come from FoundationTestUtil; each round trip compares a
        // value with itself.
        Short[] sVals = FoundationTestUtil.Short_Values;
        short currentValue; 
        
        for(int i = 0; i < sVals.length; i++) {
            currentValue = sVals[i].shortValue();
            // In the keyed pass, every write gets a newly generated 15-character key; otherwise
            // key stays null.
            if (withKey) key = SerializationUtil.generateStringKeyOfLength(15);
            // Once concludeTest is false, the && stops mainTest from running for the remaining
            // values in this pass.
            concludeTest = concludeTest && mainTest(currentValue, currentValue, true, "Boundary value: "+currentValue, key, screenPrinter);
        }

        
        // This array is generated separately from the one testArray builds.
        short[] objects = generateArray();
        for (int counter = 0; counter < objects.length; counter++) {
            if (withKey) key = SerializationUtil.generateStringKeyOfLength(15);
            concludeTest = concludeTest && mainTest(objects[counter], objects[counter], true, "Arbitrary value: "+objects[counter], key, screenPrinter);
        }
        
        
        if (withKey) key = SerializationUtil.generateStringKeyOfLength(15);
        concludeTest = concludeTest && testArray(screenPrinter, key);
        
        
        return concludeTest;
    }

    //-------------------------------------------------------------------
    // arrays 
    protected short[] generateArray() {
        // test 1 dimension, short
        int randomValue;
        // The short limits are held in ints so that they match the int parameters of
        // randomNumberFromInterval.
        int leftBound = Short.MIN_VALUE;
        int rightBound = Short.MAX_VALUE;

        int sampleSize = 100;
        short[] oneDimArray = new short[sampleSize];
        for (int index = 0; index < sampleSize; index++) {
            randomValue = FoundationTestUtil.randomNumberFromInterval(leftBound, rightBound);
            // The narrowing cast leaves the value unchanged as long as it lies between the short
            // bounds passed in: for example, -32768 stays -32768.
            oneDimArray[index] = (short) randomValue;
        }
        return oneDimArray;
    }
    
    //-------------------------------------------------------------------
    public boolean testArray(NSXMLOutputStream screenPrinter, String key) {
        boolean concludeTest = true;
        final int DIMENSION = 10;
         // test 1 dimension, short

        short[] oneDimArray = generateArray();
        
        // build array from generated
        short[][] multiDimArray = new short[DIMENSION][];
        // currentIndex is each row's starting offset in oneDimArray, equal to r(r+1)/2 for row r.
        // Row 1 reads [1..2], row 4 reads [10..14] and row 9 reads [45..54], so 55 of the 100
        // shorts are used.
        int currentIndex = 0;
        // index is incremented inside the body so that currentIndex can advance by the new index
        // value. After row 1, index becomes 2 and currentIndex goes from 1 to 3.
        for (int index = 0; index < DIMENSION; ) {
            multiDimArray[index] = new short[index+1];
            for (int index2 = 0; index2 <= index; index2 ++) {
                multiDimArray[index][index2] = oneDimArray[index2+currentIndex];
            }
            index++;
            currentIndex += index;
        }
        
        try {
            // The jagged short array is handed whole to normalSerialization with itself as the
            // target, which uses an overload other than the short one declared here.
            concludeTest = concludeTest && normalSerialization(multiDimArray, multiDimArray, true, key, screenPrinter);
        } catch (Exception e) {
            // An exception from the array round trip is logged and turned into a false result.
            debugLog(e.toString());
            concludeTest = false;
        }
        
        return concludeTest;
    }
    
    //-------------------------------------------------------------------
    public boolean mainTest(short inputValue, short outputTarget, boolean positiveCompare, String testNotice, String key, NSXMLOutputStream screenPrinter) {
        boolean concludeTest = true;

        try {
            // Each round trip is framed by banner lines, so a failing value can be traced in the
            // debug log.
            debugLog("\n---------------------------------\nTEST STARTED");
            debugLog(testNotice);
            if (key != null) debugLog("Using Key: "+key);
            concludeTest = normalSerialization(inputValue, outputTarget, positiveCompare, key, screenPrinter);
        } catch (Exception e) {
            // Any exception, whether from the streams or at runtime, is caught here, and this
            // value then counts as a failure.
            debugLog(e.toString());
            concludeTest = false;
        }

        debugLog("success: "+concludeTest+"\n---------------------------------");
        return concludeTest;
    }

    //-------------------------------------------------------------------
}
