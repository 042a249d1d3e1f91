package com.brimemex.foundation;

/** A range whose location and length can be changed; each change is checked as the constructor does. */
public class NSMutableRange extends NSRange {

    private static final long serialVersionUID = 1L;

    public NSMutableRange() {
    }

    public NSMutableRange(int location, int length) {
        super(location, length);
    }

    public NSMutableRange(NSRange range) {
        super(range);
    }

    public void setLocation(int location) {
        _check(location, _length);
        _location = location;
    }

    public void setLength(int length) {
        _check(_location, length);
        _length = length;
    }
}
