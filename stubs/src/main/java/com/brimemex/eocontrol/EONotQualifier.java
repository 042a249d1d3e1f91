/*
 * Stand-in for the host's Enterprise Objects framework (EOControl). See the README.
 */
package com.brimemex.eocontrol;

public class EONotQualifier extends EOQualifier {

    private final EOQualifier qualifier;

    public EONotQualifier(EOQualifier qualifier) {
        this.qualifier = qualifier;
    }

    @Override
    public boolean evaluateWithObject(Object object) {
        return !qualifier.evaluateWithObject(object);
    }
}
