package com.qualafen.crashreporter.utils;

import android.util.Log;

/**
 * Debug log of the crash reporter, silent unless enabled.
 */
public class DebugLog {
    /**
     * Mutable process-wide switch; only d() checks it.
     */
    public static boolean enabled = false;

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }
}
