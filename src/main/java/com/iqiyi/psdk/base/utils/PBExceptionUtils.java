package com.iqiyi.psdk.base.utils;

import android.util.Log;

/**
 * Reports a caught throwable: into the SDK log, and with its stack trace in debug builds.
 */
public class PBExceptionUtils {
    private static final String TAG = "PBExceptionUtils--->";

    public static void printStackTrace(Throwable t) {
        printStackTrace(TAG, t);
    }

    public static void printStackTrace(String tag, Throwable t) {
        // A null throwable is ignored and logs nothing.
        if (t == null) {
            return;
        }
        // Only the throwable's text goes to the SDK log; the full trace goes to logcat in debug
        // builds only.
        PBLog.d(tag, String.valueOf(t));
        if (PBLog.isDebug()) {
            Log.w(tag, Log.getStackTraceString(t));
        }
    }
}
