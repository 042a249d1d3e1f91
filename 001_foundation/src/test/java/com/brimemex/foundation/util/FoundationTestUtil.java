package com.brimemex.foundation.util;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Boundary values and generated data for the serialization tests. No array holds null, and the
 * floating-point values hold no NaN, as the primitive tests compare with ==.
 */
public class FoundationTestUtil {

    public static final Integer[] Integer_Values = {Integer.MIN_VALUE, Integer.MIN_VALUE + 1, -1, 0, 1, Integer.MAX_VALUE - 1, Integer.MAX_VALUE};

    public static final Long[] Long_Values = {Long.MIN_VALUE, Long.MIN_VALUE + 1, -1L, 0L, 1L, Long.MAX_VALUE - 1, Long.MAX_VALUE};

    public static final Short[] Short_Values = {Short.MIN_VALUE, (short) (Short.MIN_VALUE + 1), (short) -1, (short) 0, (short) 1,
            (short) (Short.MAX_VALUE - 1), Short.MAX_VALUE};

    public static final Byte[] Byte_Values = {Byte.MIN_VALUE, (byte) (Byte.MIN_VALUE + 1), (byte) -1, (byte) 0, (byte) 1,
            (byte) (Byte.MAX_VALUE - 1), Byte.MAX_VALUE};

    public static final Double[] Double_Values = {-Double.MAX_VALUE, Double.MAX_VALUE, -Double.MIN_VALUE, Double.MIN_VALUE, -0.0, 0.0,
            -1.0, 1.0, Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY};

    public static final Float[] Float_Values = {-Float.MAX_VALUE, Float.MAX_VALUE, -Float.MIN_VALUE, Float.MIN_VALUE, -0.0f, 0.0f,
            -1.0f, 1.0f, Float.NEGATIVE_INFINITY, Float.POSITIVE_INFINITY};

    public static final Character[] Character_Values = {'\u0000', '\u0001', 'A', 'z', '0', ' ', '\u007f', '\u00ff', '\u0100', '\uffff'};

    /** Markup characters, accented and currency signs, lone surrogates and a non-character. */
    public static final Character[] Character_Values_Special = {'<', '>', '&', '"', '\'', '\u00e9', '\u20ac', '\ud800', '\udfff', '\ufffe'};

    public static final Character[] Character_Escape_Sequences = {'\b', '\t', '\n', '\f', '\r', '\"', '\'', '\\'};

    public static final BigDecimal[] BigDecimal_Values = {BigDecimal.ZERO, BigDecimal.ONE, BigDecimal.TEN, new BigDecimal("-1.5"),
            new BigDecimal(Double.MAX_VALUE), new BigDecimal("1E-400"), new BigDecimal("-12345678901234567890.123456789012345678901")};

    public static final BigInteger[] BigInteger_Values = {BigInteger.ZERO, BigInteger.ONE, BigInteger.TEN,
            BigInteger.valueOf(Long.MIN_VALUE), BigInteger.valueOf(Long.MAX_VALUE),
            BigInteger.valueOf(Long.MAX_VALUE).add(BigInteger.ONE), new BigInteger("-" + "1234567890".repeat(10))};

    /**
     * A number drawn evenly from first to second, both included, in either order.
     */
    public static int randomNumberFromInterval(int first, int second) {
        long min = Math.min(first, second);
        long max = Math.max(first, second);
        return (int) (min + (long) (Math.random() * (max - min + 1)));
    }

    /**
     * count bytes from start, each step more than the one before, wrapping around.
     */
    public static byte[] createBytes(int count, int start, int step) {
        byte[] bytes = new byte[count];
        for (int i = 0; i < count; i++)
            bytes[i] = (byte) (start + i * step);
        return bytes;
    }

    /**
     * createBytes with the byte at index set to value.
     */
    public static byte[] createBytesWithSpecialValue(int count, int start, int step, int index, int value) {
        byte[] bytes = createBytes(count, start, step);
        bytes[index] = (byte) value;
        return bytes;
    }
}
