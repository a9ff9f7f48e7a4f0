/*
 * Counts a duration down in one-second ticks on a java.util.Timer, running the task on each tick
 * and cancelling itself when the remaining time reaches zero. pause discards both Timer and
 * TimerTask because neither can be reused, and resume restarts from the remaining time.
 */
package com.ixsatro.mobile.video.utils;

import java.util.Timer;
import java.util.TimerTask;

public class SSTimer {
    private Runnable mTask;
    private Timer timer;
    private TimerTask timerTask;
    private boolean isRunning = false;
    private long mDuration;
    private final int mPeriod = 1000;

    public SSTimer(Runnable task) {
        this.mTask = task;
    }

    /**
     * Example: start(3000) runs the task immediately and then at 1000 and 2000 ms, with remaining
     * time 2000, 1000 and 0; the third tick pauses. A non-positive duration or null task only
     * pauses.
     */
    public void start(long mDuration) {
        this.mDuration = mDuration;
        if (mDuration <= 0 || mTask == null) {
            pause();
            return;
        }
        if (timer == null) {
            timer = new Timer();
        } else {
            // a cancelled Timer cannot schedule again, so restart with a fresh one
            pause();
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new TimerTask() {

                @Override
                public void run() {
                    // Decremented before the task runs, so the task already sees the reduced
                    // remaining time.
                    SSTimer.this.mDuration -= mPeriod;
                    if (mTask != null) {
                        mTask.run();
                    }
                    if (SSTimer.this.mDuration <= 0) {
                        SSTimer.this.mDuration = 0;
                        pause();
                    }
                }
            };
        }
        if (!isRunning) {
            timer.schedule(timerTask, 0, mPeriod);
            isRunning = true;
        }

    }

    public void pause() {
        if (isRunning) {
            timer.cancel();
            timer = null;
            // a TimerTask can only be scheduled once
            timerTask = null;
            isRunning = false;
        }
    }

    /**
     * After a countdown ends the remaining time is 0, so resume just pauses again.
     */
    public void resume() {
        if (!isRunning) {
            start(mDuration);
        }
    }

    public void stop() {
        pause();
    }

    public boolean isRunning() {
        return isRunning;
    }
}
