/*
 * Compile-time constants for the package: three strings and one int, DEBUGE, set to 0.
 */
package com.ixsatro.mobile.video.RSEngine;

public class   RSMacros {
    public static final String  JK_VERSION = "v1.0.0";
    public static final String  APP_VERSION = "7.4.0";
    public static final String  CHANNEL_ID = "2000001";
    public static final int     DEBUGE = 0;
}
