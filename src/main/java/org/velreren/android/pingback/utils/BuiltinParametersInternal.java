package org.velreren.android.pingback.utils;

import android.os.Build;

import java.util.UUID;

/**
 * Parameters the library knows by itself: device model, OS version and the id of this run (de).
 */
public final class BuiltinParametersInternal {
    private static final String SESSION_ID = UUID.randomUUID().toString().replace("-", "");

    private BuiltinParametersInternal() {
    }

    public static String model() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public static String osv() {
        return Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
    }

    /**
     * One id per process start, shared by all pingbacks of the run.
     */
    public static String de() {
        return SESSION_ID;
    }
}
