/*
 * Stand-in for the host's Enterprise Objects framework (EOControl). See the README.
 */
package com.brimemex.eocontrol;

import com.brimemex.foundation.NSSelector;

import java.util.regex.Pattern;

/**
 * key operator value. Through a to-many relationship the object matches when any element does.
 * A missing (null) attribute satisfies only {@code = null}, and {@code <> null} only a present one,
 * as in the database the finders were written for. In like patterns {@code *} is any run and
 * {@code ?} one character; the whole value must match.
 */
public class EOKeyValueQualifier extends EOQualifier {

    private final String key;
    private final NSSelector operator;
    private final Object value;

    public EOKeyValueQualifier(String key, NSSelector operator, Object value) {
        this.key = key;
        this.operator = operator;
        this.value = value;
    }

    @Override
    public boolean evaluateWithObject(Object object) {
        for (Object v : valuesForKeyPath(object, key)) {
            if (matches(v)) {
                return true;
            }
        }
        return false;
    }

    private boolean matches(Object v) {
        if (value == null) {
            return operator == QualifierOperatorEqual ? v == null : operator == QualifierOperatorNotEqual && v != null;
        }
        if (v == null) {
            return false;
        }
        if (operator == QualifierOperatorEqual || operator == QualifierOperatorNotEqual) {
            return sameValues(v, value) == (operator == QualifierOperatorEqual);
        }
        if (operator == QualifierOperatorLike || operator == QualifierOperatorCaseInsensitiveLike) {
            StringBuilder regex = new StringBuilder();
            for (char c : value.toString().toCharArray()) {
                regex.append(c == '*' ? ".*" : c == '?' ? "." : Pattern.quote(String.valueOf(c)));
            }
            int flags = operator == QualifierOperatorLike ? Pattern.DOTALL : Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE;
            return Pattern.compile(regex.toString(), flags).matcher(v.toString()).matches();
        }
        int c = compareValues(v, value);
        if (operator == QualifierOperatorLessThan) {
            return c < 0;
        }
        if (operator == QualifierOperatorLessThanOrEqualTo) {
            return c <= 0;
        }
        if (operator == QualifierOperatorGreaterThan) {
            return c > 0;
        }
        if (operator == QualifierOperatorGreaterThanOrEqualTo) {
            return c >= 0;
        }
        throw new IllegalArgumentException("Unknown qualifier operator: " + operator);
    }
}
