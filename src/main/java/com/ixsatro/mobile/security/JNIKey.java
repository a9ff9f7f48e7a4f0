/*
 * Declares native methods served by a library that is loaded once, when the class initializes.
 */
package com.ixsatro.mobile.security;

public class JNIKey {

    static {
        System.loadLibrary("ixsatro-sec-lib");
    }

    // 获取微信
    public static native String getWxAppId();
    public static native String getWxAppSecret();

    public static native boolean init();

}
