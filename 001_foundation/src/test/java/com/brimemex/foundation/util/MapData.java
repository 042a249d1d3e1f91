package com.brimemex.foundation.util;

import com.brimemex.foundation.NSDictionary;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Maps for the serialization tests, built from ArrayData's lists: a new map on each call, String
 * keys (TreeMap) that hold the value's text, no nulls and no "DummyObject" key.
 */
public class MapData {

    public static HashMap<String, Integer> Integers(int count) {
        return map(ArrayData.Integers(count));
    }

    public static HashMap<String, BigDecimal> BigDecimals(int count) {
        return map(ArrayData.BigDecimals(count));
    }

    public static HashMap<String, String> TimeZoneStrings() {
        return map(ArrayData.TimeZoneStrings());
    }

    public static HashMap<String, String> EscapeStrings() {
        return map(ArrayData.EscapeStrings());
    }

    public static HashMap<String, String> simpleStrings() {
        return map(ArrayData.simpleStrings());
    }

    public static HashMap<String, String> mixedStrings() {
        return map(ArrayData.mixedStrings());
    }

    public static HashMap<String, String> unicodeInStrings() {
        return map(ArrayData.unicodeInStrings());
    }

    public static NSDictionary toNSDictionary(HashMap map) {
        return new NSDictionary(map);
    }

    private static <V> HashMap<String, V> map(ArrayList<V> values) {
        HashMap<String, V> map = new HashMap<>();
        for (int i = 0; i < values.size(); i++)
            map.put(String.format("key%03d %s", i, values.get(i)), values.get(i));
        return map;
    }
}
