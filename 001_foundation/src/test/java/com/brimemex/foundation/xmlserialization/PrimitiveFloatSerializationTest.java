package com.brimemex.foundation.xmlserialization;

import com.brimemex.foundation._XMLSerializationTest;
import com.brimemex.foundation.util.FoundationTestUtil;
import com.brimemex.foundation.util.SerializationUtil;
import com.brimemex.foundation.xml.NSXMLInputStream;
import com.brimemex.foundation.xml.NSXMLOutputStream;

import java.io.IOException;

/**
 * Each value makes its own round trip: write, close, reopen by file index, read, compare, then
 * cleanStream.
 */
public class PrimitiveFloatSerializationTest extends _XMLSerializationTest {
  /**
   * <p>
   * Write a float to an XML stream, optionally under a key,
   * and read back the float stored in the stream.
   * The float is also written to <code>display</code> if it is not null.
   * </p>
   * @param objectToWrite  the float to write to an XML stream.
   * @param fileIndexArray  receives the index of the stream file used.
   * @param key  the key to write the float under, or null.
   * @param display  a stream to echo the written float to, or null.
   * @return  the float read back from the stream.
   * @throws IOException  if the float can't be written to or
   *  read from the file stream.
   */
  public float xmlWriteThenRead(float objectToWrite, int[] fileIndexArray, String key, NSXMLOutputStream display)
          throws IOException, ClassNotFoundException {
    NSXMLOutputStream xmlOutputStream = SerializationUtil.getXMLOutputStream(fileIndexArray);
    if (key != null)
      xmlOutputStream.writeFloat(objectToWrite, key);
    else
      xmlOutputStream.writeFloat(objectToWrite);
    xmlOutputStream.close();
    if (display != null) {
      if (key != null)
        display.writeFloat(objectToWrite, key);
      else
        display.writeFloat(objectToWrite);
    }

    NSXMLInputStream xmlInputStream = SerializationUtil.getXMLInputStream(fileIndexArray[0]);
    // Read by position; no key is passed even when the float was written under one.
    float objectRead = xmlInputStream.readFloat();
    xmlInputStream.close();
    return objectRead;
  }

  /**
   * <p>
   * Write a float to an XML stream, read it back,
   * and compare the float from the stream to the expected float.
   * @param objectToWrite  the float to write to a stream.
   * @param expectedObject  the float expected to be read back.
   * @param expectIdenticalObjects  whether the read float should match the expected one.
   * @return  <b>true iff</b> everything comes out as expected.
   */
  public boolean normalSerialization(float objectToWrite, float expectedObject, boolean expectIdenticalObjects, String key,
          NSXMLOutputStream display)
          throws IOException, ClassNotFoundException {
    boolean success = true;
    int fileIndexArray[] = new int[1];
    float objectRead = xmlWriteThenRead(objectToWrite, fileIndexArray, key, display);
    success = compareSerialize(objectRead, expectedObject, expectIdenticalObjects);
    debugLog("Starting test: " + (expectIdenticalObjects ? "positive compare" : "negative compare"));
    debugLog("read object: " + new Float(objectRead).toString());
    debugLog("target     : " + new Float(expectedObject).toString());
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
  protected boolean compareSerialize(float read, float target, boolean expectIdenticalObjects) throws RuntimeException {
    boolean result = true;
    // == treats NaN as unequal to itself and 0.0f as equal to -0.0f, so a NaN never matches and a
    // lost zero sign goes unnoticed.
    result = (read == target);
    if (!expectIdenticalObjects)
      result = !result;
    return result;
  }

  /**
   * a simple test that makes sure the encoding/decoding is symmetical
   */
  public void testPrimitiveFloatSerialization1() {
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

    // display is always null from here, so nothing is echoed and the close block is skipped. Each
    // failing pass adds 1; assertTrue needs both the keyless and the keyed pass to succeed.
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
    Float[] boundaryValues = FoundationTestUtil.Float_Values;
    for (int i = 0; i < boundaryValues.length; i++) {
      float boundaryValue = boundaryValues[i];
      if (useKey)
        key = SerializationUtil.generateStringKeyOfLength(15);
      // The && short-circuits: once a value fails, the rest of this pass is neither tested nor
      // logged.
      result = result && mainTest(boundaryValue, boundaryValue, true, "Boundary value: " + boundaryValue, key, display);
    }
    float[] floatArray = generateArray();
    for (int i = 0; i < floatArray.length; i++) {
      if (useKey)
        key = SerializationUtil.generateStringKeyOfLength(15);
      result = result && mainTest(floatArray[i], floatArray[i], true, "Arbitrary value: " + floatArray[i], key, display);
    }

    if (useKey)
      key = SerializationUtil.generateStringKeyOfLength(15);
    result = result && testArray(display, key);
    return result;
  }

  /**
   * Utility method to generate an array of random floats.
   * @return  a <code>float []</code> of quotients of random ints from [min, max]
   */
  protected float[] generateArray() {
    // Values span the whole int range and differ from run to run.
    int min = Integer.MIN_VALUE;
    int max = Integer.MAX_VALUE;
    int size = 100;
    float[] floatArray = new float[size];
    for (int i = 0; i < size; i++) {
      int numerator = FoundationTestUtil.randomNumberFromInterval(min, max);
      int denominator = FoundationTestUtil.randomNumberFromInterval(min, max);
      // A zero denominator becomes 1, so no quotient is infinite or NaN.
      if (denominator == 0)
        denominator = 1;
      // The numerator is cast to float before dividing, and a float holds only 24 significant
      // bits, so large ints round first: 16777217 becomes 16777216f. The denominator is promoted
      // to float as well.
      floatArray[i] = ((float) numerator) / denominator;
    }
    return floatArray;
  }


  /**
   * A simple test to see that we can properly encode/decode multidimensional
   * arrays.
   */
  public boolean testArray(NSXMLOutputStream display, String key) {
    boolean result = true;
    final int DIMENSION = 10;

    float[] floatArray = generateArray();
    float[][] multidimensionalArray = new float[DIMENSION][];
    // Triangular rows: row i holds i+1 floats from index i(i+1)/2, e.g. row 3 takes 6..9; the last
    // row ends at 54, using 55 of the 100.
    for (int i = 0, pointer = 0; i < DIMENSION; pointer += ++i) {
      multidimensionalArray[i] = new float[i + 1];
      for (int j = 0; j <= i; j++) {
        multidimensionalArray[i][j] = floatArray[pointer + j];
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
   * @param float1  the <code>float</code> to write.
   * @param float2   the <code>float</code> expected to be read back.
   * @param positiveCompare  whether the two should match.
   * @param description  a description of this test.
   * @return  the <code>boolean result</code> of <code>normalSerialization</code>.
   */
  public boolean mainTest(float float1, float float2, boolean positiveCompare, String description, String key,
          NSXMLOutputStream display) {
    boolean success = true;
    try {
      debugLog("\n---------------------------------\nTEST STARTED");
      debugLog(description);
      if (key != null)
        debugLog("Using Key: " + key);
      // Exceptions are logged and become false, so one value can't abort the pass.
      success = normalSerialization(float1, float2, positiveCompare, key, display);
    } catch (Exception e) {
      debugLog(e.toString());
      success = false;
    }
    debugLog("success: " + success + "\n---------------------------------");
    return success;
  }
}
