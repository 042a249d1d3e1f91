/*
 * Checks that installing the NSLegacyBundle patch twice reports success only once, and that
 * afterwards setClassNames merges names across calls, registers new names with NSBundle, adds no
 * duplicates and leaves the list unchanged on null.
 */
package com.brimemex.foundation.development;

import com.brimemex.foundation.NSArray;
import com.brimemex.foundation.NSBundle;
import com.brimemex.foundation.NSSet;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import junit.framework.TestCase;

/**
 * Runs in its own JVM (Surefire reuseForks=false): the patch is installed before NSLegacyBundle is
 * first loaded.
 */
public class NSLegacyBundleInstrumentationTest extends TestCase {

    public void testInstalledSetClassNamesMerges() {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream err = System.err;
        // Standard error is captured only around the two install calls and restored in the finally
        // block, so the rest of the test writes to the real stream.
        System.setErr(new PrintStream(log, true));
        try {
            NSLegacyBundleInstrumentationInstaller.install();
            NSLegacyBundleInstrumentationInstaller.install();
        } finally {
            System.setErr(err);
        }
        // With limit -1, split keeps trailing empty pieces, so pieces minus one counts every
        // "SUCCESS"; output ending in "SUCCESS\n" gives 2 - 1 = 1.
        assertEquals(log.toString(), 1, log.toString().split("SUCCESS", -1).length - 1);

        NSLegacyBundle bundle = new NSLegacyBundle();
        bundle.setClassNames(new NSArray<>(new String[] { "a", "b" }));
        bundle.setClassNames(new NSArray<>(new String[] { "b", "c" }));
        assertEquals(new NSSet<>(new NSArray<>(new String[] { "a", "b", "c" })), new NSSet<>(bundle.bundleClassNames()));
        // "b" is in both lists, so a count of 3 shows it was not added twice.
        assertEquals(3, bundle.bundleClassNames().count());
        assertSame(bundle, NSBundle.bundleForClassName("c"));

        bundle.setClassNames(null);
        assertEquals(3, bundle.bundleClassNames().count());
    }
}
