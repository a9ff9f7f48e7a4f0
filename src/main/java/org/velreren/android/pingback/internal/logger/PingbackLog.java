package org.velreren.android.pingback.internal.logger;

import android.util.Log;

import org.velreren.android.pingback.logger.IPingbackLogger;

/**
 * Log of the pingback library. The message parts are joined only when debug mode is on; a
 * Throwable part contributes its stack trace.
 */
public final class PingbackLog {
    /**
     * Volatile so a mode change on any thread takes effect on every logging thread.
     */
    private static volatile boolean sDebug = false;
    private static volatile IPingbackLogger sLogger = new IPingbackLogger() {
        @Override
        public void v(String tag, String msg) {
            Log.v(tag, msg);
        }

        @Override
        public void d(String tag, String msg) {
            Log.d(tag, msg);
        }

        @Override
        public void i(String tag, String msg) {
            Log.i(tag, msg);
        }

        @Override
        public void w(String tag, String msg) {
            Log.w(tag, msg);
        }

        @Override
        public void e(String tag, String msg) {
            Log.e(tag, msg);
        }
    };

    private PingbackLog() {
    }

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    /**
     * Logs of whole batches are written only in debug mode.
     */
    public static boolean isEnableDetailLog() {
        return sDebug;
    }

    /**
     * A null logger is ignored and the current one stays.
     */
    public static void setLogger(IPingbackLogger logger) {
        if (logger != null) {
            sLogger = logger;
        }
    }

    public static void v(String tag, Object... msg) {
        // The message is joined only when debug is on, so log calls cost little otherwise.
        if (sDebug) sLogger.v(tag, join(msg));
    }

    public static void d(String tag, Object... msg) {
        if (sDebug) sLogger.d(tag, join(msg));
    }

    public static void i(String tag, Object... msg) {
        if (sDebug) sLogger.i(tag, join(msg));
    }

    public static void w(String tag, Object... msg) {
        if (sDebug) sLogger.w(tag, join(msg));
    }

    /**
     * Errors are written also outside debug mode.
     */
    public static void e(String tag, Object... msg) {
        // No debug check: errors are written in every mode.
        sLogger.e(tag, join(msg));
    }

    private static String join(Object... msg) {
        StringBuilder sb = new StringBuilder();
        // A null array gives "", and a null part is written as "null".
        if (msg != null) {
            for (Object o : msg) {
                sb.append(o instanceof Throwable ? Log.getStackTraceString((Throwable) o) : String.valueOf(o));
            }
        }
        return sb.toString();
    }
}
