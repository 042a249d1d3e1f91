/*
 * Round-trips GregorianCalendar instances through the inherited XML serialization harness.
 * generateArray builds one calendar per date from five TimestampUtil sets (arbitrary, problematic,
 * limit, frontier and DST dates) in the America/Los_Angeles zone. testSerialization sends each
 * calendar through mainTest, then passes a jagged 2-D array of them through testArray. The JUnit
 * method runs everything once without a key and once with fresh 15-character keys, and
 * compareSerialize adds GregorianCalendar.equals on top of the inherited comparison for non-array
 * values.
 */
package com.brimemex.foundation.xmlserialization;

import com.brimemex.foundation._XMLSerializationTest;
import com.brimemex.foundation.util.SerializationUtil;
import com.brimemex.foundation.util.TimestampUtil;
import com.brimemex.foundation.xml.NSXMLOutputStream;

import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Vector;

/**
* Serialization/Deserialization test for the GregorianCalendar Class.
**/
public class GregorianCalendarSerializationTest extends _XMLSerializationTest {

  /**
   * A RuntimeException from the base comparison gives false, a non-array value must also satisfy
   * equals, and identicalObjects false inverts the outcome. No ClassCastException is caught here,
   * so a non-calendar source throws out of this method instead of returning false.
   */
  protected boolean compareSerialize(Object source, Object target, boolean identicalObjects) throws RuntimeException {
    boolean result = true;
    try {
      result = super.compareSerialize(source,target,identicalObjects);
    }catch (RuntimeException re) {
      debugLog("Exception occourred: " + re);
      debugLog(re.toString());
      return false;
    }

    if (  result && !source.getClass().isArray() ) {
      if( source==null || target==null)
        if(source==target){
          return true;
        }else{
          return false;
        }
      GregorianCalendar _source = (GregorianCalendar)source;
      GregorianCalendar _target = (GregorianCalendar)target;
      // Calendar.equals compares the instant in milliseconds together with the time zone, leniency
      // and week settings, so a calendar that loses its zone in the round trip fails.
      result = _source.equals(_target);
    }

    if (!identicalObjects)
        result = !result;

    return result;
  }

  //Main Test target method
  public void testGregorianCalendarSerialization1() {

    int results = 0;
    boolean withKey = true;
    // the screen stream is opened but not used as display
    NSXMLOutputStream display = null;
    try {
      SerializationUtil.getXMLScreenStream();
    } catch (IOException ioe) {
      debugLog("Warning: can't send data to desired display.  This doesn't affect the test.");
      display = null;
    }

    // Runs the unkeyed pass and then the keyed pass; each failing pass adds 1 and the assert
    // requires 0.
    results += ( testSerialization(display, !withKey) ? 0 : 1);
    results += ( testSerialization(display, withKey) ? 0 : 1);
    if (display != null) {
      try {
        display.close();
      } catch (IOException ioe) {
        debugLog("Warning: can't close the desired display.  This doesn't affect the test.");
      }
    }

    assertTrue(results == 0);
  }

  /**
   * With withKey set, each date gets its own key and the array test gets one more. Because of the
   * short-circuiting &&, no further cases run after the first failure.
   */
  public boolean testSerialization(NSXMLOutputStream display, boolean withKey){
    boolean result = true;
    String key = null;
    GregorianCalendar[] dateArray = generateArray();

    for (int i = 0; i < dateArray.length; i++) {
      if (withKey)
          key = SerializationUtil.generateStringKeyOfLength(15);
      result = result && mainTest(dateArray[i], dateArray[i], true, "Date: " + dateArray[i], key, display);
    }

    if (withKey)
        key = SerializationUtil.generateStringKeyOfLength(15);
    result = result &&  testArray(display, key);

    return result;
  }

