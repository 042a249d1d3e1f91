/*
 * Round-trips long values through the XML serialization streams and checks that each one is read
 * back unchanged. testPrimitiveLongSerialization1 runs testSerialization once without keys and
 * once with a new 15-character key per write. Each pass sends the shared Long boundary values, 100
 * random longs scaled past the int range, and a jagged array of such values through mainTest or
 * testArray. normalSerialization writes the value and reads it back via xmlWriteThenRead, compares
 * with compareSerialize, logs, and releases the stream slot. A thrown exception turns into a
 * failed result, and after the first failure the pass runs nothing further.
 */
package com.brimemex.foundation.xmlserialization;

import com.brimemex.foundation._XMLSerializationTest;
import com.brimemex.foundation.util.FoundationTestUtil;
import com.brimemex.foundation.util.SerializationUtil;
import com.brimemex.foundation.xml.NSXMLInputStream;
import com.brimemex.foundation.xml.NSXMLOutputStream;

//=======================================================================
public class PrimitiveLongSerializationTest extends _XMLSerializationTest {
    
    //-------------------------------------------------------------------
    // these two methods serialize the given value to the given stream and then read it back in
    public long xmlWriteThenRead(long inputValue, int[] usedStream, String key, NSXMLOutputStream screenStream) throws java.io.IOException, ClassNotFoundException {
        
        // The one-element usedStream array is filled in here. Its first slot then identifies the
        // data for the reader opened below and for the cleanStream call in normalSerialization.
        NSXMLOutputStream out = SerializationUtil.getXMLOutputStream(usedStream);
        
        // A key selects the keyed writeLong overload; the read afterwards is the plain readLong
        // either way.
        if (key != null) {
            out.writeLong(inputValue, key);
        } else {
            out.writeLong(inputValue);
        }
        
        // Closing comes before opening the reader on the same slot, so the read sees a finished
        // write.
        out.close();

        // The screen stream only displays a copy of the write; it takes no part in the comparison.
        if (screenStream != null) {
            if (key != null) {
                screenStream.writeLong(inputValue, key);
            } else {
                screenStream.writeLong(inputValue);
            }
        }

        NSXMLInputStream in = SerializationUtil.getXMLInputStream(usedStream[0]);
        
        long outputValue = in.readLong();
        
        in.close();
        
        return outputValue;
    }
    
    //-------------------------------------------------------------------
    public boolean normalSerialization(long inputValue, long inputValueTarget,
                                       boolean positiveCompare, String key, NSXMLOutputStream screenStream) throws java.io.IOException, ClassNotFoundException {
        boolean testSuccess = true;
        // A fresh holder per call keeps each value in its own stream slot.
        int[] usedStream = new int[1];
        
        long outputValue = xmlWriteThenRead(inputValue, usedStream, key, screenStream);
        
        // The argument order here is read value, then target; equality on longs is symmetric, so
        // the result does not depend on it.
        testSuccess = compareSerialize(outputValue, inputValueTarget, positiveCompare);
        debugLog("Starting test: "+(positiveCompare ? "positive compare" : "negative compare"));
        debugLog("read object: "+new Long(outputValue).toString());
        debugLog("target     : "+new Long(inputValueTarget).toString());
        // This line runs only if xmlWriteThenRead returned normally; an exception skips straight
        // out to mainTest.
        SerializationUtil.cleanStream(usedStream[0]);
        return testSuccess;
    }
    
    //-------------------------------------------------------------------
    protected boolean compareSerialize(long inputValue, long outputValue, boolean identicalObjects) throws RuntimeException {
        boolean compareResult = true;
    	// identicalObjects true means the values must match; false inverts the result so a mismatch
    	// passes.
    	compareResult = (inputValue== outputValue);
    	if (!identicalObjects) compareResult = !compareResult;
        return compareResult;
    }
    
    //===================================================================
    // Main tests
    //-------------------------------------------------------------------
    public void testPrimitiveLongSerialization1() {
        int testsFailed = 0;
        boolean withKey;
        boolean concludeTest;
        
        NSXMLOutputStream screenPrinter = null;
        
        // The unkeyed pass runs first.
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
        // Each pass contributes at most one failure, so testsFailed ends up as 0, 1 or 2.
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
        
        // The test passes only when neither pass failed.
        assertTrue(testsFailed == 0); // the number of tests that failed
    }
        
