/*
 * Checks the unpatched behaviour: a second setClassNames call replaces the first list in full, and
 * the names of the last list still map back to the bundle through NSBundle.
 */
package com.brimemex.foundation.development;

import com.brimemex.foundation.NSArray;
import com.brimemex.foundation.NSBundle;

import junit.framework.TestCase;

/** Without the patch, setClassNames replaces the names. */
public class NSLegacyBundleTest extends TestCase {

    public void testSetClassNamesReplaces() {
        NSLegacyBundle bundle = new NSLegacyBundle();
        bundle.setClassNames(new NSArray<>(new String[] { "a", "b" }));
        bundle.setClassNames(new NSArray<>(new String[] { "b", "c" }));
        // "a" from the first call is gone.
        assertEquals(new NSArray<>(new String[] { "b", "c" }), bundle.bundleClassNames());
        assertSame(bundle, NSBundle.bundleForClassName("c"));
    }
}
