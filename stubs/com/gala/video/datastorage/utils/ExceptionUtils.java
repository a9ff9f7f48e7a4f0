/*
 * Stand-in for the TV app framework's exception helper, an outside library that no registry
 * serves: the exception is printed to the log.
 */
package com.gala.video.datastorage.utils;

import android.util.Log;

public final class ExceptionUtils {
    private ExceptionUtils() {
    }

    public static void printStackTrace(Exception e) {
        if (e != null) {
            Log.w("ExceptionUtils", Log.getStackTraceString(e));
        }
    }
}
