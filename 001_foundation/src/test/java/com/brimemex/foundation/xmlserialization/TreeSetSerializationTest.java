/*
 * Tests XML serialization round trips of TreeSet instances built from seven ArrayData sets, once
 * without a key and once with a generated 15-character string key. The test method calls
 * testSerialization for each key mode, which runs mainTest and then dataChangeTest for each data
 * set; both hand off to inherited serialization checks and turn any exception into a false result.
 * The overridden compareSerialize, changeState and changeIrrelevantState supply the
 * TreeSet-specific comparison and mutations. Results are chained with &&, so the first failing
 * step skips every later step in that pass.
 */
package com.brimemex.foundation.xmlserialization;

import com.brimemex.foundation._XMLSerializationTest;
import com.brimemex.foundation.util.ArrayData;
import com.brimemex.foundation.util.SerializationUtil;
import com.brimemex.foundation.xml.NSXMLOutputStream;

import java.io.IOException;
import java.util.Iterator;
import java.util.TreeSet;

public class TreeSetSerializationTest extends _XMLSerializationTest {
    
    /**
     * Combines the inherited comparison with a size check and a membership check, then inverts the
     * outcome when identicalObjects is false, so a detected difference counts as success. Example:
     * sets of 5 and 4 elements give result false, and with identicalObjects false the method
     * returns true. An exception from the inherited check, or a ClassCastException, returns false
     * directly and skips the inversion.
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
    
        // The set checks only run when the inherited comparison passed; a false from super goes
        // straight to the inversion step.
        if (result == true) {
            try {
                TreeSet _source = (TreeSet) source;
                TreeSet _target = (TreeSet) target;
    
                if (!(_source.size() == _target.size())) {
                    debugLog("_source.size() = " + _source.size());
                    debugLog("_target.size() = " + _target.size());
                    result = false;
                }
    
                // The result == true condition stops the scan at the first missing element, and
                // skips the scan entirely when the sizes already differ. Membership is tested with
                // the target's contains, so the order of the target's elements is not compared.
                for (Iterator iSource = _source.iterator(); result == true && iSource.hasNext();) {
                    Object sourceObj = iSource.next();

                    result = result && _target.contains(sourceObj);
                    if (result == false) {
                        debugLog("the target doesn't contain the following object: " + sourceObj);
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
     * Removes the first element in the set's sort order, for example the smallest Integer. An
     * empty set is left unchanged because the loop body never runs.
     */
    @Override
    protected void changeState(Object source) throws RuntimeException {
        for (Iterator iSource = ((TreeSet) source).iterator(); iSource.hasNext();) {
            Object toRemove = iSource.next();

            ((TreeSet) source).remove(toRemove);
            // Leaving the loop right after the removal keeps next() from being called on an
            // iterator whose set was changed through remove(), which would throw
            // ConcurrentModificationException.
            break; //only the first element
        }
    }
    
    /**
     * Removes the first element and adds it back, so the set's contents and sort order end up as
     * before even though the set was modified twice.
     */
    @Override
    protected void changeIrrelevantState(Object source) throws RuntimeException {
        for (Iterator iSource = ((TreeSet) source).iterator(); iSource.hasNext();) {
            Object toRemove = iSource.next();

            ((TreeSet) source).remove(toRemove);
            ((TreeSet) source).add(toRemove);
            break; //only the first element
        }
    }
    
    /**
     * Runs testSerialization twice, first without a key and then with one, and adds one per false
     * result; the assertion requires both passes to succeed.
     */
    public void testTreeSetSerialization1() {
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
     * Builds a fresh TreeSet for each data set and passes that one instance as both source and
     * target. When withKey is true, a new 15-character key is generated for each data set;
     * otherwise key stays null.
     */
    public boolean testSerialization(NSXMLOutputStream display, boolean withKey) {
        boolean result = true;
        String key = null;
    
        TreeSet testTree = new TreeSet(ArrayData.Integers(100));
        if (withKey) {
            key = SerializationUtil.generateStringKeyOfLength(15);
        }
        // The description embeds the set's toString, so the logged label lists the set's contents.
        result = result && mainTest(testTree, testTree, true, "Integers: " + testTree, key, display);
        result = result && dataChangeTest(testTree, testTree, true, "Integers: " + testTree, key, display);
    
        testTree = new TreeSet(ArrayData.BigDecimals(100));
        if (withKey) {
            key = SerializationUtil.generateStringKeyOfLength(15);
        }
        result = result && mainTest(testTree, testTree, true, "BigDecimals: " + testTree, key, display);
        result = result && dataChangeTest(testTree, testTree, true, "BigDecimals: " + testTree, key, display);
    
        testTree = new TreeSet(ArrayData.TimeZoneStrings());
        if (withKey) {
            key = SerializationUtil.generateStringKeyOfLength(15);
        }
        result = result && mainTest(testTree, testTree, true, "TimeZoneStrings: " + testTree, key, display);
        result = result && dataChangeTest(testTree, testTree, true, "TimeZoneStrings: " + testTree, key, display);
    
        testTree = new TreeSet(ArrayData.EscapeStrings());
        if (withKey) {
            key = SerializationUtil.generateStringKeyOfLength(15);
        }
        result = result && mainTest(testTree, testTree, true, "EscapeStrings: " + testTree, key, display);
        result = result && dataChangeTest(testTree, testTree, true, "EscapeStrings: " + testTree, key, display);
    
        testTree = new TreeSet(ArrayData.simpleStrings());
        if (withKey) {
            key = SerializationUtil.generateStringKeyOfLength(15);
        }
        result = result && mainTest(testTree, testTree, true, "simpleStrings: " + testTree, key, display);
        result = result && dataChangeTest(testTree, testTree, true, "simpleStrings: " + testTree, key, display);
    
        testTree = new TreeSet(ArrayData.mixedStrings());
        if (withKey) {
            key = SerializationUtil.generateStringKeyOfLength(15);
        }
        result = result && mainTest(testTree, testTree, true, "mixedStrings: " + testTree, key, display);
        result = result && dataChangeTest(testTree, testTree, true, "mixedStrings: " + testTree, key, display);
    
        testTree = new TreeSet(ArrayData.unicodeInStrings());
        if (withKey) {
            key = SerializationUtil.generateStringKeyOfLength(15);
        }
        result = result && mainTest(testTree, testTree, true, "unicodeInStrings: " + testTree, key, display);
        result = result && dataChangeTest(testTree, testTree, true, "unicodeInStrings: " + testTree, key, display);
    
        return result;
    }
    
    /**
     * Runs the irrelevant-change check and then the changed-after-serialization check under a
     * fixed label, logging which stage failed. target and positiveCompare go only to the first
     * stage and display only to the second; any exception is logged and reported as false.
     */
    public boolean dataChangeTest(Object source, Object target, boolean positiveCompare,
        String description, String key, NSXMLOutputStream display) {
        boolean success = true;
    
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
    
            // Because of &&, this stage is skipped when the first stage failed, and the next log
            // line then reports the relevant-change stage as failed as well.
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
     * Logs the description and the key, then returns the result of the inherited
     * normalSerialization; an exception from it becomes false instead of reaching the caller.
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
