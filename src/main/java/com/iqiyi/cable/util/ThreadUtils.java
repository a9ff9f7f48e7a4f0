/*
 * Runs background work through the IThreadPool that CableInitializer supplies on first use. Work
 * for the main thread is posted through a Handler bound to the main Looper. Default is a
 * single-thread scheduled executor that can serve as that pool.
 */
package com.iqiyi.cable.util;

import android.os.Handler;
import android.os.Looper;

import com.iqiyi.cable.CableInitializer;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadUtils {
    private static volatile CableInitializer.IThreadPool sThreadPool;

    /**
     * Created when the class loads, so runOnUiThread works from any thread, including one without
     * its own Looper.
     */
    private static Handler sUIHandler = new Handler(Looper.getMainLooper());

    /**
     * Double-checked lazy creation: initThreadPool is called under the lock, and only while the
     * volatile field is still null.
     */
    private static CableInitializer.IThreadPool getImpl() {
        if (null == sThreadPool) {
            synchronized (ThreadUtils.class) {
                if (null == sThreadPool) {
                    sThreadPool = CableInitializer.getInitializer().initThreadPool();
                }
            }
        }
        return sThreadPool;
    }

    private ThreadUtils() {
    }

    public static void execute(Runnable runnable, String desc) {
        getImpl().execute(runnable, desc);
    }

    /**
     * delay is passed to the pool unchanged; Default treats it as milliseconds.
     */
    public static void schedule(final Runnable runnable, final String desc, long delay) {
        getImpl().schedule(runnable, desc, delay);
    }

    /**
     * True only when the calling thread's Looper is the main Looper; a thread without a Looper
     * gets false.
     */
    public static boolean isUiThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static void runOnUiThread(Runnable runnable) {
        sUIHandler.post(runnable);
    }

    /**
     * One core thread runs all tasks, so a long task holds up the rest; desc is not used. Threads
     * are named "ThreadUtils.Default#1", "#2" and so on.
     */
    public static class Default implements CableInitializer.IThreadPool {
        private final AtomicInteger index = new AtomicInteger(1);
        private final ScheduledThreadPoolExecutor executor =
                new ScheduledThreadPoolExecutor(1,
                        new ThreadFactory() {
                            @Override
                            public Thread newThread(Runnable r) {
                                return new Thread(r, "ThreadUtils.Default#" + index.getAndIncrement());
                            }
                        }, new RejectedExecutionHandler() {
                    // Rejected tasks are logged as a warning and dropped, so the caller gets no
                    // exception.
                    @Override
                    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                        LogUtils.w("ThreadPool", "rejectedExecution");
                    }
                });

        @Override
        public void execute(Runnable runnable, String desc) {
            executor.execute(runnable);
        }

        @Override
        public void schedule(Runnable runnable, String desc, long delay) {
            executor.schedule(runnable, delay, TimeUnit.MILLISECONDS);
        }
    }
}
