package com.brimemex.foundation.xmlserialization;

import com.brimemex.foundation._XMLSerializationTest;
import com.brimemex.foundation.util.MapData;
import com.brimemex.foundation.util.SerializationUtil;

import java.io.IOException;
import java.util.TreeMap;

/**
 * Round-trips TreeMaps of several kinds of data through XML serialization. It also checks that a
 * change leaving the contents alone goes unnoticed and that a change after serialization is
 * detected.
 */
public class TreeMapSerializationTest extends _XMLSerializationTest {

    /**
     * In order to be able to compare all the data in TreeMaps
     * accurately and quickly, compareSerialize will compare two TreeMaps by
     * a method different from the general one of going field by field.
     * @param source The source object.
     * @param target The target object.
     * @param identicalObjects This is true if the objects should be identical
     * in content.
     * @return true if the objects match (or don't match if the compare is
     * supposed to fail).  If an exception occurs during the process, it
     * will return false.
     */
    @Override
    protected boolean compareSerialize(Object source, Object target, boolean identicalObjects) throws RuntimeException {
        boolean result = true;
        try {
            // Don't make it too complicated.  Just check that all of the
            // data is the same
            result = super.compareSerialize(source, target, identicalObjects);
            if (! result) 
                debugLog("false from super");
        } catch (RuntimeException e) {
            debugLog("Exception occourred: " + e);
            debugLog(e.toString());
            // A failure inside the superclass comparison gives false directly, without the
            // inversion at the end.
            return false;
        }
        // There is no array branch here. Both objects are always cast to TreeMap, and anything
        // else gives false through the ClassCastException handler, without inversion.
        if (result) {
            try {
                java.util.TreeMap _source = (java.util.TreeMap) source;
                java.util.TreeMap _target = (java.util.TreeMap) target;
                // source and target should at least have the same size
                if (_source.size() != _target.size()) {
                    debugLog("_source.size() = " + _source.size());
                    debugLog("_target.size() = " + _target.size());
                    result = false;
                }
                // Iterate over one of the maps and compare the keys, 
                // making sure they're a part of the other map.
                java.util.HashSet keys = new java.util.HashSet(_target.keySet());
                // With equal sizes, finding every target key in the source proves both maps hold
                // the same key set. Only membership matters, so the HashSet's iteration order is
                // irrelevant.
                java.util.Iterator iTargetKeys = keys.iterator();
                while (result && iTargetKeys.hasNext()) {
                    Object targetObjKey = iTargetKeys.next();
                    // Are the keys equal?
                    result = result && _source.containsKey(targetObjKey);
                    if (! result) {
                        debugLog("The source doesn't contain the following key: " + targetObjKey);
                        // result is false here, so the loop stops at its next test.
                        continue;
                    } else {
                        // Is the data equal?
                        Object sourceObj = _source.get(targetObjKey);
                        Object targetObj = _target.get(targetObjKey);
                        // Values are compared with equals, called on the source value.
                        result = result && sourceObj.equals(targetObj);
                        if (! result) {
                            debugLog(sourceObj + "!=" + targetObj);
                        }
                    }
                }
            } catch (ClassCastException e) {
                debugLog(e.toString());
                return false;
            }
        }
        
        // Invert the result when the objects are expected to differ
        if (! identicalObjects) {
            result = ! result;
        }
        return result;
    }
    
    /**
     * Adds a dummy entry to the map if it isn't empty.
     */
    @Override
    protected void changeState(Object source) throws RuntimeException {
        // An empty map is left unchanged, so only non-empty maps get a change for the test to
        // detect.
        if (((TreeMap) source).size() > 0)
            ((TreeMap) source).put("DummyObject", "DummyObject");
    }

    /**
     * Adds a dummy entry and removes it again, which leaves the map's
     * contents unchanged.
     */
    @Override
    protected void changeIrrelevantState(Object _source) throws RuntimeException {
        ((TreeMap) _source).put("DummyObject", "DummyObject");
        ((TreeMap) _source).remove("DummyObject");
    }

    public void testTreeMapSerialization1() {
        int results = 0;
        boolean withKey = true;
        com.brimemex.foundation.xml.NSXMLOutputStream display;

        try {
            display = SerializationUtil.getXMLScreenStream();
        } catch (IOException e) {
            debugLog("Warning: can't send data to desired display.  This doesn't affect the test.");
            display = null;
        }
        // Both runs below get a null display, so the close block is not reached.
        display = null;
        // Each failed run adds one to results. The test passes only when both runs succeed.
        results = results + (testSerialization(display, ! withKey) ? 0 : 1);
        results = results + (testSerialization(display, withKey) ? 0 : 1);

        if (display != null) {
            try {
                display.close();
            } catch (IOException e) {
                debugLog("Warning: can't close the desired display.  This doesn't affect the test.");
            }
        }

        assertTrue(results == 0);
    }

