/*
 * Loads typefaces from assets at fonts/<name>.ttf and caches them by name in a static map created
 * on first use, so each font is read from assets once. getTypeFace returns null if loading throws.
 */
package com.iqiyi.pui.util;

import android.content.Context;
import android.graphics.Typeface;

import java.io.File;
import java.util.HashMap;

public class FontTypeUtils {

    public static final String IQYHEITI_MEDIUM = "IQYHEITI-Medium";
    public static final String IQYHEITI_REGULAR = "IQYHEITI-Regular";
    public static final String IQYHEITI_BLACK = "IQYHEITI-Black";
    public static final String IQYHEITI_BOLD = "IQYHEITI-Bold";
    public static final String IQYHT_BLACK = "IQYHT-Black";
    public static final String IQYHT_BOLD = "IQYHT-Bold";
    public static final String IQYHT_MEDIUM = "IQYHT-Medium";
    public static final String IQYHT_REGULAR = "IQYHT-Regular";

    private FontTypeUtils() {}

    // 已加载字体的缓存
    private static HashMap<String, Typeface> localType;

    public static Typeface getTypeFace(Context context, String typeName) {
        try {
            // The map stays null until the first successful load.
            Typeface face = localType != null ? localType.get(typeName) : null;
            if (face == null) {
                face = Typeface.createFromAsset(context.getAssets(), "fonts" + File.separator + typeName + ".ttf");
                if (face != null) {
                    if (localType == null) {
                        localType = new HashMap<>();
                    }
                    localType.put(typeName, face);
                }
            }
            return face;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
