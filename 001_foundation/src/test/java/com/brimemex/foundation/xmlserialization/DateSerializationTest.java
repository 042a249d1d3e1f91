/*
 * Round-trip tests for java.sql.Date values through the inherited XML serialization harness.
 * generateArray turns five groups of dates from TimestampUtil (arbitrary, problematic, limit,
 * frontier and DST cases) into a single Date[]. testSerialization sends each of those dates
 * through mainTest, then one triangular Date[][] built from a fresh call to generateArray. The
 * whole pass runs once without keys and once with a new 15-character key per case.
 * compareSerialize checks single values with Date.equals after the base comparison.
 */
package com.brimemex.foundation.xmlserialization;

import com.brimemex.foundation._XMLSerializationTest;
import com.brimemex.foundation.util.SerializationUtil;
import com.brimemex.foundation.util.TimestampUtil;
import com.brimemex.foundation.xml.NSXMLOutputStream;

import java.io.IOException;
import java.sql.Date;
import java.util.TimeZone;
import java.util.Vector;

public class DateSerializationTest extends _XMLSerializationTest {
    /**
     * Objects of type java.sql.Date are tested for equality by default.
     */
    @Override
    protected boolean compareSerialize(Object source, Object target, boolean identicalObjects) throws RuntimeException {
        boolean result = true;
        try {
            // If the base comparison throws, the exception is logged and the method returns false
            // without applying the identicalObjects inversion.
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
                Date _source = (Date)source;
                Date _target = (Date)target;
                // Date.equals compares the millisecond values, so two dates on the same calendar
                // day but built at different times of day would not match.
                result = _source.equals(_target);
            }
            catch (ClassCastException e) {
                debugLog(e.toString());
                return false;
            }
        }
        // For identicalObjects false the result is inverted: finding the objects different is the
        // expected outcome and returns true.
        if (identicalObjects == true) return result;
        return !result;
    }

    public void testDateSerialization1() {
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
        
        // results counts the failing passes, 0 to 2, and the test passes only at 0.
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
        
        Date[] dateArray = generateArray();
        for (int i=0; i<dateArray.length; i++) {
            // A new key is generated for each date when withKey is set; otherwise every case runs
            // with a null key.
            if (withKey) key = SerializationUtil.generateStringKeyOfLength(15);
            // The && short-circuit means no further dates are serialized after the first failure
            // in this pass.
            result = result && mainTest(dateArray[i], dateArray[i], true, "Date: " + dateArray[i], key, display);
        }

        if (withKey) key = SerializationUtil.generateStringKeyOfLength(15);
        result = result && testArray(display, key);

        return result;
    }

    protected Date[] generateArray() {
        // The time zone is only passed to the TimestampUtil helpers that choose the dates. The
        // Date constructor below builds each value from year, month and day alone.
        TimeZone testTimeZone = TimeZone.getTimeZone("America/Los_Angeles");
        Vector arbitraryDates = TimestampUtil._assignArbitraryDates(testTimeZone);
        Vector problemDates = TimestampUtil._assignProblematicDates(testTimeZone);
        Vector limitDates = TimestampUtil._assignLimitDates(testTimeZone);
        Vector frontierDates = TimestampUtil._assignFrontierDates(testTimeZone);
        Vector dstDates = TimestampUtil._assignDSTDates(testTimeZone);

        // The array is sized from the actual sizes of the five vectors, so the five copy loops
        // fill it exactly and counter ends at totalSize.
        int totalSize = arbitraryDates.size() + problemDates.size() + limitDates.size() + frontierDates.size() + dstDates.size();
        Date[] dateArray = new Date[totalSize];

        int counter = 0;
        for (int i=0; i<arbitraryDates.size(); i++) {
            TimestampUtil._TimestampObject dateObject = (TimestampUtil._TimestampObject)arbitraryDates.elementAt(i);
            int year = dateObject.yearCorrected();
            int month = dateObject.month();
            int day = dateObject.day();

            // The java.sql.Date(int, int, int) constructor takes the year as years since 1900 and
            // the month as 0–11, at midnight in the JVM's default time zone. For example, (100, 0,
            // 1) gives 2000-01-01, so yearCorrected and month must already be in that form.
            dateArray[counter++] = new Date(year, month, day);
        }
        for (int i=0; i<problemDates.size(); i++) {
            TimestampUtil._TimestampObject dateObject = (TimestampUtil._TimestampObject)problemDates.elementAt(i);
            int year = dateObject.yearCorrected();
            int month = dateObject.month();
            int day = dateObject.day();

            dateArray[counter++] = new Date(year, month, day);
        }
        for (int i=0; i<limitDates.size(); i++) {
            TimestampUtil._TimestampObject dateObject = (TimestampUtil._TimestampObject)limitDates.elementAt(i);
            int year = dateObject.yearCorrected();
            int month = dateObject.month();
            int day = dateObject.day();

            dateArray[counter++] = new Date(year, month, day);
        }
        for (int i=0; i<frontierDates.size(); i++) {
            TimestampUtil._TimestampObject dateObject = (TimestampUtil._TimestampObject)frontierDates.elementAt(i);
            int year = dateObject.yearCorrected();
            int month = dateObject.month();
            int day = dateObject.day();

            dateArray[counter++] = new Date(year, month, day);
        }
        for (int i=0; i<dstDates.size(); i++) {
            TimestampUtil._TimestampObject dateObject = (TimestampUtil._TimestampObject)dstDates.elementAt(i);
            int year = dateObject.yearCorrected();
            int month = dateObject.month();
            int day = dateObject.day();

            dateArray[counter++] = new Date(year, month, day);
        }

        return dateArray;
    }

    public boolean testArray(NSXMLOutputStream display, String key) {
        boolean result = true;

        int DIMENSION = 7;

        Date[] dateArray = generateArray();
        Date[][] multidimensionalArray = new Date[DIMENSION][];

        int pointer = 0;
        // Row i takes the i+1 dates starting at pointer, which then advances past them. Rows 0, 1
        // and 2 cover indices 0, 1–2 and 3–5. DIMENSION 7 needs at least 28 dates, so the five
        // TimestampUtil groups together must supply that many.
        for (int i=0; i<DIMENSION; pointer+=i+1, i++) {
            multidimensionalArray[i] = new Date[i+1];
            for (int j=0; j<=i; j++) {
                multidimensionalArray[i][j] = dateArray[pointer+j];
            }
        }

        // The same array is passed as source and target with positiveCompare true, so this checks
        // that the nested Date structure survives serialization.
        result = result && mainTest(multidimensionalArray, multidimensionalArray, true, "Multidimensional array", key, display);

        return result;
    }

    public boolean mainTest(Object source, Object target, boolean positiveCompare, String description, String key, NSXMLOutputStream display) {
        boolean success = true;
        try {
            debugLog("\n---------------------------------\nTEST STARTED");
	    debugLog(description);
            if (key != null) debugLog("Using Key: " + key);
	    // An exception here is swallowed without logging and the case is reported as false, so
	    // only the success line shows that it failed.
	    success = normalSerialization(source, target, positiveCompare, key, display);
        }
        catch (Exception e) {
	    success = false;
        }
        debugLog("success: " + success + "" + "\n---------------------------------");
        return success;
    }
};
