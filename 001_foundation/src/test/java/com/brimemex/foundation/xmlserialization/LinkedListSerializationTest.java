package com.brimemex.foundation.xmlserialization;

import com.brimemex.foundation._XMLSerializationTest;
import com.brimemex.foundation.util.ArrayData;
import com.brimemex.foundation.util.SerializationUtil;
import com.brimemex.foundation.xml.NSXMLOutputStream;

/**
 *	Tests XML serialization of java.util.LinkedList.
 */

public class LinkedListSerializationTest extends _XMLSerializationTest {
    public LinkedListSerializationTest() {
    }

	/**
	 * LinkedList specific serialization and comparison method.  Take advantage of the parent's
	 * comparison method, and on top of that, additionally compare the two LinkedLists to each
	 * other according to the following order.
	 * First compare the size of the two LinkedLists, second compare each element in the two LinkedLists.
	 */
	protected boolean compareSerialize(Object source, Object target, boolean identicalObjects)
		throws RuntimeException {
        boolean result = true;
		
		// An exception from the parent comparison returns false at once, before the negation
		// below, so it reports failure in both positive and negative tests.
		try {
			result = super.compareSerialize(source, target, identicalObjects);
			if (result == false) debugLog("false from super");
		}
		catch (RuntimeException exception) {
			debugLog("Exception occourred: " + exception);
			debugLog(exception.toString());
			return false;
		}
		
		// cont. to compare list objects
		if (result == true) {
			try {
            // Both casts sit inside the try, so a target of another type yields false. That path
            // also returns before the negation.
            java.util.LinkedList _source = (java.util.LinkedList)source;
            java.util.LinkedList _target = (java.util.LinkedList)target;
			
            // A size mismatch clears result, which keeps the loop below from running. That is also
            // what keeps get(i) on the target within range.
            if (_source.size() != _target.size()) {
	            debugLog("_source.size() = " + _source.size());
	            debugLog("_target.size() = " + _target.size());
	            result = false;
            }
            // get(i) walks the list on each call, so this loop is quadratic in the list length.
            // This matters only if much larger lists are added.
            for (int i=0; result && (i<_source.size()); i++) {
	            result = result && ((_source.get(i)).equals(_target.get(i)));
	            if (result == false) debugLog ("source: '" + _source + "', target: '" + _target);
            }
		    }
			catch(ClassCastException exception) {
				debugLog(exception.toString());
				return false;
			}
		}		
				
		// Negative tests expect a mismatch, so the outcome is flipped and a full match then
		// reports false.
		if (identicalObjects == false) {
			result = !result;  //  Reverse the comparison result for negative tests when objects are not the same
		}		
		
		return result;
	}


	/** 
	 * LinkedList specific state change.  
	 * The change is called right after the initial serialization.  
	 * This method changes the state of the source object by removing
	 * its first element, if it has any.
	 */
	protected void changeState(Object source) throws RuntimeException {
		// The size check leaves an empty list untouched. remove(0) with an int literal picks the
		// remove(int index) overload, so it removes the head even from the Integer list rather
		// than searching for the value 0.
		if ( ((java.util.LinkedList)source).size() > 0)
			((java.util.LinkedList)source).remove( 0 );
	}
	// return nothing, but change the content of the Java LinkedList source object


    /**
     * Changes an irrelevant part of the source object; a LinkedList has nothing to change here.
     */
	protected void changeIrrelevantState(Object _source)	throws RuntimeException {
			// do nothing for this.
	}

