package com.ixsatro.mobile.video.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's thread hub: the main-thread handler, a single ordered worker, a shared pool for common
 * and HTTP work, a scheduler for delayed work, and fresh threads for one-off jobs.
 */
public final class Dispatcher {

    /**
     * Defaults to the main looper's thread. init may replace it, and volatile makes that change
     * visible to every caller of runOnUiThread.
     */
    private static volatile Thread sMainThread = Looper.getMainLooper().getThread();
    private static volatile Handler sMainHandler;

    /**
     * One thread, so tasks submitted here never overlap.
     */
    private static final ExecutorService SINGLE = Executors.newSingleThreadExecutor(factory("ss-single"));
    private static final ExecutorService COMMON = Executors.newCachedThreadPool(factory("ss-common"));
    /**
     * At most four HTTP tasks run at a time; the rest wait in the queue.
     */
    private static final ExecutorService HTTP = Executors.newFixedThreadPool(4, factory("ss-http"));
    private static final ScheduledExecutorService SCHEDULED =
            Executors.newScheduledThreadPool(2, factory("ss-scheduled"));

    private Dispatcher() {
    }

    /**
     * Threads are daemons, so they never keep the process alive. They are numbered per factory:
     * "ss-http-1", "ss-http-2", and so on.
     */
    private static ThreadFactory factory(final String name) {
        final AtomicInteger count = new AtomicInteger();
        return r -> {
            Thread t = new Thread(r, name + "-" + count.incrementAndGet());
            t.setDaemon(true);
            return t;
        };
    }

    /**
     * Records the thread that counts as the UI thread (the application's main thread).
     */
    public static void init(Thread mainThread) {
        sMainThread = mainThread;
    }

    public static Handler getMainHandler() {
        // Double-checked creation; the volatile field keeps a half-built Handler from being seen.
        if (sMainHandler == null) {
            synchronized (Dispatcher.class) {
                if (sMainHandler == null) {
                    sMainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return sMainHandler;
    }

    /**
     * Runs at once when called on the UI thread, else posts to it.
     */
    public static void runOnUiThread(Runnable runnable) {
        // On the UI thread the runnable has already run when this returns; from any other thread
        // it runs later.
        if (Thread.currentThread() == sMainThread) {
            runnable.run();
        } else {
            getMainHandler().post(runnable);
        }
    }

    public static void delayRunOnUiThread(Runnable runnable, long delayMillis) {
        // This always posts, even when called from the UI thread.
        getMainHandler().postDelayed(runnable, delayMillis);
    }

    /**
     * Tasks run one after another, in the order given.
     */
    public static Future<?> runOnSingleThread(Runnable runnable) {
        return SINGLE.submit(runnable);
    }

    public static Future<?> runOnCommonThread(Runnable runnable) {
        return COMMON.submit(runnable);
    }

    public static Future<?> runOnHttpThread(Runnable runnable) {
        return HTTP.submit(runnable);
    }

    /**
     * Every call starts a new unpooled thread, and all of them are named "ss-new".
     */
    public static void runOnNewThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "ss-new");
        thread.setDaemon(true);
        thread.start();
    }

    public static Future<?> runOnScheduledThread(Runnable runnable, long delay, TimeUnit unit) {
        return SCHEDULED.schedule(runnable, delay, unit);
    }
}
