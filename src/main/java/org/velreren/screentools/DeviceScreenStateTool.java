package org.velreren.screentools;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.DisplayMetrics;

/**
 * The screen a view is shown on: the width of its window (split screen and foldables give less
 * than the screen).
 */
public final class DeviceScreenStateTool {
    private DeviceScreenStateTool() {
    }

    /** The width in px of the window [context] belongs to, else of the screen. */
    public static int getWindowWidth(Context context) {
        if (context == null) {
            return 0;
        }
        Activity activity = findActivity(context);
        if (activity != null && activity.getWindow() != null) {
            int w = activity.getWindow().getDecorView().getWidth();
            // The decor view is 0 wide until it is first laid out, so the screen width is used
            // then.
            if (w > 0) {
                return w;
            }
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    private static Activity findActivity(Context context) {
        Context c = context;
        // Unwraps wrappers until an Activity turns up; a chain without one, as for the application
        // context, ends with null.
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }
}
