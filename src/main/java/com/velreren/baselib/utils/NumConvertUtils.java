package com.velreren.baselib.utils;

/**
 * Numbers from text (or any object's text) with a fallback for what doesn't parse.
 */
public final class NumConvertUtils {

    private NumConvertUtils() {
    }

    public static int parseInt(String s) {
        return parseInt(s, 0);
    }

    public static int parseInt(String s, int defaultValue) {
        if (s == null) {
            return defaultValue;
        }
        try {
            // Surrounding whitespace is trimmed, so " 42 " gives 42; a decimal, an overflowing
            // value or empty text gives the default.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int parseInt(Object o, int defaultValue) {
        // Any object is parsed by its text, so an Integer 7 gives 7 but a Double 7.0 ("7.0") gives
        // the default.
        return o == null ? defaultValue : parseInt(String.valueOf(o), defaultValue);
    }

    public static int toInt(String s, int defaultValue) {
        return parseInt(s, defaultValue);
    }

    public static long parseLong(String s, long defaultValue) {
        if (s == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long toLong(String s, long defaultValue) {
        return parseLong(s, defaultValue);
    }
}