    /**
     * Tests all test lists, first without and then with keys.
     */
    public void testLinkedListSerialization1() {

		// results counts failed passes, one per call to testSerialization, so it ranges from 0 to
		// 2. The assertion needs both passes to succeed.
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
     *	Tests all the test lists in this class.
     *	Ultimately, this method must report success or failure.
     *	If 1 of the tests fails, the entire testSerialization() and its calling
     *	test method report back failure, so that passing later tests
     *	don't hide an earlier failure.
     */
    public boolean testSerialization(NSXMLOutputStream display, boolean runningWithKey) {
    
        // Every step is chained with &&, so after the first failure the remaining mainTest and
        // dataChangeTest calls are skipped and false is returned.
        boolean result = true;
        String keyString = null;
		
		java.util.LinkedList testList = new java.util.LinkedList(ArrayData.Integers(100));
		// With keys, each data set gets a fresh 15-character key. Without them keyString stays
		// null and no key is logged.
		if ( runningWithKey ) keyString = SerializationUtil.generateStringKeyOfLength(15);
		result = result && this.mainTest(testList, testList, true, "Integers: " + testList, keyString, display);	
		// dataChangeTest follows mainTest on the same list, so the plain round trip sees the list
		// before any change made by dataChangeTest.
		result = result && this.dataChangeTest(testList, testList, true, "Integers: " + testList, keyString, display);
		
		testList = new java.util.LinkedList(ArrayData.BigDecimals(10));
		if ( runningWithKey ) keyString = SerializationUtil.generateStringKeyOfLength(15);
		result = result && this.mainTest(testList, testList, true, "BigDecimals: " + testList, keyString, display);	
		result = result && this.dataChangeTest(testList, testList, true, "BigDecimals: " + testList, keyString, display);
		
		testList = new java.util.LinkedList(ArrayData.TimeZoneStrings());
		if ( runningWithKey ) keyString = SerializationUtil.generateStringKeyOfLength(15);
		result = result && this.mainTest(testList, testList, true, "TimeZoneStrings: " + testList, keyString, display);	
		result = result && this.dataChangeTest(testList, testList, true, "TimeZoneStrings: " + testList, keyString, display);
		
		testList = new java.util.LinkedList(ArrayData.EscapeStrings());
		if ( runningWithKey ) keyString = SerializationUtil.generateStringKeyOfLength(15);
		result = result && this.mainTest(testList, testList, true, "EscapeStrings: " + testList, keyString, display);	
		result = result && this.dataChangeTest(testList, testList, true, "EscapeStrings: " + testList, keyString, display);
		
		testList = new java.util.LinkedList(ArrayData.simpleStrings());
		if ( runningWithKey ) keyString = SerializationUtil.generateStringKeyOfLength(15);
		result = result && this.mainTest(testList, testList, true, "simpleStrings: " + testList, keyString, display);	
		result = result && this.dataChangeTest(testList, testList, true, "simpleStrings: " + testList, keyString, display);
		
		testList = new java.util.LinkedList(ArrayData.mixedStrings());
		if ( runningWithKey ) keyString = SerializationUtil.generateStringKeyOfLength(15);
		result = result && this.mainTest(testList, testList, true, "mixedStrings: " + testList, keyString, display);	
		result = result && this.dataChangeTest(testList, testList, true, "mixedStrings: " + testList, keyString, display);
		
		testList = new java.util.LinkedList(ArrayData.unicodeInStrings());
		if ( runningWithKey ) keyString = SerializationUtil.generateStringKeyOfLength(15);
		result = result && this.mainTest(testList, testList, true, "unicodeInStrings: " + testList, keyString, display);	
		result = result && this.dataChangeTest(testList, testList, true, "unicodeInStrings: " + testList, keyString, display);

        return result;
    } // testSerialization()
	
	
/**
	*	Runs the changed-data test: an irrelevant change before serialization,
	*	then a relevant change after serialization.
	*	Any exception counts as a failure.
	*/
	public boolean dataChangeTest(Object source, Object target, boolean positiveCompare, 
									String description, String keyString, NSXMLOutputStream _display) {
		boolean success = true;
		try {
			debugLog("\n---------------------------------\n" +
								"CHANGED DATA TEST STARTED");
			debugLog( description );
			if ( keyString != null ) debugLog("Using Key: " + keyString );
			
			// The relevant change runs only if the irrelevant one succeeded, because of the && on
			// the next step. A failure in either is logged separately.
			success = this.irrelevantChangeB4Serialization(source, target, positiveCompare);
			if ( !success ) debugLog ("Failed during the irrelevant change before serialization");
			
			success = success && this.changedAfterSerialized(source, "Removed first object in the array and compared", keyString, _display);
			if ( !success ) debugLog ("Failed during the relevant change after serialization");
		}
		catch (Exception ex) {
			debugLog(ex.toString());
			success = false;
		}
		debugLog("success: " + success + "\n---------------------------------");
		return success;
	} // dataChangeTest()
	
	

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
