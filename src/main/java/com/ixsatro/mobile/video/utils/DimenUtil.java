package com.ixsatro.mobile.video.utils;

import android.content.Context;

/**
 * Unit conversion for views.
 */
public class DimenUtil {

    /**
     * Returns the same value as ScreenUtils.dip2px, to which it only delegates.
     */
    public static int dp2px(Context context, float dp) {
        return ScreenUtils.dip2px(context, dp);
    }
}
