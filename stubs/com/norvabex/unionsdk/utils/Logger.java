/*
 * Stand-in for part of the ad SDK (an ad service that is not rebuilt): it loads and serves no ads.
 */
package com.norvabex.unionsdk.utils;

public class Logger {
    public static Object d(String p0, String p1) {
        return null;
    }

    public static Object e(String p0, Exception p1) {
        return null;
    }

    public static Object e(String p0) {
        return null;
    }

    public static Object d(String p0) {
        return null;
    }
}
