/*
 * Runs a dedicated looper thread so that Choreographer frame callbacks are delivered there and
 * passed to native code with the id from construction. The constructor starts the thread and
 * blocks until its handler exists. postFrameCallback then requests one frame callback, doFrame
 * forwards the frame time, and terminate quits the loop.
 */
package com.norvabex.player.nativemediaplayer.internal;

import android.os.ConditionVariable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Choreographer;

public class ChoreographerCallback implements Choreographer.FrameCallback {
    private static final String LOG_TAG = "ChoreographerCbkJava";

    private class LooperThread extends Thread {
        @Override
        public void run() {
            Log.i(LOG_TAG, "start looper thread: " + Thread.currentThread().getName());
            Looper.prepare();

            // Created after Looper.prepare, so the handler is bound to this thread's looper.
            mHandler = new Handler();
            Log.i(LOG_TAG, "start looper loop()");
            // Opened only after mHandler is assigned, so the constructor's block returns with a
            // usable handler.
            mConVar.open();
            Looper.loop();
            Log.i(LOG_TAG, "terminate looper thread");
        }

        public Handler mHandler;
    }

    public ChoreographerCallback(long id) {
        Log.i(LOG_TAG, "constructor id = " + id);

        mId = id;

        mLooper = new LooperThread();
        mLooper.setName("PumaPlyrVChrgphr");
        mLooper.start();
        // wait until mLooper.mHandler is valid
        mConVar.block();

        Log.i(LOG_TAG, "constructor id = " + id + " Done");
    }

    public void postFrameCallback() {
        try {
            mLooper.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Choreographer.getInstance is per looper thread, so running this on the
                    // handler gives the looper thread's Choreographer. Each post yields a single
                    // doFrame.
                    Choreographer.getInstance().postFrameCallback(ChoreographerCallback.this);
                }});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void postFrameCallbackDelayed(long delayMillis) {
    }

    public void terminate() {
        Log.i(LOG_TAG, "terminate");
        // Quitting drops queued messages, so a post that has not run yet produces no frame
        // callback.
        mLooper.mHandler.getLooper().quit();
        Log.i(LOG_TAG, "terminate Done");
    }

    // The callback that is executed when a new frame is being rendered.
    @Override
    public void doFrame(long frameTimeNanos) {
        OnChoreographer(frameTimeNanos, mId);
    }

    native void OnChoreographer(long frameTimeNanos, long id);

    private long mId;
    private ConditionVariable mConVar = new ConditionVariable();
    private LooperThread mLooper;
}
