package com.iqiyi.passportsdk.utils;

import android.app.Activity;

import com.iqiyi.psdk.base.utils.PBUtils;
import com.velreren.baselib.immersion.ImmersionBar;

/**
 * Status bar of the account activities: drawn over (immersive), with dark or light icons after
 * the page's theme.
 */
public class PsdkImmersionBarUtils {

    public static void initImmersionBar(Activity activity) {
        // A finishing activity gets no status-bar setup.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ImmersionBar bar = ImmersionBar.with(activity);
        bar.init();
        // Called after init. The flag is true on a light page.
        bar.toggleStatusBar(!PBUtils.isUiDark());
    }

    /** As {@link #initImmersionBar(Activity)}, with the view of that id standing in for the status bar. */
    public static void initImmersionBar(Activity activity, int statusBarViewId) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ImmersionBar bar = ImmersionBar.with(activity).statusBarView(statusBarViewId);
        bar.init();
        bar.toggleStatusBar(!PBUtils.isUiDark());
    }

    /**
     * Unlike the init methods, this runs even while the activity is finishing.
     */
    public static void destroyImmersionBar(Activity activity) {
        if (activity == null) {
            return;
        }
        ImmersionBar.with(activity).destroy();
    }
}
