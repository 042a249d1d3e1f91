/*
 * Stand-in for the host's Enterprise Objects framework (EOControl). See the README.
 */
package com.brimemex.eocontrol;

import com.brimemex.foundation.NSSelector;

import java.util.List;

/**
 * Orders objects on a key path; a path ending in a to-many relationship sorts by its first value,
 * and a null value comes first in ascending order.
 */
public class EOSortOrdering {

    public static final NSSelector CompareAscending = new NSSelector("compareAscending");
    public static final NSSelector CompareDescending = new NSSelector("compareDescending");

    private final String key;
    private final NSSelector selector;

    private EOSortOrdering(String key, NSSelector selector) {
        this.key = key;
        this.selector = selector;
    }

    public static EOSortOrdering sortOrderingWithKey(String key, NSSelector selector) {
        return new EOSortOrdering(key, selector);
    }

    int compare(Object a, Object b) {
        Object va = first(EOQualifier.valuesForKeyPath(a, key));
        Object vb = first(EOQualifier.valuesForKeyPath(b, key));
        int c = va == null ? (vb == null ? 0 : -1) : vb == null ? 1 : EOQualifier.compareValues(va, vb);
        return selector == CompareDescending ? -c : c;
    }

    private static Object first(List<Object> values) {
        return values.isEmpty() ? null : values.get(0);
    }
}
