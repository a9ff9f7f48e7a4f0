/*
 * Drives periodic heartbeats. startReportHeart resets the tick count, lazily builds a LoopRunnable
 * that posts through the given view, and starts it with no delay, so the first tick fires at once
 * and then repeats every interval. Each tick counts itself and calls the registered callback.
 * stopReportHeart resets the count and halts the loop.
 */
package com.ixsatro.businessui.lib.components.player.statistic;

import android.view.View;

import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.business.lib.globalConfig.PEGlobalConfigManager;

public class SportPlayerHeartHelper {

    private int mTimes;

    private volatile LoopRunnable mHeartReportRunner;

    private OnReportHeartCallback mOnReportHeartCallback;

    public void startReportHeart(View view) {
        mTimes = 0;
        if (mHeartReportRunner == null) {
            synchronized (this) {
                if (mHeartReportRunner == null) {
                    // The view and the interval are captured only when the runner is first built.
                    // Later calls reuse them, even if the global report time or the view has
                    // changed.
                    mHeartReportRunner = new LoopRunnable()
                            .setLoopIntervalMs(getReportIntervalMs())
                            .setThreadHandler(view)
                            .setRunnable(this::onReportHeart);
                }
            }
        }
        mHeartReportRunner.start(0);
        PELogUtils.INSTANCE.d("player_statistic", "SportPlayerHeartHelper startReportHeart mTimes " + mTimes + " interval " + getReportIntervalMs());
    }

    public int getReportIntervalMs() {
        // Converts the configured seconds to milliseconds, e.g. 30 becomes 30000.
        return PEGlobalConfigManager.INSTANCE.getAppReportTime() * 1000;
    }

    public int getTimes() {
        return mTimes;
    }

    public void stopReportHeart() {
        mTimes = 0;
        if (mHeartReportRunner != null) {
            mHeartReportRunner.stop();
        }
        PELogUtils.INSTANCE.d("player_statistic", "SportPlayerHeartHelper stopReportHeart mTimes " + mTimes);
    }

    protected void onReportHeart() {
        // Counts ticks since the last start or stop, both of which reset it to zero.
        mTimes++;
        if (mOnReportHeartCallback != null) {
            mOnReportHeartCallback.onReportHeart();
        }
        PELogUtils.INSTANCE.d("player_statistic", "SportPlayerHeartHelper onReportHeart mTimes " + mTimes + " interval " + getReportIntervalMs());
    }

    public void setOnReportHeartCallback(OnReportHeartCallback onReportHeartCallback) {
        mOnReportHeartCallback = onReportHeartCallback;
    }
}
