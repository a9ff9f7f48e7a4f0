package com.ixsatro.mobile.video.sportAd;

import android.os.Build;

/**
 * The WebView user agent, read once on the splash page; ad requests and the app's web pages send
 * it (SportAdUtils.getAppUserAgent).
 */
public class SystemUtil {
    /**
     * Empty means not read yet. getAppUserAgent fills it on first use.
     */
    public static String USER_AGENT = "";

    /** The device model (dev_ua of the ad and code requests). */
    public static String getSystemModel() {
        return Build.MODEL;
    }
}
