package com.iqiyi.video.qyplayersdk.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * The screen's size and orientation.
 */
public final class ScreenTool {

    private ScreenTool() {
    }

    /**
     * A null context, or any orientation other than landscape, gives false.
     */
    public static boolean isLandScape(Context context) {
        return context != null
                && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Width of the app's display area.
     */
    public static int getWidth(Context context) {
        // Leaves out areas taken by system bars, unlike getWidthRealTime; a null context throws
        // here.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Width of the whole display, as it is turned now (system bars included).
     */
    public static int getWidthRealTime(Context context) {
        return getRealMetrics(context).widthPixels;
    }

    public static int getHeightRealTime(Context context) {
        return getRealMetrics(context).heightPixels;
    }

    private static DisplayMetrics getRealMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Without a window manager this falls back to the resource metrics, which leave out the
        // system bars.
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getRealMetrics(metrics);
        } else {
            metrics.setTo(context.getResources().getDisplayMetrics());
        }
        return metrics;
    }
}
