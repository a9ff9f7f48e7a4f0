package com.ixsatro.businessui.lib.components.player.controller.gesture;

import android.content.Context;
import android.provider.Settings;

/** Reads the system screen brightness (0 to 255). */
public class BrightnessHelper {
    private final Context mContext;

    public BrightnessHelper(Context context) {
        // Keeps the application context when there is one, so a long-lived helper does not hold an
        // activity.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The system brightness, or 128 when it cannot be read. */
    public int getBrightness() {
        return Settings.System.getInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
    }
}
