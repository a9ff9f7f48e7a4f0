package com.velreren.security.fingerprint;

import android.content.Context;

import com.velreren.Protect;

/**
 * Static pass-through to com.velreren.Protect. Each method forwards its arguments unchanged and
 * returns Protect's result as is, so callers depend on this class rather than on Protect.
 */
public class ProtectWrapper {

    public static String getDFInterface5() {
        return Protect.getDFInterface5();
    }

    public static boolean getDFInterface6(byte[] argBytes) {
        return Protect.getDFInterface6(argBytes);
    }

    public static boolean getDFInterface7() {
        return Protect.getDFInterface7();
    }

    public static String getExtraProps(Context context) {
        return Protect.getExtraProps(context);
    }

    public static String degradeCoreProps(Context context) {
        return Protect.degradeCoreProps(context);
    }

    public static String getCoreProps(Object object) {
        return Protect.getCoreProps(object);
    }

    public static String getQdsf(Context context, long cacheValidityPeriod, String newDfp) {
        return Protect.getQdsf(context, cacheValidityPeriod, newDfp);
    }
}
