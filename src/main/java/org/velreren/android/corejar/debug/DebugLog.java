package org.velreren.android.corejar.debug;

import android.util.Log;

/**
 * Debug log of the app. Lines are written only in debug mode; their parts are joined (a
 * Throwable part gives its stack trace) and also handed to the registered redirections.
 */
public final class DebugLog {
    /**
     * volatile so that a setIsDebug call on one thread is seen by loggers on other threads.
     */
    private static volatile boolean sIsDebug = false;

    private DebugLog() {
    }

    public static boolean isDebug() {
        return sIsDebug;
    }

    public static void setIsDebug(boolean debug) {
        sIsDebug = debug;
    }

    public static void v(String tag, Object... msg) {
        print(Log.VERBOSE, tag, msg);
    }

    public static void d(String tag, Object... msg) {
        print(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, Object... msg) {
        print(Log.INFO, tag, msg);
    }

    public static void w(String tag, Object... msg) {
        print(Log.WARN, tag, msg);
    }

    public static void e(String tag, Object... msg) {
        print(Log.ERROR, tag, msg);
    }

    public static void log(String tag, Object... msg) {
        print(Log.DEBUG, tag, msg);
    }

    private static void print(int priority, String tag, Object... msg) {
        // Off by default, so nothing is joined, logged or redirected until setIsDebug(true).
        if (!sIsDebug) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        // A lone null argument arrives as a null array and logs an empty line; a null element
        // prints as "null".
        if (msg != null) {
            for (Object o : msg) {
                sb.append(o instanceof Throwable ? Log.getStackTraceString((Throwable) o) : String.valueOf(o));
            }
        }
        String content = sb.toString();
        // Logcat gets a fallback tag, but the redirections get the tag as passed, which may be
        // null.
        Log.println(priority, tag == null ? "DebugLog" : tag, content);
        RedirectionManager.getInstance().redirectToAll(tag, content);
    }
}
