package com.brimemex.foundation.xmlserialization;

import com.brimemex.foundation._XMLSerializationTest;
import com.brimemex.foundation.util.MapData;

public	class	NSDictionarySerializationTest	extends	_XMLSerializationTest	{

    public NSDictionarySerializationTest() {
    }

	/**
	 * NSDictionary specific serialization and comparison method.  Take advantage of the parent's
	 * comparison method, and on top of that, additionally compare the two NSDictionary to each
	 * other according to the following order.
	 * First compare the size of the two NSDictionaries, second compare each element in the two NSDictionaries by
	 * obtaining the all keys stored in the target NSDictionary and compare the value of the two 
	 * NSDictionaries using those keys.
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
		
		// cont. to compare dictionary objects
		if (result == true) {
			try {
			    com.brimemex.foundation.NSDictionary _source = (com.brimemex.foundation.NSDictionary)source;
			    com.brimemex.foundation.NSDictionary _target = (com.brimemex.foundation.NSDictionary)target;
			
			    // A count mismatch clears result, and the key loop below does not run.
			    if (_source.count() != _target.count()) {
				            System.out.println("_source.count() = " + _source.count());
				            System.out.println("_target.count() = " + _target.count());
			            result = false;
					    }
				    // Keys come from the target only. With equal counts, a target key missing from
				    // the source gives a null sourceObj and fails. So a dictionary with the same
				    // count but different keys is still caught.
				    com.brimemex.foundation.NSArray keys = _target.allKeys();
				    for (int i=0; result && (i<keys.count()); i++) {
				Object targetObjKey = keys.objectAtIndex(i);
				Object sourceObj = _source.objectForKey( targetObjKey );
				Object targetObj = _target.objectForKey( targetObjKey );
						// objectForKey returns null for an absent key. Both null passes and
						// exactly one null fails. Setting result to true here does not hide an
						// earlier failure, because the loop only continues while result is true.
						if ( (sourceObj == null) || (targetObj == null) ) {
							if (sourceObj == targetObj)
					    result = true;
							else
					    result = false;
						    }
						else {
						    result = result && (sourceObj.equals(targetObj));
						    if (result == false) System.out.println (sourceObj + "!=" + targetObj);
						}
					    }
		    }
			catch(ClassCastException exception) {
				debugLog(exception.toString());
				return false;
			}
		}		
				
		if (identicalObjects == false) {
			result = !result;  //  Reverse the comparison result for negative tests when objects are not the same
		}		
		
		return result;
	}


	public	com.brimemex.foundation.NSDictionary	toNSDictionary(java.util.HashMap theMap)	{
		return	com.brimemex.foundation.util.MapData.toNSDictionary( theMap );
	}
	
	
    
    /**
     * Builds NSDictionaries from the MapData sets and tests each one.
     */
    public void testNSDictionarySerialization1() {
		com.brimemex.foundation.NSDictionary testDictionary;
		// results counts failed data sets. All seven run, and the assertion needs every one to
		// pass.
		int results = 0;

        debugLog("Integers");

        testDictionary = this.toNSDictionary(MapData.Integers(100));

		results += mainTest(testDictionary, testDictionary, true) ? 0 : 1;

        debugLog("BigDecimals");

        testDictionary = this.toNSDictionary(MapData.BigDecimals(100));
		results += mainTest(testDictionary, testDictionary, true) ? 0 : 1;

        debugLog("TimeZoneStrings");

        testDictionary = this.toNSDictionary(MapData.TimeZoneStrings());
		results += mainTest(testDictionary, testDictionary, true) ? 0 : 1;

        debugLog("EscapeStrings");

        testDictionary = this.toNSDictionary(MapData.EscapeStrings());
		results += mainTest(testDictionary, testDictionary, true) ? 0 : 1;

        debugLog("simpleStrings");

        testDictionary = this.toNSDictionary(MapData.simpleStrings());
		results += mainTest(testDictionary, testDictionary, true) ? 0 : 1;

		
        debugLog("mixedStrings");

        testDictionary = this.toNSDictionary(MapData.mixedStrings());

		results += mainTest(testDictionary, testDictionary, true) ? 0 : 1;

        debugLog("unicodeInStrings");

        testDictionary = this.toNSDictionary(MapData.unicodeInStrings());
		results += mainTest(testDictionary, testDictionary, true) ? 0 : 1;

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
			success = normalSerialization(source, target, positiveCompare);
		}
		catch (Exception ex) {
			debugLog(ex.toString());
			success = false;
		}
		return success;
	} // mainTest()

}
