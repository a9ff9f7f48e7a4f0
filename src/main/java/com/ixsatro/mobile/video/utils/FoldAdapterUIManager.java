/*
 * Tracks the fold posture of a foldable device for one activity and tells the rest of the app when
 * the usable screen size has changed. While the activity is started, Jetpack WindowManager layout
 * updates are sorted into normal, book or tabletop mode and stored in the shared static
 * mScreenChangeMode. Each update starts a main-thread poll that waits for RSScreenUtils to report
 * a new width or height. Once it does, the static last-seen size is updated and a
 * "fold_device_state_changed" MessageEvent carrying the mode is posted on the EventBus.
 * onActivityStarted and onActivityStopped are meant to be called in pairs, and release stops
 * polling and drops the activity.
 */
package com.ixsatro.mobile.video.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.core.util.Consumer;
import androidx.window.java.layout.WindowInfoTrackerCallbackAdapter;
import androidx.window.layout.DisplayFeature;
import androidx.window.layout.FoldingFeature;
import androidx.window.layout.WindowInfoTracker;
import androidx.window.layout.WindowLayoutInfo;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.config.MessageEvent;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/*
 * @class describe 折叠屏适配
 */
public class FoldAdapterUIManager {

    public static final String TAG = "FoldAdapterUIManager";
    private WindowInfoTrackerCallbackAdapter windowInfoTracker = new WindowInfoTrackerCallbackAdapter(WindowInfoTracker.getOrCreate(SSApplication.getInstance()));
    private final WeakReference<Activity> mActivity;
    private LayoutStateChangeCallback layoutStateChangeCallback = new LayoutStateChangeCallback();
    /**
     * Set to 1 for normal, 2 for book and 3 for tabletop by the enter methods; it stays -1 until
     * the first layout update arrives. Because it is static, every instance and every reader
     * shares it.
     */
    public static int mScreenChangeMode = -1;
    /**
     * Last-seen screen size, shared by all instances. Building a new manager overwrites it, and
     * checkAndResetScreen compares against it.
     */
    private static int mScreenWidth;
    private static int mScreenHeight;
    private boolean mInMultiWindowMode;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Milliseconds spent polling since the last resetRSScreenUtils.
     */
    private int mRetryDuration;



    public FoldAdapterUIManager(Activity activity) {

        mScreenWidth = RSScreenUtils.SCREEN_WIDTH();
        mScreenHeight = RSScreenUtils.SCREEN_HEIGHT();
        mActivity = new WeakReference<>(activity);
    }

    /**
     * Polls every 200 ms until RSScreenUtils reports a size different from the last-seen one. The
     * counter reaches 3000 on the 15th unchanged run and still re-posts, reaches 3200 on the 16th
     * and stops, so a reset waits at most about 3.2 s. While waiting, each run re-initializes
     * RSScreenUtils so that the next run can read fresh values.
     */
    private Runnable mCheckTask = new Runnable() {
        final int MAX_CHECK_DURATION = 3000;

        @Override
        public void run() {

            // The activity is held weakly; once it is gone, the poll stops itself instead of
            // running on without one.
            if (mActivity.get() == null) {

                release();
                return;
            }


            if (checkScreenSizeChanged()) {

                mScreenWidth = RSScreenUtils.SCREEN_WIDTH();
                mScreenHeight = RSScreenUtils.SCREEN_HEIGHT();

                EventBus.getDefault().post(new MessageEvent("fold_device_state_changed", mScreenChangeMode));
            } else {
                RSScreenUtils.setup(SSApplication.getInstance()); //在横竖屏切换时，RSScreenUtils并未完整初始化
                RSScreenUtils.checkIsFoldDefaultLan(mActivity.get());
                mRetryDuration += 200;
                if (mRetryDuration <= MAX_CHECK_DURATION) {
                    mHandler.postDelayed(mCheckTask, 200);
                } else {
                    mHandler.removeCallbacks(mCheckTask);
                    // The counter is reset here on timeout and whenever resetRSScreenUtils starts
                    // a new poll.
                    mRetryDuration = 0;
                }

            }
        }
    };

    private boolean checkScreenSizeChanged() {

        return mScreenHeight != RSScreenUtils.SCREEN_HEIGHT() || mScreenWidth != RSScreenUtils.SCREEN_WIDTH();
    }

    /**
     * The executor runs each callback right away on the thread that delivers it; the state changes
     * it causes are handed to the main-thread handler through resetRSScreenUtils.
     */
    public void onActivityStarted() {

        if (mActivity.get() != null) {

            windowInfoTracker.addWindowLayoutInfoListener(
                    mActivity.get(),
                    runnable -> runnable.run(),
                    layoutStateChangeCallback
            );
        }
    }

