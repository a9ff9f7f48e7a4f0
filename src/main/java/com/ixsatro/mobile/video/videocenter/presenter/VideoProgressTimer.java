/*
 * Calls a listener about once per second on the main thread. startTask posts a Runnable with a
 * one-second delay, each run calls onSecTaskExecute and reposts itself, and stopTask clears the
 * handler's queue. isRunningTask stops a second startTask from stacking another chain.
 */
package com.ixsatro.mobile.video.videocenter.presenter;

import android.os.Handler;
import android.os.Looper;

public class VideoProgressTimer {

    private Handler handler = new Handler(Looper.getMainLooper());

    public boolean isRunningTask = false;

    private SecListener mListener = null;

    public void setSecListener(SecListener listener) {
        mListener = listener;
    }

    private Runnable mRunner = new Runnable() {
        @Override
        public void run() {

            if (mListener != null) {
                mListener.onSecTaskExecute();
            }

            handler.postDelayed(mRunner,1000);
        }
    };

    public void startTask() {

        if (!isRunningTask) {
            isRunningTask = true;
            handler.postDelayed(mRunner,1000);
        }

    }

    public void stopTask() {
        isRunningTask = false;
        try {
            // The null token removes every pending post of this handler.
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {}
    }

    public interface SecListener {
        void onSecTaskExecute();
    }

}
