package com.brimemex.testing;

import junit.framework.TestResult;
import junit.framework.TestSuite;

/** A test suite whose shared result collects the checks that tests run as nested test cases. */
public class WOTestSuite extends TestSuite {

    public static TestResult result = new TestResult();
}
