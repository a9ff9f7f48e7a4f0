package com.fenrenor.XAPlugin.video.player.utils;

import java.util.Locale;

/**
 * Player time texts.
 */
public class TimeUtils {

    /**
     * Milliseconds as "mm:ss", or "h:mm:ss" from one hour on; negative values count as 0.
     */
    public static String stringForTime(long timeMs) {
        long totalSeconds = Math.max(0, timeMs) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        // Under an hour, minutes are padded to two digits. For example, 65,000 ms gives "01:05".
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Seconds as "mm:ss" (minutes may exceed 59); negative values count as 0.
     */
    public static String stringForSecondsAndMinutes(long seconds) {
        long s = Math.max(0, seconds);
        // 3,725 seconds gives "62:05".
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
