/*
 * Integer ad-callback codes for show, next and MRAID ad item events.
 */
package com.ixsatro.mobile.iqyplayer.utils;

public class ADCallback {
    public static final int AdCallbackShow  = 0;
    public static final int AdCallbackNext  = 1;
    public static final int ADCallbackMraidAdItem = 6;
}
