/*
 * Tests XML serialization round trips of Vector instances over seven ArrayData sets, run once
 * without a key and once with a generated 15-character key. testVectorSerialization1 calls
 * testSerialization for each key mode, which chains mainTest and dataChangeTest for each data set;
 * both wrap inherited serialization checks and turn exceptions into false. The overrides compare
 * vectors element by element in index order. They also remove the head element as a relevant
 * change and trim capacity as a change that leaves the contents alone.
 */
package com.brimemex.foundation.xmlserialization;

import com.brimemex.foundation._XMLSerializationTest;
import com.brimemex.foundation.util.ArrayData;
import com.brimemex.foundation.util.SerializationUtil;
import com.brimemex.foundation.xml.NSXMLOutputStream;

import java.io.IOException;
import java.util.Vector;

public class VectorSerializationTest extends _XMLSerializationTest {
    
    /**
     * Passes only when the inherited comparison, the size check and an in-order equals check all
     * agree. With identicalObjects false the outcome is inverted, so a difference is what passes.
     * An exception from the inherited check, or a ClassCastException, returns false without that
     * inversion.
     */
    @Override
    protected boolean compareSerialize(Object source, Object target, boolean identicalObjects) throws RuntimeException {
        boolean result = true;
        try {
            result = super.compareSerialize(source, target, identicalObjects);
            if (result == false) {
                debugLog("false from super");
            }
        } catch (RuntimeException e) {
            debugLog("Exception occourred: " + e);
            debugLog(e.toString());
            return false;
        }
    
        if (result == true) {
            try {
                Vector _source = (Vector) source;
                Vector _target = (Vector) target;
    
                if (!(_source.size() == _target.size())) {
                    debugLog("_source.size() = " + _source.size());
                    debugLog("_target.size() = " + _target.size());
                    result = false;
                }
    
                // The result == true condition keeps get(i) within bounds: when the sizes differ,
                // result is already false and the loop never runs.
                for (int i = 0; result == true && i < _source.size(); i++) {
                    
                    result = result && _source.get(i).equals(_target.get(i));
                    // The diagnostic below casts both elements to String to log them character by
                    // character. For "ab" against "aB" it logs 'a'(97) against 'a'(97), then
                    // 'b'(98) against 'B'(66). For non-String elements, such as those of the
                    // Integers set, the cast throws ClassCastException and the catch below returns
                    // false.
                    if (result == false) {
                    	debugLog(_source.get(i) + " != " + _target.get(i));
                    	char[] sourceChar = ((String) _source.get(i)).toCharArray();
                    	char[] targetChar = ((String) _target.get(i)).toCharArray();
                    	
                    	// Pairs are printed only when the lengths match, so indexing targetChar
                    	// with j cannot run past its end; otherwise only the two lengths are
                    	// logged.
                    	if (sourceChar.length == targetChar.length) {
                        	for (int j = 0; j < sourceChar.length; j++) {
                            	debugLog("source: '" +	sourceChar[j]	+ "'(" + (int)sourceChar[j]+ "), target: '" +
                           						targetChar[j]	+ "'(" + (int)targetChar[j]	+ "')");
                        	}
                        } else {
                        	debugLog("sourceChar.length: " + sourceChar.length + " != " + "targetChar.length: " + targetChar.length);
                        }
                    }
                }
            } catch (ClassCastException e) {
                debugLog(e.toString());
                return false;
            }
        }
    
        if (identicalObjects == false) {
            result = !result;
        }
    
        return result;
    }
    
    /**
     * Drops the element at index 0. The size guard keeps an empty Vector from throwing
     * ArrayIndexOutOfBoundsException, so an empty Vector stays unchanged.
     */
    @Override
    protected void changeState(Object source) throws RuntimeException {
        if (((Vector) source).size() > 0) {
            ((Vector) source).remove(0);
        }
    }
    
    /**
     * trimToSize only shrinks the internal capacity to the element count, so the elements and
     * their order stay identical.
     */
    @Override
    protected void changeIrrelevantState(Object _source) throws RuntimeException {
        ((Vector) _source).trimToSize();
    }
    
    /**
     * Calls testSerialization without a key and then with one, counting each false result as a
     * failure; the assertion needs zero failures across both passes.
     */
    public void testVectorSerialization1() {
        int results = 0;
        NSXMLOutputStream display = null; //no output display is used; the screen stream is only opened
        boolean withKey = true;
    
        try {
            SerializationUtil.getXMLScreenStream();
        } catch (IOException e) {
            debugLog("Warning: can't send data to desired display.  This doesn't affect the test.");
        }
    
        results += testSerialization(display, !withKey) ? 0 : 1;  //we don't give a key
        results += testSerialization(display, withKey) ? 0 : 1;   //we do give a key
    
        // display is never assigned in this method, so this close branch is skipped.
        if (display != null) {
            try {
                display.close();
            } catch (IOException e) {
                debugLog("Warning: can't close the desired display.  This doesn't affect the test.");
            }
        }
    
        assertTrue(results == 0);
    }
    
