package com.brimemex.foundation;

import java.math.BigDecimal;

import junit.framework.TestCase;

/**
 * Key-value coding operators and string splitting of NSArray. NSArrayTest runs its checks of
 * these as nested tests that cannot fail, so this test fails when they break.
 */
public class NSArrayKeyValueCodingTest extends TestCase {

    // 9 and 10 order differently as numbers and as text; the third num is null.
    private final NSArray<Object> containers = new NSArray<Object>(new Object[] {
            new NSArrayTest.KVCContainerTest(new NSArrayTest.NonKVCTest("aaa", 10)),
            new NSArrayTest.KVCContainerTest(new NSArrayTest.KVCTest("bbb", Integer.valueOf(9))),
            new NSArrayTest.KVCContainerTest(new NSArrayTest.KVCTest("ccc")) });

    private static void assertNumber(String expected, Object actual) {
        assertEquals(expected + " vs " + actual, 0, new BigDecimal(expected).compareTo(new BigDecimal(actual.toString())));
    }

    public void testOperatorsThroughKeyPath() {
        assertEquals(new NSArray<Object>(new Object[] { "aaa", "bbb", "ccc" }), containers.valueForKeyPath("kvcTest.str"));
        assertEquals(new NSArray<Object>(new Object[] { 10, 9, NSKeyValueCoding.NullValue }),
                containers.valueForKeyPath("kvcTest.num"));
        assertEquals(Integer.valueOf(3), containers.valueForKeyPath("@count"));
        assertNumber("19", containers.valueForKeyPath("@sum.kvcTest.num"));
        assertNumber("9.5", containers.valueForKeyPath("@avg.kvcTest.num"));
        assertNumber("10", containers.valueForKeyPath("@max.kvcTest.num"));
        assertNumber("9", containers.valueForKeyPath("@min.kvcTest.num"));
        try {
            containers.valueForKeyPath("@median.kvcTest.num");
            fail("unknown operator accepted");
        } catch (IllegalArgumentException e) {
            // expected
        }
    }

    public void testComponentsSeparatedAndJoined() {
        // A separator with regex characters, and empty fields kept at the end.
        NSArray<String> parts = NSArray.componentsSeparatedByString("a.*b.*.*", ".*");
        assertEquals(new NSArray<String>(new String[] { "a", "b", "", "" }), parts);
        assertEquals("a.*b.*.*", parts.componentsJoinedByString(".*"));
        assertEquals("ab", parts.componentsJoinedByString(null));
    }
}
