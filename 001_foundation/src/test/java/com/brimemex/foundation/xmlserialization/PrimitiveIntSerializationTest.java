/*
 * Round-trips int values through the XML serialization streams and checks that each one comes back
 * unchanged. testPrimitiveIntSerialization1 runs testSerialization twice: once without keys, and
 * once with a freshly generated 15-character key for every write. Each pass sends the shared
 * boundary values, 100 random ints and a jagged array built from random ints through mainTest or
 * testArray. mainTest wraps normalSerialization, which uses xmlWriteThenRead to write into a
 * stream slot and read the value back, compares the result with compareSerialize, then releases
 * the slot. Any exception counts as a failure, and the first failure in a pass stops the rest of
 * that pass.
 */
package com.brimemex.foundation.xmlserialization;

import com.brimemex.foundation._XMLSerializationTest;
import com.brimemex.foundation.util.FoundationTestUtil;
import com.brimemex.foundation.util.SerializationUtil;
import com.brimemex.foundation.xml.NSXMLInputStream;
import com.brimemex.foundation.xml.NSXMLOutputStream;

//=======================================================================
public class PrimitiveIntSerializationTest extends _XMLSerializationTest {
    
    //-------------------------------------------------------------------
    // these two methods serialize the given value to the given stream and then read it back in
    public int xmlWriteThenRead(int inputValue, int[] usedStream, String key, NSXMLOutputStream screenStream) throws java.io.IOException, ClassNotFoundException  {
        
        // usedStream is a one-element holder. The slot it carries after this call is what
        // getXMLInputStream and cleanStream later use to reach the same written data, so the
        // caller has to keep the array until cleanStream runs.
        NSXMLOutputStream out = SerializationUtil.getXMLOutputStream(usedStream);
        
        // A non-null key selects the keyed writeInt overload. The read further down is the same
        // plain readInt in both cases.
        if (key != null) {
            out.writeInt(inputValue, key);
        } else {
            out.writeInt(inputValue);
        }
        
        // The writer is closed before a reader is opened on the same slot, so reading starts only
        // after all writing has finished.
        out.close();

        // The optional screen stream receives an echo of the same write for display. It is never
        // read back or closed in this method.
        if (screenStream != null) {
            if (key != null) {
                screenStream.writeInt(inputValue, key);
            } else {
                screenStream.writeInt(inputValue);
            }
        }

        NSXMLInputStream in = SerializationUtil.getXMLInputStream(usedStream[0]);
        
        int outputValue = in.readInt();
        
        in.close();
        
        return outputValue;
    }
    
    //-------------------------------------------------------------------
    public boolean normalSerialization(int inputValue, int inputValueTarget,
                                       boolean positiveCompare, String key, NSXMLOutputStream screenStream) throws java.io.IOException, ClassNotFoundException {
        boolean testSuccess = true;
        // A new holder is made on each call, so every value gets its own stream slot.
        int[] usedStream = new int[1];
        
        int outputValue = xmlWriteThenRead(inputValue, usedStream, key, screenStream);
        
        // The read value goes in first and the target second. Because == is symmetric, this order
        // does not affect the result.
        testSuccess = compareSerialize(outputValue, inputValueTarget, positiveCompare);
        debugLog("Starting test: "+(positiveCompare ? "positive compare" : "negative compare"));
        debugLog("read object: "+new Integer(outputValue).toString());
        debugLog("target     : "+new Integer(inputValueTarget).toString());
        // This is reached only after a successful round trip; an exception from xmlWriteThenRead
        // propagates to mainTest before this line.
        SerializationUtil.cleanStream(usedStream[0]);
        return testSuccess;
    }
    
    //-------------------------------------------------------------------
    protected boolean compareSerialize(int inputValue, int outputValue, boolean identicalObjects) throws RuntimeException {
        boolean compareResult = true;
    	// identicalObjects true expects equal values and false expects a mismatch, so the result is
    	// inverted.
    	compareResult = (inputValue == outputValue);
    	if (!identicalObjects) compareResult = !compareResult;
        return compareResult;
    }
    
    //===================================================================
    // Main tests
    //-------------------------------------------------------------------
    public void testPrimitiveIntSerialization1() {
        int testsFailed = 0;
        boolean withKey;
        boolean concludeTest;
        
        NSXMLOutputStream screenPrinter = null;
        
        // The first pass runs without keys.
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
        // Each pass adds at most 1, so testsFailed ends between 0 and 2.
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
        
        // The test fails if either pass reported a failure.
        assertTrue(testsFailed == 0); // the number of tests that failed
    }
        
