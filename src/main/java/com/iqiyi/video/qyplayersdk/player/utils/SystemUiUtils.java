/*
 * Switches an Activity window between windowed and full-screen display, using system UI visibility
 * flags on the decor view and layout flags on the window. Each visibility method builds one flag
 * value from the API level, and two of them also use CutoutCompat.hasCutout. The value is then
 * applied with a single setSystemUiVisibility call, which replaces the previous value rather than
 * merging with it. resetStatusBar is the combined entry point: it hides the status bar, adds
 * full-screen window flags and enters cutout full-screen display, or performs the three reverse
 * steps. setStatusBarColor is separate and only acts on Lollipop or later.
 */
package com.iqiyi.video.qyplayersdk.player.utils;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.ViewCompat;

public class SystemUiUtils {

    private static final String TAG = "SystemUiUtils";
    private static Handler sHandler = new Handler(Looper.getMainLooper());

    public static void setStatusBarColor(Activity activity, int statusColor) {
        if (activity == null) {
            return;
        }
        // Drawing system bar backgrounds must be enabled and the translucent status flag cleared,
        // otherwise the window does not show the color set below.
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(statusColor);

            // The first child of the content view stops fitting system windows and requests insets
            // again, so its layout is recomputed to extend under the colored status bar.
            ViewGroup mContentView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                ViewCompat.setFitsSystemWindows(mChildView, false);
                ViewCompat.requestApplyInsets(mChildView);
            }
        }
    }

    /**
     * With immersive mode enabled on Jelly Bean or later, the layout stays full screen while the
     * bar shows. Otherwise 0 clears every flag, including the hide-navigation and immersive flags
     * set by hiddenStatusBar.
     */
    public static void showStatusBar(Activity activity) {
        int lp;
        if (ImmersiveCompat.isEnableImmersive(activity)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            lp = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        } else {
            lp = 0;
        }

        activity.getWindow().getDecorView().setSystemUiVisibility(lp);
    }

    public static void hiddenStatusBar(Activity activity) {

        if (activity == null) {
            return;
        }

        boolean isLocalHasCutout = false;

        View decorView = activity.getWindow().getDecorView();
        if (decorView != null && CutoutCompat.hasCutout(decorView)) {
            isLocalHasCutout = true;
        }

        // On KitKat or later the value is HIDE_NAVIGATION | IMMERSIVE_STICKY, then FULLSCREEN is
        // added, plus the layout flag when the decor view reports a cutout. On Jelly Bean below
        // KitKat the value is HIDE_NAVIGATION | FULLSCREEN, and below Jelly Bean only
        // HIDE_NAVIGATION.
        int lp = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            lp = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            lp |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            if (isLocalHasCutout) {
                lp |= 0x00000400 /*View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN*/;
            }
        }

        activity.getWindow().getDecorView().setSystemUiVisibility(lp);
    }

    /**
     * Builds the same final flags as hiddenStatusBar, only in a different order.
     */
    public static void hiddenNavigationBar(Activity activity) {
        int lp;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            lp = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        } else {
            lp = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            lp |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }

        boolean isLocalHasCutout = false;

        View decorView = activity.getWindow().getDecorView();
        if (decorView != null && CutoutCompat.hasCutout(decorView)) {
            isLocalHasCutout = true;
        }

        if (isLocalHasCutout && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            lp |= 0x00000400 /* View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN*/;
        }

        activity.getWindow().getDecorView().setSystemUiVisibility(lp);
    }

    public static void showOrHiddenNavigationBar(Activity activity, boolean show) {
        // With show true, only the layout flag is set on Jelly Bean or later, so the navigation
        // bar returns but content still lays out behind it. With show false, navigation is hidden,
        // and from KitKat the hiding is sticky.
        int lp = !show ? View.SYSTEM_UI_FLAG_HIDE_NAVIGATION : 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            lp |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }

        if (!show && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            lp |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }

        activity.getWindow().getDecorView().setSystemUiVisibility(lp);
    }

    /**
     * 重置statusbar和cutout状态。
     *
     * @param activity         Activity
     * @param needToFullScreen 是否需要全屏
     */
    public static void resetStatusBar(Activity activity, boolean needToFullScreen) {
        if (activity == null) {
            return;
        }

        if (needToFullScreen) {
            enterFullScreenMode(activity);
        } else {
            exitFullScreenMode(activity);
        }
    }

    private static void enterFullScreenMode(Activity activity) {
        hiddenStatusBar(activity);
        setFullScreenFlag(activity);
        CutoutCompat.enterFullScreenDisplay(activity);
    }

    private static void exitFullScreenMode(Activity activity) {
        showStatusBar(activity);
        clearFullScreenFlag(activity);
        CutoutCompat.exitFullScreenDisplay(activity);
    }

    /**
     * FLAG_FULLSCREEN hides the status bar at the window level as well, and translucent navigation
     * from KitKat lets content draw behind the navigation bar. clearFullScreenFlag removes exactly
     * these two flags.
     */
    private static void setFullScreenFlag(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow()
                    .addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        activity.getWindow()
                .addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private static void clearFullScreenFlag(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow()
                    .clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        activity.getWindow()
                .clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
