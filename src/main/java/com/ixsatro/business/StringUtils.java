package com.ixsatro.business;

import android.text.TextUtils;

/**
 * String checks and conversions for server values.
 */
public class StringUtils {

    /**
     * Null, empty and the literal "null" (any case, surrounding blanks ignored) count as empty.
     */
    public static boolean isEmptyOrNull(String str) {
        // isEmpty runs first so trim never sees null; a string of blanks such as "   " is not
        // empty here.
        return TextUtils.isEmpty(str) || "null".equalsIgnoreCase(str.trim());
    }

    /**
     * The trimmed string as an int, or 0 when it is empty or not a number.
     */
    public static int parseInt(String str) {
        if (isEmptyOrNull(str)) {
            return 0;
        }
        try {
            // " 42 " gives 42; "4.5" and "3000000000" give 0.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
