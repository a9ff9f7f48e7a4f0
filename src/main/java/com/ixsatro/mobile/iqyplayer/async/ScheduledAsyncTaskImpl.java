/*
 * Implements IScheduledAsyncTask with two Handlers owned by this object: one on the executor's
 * worker looper and one on the main looper. Each cancel-all call therefore removes only tasks
 * posted through this instance, not tasks posted by other users of the same threads.
 */
package com.ixsatro.mobile.iqyplayer.async;

import android.os.Handler;
import android.os.Looper;

public class ScheduledAsyncTaskImpl implements IScheduledAsyncTask {

    private final Handler mWorkThreadHandler;
    private final Handler mMainThreadHandler;

    public ScheduledAsyncTaskImpl(ScheduledAsyncTaskExecutor executor){
        // Requires the executor's worker thread to be started, since the new handler is bound to
        // its looper.
        mWorkThreadHandler = executor.newWorkThreadHandler();
        mMainThreadHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void executeInMainThread(Runnable task) {
        mMainThreadHandler.post(task);
    }

    @Override
    public void executeInMainThread(Runnable task, long delayMillis) {
        mMainThreadHandler.postDelayed(task, delayMillis);
    }

    @Override
    public void cancelInMainThread(Runnable task) {
        mMainThreadHandler.removeCallbacks(task);
    }

    @Override
    public void cancelAllMainThreadTasks() {
        // Passing null removes every callback and message posted through this handler.
        mMainThreadHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void executeInWorkThread(Runnable task) {
        mWorkThreadHandler.post(task);
    }

    @Override
    public void executeInWorkThread(Runnable task, long delayMillis) {
        mWorkThreadHandler.postDelayed(task, delayMillis);
    }

    @Override
    public void cancelInWorkThread(Runnable task) {
        mWorkThreadHandler.removeCallbacks(task);
    }

    @Override
    public void cancelAllWorkThreadTasks() {
        // Only this instance's worker tasks are cleared, and the shared thread keeps running.
        mWorkThreadHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void postAtFrontOfQueueInMain(Runnable runnable) {
        mMainThreadHandler.postAtFrontOfQueue(runnable);
    }
}
