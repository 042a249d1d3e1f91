package com.brimemex.foundation.xmlserialization;

import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Serializable invocation handler of the dynamic proxies in ProxyClassSerializationTest: every call
 * goes to the wrapped object.
 */
public class XMLSerializationTestProxy implements InvocationHandler, Serializable {

    private static final long serialVersionUID = 1L;

    private final Object target;

    public XMLSerializationTestProxy(Object target) {
        this.target = target;
    }

    /**
     * A proxy with all the interfaces of target's class.
     */
    public static Object newInstance(Object target) {
        return Proxy.newProxyInstance(target.getClass().getClassLoader(), target.getClass().getInterfaces(),
                new XMLSerializationTestProxy(target));
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
