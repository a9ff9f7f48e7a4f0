package com.ixsatro.mobile.video.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Screen sizes and unit conversions. The SCREEN_VALUE_* methods scale a length given on a
 * 375 x 667 portrait design to the real screen: W by the width, H2 by the height, and the L_*
 * pair by the landscape sides (L_H by the short side, L_W by the long side).
 */
public class ScreenUtils {

    private static final float DESIGN_W = 375f;
    private static final float DESIGN_H = 667f;

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values: 1.5 dp at density 3 is 4.5, giving 5
        // px.
        return (int) (dpValue * scale + 0.5f);
    }

    /** The same for a whole number of dp (Kotlin callers pass an Int). */
    public static int dip2px(Context context, int dpValue) {
        return dip2px(context, (float) dpValue);
    }

    public static int px2dip(Context context, float pxValue) {
        // Rounded the same way: 100 px at density 3 is 33.3, giving 33 dp.
        return (int) (px2dipF(context, pxValue) + 0.5f);
    }

    public static float px2dipF(Context context, float pxValue) {
        return pxValue / context.getResources().getDisplayMetrics().density;
    }

    public static int sp2px(Context context, float spValue) {
        // scaledDensity follows the user's font size setting, unlike density.
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Width and height of the app's display area, in pixels. */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static void getScreenSize(Context context, Point outSize) {
        int[] size = getScreenSize(context);
        outSize.set(size[0], size[1]);
    }

    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenDensityDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public static int getScreenOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    /** "1" in portrait, "0" in landscape. */
    public static String getScreenOri(Context context) {
        // Anything but landscape, undefined included, counts as portrait.
        return getScreenOrientation(context) == Configuration.ORIENTATION_LANDSCAPE ? "0" : "1";
    }

    public static boolean isScreenLanscape(Context context) {
        return getScreenOrientation(context) == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getStatusBarHeight(Context context) {
        // The platform's own dimension, found by name; when it is not found, 24 dp is assumed.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : dip2px(context, 24);
    }

    public static int getNavigationBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        // 0 when the platform defines no such dimension. This is the defined height, whether or
        // not the bar is shown.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /** Height of the navigation bar that is shown now: the real screen height less the app's. */
    public static int getHeightOfNavigationBar(Context context) {
        int[] real = getAllScreenRealWH(context);
        int longSide = Math.max(real[0], real[1]);
        int[] app = getScreenSize(context);
        int appLong = Math.max(app[0], app[1]);
        // In portrait the status bar height is taken off too, so only the navigation bar remains:
        // real 2400, app 2232 and status bar 80 give 88.
        int diff = longSide - appLong - (isScreenLanscape(context) ? 0 : getStatusBarHeight(context));
        // Never negative.
        return Math.max(diff, 0);
    }

    public static boolean isNavBottomBarShow(Activity activity) {
        if (activity == null) {
            return false;
        }
        View content = activity.getWindow().getDecorView();
        Rect rect = new Rect();
        content.getWindowVisibleDisplayFrame(rect);
        int[] real = getAllScreenRealWH(activity);
        // Only portrait is checked. There, a visible frame ending above the real bottom counts as
        // a shown bar; landscape always gives false.
        return !isScreenLanscape(activity) && real[1] - rect.bottom > 0;
    }

    /** The whole physical display (status and navigation bars included): width, height. */
    public static int[] getAllScreenRealWH(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            // getRealMetrics includes the system bars, unlike the resource metrics used below.
            display.getRealMetrics(dm);
        } else {
            // Without a window manager this falls back to the app area, which leaves out the
            // system bars.
            dm = context.getResources().getDisplayMetrics();
        }
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /** Width and height of the app's window, as getScreenSize gives them. */
    public static int[] getAllScreenWH(Context context) {
        return getScreenSize(context);
    }

    /** A full-screen (tall) display: its long side is more than 16:9 of its short side. */
    public static boolean getAllScreen(Context context) {
        int[] real = getAllScreenRealWH(context);
        float longSide = Math.max(real[0], real[1]);
        float shortSide = Math.min(real[0], real[1]);
        // The 0.01 margin keeps an exact 16:9 screen (1920 x 1080, ratio 1.778) from counting as
        // full screen; 2400 x 1080 (2.22) does count.
        return shortSide > 0 && longSide / shortSide > 16f / 9f + 0.01f;
    }

    /** An unfolded foldable: the two sides are close (ratio under 4:3). */
    public static boolean isDeviceExpandeD(int width, int height) {
        int shortSide = Math.min(width, height);
        int longSide = Math.max(width, height);
        // Cross-multiplied in integers: 2208 x 1768 gives 6624 < 7072, so unfolded; 1920 x 1080
        // gives 5760 > 4320, so not.
        return shortSide > 0 && longSide * 3 < shortSide * 4;
    }

    /** Landscape player width: the long side of the real display. */
    public static int getMaxWidthValue(Context context) {
        int[] real = getAllScreenRealWH(context);
        return Math.max(real[0], real[1]);
    }

    /** A view's size in a scaled area: size times scale, rounded. */
    public static int getViewScreenWH(int size, float scale) {
        // A size of 101 at scale 0.5 is 50.5, which rounds to 51.
        return Math.round(size * scale);
    }

    public static int[] getScreenLocation(View view) {
        int[] location = new int[2];
        if (view != null) {
            // A null view leaves the location at 0, 0.
            view.getLocationOnScreen(location);
        }
        return location;
    }

    public static int getViewDistanceToScreenTop(View view) {
        return getScreenLocation(view)[1];
    }

    public static int getViewDistanceToScreenBottom(View view) {
        int[] location = getScreenLocation(view);
        // Measured against the real display height, bars included. view must not be null here,
        // unlike in getScreenLocation.
        return getAllScreenRealWH(view.getContext())[1] - location[1] - view.getHeight();
    }

    /** Whether at least minVisible pixels of child show inside parent. */
    public static boolean getLocalVisibleRect(ViewGroup parent, View child, int minVisible) {
        if (parent == null || child == null) {
            return false;
        }
        Rect parentRect = new Rect();
        parent.getGlobalVisibleRect(parentRect);
        Rect childRect = new Rect();
        if (!child.getGlobalVisibleRect(childRect)) {
            return false;
        }
        // intersect clips childRect to the parent. Only the visible height is compared, and it
        // must be strictly more than minVisible.
        return childRect.intersect(parentRect) && childRect.height() > minVisible;
    }

    public static boolean isXiaoMi(Context context) {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static int SCREEN_VALUE_W(Context context, int value) {
        int shortSide = Math.min(getScreenWidth(context), getScreenHeight(context));
        // Uses the short side whatever the orientation: 100 on a 1080 px wide screen gives 288.
        return (int) (value * shortSide / DESIGN_W);
    }

    public static int SCREEN_VALUE_H2(Context context, int value) {
        int longSide = Math.max(getScreenWidth(context), getScreenHeight(context));
        // Uses the long side: 100 on a 2400 px screen gives 359 (359.8 cut off).
        return (int) (value * longSide / DESIGN_H);
    }

    public static int SCREEN_VALUE_L_H(Context context, int value) {
        int shortSide = Math.min(getScreenWidth(context), getScreenHeight(context));
        // The same result as SCREEN_VALUE_W; orientation does not change it.
        return (int) (value * shortSide / DESIGN_W);
    }

    public static int SCREEN_VALUE_L_W(Context context, int value) {
        int longSide = Math.max(getScreenWidth(context), getScreenHeight(context));
        // The same result as SCREEN_VALUE_H2.
        return (int) (value * longSide / DESIGN_H);
    }
}
