/*
 * Converts any object to int or long by parsing its String.valueOf text, returning the caller's
 * default for null or unparsable input.
 */
package com.velreren.switcher.util;

public class ConvertUtil {
    /**
     * "12" gives 12, while 12.5 or "abc" give the default because decimal text fails to parse.
     */
    public static int toInt(Object obj, int defaultValue) {
        if (obj == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(String.valueOf(obj));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long toLong(Object obj, long defaultValue) {
        if (obj == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(String.valueOf(obj));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
