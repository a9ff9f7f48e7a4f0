package com.ixsatro.mobile.video.sportAd;

/**
 * The WebView user agent, read once on the splash page; ad requests and the app's web pages send
 * it (SportAdUtils.getAppUserAgent).
 */
public class SystemUtil {
    public static String USER_AGENT = "";
}
