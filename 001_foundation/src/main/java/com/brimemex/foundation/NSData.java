/*
 * Holds its bytes in a private array that the constructor and bytes() each copy, so a built NSData
 * cannot be changed from outside; equality and hashing follow the content.
 */
package com.brimemex.foundation;

import java.io.Serializable;
import java.util.Arrays;

/** An immutable run of bytes. */
public class NSData implements Serializable {

    private static final long serialVersionUID = 1L;

    private final byte[] _bytes;

    public NSData() {
        this(new byte[0]);
    }

    public NSData(byte[] bytes) {
        // null becomes an empty run of bytes.
        _bytes = bytes == null ? new byte[0] : bytes.clone();
    }

    /** A copy of the bytes. */
    public byte[] bytes() {
        return _bytes.clone();
    }

    public int length() {
        return _bytes.length;
    }

    @Override
    public boolean equals(Object object) {
        return object instanceof NSData && Arrays.equals(_bytes, ((NSData) object)._bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(_bytes);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("<");
        for (int i = 0; i < _bytes.length; i++) {
            // Prints hex pairs in groups of four bytes: bytes 1 to 6 print as <01020304 0506>.
            sb.append(i > 0 && i % 4 == 0 ? " " : "").append(String.format("%02x", _bytes[i]));
        }
        return sb.append('>').toString();
    }
}
