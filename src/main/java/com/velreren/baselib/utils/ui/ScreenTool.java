package com.velreren.baselib.utils.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Size and density of the screen.
 */
public final class ScreenTool {

    private ScreenTool() {
    }

    private static DisplayMetrics metrics(Context context) {
        // Without a context the system's metrics are used, which ignore the app's own
        // configuration.
        return context == null ? Resources.getSystem().getDisplayMetrics() : context.getResources().getDisplayMetrics();
    }

    public static int getWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static float getScreenScale(Context context) {
        return metrics(context).density;
    }

    public static int getScreenDpi(Context context) {
        return metrics(context).densityDpi;
    }

    /**
     * Whether the navigation bar takes room at the bottom of the activity's window.
     */
    public static boolean isNavBarVisible(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return false;
        }
        // Before layout both values are 0, so the result is false.
        View decor = activity.getWindow().getDecorView();
        // The dimen exists even with the bar hidden, so the gap under the content decides: decor
        // 2400, content bottom 2274, bar 126 gives true.
        return decor.getHeight() - content.getBottom() >= getNavigationBarHeight(activity) && getNavigationBarHeight(activity) > 0;
    }

    public static int getNavigationBarHeight(Activity activity) {
        Resources res = activity.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
