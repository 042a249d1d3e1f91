package com.brimemex.foundation.xmlserialization;

import com.brimemex.foundation._XMLSerializationTest;
import com.brimemex.foundation.util.ArrayData;
import com.brimemex.foundation.util.SerializationUtil;
import com.brimemex.foundation.xml.NSXMLOutputStream;

import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;

/** 
 * This is the Junit test class to test the capabilities of the XML serialization/deserialization mechanism for HashSets.
 * Normally the parent class (_XMLSerializationTest) would be sufficient enough
 * but we override to include a little more comparison at the elemental level.
 * The HashSet class order of insertion is indeterminant,
 * so elements are compared by membership rather than by position.
 * 
 */
 
public class HashSetSerializationTest extends _XMLSerializationTest {
     // overriding the compareSerialize class in order to
    // be able to compare the elements properly
    
    protected boolean compareSerialize(Object source, Object target, boolean identicalObjects)
        throws RuntimeException {
                
        boolean result = true;
        // The parent's comparison runs first. A RuntimeException from it returns false straight
        // away and skips the identicalObjects flip below, so an exception never counts as the
        // expected difference in a negative compare.
        try {
            // do basic first so we don't have to write the code here
            result = super.compareSerialize(source, target, identicalObjects);
            if (!result)
                debugLog("false from super");
                
        } catch (RuntimeException e) {
            debugLog("Exception occourred: " + e);
            return false;
        }
  
        // Element checks run only when the parent already found a match, so a mismatch from the
        // parent is never overridden here.
        if (result == true) {
            try {
                // we know that the object is a HashSet if we hit this code.
                // try catch in case of class cast exception
                HashSet<Object> _source = (HashSet<Object>)source;
                HashSet<Object> _target = (HashSet<Object>)target;
                
                // A set holds no duplicates, so equal sizes plus every source element being in the
                // target means the sets are equal. For example, {1,2,3} and {1,2,4} pass the size
                // check but fail on 3.
                if (_source.size() != _target.size()) {
                    debugLog("_source.size() = " + _source.size());
                    debugLog("_target.size() = " + _target.size());
                    result = false;
                }
                
                Iterator<Object> iSource = _source.iterator();
                // The loop doesn't run at all when the sizes differed. Otherwise it stops at the
                // first missing element, so only that one is logged.
                while (result && iSource.hasNext()) {
                    Object sourceObj = iSource.next(); 
                    result = result && _target.contains(sourceObj);
                    if (!result)
                        debugLog("the target doesn't contain the following object: " + sourceObj);
                }
            } catch (ClassCastException e) {
                // A cast failure means one side isn't a HashSet. It returns false directly, again
                // without the identicalObjects flip.
                debugLog(e.toString());
                return false;
            }
        }
            
        // With identicalObjects false the caller expects the restored object to differ, so a
        // mismatch counts as success and the verdict is inverted.
        if (identicalObjects == false) {
            result = !result;
        }
               
        return result;
    }
    
    /**
     * Changes the stored set by adding one extra string. An empty set is left as it is, and a set
     * that already holds "DummyObject" is not changed by the add.
     */
    protected void changeState(Object source)
        throws RuntimeException {
         // the object we've been passed is the base object or copy (source).
        // to make sure the serialization is disconnected we should change that stored value.
        if (((HashSet<Object>)source).size() > 0)
            ((HashSet<Object>)source).add("DummyObject");
    }
    
    /**
     * The set ends up equal to what it was only if it didn't already hold "DummyObject". If it
     * did, the remove also drops that original element.
     */
    protected void changeIrrelevantState(Object _source)
        throws RuntimeException {
        // add and remove an element so the set stays logically the same.
        ((HashSet<Object>)_source).add("DummyObject");
        ((HashSet<Object>)_source).remove("DummyObject");
    }

    public void testHashSetSerialization1() {
        // Counts failed passes: one pass without a key and one with generated keys. It ends
        // between 0 and 2, and the test passes only at 0.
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
        
       System.out.println("results = " + results);
        assertTrue((results == 0 ));
    }
    
    /**
     * Serializes HashSets built from the various test data collections.
     */
    public boolean testSerialization(NSXMLOutputStream display, boolean withKey) {
        boolean result = true;
        HashSet<Object> testSet;
        String key = null;
        
        // Each data set goes through mainTest and then dataChangeTest, with the same set as both
        // source and target. Because of &&, once one check fails every later check is skipped.
        testSet = new HashSet<Object>(ArrayData.Integers(100));
        // A fresh 15-character key is made for each data set when withKey is set. Without it, key
        // stays null for every call.
        if (withKey) { key = SerializationUtil.generateStringKeyOfLength(15); }
        // The description embeds the set's toString, so elements appear in HashSet iteration
        // order, not in the order of the source data.
        result = result && mainTest(testSet, testSet, true, "Integers: " + testSet, key, display);
        result = result && dataChangeTest(testSet, testSet, true, "Integers: " + testSet, key, display);

        testSet = new HashSet<Object>(ArrayData.BigDecimals(100));
        if (withKey) { key = SerializationUtil.generateStringKeyOfLength(15); }
        result = result && mainTest(testSet, testSet, true, "BigDecimals: " + testSet, key, display);
        result = result && dataChangeTest(testSet, testSet, true,  "BigDecimals: " + testSet, key, display);
        
        testSet = new HashSet<Object>(ArrayData.TimeZoneStrings());
        if (withKey) { key = SerializationUtil.generateStringKeyOfLength(15); }
        result = result && mainTest(testSet, testSet, true, "TimeZoneStrings: " + testSet, key, display);
        result = result && dataChangeTest(testSet, testSet, true, "TimeZoneStrings: " + testSet, key, display);
        
        testSet = new HashSet<Object>(ArrayData.EscapeStrings());
        if (withKey) { key = SerializationUtil.generateStringKeyOfLength(15); }
        result = result && mainTest(testSet, testSet, true, "EscapeStrings: " + testSet, key, display);
        result = result && dataChangeTest(testSet, testSet, true, "EscapeStrings: " + testSet, key, display);

        testSet = new HashSet<Object>(ArrayData.simpleStrings());
        if (withKey) { key = SerializationUtil.generateStringKeyOfLength(15); }
        result = result && mainTest(testSet, testSet, true, "simpleStrings: " + testSet, key, display);
        result = result && dataChangeTest(testSet, testSet, true,  "simpleStrings: " + testSet, key, display);
        
        testSet = new HashSet<Object>(ArrayData.mixedStrings());
        if (withKey) { key = SerializationUtil.generateStringKeyOfLength(15); }
        result = result && mainTest(testSet, testSet, true, "mixedStrings: " + testSet, key, display);
        result = result && dataChangeTest(testSet, testSet, true,  "mixedStrings: " + testSet, key, display);
        
        testSet = new HashSet<Object>(ArrayData.unicodeInStrings());
        if (withKey) { key = SerializationUtil.generateStringKeyOfLength(15); }
        result = result && mainTest(testSet, testSet, true, "unicodeInStrings: " + testSet, key, display);
        result = result && dataChangeTest(testSet, testSet, true,  "unicodeInStrings: " + testSet, key, display);

        
        return result;
    }
    
    /**
     * First alters the object in a way that leaves it equal and checks the comparison still holds.
     * Then it makes a real change after serialization. Any exception makes the whole check false.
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
     * Runs one serialize, restore and compare round. Exceptions are logged and turned into false,
     * so the caller's && chain stops instead of throwing.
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
