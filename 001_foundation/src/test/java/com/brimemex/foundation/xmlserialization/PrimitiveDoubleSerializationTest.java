package com.brimemex.foundation.xmlserialization;

import com.brimemex.foundation._XMLSerializationTest;
import com.brimemex.foundation.util.FoundationTestUtil;
import com.brimemex.foundation.util.SerializationUtil;
import com.brimemex.foundation.xml.NSXMLInputStream;
import com.brimemex.foundation.xml.NSXMLOutputStream;

import java.io.IOException;

/**
 * Each value gets its own stream file: write, close, reopen by file index, read, compare, then
 * cleanStream.
 */
public class PrimitiveDoubleSerializationTest extends _XMLSerializationTest {
  /**
   * <p>
   * Write a double to an XML stream, optionally under a key,
   * and read back the double stored in the stream.
   * The double is also written to <code>display</code> if it is not null.
   * </p>
   * @param objectToWrite  the double to write to an XML stream.
   * @param fileIndexArray  receives the index of the stream file used.
   * @param key  the key to write the double under, or null.
   * @param display  a stream to echo the written double to, or null.
   * @return  the double read back from the stream.
   * @throws IOException  if the double can't be written to or
   *  read from the file stream.
   */
  public double xmlWriteThenRead(double objectToWrite, int[] fileIndexArray, String key, NSXMLOutputStream display)
          throws IOException, ClassNotFoundException {
    NSXMLOutputStream xmlOutputStream = SerializationUtil.getXMLOutputStream(fileIndexArray);
    if (key != null)
      xmlOutputStream.writeDouble(objectToWrite, key);
    else
      xmlOutputStream.writeDouble(objectToWrite);
    xmlOutputStream.close();
    if (display != null) {
      if (key != null)
        display.writeDouble(objectToWrite, key);
      else
        display.writeDouble(objectToWrite);
    }

    NSXMLInputStream xmlInputStream = SerializationUtil.getXMLInputStream(fileIndexArray[0]);
    // Read by position; no key is passed even when the value was written under one.
    double objectRead = xmlInputStream.readDouble();
    xmlInputStream.close();
    return objectRead;
  }

  /**
   * <p>
   * Write a double to an XML stream, read it back,
   * and compare the double from the stream to the expected double.
   * @param objectToWrite  the double to write to a stream.
   * @param expectedObject  the double expected to be read back.
   * @param expectIdenticalObjects  whether the read double should match the expected one.
   * @return  <b>true iff</b> everything comes out as expected.
   */
  public boolean normalSerialization(double objectToWrite, double expectedObject, boolean expectIdenticalObjects, String key,
          NSXMLOutputStream display)
          throws IOException, ClassNotFoundException {
    boolean success = true;
    int fileIndexArray[] = new int[1];
    double objectRead = xmlWriteThenRead(objectToWrite, fileIndexArray, key, display);
    success = compareSerialize(objectRead, expectedObject, expectIdenticalObjects);
    debugLog("Starting test: " + (expectIdenticalObjects ? "positive compare" : "negative compare"));
    debugLog("read object: " + new Double(objectRead).toString());
    debugLog("target     : " + new Double(expectedObject).toString());
    SerializationUtil.cleanStream(fileIndexArray[0]);
    return success;
  }

  /**
   * <p>
   * Compare the read object with the target object to see that they match or don't match
   * as you expect.
   * </p>
   * @param read  the object to compare
   * @param target  the object to compare it to.
   * @param expectIdenticalObjects  <code>true</code> implies <code>read</code> should match target
   *  and false implies they should not.
   * @return  <code>true</code> if the objects match and expectIdenticalObjects is <code>true</code>;
   *  return <code>false</code> if the objects match and expectIdenticalObjects is <code>false</code>.
   */
  protected boolean compareSerialize(double read, double target, boolean expectIdenticalObjects) throws RuntimeException {
    boolean result = true;
    // == treats NaN as unequal to itself and 0.0 as equal to -0.0, so a NaN never counts as a
    // match and a lost zero sign goes unnoticed.
    result = (read == target);
    if (!expectIdenticalObjects)
      result = !result;
    return result;
  }

  /**
   * a simple test that makes sure the encoding/decoding is symmetrical
   */
  public void testPrimitiveDoubleSerialization1() {
    int results = 0;
    NSXMLOutputStream display;
    {
      try { // Create the output streams to use for each test cycle
        display = SerializationUtil.getXMLScreenStream();
      } catch (IOException ioe) {
        debugLog("Warning: can't send data to desired display.  This doesn't affect the test.");
        display = null;
      }
    }
    // echoing to the display is turned off
    display = null;

    // display is always null from here, so nothing is echoed and the close block below is skipped.
    // Each failing pass adds 1; the assertion needs both the keyless and the keyed pass to
    // succeed.
    boolean useKey = true, dontUseKey = false;
    results += (testSerialization(display, dontUseKey) ? 0 : 1);
    results += (testSerialization(display, useKey) ? 0 : 1);

    if (display != null) { // clean up
      try {
        display.close();
      } catch (IOException ioe) {
        debugLog("Warning: can't close the desired display.  This doesn't affect the test.");
      }
    }
    assertTrue((results == 0));
  }

