/*
 * Holds a serializable Integer for the proxy tests and defines equality by comparing toString
 * text.
 */
package com.brimemex.foundation.xmlserialization;

import java.io.Serializable;

class ProxyInterfaceImplemented implements ProxyInterface, Serializable {

    private static final long serialVersionUID = 2921248978501254298L;

    private Integer internalVar;

    public Object internalValue() {
        return internalVar;
    }

    public void setInternalValue(Integer i) {
        internalVar = i;
    }

    @Override
    public String toString() {
        return "ProxyInterfaceImplemented: " + internalVar;
    }

    @Override
    public boolean equals(Object x) {
        // A null argument passes the cast but then throws NullPointerException on toString; a
        // non-ProxyInterface argument throws ClassCastException.
        ProxyInterface otherObject = (ProxyInterface)x;
        return this.toString().equals(otherObject.toString());
    }
}
