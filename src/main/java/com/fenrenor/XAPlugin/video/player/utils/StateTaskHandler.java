package com.fenrenor.XAPlugin.video.player.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs state tasks one at a time on the main thread. A state posted while a task runs waits until
 * that task calls {@link #onFinished()}; only the latest waiting state is kept, so quick changes
 * collapse into the last one. An immediate post does not wait.
 */
public abstract class StateTaskHandler {

    private static final int NO_STATE = Integer.MIN_VALUE;

    /**
     * Label of the owner, for logs.
     */
    public String tag;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mPendingState = NO_STATE;
    private boolean mBusy;
    /** Number of the last task dispatched, and of the last one that began to run. */
    private int mDispatchedTask;
    private int mRunningTask;

    /**
     * Runs the task for a state; the task must call onFinished when done.
     */
    public abstract void handleMessage(int msg);

    public synchronized void setState(int state, boolean immediate) {
        mPendingState = state;
        if (immediate) {
            mBusy = false;
        }
        dispatchPending();
    }

    /**
     * Ends the running task and starts the waiting state, if any. A call made while a newer task,
     * dispatched by an immediate state, has not begun yet comes from the overtaken task and is
     * ignored.
     */
    public synchronized void onFinished() {
        if (mRunningTask != mDispatchedTask) {
            return;
        }
        mBusy = false;
        dispatchPending();
    }

    private void dispatchPending() {
        if (mBusy || mPendingState == NO_STATE) {
            return;
        }
        final int state = mPendingState;
        final int task = ++mDispatchedTask;
        mPendingState = NO_STATE;
        mBusy = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (StateTaskHandler.this) {
                    mRunningTask = task;
                }
                handleMessage(state);
            }
        });
    }
}
