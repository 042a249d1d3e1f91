package com.brimemex.testing;

/** Base of the foundation tests. */
public abstract class FoundationTestCase extends WOTestCase {

    public FoundationTestCase() {
    }

    public FoundationTestCase(String name) {
        super(name);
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