    /**
     * A static version of the same size check, for callers without an instance. It posts the event
     * with the current mode only when the size actually differs.
     */
    public static void checkAndResetScreen() {
        if (mScreenHeight != RSScreenUtils.SCREEN_HEIGHT() || mScreenWidth != RSScreenUtils.SCREEN_WIDTH()) {
            mScreenWidth = RSScreenUtils.SCREEN_WIDTH();
            mScreenHeight = RSScreenUtils.SCREEN_HEIGHT();

            EventBus.getDefault().post(new MessageEvent("fold_device_state_changed", mScreenChangeMode));
        }
    }

    public void onActivityStopped() {

        windowInfoTracker.removeWindowLayoutInfoListener(layoutStateChangeCallback);
    }

    /**
     * Maps each FoldingFeature to a mode: half-opened and horizontal is tabletop; half-opened and
     * vertical is book; flat and separating follows its orientation, horizontal being tabletop;
     * any other fold is normal. If the update holds no FoldingFeature, nothing changes. With
     * several folds, the last one sets the mode.
     */
    class LayoutStateChangeCallback implements Consumer<WindowLayoutInfo> {

        @Override
        public void accept(WindowLayoutInfo newLayoutInfo) {
            List<DisplayFeature> displayFeatures = newLayoutInfo.getDisplayFeatures();

            for (DisplayFeature feature : displayFeatures) {
                if (feature instanceof FoldingFeature) {
                    if (isTableTopPosture((FoldingFeature) feature)) {
                        enterTabletopMode(feature);

                    } else if (isBookPosture((FoldingFeature) feature)) {
                        enterBookMode(feature);

                    } else if (isSeparating((FoldingFeature) feature)) {
                        if (((FoldingFeature) feature).getOrientation() == FoldingFeature.Orientation.HORIZONTAL) {
                            enterTabletopMode(feature);
                        } else {
                            enterBookMode(feature);
                        }
                    } else {
                        enterNormalMode();
                    }


                }
            }
        }

    }

    public void setIsInMultiWindowMode(boolean isInMultiWindowMode) {

        mInMultiWindowMode = isInMultiWindowMode;
    }

    public boolean isInMultiWindowMode() {
        return mInMultiWindowMode;
    }

    /**
     * After this, the cleared reference makes resetRSScreenUtils and onActivityStarted do nothing
     * for this instance.
     */
    public void release() {

        mHandler.removeCallbacks(mCheckTask);
        mActivity.clear();
    }

    private void enterNormalMode() {
        mScreenChangeMode = 1;
        resetRSScreenUtils();
    }

    private void enterBookMode(DisplayFeature feature) {
        mScreenChangeMode = 2;
        resetRSScreenUtils();
    }

    private void enterTabletopMode(DisplayFeature feature) {
        mScreenChangeMode = 3;
        resetRSScreenUtils();
    }

    /**
     * Returns false only when the device is foldable and the last-seen width is above 1512; every
     * other device gets the normal fold-screen adaptation.
     */
    public static boolean needAdaptNormalFoldScreen() {

        if (RSScreenUtils.isFoldableScreen && mScreenWidth > 1512) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * True only for large screens that are not foldable.
     */
    public static boolean isPad() {

        if (!RSScreenUtils.isFoldableScreen && RSScreenUtils.isLargeScreen) {
            return true;
        }

        return false;
    }

    /**
     * Cancels any running poll and restarts the 200 ms countdown, so a burst of layout updates
     * leads to one poll that uses the latest mode.
     */
    public void resetRSScreenUtils() {

        if (mActivity.get() != null) {
            mHandler.removeCallbacks(mCheckTask);
            mRetryDuration = 0;
            mHandler.postDelayed(mCheckTask, 200); //延时  宽高更新是异步的
        }
    }

    private boolean isTableTopPosture(FoldingFeature foldFeature) {
        return (
                foldFeature != null &&
                        foldFeature.getState() == FoldingFeature.State.HALF_OPENED &&
                        foldFeature.getOrientation() == FoldingFeature.Orientation.HORIZONTAL
        );
    }

    private boolean isBookPosture(FoldingFeature foldFeature) {
        return (
                foldFeature != null &&
                        foldFeature.getState() == FoldingFeature.State.HALF_OPENED &&
                        foldFeature.getOrientation() == FoldingFeature.Orientation.VERTICAL
        );
    }

    private boolean isSeparating(FoldingFeature foldFeature) {
        return (
                foldFeature != null &&
                        foldFeature.getState() == FoldingFeature.State.FLAT &&
                        foldFeature.isSeparating()
        );
    }

}
