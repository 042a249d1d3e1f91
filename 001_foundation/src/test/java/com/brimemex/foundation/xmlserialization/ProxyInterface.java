/*
 * Declares what a proxied test object exposes: an Integer value, its text and equality.
 */
package com.brimemex.foundation.xmlserialization;

interface ProxyInterface {
    Object internalValue();
    void setInternalValue(Integer i);
    String toString();
    boolean equals(Object x);
}
