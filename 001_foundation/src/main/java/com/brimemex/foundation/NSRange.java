/*
 * Holds a location and a length checked on construction, and NSMutableRange reuses the same check
 * on each setter. Ends are computed in long so a range reaching 2^31 compares correctly, while
 * maxRange keeps the int sum. fromString reads back what toString writes.
 */
package com.brimemex.foundation;

import java.io.Serializable;

/**
 * A range of indexes: a location and a length, both positive, whose end may reach
 * Integer.MAX_VALUE + 1.
 */
public class NSRange implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    /**
     * Built by the no-argument constructor, so it is {0, 0}.
     */
    public static final NSRange ZeroRange = new NSRange();

    protected int _location;
    protected int _length;

    public NSRange() {
    }

    public NSRange(int location, int length) {
        _check(location, length);
        _location = location;
        _length = length;
    }

    public NSRange(NSRange range) {
        this(range.location(), range.length());
    }

    static void _check(int location, int length) {
        // The long cast keeps the sum from wrapping: {Integer.MAX_VALUE, 1} ends at 2^31 and is
        // allowed, while length 2 is rejected.
        if (location < 0 || length < 0 || (long) location + length > 1L + Integer.MAX_VALUE) {
            throw new IllegalArgumentException("Invalid range {" + location + ", " + length + "}");
        }
    }

    public int location() {
        return _location;
    }

    public int length() {
        return _length;
    }

    /** location + length in int arithmetic (wraps for a range ending at 2^31). */
    public int maxRange() {
        return _location + _length;
    }

    /**
     * Used by every comparison so a range ending at 2^31 does not wrap negative as maxRange does.
     */
    private long end() {
        return (long) _location + _length;
    }

    public boolean isEmpty() {
        return _length == 0;
    }

    public boolean containsLocation(int location) {
        // Half-open: {2, 3} contains 2, 3 and 4 but not 5, and an empty range contains nothing.
        return location >= _location && location < end();
    }

    public boolean isEqualToRange(NSRange range) {
        return range != null && range._location == _location && range._length == _length;
    }

    public boolean isSubrangeOfRange(NSRange range) {
        return _location >= range._location && end() <= range.end();
    }

    public boolean intersectsRange(NSRange range) {
        // Strict comparisons mean ranges that only touch, such as {0, 2} and {2, 3}, do not
        // intersect.
        return range != null && range.end() > _location && end() > range._location;
    }

    @Override
    public boolean equals(Object object) {
        return object instanceof NSRange && isEqualToRange((NSRange) object);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields equals compares, so equal ranges hash alike.
        return 31 * _location + _length;
    }

    @Override
    public Object clone() {
        try {
            // Both fields are ints, so the shallow copy from Object.clone is a full copy.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
    }

    @Override
    public String toString() {
        return "{" + _location + ", " + _length + "}";
    }

    /** Parses the form written by toString, "{location, length}". */
    public static NSRange fromString(String string) {
        String s = string == null ? "" : string.trim();
        int comma = s.indexOf(',');
        if (!s.startsWith("{") || !s.endsWith("}") || comma < 0) {
            throw new IllegalArgumentException("Invalid range string: " + string);
        }
        try {
            // Trimming each part lets "{ 3 , 4 }" give {3, 4}; the constructor still validates, so
            // "{-1, 2}" throws IllegalArgumentException.
            return new NSRange(Integer.parseInt(s.substring(1, comma).trim()),
                    Integer.parseInt(s.substring(comma + 1, s.length() - 1).trim()));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Invalid range string: " + string, e);
        }
    }
}
