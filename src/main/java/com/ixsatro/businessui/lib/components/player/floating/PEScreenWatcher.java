/*
 * Tracks the screen's pixel size and landscape state and reports changes to a single listener.
 * Each updateScreenSize call saves the previous values, rereads the display metrics and landscape
 * flag, then picks at most one callback. The constructor runs the first update before any listener
 * can be set, so that initial result reaches nobody.
 */
package com.ixsatro.businessui.lib.components.player.floating;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.DisplayMetrics;

import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;

public class PEScreenWatcher {

    private final String TAG = "PEScreenWatcher";

    /**
     * Kept from the configuration but read only in the final log line.
     */
    private int orientation;

    private Point mScreenSize = new Point();
    private boolean isLanscapeScreen;

    private OnScreenSizeChangedListener screenChangedListener;

    public interface OnScreenSizeChangedListener {
        void onLanscapeChanged(boolean lanscape, Configuration newConfiguration);
        /**
         * width and height are the previous size, newW and newH the current one.
         */
        void onScreenSizeChanged(boolean lanscape,  int width, int height, int newW, int newH);
    }

    public PEScreenWatcher(Context context) {
        updateScreenSize(context, false, context.getResources().getConfiguration());
    }

    public void updateScreenSize(Context context, boolean isFormStateChange, Configuration newConfiguration) {
        // The old values must be captured before the fields are overwritten, or no change could be
        // detected.
        boolean oldLanscapeScreen = isLanscapeScreen;
        int oldW = mScreenSize.x, oldH = mScreenSize.y;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        orientation = newConfiguration.orientation;
        // Landscape comes from PEScreenUtils, not from the configuration's orientation.
        isLanscapeScreen = PEScreenUtils.INSTANCE.isScreenLanscape(context);
        mScreenSize.x = dm.widthPixels;
        mScreenSize.y = dm.heightPixels;
        // A non-state-change call always reports a size change, even with identical sizes; on the
        // very first update the old size is 0x0.
        if (!isFormStateChange) {
            PELogUtils.INSTANCE.i(TAG, "from init " + oldLanscapeScreen + "->" + isLanscapeScreen);
            if(screenChangedListener != null) screenChangedListener.onScreenSizeChanged(isLanscapeScreen, oldW, oldH, mScreenSize.x, mScreenSize.y);
        } else {
            // An orientation flip wins over a size change: going from 1080x2340 portrait to
            // 2340x1080 landscape fires only onLanscapeChanged.
            if (isLanscapeScreen != oldLanscapeScreen) {
                PELogUtils.INSTANCE.i(TAG, "OnLanscapeChanged " + oldLanscapeScreen + "->" + isLanscapeScreen);
                if(screenChangedListener != null) screenChangedListener.onLanscapeChanged(isLanscapeScreen, newConfiguration);
            } else if (mScreenSize.x != oldW || mScreenSize.y != oldH) {
                PELogUtils.INSTANCE.i(TAG, "OnScreenSizeChanged " + oldW + "->" + isLanscapeScreen);
                if(screenChangedListener != null) screenChangedListener.onScreenSizeChanged(isLanscapeScreen, oldW, oldH, mScreenSize.x, mScreenSize.y);
            }
        }
        PELogUtils.INSTANCE.i(TAG, "fromChange=" + isFormStateChange + ", screen=" + mScreenSize + " orientation=" + orientation + ", lanscape=" + isLanscapeScreen);
    }

    public boolean isLanscapeScreen() {
        return isLanscapeScreen;
    }

    public int getScreenWidth() {
        return mScreenSize.x;
    }

    public int getScreenHeight() {
        return mScreenSize.y;
    }

    /**
     * Replaces any earlier listener; passing null stops all callbacks.
     */
    public void setOnScreenSizeChangedListener(OnScreenSizeChangedListener listener) {
        screenChangedListener = listener;
    }
}
