/*
 * Answers both the NS accessors and the java.util.Map view from one package-visible HashMap.
 * AbstractMap builds the Map methods not overridden here on an unmodifiable entrySet, so changes
 * made through the Map interface fail. Null is neither stored by the one-entry constructor nor
 * found by lookups.
 */
package com.brimemex.foundation;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/** An immutable map from keys to objects, neither of them null. NSMutableDictionary can change. */
public class NSDictionary<K, V> extends AbstractMap<K, V> implements Serializable, NSKeyValueCoding {

    private static final long serialVersionUID = 1L;

    final HashMap<K, V> _map;

    public NSDictionary() {
        _map = new HashMap<>();
    }

    /** A dictionary of one entry: the object first, then its key. */
    public NSDictionary(V object, K key) {
        this();
        if (object == null || key == null) {
            throw new IllegalArgumentException("Attempt to insert null into an NSDictionary");
        }
        _map.put(key, object);
    }

    public NSDictionary(Map<? extends K, ? extends V> map) {
        // Copies the entries, so later changes to the source map do not show here.
        _map = new HashMap<>(map);
    }

    public V objectForKey(Object key) {
        // A null key answers null without a lookup.
        return key == null ? null : _map.get(key);
    }

    public int count() {
        return _map.size();
    }

    public NSArray<K> allKeys() {
        // Both allKeys and allValues follow the HashMap's unspecified iteration order.
        return new NSArray<>(_map.keySet(), true);
    }

    public NSArray<V> allValues() {
        return new NSArray<>(_map.values(), true);
    }

    public Object valueForKey(String key) {
        return objectForKey(key);
    }

    public void takeValueForKey(Object value, String key) {
        throw new UnsupportedOperationException("NSDictionary is immutable");
    }

    public NSDictionary<K, V> immutableClone() {
        // A plain NSDictionary cannot change, so it returns itself; any subclass gets a plain
        // copy.
        return getClass() == NSDictionary.class ? this : new NSDictionary<>(_map);
    }

    @Override
    public int size() {
        return _map.size();
    }

    @Override
    public V get(Object key) {
        return objectForKey(key);
    }

    @Override
    public boolean containsKey(Object key) {
        // Agrees with objectForKey: null is never a key.
        return key != null && _map.containsKey(key);
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return Collections.unmodifiableMap(_map).entrySet();
    }
}
