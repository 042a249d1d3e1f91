package com.brimemex.foundation.xmlserialization;

import com.brimemex.foundation._XMLSerializationTest;
import com.brimemex.foundation.util.SerializationUtil;
import com.brimemex.foundation.util.TimestampUtil;

import java.io.IOException;

/**
 * Round-trips java.sql.Time values through XML serialization, first with no key and then with a
 * fresh 15-character key for each case, and checks each round trip with Time.equals.
 */
public class TimeSerializationTest extends _XMLSerializationTest {

    /**
     * In order to be able to compare all the data in Times
     * accurately and quickly, compareSerialize will compare two Times by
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
            // The superclass comparison runs first. If it throws, false is returned at once,
            // without the inversion at the end.
            result = super.compareSerialize(source, target, identicalObjects);
        } catch (RuntimeException e) {
            debugLog("Exception occourred: " + e);
            debugLog(e.toString());
            return false;
        }
        // Arrays keep the superclass result. Only null or single objects get the Time check below,
        // and a false result from super skips that check.
        if (result && (source == null || ! source.getClass().isArray())) {
            try {
                // Two nulls count as a match and one null as a mismatch. Both returns leave before
                // the inversion, so identicalObjects has no effect on them.
                if (source == null || target == null) {
                    if (source != target) {
                        return false;
                    }
                    return true;
                }
                java.sql.Time _source = (java.sql.Time) source;
                java.sql.Time _target = (java.sql.Time) target;
                // Date.equals compares the underlying millisecond values.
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
    
    public void testTimeSerialization1() {
        int results = 0;
        boolean withKey = true;
        com.brimemex.foundation.xml.NSXMLOutputStream display;

        try {
            display = SerializationUtil.getXMLScreenStream();
        } catch (IOException e) {
            debugLog("Warning: can't send data to desired display.  This doesn't affect the test.");
            display = null;
        }
        // Forces a null display for both runs below, so the close block that follows is not
        // reached.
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
        java.sql.Time[] timeArray = generateArray();
        for (int i = 0; i < timeArray.length; i++) {
            if (withKey) {
                key = SerializationUtil.generateStringKeyOfLength(15);
            }            
            // && short-circuits, so after the first failure the remaining values are not
            // serialized.
            result = result && mainTest(timeArray[i], timeArray[i], true, "Arbitrary time: " + timeArray[i], key, display);
        }

        // Test arrays
        if (withKey) {
            key = SerializationUtil.generateStringKeyOfLength(15);
        }
        result = result && testArray(display, key);
                
        return result;
    }

    protected java.sql.Time[] generateArray() {
        java.util.TimeZone testTimeZone = java.util.TimeZone.getTimeZone("America/Los_Angeles");
        java.util.Vector arbitraryDates = TimestampUtil._assignArbitraryDates(testTimeZone);
        java.util.Vector problemDates = TimestampUtil._assignProblematicDates(testTimeZone);
        java.util.Vector limitDates = TimestampUtil._assignLimitDates(testTimeZone);
        java.util.Vector frontierDates = TimestampUtil._assignFrontierDates(testTimeZone);
        java.util.Vector dstDates = TimestampUtil._assignDSTDates(testTimeZone);
        // counter keeps running across the five loops while i restarts for each vector. The groups
        // therefore sit back to back: arbitrary, problem, limit, frontier, DST.
        int totalSize = arbitraryDates.size() + problemDates.size() + limitDates.size() + frontierDates.size() + dstDates.size();
        java.sql.Time [] timeArray = new java.sql.Time [totalSize];
        
        // Copy the arbitrary dates into the testing array
        int i = 0;
        int counter = 0;
        for (i = 0; i < arbitraryDates.size(); i++, counter++) {
            TimestampUtil._TimestampObject dateObject = 
                (TimestampUtil._TimestampObject) arbitraryDates.elementAt(i);
            int hour = dateObject.hour();
            int minute = dateObject.minute();
            int second = dateObject.second();
            // Only hour, minute and second are kept. The deprecated constructor puts them on 1
            // January 1970 in the JVM default zone, not testTimeZone.
            timeArray[counter] = new java.sql.Time(hour, minute, second);
        }

        // Copy the problem dates into the testing array
        for (i = 0; i < problemDates.size(); i++, counter++) {
            TimestampUtil._TimestampObject dateObject = 
                (TimestampUtil._TimestampObject) problemDates.elementAt(i);
            int hour = dateObject.hour();
            int minute = dateObject.minute();
            int second = dateObject.second();
            timeArray[counter] = new java.sql.Time(hour, minute, second);
        }

        // Copy the limit dates into the testing array
        for (i = 0; i < limitDates.size(); i++, counter++) {
            TimestampUtil._TimestampObject dateObject = 
                (TimestampUtil._TimestampObject) limitDates.elementAt(i);
            int hour = dateObject.hour();
            int minute = dateObject.minute();
            int second = dateObject.second();
            timeArray[counter] = new java.sql.Time(hour, minute, second);
        }

        // Copy the frontier dates into the testing array
        for (i = 0; i < frontierDates.size(); i++, counter++) {
            TimestampUtil._TimestampObject dateObject = 
                (TimestampUtil._TimestampObject) frontierDates.elementAt(i);
            int hour = dateObject.hour();
            int minute = dateObject.minute();
            int second = dateObject.second();
            timeArray[counter] = new java.sql.Time(hour, minute, second);
        }

        // Copy the DST dates into the testing array
        for (i = 0; i < dstDates.size(); i++, counter++) {
            TimestampUtil._TimestampObject dateObject = 
                (TimestampUtil._TimestampObject) dstDates.elementAt(i);
            int hour = dateObject.hour();
            int minute = dateObject.minute();
            int second = dateObject.second();
            timeArray[counter] = new java.sql.Time(hour, minute, second);
        }
        
        return timeArray;
    }
    
    /**
     * Build a multidimensional array and then serialize it.
     */
    public boolean testArray(com.brimemex.foundation.xml.NSXMLOutputStream display, String key) {
        boolean result = true;
        final int DIMENSION = 7;
        // The rows need 1+2+...+7 = 28 elements, so generateArray must return at least 28.
        // Otherwise the copy throws ArrayIndexOutOfBoundsException, which is not caught here.
        java.sql.Time[] timeArray = generateArray();
        java.sql.Time[][] multidimensionalArray = new java.sql.Time[DIMENSION][];
        int i = 0;
        int pointer = 0;    // keeps track of where we are in the elements
        // Row i holds i+1 consecutive elements, and pointer is where row i starts. ++i runs before
        // the addition, so pointer is 1 after row 0 and 3 after row 1, and row 6 covers 21 to 27.
        for (i = 0; i < DIMENSION; pointer = pointer + ++i) {
            multidimensionalArray[i] = new java.sql.Time[i+1];
            int j = 0;
            for (j = 0; j <= i; j++) {
                multidimensionalArray[i][j] = timeArray[pointer + j];
            }
        }
        result = result && mainTest(multidimensionalArray, multidimensionalArray, true, "Multidimensional array", key, display);
        return result;
    }
    
    /**
     * Any Exception thrown by normalSerialization is logged and counted as a failure instead of
     * ending the run.
     */
    public boolean mainTest(Object source, Object target, boolean positiveCompare, String description, String key, com.brimemex.foundation.xml.NSXMLOutputStream display) {
        boolean success = true;
        try {
            debugLog("\n---------------------------------\nTEST STARTED");
            debugLog(description);
            if (key != null) debugLog("Using Key: " + key);
            success = normalSerialization(source, target, positiveCompare, key, display);
        } catch (Exception e) {
            debugLog(e.toString());
            success = false;
        }
        debugLog("success: " + success + "\n---------------------------------");
        return success;
    }
}