    //-------------------------------------------------------------------
    public boolean testSerialization(NSXMLOutputStream screenPrinter, boolean withKey) {
        boolean concludeTest = true;
        String key = null;

        // The shared boundary cases come from FoundationTestUtil; each one is serialized and
        // compared against itself.
        Long[] sVals = FoundationTestUtil.Long_Values;
        long currentValue; 
        
        for(int i = 0; i < sVals.length; i++) {
            currentValue = sVals[i].longValue();
            // A new 15-character key is made for every keyed write, while key stays null in the
            // unkeyed pass.
            if (withKey) key = SerializationUtil.generateStringKeyOfLength(15);
            // Because of the && short-circuit, a single false result means mainTest is skipped for
            // all remaining values in this pass.
            concludeTest = concludeTest && mainTest(currentValue, currentValue, true, "Boundary value: "+currentValue, key, screenPrinter);
        }

        
        // These 100 values are drawn independently of the ones testArray generates.
        long[] objects = generateArray();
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
    protected long[] generateArray() {
        // test 1 dimension, long
        long randomValue;
        int leftBound = Integer.MIN_VALUE;
        int rightBound = Integer.MAX_VALUE;

        int sampleSize = 100;
        long[] oneDimArray = new long[sampleSize];
        for (int index = 0; index < sampleSize; index++) {
            // The sample is drawn within the int bounds and assigned to a long. The multiply below
            // is therefore done in long arithmetic, and even Integer.MIN_VALUE times
            // Integer.MAX_VALUE, about 4.6e18, still fits in a long.
            randomValue = FoundationTestUtil.randomNumberFromInterval(leftBound, rightBound);
            // scale up to values beyond the int range
            randomValue *= rightBound;
            // Every stored value is a multiple of 2147483647. A sample of 3 becomes 6442450941,
            // while samples of 0, 1 and -1 give 0, 2147483647 and -2147483647, which stay inside
            // the int range.
            oneDimArray[index] = randomValue;
        }
        return oneDimArray;
    }
    
    //-------------------------------------------------------------------
    public boolean testArray(NSXMLOutputStream screenPrinter, String key) {
        boolean concludeTest = true;
        final int DIMENSION = 10;
         // test 1 dimension, long

        long[] oneDimArray = generateArray();
        
        // build array from generated
        long[][] multiDimArray = new long[DIMENSION][];
        // currentIndex marks where each row starts in oneDimArray, at r(r+1)/2 for row r. Row 0
        // uses [0], row 3 uses [6..9] and row 9 uses [45..54], so the rows take 55 of the 100
        // values.
        int currentIndex = 0;
        // index is incremented inside the body so that currentIndex can grow by the updated index.
        // After row 3, index becomes 4 and currentIndex goes from 6 to 10.
        for (int index = 0; index < DIMENSION; ) {
            multiDimArray[index] = new long[index+1];
            for (int index2 = 0; index2 <= index; index2 ++) {
                multiDimArray[index][index2] = oneDimArray[index2+currentIndex];
            }
            index++;
            currentIndex += index;
        }
        
        try {
            // The jagged long array is sent whole to normalSerialization, compared against itself,
            // through an overload other than the long one declared here.
            concludeTest = concludeTest && normalSerialization(multiDimArray, multiDimArray, true, key, screenPrinter);
        } catch (Exception e) {
            // A failed array round trip is logged and counted as false rather than thrown.
            debugLog(e.toString());
            concludeTest = false;
        }
        
        return concludeTest;
    }
    
    //-------------------------------------------------------------------
    public boolean mainTest(long inputValue, long outputTarget, boolean positiveCompare, String testNotice, String key, NSXMLOutputStream screenPrinter) {
        boolean concludeTest = true;

        try {
            // Banner lines around each round trip make it easy to find a failing value in the
            // debug log.
            debugLog("\n---------------------------------\nTEST STARTED");
            debugLog(testNotice);
            if (key != null) debugLog("Using Key: "+key);
            concludeTest = normalSerialization(inputValue, outputTarget, positiveCompare, key, screenPrinter);
        } catch (Exception e) {
            // Stream errors and runtime errors alike end here, returning false so the pass can
            // report the failure.
            debugLog(e.toString());
            concludeTest = false;
        }

        debugLog("success: "+concludeTest+"\n---------------------------------");
        return concludeTest;
    }

    //-------------------------------------------------------------------
}
