/*
 * Checks NSSelector built from the method name "word": construction succeeds, name() returns that
 * name, a name-only selector reports an empty parameter-type array and toString() is non-null. Two
 * cases without the test prefix compare implementedByClass and implementedByObject between this
 * test class, which has no word() method, and the inner NSSelectorTarget, which has one.
 */
package com.brimemex.foundation;

import com.brimemex.testing.FoundationTestCase;
import com.brimemex.testing.Utility;

public class NSSelectorTest extends FoundationTestCase {

    /**
     * Returns the tracker case number that this testcase tests.
     *
     * @return the tracker case number that this testcase tests.
     */
    public static int testTrackerCaseNumber() {
        return 11716;
    }

    public void testCreateSelectors() {
        NSSelector sel01 = new NSSelector<>("word");

        assertNotNull(sel01);
    }

    public void FIXME_testImplementedByClass() {
        NSSelector sel01 = new NSSelector<>("word");

        assertFalse(sel01.implementedByClass(this.getClass()));

        assertTrue(sel01.implementedByClass(NSSelectorTarget.class));
    }

    public void FIXME_testImplementedByObject() {
        NSSelector sel01 = new NSSelector<>("word");

        assertFalse(sel01.implementedByObject(this));

        assertTrue(sel01.implementedByObject(new NSSelectorTarget()));
    }

    public void testName() {
        NSSelector sel01 = new NSSelector<>("word");

        assertEquals("word", sel01.name());
    }

    public void testParameterTypes() {
        NSSelector sel01 = new NSSelector<>("word");

        assertTrue(Utility.compareObjectLists(sel01.parameterTypes(), new Class[0], true));
    }

    public void testToString() {
        assertNotNull(new NSSelector("word").toString());
    }

    /**
     * Inner class whose public no-argument word() matches the selector's name and empty parameter
     * list, giving the positive case for both implementedBy checks.
     */
    public class NSSelectorTarget {
        @SuppressWarnings("unused")
        public void word() {}
    }
}
