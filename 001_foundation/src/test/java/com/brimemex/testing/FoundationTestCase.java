package com.brimemex.testing;

/** Base of the foundation tests. */
public abstract class FoundationTestCase extends WOTestCase {

    public FoundationTestCase() {
    }

    public FoundationTestCase(String name) {
        super(name);
    }

    private int nestedProblems;

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        nestedProblems = WOTestSuite.result.failureCount() + WOTestSuite.result.errorCount();
    }

    /** A check that the test ran as a nested test case into WOTestSuite.result fails the test. */
    @Override
    protected void tearDown() throws Exception {
        assertEquals("nested checks failed", nestedProblems, WOTestSuite.result.failureCount() + WOTestSuite.result.errorCount());
        super.tearDown();
    }

    /** Records the outcome of a check and hands it back. */
    public boolean logTestResult(boolean result, String description) {
        if (!result) {
            debugLog("failed: " + description);
        }
        return result;
    }

    protected static void debugLog(String message) {
        if (Boolean.getBoolean("foundation.debug")) {
            System.out.println(message);
        }
    }
}
