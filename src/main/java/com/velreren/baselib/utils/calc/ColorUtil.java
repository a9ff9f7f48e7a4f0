package com.velreren.baselib.utils.calc;

import android.graphics.Color;
import android.text.TextUtils;

public final class ColorUtil {

    private ColorUtil() {
    }

    /**
     * "#RRGGBB" or "#AARRGGBB" (the '#' may be left out); the default where it doesn't parse.
     */
    public static int parseColor(String color, int defaultColor) {
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        String c = color.trim();
        // Adds a missing '#', so "ff0000" parses as red.
        if (!c.startsWith("#")) {
            c = "#" + c;
        }
        try {
            // A colour name such as "red" gets a '#' too and so falls back to the default.
            return Color.parseColor(c);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }

    public static int parseColor(String color) {
        return parseColor(color, Color.TRANSPARENT);
    }

    /**
     * The color halfway between two colors, channel by channel.
     */
    public static int getMedianColor(int a, int b) {
        // Each channel is rounded down: alpha 255 and 0 give 127.
        return Color.argb((Color.alpha(a) + Color.alpha(b)) / 2, (Color.red(a) + Color.red(b)) / 2,
                (Color.green(a) + Color.green(b)) / 2, (Color.blue(a) + Color.blue(b)) / 2);
    }
}
