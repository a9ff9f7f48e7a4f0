/*
 * Process-wide one-second ticker. shared() lazily creates a single instance with double-checked
 * locking. startTask posts a runnable on a main-looper handler; the runnable calls the registered
 * listener and then reposts itself every 1000 ms. stopTask clears the handler's queue to end the
 * cycle, and ticks keep running even when no listener is set.
 */
package com.velvirel.base.rsenginemodule.common;

import android.os.Handler;
import android.os.Looper;

public class RSSecTask {

    private static volatile RSSecTask singleton = null;

    public boolean isRunningTask = false;

    private SecListener mListener = null;

    public static RSSecTask shared() {
        if (singleton == null) {
            synchronized (RSSecTask.class) {
                if (singleton == null) {
                    singleton = new RSSecTask();
                }
            }
        }
        return singleton;
    }

    public void setSecListener(SecListener l) {
        mListener = l;
    }

    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable mRunner = new Runnable() {
        @Override
        public void run() {
            if (mListener != null) {
                mListener.onSecTaskExcute();
            }
            handler.postDelayed(this, 1000);
        }
    };

    public void startTask() {
        // Returning early while running keeps a single repost chain, so the listener fires once
        // per second rather than once per start call.
        if (isRunningTask) {
            return;
        }
        isRunningTask = true;
        handler.postDelayed(mRunner, 1000);
    }

    public void stopTask() {
        isRunningTask = false;
        try {
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {

        }
    }


    public interface SecListener {
        void onSecTaskExcute();
    }
}
