/*
 * Defines the read and write contract that NSArray and NSDictionary implement, and that NSArray
 * uses on elements able to answer for themselves. DefaultImplementation resolves a key by trying
 * accessor method names in a fixed order and then public fields, so the first name found wins and
 * later ones are never consulted. NullValue is the single placeholder that NSArray stores for null
 * and tests by identity.
 */
package com.brimemex.foundation;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Access to an object's properties by name (key). DefaultImplementation does it by reflection
 * on public methods and fields.
 */
public interface NSKeyValueCoding {

    /** Stands for null where null cannot be stored, as in an array. */
    public static final class Null implements Serializable {
        private static final long serialVersionUID = 1L;

        private Null() {
        }

        /**
         * Deserialization would otherwise create a second instance; returning NullValue keeps
         * identity checks such as o == NullValue working.
         */
        private Object readResolve() {
            return NullValue;
        }

        @Override
        public String toString() {
            return "<null>";
        }
    }

    public static final Null NullValue = new Null();

    Object valueForKey(String key);

    void takeValueForKey(Object value, String key);

    /**
     * Reflection: to read key, the public methods getKey(), key(), isKey(), _getKey(), _key(),
     * _isKey(), then the public fields _key, _isKey, key, isKey; to write it, setKey(value),
     * _setKey(value), then the same fields.
     */
    public static class DefaultImplementation {

        public static Object valueForKey(Object object, String key) {
            // For key "name" the methods tried are getName, name, isName, _getName, _name and
            // _isName; an empty key throws StringIndexOutOfBoundsException here.
            String cap = Character.toUpperCase(key.charAt(0)) + key.substring(1);
            Class<?> c = object.getClass();
            try {
                for (String name : new String[] { "get" + cap, key, "is" + cap, "_get" + cap, "_" + key, "_is" + cap }) {
                    // Only public zero-argument methods, inherited ones included, qualify; the
                    // first name that matches is invoked and its result returned, with primitives
                    // boxed.
                    Method m = _method(c, name, 0);
                    if (m != null) {
                        return m.invoke(object);
                    }
                }
                Field f = _field(c, key, cap);
                if (f != null) {
                    return f.get(object);
                }
            } catch (InvocationTargetException e) {
                // A failure inside the accessor is rethrown unchecked, with the accessor's own
                // exception as the cause.
                throw new IllegalStateException("Error reading key " + key + " of " + c.getName(), e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            // Reached when no method or field matches the key.
            throw new IllegalArgumentException("Unknown key " + key + " on " + c.getName());
        }

        public static void takeValueForKey(Object object, Object value, String key) {
            String cap = Character.toUpperCase(key.charAt(0)) + key.substring(1);
            Class<?> c = object.getClass();
            try {
                // Matches by name and a single parameter only, so a value of the wrong type makes
                // Method.invoke throw IllegalArgumentException.
                for (String name : new String[] { "set" + cap, "_set" + cap }) {
                    Method m = _method(c, name, 1);
                    if (m != null) {
                        m.invoke(object, value);
                        return;
                    }
                }
                Field f = _field(c, key, cap);
                if (f != null) {
                    f.set(object, value);
                    return;
                }
            } catch (InvocationTargetException e) {
                throw new IllegalStateException("Error setting key " + key + " of " + c.getName(), e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            throw new IllegalArgumentException("Unknown key " + key + " on " + c.getName());
        }

        private static Method _method(Class<?> c, String name, int parameterCount) {
            // Searches public methods, inherited ones included, and returns the first one with
            // this name and parameter count.
            for (Method m : c.getMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == parameterCount) {
                    m.trySetAccessible();
                    return m;
                }
            }
            return null;
        }

        private static Field _field(Class<?> c, String key, String cap) {
            // Reading and writing try the fields in the same order; getField sees only public
            // fields, inherited ones included.
            for (String name : new String[] { "_" + key, "_is" + cap, key, "is" + cap }) {
                try {
                    Field f = c.getField(name);
                    f.trySetAccessible();
                    return f;
                } catch (NoSuchFieldException e) {
                    // next name
                }
            }
            return null;
        }
    }
}
