/*
 * Gives the sort orders that NSArray._sort and sortUsingComparator apply. Each built-in constant
 * is one _Comparator, set up by element type, case rule and direction, and its compare reduces the
 * raw comparison to a sign, so callers see only -1, 0 or 1. Arguments of the wrong type, null
 * among them, raise the checked ComparisonException instead of ClassCastException.
 */
package com.brimemex.foundation;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Orders two objects. compare returns exactly -1 when the first sorts before the second, 0 when
 * they rank the same, else 1, and throws ComparisonException for arguments it cannot compare.
 */
public abstract class NSComparator {

    public static class ComparisonException extends Exception {
        private static final long serialVersionUID = 1L;

        public ComparisonException(String message) {
            super(message);
        }
    }

    public abstract int compare(Object object1, Object object2) throws ComparisonException;

    public static final NSComparator AscendingStringComparator = new _Comparator(String.class, false, false);
    public static final NSComparator DescendingStringComparator = new _Comparator(String.class, false, true);
    public static final NSComparator AscendingCaseInsensitiveStringComparator = new _Comparator(String.class, true, false);
    public static final NSComparator DescendingCaseInsensitiveStringComparator = new _Comparator(String.class, true, true);
    public static final NSComparator AscendingNumberComparator = new _Comparator(Number.class, false, false);
    public static final NSComparator DescendingNumberComparator = new _Comparator(Number.class, false, true);
    public static final NSComparator AscendingTimestampComparator = new _Comparator(Date.class, false, false);

    /** Built-in comparators of strings, numbers (by value) or dates (java.sql.Timestamp included). */
    private static class _Comparator extends NSComparator {
        /**
         * Both arguments must be instances of this type, and the type also picks the comparison
         * branch below.
         */
        private final Class<?> _type;
        private final boolean _ignoreCase;
        private final boolean _descending;

        _Comparator(Class<?> type, boolean ignoreCase, boolean descending) {
            _type = type;
            _ignoreCase = ignoreCase;
            _descending = descending;
        }

        @Override
        public int compare(Object object1, Object object2) throws ComparisonException {
            // isInstance is false for null, so a null argument also ends up here.
            if (!_type.isInstance(object1) || !_type.isInstance(object2)) {
                throw new ComparisonException("Cannot compare " + object1 + " and " + object2 + " as " + _type.getName());
            }
            int result;
            if (_type == String.class) {
                result = _ignoreCase ? ((String) object1).compareToIgnoreCase((String) object2)
                        : ((String) object1).compareTo((String) object2);
            } else if (_type == Number.class) {
                // Numbers of different classes compare by decimal value through their text:
                // Integer 10 against Double 9.5 gives 1.
                result = new BigDecimal(object1.toString()).compareTo(new BigDecimal(object2.toString()));
            } else {
                result = ((Date) object1).compareTo((Date) object2);
            }
            // signum clamps a result such as -2 from String.compareTo to -1, and descending then
            // flips it, so "a" against "c" gives 1 in the descending order.
            return _descending ? -Integer.signum(result) : Integer.signum(result);
        }
    }
}
