package com.brimemex.foundation.xmlserialization;

import com.brimemex.foundation._XMLSerializationTest;
import com.brimemex.foundation.util.FoundationTestUtil;
import com.brimemex.foundation.util.SerializationUtil;
import com.brimemex.foundation.xml.NSXMLOutputStream;

import java.io.IOException;

/** 
 * Tests XML serialization/deserialization of Integers and Integer arrays.
 *
 */
 
public class IntegerSerializationTest extends _XMLSerializationTest {
    protected boolean compareSerialize(Object source, Object target, boolean identicalObjects)
        throws RuntimeException {
                
        boolean result = true;
        // A RuntimeException from the parent returns false before the identicalObjects flip.
        try {
            // do basic first so we don't have to write the code here
            result = super.compareSerialize(source, target, identicalObjects);
                
        } catch (RuntimeException e) {
            debugLog("Exception occourred: " + e);
            debugLog(e.toString());
            return false;
        }
  
        // single Integers are compared here; arrays are left to the parent's comparison.
        if (result == true  && !(source.getClass().isArray())) {
            try {
                if (source == null || target == null) {
                    if (source == target)
                        return true;
                    else
                        return false;
                }
                
                // we know that the object is a Integer if we hit this code.
                // try catch in case of class cast exception
                Integer _source = (Integer)source;
                Integer _target = (Integer)target;
                
                // Integer.equals compares the int values, so a restored object that is a different
                // instance still matches.
                result = _source.equals(_target);
            } catch (ClassCastException e) {
                debugLog(e.toString());
                return false;
            }
        }
            
        // With identicalObjects false a mismatch is what the caller expects, so the verdict is
        // inverted.
        if (identicalObjects == false) {
            result = !result;
        }
                    
        // return true if the objects were comparable, meaning their elements are equivalent
        return result;
    }
    
    protected void changeState(Object source)
        throws RuntimeException {
        // the object we've been passed is the base object or copy (source).
        // to make sure the serialization is disconnected we should change that stored value.
        Integer temporaryObject = (Integer)source;
        // A negative value goes up by one and any other value goes down by one, so neither end
        // overflows. -2147483648 becomes -2147483647, 0 becomes -1, and 2147483647 becomes
        // 2147483646.
        int theInt = temporaryObject.intValue();
        // if the int is negative, make it bigger if it's postive make it smaller.
        theInt = theInt + ((theInt < 0) ? 1 : -1);
        source = new Integer(theInt);
        }
    
    protected void changeIrrelevantState(Object source) {
        // replace with a new Integer holding the same value
        Integer temporaryObject = (Integer)source;
        source = new Integer(temporaryObject.intValue());
    }

    public void testIntegerSerialization1() {
        // Counts failed passes, one without a key and one with keys. The test passes only at 0.
        int results = 0;
        NSXMLOutputStream display;
        boolean withKey = true;
        
        // where we're going to be sending our data to look at it.
        // we can send it to the Screen or use null for no display.
        try {
            display = SerializationUtil.getXMLScreenStream();
        } catch (IOException e) {
            debugLog("Warning: can't send data to desired display.  This doesn't affect the test.");
            display = null;                    
        }
        display = null;
        
        // no defined key
        results = results +  ( testSerialization(display,!withKey) ? 0 : 1);
        // defined key
        results = results +  ( testSerialization(display,withKey) ? 0 : 1);

        if (display != null) {
            try { 
                display.close();
            } catch (IOException e) { 
                debugLog("Warning: can't close the desired display.  This doesn't affect the test.");                    
            }
        }
        assertTrue((results == 0 ));
    }
    
