/*
 * Checks that Boolean values survive the inherited XML serialization round trip. There are
 * positive compares of equal values, negative compares of opposite values and a jagged four-row
 * array. testBooleanSerialization1 runs testSerialization once without keys and once with fresh
 * 15-character keys. Every case goes through mainTest to the inherited normalSerialization, and
 * compareSerialize adds a Boolean equals check for single values.
 */
package com.brimemex.foundation.xmlserialization;

import com.brimemex.foundation._XMLSerializationTest;
import com.brimemex.foundation.util.SerializationUtil;
import com.brimemex.foundation.xml.NSXMLOutputStream;

import java.io.IOException;

public class BooleanSerializationTest extends _XMLSerializationTest {

	/**
	 * Boolean.equals compares the wrapped values, so separate new Boolean(true) instances match.
	 * When identicalObjects is false the result is inverted: TRUE against FALSE gives false, which
	 * becomes true. Early false returns skip the inversion.
	 */
	protected boolean compareSerialize (Object source, Object target, boolean identicalObjects) throws RuntimeException {
		boolean result = true;
		try {
			result = super.compareSerialize (source, target, identicalObjects);
		}
		catch (RuntimeException e) {
			debugLog("Exception occourred: " + e);
			return false;
		}
		if (result && !source.getClass().isArray())
		{
			try {
				if (source == null || target == null)	{
					if (source == target)
						return true;	//both are null
					else
						return false;	//one of them is null
				}

					
				Boolean _source = (Boolean)source;
				Boolean _target = (Boolean)target;
				result = _source.equals(_target);
			}
			catch (ClassCastException e) {
				debugLog(e.toString());
				return false;
			}
		}
		if (!identicalObjects)
			result = !result;
		return result;
	}
	
	/**
	 * Counts failing passes; display is forced to null after the screen stream call, so both
	 * passes run without one.
	 */
	public void testBooleanSerialization1 () {

		int results = 0;
		boolean withKey = true;
		NSXMLOutputStream display = null;
		

		try {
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
	
	public boolean testSerialization (NSXMLOutputStream display, boolean withKey) {
		boolean result = true;
		String key = null;
		
		// Both positive compares share one key, and both negative compares share the next.
		if (withKey)
			key = SerializationUtil.generateStringKeyOfLength(15);
		result = result && mainTest (new Boolean(true), new Boolean(true), true, "Positive compare, value: TRUE", key, display);
		result = result && mainTest (new Boolean(false), new Boolean(false), true, "Positive compare, value: FALSE", key, display);
		if (withKey)
			key = SerializationUtil.generateStringKeyOfLength(15);
		// Negative compares pass opposite values with positiveCompare false, so the test succeeds
		// only if the pair is reported as different.
		result = result && mainTest (new Boolean(true), new Boolean(false), false, "Negative compare, value: TRUE", key, display);
		result = result && mainTest (new Boolean(false), new Boolean(true), false, "Negative compare, value: FALSE", key, display);
		if (withKey)
			key = SerializationUtil.generateStringKeyOfLength(15);
		result = result && testArray (display, key);
		return result;
	}
	
	
	/**
	 * This method tests serialization of a 2D array of java.lang.Boolean:
	 */
	public boolean testArray (NSXMLOutputStream display, String key) {
		boolean result = true;
		int DIMENSION = 4;
		Boolean [][] multidimensionalArray = new Boolean [DIMENSION][];
		boolean store = true;
		// Row i gets i+1 values, 10 in all, alternating from true across row boundaries: [true],
		// [false, true], [false, true, false], [true, false, true, false].
		for (int i=0, pointer=0; i<DIMENSION; pointer+=++i) {
			multidimensionalArray[i] = new Boolean[i+1];
			for (int j=0; j<=i; j++) {
				multidimensionalArray[i][j] = new Boolean(store);
				store = !store;
			}
		}
		result = result && mainTest (multidimensionalArray, multidimensionalArray, true, "Multidimensional array", key, display);
				
		return result;
	}
	
	/**
	 * Logs start and end markers around the inherited normalSerialization and turns any exception
	 * into a false result.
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
