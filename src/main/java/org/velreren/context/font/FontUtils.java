package org.velreren.context.font;

import java.util.HashMap;
import java.util.Map;

/**
 * Font sizes of the base font levels ("base_font_size_3-2" ...) for the user's font size
 * setting.
 */
public final class FontUtils {

    public enum FontSizeType {
        STANDARD, LARGE, EXTRA_LARGE
    }

    private static final FontSizeType sFontType = FontSizeType.STANDARD;
    /**
     * Each array holds the standard, large and extra-large size, indexed by FontSizeType ordinal,
     * so the enum order and the put argument order must match. Filled once at class init and only
     * read afterwards.
     */
    private static final Map<String, float[]> SIZES = new HashMap<>();

    static {
        put("base_font_size_1", 10, 12, 14);
        put("base_font_size_1-1", 11, 13, 15);
        put("base_font_size_1-2", 11, 13, 16);
        put("base_font_size_2", 12, 14, 16);
        put("base_font_size_2-1", 13, 15, 17);
        put("base_font_size_2-2", 13, 16, 18);
        put("base_font_size_3", 14, 16, 19);
        put("base_font_size_3-1", 15, 17, 20);
        // Example: in LARGE mode this level reads index 1, giving 18.
        put("base_font_size_3-2", 16, 18, 21);
        put("base_font_size_4", 17, 19, 22);
        put("base_font_size_4-1", 17, 20, 23);
        put("base_font_size_4-2", 18, 21, 24);
        put("base_font_size_4-3", 19, 22, 25);
        put("base_font_size_5", 20, 23, 26);
        put("base_font_size_6", 22, 25, 28);
        put("base_font_size_6-1", 23, 26, 29);
        put("base_font_size_6-2", 24, 27, 30);
        put("base_font_size_7-2", 26, 29, 32);
        put("base_font_size_8", 28, 31, 34);
    }

    private static void put(String key, float standard, float large, float extraLarge) {
        SIZES.put(key, new float[]{standard, large, extraLarge});
    }

    private FontUtils() {
    }

    public static FontSizeType getFontType() {
        return sFontType;
    }

    /**
     * Size in dp of a base font level; unknown levels take base_font_size_2-2.
     */
    public static float getDpFontSizeByKey(String key) {
        float[] sizes = SIZES.get(key);
        if (sizes == null) {
            // A null or unknown key falls back here, giving 13, 16 or 18.
            sizes = SIZES.get("base_font_size_2-2");
        }
        return sizes[sFontType.ordinal()];
    }

    /**
     * Picks one of the three sizes by the font size setting.
     */
    public static float getDpFontSizeByValue(float standard, float large, float extraLarge) {
        switch (sFontType) {
            case LARGE:
                return large;
            case EXTRA_LARGE:
                return extraLarge;
            default:
                return standard;
        }
    }
}
