package com.fenrenor.XAPlugin.video.player.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs state tasks one at a time on the main thread. A state posted while a task runs waits until
 * that task calls {@link #onFinished()}; only the latest waiting state is kept, so quick changes
 * collapse into the last one. An immediate post does not wait.
 */
public abstract class StateTaskHandler {

    /**
     * Integer.MIN_VALUE means nothing is pending, so that value can never be run as a state.
     */
    private static final int NO_STATE = Integer.MIN_VALUE;

    /**
     * Label of the owner, for logs.
     */
    public String tag;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mPendingState = NO_STATE;
    private boolean mBusy;

    /**
     * Runs the task for a state; the task must call onFinished when done.
     */
    public abstract void handleMessage(int msg);

    public synchronized void setState(int state, boolean immediate) {
        mPendingState = state;
        if (immediate) {
            // The running task is not stopped. The new state runs next to it, and the older task's
            // later onFinished also clears mBusy.
            mBusy = false;
        }
        dispatchPending();
    }

    /**
     * Ends the running task and starts the waiting state, if any.
     */
    public synchronized void onFinished() {
        mBusy = false;
        dispatchPending();
    }

    private void dispatchPending() {
        // While busy, the state only waits. For example, states 1, 2 and 3 set while 0 runs lead
        // to only 3 running after onFinished.
        if (mBusy || mPendingState == NO_STATE) {
            return;
        }
        final int state = mPendingState;
        mPendingState = NO_STATE;
        // mBusy is set before posting, so a state that arrives before the post runs still waits.
        mBusy = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                handleMessage(state);
            }
        });
    }
}
