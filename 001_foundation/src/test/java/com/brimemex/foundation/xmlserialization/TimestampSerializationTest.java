package com.brimemex.foundation.xmlserialization;

import com.brimemex.foundation._XMLSerializationTest;
import com.brimemex.foundation.util.SerializationUtil;
import com.brimemex.foundation.util.TimestampUtil;

import java.io.IOException;

/**
 * Round-trips java.sql.Timestamp values through XML serialization, first with no key and then with
 * a fresh 15-character key for each case, and checks each round trip with Timestamp.equals.
 */
public class TimestampSerializationTest extends _XMLSerializationTest {

    /**
     * In order to be able to compare all the data in Timestamps
     * accurately and quickly, compareSerialize will compare two Timestamps by
     * a method different from the general one of going field by field.  But
     * if the objects are arrays, always go inside them.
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
            // Don't make it too complicated.  Just compare the Timestamps
            // but then go inside the objects if they're arrays
            result = super.compareSerialize(source, target, identicalObjects);
        } catch (RuntimeException e) {
            debugLog("Exception occourred: " + e);
            debugLog(e.toString());
            // A failure inside the superclass comparison gives false directly, skipping the
            // inversion at the end.
            return false;
        }
        // Arrays keep the superclass result. Only null or single objects get the Timestamp check,
        // and a false result from super skips it.
        if (result && (source == null || ! source.getClass().isArray())) {
            try {
                // The null outcomes return before the inversion, so identicalObjects does not
                // change them.
                if (source == null || target == null) {
                    if (source != target) {
                        return false;
                    }
                    return true;
                }
                java.sql.Timestamp _source = (java.sql.Timestamp) source;
                java.sql.Timestamp _target = (java.sql.Timestamp) target;
                // Timestamp.equals(Object) needs a Timestamp argument and compares both the
                // milliseconds and the nanoseconds.
                result = _source.equals(_target);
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
    
    public void testTimestampSerialization1() {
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
        // results counts failed runs. Keyless runs leave key null, and mainTest then logs no key.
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
        java.sql.Timestamp[] dateArray = generateArray();
        for (int i = 0; i < dateArray.length; i++) {
            if (withKey) {
                key = SerializationUtil.generateStringKeyOfLength(15);
            }            
            // Once result is false, && skips the remaining serializations.
            result = result && mainTest(dateArray[i], dateArray[i], true, "Arbitrary timestamp: " + dateArray[i], key, display);
        }

        // Test arrays
        if (withKey) {
            key = SerializationUtil.generateStringKeyOfLength(15);
        }
        result = result && testArray(display, key);
        
        return result;
    }

    protected java.sql.Timestamp[] generateArray() {
        java.util.TimeZone testTimeZone = java.util.TimeZone.getTimeZone("America/Los_Angeles");
        java.util.Vector arbitraryDates = TimestampUtil._assignArbitraryDates(testTimeZone);
        java.util.Vector problemDates = TimestampUtil._assignProblematicDates(testTimeZone);
        java.util.Vector limitDates = TimestampUtil._assignLimitDates(testTimeZone);
        java.util.Vector frontierDates = TimestampUtil._assignFrontierDates(testTimeZone);
        java.util.Vector dstDates = TimestampUtil._assignDSTDates(testTimeZone);
        // counter runs on through all five loops, so the groups fill the array in order with no
        // gaps.
        int totalSize = arbitraryDates.size() + problemDates.size() + limitDates.size() + frontierDates.size() + dstDates.size();
        java.sql.Timestamp [] dateArray = new java.sql.Timestamp [totalSize];
        
        // Copy the arbitrary dates into the testing array
        int i = 0;
        int counter = 0;
        for (i = 0; i < arbitraryDates.size(); i++, counter++) {
            TimestampUtil._TimestampObject dateObject = 
                (TimestampUtil._TimestampObject) arbitraryDates.elementAt(i);
            dateArray[counter] = (dateObject.timestampUsingMilliseconds());
        }

        // Copy the problem dates into the testing array
        for (i = 0; i < problemDates.size(); i++, counter++) {
            TimestampUtil._TimestampObject dateObject = 
                (TimestampUtil._TimestampObject) problemDates.elementAt(i);
            dateArray[counter] = (dateObject.timestampUsingMilliseconds());
        }

        // Copy the limit dates into the testing array
        for (i = 0; i < limitDates.size(); i++, counter++) {
            TimestampUtil._TimestampObject dateObject = 
                (TimestampUtil._TimestampObject) limitDates.elementAt(i);
            dateArray[counter] = (dateObject.timestampUsingMilliseconds());
        }

        // Copy the frontier dates into the testing array
        for (i = 0; i < frontierDates.size(); i++, counter++) {
            TimestampUtil._TimestampObject dateObject = 
                (TimestampUtil._TimestampObject) frontierDates.elementAt(i);
            dateArray[counter] = (dateObject.timestampUsingMilliseconds());
        }

        // Copy the DST dates into the testing array
        for (i = 0; i < dstDates.size(); i++, counter++) {
            TimestampUtil._TimestampObject dateObject = 
                (TimestampUtil._TimestampObject) dstDates.elementAt(i);
            dateArray[counter] = (dateObject.timestampUsingMilliseconds());
        }
        
        return dateArray;
    }
    
    /**
     * Build a multidimensional array and then serialize it.
     */
    public boolean testArray(com.brimemex.foundation.xml.NSXMLOutputStream display, String key) {
        boolean result = true;
        final int DIMENSION = 7;
        java.sql.Timestamp[] dateArray = generateArray();
        java.sql.Timestamp[][] multidimensionalArray = new java.sql.Timestamp[DIMENSION][];
        int i = 0;
        int pointer = 0;    // keeps track of where we are in the elements
        // Triangular layout: row i takes i+1 elements starting at pointer, the sum of the earlier
        // row lengths. It uses 28 elements in all, indices 0 to 27, so generateArray must supply
        // at least 28.
        for (i = 0; i < DIMENSION; pointer = pointer + ++i) {
            multidimensionalArray[i] = new java.sql.Timestamp[i+1];
            int j = 0;
            for (j = 0; j <= i; j++) {
                multidimensionalArray[i][j] = dateArray[pointer + j];
            }
        }
        result = result && mainTest(multidimensionalArray, multidimensionalArray, true, "Multidimensional array", key, display);
        return result;
    }
    
    public boolean mainTest(Object source, Object target, boolean positiveCompare, String description, String key, com.brimemex.foundation.xml.NSXMLOutputStream display) {
        boolean success = true;
        try {
            debugLog("\n---------------------------------\nTEST STARTED");
            debugLog(description);
            if (key != null) debugLog("Using Key: " + key);
            // Any Exception from normalSerialization becomes a logged failure.
            success = normalSerialization(source, target, positiveCompare, key, display);
        } catch (Exception e) {
            debugLog(e.toString());
            success = false;
        }
        debugLog("success: " + success + "\n---------------------------------");
        return success;
    }
}
