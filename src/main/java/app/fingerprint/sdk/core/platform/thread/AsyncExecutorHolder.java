package app.fingerprint.sdk.core.platform.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The fingerprint SDK's background thread.
 */
public final class AsyncExecutorHolder {
    public static final AsyncExecutorHolder instance = new AsyncExecutorHolder();

    /**
     * One thread, so tasks run strictly in submit order; the thread is not a daemon, and this
     * class never shuts the executor down.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> new Thread(r, "dfp-worker"));

    private AsyncExecutorHolder() {
    }

    public void asyncPostRunnable(Runnable runnable) {
        // A null task is ignored rather than throwing.
        if (runnable != null) {
            executor.execute(runnable);
        }
    }
}
