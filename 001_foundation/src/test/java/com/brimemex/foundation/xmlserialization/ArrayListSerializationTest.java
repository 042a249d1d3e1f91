/*
 * Checks that ArrayList values survive the inherited XML serialization round trip, both without a
 * key and with a 15-character string key. testArrayListSerialization1 runs testSerialization
 * twice. For each of seven ArrayData lists, testSerialization calls mainTest and then
 * dataChangeTest, and both hand the list to methods inherited from _XMLSerializationTest. The
 * overrides compareSerialize, changeState and changeIrrelevantState supply the list-specific
 * equality check and the state changes.
 */
package com.brimemex.foundation.xmlserialization;

import com.brimemex.foundation._XMLSerializationTest;
import com.brimemex.foundation.util.ArrayData;
import com.brimemex.foundation.util.SerializationUtil;
import com.brimemex.foundation.xml.NSXMLOutputStream;

import java.io.IOException;
import java.util.ArrayList;

public class ArrayListSerializationTest extends _XMLSerializationTest {
	
	/**
	 * Overrides the inherited comparison. The superclass result comes first, then the two lists
	 * are compared element by element with equals. The outcome is inverted when identicalObjects
	 * is false, so a mismatch counts as success for a negative compare.
	 */
	protected boolean compareSerialize (Object source, Object target, boolean identicalObjects) throws RuntimeException {
		boolean result = true;
		try {
			result = super.compareSerialize (source, target, identicalObjects);
			if (result == false)
				debugLog("false from super");
		}
		catch (RuntimeException e) {
			// A RuntimeException from the superclass check returns false before the inversion
			// below, so it fails both positive and negative compares.
			debugLog("Exception occourred: " + e);
			return false;
		}
		if (result)
		{
			try {

				// These null checks and the ClassCastException return also skip the inversion at
				// the end.
				if (source == null || target == null)	{
					if (source == target)
						return true;	//both are null
					else
						return false;	//one of them is null
				}
				
				//To pass the compile I cast the objects to ArrayList
				ArrayList _source = (ArrayList)source;
				ArrayList _target = (ArrayList)target;
				
				// A size mismatch sets result to false, and the loop guard then stops before any
				// get call, so no index past the shorter list is read.
				if (_source.size() != _target.size()) {
					debugLog("_source.size() = " + _source.size());
					debugLog("_target.size() = " + _target.size());
					result = false;
				}

				for(int i = 0; result==true && i < _source.size(); i++) {
					// Elements are compared in order with equals; for example [1, 2, 3] against
					// [1, 3, 2] fails at index 1 and the loop ends.
					result = result && _source.get(i).equals(_target.get(i));
					if (result == false)
						debugLog("source: '" + _source + "', target: '" + _target);
				}
			}

			//This is the ClassCastException
			catch (ClassCastException e) {
				debugLog(e.toString());
				return false;
			}
		}
		// Example: with identicalObjects false and lists [1] and [2], result is false after the
		// loop and is flipped to true here.
		if (!identicalObjects)
			result = !result;
		return result;
	}

	/**
	 * Removes the first element, so a list of 100 Integers becomes 99 long; an empty list is left
	 * unchanged rather than throwing.
	 */
	protected void changeState (Object source) throws RuntimeException {
		if (((ArrayList)source).size() > 0)
				((ArrayList)source).remove(0);
	}
	
	/**
	 * No part of the list is treated as irrelevant state, so the object is left as it is.
	 */
	protected void changeIrrelevantState (Object source) throws RuntimeException {
		return;
	}
	
    /**
     * results counts failing passes, at most one per call to testSerialization; the assertion
     * needs both the keyless and the keyed pass to succeed.
     */
    public void testArrayListSerialization1 () {
    	int results = 0;
    	boolean withKey = true;
		NSXMLOutputStream display = null;
		
		try {
			// The returned stream is not kept, and display is set to null right after, so every
			// pass runs with a null display; an IOException here only logs a warning.
			SerializationUtil.getXMLScreenStream();
		}
		catch (IOException e) {
			debugLog("Warning: can't send data to desired display.  This doesn't affect the test.");
			display = null;
		}
		// the tests run without a display
		display = null;

		results += (testSerialization(display, !withKey)?0:1);
		results += (testSerialization(display, withKey)?0:1);

		// display is null here in every run, so the close is reached only if a stream is assigned
		// above.
		if (display != null) {
			try {
		        display.close();
		    }
		    catch (IOException e) {
		        debugLog("Warning: can't close the desired display.  This doesn't affect the test.");
		    }
		}
		assertTrue(results==0);
	}

