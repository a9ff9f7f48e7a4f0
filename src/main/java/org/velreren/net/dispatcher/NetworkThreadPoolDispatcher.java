package org.velreren.net.dispatcher;

import android.os.Process;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;

import org.velreren.net.HttpLog;
import org.velreren.net.Request;
import org.velreren.net.cache.Cache;
import org.velreren.net.thread.ThreadPoolManager;

/**
 * A simple dispatcher for a blocking queue.
 *
 * Dispatches network requests to a {@link BasicNetwork} on a thread pool.
 * Requests are taken from a {@link java.util.concurrent.BlockingQueue} and posted to
 * a {@link ResponseDelivery} on completion.
 *
 * Remember to call {@link #quit()} to shut down cleanly.
 */
public class NetworkThreadPoolDispatcher extends Thread {
    /** The queue of requests to service. */
    private final BlockingQueue<Request<?>> mQueue;

    /** Used for telling us to die. */
    private volatile boolean mQuit = false;

    /** The network interface for processing requests. */
    private final BasicNetwork mNetwork;
    /** The cache to write to. */
    private final Cache mCache;
    /** For posting responses and errors. */
    private final ResponseDelivery mDelivery;

    /**
     * Creates a new network dispatcher thread.  You must call {@link #start()}
     * in order to begin processing.
     *
     * @param queue Queue of incoming requests
     * @param network Network interface to use for service network requests.
     * @param cache Cache interface to use for writing responses to cache
     * @param delivery Delivery interface to use for posting responses
     */
    public NetworkThreadPoolDispatcher(BlockingQueue<Request<?>> queue, BasicNetwork network,
                                       Cache cache,
                                       ResponseDelivery delivery) {
        mQueue = queue;
        mNetwork = network;
        mCache = cache;
        mDelivery = delivery;
        this.setName("NetworkTPDispatcher");
    }

    /**
     * Forces this dispatcher to quit immediately.  If any requests are still in
     * the queue, they are not guaranteed to be processed.
     */
    public void quit() {
        mQuit = true;
        interrupt();
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
        Request<?> request;

        ThreadPoolExecutor executor = ThreadPoolManager.getInstance().getNetworkThreadPool();

        // mQuit is volatile so that quit() called from another thread stops this loop.
        while (!mQuit) {
            try {
                // Get a request from the network queue, blocking until
                // one is available.
                request = mQueue.take();
                request.addMarker("network-queue-take");
                // The dispatcher only hands off work. Execution, parsing and delivery all happen
                // on pool threads, so this loop goes straight back to take().
                executor.execute(new NetworkRunnable(request, mNetwork, mCache, mDelivery));

                // The depth is read after the hand-off, so it counts requests still waiting behind
                // this one.
                int depth = mQueue.size();
                request.getPerformanceListener().queueSize(depth);
                HttpLog.v("RequestQueue size = %s", depth);
            } catch (InterruptedException e) {
                // We may have been interrupted because it was time to quit.
                if (mQuit) {
                    return;
                }
                continue;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
