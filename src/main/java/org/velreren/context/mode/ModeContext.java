package org.velreren.context.mode;

import android.content.Context;

import java.util.Locale;

/**
 * Language and region mode of the app, from the system locale.
 */
public final class ModeContext {

    private ModeContext() {
    }

    /**
     * Taiwan mode: the system region is TW.
     */
    public static boolean isTaiwanMode() {
        // Looks at the region alone, whatever the language.
        return "TW".equalsIgnoreCase(Locale.getDefault().getCountry());
    }

    /**
     * Traditional Chinese: Hant script, or the TW, HK and MO regions.
     */
    public static boolean isTraditional() {
        Locale l = Locale.getDefault();
        // Other languages are never traditional, even in a TW region.
        if (!"zh".equals(l.getLanguage())) {
            return false;
        }
        String c = l.getCountry();
        // Example: zh_TW and zh_HK give true, zh_CN and zh_SG false.
        return "Hant".equals(l.getScript()) || "TW".equals(c) || "HK".equals(c) || "MO".equals(c);
    }

    /**
     * List mode (plain lists instead of cards) is used on small screens.
     */
    public static boolean isListMode(Context context) {
        return context != null && context.getResources().getConfiguration().smallestScreenWidthDp < 320;
    }

    /**
     * System language as "zh_CN", "en_US", ...
     */
    public static String getSysLangString() {
        Locale l = Locale.getDefault();
        // Without a country only the language is given, e.g. "en".
        return l.getCountry().isEmpty() ? l.getLanguage() : l.getLanguage() + "_" + l.getCountry();
    }
}