	/**
	 * Each data set gets a fresh key when withKey is true and a null key otherwise; through &&
	 * short-circuiting, the first failing call skips every later test in this pass.
	 */
	public boolean testSerialization (NSXMLOutputStream display, boolean withKey) {
		boolean result = true;
		String key = null;
		ArrayList testArray = null;
						
		testArray = ArrayData.Integers(100);
		if (withKey)
			key = SerializationUtil.generateStringKeyOfLength(15);
		// mainTest runs before dataChangeTest for each list, so the plain round trip sees the list
		// exactly as ArrayData built it.
		result = result && mainTest(testArray, testArray, true, "Integers: " + testArray.toString(), key, display);
		result = result && dataChangeTest(testArray, testArray, true, "Integers: " + testArray.toString(), key, display);

		testArray = ArrayData.BigDecimals(100);
		if (withKey)
			key = SerializationUtil.generateStringKeyOfLength(15);
		result = result && mainTest(testArray, testArray, true, "BigDecimals: " + testArray.toString(), key, display);
		result = result && dataChangeTest(testArray, testArray, true, "BigDecimals: " + testArray.toString(), key, display);

		testArray = ArrayData.TimeZoneStrings();
		if (withKey)
			key = SerializationUtil.generateStringKeyOfLength(15);
		result = result && mainTest(testArray, testArray, true, "TimeZoneStrings: " + testArray.toString(), key, display);
		result = result && dataChangeTest(testArray, testArray, true, "TimeZoneStrings: " + testArray.toString(), key, display);

		testArray = ArrayData.EscapeStrings();
		if (withKey)
			key = SerializationUtil.generateStringKeyOfLength(15);
		result = result && mainTest(testArray, testArray, true, "EscapeStrings: " + testArray.toString(), key, display);
		result = result && dataChangeTest(testArray, testArray, true, "EscapeStrings: " + testArray.toString(), key, display);

		testArray = ArrayData.simpleStrings();
		if (withKey)
			key = SerializationUtil.generateStringKeyOfLength(15);
		result = result && mainTest(testArray, testArray, true, "simpleStrings: " + testArray.toString(), key, display);
		result = result && dataChangeTest(testArray, testArray, true, "simpleStrings: " + testArray.toString(), key, display);

		testArray = ArrayData.mixedStrings();
		if (withKey)
			key = SerializationUtil.generateStringKeyOfLength(15);
		result = result && mainTest(testArray, testArray, true, "mixedStrings: " + testArray.toString(), key, display);
		result = result && dataChangeTest(testArray, testArray, true, "mixedStrings: " + testArray.toString(), key, display);

		testArray = ArrayData.unicodeInStrings();
		if (withKey)
			key = SerializationUtil.generateStringKeyOfLength(15);
		result = result && mainTest(testArray, testArray, true, "unicodeInStrings: " + testArray.toString(), key, display);
		result = result && dataChangeTest(testArray, testArray, true, "unicodeInStrings: " + testArray.toString(), key, display);

		return result;
	}

	/**
	 * The irrelevant change is given a copy of source, while the relevant change after
	 * serialization is given the original source object rather than the copy.
	 */
	public boolean dataChangeTest (Object source, Object target, boolean positiveCompare, String description, String key, NSXMLOutputStream display) {
		boolean success = true;
		//This is essentially a bigger array (+1) but is used accordingly
		ArrayList<Object> _source = new ArrayList<Object>(((ArrayList)source).size() + 1);
		for (int i=0; i<((ArrayList)source).size(); i++) {
			//This is just a way to copy one array into the other one.
			_source.add (((ArrayList)source).get(i));
		}
		try {
			debugLog("\n---------------------------------\nCHANGED DATA TEST STARTED");
			debugLog(description);
			if (key != null)
				debugLog("Using Key: " + key);
			//Changing something irrelevant before the source has been serialized
			success = success && irrelevantChangeB4Serialization(_source, target, positiveCompare);
			if (!success)
				debugLog("Failed during the irrelevant change before serialization");
			//Changing something relevant after the source has been serialized
			success = success && changedAfterSerialized (source, "Removed first object in the array and compared", key, display);
			if (!success)
				debugLog("Failed during the relevant change after serialization");
		}
		catch (Exception e) {
			// Any exception thrown inside the try block is logged and turns into a false result
			// instead of erroring the test.
			debugLog(e.toString());
			success = false;
		}
		
		debugLog("success: " + success + "\n---------------------------------"); 
		return success;		
	}

	/**
	 * Wraps the inherited normalSerialization between start and end log lines and turns any
	 * exception into a false result.
	 */
	public boolean mainTest (Object source, Object target, boolean positiveCompare, String description, String key, NSXMLOutputStream display) {
		boolean success = true;
		try {
			debugLog("\n---------------------------------\nTEST STARTED");
			debugLog(description);
			if (key != null)
				debugLog("Using Key: " + key);
			success = normalSerialization (source, target, positiveCompare, key, display);
		}
		catch (Exception e) {
			debugLog(e.toString());
			success = false;
		}
		
		debugLog("success: " + success + "\n---------------------------------");
		return success;
	}
	
}
