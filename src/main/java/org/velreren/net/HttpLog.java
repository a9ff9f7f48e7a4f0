package org.velreren.net;

import android.util.Log;

/**
 * Log of the network stack: verbose and debug lines only while DEBUG is on, errors always.
 */
public class HttpLog {
    public static final String TAG = "HttpLog";
    /**
     * Gates v and d only; e always logs.
     */
    public static boolean DEBUG = false;

    public static void v(String format, Object... args) {
        if (DEBUG) {
            Log.v(TAG, format(format, args));
        }
    }

    public static void d(String format, Object... args) {
        if (DEBUG) {
            Log.d(TAG, format(format, args));
        }
    }

    public static void e(String format, Object... args) {
        Log.e(TAG, format(format, args));
    }

    public static void e(Throwable tr, String format, Object... args) {
        Log.e(TAG, format(format, args), tr);
    }

    private static String format(String format, Object... args) {
        // Without args the text is logged as is, so a '%' in it is not read as a format; a null
        // format gives "null".
        return args == null || args.length == 0 ? String.valueOf(format) : String.format(format, args);
    }
}
