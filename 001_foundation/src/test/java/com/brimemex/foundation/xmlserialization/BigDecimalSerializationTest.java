/*
 * Checks that BigDecimal values, both single and inside a jagged two-dimensional array, survive
 * the inherited XML serialization round trip. testBigDecimalSerialization1 runs testSerialization
 * once without keys and once with a fresh 15-character key per test. testSerialization feeds the
 * FoundationTestUtil boundary values, 100 random values from generateArray and a triangular array
 * from testArray through mainTest, which delegates to the inherited normalSerialization.
 * compareSerialize adds a BigDecimal equality check to the superclass comparison.
 */
package com.brimemex.foundation.xmlserialization;

import com.brimemex.foundation._XMLSerializationTest;
import com.brimemex.foundation.util.FoundationTestUtil;
import com.brimemex.foundation.util.SerializationUtil;
import com.brimemex.foundation.xml.NSXMLOutputStream;

import java.io.IOException;
import java.math.BigDecimal;

public class BigDecimalSerializationTest extends _XMLSerializationTest {

	/**
	 * For arrays only the superclass result counts. For single values BigDecimal.equals is also
	 * applied, and it compares scale as well as value, so 2.0 and 2.00 differ. The result is
	 * inverted when identicalObjects is false, but the early false returns skip that inversion.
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

					
				BigDecimal _source = (BigDecimal)source;
				BigDecimal _target = (BigDecimal)target;
				result = _source.equals(_target);
				if (result == false)
					System.out.println("source: '" + _source + "', target: '" + _target);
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
	 * Counts failing passes, one possible per call. The stream from getXMLScreenStream is not kept
	 * and display is forced to null, so both passes run without a display.
	 */
	public void testBigDecimalSerialization1 () {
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
	
	/**
	 * Each value is numerator times numerator2 divided by denominator, computed in double so the
	 * product of two ints cannot overflow; for example 6, 7 and 4 give 42 / 4 = 10.5. new
	 * BigDecimal(double) takes the exact binary value of the quotient.
	 */
	protected BigDecimal[] generateArray () {
		int min = Integer.MIN_VALUE;
		int max = Integer.MAX_VALUE;
		int size = 100;
		BigDecimal[] bigArray = new BigDecimal[size];
		int numerator, numerator2, denominator;
		for (int i=0; i<size; i++) {
			numerator = FoundationTestUtil.randomNumberFromInterval(min, max);
			numerator2= FoundationTestUtil.randomNumberFromInterval(min, max);
			denominator = FoundationTestUtil.randomNumberFromInterval(min, max);
			// A zero denominator would give an infinite or NaN double, which new
			// BigDecimal(double) rejects with NumberFormatException.
			if (denominator == 0)	//avoid /0
				denominator = 1;
			bigArray[i] = new BigDecimal (((double)numerator*(double)numerator2)/(double)denominator);				
		}
		return bigArray;
	}
	
	/**
	 * This method tests serialization of a 2D array of java.math.BigDecimal
	 * built from the values of generateArray().
	 */
	public boolean testArray (NSXMLOutputStream display, String key) {
		boolean result = true;
		int DIMENSION = 10;
		
		BigDecimal [] bigArray = generateArray ();
				
		BigDecimal [][] multidimensionalArray = new BigDecimal [DIMENSION][];	
		// Row i holds i+1 values taken from bigArray starting at pointer. pointer += ++i adds the
		// new row length, so the rows start at 0, 1, 3, 6 and so on up to 45, and the ten rows use
		// indices 0 to 54 of the 100 values.
		for (int i=0, pointer=0; i<DIMENSION; pointer+=++i) {
			multidimensionalArray[i] = new BigDecimal[i+1];
			for (int j=0; j<=i; j++)
				multidimensionalArray[i][j] = bigArray[pointer+j];
		}
		result = result && mainTest (multidimensionalArray, multidimensionalArray, true, "Multidimensional array", key, display);
				
		return result;
	}
	
	public boolean testSerialization (NSXMLOutputStream display, boolean withKey) {
		boolean result = true;
		String key = null;
		BigDecimal [] boundaryValues = FoundationTestUtil.BigDecimal_Values;
		for (int i=0; i<boundaryValues.length; i++) {
			if (withKey)
				key = SerializationUtil.generateStringKeyOfLength(15);
			// Every value is compared with itself; once one call fails, && short-circuiting skips
			// the remaining calls.
			result = result && mainTest (boundaryValues[i], boundaryValues[i], true, "Boundary value: " + boundaryValues[i].toString(), key, display);
		}
		BigDecimal [] bigArray = generateArray ();
		for (int i=0; i<bigArray.length; i++) {
			if (withKey)
				key = SerializationUtil.generateStringKeyOfLength(15);
			result = result && mainTest (bigArray[i], bigArray[i], true, "Arbitrary value: " + bigArray[i].toString(), key, display);
		}
		if (withKey)
			key = SerializationUtil.generateStringKeyOfLength(15);
		// The array test gets its own fresh key when withKey is true.
		result = result && testArray (display, key);
		return result;
	}
	
	/**
	 * Logs start and end markers around the inherited normalSerialization and turns any exception
	 * into a false result.
	 */
	public boolean mainTest (Object source, Object target, boolean positiveCompare, String description, String key, NSXMLOutputStream display)
	{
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
