/*
 * Extends NSSet by adding objects to its backing hash set; a duplicate is silently ignored and
 * null is refused.
 */
package com.brimemex.foundation;

/** An NSSet that can change. */
public class NSMutableSet<E> extends NSSet<E> {

    private static final long serialVersionUID = 1L;

    public NSMutableSet() {
    }

    public NSMutableSet(NSArray<? extends E> array) {
        super(array);
    }

    public void addObject(E object) {
        // Refused so the set never holds null.
        if (object == null) {
            throw new IllegalArgumentException("Attempt to insert null into an NSMutableSet");
        }
        _set.add(object);
    }

}
