/*
 * Round-trips HashMap instances built from the MapData sets (integers, BigDecimals, time-zone
 * strings, escape strings, and simple, mixed and Unicode strings) through the inherited XML
 * serialization harness. For each set, testSerialization runs mainTest, which checks the plain
 * round trip via normalSerialization. It then runs dataChangeTest, which checks an irrelevant
 * change before serialization and a real change after it. compareSerialize checks sizes and every
 * entry, while changeState and changeIrrelevantState supply the two kinds of mutation.
 */
package com.brimemex.foundation.xmlserialization;

import com.brimemex.foundation._XMLSerializationTest;
import com.brimemex.foundation.util.MapData;
import com.brimemex.foundation.util.SerializationUtil;
import com.brimemex.foundation.xml.NSXMLOutputStream;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
* Serialization/Deserialization test for the HashMap Class.
**/
public class HashMapSerializationTest extends _XMLSerializationTest {

  /**
   * Returns whether the outcome matches identicalObjects. The inherited comparison must agree,
   * then both values must be HashMaps of equal size in which every target key is present in the
   * source with an equals value; a RuntimeException from the base or a non-HashMap value gives
   * false.
   */
  protected boolean compareSerialize(Object source, Object target, boolean identicalObjects) throws RuntimeException {
    boolean result = true;
    try {
      result = super.compareSerialize(source,target,identicalObjects);
      if ( !result )
        debugLog("false from super");
    }catch (RuntimeException re) {
      debugLog("Exception occourred: " + re);
      debugLog(re.toString());
      return false;
    }
    if ( result ) {
      try {
        HashMap _source = (HashMap)source;
        HashMap _target = (HashMap)target;
        //compare the sizes, then every entry of the target against the source
        if (_source.size() !=_target.size() ) {
          // A size mismatch sets result false, so the key loop below never runs and only the two
          // sizes are logged.
          debugLog("_source.size() = " + _source.size());
          debugLog("_target.size() = " + _target.size());
          result = false;
        }
        // The target keys are copied into a HashSet and iterated. The loop condition stops at the
        // first key that is missing or whose values differ; the continue after a missing key
        // simply lets that condition end the loop.
        HashSet keys = new HashSet(_target.keySet());

        Iterator iTargetKeys = keys.iterator();
        while (result && iTargetKeys.hasNext() ) {
          Object targetObjKey =  iTargetKeys.next();
          result = result && _source.containsKey(targetObjKey);
          if ( !result ) {
            debugLog("The source doesn't contain the following key: " + targetObjKey);
            continue;
          }
          Object sourceObj = _source.get(targetObjKey);
          Object targetObj = _target.get(targetObjKey);
          result = result && sourceObj.equals(targetObj);
          if ( !result )
            debugLog(sourceObj + "!=" + targetObj);
        }
      }catch (ClassCastException cce) {
        debugLog(cce.toString());
        return false;
      }
    }

    // With identicalObjects false the verdict flips, so maps meant to differ count as success when
    // they do.
    if (!identicalObjects)
        result = !result;
    return result;
  }

  /**
   * Makes a change that equality will see: a non-empty map gains the entry DummyObject mapped to
   * DummyObject, while an empty map is left as it is.
   */
  protected void changeState(Object _source) throws RuntimeException {
    HashMap source = (HashMap)_source;
    if (source.size() > 0)
      source.put("DummyObject", "DummyObject");
  }


  /**
   * Adds and then removes the DummyObject key, leaving the other entries as they were; a map that
   * already held that key loses it.
   */
  protected void changeIrrelevantState(Object _source) throws RuntimeException{
    HashMap source = (HashMap)_source;
    source.put("DummyObject", "DummyObject");
    source.remove("DummyObject");
  }