    /**
     * Now have test start at the basic level of the Object wrapper and work it's way up.
     */
    public boolean testSerialization(NSXMLOutputStream display, boolean withKey) {
        boolean result = true;
        String key = null;

        //test boudary values
        Integer[] boundaryValues = FoundationTestUtil.Integer_Values;        
        // Each boundary value, and below each random value, gets its own mainTest call with a
        // fresh key when withKey is set. && skips the remaining calls after the first failure.
        for (int i = 0; i < boundaryValues.length; i++) {
            if (withKey) { key = SerializationUtil.generateStringKeyOfLength(15); }
            result = result && mainTest(boundaryValues[i], boundaryValues[i], true, "Boundary value: " + boundaryValues[i].toString(), key, display);
        }
        
        //test arbitrary numbers.
        Integer[] array = generateArray();
        for (int i = 0; i<array.length; i++) {
            if (withKey) { key = SerializationUtil.generateStringKeyOfLength(15); }
            result = result && mainTest(array[i], array[i], true, "Arbitrary value: " + array[i], key, display);
        }
        
        //test arrays
        if (withKey) { key = SerializationUtil.generateStringKeyOfLength(15); }
        // testArray receives a single key that all of its array comparisons share.
        result = result && testArray(display, key);
        return result;
    }
    
    /**
     * Returns 100 Integers drawn between Integer.MIN_VALUE and Integer.MAX_VALUE. Each call draws
     * anew, so testArray works on different numbers from the single-value checks.
     */
    protected Integer[] generateArray() {
        //generate Array of arbitrary numbers
        int min = Integer.MIN_VALUE;
        int max = Integer.MAX_VALUE;
        int size = 100;
        Integer[] integerArray = new Integer[size];
        for (int i=0; i < size; i++) {
            int numerator = FoundationTestUtil.randomNumberFromInterval(min, max);
            integerArray[i] = new Integer(numerator);
        }
        return integerArray;        
    }
    
    public boolean testArray(NSXMLOutputStream display, String key) {
        // a simple pass through the protected methods that make up the serialization
        boolean result = true;
        Integer[] data = generateArray();
        
        Integer[] dataArray;
        Integer[] differentArray;
        //test simple Array
        for (int i=0,j=0; i+j<data.length; j++,i+=j){
            dataArray = new Integer[j+1];
            differentArray = new Integer[j+1];
            for (int k=0; k<=j; k++){
                dataArray[k] = data[i+k];
                // Each copy is the value plus one. Integer.MAX_VALUE wraps to Integer.MIN_VALUE,
                // which still differs, so every element of the negative compare is changed.
                differentArray[k] = (new Integer(data[i+k].intValue()+1));
            }
            //testing to make sure same works.
            result = result && mainTest(dataArray, dataArray, true, "Multidimensional array, POSITIVE compare",key, display);
            //testing to make sure changes are caught
            result = result && mainTest(dataArray, differentArray, false, "Multidimensional array, NEGATIVE compare",key, display);
        }
        
        //test Multidimensional Array
        final int DIMENSION = 4;
        Integer[][] multidimensionalArray = new Integer[DIMENSION][];
        // Builds a jagged triangle of 10 values. Row 0 is data[0], row 1 is data[1..2], row 2 is
        // data[3..5], and row 3 is data[6..9].
        for (int i=0,pointer=0; i<DIMENSION; i++,pointer+=i) {
            multidimensionalArray[i] = new Integer[i+1];
            for (int j=0; j<=i; j++){
                multidimensionalArray[i][j] = data[pointer+j];
            }
        }
        //testing to make sure same works.
        result = result && mainTest(multidimensionalArray, multidimensionalArray, true, "Multidimensional array",key, display);
        return result;
    }
    
    /**
     * Runs one serialize, restore and compare round. Any exception is logged and reported as
     * false.
     */
    public boolean mainTest(Object source, Object target, boolean positiveCompare, String description, String key, NSXMLOutputStream display) {
        boolean success = true;
        try {
            debugLog("\n---------------------------------\nTEST STARTED");
            debugLog(description);
            if (key != null)
                debugLog("Using Key: " + key);
            success = normalSerialization(source, target, positiveCompare,key, display);
            
        } catch (Exception e) {
            // end if we failed
            debugLog(e.toString());
            success = false;
         }  
        debugLog("success: " + success + "\n---------------------------------");
        return success;
    }

}
