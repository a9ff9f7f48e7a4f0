package com.iqiyi.passportsdk.model;

import android.content.Context;

/**
 * The application context the host hands to the SDK before init.
 */
public final class PsdkStatic {
    /**
     * Null until the host sets it; an Activity stored here would stay alive as long as the class.
     */
    public static Context sAppContext;

    private PsdkStatic() {
    }
}
