package org.zalmerix.application.common.utilities;

import com.brimemex.eocontrol.EOKeyValueQualifier;
import com.brimemex.eocontrol.EOQualifier;
import com.brimemex.foundation.NSArray;

/**
 * key IN values: true when the key's value equals one of the values; an empty list matches nothing.
 */
public class InQualifier extends EOQualifier {

    private final String key;
    private final NSArray values;

    public InQualifier(String key, NSArray values) {
        this.key = key;
        this.values = values;
    }

    @Override
    public boolean evaluateWithObject(Object object) {
        for (Object value : values) {
            if (new EOKeyValueQualifier(key, QualifierOperatorEqual, value).evaluateWithObject(object)) {
                return true;
            }
        }
        return false;
    }
}
