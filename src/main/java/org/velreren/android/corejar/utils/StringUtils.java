package org.velreren.android.corejar.utils;

/**
 * Text helpers of the core library.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * Null, "" and the text "null" count as empty.
     */
    public static boolean isEmpty(String s) {
        // The check ignores case, so "NULL" and "Null" are empty too.
        return s == null || s.length() == 0 || "null".equalsIgnoreCase(s);
    }
}
