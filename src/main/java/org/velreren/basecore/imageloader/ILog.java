package org.velreren.basecore.imageloader;

import android.util.Log;

/**
 * Log of the image loader; lines are written when sDebug is on and their level reaches the log
 * level (android.util.Log priorities).
 */
public final class ILog {
    public static boolean sDebug = false;
    private static int sLogLevel = Log.VERBOSE;

    private ILog() {
    }

    public static void setLogLevel(int logLevel) {
        sLogLevel = logLevel;
    }

    private static void print(int priority, String tag, Object... msg) {
        if (!sDebug || priority < sLogLevel) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (Object o : msg) {
            sb.append(o instanceof Throwable ? Log.getStackTraceString((Throwable) o) : String.valueOf(o));
        }
        Log.println(priority, tag, sb.toString());
    }

    public static void v(String tag, Object... msg) {
        print(Log.VERBOSE, tag, msg);
    }

    public static void d(String msg) {
        print(Log.DEBUG, "ImageLoader", msg);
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
}
