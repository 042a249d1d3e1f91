package com.brimemex.foundation.xmlserialization;

import com.brimemex.foundation._XMLSerializationTest;
import com.brimemex.foundation.util.ArrayData;

public	class	NSArraySerializationTest	extends	_XMLSerializationTest	{

    public NSArraySerializationTest() {
    }


	/**
	 * NSArray specific serialization and comparison method.  Take advantage of the parent's
	 * comparison method, and on top of that, additionally compare the two NSArrays to each
	 * other according to the following order.
	 * First compare the size of the two NSArrays, second compare each element in the two NSArrays.
	 */
	protected boolean compareSerialize(Object source, Object target, boolean identicalObjects)
		throws RuntimeException {
        boolean result = true;
		
		try {
			// An exception here returns false before the negation below, so it reports failure in
			// both positive and negative tests.
			result = super.compareSerialize(source, target, identicalObjects);
			if (result == false) debugLog("false from super");
		}
		catch (RuntimeException exception) {
			debugLog("Exception occourred: " + exception);
			debugLog(exception.toString());
			return false;
		}
		
		// cont. to compare array objects
		if (result == true) {
			try {
				if ((source == null) || (target == null)) {
					if (source == target)
					    return true;
					else
					    return false;
				    }
			    com.brimemex.foundation.NSArray _source = (com.brimemex.foundation.NSArray)source;
			    com.brimemex.foundation.NSArray _target = (com.brimemex.foundation.NSArray)target;
			
			    // A count mismatch clears result, so the element loop is skipped and objectAtIndex
			    // never goes past the end of either array.
			    if (_source.count() != _target.count()) {
	            System.out.println("_source.count() = " + _source.count());
	            System.out.println("_target.count() = " + _target.count());
	            result = false;
			    }
			    for (int i=0; result && (i<_source.count()); i++) {
					// Elements are compared with equals in order, so the same elements in a
					// different order fail.
					result = result && ((_source.objectAtIndex(i)).equals(_target.objectAtIndex(i)));
					if (result == false) System.out.println ("source: '" + _source.objectAtIndex(i) + 
																			", target: '" + _target.objectAtIndex(i) + "'");
			    }
		    }
			catch(ClassCastException exception) {
				debugLog(exception.toString());
				return false;
			}
		}		
				
		// Negative tests expect a mismatch, so a full match is reported as false.
		if (identicalObjects == false) {
			result = !result;  //  Reverse the comparison result for negative tests when objects are not the same
		}		
		
		return result;
	}


	public	com.brimemex.foundation.NSArray	toNSArray(java.util.ArrayList theList)	{
		return	com.brimemex.foundation.util.ArrayData.toNSArray( theList );
	}
	
	
    
    /**
     * Builds NSArrays from the ArrayData sets and tests each one.
     */
    public void testNSArraySerialization1() {
		com.brimemex.foundation.NSArray testArray;
		// results counts failed data sets. Every set runs even after a failure, and the assertion
		// needs all seven to pass.
		int results = 0;

        debugLog("Integers");

        testArray = this.toNSArray(ArrayData.Integers(100));

		results += mainTest(testArray, testArray, true) ? 0 : 1;

        debugLog("BigDecimals");

        testArray = this.toNSArray(ArrayData.BigDecimals(100));
		results += mainTest(testArray, testArray, true) ? 0 : 1;

        debugLog("TimeZoneStrings");

        testArray = this.toNSArray(ArrayData.TimeZoneStrings());
		results += mainTest(testArray, testArray, true) ? 0 : 1;

        debugLog("EscapeStrings");

        testArray = this.toNSArray(ArrayData.EscapeStrings());
		results += mainTest(testArray, testArray, true) ? 0 : 1;

        debugLog("simpleStrings");

        testArray = this.toNSArray(ArrayData.simpleStrings());
		results += mainTest(testArray, testArray, true) ? 0 : 1;

		
        debugLog("mixedStrings");

        testArray = this.toNSArray(ArrayData.mixedStrings());

		results += mainTest(testArray, testArray, true) ? 0 : 1;

        debugLog("unicodeInStrings");

        testArray = this.toNSArray(ArrayData.unicodeInStrings());
		results += mainTest(testArray, testArray, true) ? 0 : 1;

        assertTrue(results == 0);
    }

	

	/**
	*	The wrapper method of normalSerialization() for cases when we don't
	*	use an XML outputstream to view the XML serialized.
	*
	*	Any exception counts as a failure.
	*/
	public	boolean	mainTest(Object source, Object target, boolean positiveCompare)	{
		boolean success = true;
		try {
			// Catching Exception turns any error in the round trip into a failure instead of
			// ending the test method.
			success = normalSerialization(source, target, positiveCompare);
		}
		catch (Exception ex) {
			debugLog(ex.toString());
			success = false;
		}
		return success;
	} // mainTest()

}
