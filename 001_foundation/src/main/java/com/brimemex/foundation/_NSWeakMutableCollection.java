package com.brimemex.foundation;

import java.lang.ref.WeakReference;
import java.util.Enumeration;

/**
 * A collection that holds its objects through weak references only: an object that nothing else
 * holds may be collected, and then drops out of the collection.
 */
public interface _NSWeakMutableCollection<E, R extends _NSWeakMutableCollection._NSWeakMutableCollectionReference<E>> {

    int count();

    /** Enumerates the objects still alive when it is created. */
    Enumeration<E> objectEnumerator();

    void removeAllObjects();

    /** The weak reference through which a collection holds one object. */
    public static class _NSWeakMutableCollectionReference<T> extends WeakReference<T> {

        public _NSWeakMutableCollectionReference(T referent) {
            super(referent);
        }

        @Override
        public String toString() {
            return "weak(" + get() + ")";
        }
    }
}
