package org.velreren.basecore.jobquequ;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background jobs of the app: a pool for jobs to run now and a timer thread for delayed ones.
 * The name says whose job it is (thread names).
 */
public final class JobManagerUtils {
    /**
     * Threads are made on demand and reused. Daemon threads do not keep the process alive on their
     * own.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "job");
        t.setDaemon(true);
        return t;
    });
    private static Handler sDelayHandler;

    private JobManagerUtils() {
    }

    public static void postRunnable(final Runnable runnable, final String name) {
        POOL.execute(() -> {
            // Threads are reused, so a thread keeps the name of the last job run on it, e.g.
            // "job-upload".
            Thread.currentThread().setName("job-" + name);
            runnable.run();
        });
    }

    /**
     * The timer thread is started once, on the first delayed post. Synchronized so two callers
     * cannot start two.
     */
    private static synchronized Handler delayHandler() {
        if (sDelayHandler == null) {
            HandlerThread thread = new HandlerThread("job-delay");
            thread.start();
            sDelayHandler = new Handler(thread.getLooper());
        }
        return sDelayHandler;
    }

    public static void postDelay(final Runnable runnable, long delayMillis, final String name) {
        // The timer thread only waits; the job itself runs on the pool, as with postRunnable.
        delayHandler().postDelayed(() -> postRunnable(runnable, name), delayMillis);
    }
}
