/*
 * Round-trip tests for Double values through the inherited XML serialization harness. There are
 * two passes, one without keys and one with a new 15-character key per case. Each pass sends
 * FoundationTestUtil's boundary doubles, 100 random quotients of two ints and one triangular
 * Double[][] through mainTest into the base class's normalSerialization. compareSerialize adds a
 * Double.equals check for single values after the base comparison.
 */
package com.brimemex.foundation.xmlserialization;

import com.brimemex.foundation._XMLSerializationTest;
import com.brimemex.foundation.util.FoundationTestUtil;
import com.brimemex.foundation.util.SerializationUtil;
import com.brimemex.foundation.xml.NSXMLOutputStream;

import java.io.IOException;

public class DoubleSerializationTest extends _XMLSerializationTest {
    /**
     * Objects of type Double are tested for equality by default.
     */
    @Override
    protected boolean compareSerialize(Object source, Object target, boolean identicalObjects) throws RuntimeException {
        boolean result = true;
        try {
            // A RuntimeException from the base comparison is logged and reported as a plain false.
            result = super.compareSerialize(source, target, identicalObjects);
        }
        catch (RuntimeException e) {
            debugLog("Exception occourred: " + e);
            return false;
        }
        if (result && !source.getClass().isArray()) {
            try {
                if (source == null || target == null) {
                    if (source == target) return true;
                    return false;
                }
                Double _source = (Double)source;
                Double _target = (Double)target;
                // Double.equals compares the doubleToLongBits bit patterns, so NaN equals NaN
                // while 0.0 and -0.0 differ. The serialized form must therefore keep the exact
                // bits, not merely a numerically equal value.
                result = _source.equals(_target);
            }
            catch (ClassCastException e) {
                debugLog(e.toString());
                return false;
            }
        }
        // When identicalObjects is false the match result is inverted, so a difference is the
        // passing outcome.
        if (identicalObjects == true) return result;
        return !result;
    }

    public void testDoubleSerialization1() {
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
        
        // Both the keyless and the keyed pass must succeed; each failure adds 1 to results.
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
        Double[] boundaryValues = FoundationTestUtil.Double_Values;
        for (int i=0; i<boundaryValues.length; i++) {
            if (withKey) key = SerializationUtil.generateStringKeyOfLength(15);
            // Once a case fails, the && skips every later mainTest call in this pass.
            result = result && mainTest(boundaryValues[i], boundaryValues[i], true, "Boundary value: " + boundaryValues[i], key, display);
        }
        
        Double[] doubleArray = generateArray();
        for (int i=0; i<doubleArray.length; i++) {
            if (withKey) key = SerializationUtil.generateStringKeyOfLength(15);
            result = result && mainTest(doubleArray[i], doubleArray[i], true, "Arbitrary value: " + doubleArray[i], key, display);
        }

        if (withKey) key = SerializationUtil.generateStringKeyOfLength(15);
        result = result && testArray(display, key);

        return result;
    }

    protected Double[] generateArray() {
        int min = Integer.MIN_VALUE;
        int max = Integer.MAX_VALUE;
        int size = 100;
        Double[] doubleArray = new Double[size];

        for (int i=0; i<size; i++) {
            int numerator = FoundationTestUtil.randomNumberFromInterval(min, max);
            int denominator = FoundationTestUtil.randomNumberFromInterval(min, max);
            // A zero denominator is replaced by 1, so each value is finite and equals the
            // numerator itself.
            if (denominator == 0) denominator = 1;
            // The cast makes the division floating point: a numerator of 7 and a denominator of -2
            // give -3.5, whereas int division would give -3.
            doubleArray[i] = new Double((double)numerator/denominator);
        }
        return doubleArray;
    }

    public boolean testArray(NSXMLOutputStream display, String key) {
        boolean result = true;

        int DIMENSION = 10;

        Double[] doubleArray = generateArray();
        Double[][] multidimensionalArray = new Double[DIMENSION][];

        int pointer = 0;
        // Row i holds the i+1 values starting at pointer, and pointer then jumps by i+1 (0, 1, 3,
        // 6, …). DIMENSION 10 consumes indices 0–54 of the 100 generated doubles.
        for (int i=0; i<DIMENSION; pointer+=i+1, i++) {
            multidimensionalArray[i] = new Double[i+1];
            for (int j=0; j<=i; j++) {
                multidimensionalArray[i][j] = doubleArray[pointer+j];
            }
        }

        result = result && mainTest(multidimensionalArray, multidimensionalArray, true, "Multidimensional array", key, display);

        return result;
    }

    public boolean mainTest(Object source, Object target, boolean positiveCompare, String description, String key, NSXMLOutputStream display) {
        boolean success = true;
        try {
            debugLog("\n---------------------------------\nTEST STARTED");
	    debugLog(description);
            if (key != null) debugLog("Using Key: " + key);
	    // Exceptions from the round trip are logged and turned into false, so one failing case
	    // does not escape to the calling loop.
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
