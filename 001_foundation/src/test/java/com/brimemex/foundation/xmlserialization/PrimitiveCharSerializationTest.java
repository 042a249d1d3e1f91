package com.brimemex.foundation.xmlserialization;

import com.brimemex.foundation._XMLSerializationTest;
import com.brimemex.foundation.util.FoundationTestUtil;
import com.brimemex.foundation.util.SerializationUtil;
import com.brimemex.foundation.xml.NSXMLInputStream;
import com.brimemex.foundation.xml.NSXMLOutputStream;

import java.io.IOException;

/**
 * Each value makes a full round trip through its own stream file: write, close, reopen by file
 * index, read, compare, then cleanStream.
 */
public class PrimitiveCharSerializationTest extends _XMLSerializationTest {
  /**
   * <p>
   * Write a char to an XML stream, optionally under a key,
   * and read back the char stored in the stream.
   * The char is also written to <code>display</code> if it is not null.
   * </p>
   * @param objectToWrite  the char to write to an XML stream.
   * @param fileIndexArray  receives the index of the stream file used.
   * @param key  the key to write the char under, or null.
   * @param display  a stream to echo the written char to, or null.
   * @return  the char read back from the stream.
   * @throws IOException  if the char can't be written to or
   *  read from the file stream.
   */
  public static char xmlWriteThenRead(char objectToWrite, int[] fileIndexArray, String key, NSXMLOutputStream display)
          throws IOException, ClassNotFoundException {
    NSXMLOutputStream xmlOutputStream = SerializationUtil.getXMLOutputStream(fileIndexArray);
    if (key != null)
      xmlOutputStream.writeChar(objectToWrite, key);
    else
      xmlOutputStream.writeChar(objectToWrite);
    xmlOutputStream.close();
    if (display != null) {
      if (key != null)
        display.writeChar(objectToWrite, key);
      else
        display.writeChar(objectToWrite);
    }

    // fileIndexArray[0] was filled in by getXMLOutputStream, so this reopens the file just
    // written.
    NSXMLInputStream xmlInputStream = SerializationUtil.getXMLInputStream(fileIndexArray[0]);
    // Read back by position; no key is passed even when the char was written under one.
    char objectRead;
    try {
      objectRead = xmlInputStream.readChar();
    } finally {
      xmlInputStream.close();
    }
    return objectRead;
  }

