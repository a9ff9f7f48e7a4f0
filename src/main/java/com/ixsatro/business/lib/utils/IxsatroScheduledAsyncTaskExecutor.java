/*
 * Owns one background HandlerThread and posts tasks either to it or to the main thread. The work
 * thread's looper is prepared asynchronously after start(), so tasks submitted before then are
 * buffered in mTaskList as RunnableWrapper items that record when they were added. looperPrepared
 * then creates mWorkThreadHandler and flushes the buffer, shortening each delay by the time
 * already waited. Both executeInWorkThread overloads and looperPrepared lock this instance, so
 * each task is either buffered before the flush or posted directly after it. release empties both
 * handlers' queues and stops the looper.
 */
package com.ixsatro.business.lib.utils;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 实现分线程的调度
 */
public class IxsatroScheduledAsyncTaskExecutor {

    private Handler mMainThreadHandler;
    private HandlerThread mWorkThread;

    /**
     * volatile so that cancelInWorkThread and release, which do not lock, see the handler once
     * looperPrepared has assigned it on the work thread.
     */
    private volatile Handler mWorkThreadHandler;
    private List<RunnableWrapper> mTaskList = new CopyOnWriteArrayList<>();

    public IxsatroScheduledAsyncTaskExecutor() {
        if (null == mWorkThread) {
            // onLooperPrepared runs on the new thread before it starts looping, which makes it the
            // earliest point at which a handler for that looper can be built.
            mWorkThread = new HandlerThread("IxsatroScheduledAsyncTaskExecutor") {
                @Override
                protected void onLooperPrepared() {
                    super.onLooperPrepared();
                    looperPrepared();
                }
            };
            mWorkThread.start();
        }
        mMainThreadHandler = new Handler(Looper.getMainLooper());
    }

    private synchronized void looperPrepared() {
        mWorkThreadHandler = new Handler(mWorkThread.getLooper());
        handlePendingTask();
    }

    private void handlePendingTask() {
        // Buffered tasks are posted in the order they were added; delayed ones get only the part
        // of their delay that remains.
        for (RunnableWrapper task : mTaskList) {
            if (task.getRealAddDelayTime() > 0) {
                mWorkThreadHandler.postDelayed(task.getRunnable(), task.getRealAddDelayTime());
            } else {
                mWorkThreadHandler.post(task.getRunnable());
            }
        }
        // Runs under the lock that executeInWorkThread takes, so no task is added between the
        // loop and clear.
        mTaskList.clear();
    }

    void executeInMainThread(Runnable task) {
        executeInMainThread(task, 0);
    }

    void executeInMainThread(Runnable task, long deleyTime) {
        mMainThreadHandler.postDelayed(task, deleyTime);
    }

    void cancelInMainThread(Runnable task) {
        mMainThreadHandler.removeCallbacks(task);
    }

    synchronized void executeInWorkThread(Runnable task) {
        if (null == mWorkThreadHandler) {
            mTaskList.add(new RunnableWrapper(task));
        } else {
            mWorkThreadHandler.post(task);
        }
    }

    synchronized void executeInWorkThread(Runnable task, long deleyTime) {
        if (null == mWorkThreadHandler) {
            mTaskList.add(new RunnableWrapper(task, deleyTime));
        } else {
            mWorkThreadHandler.postDelayed(task, deleyTime);
        }
    }

    /**
     * A task still buffered in mTaskList is not removed here, because the handler is null until
     * the looper is ready, so it still runs after the flush.
     */
    void cancelInWorkThread(Runnable task) {
        if (null != mWorkThreadHandler) {
            mWorkThreadHandler.removeCallbacks(task);
        }
    }

    /**
     * Each call creates a handler separate from mWorkThreadHandler on the same looper, so
     * release's removeCallbacksAndMessages does not clear tasks posted through it.
     */
    Handler newWorkThreadHandler() {
        return new Handler(mWorkThread.getLooper());
    }

    void release() {

        if (null != mWorkThreadHandler) {
            mWorkThreadHandler.removeCallbacksAndMessages(null);
        }
        mMainThreadHandler.removeCallbacksAndMessages(null);
        // quitSafely, available from API 18, lets messages that are already due run and drops
        // later ones; older versions use quit, which drops every pending message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mWorkThread.quitSafely();
        } else {
            mWorkThread.quit();
        }
    }

    private class RunnableWrapper {

        //任务添加的时间
        private final long mAddTime;
        //任务可延时的时间
        private final long mDelayTime;

        private final Runnable mRunnable;

        public RunnableWrapper(Runnable runnable) {
            this(runnable, 0);
        }

        public RunnableWrapper(Runnable runnable, long delayTime) {
            mAddTime = System.currentTimeMillis();
            mDelayTime = delayTime;
            mRunnable = runnable;
        }

        public Runnable getRunnable() {
            return mRunnable;
        }

        /**
         * Returns the delay still owed. For example, a 500 ms task buffered 200 ms ago returns
         * 300; after 600 ms it returns 0 and is posted at once. A zero delay returns early without
         * reading the clock.
         */
        public long getRealAddDelayTime() {
            if (mDelayTime == 0) {
                return 0;
            }
            long runTime = System.currentTimeMillis() - mAddTime;
            long delayTime = mDelayTime - runTime;
            return delayTime > 0 ? delayTime : 0;
        }
    }
}
