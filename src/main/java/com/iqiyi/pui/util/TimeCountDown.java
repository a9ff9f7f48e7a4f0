package com.iqiyi.pui.util;

import android.os.CountDownTimer;

/**
 * Only the end of the countdown is reported; individual ticks are ignored, so the interval only
 * sets how often CountDownTimer wakes up.
 */
public class TimeCountDown extends CountDownTimer {
    private TimeCountCallback mCallback;

    /**
     * @param millisInFuture    The number of millis in the future from the call to
     *                          {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public TimeCountDown(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onFinish() {
        // The callback is optional; without one, finishing does nothing.
        if (mCallback != null) {
            mCallback.onFinish();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    public void setmCallback(TimeCountCallback callback) {
        mCallback = callback;
    }

    public interface TimeCountCallback {
        void onFinish();
    }
}
