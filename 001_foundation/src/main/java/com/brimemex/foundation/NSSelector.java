package com.brimemex.foundation;

import java.io.Serializable;
import java.util.Arrays;

/**
 * A method name with its parameter types, to be looked up on a class or an object.
 *
 * @param <T> the type the method returns
 */
public class NSSelector<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String _name;
    private final Class<?>[] _parameterTypes;

    public NSSelector(String name) {
        if (name == null) {
            throw new IllegalArgumentException("A selector needs a name");
        }
        _name = name;
        _parameterTypes = new Class<?>[0];
    }

    public String name() {
        return _name;
    }

    public Class<?>[] parameterTypes() {
        return _parameterTypes.clone();
    }

    public boolean implementedByClass(Class<?> c) {
        try {
            c.getMethod(_name, _parameterTypes);
            return true;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    public boolean implementedByObject(Object object) {
        return object != null && implementedByClass(object.getClass());
    }

    /** Calls the method on the object with the given arguments. */
    @SuppressWarnings("unchecked")
    public T invoke(Object target, Object... arguments) throws ReflectiveOperationException {
        return (T) target.getClass().getMethod(_name, _parameterTypes).invoke(target, arguments);
    }

    @Override
    public String toString() {
        return "NSSelector " + _name + Arrays.toString(_parameterTypes);
    }
}
