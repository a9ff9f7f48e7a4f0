/*
 * Lazily creates a single process-wide IxsatroScheduledAsyncTask whose work handler runs on a new
 * executor's background thread.
 */
package com.ixsatro.business.lib.utils;

public final class IxsatroAppDefHandler {

    private static IxsatroScheduledAsyncTask sTaskExecutor;

    public static IxsatroScheduledAsyncTask instance() {
        if (null == sTaskExecutor) {
            syncInit();
        }
        return sTaskExecutor;
    }

    /**
     * The second null check under the lock stops two threads that both saw null from creating two
     * executors and threads.
     */
    private static synchronized void syncInit() {
        if (null == sTaskExecutor) {
            sTaskExecutor = new IxsatroScheduledAsyncTask(new IxsatroScheduledAsyncTaskExecutor());
        }
    }
}
