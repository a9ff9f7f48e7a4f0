/*
 * Runs a repeating one-second tick on the main thread and forwards each tick to one listener,
 * through a single shared instance. startTask posts the first tick, each tick reposts itself, and
 * stopTask ends the loop by clearing the handler's queue.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 礼物接收定时任务工具类（每秒回调一次）
 */

public class GiftRecTaskUtils {

    private Handler handler = new Handler(Looper.getMainLooper());

    private SecListener mListener = null;
    /**
     * Calls the listener, then reposts itself a second later, so ticks continue until stopTask
     * removes the pending post.
     */
    private Runnable mRunner = new Runnable() {
        @Override
        public void run() {
            if(mListener != null){
                mListener.onSecTaskExcute();
            }
            handler.postDelayed(this,1000);
        }
    };
    /**
     * Keeps repeated startTask calls from posting a second loop.
     */
    public boolean isRunningTask = false;
    private volatile static GiftRecTaskUtils singleton;


    public static GiftRecTaskUtils shared(){
        if(singleton == null){
            synchronized (GiftRecTaskUtils.class) {
                if( singleton == null){
                    singleton = new GiftRecTaskUtils();
                }
            }
        }
        return singleton;
    }

    /**
     * A new listener takes over from the next tick; null silences the ticks while the loop keeps
     * running.
     */
    public void setSecListener(SecListener mListener){
        this.mListener = mListener;
    }

    public void startTask(){
        if(!isRunningTask){
            isRunningTask =true;
            handler.postDelayed(mRunner,1000);
        }
    }

    /**
     * Removing callbacks with a null token drops every pending post on this handler, and the
     * listener stays set.
     */
    public void stopTask(){
        isRunningTask = false;
        try{
            handler.removeCallbacksAndMessages(null);
        }catch (Exception e){

        }
    }

    public interface SecListener{
        void onSecTaskExcute();
    }

}
