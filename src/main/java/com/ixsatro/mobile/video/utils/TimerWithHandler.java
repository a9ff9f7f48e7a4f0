/*
 * Counts elapsed time upward for any number of listeners by running an Android CountDownTimer over
 * a very long span and reporting how much of it has passed. Each onTick computes elapsed time as
 * MAX_COUNTDOWN minus the time left and passes it, with the interval, to every listener. start,
 * pause and reset change isRunning, start or cancel the underlying timer and send the matching
 * event. reset replaces the CountDownTimer with a new one built from the remaining time and the
 * interval.
 */
package com.ixsatro.mobile.video.utils;

import android.os.CountDownTimer;

import java.util.ArrayList;
import java.util.List;

public class TimerWithHandler {
    /**
     * Holds no duplicates. Each notify method loops over a copy, so a listener can add or remove
     * listeners inside its callback without a ConcurrentModificationException.
     */
    private final List<TimerListener> mListeners = new ArrayList<>();
    private CountDownTimer mCountDownTimer;
    private boolean isRunning = false;
    private long mElapsedTime = 0;
    private long mRemainingTime = MAX_COUNTDOWN;
    private final long mInterval;

    // 定义计时间间隔常量（毫秒）
    private static final long DEFAULT_INTERVAL = 1000;
    private static final long MAX_COUNTDOWN = 9223372036854774807L;

    public TimerWithHandler() {
        this(DEFAULT_INTERVAL);
    }

    public TimerWithHandler(long interval) {
        this.mInterval = interval;
        mCountDownTimer = new CountDownTimer(MAX_COUNTDOWN, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: about 3000 ms after start, millisUntilFinished is about MAX_COUNTDOWN -
                // 3000, so mElapsedTime is about 3000.
                mElapsedTime = MAX_COUNTDOWN - millisUntilFinished;
                mRemainingTime = millisUntilFinished;
                notifyTick();
            }
            @Override
            public void onFinish() {

                // Only a running timer reports a last tick with the full span and then pauses, and
                // that pause also sends the pause event.
                if (isRunning) {
                    mElapsedTime = MAX_COUNTDOWN;
                    notifyTick();
                    pause();
                }
            }
        };
    }

    public synchronized void startNow() {
        if (!isRunning) {
            isRunning = true;
            mCountDownTimer.start();
            // Unlike start, sends a tick with the current elapsed time right away, so listeners
            // get a value before the first interval passes.
            notifyTick();
            notifyStart();
        }
    }

    public synchronized void start() {
        if (!isRunning) {
            isRunning = true;
            mCountDownTimer.start();
            notifyStart();
        }
    }

    public synchronized void pause() {
        if (isRunning) {
            isRunning = false;
            mCountDownTimer.cancel();
            notifyPause();
        }
    }

    public synchronized void reset() {
        // pause runs first, so the old timer is cancelled and listeners get a pause event if it
        // was running, before elapsed time goes back to 0 and the reset event is sent.
        pause();
        mElapsedTime = 0;
        mRemainingTime = MAX_COUNTDOWN;
        // mRemainingTime was just set to MAX_COUNTDOWN, so the new timer covers the same full span
        // as the one built in the constructor.
        recreateCountDownTimer();
        notifyReset();
    }

    private void recreateCountDownTimer() {
        mCountDownTimer = new CountDownTimer(mRemainingTime, mInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                mElapsedTime = MAX_COUNTDOWN  - millisUntilFinished;
                mRemainingTime = millisUntilFinished;
                notifyTick();
            }

            @Override
            public void onFinish() {
                // 只对正在运行的计时器进行结束处理
                if (isRunning) {
                    mElapsedTime = MAX_COUNTDOWN;
                    notifyTick();
                    pause();
                }
            }
        };
    }

    public void addListener(TimerListener listener) {
        // Null listeners and listeners already registered are ignored.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(TimerListener listener) {
        mListeners.remove(listener);
    }

    public void removeAllListeners() {
        mListeners.clear();
    }

    public long getElapsedTime() {
        return mElapsedTime;
    }

    public boolean isRunning() {
        return isRunning;
    }

    private void notifyStart() {
        for (TimerListener listener : new ArrayList<>(mListeners)) {
            listener.onTimerStart();
        }
    }

    private void notifyPause() {
        for (TimerListener listener : new ArrayList<>(mListeners)) {
            listener.onTimerPause();
        }
    }

    private void notifyReset() {
        for (TimerListener listener : new ArrayList<>(mListeners)) {
            listener.onTimerReset();
        }
    }

    private void notifyTick() {
        for (TimerListener listener : new ArrayList<>(mListeners)) {
            listener.onTimerTick(mElapsedTime, mInterval);
        }
    }

    public interface TimerListener {
        void onTimerTick(long milliseconds, long interval);
        default void onTimerStart() {}
        default void onTimerPause() {}
        default void onTimerReset() {}
    }
}