  protected GregorianCalendar[]  generateArray() {
    // A zone that observes daylight saving time; every calendar below is created in it.
    TimeZone testTimeZone = TimeZone.getTimeZone("America/Los_Angeles");
    Vector arbitraryDates = TimestampUtil._assignArbitraryDates(testTimeZone);
    Vector problemDates = TimestampUtil._assignProblematicDates(testTimeZone);
    Vector limitDates = TimestampUtil._assignLimitDates(testTimeZone);
    Vector frontierDates = TimestampUtil._assignFrontierDates(testTimeZone);
    Vector dstDates = TimestampUtil._assignDSTDates(testTimeZone);
    // The array is sized to the sum of the five sets and counter runs on through all five loops.
    // The dates therefore fill it with no gaps, in the order arbitrary, problematic, limit,
    // frontier, DST.
    int size =   arbitraryDates.size()
                +problemDates.size()
                +limitDates.size()
                +frontierDates.size()
                +dstDates.size();

    GregorianCalendar[] dateArray = new GregorianCalendar[size];
    int counter = 0;

    for (int i = 0; i < arbitraryDates.size(); i++) {
      TimestampUtil._TimestampObject dateObject = (TimestampUtil._TimestampObject) arbitraryDates.elementAt(i);
      int year   = dateObject.year();
      int month  = dateObject.month();
      int day    = dateObject.day();
      int hour   = dateObject.hour();
      int minute = dateObject.minute();
      int second = dateObject.second();
      // getInstance starts from the current instant and set does not touch MILLISECOND, so each
      // calendar keeps the current millisecond. Two calls to generateArray can therefore give
      // calendars that differ by it.
      dateArray[counter] =
              (GregorianCalendar)Calendar.getInstance(testTimeZone);
      dateArray[counter].set(year, month, day, hour, minute, second);
      counter++;
    }

    // This loop and the three after it repeat the previous loop's steps, each reading a different
    // date set.
    for (int i = 0; i < problemDates.size(); i++) {
      TimestampUtil._TimestampObject dateObject = (TimestampUtil._TimestampObject) problemDates.elementAt(i);
      int year   = dateObject.year();
      int month  = dateObject.month();
      int day    = dateObject.day();
      int hour   = dateObject.hour();
      int minute = dateObject.minute();
      int second = dateObject.second();
      dateArray[counter] =
              (GregorianCalendar)Calendar.getInstance(testTimeZone);
      dateArray[counter].set(year, month, day, hour, minute, second);
      counter++;
    }

    for (int i = 0; i < limitDates.size(); i++) {
      TimestampUtil._TimestampObject dateObject = (TimestampUtil._TimestampObject) limitDates.elementAt(i);
      int year   = dateObject.year();
      int month  = dateObject.month();
      int day    = dateObject.day();
      int hour   = dateObject.hour();
      int minute = dateObject.minute();
      int second = dateObject.second();
      dateArray[counter] =
              (GregorianCalendar)Calendar.getInstance(testTimeZone);
      dateArray[counter].set(year, month, day, hour, minute, second);
      counter++;
    }

    for (int i = 0; i < frontierDates.size(); i++) {
      TimestampUtil._TimestampObject dateObject = (TimestampUtil._TimestampObject) frontierDates.elementAt(i);
      int year   = dateObject.year();
      int month  = dateObject.month();
      int day    = dateObject.day();
      int hour   = dateObject.hour();
      int minute = dateObject.minute();
      int second = dateObject.second();
      dateArray[counter] =
              (GregorianCalendar)Calendar.getInstance(testTimeZone);
      dateArray[counter].set(year, month, day, hour, minute, second);
      counter++;
    }

    for (int i = 0; i < dstDates.size(); i++) {
      TimestampUtil._TimestampObject dateObject = (TimestampUtil._TimestampObject) dstDates.elementAt(i);
      int year   = dateObject.year();
      int month  = dateObject.month();
      int day    = dateObject.day();
      int hour   = dateObject.hour();
      int minute = dateObject.minute();
      int second = dateObject.second();
      dateArray[counter] =
              (GregorianCalendar)Calendar.getInstance(testTimeZone);
      dateArray[counter].set(year, month, day, hour, minute, second);
      counter++;
    }
    return dateArray;
  }

  /**
   * Takes the first 28 generated dates into a triangular array with rows of 1 to 7 calendars; the
   * five date sets together must hold at least 28 entries or index runs past dateArray.
   */
  public boolean testArray(NSXMLOutputStream display, String key) {

    boolean result = true;
    final int DIMENSION = 7;

    GregorianCalendar[] dateArray = generateArray();

    //create a 2-d array with variable rows: 1, 2, 3, ...
    GregorianCalendar[][] multidimensionalArray = new GregorianCalendar[DIMENSION][];

    int index = 0;
    for ( int i = 0; i < DIMENSION; i++ ) {
      multidimensionalArray[i] = new GregorianCalendar[i + 1];
      for ( int j = 0; j <= i; j++ ) {
        multidimensionalArray[i][j] = dateArray[index + j];
      }
      // Row i starts at i(i+1)/2, so row 6 reads dateArray[21..27].
      index += ( i + 1 );
    }

    result =  result && mainTest(multidimensionalArray, multidimensionalArray,
      true, "Multidimensional array", key, display);

    return result;
  }

  /**
   * Logs the case and any key, returns normalSerialization's verdict, and turns any Exception into
   * a logged failure.
   */
  public boolean mainTest(Object source, Object target,
    boolean positiveCompare, String description, String key, NSXMLOutputStream out) {

    boolean success = true; //test default success
    try {
      debugLog("\n---------------------------------\nTEST STARTED");
      debugLog(description);
      if (key != null)
        debugLog("Using Key: " + key);
      success = normalSerialization(source, target, positiveCompare, key, out);
    }//try
    catch (Exception e) {
      debugLog(e.toString());
      success = false;
    }//catch

    debugLog("success: " + success + "\n---------------------------------");
    return success;
  }

}
