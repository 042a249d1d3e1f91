package com.brimemex.foundation.util;

import com.brimemex.foundation.NSArray;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists for the collection serialization tests: a new list on each call, no nulls, elements of one
 * comparable type (TreeSet) and no "DummyObject" (the tests add it as a change).
 */
public class ArrayData {

    public static ArrayList<Integer> Integers(int count) {
        ArrayList<Integer> list = new ArrayList<>(count);
        for (int i = 0; i < count; i++)
            list.add(i * 1000003 - count * 500000);
        return list;
    }

    public static ArrayList<BigDecimal> BigDecimals(int count) {
        ArrayList<BigDecimal> list = new ArrayList<>(count);
        for (int i = 0; i < count; i++)
            list.add(BigDecimal.valueOf(i * 7919L - 250000L, i % 12));
        return list;
    }

    public static ArrayList<String> TimeZoneStrings() {
        return list("GMT", "UTC", "Europe/Paris", "Europe/London", "Europe/Berlin", "Europe/Moscow", "America/Los_Angeles",
                "America/New_York", "America/Sao_Paulo", "America/St_Johns", "Asia/Tokyo", "Asia/Kolkata", "Asia/Kathmandu",
                "Australia/Sydney", "Australia/Adelaide", "Pacific/Auckland", "Pacific/Honolulu", "Africa/Cairo", "Indian/Reunion",
                "Pacific/Tahiti");
    }

    /** Markup, quotes, whitespace that parsers change, and a character XML 1.0 cannot carry. */
    public static ArrayList<String> EscapeStrings() {
        return list("<tag>", "a & b", "\"quoted\"", "'single'", "tab\there", "line\nfeed", "carriage\rreturn", "crlf\r\n",
                "back\\slash", "]]>", "  spaces around  ", "", "&amp; &#13; &lt;", "\u0000nul");
    }

    public static ArrayList<String> simpleStrings() {
        return list("apple", "banana", "cherry", "date", "elderberry", "fig", "grape", "kiwi", "lemon", "mango");
    }

    /** Letters, digits, punctuation and spaces mixed in one string. */
    public static ArrayList<String> mixedStrings() {
        return list("abc123", "Hello, World!", "MiXeD CaSe", "x-y_z.w", "12.50%", "#1 @home", "tab\tand space", "(a+b)*c=d",
                "CamelCase42", "42 is the answer");
    }

    public static ArrayList<String> unicodeInStrings() {
        return list("caf\u00e9", "\u65e5\u672c\u8a9e", "\u041f\u0440\u0438\u0432\u0435\u0442", "\u0395\u03bb\u03bb\u03ac\u03b4\u03b1",
                "\u0627\u0644\u0639\u0631\u0628\u064a\u0629", "smile \ud83d\ude00", "\u20ac 100", "na\u00efve r\u00e9sum\u00e9");
    }

    public static NSArray toNSArray(ArrayList list) {
        return new NSArray(list.toArray());
    }

    private static ArrayList<String> list(String... strings) {
        return new ArrayList<>(Arrays.asList(strings));
    }
}