    //-------------------------------------------------------------------
    public boolean testSerialization(NSXMLOutputStream screenPrinter, boolean withKey) {
        boolean concludeTest = true;
        String key = null;

        // The shared boundary cases come from FoundationTestUtil, and each one is compared against
        // itself after the round trip.
        Integer[] sVals = FoundationTestUtil.Integer_Values;
        int currentValue; 
        
        for(int i = 0; i < sVals.length; i++) {
            currentValue = sVals[i].intValue();
            // With keys on, every write gets its own newly generated 15-character key. Without
            // keys, key stays null and the unkeyed overloads are used.
            if (withKey) key = SerializationUtil.generateStringKeyOfLength(15);
            // The && short-circuits: once concludeTest is false, mainTest is not called again, so
            // later values in this pass are neither serialized nor logged.
            concludeTest = concludeTest && mainTest(currentValue, currentValue, true, "Boundary value: "+currentValue, key, screenPrinter);
        }

        
        // This array is separate from the one testArray builds, because each generateArray call
        // draws new random values.
        int[] objects = generateArray();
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
    protected int[] generateArray() {
        // test 1 dimension, int
        int randomValue;
        // The bounds span the whole int range, so samples can be negative, zero or large positive
        // values.
        int leftBound = Integer.MIN_VALUE;
        int rightBound = Integer.MAX_VALUE;

        int sampleSize = 100;
        int[] oneDimArray = new int[sampleSize];
        for (int index = 0; index < sampleSize; index++) {
            randomValue = FoundationTestUtil.randomNumberFromInterval(leftBound, rightBound);
            oneDimArray[index] = randomValue;
        }
        return oneDimArray;
    }
    
    //-------------------------------------------------------------------
    public boolean testArray(NSXMLOutputStream screenPrinter, String key) {
        boolean concludeTest = true;
        final int DIMENSION = 10;
         // test 1 dimension, int

        int[] oneDimArray = generateArray();
        
        // build array from generated
        int[][] multiDimArray = new int[DIMENSION][];
        // currentIndex is where each row starts in oneDimArray: row r holds r+1 values starting at
        // r(r+1)/2. For example, row 0 takes [0], row 1 takes [1..2], row 2 takes [3..5] and row 9
        // takes [45..54], so only 55 of the 100 generated values are used.
        int currentIndex = 0;
        // index is incremented in the body, not the loop header, because currentIndex must grow by
        // the new index value. After row 2, index becomes 3 and currentIndex moves from 3 to 6.
        for (int index = 0; index < DIMENSION; ) {
            multiDimArray[index] = new int[index+1];
            for (int index2 = 0; index2 <= index; index2 ++) {
                multiDimArray[index][index2] = oneDimArray[index2+currentIndex];
            }
            index++;
            currentIndex += index;
        }
        
        try {
            // The whole jagged array is passed to normalSerialization as a single value, with
            // itself as the target, so it uses an overload other than the int one in this class.
            concludeTest = concludeTest && normalSerialization(multiDimArray, multiDimArray, true, key, screenPrinter);
        } catch (Exception e) {
            // Any exception from that round trip becomes a logged failure instead of escaping the
            // test.
            debugLog(e.toString());
            concludeTest = false;
        }
        
        return concludeTest;
    }
    
    //-------------------------------------------------------------------
    public boolean mainTest(int inputValue, int outputTarget, boolean positiveCompare, String testNotice, String key, NSXMLOutputStream screenPrinter) {
        boolean concludeTest = true;

        // Each round trip is framed by log lines, so the value behind a failure can be found in
        // the debug output.
        try {
            debugLog("\n---------------------------------\nTEST STARTED");
            debugLog(testNotice);
            if (key != null) debugLog("Using Key: "+key);
            concludeTest = normalSerialization(inputValue, outputTarget, positiveCompare, key, screenPrinter);
        } catch (Exception e) {
            // IOException, ClassNotFoundException and any runtime error all end up here, which
            // makes this value return false instead of aborting the pass.
            debugLog(e.toString());
            concludeTest = false;
        }

        debugLog("success: "+concludeTest+"\n---------------------------------");
        return concludeTest;
    }

    //-------------------------------------------------------------------
}
