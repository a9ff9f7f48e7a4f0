/*
 * Stand-in for part of the ad SDK (an ad service that is not rebuilt): device facts the ad requests carry; there is no advertising id here.
 */
package com.norvabex.cupid.utils;

import android.content.Context;

public class DeviceInfo {
    public static String getAAID(Context p0) {
        return "";
    }

    public static boolean isAppInstalled(Context p0, String p1) {
        try {
            p0.getPackageManager().getPackageInfo(p1, 0);
            return true;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
