package com.velreren.baselib.utils;

import org.velreren.android.corejar.debug.DebugLog;

/**
 * Caught exceptions that the code goes on after: written to the debug log.
 */
public final class TkExceptionUtils {

    private TkExceptionUtils() {
    }

    public static void printStackTrace(Throwable throwable) {
        // Only logs under the TkExceptionUtils tag; the throwable is never thrown again.
        DebugLog.e("TkExceptionUtils", throwable);
    }
}
