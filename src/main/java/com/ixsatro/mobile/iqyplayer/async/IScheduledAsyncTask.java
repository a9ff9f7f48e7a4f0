/*
 * Declares how to run, delay and cancel Runnables on the main thread or on a worker thread,
 * including cancelling every task queued on one thread.
 */
package com.ixsatro.mobile.iqyplayer.async;

public interface IScheduledAsyncTask {
    /**
     * 在主线程运行任务
     */
    void executeInMainThread(Runnable task);

    /**
     * 在主线程中延时delayMillis毫秒运行任务task
     */
    void executeInMainThread(Runnable task, long delayMillis);

    /**
     * 取消在主线程中的任务
     */
    void cancelInMainThread(Runnable task);


    /**
     * 取消所有在主线程中的任务
     */
    void cancelAllMainThreadTasks();



    /**
     * 在工作线程中执行任务
     */
    void executeInWorkThread(Runnable task);

    /**
     * 在工作线程中执行延时任务
     */
    void executeInWorkThread(Runnable task, long delayMillis);


    /**
     * 取消所有在工作线程中的任务
     */
    void cancelAllWorkThreadTasks();


    /**
     * 取消在工作线程中的任务
     */
    void cancelInWorkThread(Runnable task);

    /**
     * Puts the runnable on the main thread ahead of tasks already waiting there.
     */
    void postAtFrontOfQueueInMain(Runnable runnable);
}
