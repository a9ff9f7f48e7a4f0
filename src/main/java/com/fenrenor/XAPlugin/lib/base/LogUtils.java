package com.fenrenor.XAPlugin.lib.base;

import android.util.Log;

/**
 * Plugin log lines, written to logcat.
 */
public class LogUtils {

    public static void info(String tag, String msg) {
        // A null message is written as the text "null".
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
