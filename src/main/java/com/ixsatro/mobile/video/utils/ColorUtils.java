package com.ixsatro.mobile.video.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.ixsatro.mobile.video.SSApplication;

/**
 * The app's colour helpers: those of the base library (parseRgba, getColorWithAlpha) plus
 * resource lookup and the parsing of server colour strings.
 */
public class ColorUtils extends com.ixsatro.base.util.ColorUtils {

    /**
     * colorRes is unboxed here, so a null Integer throws NullPointerException.
     */
    public static int getColor(Context context, Integer colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /** A colour resource, read through the application context. */
    public static int getColorRes(int colorRes) {
        // Resolved against the application context, so an activity's theme does not apply.
        return ContextCompat.getColor(SSApplication.mSSAphoneApp, colorRes);
    }

    /** A server colour ("#RRGGBB", "#AARRGGBB", with or without the '#'); defaultColor when empty or not a colour. */
    public static int parseColor(String color, int defaultColor) {
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        try {
            // A '#' is always prefixed, so a name like "red" becomes "#red" and falls back to the
            // default, unlike ColorCheckUtils.
            return Color.parseColor(color.charAt(0) == '#' ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }

    /** One stop of a ';'-separated gradient list, such as "D2D2D2". */
    public static int parseColors(String color, int defaultColor) {
        // Trimmed because stops split from a ';' list may carry spaces, e.g. " D2D2D2".
        return parseColor(color == null ? null : color.trim(), defaultColor);
    }

    /** A title background: a rounded rectangle filled with the colour (see {@link #getColor}). */
    public static GradientDrawable createShapeDrawable(Context context, Integer color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // The corner radius is 2dp, converted to pixels for this context.
        drawable.setCornerRadius(ScreenUtils.dip2px(context, 2));
        drawable.setColor(getColor(context, color));
        return drawable;
    }
}
