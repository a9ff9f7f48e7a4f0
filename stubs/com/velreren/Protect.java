package com.velreren;

import android.content.Context;

/**
 * Stand-in for the protect library (com.velreren.Protect), a native security library (JNI, no
 * registry serves it) that signs fingerprint requests and probes the device. Without it nothing
 * is probed or signed: every answer is empty (or false).
 */
public final class Protect {
    /** The library version this stand-in answers for. */
    private static final int VERSION = 72;

    private Protect() {
    }

    public static int getVersion() {
        return VERSION;
    }

    public static String getClearDetect(Context context, boolean aes) {
        return "";
    }

    public static String getQdsf(Context context, long cacheValidityPeriod, String text) {
        return "";
    }

    public static String getDFInterface5() {
        return "";
    }

    public static boolean getDFInterface6(byte[] config) {
        return false;
    }

    public static String getDFInterface6(String config) {
        return "";
    }

    public static boolean getDFInterface7() {
        return false;
    }

    public static String getExtraProps(Context context) {
        return "";
    }

    public static String degradeCoreProps(Context context) {
        return "";
    }

    public static String getCoreProps(Object object) {
        return "";
    }

    public static String getValueByKey(String key) {
        return "";
    }
}
