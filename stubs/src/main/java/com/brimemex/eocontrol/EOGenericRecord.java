/*
 * Stand-in for the host's Enterprise Objects framework (EOControl). See the README.
 */
package com.brimemex.eocontrol;

import com.brimemex.foundation.NSKeyValueCoding;

import java.util.HashMap;
import java.util.Map;

/**
 * An enterprise object: its values stored by key (attributes, to-one objects, NSArrays for to-many
 * relationships). Created through {@link EOClassDescription}; compared by identity.
 */
public class EOGenericRecord implements NSKeyValueCoding {

    private final Map<String, Object> values = new HashMap<String, Object>();
    String entityName;
    EOEditingContext editingContext;

    public String entityName() {
        return entityName;
    }

    public EOEditingContext editingContext() {
        return editingContext;
    }

    /** This object itself: every editing context shares the objects of the store. */
    public EOGenericRecord localInstanceIn(EOEditingContext ec) {
        return this;
    }

    @Override
    public Object valueForKey(String key) {
        return values.get(key);
    }

    @Override
    public void takeValueForKey(Object value, String key) {
        values.put(key, value);
    }
}
