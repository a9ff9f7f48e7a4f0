package com.ixsatro.mobile.video.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * The app's colour helpers: those of the base library (parseRgba, getColorWithAlpha) plus
 * resource lookup.
 */
public class ColorUtils extends com.ixsatro.base.util.ColorUtils {

    public static int getColor(Context context, Integer colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
