/*
 * Keeps the current display size in pixels and a landscape flag, and reports changes to one
 * listener. The constructor records the starting state. After that, the host passes each new
 * Configuration to updateScreenSize with fromChanged true, which compares the fresh values with
 * the stored ones. A landscape flip is reported through onLanscapeChanged, and a pixel size
 * difference goes to onScreenSizeChanged only when the flag did not flip.
 */
package com.ixsatro.mobile.video.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.DisplayMetrics;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.Utils;

/**
 * 监听屏幕尺寸及横竖屏变化
 */
public class ScreenWatcher {
    private static final String TAG = "FoldAdapterUIManager";

    private boolean isLanscapeScreen; //当前是否横屏
    private Point mScreenSize = new Point();

    private int orientation;

    private OnScreenSizeChangedListener screenChangedListener;

    /**
     * No listener can be registered before this runs, so the first measurement is stored without
     * any callback.
     */
    public ScreenWatcher(Context context) {
        updateScreenSize(context, false, context.getResources().getConfiguration());
    }

    //屏幕尺寸或横竖屏变化回调
    public interface OnScreenSizeChangedListener {
        void onScreenSizeChanged(boolean lanscape, int preW, int preH, int newW, int newH);

        void onLanscapeChanged(boolean lanscape, Configuration config);
    }
    public void updateScreenSize(Context context, boolean fromChanged, Configuration config) {
        // The previous landscape flag and size are captured before the fields are overwritten, so
        // the branches below can compare old against new.
        boolean lastSize = isLanscapeScreen;

        final int oldX = mScreenSize.x;
        final int oldY = mScreenSize.y;

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        orientation = config.orientation;
        isLanscapeScreen = ScreenUtils.isScreenLanscape(Utils.scanForActivity(context));
        mScreenSize.x = metrics.widthPixels;//  分辨率
        mScreenSize.y = metrics.heightPixels;

        // With fromChanged false, the size callback fires whenever a listener is set, even if
        // nothing differs, e.g. 1080x2340 -> 1080x2340.
        if(!fromChanged){
            Logcat.d(TAG, "from init "+lastSize + "->"+isLanscapeScreen);
            if (screenChangedListener != null) {
                screenChangedListener.onScreenSizeChanged(isLanscapeScreen, oldX, oldY, mScreenSize.x, mScreenSize.y);
            }
        }else{
            // A rotation usually swaps width and height too, but then only the landscape callback
            // fires. The size callback covers a resize with the flag unchanged, e.g. 1080x2340 ->
            // 1768x2208.
            if(isLanscapeScreen != lastSize) {
                Logcat.d(TAG, "OnLanscapeChanged " + lastSize+"->"+isLanscapeScreen);
                if (screenChangedListener != null) {
                    screenChangedListener.onLanscapeChanged(isLanscapeScreen, config);
                }
            }else if(mScreenSize.x != oldX || mScreenSize.y != oldY){
                Logcat.d(TAG, "OnScreenSizeChanged " + oldX+"->"+isLanscapeScreen);
                if (screenChangedListener != null) {
                    screenChangedListener.onScreenSizeChanged(isLanscapeScreen, oldX, oldY, mScreenSize.x, mScreenSize.y);
                }
            }
        }
        Logcat.d(TAG, "fromChange="+fromChanged+ ", screen=" + mScreenSize + " orientation=" + orientation+ ", lanscape="+isLanscapeScreen);
    }

    //是否横屏
    public boolean isLanscapeScreen() {
        return isLanscapeScreen;
    }

    //屏幕宽高尺寸
    public int getScreenWidth() {
        return mScreenSize.x;
    }

    public int getScreenHeight() {
        return mScreenSize.y;
    }

    /**
     * Only one listener is held: a new call replaces the previous one, and null stops
     * notifications.
     */
    public void setOnScreenSizeChangedListener(OnScreenSizeChangedListener listener) {
        this.screenChangedListener = listener;
    }
}