  /**
   * Utility method to drive the testing with or without keys.
   * @param display  the stream to echo output to, or null.
   * @param useKey  <code>true</code> if each value should be written under a generated key or <code>false</code> if not.
   * @return  <code>true</code> if all the tests are successful.
   */
  public boolean testSerialization(NSXMLOutputStream display, boolean useKey) {
    boolean result = true;
    String key = null;
    Double[] boundaryValues = FoundationTestUtil.Double_Values;
    for (int i = 0; i < boundaryValues.length; i++) {
      double boundaryValue = boundaryValues[i];
      if (useKey)
        key = SerializationUtil.generateStringKeyOfLength(15);
      // The && short-circuits: after the first failure, the remaining values in this pass are not
      // tested or logged.
      result = result && mainTest(boundaryValue, boundaryValue, true, "Boundary value: " + boundaryValue, key, display);
    }
    double[] doubleArray = generateArray();
    for (int i = 0; i < doubleArray.length; i++) {
      if (useKey)
        key = SerializationUtil.generateStringKeyOfLength(15);
      result = result && mainTest(doubleArray[i], doubleArray[i], true, "Arbitrary value: " + doubleArray[i], key, display);
    }

    if (useKey)
      key = SerializationUtil.generateStringKeyOfLength(15);
    result = result && testArray(display, key);
    return result;
  }

  /**
   * Utility method to generate an array of random doubles.
   * @return  a <code>double []</code> of quotients of random ints from [min, max]
   */
  protected double[] generateArray() {
    // Numerator and denominator span the whole int range, and the values differ on every run.
    int min = Integer.MIN_VALUE;
    int max = Integer.MAX_VALUE;
    int size = 100;
    double[] doubleArray = new double[size];
    for (int i = 0; i < size; i++) {
      int numerator = FoundationTestUtil.randomNumberFromInterval(min, max);
      int denominator = FoundationTestUtil.randomNumberFromInterval(min, max);
      // A zero denominator becomes 1, so no quotient is infinite or NaN.
      if (denominator == 0)
        denominator = 1;
      // Both ints convert to double exactly; only the quotient is rounded, e.g. 7 / -2 gives -3.5.
      doubleArray[i] = ((double) numerator) / denominator;
    }
    return doubleArray;
  }


  /**
   * A simple test to see that we can properly encode/decode multidimensional
   * arrays.
   */
  public boolean testArray(NSXMLOutputStream display, String key) {
    boolean result = true;
    final int DIMENSION = 10;

    double[] doubleArray = generateArray();
    double[][] multidimensionalArray = new double[DIMENSION][];
    // Triangular rows: row i holds i+1 values from index i(i+1)/2, e.g. row 3 takes 6..9; the last
    // row ends at 54, so 55 of the 100 values are used.
    for (int i = 0, pointer = 0; i < DIMENSION; pointer += ++i) {
      multidimensionalArray[i] = new double[i + 1];
      for (int j = 0; j <= i; j++) {
        multidimensionalArray[i][j] = doubleArray[pointer + j];
      }
    }
    try {
      // Any exception counts as a failure of this check instead of ending the test.
      result = result && normalSerialization(multidimensionalArray, multidimensionalArray, true, key, display);
    } catch (Exception e) {
      debugLog(e.toString());
      result = false;
    }

    return result;
  }

/**
   * Utility method to report on a test and its arguments.
   * Logs a bracket to mark the test beginning and end, a description of the test,
   * and the result returned by <code>normalSerialization</code>.
   * @param double1  the <code>double</code> to write.
   * @param double2   the <code>double</code> expected to be read back.
   * @param positiveCompare  whether the two should match.
   * @param description  a description of this test.
   * @return  the <code>boolean result</code> of <code>normalSerialization</code>.
   */
  public boolean mainTest(double double1, double double2, boolean positiveCompare, String description, String key,
          NSXMLOutputStream display) {
    boolean success = true;
    try {
      debugLog("\n---------------------------------\nTEST STARTED");
      debugLog(description);
      if (key != null)
        debugLog("Using Key: " + key);
      // Exceptions are logged and turned into false, so one value can't abort the pass.
      success = normalSerialization(double1, double2, positiveCompare, key, display);
    } catch (Exception e) {
      debugLog(e.toString());
      success = false;
    }
    debugLog("success: " + success + "\n---------------------------------");
    return success;
  }
}