    public boolean testSerialization(com.brimemex.foundation.xml.NSXMLOutputStream display, boolean withKey) {
        boolean result = true;
        String key = null;

        // Integers
        java.util.TreeMap testTree = new java.util.TreeMap(MapData.Integers(100));
        if (withKey) {
            key = SerializationUtil.generateStringKeyOfLength(15);
        }
        // mainTest runs before dataChangeTest on the same testTree. Each data set gets a new map
        // and, when withKey is set, a new key.
        result = result && mainTest(testTree, testTree, true, "Integers: " + testTree, key, display);
        result = result && dataChangeTest(testTree, testTree, true, "Integers: " + testTree, key, display);

        // Big Decimals
        testTree = new java.util.TreeMap(MapData.BigDecimals(100));
        if (withKey) {
            key = SerializationUtil.generateStringKeyOfLength(15);
        }
        result = result && mainTest(testTree, testTree, true, "BigDecimals: " + testTree, key, display);
        result = result && dataChangeTest(testTree, testTree, true, "BigDecimals: " + testTree, key, display);

        // Time Zone Strings
        testTree = new java.util.TreeMap(MapData.TimeZoneStrings());
        if (withKey) {
            key = SerializationUtil.generateStringKeyOfLength(15);
        }
        result = result && mainTest(testTree, testTree, true, "TimeZoneStrings: " + testTree, key, display);
        result = result && dataChangeTest(testTree, testTree, true, "TimeZoneStrings: " + testTree, key, display);

        // Strings using characters that might need to be escaped
        testTree = new java.util.TreeMap(MapData.EscapeStrings());
        if (withKey) {
            key = SerializationUtil.generateStringKeyOfLength(15);
        }
        result = result && mainTest(testTree, testTree, true, "EscapeStrings: " + testTree, key, display);
        result = result && dataChangeTest(testTree, testTree, true, "EscapeStrings: " + testTree, key, display);

        // Simple Strings
        testTree = new java.util.TreeMap(MapData.simpleStrings());
        if (withKey) {
            key = SerializationUtil.generateStringKeyOfLength(15);
        }
        result = result && mainTest(testTree, testTree, true, "simpleStrings: " + testTree, key, display);
        result = result && dataChangeTest(testTree, testTree, true, "simpleStrings: " + testTree, key, display);

        // Mixed Strings
        testTree = new java.util.TreeMap(MapData.mixedStrings());
        if (withKey) {
            key = SerializationUtil.generateStringKeyOfLength(15);
        }
        result = result && mainTest(testTree, testTree, true, "mixedStrings: " + testTree, key, display);
        result = result && dataChangeTest(testTree, testTree, true, "mixedStrings: " + testTree, key, display);
        
        // Unicode Strings
        testTree = new java.util.TreeMap(MapData.unicodeInStrings());
        if (withKey) {
            key = SerializationUtil.generateStringKeyOfLength(15);
        }
        result = result && mainTest(testTree, testTree, true, "unicodeInStrings: " + testTree, key, display);
        result = result && dataChangeTest(testTree, testTree, true, "unicodeInStrings: " + testTree, key, display);
                
        return result;
    }

    
    /**
     * Any Exception thrown during either change check is logged and counted as a failure.
     */
    public boolean dataChangeTest(Object source, Object target, boolean positiveCompare, String description, String key, com.brimemex.foundation.xml.NSXMLOutputStream display) {
        boolean success = true;
        try {
            debugLog("\n---------------------------------\nCHANGED DATA TEST STARTED");
            debugLog(description);
            if (key != null) debugLog("Using Key: " + key);
                        
            // First make a change that shouldn't affect the serialization
            success = irrelevantChangeB4Serialization(source, target, positiveCompare);
            if (! success)
                debugLog("Failed during the irrelevant change before serialization");
            
            // Now change the data after serialization and check that the
            // change is detected
            success = success && changedAfterSerialized(source, "Removed first object in the array and compared", key, display);
            if (! success)
                debugLog("Failed during the relevant change after serialization");
        } catch (Exception e) {
            debugLog(e.toString());
            success = false;
        }
        debugLog("success: " + success + "\n---------------------------------");
        return success;
    }

    
    public boolean mainTest(Object source, Object target, boolean positiveCompare, String description, String key, com.brimemex.foundation.xml.NSXMLOutputStream display) {
        boolean success = true;
        try {
            debugLog("\n---------------------------------\nTEST STARTED");
            debugLog(description);
            if (key != null) debugLog("Using Key: " + key);
            // Any Exception from normalSerialization becomes a logged failure instead of ending
            // the run.
            success = normalSerialization(source, target, positiveCompare, key, display);
        } catch (Exception e) {
            debugLog(e.toString());
            success = false;
        }
        debugLog("success: " + success + "\n---------------------------------");
        return success;
    }
}