  //Main Test target method
  public void testHashMapSerialization1() {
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
    // Unkeyed pass first, then keyed; each failing pass counts 1 and the assert requires 0.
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

  public boolean testSerialization(NSXMLOutputStream display, boolean withKey){
    boolean result = true;

    String key = null;

    // Each data set is copied into a new HashMap, so the mutation tests change the copy and not
    // the map MapData returned.
    HashMap testMap = new HashMap(MapData.Integers(100));

    // One fresh key per data set, shared by its mainTest and dataChangeTest; the && chain skips
    // every later case once one fails.
    if (withKey)
      key = SerializationUtil.generateStringKeyOfLength(15);

    result = result &&  mainTest(testMap, testMap, true, "Integers: " + testMap, key, display);
    result = result && dataChangeTest(testMap, testMap, true, "Integers: " + testMap, key, display) ;

    testMap = new HashMap(MapData.BigDecimals(100));

    if (withKey)
      key = SerializationUtil.generateStringKeyOfLength(15);

    result = result &&  mainTest(testMap, testMap, true, "BigDecimals: "+ testMap, key, display);
    result = result && dataChangeTest(testMap, testMap, true, "BigDecimals: "+ testMap, key, display) ;

    testMap = new HashMap(MapData.TimeZoneStrings());

    if (withKey)
      key = SerializationUtil.generateStringKeyOfLength(15);

    result = result &&  mainTest(testMap, testMap, true, "TimeZoneStrings: "+ testMap, key, display);
    result = result && dataChangeTest(testMap, testMap, true, "TimeZoneStrings: "+ testMap, key, display) ;

    testMap = new HashMap(MapData.EscapeStrings());

    if (withKey)
      key = SerializationUtil.generateStringKeyOfLength(15);

    result = result &&  mainTest(testMap, testMap, true, "EscapeStrings: "+ testMap, key, display);
    result = result && dataChangeTest(testMap, testMap, true, "EscapeStrings: "+ testMap, key, display) ;

    testMap = new HashMap(MapData.simpleStrings());

    if (withKey)
      key = SerializationUtil.generateStringKeyOfLength(15);

    result = result &&  mainTest(testMap, testMap, true, "simpleStrings: "+ testMap, key, display);
    result = result && dataChangeTest(testMap, testMap, true, "simpleStrings: " + testMap, key, display) ;

    testMap = new HashMap(MapData.mixedStrings());

    if (withKey)
      key = SerializationUtil.generateStringKeyOfLength(15);

    result = result &&  mainTest(testMap, testMap, true, "mixedStrings: "+ testMap, key, display);
    result = result && dataChangeTest(testMap, testMap, true, "mixedStrings: " + testMap, key, display) ;

    testMap = new HashMap(MapData.unicodeInStrings());

    if (withKey)
      key = SerializationUtil.generateStringKeyOfLength(15);

    result = result &&  mainTest(testMap, testMap, true, "unicodeInStrings: "+ testMap, key, display);
    result = result && dataChangeTest(testMap, testMap, true, "unicodeInStrings: " + testMap, key, display) ;

      return result;
  }

  /**
   * Runs irrelevantChangeB4Serialization and, only if that passes, changedAfterSerialized on the
   * same source. Each failing stage is logged separately, and an Exception from either stage is
   * logged and reported as failure.
   */
  public boolean dataChangeTest(Object source, Object target, boolean positiveCompare, String description, String key, NSXMLOutputStream display) {

    boolean success = true; //test default success
    try {
      debugLog("\n---------------------------------\nCHANGED DATA TEST STARTED");
      debugLog(description);
      if (key != null)
        debugLog("Using Key: " + key);
      success = irrelevantChangeB4Serialization(source, target, positiveCompare);
      if (!success) {
        debugLog("Failed during the irrelevant change before serialization");
      }

      success = success &&
          changedAfterSerialized(source, "Removed first object in the array and compared",key, display);
      if (!success) {
        debugLog("Failed during the relevant change after serialization");
      }
    }//try
    catch (Exception e) {
      debugLog(e.toString());
      success = false;
    }//catch

    debugLog("success: " + success + "\n---------------------------------");
    return success;
  }


   /**
    * Logs the case and any key, then returns normalSerialization's verdict; any Exception becomes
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
