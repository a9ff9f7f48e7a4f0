/*
 * Answers two questions: whether the device is a foldable with a large screen, and whether the
 * screen size still equals the first size seen in each orientation. The fold flag is static and
 * resolved once through the device utility unless setFoldStatus forces it; isLargeScreen combines
 * it with the configuration size class and isHwMagicWindow. Each instance records the first size
 * for its starting orientation. onConfigurationChanged records the other orientation on its first
 * call and compares sizes afterwards, and isCurrentInInitScreen reads the resulting flag.
 */
package com.iqiyi.video.qyplayersdk.util;

import android.content.Context;
import android.content.res.Configuration;

import com.iqiyi.video.qyplayersdk.log.PlayerSdkLog;
import com.ixsatro.base.lib.utils.PEDeviceUtils;

public class FoldScreenCompat {
    private static final String TAG = "FoldScreenCompat";
    /**
     * Public and writable from outside; while it is true, isLargeScreen returns false.
     */
    public static boolean isHwMagicWindow = false;

    private int mLandFirstScreenWidth;
    private int mLandFirstScreenHeight;
    private int mPortraitInitScreenWidth;
    private int mPortraitInitScreenHeight;

    /**
     * Both start true, so isCurrentInInitScreen reports true until a differing size has been
     * measured.
     */
    private boolean mCurrentInPortraitInitScreen = true;
    private boolean mCurrentInLandInitScreen = true;
    private Context mContext;

    private static boolean sHasInitRemoteConfig = false;
    private static boolean sIsFoldScreen = false;

    private static final String SP_KEY_REMOTE_FOLD_SCREEN_CONFIG = "remote_fold_screen_config";

    public FoldScreenCompat(Context context) {
        mContext = context;
        // Only the current orientation's pair is filled; the other stays 0, which
        // onConfigurationChanged reads as not yet recorded.
        if (ScreenTool.isLandScape(context)) {
            mLandFirstScreenWidth = ScreenTool.getWidthRealTime(context);
            mLandFirstScreenHeight = ScreenTool.getHeightRealTime(context);
            PlayerSdkLog.i(TAG, "land first screen width=", String.valueOf(mLandFirstScreenWidth), ", height=", String.valueOf(mLandFirstScreenHeight));
        } else {
            mPortraitInitScreenWidth = ScreenTool.getWidthRealTime(context);
            mPortraitInitScreenHeight = ScreenTool.getHeightRealTime(context);
            PlayerSdkLog.i(TAG, "portrait first screen width=", String.valueOf(mPortraitInitScreenWidth), ", height=", String.valueOf(mPortraitInitScreenHeight));
        }
    }

    public static boolean isFoldScreen(Context context) {
        // The device query runs on the first call only; later calls return the cached answer,
        // whatever context they pass.
        if (!sHasInitRemoteConfig) {
            sHasInitRemoteConfig = true;
            sIsFoldScreen = PEDeviceUtils.INSTANCE.isFoldDevice(context);
        }
        return sIsFoldScreen;
    }

    public static void setFoldStatus(boolean isFold) {
        sIsFoldScreen = isFold;
        // Marking the flag initialized keeps isFoldScreen from ever overwriting the forced value.
        sHasInitRemoteConfig = true;
    }

    public static boolean isLargeScreen(Context context) {
        int screenSize = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        boolean isLargeWindow = screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE || screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE;
        return isFoldScreen(context) && isLargeWindow && !isHwMagicWindow;
    }

    public void onConfigurationChanged(boolean isLand) {
        if (mContext == null) {
            return;
        }
        int screenWidth = ScreenTool.getWidthRealTime(mContext);
        int screenHeight = ScreenTool.getHeightRealTime(mContext);
        PlayerSdkLog.i(TAG, "onConfigurationChanged screen width=", String.valueOf(screenWidth), ", screen height=", String.valueOf(screenHeight));

        if (isLand) {
            // First landscape measurement: store it and return without touching the flag, which
            // keeps its true default.
            if (mLandFirstScreenWidth == 0) {
                mLandFirstScreenWidth = screenWidth;
                mLandFirstScreenHeight = screenHeight;
                return;
            }
            // Both dimensions must match exactly; a first landscape size of 2200x1800 against a
            // current 2400x1080 gives false.
            mCurrentInLandInitScreen = (mLandFirstScreenWidth == screenWidth && mLandFirstScreenHeight == screenHeight);
        } else {
            if (mPortraitInitScreenWidth == 0) {
                mPortraitInitScreenWidth = screenWidth;
                mPortraitInitScreenHeight = screenHeight;
                return;
            }
            mCurrentInPortraitInitScreen = (mPortraitInitScreenWidth == screenWidth && mPortraitInitScreenHeight == screenHeight);
        }
    }

    public boolean isCurrentInInitScreen(boolean isLand) {
        return isLand ? mCurrentInLandInitScreen : mCurrentInPortraitInitScreen;
    }
}