  /**
   * <p>
   * Write a char to an XML stream, read it back,
   * and compare the char from the stream to the expected char.
   * @param objectToWrite  the char to write to a stream.
   * @param expectedObject  the char expected to be read back.
   * @param expectIdenticalObjects  whether the read char should match the expected one.
   * @return  <b>true iff</b> everything comes out as expected.
   */
  public boolean normalSerialization(char objectToWrite, char expectedObject, boolean expectIdenticalObjects, String key,
          NSXMLOutputStream display)
          throws IOException, ClassNotFoundException {
    boolean success = true;
    int fileIndexArray[] = new int[1];
    char objectRead = xmlWriteThenRead(objectToWrite, fileIndexArray, key, display);
    success = compareSerialize(objectRead, expectedObject, expectIdenticalObjects);
    debugLog("Starting test: " + (expectIdenticalObjects ? "positive compare" : "negative compare"));
    debugLog("read object: " + new Character(objectRead).toString());
    debugLog("target     : " + new Character(expectedObject).toString());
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
  protected boolean compareSerialize(char read, char target, boolean expectIdenticalObjects) throws RuntimeException {
    boolean result = true;
    result = (read == target);
    // On a mismatch both chars are printed with their code points, e.g. 'a'(97) against 'b'(98),
    // so unprintable values can be told apart.
    if (!result)
      System.out.println("source: '" + read + "'(" + (int) read + "), target: '" + target + "'(" + (int) target + "')");
    // Inverting here makes a negative compare pass only when the chars differ.
    if (!expectIdenticalObjects)
      result = !result;
    return result;
  }

  /**
   * a simple test that makes sure the encoding/decoding is symmetical
   */
  public void testPrimitiveCharSerialization1() {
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

    // display is always null from here, so nothing is echoed and the close block below never runs.
    // Each failing pass adds 1 to results, so it ranges 0..2 and the assertion needs both the
    // keyless and the keyed pass to succeed.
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
    Character[] boundaryValues = FoundationTestUtil.Character_Values;
    for (int i = 0; i < boundaryValues.length; i++) {
      char boundaryValue = boundaryValues[i];
      // A fresh 15-character key is made for each value; with useKey false, key stays null and the
      // unkeyed write is used.
      if (useKey)
        key = SerializationUtil.generateStringKeyOfLength(15);
      // The && short-circuits: after the first failure no further values in this pass are written,
      // read or logged.
      result = result && mainTest(boundaryValue, boundaryValue, true, "Boundary value: " + boundaryValues[i], key, display);
    }

    Character[] troubleValues = FoundationTestUtil.Character_Values_Special;
    for (int i = 0; i < troubleValues.length; i++) {
      char troubleValue = troubleValues[i];
      if (useKey)
        key = SerializationUtil.generateStringKeyOfLength(15);
      result = result && mainTest(troubleValue, troubleValue, true, "Trouble value: " + troubleValues[i], key, display);
    }

    Character[] escapeValues = FoundationTestUtil.Character_Escape_Sequences;
    for (int i = 0; i < escapeValues.length; i++) {
      char escapeValue = escapeValues[i];
      if (useKey)
        key = SerializationUtil.generateStringKeyOfLength(15);
      result = result && mainTest(escapeValue, escapeValue, true, "Escape value: " + escapeValues[i], key, display);
    }

    // The digits are random, so the exact chars tested differ from run to run.
    char[] charArray = generateArray();
    for (int i = 0; i < charArray.length; i++) {
      if (useKey)
        key = SerializationUtil.generateStringKeyOfLength(15);
      result = result && mainTest(charArray[i], charArray[i], true, "Byte value: " + charArray[i], key, display);
    }

    if (useKey)
      key = SerializationUtil.generateStringKeyOfLength(15);
    result = result && testArray(display, key);
    return result;
  }

  /**
   * Utility method to generate an array of random chars.
   * @return  a <code>char []</code> of characters for random digits from [min, max] in radix max.
   */
  public char[] generateArray() {
    int size = 100;
    int max = Character.MAX_RADIX;
    int min = Character.MIN_RADIX;
    char[] characterArray = new char[size];
    for (int i = 0; i < size; i++) {
      characterArray[i] = Character.forDigit(FoundationTestUtil.randomNumberFromInterval(min, max), max);
    }
    return characterArray;
  }


  /**
   * A simple test to see that we can properly encode/decode multidimensional
   * arrays.
   */
  public boolean testArray(NSXMLOutputStream display, String key) {
    boolean result = true;
    final int DIMENSION = 10;

    char[] charArray = generateArray();
    char[][] multidimensionalArray = new char[DIMENSION][];
    // Rows are triangular: ++i runs before the add, so row i has i+1 chars starting at pointer =
    // i(i+1)/2, e.g. row 3 takes indices 6..9. The last row ends at index 54, so 55 of the 100
    // generated chars are used.
    for (int i = 0, pointer = 0; i < DIMENSION; pointer += ++i) {
      multidimensionalArray[i] = new char[i + 1];
      for (int j = 0; j <= i; j++) {
        multidimensionalArray[i][j] = charArray[pointer + j];
      }
    }
    try {
      // Any exception from the round trip counts as a failure instead of ending the test.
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
   * @param char1  the <code>char</code> to write.
   * @param char2   the <code>char</code> expected to be read back.
   * @param positiveCompare  whether the two should match.
   * @param description  a description of this test.
   * @return  the <code>boolean result</code> of <code>normalSerialization</code>.
   */
  public boolean mainTest(char char1, char char2, boolean positiveCompare, String description, String key,
          NSXMLOutputStream display) {
    boolean success = true;
    try {
      debugLog("\n---------------------------------\nTEST STARTED");
      debugLog(description);
      if (key != null)
        debugLog("Using Key: " + key);
      // Exceptions are logged and turned into false, so one bad value can't abort
      // testSerialization.
      success = normalSerialization(char1, char2, positiveCompare, key, display);
    } catch (Exception e) {
      debugLog(e.toString());
      success = false;
    }
    debugLog("success: " + success + "\n---------------------------------");
    return success;
  }
}
