package com.heytap.mcssdk.utils;

import android.util.Log;

/**
 * Stand-in for the OPPO push SDK's log helper, an outside SDK that no registry serves: it writes
 * to the system log.
 */
public class LogUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
