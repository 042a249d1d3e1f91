package com.brimemex.foundation.xmlserialization;

import com.brimemex.foundation._XMLSerializationTest;
import com.brimemex.foundation.util.MapData;
import com.brimemex.foundation.util.SerializationUtil;
import com.brimemex.foundation.xml.NSXMLOutputStream;

import java.io.IOException;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * This is the Junit test class to test the capabilities of the XML serialization/deserialization mechanism for Hashtables
 * Normally the parent class (_XMLSerializationTest) would be sufficient enough
 * but we override to include a little more comparison at the elemental level.
 * The Map class order of insertion is indeterminant,
 * so entries are compared key by key using the .equals method.
 * 
 */

public class HashtableSerializationTest extends _XMLSerializationTest {
    
    protected boolean compareSerialize(Object source, Object target, boolean identicalObjects)
        throws RuntimeException {
        
        boolean result = true;
        // The parent's comparison runs first. A RuntimeException from it returns false at once and
        // skips the identicalObjects flip below, so an exception never passes as an expected
        // difference.
        try {
            // do basic first so we don't have to write the code here
            result = super.compareSerialize(source, target, identicalObjects);
            if (!result)
                debugLog("false from super");
                
        } catch (RuntimeException e) {
            debugLog("Exception occourred: " + e);
            debugLog(e.toString());
            return false;
        }
  
        // Entry checks run only when the parent already reported a match.
        if (result == true) {
            try {
                // we know that the object is a Table if we hit this code.
                // try catch in case of class cast exception
                Hashtable<Object,Object> _source = (Hashtable<Object,Object>)source;
                Hashtable<Object,Object> _target = (Hashtable<Object,Object>)target;
                
                // A size mismatch sets result false, so the key loop below doesn't run.
                if (_source.size() != _target.size()) {
                    debugLog("_source.size() = " + _source.size());
                    debugLog("_target.size() = " + _target.size());
                    result = false;
                }
                
                // take a copy of the target's keys before iterating over them.
                // the sizes are already compared, so checking every target key
                // against the source covers the whole table.
                HashSet<Object> keys = new HashSet<Object>(_target.keySet());
                
                // With equal sizes, every target key being in the source with an equal value means
                // the tables are equal. For example, {a=1,b=2} against {a=1,b=3} fails on b.
                Iterator<Object> iTargetKeys = keys.iterator();                
                while (result && iTargetKeys.hasNext()) {
                    // next key to look up in the source
                    Object targetObjKey = iTargetKeys.next(); 
                    
                    // A missing key skips the value check and ends the loop on that key.
                    result = result && _source.containsKey(targetObjKey);
                    if (!result) {
                        debugLog("The source doesn't contain the following key: " + targetObjKey);
                    } else {
                        Object sourceObj = _source.get(targetObjKey); 
                        
                        // ok, now that we have the key, let's go ahead and get the matching objects
                        Object targetObj = _target.get(targetObjKey);
                        // Hashtable allows no null keys or values, so sourceObj is never null here
                        // and equals can't throw a NullPointerException.
                        result = result && sourceObj.equals(targetObj);
                        if (!result)
                            debugLog(sourceObj + "!=" + targetObj);
                    }                    
                }
            } catch (ClassCastException e) {
                // A cast failure means one side isn't a Hashtable. It returns false directly,
                // without the identicalObjects flip.
                debugLog(e.toString());
                return false;
            }
        }
            
        // With identicalObjects false a mismatch is the expected outcome, so the verdict is
        // inverted.
        if (identicalObjects == false) {
            result = !result;
        }
        
        return result;
    }
    
    /**
     * Changes the stored table by adding one dummy entry. An empty table is left as it is. If
     * "DummyObject" already maps to "DummyObject", the put leaves the table unchanged.
     */
    protected void changeState(Object source)
        throws RuntimeException {
        // the object we've been passed is the base object or copy (source).
        // to make sure the serialization is disconnected we should change that stored value.
        if (((Hashtable<Object,Object>)source).size() > 0)
            ((Hashtable<Object,Object>)source).put("DummyObject", "DummyObject");
    }
    
    /**
     * The table ends up equal only if it had no "DummyObject" key before. Otherwise the remove
     * deletes that original entry too.
     */
    protected void changeIrrelevantState(Object _source)
        throws RuntimeException {
        // add and remove an entry so the table stays logically the same.
        ((Hashtable<Object,Object>)_source).put("DummyObject", "DummyObject");
        ((Hashtable<Object,Object>)_source).remove("DummyObject");
    }

    public void testHashtableSerialization1() {
        // Counts failed passes, one without a key and one with generated keys. The test passes
        // only when it stays 0.
        int results = 0;
        NSXMLOutputStream display;
        boolean withKey = true;
        
        // where we're going to be sending our data to look at it.
        // we can send it to the Screen or use null for no display.
        try {
            display = SerializationUtil.getXMLScreenStream();
        } catch (IOException e) {
            debugLog("Warning: can't send data to desired display.  This doesn't affect the test.");
            display = null;                    
        }
        display = null;

        // no defined key
        results = results +  ( testSerialization(display,!withKey) ? 0 : 1);

        // defined key
        results = results +  ( testSerialization(display,withKey) ? 0 : 1);
        
        if (display != null) {
            try { 
                display.close();
            } catch (IOException e) { 
                debugLog("Warning: can't close the desired display.  This doesn't affect the test.");                    
            }
        }
        
        assertTrue((results == 0 ));
    }
    
