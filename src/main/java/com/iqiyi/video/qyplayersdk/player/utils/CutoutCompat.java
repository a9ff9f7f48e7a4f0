package com.iqiyi.video.qyplayersdk.player.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

/**
 * Whether the screen has a cutout (notch), and drawing into it in full screen. Only Android 9
 * (API 28) and later tell of cutouts; before that none is known.
 */
public final class CutoutCompat {
    /**
     * Chosen once at class load by API level; the full-screen enter and exit calls always go
     * through this instance.
     */
    private static final BaseCutout CUTOUT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
            ? new CutoutAndroidP() : new BaseCutout();

    private CutoutCompat() {
    }

    /**
     * Whether the window that shows the view has a cutout; false while the view is not attached.
     */
    public static boolean hasCutout(View view) {
        if (view == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = view.getRootWindowInsets();
            // Root insets are null while the view is not attached, which gives false here.
            DisplayCutout cutout = insets != null ? insets.getDisplayCutout() : null;
            return cutout != null && !cutout.getBoundingRects().isEmpty();
        }
        return hasCutoutLowerP(view.getContext());
    }

    public static boolean hasCutoutifApiUpperP(Activity activity) {
        return activity != null && hasCutout(activity.getWindow().getDecorView());
    }

    /**
     * Always false, so below API 28 no cutout is ever reported, whatever the device.
     */
    public static boolean hasCutoutLowerP(Context context) {
        return false;
    }

    public static void enterFullScreenDisplay(Activity activity) {
        CUTOUT.enterFullScreenDisplay(activity);
    }

    public static void exitFullScreenDisplay(Activity activity) {
        CUTOUT.exitFullScreenDisplay(activity);
    }
}
