package com.brimemex.foundation.xmlserialization;

import com.brimemex.foundation._XMLSerializationTest;
import com.brimemex.foundation.util.FoundationTestUtil;
import com.brimemex.foundation.util.SerializationUtil;
import com.brimemex.foundation.xml.NSXMLOutputStream;

/**
 * Tests XML serialization of java.lang.Long.
 */

public class LongSerializationTest extends _XMLSerializationTest {
    public LongSerializationTest() {
    }

	/**
	 * Java Long specific serialization and comparison method.  Take advantage of the parent's
	 * comparison method, and on top of that, additionally compare the values of the
	 * two Java Longs unless the source is an array.
	 */
	protected boolean compareSerialize(Object source, Object target, boolean identicalObjects)
		throws RuntimeException {
        boolean result = true;
		
		try {
			result = super.compareSerialize(source, target, identicalObjects);
		}
		catch (RuntimeException exception) {
			debugLog("Exception occourred: " + exception);
			debugLog(exception.toString());
			return false;
		}
		
		// cont. to compare Java Long to Java Long
		if (result == true && !source.getClass().isArray() ) {
			try {
			    if ((source == null) || (target == null)) {
					if (source == target)
					    return true;
					else
					    return false;
			        }

			    java.lang.Long _source = (java.lang.Long)source;
			    java.lang.Long _target = (java.lang.Long)target;
				
			    // Long.equals is true only for another Long with the same value.
			    result = _source.equals(_target);
		    }
			catch(ClassCastException exception) {
				debugLog(exception.toString());
				return false;
			}
		}		
				
		// This is reached only after a completed comparison. Exceptions above return false without
		// this negation.
		if (identicalObjects == false) {
			result = !result;  //  Reverse the comparison result for negative tests when objects are not the same
		}		
		
		return result;
	}


    /**
     * Tests all test values, first without and then with keys.
     */
    public void testLongSerialization1() {

		// results counts failed passes, one per call to testSerialization, so it ranges from 0 to
		// 2.
		int results = 0;
		boolean withKey = true;

        NSXMLOutputStream display;
        try {
            display = SerializationUtil.getXMLScreenStream();
        } catch(java.io.IOException ex) {
            debugLog("Warning: can't send data to desired display.  This doesn't affect the test.");
            display = null;           
        }
        display = null;


		// test serialization without and with "key"s in the structure
		results += testSerialization(display, !withKey) ? 0 : 1;
		results += testSerialization(display, withKey) ? 0 : 1;
		
        try {
            if (display != null) {
                display.close();
            }
        } catch(java.io.IOException ex) {
            debugLog("Warning: can't close the desired display.  This doesn't affect the test.");
        } 
        assertTrue(results == 0);
    } 


    /**
     *  Tests all the test values in this class.
     *  Ultimately, this method must report success or failure.
     *  If 1 of the tests fails, the entire testSerialization() and its calling
     *  test method report back failure, so that passing later tests
     *  don't hide an earlier failure.
     *
     * When running with keys, a new key is generated for each test with
     *		SerializationUtil.generateStringKeyOfLength(15);
     */
    public boolean testSerialization(NSXMLOutputStream display, boolean runningWithKey) {
    
        boolean result = true;
        String keyString = null;
		
		// do boundary test
		java.lang.Long[] _longArray = FoundationTestUtil.Long_Values;
		// Each value is run through mainTest separately. After the first failure the && skips the
		// rest.
		for (int i=0; i<_longArray.length; i++) {
			if ( runningWithKey ) keyString = SerializationUtil.generateStringKeyOfLength(15);
			result = result && this.mainTest(_longArray[i], _longArray[i], true, "Boundary value: " + _longArray[i], keyString, display);
		}
		
		// do some arbitrary test
		_longArray = this.generateArray();
		for (int i=0; i<_longArray.length; i++) {
			if ( runningWithKey ) keyString = SerializationUtil.generateStringKeyOfLength(15);
			result = result && this.mainTest(_longArray[i], _longArray[i], true, "Arbitrary value: " + _longArray[i], keyString, display);
		}
		
		// do multidimension test
		if ( runningWithKey ) keyString = SerializationUtil.generateStringKeyOfLength(15);
		// The multidimensional test gets its own key and runs only if every single value passed.
		result = result && this.testArray(display, keyString);

        return result;
    } // testSerialization()
	
	
/**
	*	Generate an array of Longs with arbitrary values
	*/
	protected java.lang.Long[] generateArray() {
		int min = Integer.MIN_VALUE;
		int max = Integer.MAX_VALUE;
		int size = 100;
		
		java.lang.Long[] _longs = new java.lang.Long[size];
		long randomNum = 0;
		for (int i=0; i<size; i++) {
			randomNum = FoundationTestUtil.randomNumberFromInterval(min, max);
			// randomNum stays within the int range and is multiplied by Integer.MAX_VALUE as a
			// long, so values reach beyond the int range without overflowing a long. For example,
			// 3 gives 6442450941.
			_longs[i] = new java.lang.Long(randomNum*max);
		}
		
		return _longs;
	}
	
	
/**
	*	Builds a triangular two-dimensional array of Longs with DIMENSION rows
	*	and tests its serialization.
	*/
	public boolean testArray(NSXMLOutputStream display, String keyString) {
		boolean result = true;
		int DIMENSION = 10;
		java.lang.Long[] longArray = this.generateArray();
		java.lang.Long[][]  multidimensionalArray;
		
		// initializing 2d array
		multidimensionalArray = new java.lang.Long[DIMENSION][];
		int pointer = 0;
		// pointer advances by the new row length, so row i starts at i(i+1)/2. Rows 0, 1 and 2
		// start at 0, 1 and 3, and row 9 ends at index 54. The 55 values needed stay below the 100
		// from generateArray.
		for (int i=0; i<DIMENSION; pointer+=++i) {
			multidimensionalArray[i] = new java.lang.Long[i+1];
			for (int j=0; j<=i; j++) {
				multidimensionalArray[i][j] = longArray[pointer+j];
			}
		}
		result = result && this.mainTest(multidimensionalArray, multidimensionalArray, true, "Multidimensional array", keyString, display);
		
		return result;
	}
	
	
	

	/**
	*	The wrapper method of normalSerialization().
	*
	*	Constructs a new "test-case"; any exception counts as a failure.
	*/
	public boolean mainTest(Object source, Object target, boolean positiveCompare, 
									String description, String keyString, NSXMLOutputStream _display) {
		boolean success = true;
		try {
			debugLog("\n---------------------------------\n" +
								"TEST STARTED");
			debugLog( description );
			if ( keyString != null ) debugLog("Using Key: " + keyString );
			success = this.normalSerialization(source, target, positiveCompare, keyString, _display);
		}
		catch (Exception ex) {
			debugLog(ex.toString());
			success = false;
		}
		debugLog("success: " + success + "\n---------------------------------");
		return success;
	} // mainTest()
	
	

}
