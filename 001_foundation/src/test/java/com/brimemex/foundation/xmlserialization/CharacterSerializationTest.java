/*
 * Round-trip tests for Character values through the inherited XML serialization harness. The test
 * runs a keyless pass and then a pass with a new 15-character key for each case. Each pass covers
 * FoundationTestUtil's boundary, special and escape-sequence characters, then 100 random
 * alphanumeric characters, then a triangular Character[][]. Every case goes through mainTest into
 * the base class's normalSerialization, with source and target as the same object.
 * compareSerialize adds a Character.equals check on top of the base comparison for single values.
 */
package com.brimemex.foundation.xmlserialization;

import com.brimemex.foundation._XMLSerializationTest;
import com.brimemex.foundation.util.FoundationTestUtil;
import com.brimemex.foundation.util.SerializationUtil;
import com.brimemex.foundation.xml.NSXMLOutputStream;

import java.io.IOException;

public class CharacterSerializationTest extends _XMLSerializationTest {
    /**
     * Objects of type Character are tested for equality by default.
     */
    @Override
    protected boolean compareSerialize(Object source, Object target, boolean identicalObjects) throws RuntimeException {
        boolean result = true;
        try {
            // A RuntimeException from the base comparison is logged and yields false directly,
            // skipping the identicalObjects inversion at the end.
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
                Character _source = (Character)source;
                Character _target = (Character)target;
                // Character.equals compares the char values, so separate Character objects holding
                // the same code unit match.
                result = _source.equals(_target);
                if (!result) {
                    // On a mismatch the characters are printed with their numeric code units,
                    // which shows the difference when a character such as a control or escape
                    // character does not print visibly.
                    System.out.println("source: '" + _source + "'(" + (int)_source.charValue() + "), target: '" + _target + "'(" + (int)_target.charValue() + "')");
                }
            }
            catch (ClassCastException e) {
                debugLog(e.toString());
                return false;
            }
        }
        // identicalObjects false inverts the outcome, so an expected difference counts as success.
        if (identicalObjects == true) return result;
        return !result;
    }

    public void testCharacterSerialization1() {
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
        
        // Each pass that fails adds 1 to results, so the final assertion fails if either pass
        // fails.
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
        Character[] boundaryValues = FoundationTestUtil.Character_Values;
        for (int i=0; i<boundaryValues.length; i++) {
            // Each case uses its own new key when withKey is set; in the keyless pass key stays
            // null.
            if (withKey) key = SerializationUtil.generateStringKeyOfLength(15);
            // The && stops calling mainTest after the first failing case, so the remaining
            // categories in this pass are skipped once result is false.
            result = result && mainTest(boundaryValues[i], boundaryValues[i], true, "Boundary value: " + boundaryValues[i], key, display);
        }
        
        Character[] troubleValues = FoundationTestUtil.Character_Values_Special;
        for (int i=0; i<troubleValues.length; i++) {
            if (withKey) key = SerializationUtil.generateStringKeyOfLength(15);
            result = result && mainTest(troubleValues[i], troubleValues[i], true, "Trouble value: " + troubleValues[i], key, display);
        }
        
        Character[] escapeValues = FoundationTestUtil.Character_Escape_Sequences;
        for (int i=0; i<escapeValues.length; i++) {
            if (withKey) key = SerializationUtil.generateStringKeyOfLength(15);
            result = result && mainTest(escapeValues[i], escapeValues[i], true, "Escape value: " + escapeValues[i], key, display);
        }

        Character[] charArray = generateArray();
        for (int i=0; i<charArray.length; i++) {
            if (withKey) key = SerializationUtil.generateStringKeyOfLength(15);
            result = result && mainTest(charArray[i], charArray[i], true, "Arbitrary value: " + charArray[i], key, display);
        }

        if (withKey) key = SerializationUtil.generateStringKeyOfLength(15);
        result = result && testArray(display, key);

        return result;
    }

    public Character[] generateArray() {
        int size = 100;
        int max = Character.MAX_RADIX;
        int min = Character.MIN_RADIX;
        Character[] characterArray = new Character[size];
        
        for (int i=0; i<size; i++) {
            // Character.forDigit with radix 36 maps a digit to '0'–'9' or a lowercase letter. For
            // example, digit 11 becomes 'b' and digit 35 becomes 'z'. The digits are drawn between
            // MIN_RADIX (2) and MAX_RADIX (36), so the characters come from this alphanumeric
            // range.
            characterArray[i] = new Character(Character.forDigit(FoundationTestUtil.randomNumberFromInterval(min, max), max));
        }
        return characterArray;
    }

    public boolean testArray(NSXMLOutputStream display, String key) {
        boolean result = true;

        int DIMENSION = 10;

        Character[] charArray = generateArray();
        Character[][] multidimensionalArray = new Character[DIMENSION][];

        int pointer = 0;
        // Row i gets i+1 entries starting at pointer, and pointer then moves by i+1. Row 0 is
        // index 0, row 1 is indices 1–2 and row 3 is indices 6–9. DIMENSION 10 uses 55 of the 100
        // generated characters.
        for (int i=0; i<DIMENSION; pointer+=i+1, i++) {
            multidimensionalArray[i] = new Character[i+1];
            for (int j=0; j<=i; j++) {
                multidimensionalArray[i][j] = charArray[pointer+j];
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
	    // A thrown exception is logged and reported as false, so the caller's loop always gets a
	    // boolean back.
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
