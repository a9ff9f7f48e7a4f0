package com.braravex.commonlib.util;

import android.content.Context;

import java.util.Locale;

public class StrUtil {
    /** Lower case of s; null stays null. */
    public static String toLower(String s) {
        // Locale.ROOT gives the same result on every device locale, e.g. "I" stays "i" under
        // Turkish.
        return s == null ? null : s.toLowerCase(Locale.ROOT);
    }

    /** The integer in s (surrounding blanks allowed), or 0 when s holds none. */
    public static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }
}
