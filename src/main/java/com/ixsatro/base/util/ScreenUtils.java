package com.ixsatro.base.util;

import android.content.Context;

/**
 * dp/px conversion and screen width from the context's display metrics.
 */
public class ScreenUtils {

    public static int dip2px(Context context, float dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds positive values to the nearest pixel: 10 dip at density 2.75 gives 28
        // px.
        return (int) (dip * scale + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        float scale = context.getResources().getDisplayMetrics().density;
        // 100 px at density 3 gives 33 dip.
        return (int) (px / scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
