package com.ixsatro.mobile.video.utils;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * Colours that come from the server: used only when Android can parse them.
 */
public class ColorCheckUtils {

    /** The colour text when it parses ("#RRGGBB" / "#AARRGGBB" / a name), else the default. */
    public static String getColorStr(String color, String defaultColor) {
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        String c = color.trim();
        // Bare hex such as "FF0000" gets the '#' that Color.parseColor needs. Other text, such as
        // a colour name, is tried as it is.
        if (!c.startsWith("#") && c.matches("[0-9a-fA-F]{6}|[0-9a-fA-F]{8}")) {
            c = "#" + c;
        }
        try {
            Color.parseColor(c);
            // The normalised text is returned, not the caller's original.
            return c;
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }
}
