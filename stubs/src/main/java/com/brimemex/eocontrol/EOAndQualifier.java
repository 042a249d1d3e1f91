/*
 * Stand-in for the host's Enterprise Objects framework (EOControl). See the README.
 */
package com.brimemex.eocontrol;

import com.brimemex.foundation.NSArray;

/**
 * True when every qualifier of the list is; an empty list places no condition.
 */
public class EOAndQualifier extends EOQualifier {

    private final NSArray qualifiers;

    public EOAndQualifier(NSArray qualifiers) {
        this.qualifiers = qualifiers;
    }

    @Override
    public boolean evaluateWithObject(Object object) {
        for (Object qualifier : qualifiers) {
            if (!((EOQualifier) qualifier).evaluateWithObject(object)) {
                return false;
            }
        }
        return true;
    }
}
