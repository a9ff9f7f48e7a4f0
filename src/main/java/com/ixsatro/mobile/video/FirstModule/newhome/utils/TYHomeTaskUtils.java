/*
 * Runs a repeating one-second tick on the main thread through one shared instance: startTask posts
 * the runnable, which calls the current listener and then reposts itself, and stopTask clears the
 * flag and drops every pending message on the handler.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 每秒执行一次的定时任务
 */
public class TYHomeTaskUtils {

    private static volatile TYHomeTaskUtils singleton = null;

    private Handler handler = new Handler(Looper.getMainLooper());

    private Runnable mRunner = new Runnable() {
        @Override
        public void run() {

            if(mListener != null){
                mListener.onSecTaskExcute();
            }

            // The next tick is queued only after the listener returns, so the interval drifts by
            // the listener's run time.
            handler.postDelayed(this,1000);
        }
    };

    public static TYHomeTaskUtils shared() {
        if (singleton == null) {
            synchronized (TYHomeTaskUtils.class) {
                if (singleton == null) {
                    singleton = new TYHomeTaskUtils();
                }
            }
        }
        return singleton;
    }

    public boolean isRunningTask = false;
    private SecListener mListener = null;

    public void setSecListener(SecListener mListener){
        this.mListener = mListener;
    }

    public void startTask(){

        // The flag stops a repeated start from queuing a second runnable, which would double the
        // tick rate.
        if(!isRunningTask){

            isRunningTask = true;
            handler.postDelayed(mRunner,1000);

        }
    }

    /**
     * stop
     */
    public void stopTask(){

        isRunningTask = false;

        try {
            handler.removeCallbacksAndMessages(null);
        }catch (Exception e){
        }

    }

    public interface SecListener{
        public void onSecTaskExcute();
    }

}
