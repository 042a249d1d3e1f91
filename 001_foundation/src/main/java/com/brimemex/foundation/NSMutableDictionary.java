package com.brimemex.foundation;

import java.util.Map;
import java.util.Set;

/** An NSDictionary that can change. */
public class NSMutableDictionary<K, V> extends NSDictionary<K, V> {

    private static final long serialVersionUID = 1L;

    public NSMutableDictionary() {
    }

    public NSMutableDictionary(Map<? extends K, ? extends V> map) {
        super(map);
    }

    /** Stores the object under the key: the object first, then its key. */
    public void setObjectForKey(V object, K key) {
        if (object == null || key == null) {
            throw new IllegalArgumentException("Attempt to insert null into an NSMutableDictionary");
        }
        _map.put(key, object);
    }

    public V removeObjectForKey(Object key) {
        return key == null ? null : _map.remove(key);
    }

    /** Stores the value under the key; a null value removes the key. */
    @SuppressWarnings("unchecked")
    @Override
    public void takeValueForKey(Object value, String key) {
        if (value == null) {
            removeObjectForKey(key);
        } else {
            setObjectForKey((V) value, (K) key);
        }
    }

    @Override
    public V put(K key, V value) {
        V old = objectForKey(key);
        setObjectForKey(value, key);
        return old;
    }

    @Override
    public V remove(Object key) {
        return removeObjectForKey(key);
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return _map.entrySet();
    }
}
