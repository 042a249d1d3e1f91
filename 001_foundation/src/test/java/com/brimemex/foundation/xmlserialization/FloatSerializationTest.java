/*
 * Round-trips Float values through the XML serialization harness inherited from
 * _XMLSerializationTest. The JUnit method runs the suite twice, first with no key and then with a
 * fresh 15-character key per case. Each pass sends the FoundationTestUtil boundary values, 100
 * random quotients and a jagged 2-D array through mainTest, which hands each case to
 * normalSerialization; compareSerialize adds a Float.equals check for non-array values.
 */
package com.brimemex.foundation.xmlserialization;

import com.brimemex.foundation._XMLSerializationTest;
import com.brimemex.foundation.util.FoundationTestUtil;
import com.brimemex.foundation.util.SerializationUtil;
import com.brimemex.foundation.xml.NSXMLOutputStream;

import java.io.IOException;

/**
* Serialization/Deserialization test for the Float Class.
**/
public class FloatSerializationTest extends _XMLSerializationTest{

  /**
   * Returns true when the outcome matches identicalObjects. The inherited comparison must agree
   * first, and only then must a non-array value also pass Float.equals; a RuntimeException from
   * the base or a non-Float value gives false.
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
      try {
        if( source==null || target==null)
          if(source!=target){
            return false;
          }else{
            return true;
          }
        // Float.equals compares bit patterns, so NaN matches NaN while 0.0f and -0.0f count as
        // different.
        Float _source = (Float)source;
        Float _target = (Float)target;
        result = _source.equals(_target);
      }catch (ClassCastException cce) {
        debugLog(cce.toString());
        return false;
      }
    }

    // When the objects are meant to differ the verdict flips, so a mismatch counts as success.
    if (!identicalObjects)
      result = !result;
    return result;
  }

  public void testFloatSerialization1() {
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

    // Each failing pass adds 1, so the assert needs both the unkeyed and the keyed pass to
    // succeed.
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

  public boolean testSerialization(NSXMLOutputStream display, boolean withKey) {

    boolean result = true;
    String key = null;

    Float[] boundaryValues = FoundationTestUtil.Float_Values;
    for (int i = 0;  i < boundaryValues.length; i++){
      if (withKey)
        key = SerializationUtil.generateStringKeyOfLength(15);

      // The && short-circuits, so after the first failing case the rest of this pass is skipped.
      result = result &&  mainTest( boundaryValues[i], boundaryValues[i], true, "Boundary value: " + boundaryValues[i], key, display);
    }

    Float[] floatArray = generateArray();

    for ( int i = 0; i < floatArray.length; i++ ) {
      if (withKey)
        key = SerializationUtil.generateStringKeyOfLength(15);

      result = result &&  mainTest(floatArray[i], floatArray[i], true, "Arbitrary value: " + floatArray[i], key, display);
    }

    if (withKey)
      key = SerializationUtil.generateStringKeyOfLength(15);

    result = result &&  testArray(display, key);

    return result;
  }


  /**
   * Builds 100 random quotients of two ints drawn from the full int range; a zero denominator
   * becomes 1 so the quotient stays finite instead of Infinity or NaN.
   */
  protected Float[]  generateArray() {
      final int min = Integer.MIN_VALUE;
      final int max = Integer.MAX_VALUE;
      int size = 100;
      Float[] floatArray = new Float[size];
      for ( int i = 0;  i < size; i++ ) {
           int numerator = FoundationTestUtil.randomNumberFromInterval(min, max);
           int denominator = FoundationTestUtil.randomNumberFromInterval(min, max);
           if (denominator == 0)
               denominator = 1;
           // The cast binds to numerator before the division, so the division is done in float: 7
           // and 2 give 3.5f rather than 3.
           floatArray[i] = new Float( ( (float) numerator/denominator ) );
      }
      return floatArray;
  }

  /**
   * Packs the first 55 of 100 fresh random values into a triangular array whose row i holds i+1
   * entries, then round-trips it as one object.
   */
  public boolean testArray(NSXMLOutputStream display, String key) {

    boolean result = true;
    final int DIMENSION = 10;

    Float[] floatArray = generateArray();

    //create a 2-d array with variable rows: 1, 2, 3, ...
    Float[][] multidimensionalArray = new Float[DIMENSION][];

    int index = 0;
    for ( int i = 0; i < DIMENSION; i++ ) {
      multidimensionalArray[i] = new Float[i + 1];
      for ( int j = 0; j <= i; j++ ) {
        multidimensionalArray[i][j] = floatArray[index + j];
      }
      // index is the running total of row lengths, i(i+1)/2, so row 3 reads floatArray[6..9] and
      // the last row ends at index 54.
      index += ( i + 1 );
    }

    result =  result && mainTest(multidimensionalArray, multidimensionalArray,
      true, "Multidimensional array", key, display);

    return result;
  }

  /**
   * Logs a banner, the description and any key, then returns normalSerialization's verdict; any
   * Exception is logged and reported as failure instead of aborting the pass.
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
