package com.brimemex.foundation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/** An ordered collection of weakly held objects; collected ones are dropped as it is used. */
public class _NSWeakMutableArray<E, R extends _NSWeakMutableCollection._NSWeakMutableCollectionReference<E>>
        implements _NSWeakMutableCollection<E, R> {

    private final ArrayList<R> _references;

    public _NSWeakMutableArray() {
        _references = new ArrayList<>();
    }

    public _NSWeakMutableArray(int capacity) {
        _references = new ArrayList<>(capacity);
    }

    @SuppressWarnings("unchecked")
    public void addObject(E object) {
        if (object == null) {
            throw new IllegalArgumentException("Attempt to insert null into a weak array");
        }
        _references.add((R) new _NSWeakMutableCollectionReference<>(object));
    }

    /** The live objects in order, held strongly while the caller keeps the list. */
    private List<E> _objects() {
        List<E> objects = new ArrayList<>(_references.size());
        for (R reference : _references) {
            E object = reference.get();
            if (object != null) {
                objects.add(object);
            }
        }
        return objects;
    }

    public NSArray<E> allObjects() {
        return new NSArray<>(_objects(), true);
    }

    public Enumeration<E> objectEnumerator() {
        return Collections.enumeration(_objects());
    }

    /** Removes every object equal to the given one, and the collected ones. */
    public void removeObject(Object object) {
        _references.removeIf(reference -> {
            E o = reference.get();
            return o == null || o.equals(object);
        });
    }

    public void removeAllObjects() {
        _references.clear();
    }

    public int count() {
        return _objects().size();
    }

    @Override
    public String toString() {
        return _objects().toString();
    }
}
