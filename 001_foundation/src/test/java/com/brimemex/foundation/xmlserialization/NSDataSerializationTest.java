package com.brimemex.foundation.xmlserialization;

import com.brimemex.foundation.NSData;
import com.brimemex.foundation._XMLSerializationTest;
import com.brimemex.foundation.util.FoundationTestUtil;

public	class	NSDataSerializationTest	extends	_XMLSerializationTest	{

    public NSDataSerializationTest() {
    }


	/**
	 * NSData specific serialization and comparison method.  Take advantage of the parent's
	 * comparison method, and on top of that, additionally compare the two NSDatas to each
	 * other with equals(); two nulls count as equal.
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
		
		// cont. to compare NSData objects
		if (result == true ) {
			try {
			    // Two nulls count as equal, and exactly one null is a mismatch. Both objects must
			    // be NSData; otherwise the cast fails and false is returned.
			    if ((source != null) && (target != null)) {
				    com.brimemex.foundation.NSData _source = (com.brimemex.foundation.NSData)source;
				    com.brimemex.foundation.NSData _target = (com.brimemex.foundation.NSData)target;
				    result = _source.equals( _target );
			    }
			    else {
					if (source == target)
					    result = true;
					else
					    result = false;
				}

			    if (result == false) System.out.println ("source: '" + source + 
																	", target: '" + target + "'");
		    }
			catch(ClassCastException exception) {
				debugLog(exception.toString());
				return false;
			}
		}		
				
		// Negative tests expect a mismatch, so the outcome is flipped. The early returns above
		// bypass this.
		if (identicalObjects == false) {
			result = !result;  //  Reverse the comparison result for negative tests when objects are not the same
		}		
		
		return result;
	}


	/**
	 * Runs the array of NSData objects created in generateArray() 
	 * through the main testing method, mainTest().
	 */
	public	void	testNSDataSerialization1()	{
		int results = 0;
		
		com.brimemex.foundation.NSData[]	testData = null;

		
		testData = this.generateArray();
		
		// Each NSData is both source and target. Every entry runs even after a failure, and
		// results counts the failures.
		for (int i=0; i<testData.length; i++) {
			results += this.mainTest(testData[i], testData[i], true) ? 0 : 1;
		}
		
		assertTrue(results == 0);
	}

	
	
	/**
	*	Generate an array of NSData objects from ordered byte sequences,
	*	some with a special value at one position, and two larger ones.
	*
	*	@return	a NSData[] with the test NSData objects.
	*/
	public NSData[] generateArray() {
		
		// generating some test data
		byte[] dataHundredWithConsecutiveByte = FoundationTestUtil.createBytes(10,0,1);
		byte[] dataHundredWithOrderedByte = FoundationTestUtil.createBytes(10,9,-1);
		byte[] dataHundredWithOrderedByteAtSpecial3 = FoundationTestUtil.createBytesWithSpecialValue(10,0,1,9,100);
		byte[] dataHundredWithOrderedByteAtSpecial1 = FoundationTestUtil.createBytesWithSpecialValue(10,0,1,0,100);
		byte[] dataHundredWithOrderedByteAtSpecial2 = FoundationTestUtil.createBytesWithSpecialValue(10,0,1,4,100);
		byte[] dataSlotwithLotsOfNSData = FoundationTestUtil.createBytes(2048,0,1);
		byte[] alotMoreNSData = FoundationTestUtil.createBytes(5000,0,1);
		
		// The array length must match the number of assignments below. The last one uses counter
		// without ++, so it fills index 6. Adding an entry means growing the array and restoring
		// the increment on the previous line.
		com.brimemex.foundation.NSData[] nsData = new com.brimemex.foundation.NSData[7];
		int counter = 0;
		nsData[counter++] = new com.brimemex.foundation.NSData( dataHundredWithConsecutiveByte );
		nsData[counter++] = new com.brimemex.foundation.NSData( dataHundredWithOrderedByte );
		nsData[counter++] = new com.brimemex.foundation.NSData( dataHundredWithOrderedByteAtSpecial3 );
		nsData[counter++] = new com.brimemex.foundation.NSData( dataHundredWithOrderedByteAtSpecial1 );
		nsData[counter++] = new com.brimemex.foundation.NSData( dataHundredWithOrderedByteAtSpecial2 );
		nsData[counter++] = new com.brimemex.foundation.NSData( dataSlotwithLotsOfNSData );
		nsData[counter  ] = new com.brimemex.foundation.NSData( alotMoreNSData );
		
		return nsData;
	}


	
	/**
	*	The wrapper method of normalSerialization().
	*
	*	Constructs a new "test-case"; any exception counts as a failure.
	*/
	public	boolean	mainTest(Object source, Object target, boolean positiveCompare)	{
		boolean success = true;
		try {
			// Catching Exception makes a thrown error count as a failure rather than an error of
			// the test method.
			success = normalSerialization(source, target, positiveCompare);
		}
		catch (Exception ex) {
			debugLog(ex.toString());
			success = false;
		}
		return success;
	} // mainTest()	
	

}
