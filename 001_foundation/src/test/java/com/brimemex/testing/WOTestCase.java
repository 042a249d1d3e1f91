package com.brimemex.testing;

import junit.framework.TestCase;

/** Base of the project's test cases. */
public abstract class WOTestCase extends TestCase {

    public WOTestCase() {
    }

    public WOTestCase(String name) {
        super(name);
    }
}