    /**
     * Creates a new Vector for each data set and passes that same instance as source and target.
     * With withKey true, every data set gets its own freshly generated 15-character key; otherwise
     * key stays null. Once any call returns false, the && chain skips all the remaining calls.
     */
    public boolean testSerialization(NSXMLOutputStream display, boolean withKey) {
        boolean result = true;
        String key = null;
    
        Vector testVector = new Vector(ArrayData.Integers(100));
        if (withKey) {
            key = SerializationUtil.generateStringKeyOfLength(15);
        }
        // The description label includes the Vector's toString, so the log shows the full contents
        // being tested.
        result = result && mainTest(testVector, testVector, true, "Integers: " + testVector, key, display);
        result = result && dataChangeTest(testVector, testVector, true, "Integers: " + testVector, key, display);
    
        testVector = new Vector(ArrayData.BigDecimals(100));
        if (withKey) {
            key = SerializationUtil.generateStringKeyOfLength(15);
        }
        result = result && mainTest(testVector, testVector, true, "BigDecimals: " + testVector, key, display);
        result = result && dataChangeTest(testVector, testVector, true, "BigDecimals: " + testVector, key, display);
    
        testVector = new Vector(ArrayData.TimeZoneStrings());
        if (withKey) {
            key = SerializationUtil.generateStringKeyOfLength(15);
        }
        result = result && mainTest(testVector, testVector, true, "TimeZoneStrings: " + testVector, key, display);
        result = result && dataChangeTest(testVector, testVector, true, "TimeZoneStrings: " + testVector, key, display);
    
        testVector = new Vector(ArrayData.EscapeStrings());
        if (withKey) {
            key = SerializationUtil.generateStringKeyOfLength(15);
        }
        result = result && mainTest(testVector, testVector, true, "EscapeStrings: " + testVector, key, display);
        result = result && dataChangeTest(testVector, testVector, true, "EscapeStrings: " + testVector, key, display);
    
        testVector = new Vector(ArrayData.simpleStrings());
        if (withKey) {
            key = SerializationUtil.generateStringKeyOfLength(15);
        }
        result = result && mainTest(testVector, testVector, true, "simpleStrings: " + testVector, key, display);
        result = result && dataChangeTest(testVector, testVector, true, "simpleStrings: " + testVector, key, display);
    
        testVector = new Vector(ArrayData.mixedStrings());
        if (withKey) {
            key = SerializationUtil.generateStringKeyOfLength(15);
        }
        result = result && mainTest(testVector, testVector, true, "mixedStrings: " + testVector, key, display);
        result = result && dataChangeTest(testVector, testVector, true, "mixedStrings: " + testVector, key, display);
    
        testVector = new Vector(ArrayData.unicodeInStrings());
        if (withKey) {
            key = SerializationUtil.generateStringKeyOfLength(15);
        }
        result = result && mainTest(testVector, testVector, true, "unicodeInStrings: " + testVector, key, display);
        result = result && dataChangeTest(testVector, testVector, true, "unicodeInStrings: " + testVector, key, display);
    
        return result;
    }
    
    /**
     * Runs the irrelevant-change check first and the changed-after-serialization check second,
     * logging which stage failed. target and positiveCompare feed only the first stage and display
     * only the second; any exception is logged and yields false.
     */
    public boolean dataChangeTest(Object source, Object target, boolean positiveCompare,
        String description, String key, NSXMLOutputStream display) {
        boolean success = true;
    
        Vector _source = new Vector(((Vector) source).size() + 1);
        for (int i = 0; i < ((Vector) source).size(); i++) {
            _source.add(((Vector) source).get(i));
        }
    
        try {
            debugLog("\n---------------------------------\nCHANGED DATA TEST STARTED");
            debugLog(description);
            if (key != null) {
                debugLog("Using Key: " + key);
            }
    
            success = irrelevantChangeB4Serialization(source, target, positiveCompare);
            if (!success) {
                debugLog("Failed during the irrelevant change before serialization");
            }
    
            // This stage runs only if the first stage succeeded; otherwise the following check
            // also logs a relevant-change failure for the same run.
            success = success && changedAfterSerialized(source, "Removed first object in the array and compared", key, display);
            if (!success) {
                debugLog("Failed during the relevant change after serialization");
            }
        } catch (Exception e) {
            debugLog(e.toString());
            success = false;
        }
    
        debugLog("success: " + success + "\n---------------------------------");
        return success;
    }
    
    /**
     * Logs the description and the key, then returns the inherited normalSerialization result; any
     * exception is caught, logged and reported as false.
     */
    public boolean mainTest(Object source, Object target, boolean positiveCompare, String description, String key, NSXMLOutputStream display) {
        boolean success = true;

        try {
            debugLog("\n---------------------------------\nTEST STARTED");
            debugLog(description);
            if (key != null) {
                debugLog("Using Key: " + key);
            }
    
            success = normalSerialization(source, target, positiveCompare, key, display);
        } catch (Exception e) {
            debugLog(e.toString());
            success = false;
        }

        debugLog("success: " + success + "\n---------------------------------");
        return success;
    }

}
