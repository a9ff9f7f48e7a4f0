package com.ixsatro.mobile.video.utils;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

/**
 * Whether the screen has a cutout (notch) where content would be hidden.
 */
public class CutoutCompat {

    public static boolean hasCutout(Activity activity) {
        // DisplayCutout exists only from API 28, so older systems always report no cutout.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        // The insets are null until the decor view is attached, so an early call reports no
        // cutout.
        if (insets == null) {
            return false;
        }
        DisplayCutout cutout = insets.getDisplayCutout();
        return cutout != null && !cutout.getBoundingRects().isEmpty();
    }
}
