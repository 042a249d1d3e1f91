/*
 * Round-trip tests for Byte values through the XML serialization harness inherited from
 * _XMLSerializationTest. testByteSerialization1 runs testSerialization twice, first with no key
 * and then with a fresh 15-character key for each case. Each pass sends the boundary values from
 * FoundationTestUtil, every generated value and one triangular Byte[][] through mainTest. mainTest
 * hands each value to the base class's normalSerialization, with source and target as the same
 * object. compareSerialize overrides the base comparison hook and adds a Byte.equals check for
 * single values.
 */
package com.brimemex.foundation.xmlserialization;

import com.brimemex.foundation._XMLSerializationTest;
import com.brimemex.foundation.util.FoundationTestUtil;
import com.brimemex.foundation.util.SerializationUtil;
import com.brimemex.foundation.xml.NSXMLOutputStream;

import java.io.IOException;

public class ByteSerializationTest extends _XMLSerializationTest {
    /**
     * Method to compare two Objects of the type Byte
     */
    @Override
    protected boolean compareSerialize(Object source, Object target, boolean identicalObjects) throws RuntimeException {
        boolean result = true;
        try {
            // The base comparison runs first, and a RuntimeException from it becomes a plain false
            // rather than propagating, whatever identicalObjects asks for.
            result = super.compareSerialize(source, target, identicalObjects);
        }
        catch (RuntimeException e) {
            debugLog("Exception occourred: " + e);
            return false;
        }
        // Arrays are judged by the base result alone; only single values get the extra check,
        // where Byte.equals compares the wrapped byte values, so two distinct Byte objects both
        // holding 5 match.
        if (result && !source.getClass().isArray()) {
            try {
                if (source == null || target == null) {
                    if (source == target) return true;
                    return false;
                }
                Byte _source = (Byte)source;
                Byte _target = (Byte)target;
                result = _source.equals(_target);
            }
            catch (ClassCastException e) {
                debugLog(e.toString());
                return false;
            }
        }
        // With identicalObjects true a match is the pass; with false the result is inverted, so a
        // detected difference (result false) returns true.
        if (identicalObjects == true) return result;
        return !result;
    }

    public void testByteSerialization1() {
        int results = 0;
        boolean withKey = true;
        NSXMLOutputStream display;
        try{
            SerializationUtil.getXMLScreenStream();
        }
        catch(IOException e) {
            debugLog("Warning: can't send data to desired display.  This doesn't affect the test.");
            display = null;
        }
        display = null;
        
        // Each failed pass adds 1, so results ends between 0 and 2, and the assertion needs both
        // the keyless and the keyed pass to succeed.
        results += testSerialization(display,!withKey) ? 0 : 1;
        results += testSerialization(display, withKey) ? 0 : 1;

        if(display != null) {
            try{
                display.close();
            }
            catch(IOException e) {
                debugLog("Warning: can't close the desired display.  This doesn't affect the test.");
            }
        }

        assertTrue(results == 0);
    }

    public boolean testSerialization(NSXMLOutputStream display, boolean withKey) {
        boolean result = true;
        String key = null;
        
        //Boundary values
        Byte[] boundaryValues = FoundationTestUtil.Byte_Values;
        for (int i=0; i<boundaryValues.length; i++) {
            // When withKey is set, each case gets its own new key; otherwise key stays null and
            // mainTest logs no key line.
            if (withKey) key = SerializationUtil.generateStringKeyOfLength(15);
            // The && short-circuits, so once a case fails mainTest is no longer called for later
            // cases and result stays false.
            result = result && mainTest(boundaryValues[i], boundaryValues[i], true, "Boundary value: " + boundaryValues[i], key, display);
        }
        
        Byte[] byteArray = generateArray();
        for (int i=0; i<byteArray.length; i++) {
            if (withKey) key = SerializationUtil.generateStringKeyOfLength(15);
            result = result && mainTest(byteArray[i], byteArray[i], true, "Arbitrary value: " + byteArray[i], key, display);
        }

        if (withKey) key = SerializationUtil.generateStringKeyOfLength(15);
        result = result && testArray(display, key);
        
        return result;
    }

    public Byte[] generateArray() {
        byte[] bytes0To9 = FoundationTestUtil.createBytes(10, 0, 1);
        byte[] bytes9To0 = FoundationTestUtil.createBytes(10, 9, -1);
        byte[] bytes0To8And100 = FoundationTestUtil.createBytesWithSpecialValue(10, 0, 1, 9, 100);
        byte[] bytes100And1To9 = FoundationTestUtil.createBytesWithSpecialValue(10, 0, 1, 0, 100);
        byte[] bytes0To3And100And5To9 = FoundationTestUtil.createBytesWithSpecialValue(10, 0, 1, 4, 100);

        // The total is summed from the lengths the helpers actually return, so counter ends
        // exactly at byteArray.length and the loops below cannot overrun it.
        int totalSize = bytes0To9.length + bytes9To0.length + bytes0To8And100.length
        + bytes100And1To9.length + bytes0To3And100And5To9.length;
        Byte[] byteArray = new Byte[totalSize];

        int counter = 0;

        for (int i=0; i<bytes0To9.length; i++) {
            byteArray[counter++] = new Byte(bytes0To9[i]);
        }

        for (int i=0; i<bytes9To0.length; i++) {
            byteArray[counter++] = new Byte(bytes9To0[i]);
        }

        for (int i=0; i<bytes0To8And100.length; i++) {
            byteArray[counter++] = new Byte(bytes0To8And100[i]);
        }

        for (int i=0; i<bytes100And1To9.length; i++) {
            byteArray[counter++] = new Byte(bytes100And1To9[i]);
        }

        for (int i=0; i<bytes0To3And100And5To9.length; i++) {
            byteArray[counter++] = new Byte(bytes0To3And100And5To9[i]);
        }
        
        return byteArray;
    }

    public boolean testArray(NSXMLOutputStream display, String key) {
        boolean result = true;
        
        int DIMENSION = 9;
        
        Byte[] byteArray = generateArray();
        Byte[][] multidimensionalArray = new Byte[DIMENSION][];

        int pointer = 0;
        // Builds a triangular jagged array in which row i holds i+1 consecutive entries, and the
        // update moves pointer past that row before i grows. Row 0 takes index 0, row 1 takes 1–2
        // and row 2 takes 3–5. With DIMENSION 9 the rows read indices 0–44, so generateArray must
        // return at least 45 entries.
        for (int i=0; i<DIMENSION; pointer+=i+1, i++) {
            multidimensionalArray[i] = new Byte[i+1];
            for (int j=0; j<=i; j++) {
                multidimensionalArray[i][j] = byteArray[pointer+j];
            }
        }

        result = result && mainTest(multidimensionalArray, multidimensionalArray, true, "Multidimensional array: ", key, display);

        return result;
    }    

    public boolean mainTest(Object source, Object target, boolean positiveCompare, String description, String key, NSXMLOutputStream display) {
        boolean success = true;
        try {
            debugLog("\n---------------------------------\nTEST STARTED");
	    debugLog(description);
            if (key != null) debugLog("Using Key: " + key);
	    // Any exception from the round trip is logged and turned into false, so one bad case ends
	    // as a failed result instead of aborting the loop that called it.
	    success = normalSerialization(source, target, positiveCompare, key, display);
        }
        catch (Exception e) {
            debugLog(e.toString());
	    success = false;
        }
        debugLog("success: " + success + "" + "\n---------------------------------");
        return success;
    }
};
