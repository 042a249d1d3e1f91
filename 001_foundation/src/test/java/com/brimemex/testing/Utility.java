package com.brimemex.testing;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/** Fixtures and comparisons shared by the tests. */
public class Utility {

    /** count distinct Integer instances start, start + step, ... (never shared cached values). */
    @SuppressWarnings("removal")
    public static Object[] createIntegers(int count, int start, int step) {
        Object[] integers = new Object[count];
        for (int i = 0; i < count; i++) {
            integers[i] = new Integer(start + i * step);
        }
        return integers;
    }

    public static Object[] createIntegersWithOneNullValue(int count, int start, int step, int nullIndex) {
        Object[] integers = createIntegers(count, start, step);
        integers[nullIndex] = null;
        return integers;
    }

    public static String arrayString(Object[] array) {
        return Arrays.toString(array);
    }

    public static boolean compareObjects(Object a, Object b, boolean identical) {
        return identical ? a == b : Objects.equals(a, b);
    }

    /** Same elements, in the same order when ordered, else in any order. */
    public static boolean compareObjectLists(Object[] a, Object[] b, boolean ordered) {
        if (a == null || b == null || a.length != b.length) {
            return a == b;
        }
        if (ordered) {
            return Arrays.equals(a, b);
        }
        List<Object> rest = new ArrayList<>(Arrays.asList(b));
        for (Object o : a) {
            if (!rest.remove(o)) {
                return false;
            }
        }
        return true;
    }
}
