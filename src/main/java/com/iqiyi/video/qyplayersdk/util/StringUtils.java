package com.iqiyi.video.qyplayersdk.util;

import java.util.Locale;
import java.util.Map;

/**
 * The player SDK's string helpers; number conversion is left to NumConvertUtils.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isEmptyMap(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /**
     * Null-safe equality: two nulls are equal.
     */
    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Whether the text is one or more decimal digits.
     */
    public static boolean isNumber(String s) {
        if (isEmpty(s)) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9.
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static int parseInt(String s, int defaultValue) {
        return NumConvertUtils.parseInt(s, defaultValue);
    }

    public static long toLong(String s, long defaultValue) {
        return NumConvertUtils.toLong(s, defaultValue);
    }

    /**
     * A time in milliseconds as "m:ss", or "h:mm:ss" from one hour on.
     */
    public static String stringForTime(long timeMs) {
        // Negative times show as 0:00. For example, 3725000 ms is 3725 s, which gives 1:02:05, and
        // 65000 ms gives 1:05.
        long totalSeconds = Math.max(timeMs, 0) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        // Locale.US keeps the digits ASCII whatever the device locale.
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%d:%02d", minutes, seconds);
    }
}