    /**
     * Serializes Hashtables built from the various test data maps.
     */
    public boolean testSerialization(NSXMLOutputStream display, boolean withKey) {
        boolean result = true;
        Hashtable<Object,Object> testTable;
        String key = null;

        // Each map goes through mainTest and then dataChangeTest, with the same table as both
        // source and target. After the first failure, && skips every later check.
        testTable = new Hashtable<Object,Object>(MapData.Integers(100));
        // A new 15-character key is made per map when withKey is set. Otherwise key stays null
        // throughout.
        if (withKey) { key = SerializationUtil.generateStringKeyOfLength(15); }
        // The description embeds the table's toString, so entries appear in Hashtable iteration
        // order.
        result = result && mainTest(testTable, testTable, true, "Integers: " + testTable, key, display);
        result = result && dataChangeTest(testTable, testTable, true, "Integers: " + testTable, key, display);

        testTable = new Hashtable<Object,Object>(MapData.BigDecimals(100));
        if (withKey) { key = SerializationUtil.generateStringKeyOfLength(15); }
        result = result && mainTest(testTable, testTable, true, "BigDecimals: " + testTable, key, display);
        result = result && dataChangeTest(testTable, testTable, true,  "BigDecimals: " + testTable, key, display);
        
        testTable = new Hashtable<Object,Object>(MapData.TimeZoneStrings());
        if (withKey) { key = SerializationUtil.generateStringKeyOfLength(15); }
        result = result && mainTest(testTable, testTable, true, "TimeZoneStrings: " + testTable, key, display);
        result = result && dataChangeTest(testTable, testTable, true, "TimeZoneStrings: " + testTable, key, display);
        
        testTable = new Hashtable<Object,Object>(MapData.EscapeStrings());
        if (withKey) { key = SerializationUtil.generateStringKeyOfLength(15); }
        result = result && mainTest(testTable, testTable, true, "EscapeStrings: " + testTable, key, display);
        result = result && dataChangeTest(testTable, testTable, true, "EscapeStrings: " + testTable, key, display);

        testTable = new Hashtable<Object,Object>(MapData.simpleStrings());
        if (withKey) { key = SerializationUtil.generateStringKeyOfLength(15); }
        result = result && mainTest(testTable, testTable, true, "simpleStrings: " + testTable, key, display);
        result = result && dataChangeTest(testTable, testTable, true,  "simpleStrings: " + testTable, key, display);
        
        testTable = new Hashtable<Object,Object>(MapData.mixedStrings());
        if (withKey) { key = SerializationUtil.generateStringKeyOfLength(15); }
        result = result && mainTest(testTable, testTable, true, "mixedStrings: " + testTable, key, display);
        result = result && dataChangeTest(testTable, testTable, true,  "mixedStrings: " + testTable, key, display);
        
        testTable = new Hashtable<Object,Object>(MapData.unicodeInStrings());
        if (withKey) { key = SerializationUtil.generateStringKeyOfLength(15); }
        result = result && mainTest(testTable, testTable, true, "unicodeInStrings: " + testTable, key, display);
        result = result && dataChangeTest(testTable, testTable, true,  "unicodeInStrings: " + testTable, key, display);

        
        return result;
    }
    
    /**
     * First makes a change that leaves the table equal and checks it still compares equal. Then it
     * changes the data after serialization. Any exception makes the result false.
     */
    public boolean dataChangeTest(Object source, Object target, boolean positiveCompare, String description, String key,
                           NSXMLOutputStream display) {
        boolean success = true;
        // catch any exceptions
        try {
            debugLog("\n---------------------------------\nCHANGED DATA TEST STARTED");
            debugLog(description);
            if (key != null)
                debugLog("Using Key: " + key);
                
            // this part is to make sure that the serialized object isn't entangled and on the stream
            // at the time of serialization after the fact
            // make changes to the object, but keep it logically the same
            success = irrelevantChangeB4Serialization(source, target, positiveCompare);
            if (success == false) {
                debugLog("Failed during the irrelevant change before serialization");
            }
                        
            // change the data, reencode it and try to compare that with the new restored
            // object
            success = success && changedAfterSerialized(source, "Removed first object in the array and compared", key, display);
            if (success == false)
                debugLog("Failed during the relevant change after serialization");
  
        } catch (Exception e) {
            // end if we failed
            debugLog(e.toString());
            success = false;
         }  
        debugLog("success: " + success + "\n---------------------------------");
        return success;
    }

    /**
     * Runs one serialize, restore and compare round. Exceptions become false, so the caller's &&
     * chain stops rather than throwing.
     */
    public boolean mainTest(Object source, Object target, boolean positiveCompare, String description, String key, NSXMLOutputStream display) {
        boolean success = true;
        try {
            debugLog("\n---------------------------------\nTEST STARTED");
            debugLog(description);
            if (key != null)
                debugLog("Using Key: " + key);
            success = normalSerialization(source, target, positiveCompare,key, display);

        } catch (Exception e) {
            // end if we failed
            debugLog(e.toString());
            success = false;
         }  
        debugLog("success: " + success + "\n---------------------------------");
        return success;
    }

}
