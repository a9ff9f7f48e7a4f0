/*
 * Runs a process-wide one-second ticker on the main thread. startTask posts mRunner once. Each run
 * calls the current listener and then reposts itself 1000 ms later, until stopTask removes
 * everything queued on the handler.
 */
package com.ixsatro.mobile.video.RSEngine;

import android.os.Handler;
import android.os.Looper;

public class SecTask
{
    private static volatile SecTask singleton = null;

    public boolean isRunningTask = false;

    private SecListener mListener = null;
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable mRunner = new Runnable() {
        @Override
        public void run() {
            if(mListener != null)  mListener.onSecTaskExcute();
            handler.postDelayed(this,1000);
        }
    };

    public interface  SecListener
    {
        void onSecTaskExcute();
    }

    /**
     * Double-checked locking on the class, together with the volatile field, creates the single
     * instance at most once across threads.
     */
    public static SecTask shared()
    {
        if (singleton == null)
        {
            synchronized (SecTask.class) {
                if (singleton == null) {
                    singleton = new SecTask();
                }
            }
        }
        return singleton;
    }

    public void setSecListener(SecListener l)
    {
        // Only one listener is held; a new one replaces the old, and null makes the ticks do
        // nothing while they keep running.
        this.mListener = l;
    }

    public void startTask()
    {
        // Guards against starting a second chain of posts, which would double the tick rate.
        if(isRunningTask == false)
        {
            isRunningTask = true;
            handler.postDelayed(mRunner,1000);
        }
    }

    public void stopTask()
    {
        isRunningTask = false;
        try
        {
            // A null token removes every callback and message on this handler, including the
            // pending mRunner.
            handler.removeCallbacksAndMessages(null);
        }
        catch (Exception e)
        {

        }
    }
}
