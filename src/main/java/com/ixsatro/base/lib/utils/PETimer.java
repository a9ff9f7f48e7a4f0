/*
 * Counts a duration down in 500 ms steps. A java.util.Timer thread hands each tick to
 * PEMainThread.post, where mMainRun subtracts the interval; at zero or below it stops the timer
 * and calls onTimerFinish. pause and resume only toggle whether ticks count, and the timer keeps
 * firing while paused.
 */
package com.ixsatro.base.lib.utils;

import com.ixsatro.base.lib.utils.thread.PEMainThread;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时器工具
 */
public class PETimer {

    private static final long TIMER_INTERVAL = 500;
    private long mDuration = 0;
    private boolean mIsResume;
    private Timer mTimer;
    private OnTimerCallback mCallback;

    private final Runnable mMainRun = () -> {
        if (mIsResume) {
            // Example: start(1200) leaves 700, then 200, then -300, so finish fires on the third
            // tick, about 1500 ms in; durations round up to whole 500 ms steps.
            mDuration = mDuration - TIMER_INTERVAL;
            if (mDuration <= 0) {
                // stop runs before the callback, so onTimerFinish may call start again for a fresh
                // countdown.
                stop();
                if (mCallback != null) {
                    mCallback.onTimerFinish();
                }
            }
        }
    };

    public interface OnTimerCallback {
        void onTimerFinish();
    }

    private class CustomTimerTask extends TimerTask {
        @Override
        public void run() {
            PEMainThread.post(mMainRun);
        }
    }

    public PETimer(OnTimerCallback callback) {
        mCallback = callback;
    }

    /**
     * 开始计时
     */
    public void start(long duration) {
        stop();
        mDuration = duration;
        mIsResume = true;
        mTimer = new Timer();
        mTimer.schedule(new CustomTimerTask(), TIMER_INTERVAL, TIMER_INTERVAL);
    }

    public boolean isRunning() {
        return mIsResume;
    }

    /**
     * 暂停
     */
    public void pause() {
        mIsResume = false;
    }

    /**
     * 恢复
     */
    public void resume() {
        mIsResume = true;
    }

    /**
     * 停止
     */
    public void stop() {
        mIsResume = false;
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mDuration = 0;
    }

}
