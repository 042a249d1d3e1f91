/*
 * Checks that BigInteger values, both single and inside a jagged two-dimensional array, survive
 * the inherited XML serialization round trip. testBigIntegerSerialization1 runs testSerialization
 * once without keys and once with a fresh 15-character key per test. testSerialization sends the
 * FoundationTestUtil boundary values, 100 random products from generateArray and a triangular
 * array from testArray through mainTest, which calls the inherited normalSerialization.
 * compareSerialize adds BigInteger.equals on top of the superclass comparison.
 */
package com.brimemex.foundation.xmlserialization;

import com.brimemex.foundation._XMLSerializationTest;
import com.brimemex.foundation.util.FoundationTestUtil;
import com.brimemex.foundation.util.SerializationUtil;
import com.brimemex.foundation.xml.NSXMLOutputStream;

import java.io.IOException;
import java.math.BigInteger;

public class BigIntegerSerializationTest extends _XMLSerializationTest {

	/**
	 * For arrays only the superclass result counts, and single values are also checked with
	 * BigInteger.equals. identicalObjects false inverts the final result, but the early false
	 * returns skip the inversion.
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

					
				BigInteger _source = (BigInteger)source;
				BigInteger _target = (BigInteger)target;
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
	 * One failure is counted per failing pass. display is forced to null after the screen stream
	 * call, so both passes run without a display and the close block is not reached.
	 */
	public void testBigIntegerSerialization1 ()
	{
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
	 * Each value is the product of two random ints computed in long. Even the largest magnitude,
	 * -2^31 times -2^31 = 2^62, fits, so no overflow occurs; for example 100000 times -3 gives
	 * -300000.
	 */
	protected BigInteger[] generateArray () {
		int min = Integer.MIN_VALUE;
		int max = Integer.MAX_VALUE;
		int size = 100;
		BigInteger[] bigArray = new BigInteger[size];
		int numerator, numerator2;
		for (int i=0; i<size; i++) {
			numerator = FoundationTestUtil.randomNumberFromInterval(min, max);
			numerator2= FoundationTestUtil.randomNumberFromInterval(min, max);
			bigArray[i] = BigInteger.valueOf((long)numerator*(long)numerator2);				
		}
		return bigArray;
	}
	
	/**
	 * This method tests serialization of a 2D array of java.math.BigInteger
	 * built from the values of generateArray().
	 */
	public boolean testArray (NSXMLOutputStream display, String key) {
		boolean result = true;
		int DIMENSION = 10;
		
		BigInteger [] bigArray = generateArray ();
				
		BigInteger [][] multidimensionalArray = new BigInteger [DIMENSION][];	
		// pointer += ++i moves pointer past the row just filled: the rows start at 0, 1, 3, 6 and
		// so on up to 45, using indices 0 to 54 of the 100 values.
		for (int i=0, pointer=0; i<DIMENSION; pointer+=++i) {
			multidimensionalArray[i] = new BigInteger[i+1];
			for (int j=0; j<=i; j++)
				multidimensionalArray[i][j] = bigArray[pointer+j];
		}
		result = result && mainTest (multidimensionalArray, multidimensionalArray, true, "Multidimensional array", key, display);
				
		return result;
	}
	
	public boolean testSerialization (NSXMLOutputStream display, boolean withKey)
	{
		boolean result = true;
		String key = null;
		BigInteger [] boundaryValues = FoundationTestUtil.BigInteger_Values;
		for (int i=0; i<boundaryValues.length; i++) {
			if (withKey)
				key = SerializationUtil.generateStringKeyOfLength(15);
			// Each boundary value is compared with itself; after the first failure the && skips
			// the remaining calls.
			result = result && mainTest (boundaryValues[i], boundaryValues[i], true, "Boundary value: " + boundaryValues[i].toString(), key, display);
		}
		BigInteger [] bigArray = generateArray ();
		for (int i=0; i<bigArray.length; i++)
		{
			if (withKey)
				key = SerializationUtil.generateStringKeyOfLength(15);
			result = result && mainTest (bigArray[i], bigArray[i], true, "Arbitrary value: " + bigArray[i].toString(), key, display);
		}
		if (withKey)
			key = SerializationUtil.generateStringKeyOfLength(15);
		// The triangular array test gets its own key when withKey is true.
		result = result && testArray (display, key);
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
