package com.brimemex.foundation;

import java.io.Serializable;
import java.util.AbstractSet;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

/** An immutable, unordered set of distinct objects. NSMutableSet can change. */
public class NSSet<E> extends AbstractSet<E> implements Serializable {

    private static final long serialVersionUID = 1L;

    final HashSet<E> _set = new HashSet<>();

    public NSSet() {
    }

    /** The set of the array's elements; a null array gives an empty set. */
    public NSSet(NSArray<? extends E> array) {
        if (array != null) {
            _set.addAll(array);
        }
    }

    public int count() {
        return _set.size();
    }

    public boolean containsObject(Object object) {
        return object != null && _set.contains(object);
    }

    public NSArray<E> allObjects() {
        return new NSArray<>(_set, true);
    }

    @Override
    public int size() {
        return _set.size();
    }

    @Override
    public boolean contains(Object object) {
        return containsObject(object);
    }

    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableSet(_set).iterator();
    }
}
