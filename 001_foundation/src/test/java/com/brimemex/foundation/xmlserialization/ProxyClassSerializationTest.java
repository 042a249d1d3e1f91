/*
 * Round-trips proxy objects, each wrapping a random Integer, through the XML serialization
 * streams. testSerialization builds every proxy with XMLSerializationTestProxy.newInstance around
 * a new ProxyInterfaceImplemented, sets its value from a 100-element random array, and passes it
 * to mainTest, which calls normalSerialization with the proxy as both input and target. The
 * overridden compareSerialize then decides whether the read-back object matches, using
 * ProxyInterface.equals. testProxyClassSerialization1 runs the whole sequence once without keys
 * and once with a new key per proxy, and fails if either run fails.
 */
package com.brimemex.foundation.xmlserialization;

import com.brimemex.foundation._XMLSerializationTest;
import com.brimemex.foundation.util.FoundationTestUtil;
import com.brimemex.foundation.util.SerializationUtil;
import com.brimemex.foundation.xml.NSXMLOutputStream;

//=======================================================================
public class ProxyClassSerializationTest extends _XMLSerializationTest {
    
    //-------------------------------------------------------------------
    @Override
    protected boolean compareSerialize(Object inputValue, Object outputValue, boolean identicalObjects) throws RuntimeException {
        boolean compareResult = true;

        try {
            // The superclass comparison runs first, and a RuntimeException from it fails the
            // compare. Its boolean result is later replaced by the equals check, except when a
            // null case returns early.
            compareResult = super.compareSerialize(inputValue, outputValue, identicalObjects);
        } catch (RuntimeException e) {
            debugLog("Exception occourred: "+e);
            return false;
        }
        try {
            // Null cases return before the inversion at the end, so identicalObjects does not apply
            // to them.
            if ((inputValue == null)||(outputValue == null)) {
                if (inputValue == outputValue) {
                    return true;
                } else {
                    return false;
                }
            }
            // Both values must implement ProxyInterface. Otherwise the cast throws
            // ClassCastException, which the catch below turns into false.
            ProxyInterface sourceObject = (ProxyInterface)inputValue;
            ProxyInterface targetObject = (ProxyInterface)outputValue;
            // Equality is decided by ProxyInterface.equals on the source object. A
            // ClassCastException thrown inside equals also ends up in the catch and fails the
            // compare.
            compareResult = sourceObject.equals(targetObject);
            if (!compareResult)
                System.out.println("source: '"+sourceObject+"', target: '"+targetObject+"'");
        } catch (ClassCastException e) {
            debugLog(e.toString());
            return false;
        }
        // The inversion applies only to non-null pairs that were compared with equals.
        if (!identicalObjects) compareResult = !compareResult;
        return compareResult;
    }
    
    //===================================================================
    // Main tests
    //-------------------------------------------------------------------
    public void testProxyClassSerialization1() {
        int testsFailed = 0;
        boolean withKey;
        boolean concludeTest;
        
        NSXMLOutputStream screenPrinter = null;
        
        // The unkeyed run goes first.
        withKey = false;
        try {
            screenPrinter = SerializationUtil.getXMLScreenStream();
        } catch (java.io.IOException e) {
            screenPrinter = null;
            debugLog("Warning: can't send data to desired display.  This doesn't affect the test.");
        }
        screenPrinter = null;
        
        // standard tests for arrays and simple objects
        concludeTest = testSerialization(screenPrinter, withKey);
        // Each run adds at most one failure, so testsFailed ends between 0 and 2.
        testsFailed += (concludeTest ? 0 : 1);
        withKey = true;
        concludeTest = testSerialization(screenPrinter, withKey);
        testsFailed += (concludeTest ? 0 : 1);

        if (screenPrinter != null) {
            try {
                screenPrinter.close();
            } catch (java.io.IOException e) {
                debugLog("Warning: can't close the desired display.  This doesn't affect the test.");
            }
        }
        
        assertTrue(testsFailed == 0); // the number of tests that failed
    }
        
    //-------------------------------------------------------------------
    public boolean testSerialization(NSXMLOutputStream screenPrinter, boolean withKey) {
        boolean concludeTest = true;
        String key = null;

        Integer[] data = generateArray();
        ProxyInterface currentProxy;
        
        //generate a proxy and add an element in
        int position = 0;
        int level = 0;
        // position steps through the triangular numbers 0, 1, 3, 6, ..., 78. The loop stops at
        // level 13, because 91 + 13 = 104 is not below 100, so 13 proxies are tested and most of
        // the array is never used.
        for(; (position + level) < data.length; level ++, position += level) {
            // Each step makes a new ProxyInterfaceImplemented and wraps it in a new proxy, so no
            // state carries over between tests.
            currentProxy = (ProxyInterface)XMLSerializationTestProxy.newInstance(new ProxyInterfaceImplemented());
            currentProxy.setInternalValue(data[position]);
            
            // In the keyed run, each proxy gets its own newly generated 15-character key.
            if (withKey) key = SerializationUtil.generateStringKeyOfLength(15);
            // The && short-circuit skips mainTest for all later proxies once one has failed.
            concludeTest = concludeTest && mainTest(currentProxy, currentProxy, true, "Proxy object: "+currentProxy, key, screenPrinter);
        }
        return concludeTest;
    }

    //-------------------------------------------------------------------
    // arrays 
    protected Integer[] generateArray() {
        // test 1 dimension, int
        int randomValue;
        // The bounds cover the full int range, so wrapped values may be negative, zero or
        // positive.
        int leftBound = Integer.MIN_VALUE;
        int rightBound = Integer.MAX_VALUE;

        int sampleSize = 100;
        Integer[] oneDimArray = new Integer[sampleSize];
        for (int index = 0; index < sampleSize; index++) {
            randomValue = FoundationTestUtil.randomNumberFromInterval(leftBound, rightBound);
            oneDimArray[index] = new Integer(randomValue);
        }
        return oneDimArray;
    }
    
    //-------------------------------------------------------------------
    public boolean mainTest(Object inputValue, Object outputTarget, boolean positiveCompare, String testNotice, String key, NSXMLOutputStream screenPrinter) {
        boolean concludeTest = true;

        try {
            debugLog("\n---------------------------------\nTEST STARTED");
            debugLog(testNotice);
            if (key != null) debugLog("Using Key: "+key);
            // The proxy is passed both as the input and as the target, so a successful round trip
            // must produce an object equal to the original.
            concludeTest = normalSerialization(inputValue, outputTarget, positiveCompare, key, screenPrinter);
        } catch (Exception e) {
            // Any exception from the round trip is logged and counted as a failure.
            debugLog(e.toString());
            concludeTest = false;
        }

        debugLog("success: "+concludeTest+"\n---------------------------------");
        return concludeTest;
    }

    //-------------------------------------------------------------------
}
