package com.velreren.baselib.utils.ui;

import android.app.Activity;
import android.os.Build;

/**
 * Requests an orientation, except where Android 8.0 forbids it: a translucent activity there may
 * not fix its orientation.
 */
public final class OrientationCompat {

    private OrientationCompat() {
    }

    public static void requestScreenOrientation(Activity activity, int orientation) {
        if (activity == null) {
            return;
        }
        // Only API 26 with a floating window is skipped; every other case goes on to the request.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && activity.getWindow() != null
                && activity.getWindow().isFloating()) {
            return;
        }
        // A translucent activity whose window isn't floating still gets here, hence the catch.
        try {
            activity.setRequestedOrientation(orientation);
        } catch (IllegalStateException ignored) {
            // translucent activity on Android 8.0
        }
    }
}
