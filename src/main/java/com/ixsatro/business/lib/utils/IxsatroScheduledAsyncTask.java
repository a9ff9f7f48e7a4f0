/*
 * Wraps two Android Handlers so callers can post, delay and cancel Runnables on either the main
 * thread or the executor's work thread. The work handler is obtained from the executor once, at
 * construction.
 */
package com.ixsatro.business.lib.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 实现分线程和主线程的轻便调度
 */

public class IxsatroScheduledAsyncTask {

    private Handler mMainThreadHandler;
    private Handler mWorkThreadHandler;

    public IxsatroScheduledAsyncTask(IxsatroScheduledAsyncTaskExecutor executor) {
        // HandlerThread.getLooper() blocks until the work thread's looper exists, so this handler
        // can be used at once without the executor's pending-task buffering.
        mWorkThreadHandler = executor.newWorkThreadHandler();
        mMainThreadHandler = new Handler(Looper.getMainLooper());
    }

    public void executeInMainThread(Runnable task) {
        mMainThreadHandler.post(task);
    }

    public void executeInMainThread(Runnable task, long deleyTime) {
        mMainThreadHandler.postDelayed(task, deleyTime);
    }

    public void cancelInMainThread(Runnable task) {
        mMainThreadHandler.removeCallbacks(task);
    }

    public void cancelAllMainThreadTasks() {
        // Passing null removes every callback and message queued through this handler only,
        // including delayed ones, and leaves other handlers on the main looper untouched.
        mMainThreadHandler.removeCallbacksAndMessages(null);
    }

    public void executeInWorkThread(Runnable task) {
        mWorkThreadHandler.post(task);
    }

    public void executeInWorkThread(Runnable task, long deleyTime) {
        mWorkThreadHandler.postDelayed(task, deleyTime);
    }

    public void cancelInWorkThread(Runnable task) {
        mWorkThreadHandler.removeCallbacks(task);
    }

    public void cancelAllWorkThreadTasks() {
        // This clears only tasks posted through this wrapper's handler; the executor's own
        // mWorkThreadHandler shares the looper but keeps its queue entries.
        mWorkThreadHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The runnable is queued ahead of everything already waiting on the main looper.
     */
    public void postAtFrontOfQueueInMain(Runnable runnable) {
        mMainThreadHandler.postAtFrontOfQueue(runnable);
    }
}
