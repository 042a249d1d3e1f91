/*
 * Maps keys to values held through weak references: setObjectForKey wraps each value in a fresh
 * reference, and the getters unwrap it. Entries whose value was collected stay in the map until
 * count, or allKeys and so keyEnumerator, sweep them out through _expunge; objectForKey and the
 * value views just skip them, and toString shows them as null. removeObjectForKey and
 * removeAllObjects drop entries outright.
 */
package com.brimemex.foundation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;

/**
 * A dictionary that holds its keys strongly and its values weakly; an entry whose value was
 * collected counts as absent and is dropped as the dictionary is used.
 */
public class _NSWeakValueMutableDictionary<K, V, R extends _NSWeakMutableCollection._NSWeakMutableCollectionReference<V>>
        implements _NSWeakMutableCollection<V, R> {

    /**
     * Keys are held strongly here; only the value side is weak, so a key stays reachable as long
     * as its entry does.
     */
    private final HashMap<K, R> _references;

    public _NSWeakValueMutableDictionary() {
        _references = new HashMap<>();
    }

    public _NSWeakValueMutableDictionary(int capacity) {
        _references = new HashMap<>(capacity);
    }

    @SuppressWarnings("unchecked")
    public void setObjectForKey(V object, K key) {
        if (object == null || key == null) {
            throw new IllegalArgumentException("Attempt to insert null into a weak dictionary");
        }
        // put replaces any entry for an equal key, so the old reference leaves the map even if its
        // value is still alive.
        _references.put(key, (R) new _NSWeakMutableCollectionReference<>(object));
    }

    public V objectForKey(Object key) {
        R reference = _references.get(key);
        // Null both for an unknown key and for a key whose value was collected; the stale entry is
        // left in place.
        return reference == null ? null : reference.get();
    }

    public R referenceForKey(Object key) {
        return _references.get(key);
    }

    public void removeObjectForKey(Object key) {
        _references.remove(key);
    }

    public void removeAllObjects() {
        _references.clear();
    }

    private void _expunge() {
        // removeIf on the values view deletes the whole map entry, key included.
        _references.values().removeIf(reference -> reference.get() == null);
    }

    public int count() {
        _expunge();
        return _references.size();
    }

    public NSArray<K> allKeys() {
        _expunge();
        return new NSArray<>(_references.keySet(), true);
    }

    private List<V> _values() {
        List<V> values = new ArrayList<>(_references.size());
        for (R reference : _references.values()) {
            V value = reference.get();
            if (value != null) {
                values.add(value);
            }
        }
        return values;
    }

    public NSArray<V> allValues() {
        return new NSArray<>(_values(), true);
    }

    public Object[] objects() {
        return _values().toArray();
    }

    public Enumeration<K> keyEnumerator() {
        return Collections.enumeration(allKeys());
    }

    public Enumeration<V> objectEnumerator() {
        return Collections.enumeration(_values());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        _references.forEach((key, reference) -> sb.append(sb.length() > 1 ? ", " : "").append(key).append(" = ")
                .append(reference.get()));
        return sb.append('}').toString();
    }
}
