package org.velreren.video.router.utils;

import android.util.Log;

/**
 * The router's log (debug lines only in debug builds).
 */
public final class LogUtils {
    private static volatile boolean sDebug;

    private LogUtils() {
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static void d(String tag, String msg) {
        if (sDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    /**
     * Errors are logged whatever the debug flag says. String.valueOf turns a null message into
     * "null".
     */
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
