/*
 * Wraps another Dns so that each lookup waits at most a fixed time. The lookup runs as a task on
 * this class's own thread pool while the caller waits on its result. Hosts in the optional
 * blacklist skip the pool and call the wrapped resolver directly. Timeouts, interruptions and
 * lookup failures all reach the caller as UnknownHostException with the original cause attached.
 */
package org.velreren.net.dns;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Dns;

import org.velreren.net.HttpLog;

public class TimeoutDns implements Dns {
    public static final long DEFAULT_DNS_TIMEOUT_MS = 6000;
    private ThreadPoolExecutor executor;
    private long timeout = DEFAULT_DNS_TIMEOUT_MS;
    private Set<String> blackList;
    private Dns fallbackDns;
    /**
     * Hands each task straight to a thread and holds none, so the pool grows toward maxPoolSize
     * under load.
     */
    private BlockingQueue<Runnable> blockingQueue = new SynchronousQueue<>();

    public TimeoutDns(int corePoolSize, int maxPoolSize, long timeout, Set<String> blackList,
                      Dns fallbackDns) {
        this.blackList = blackList;
        this.fallbackDns = fallbackDns;
        if (this.fallbackDns == null) {
            this.fallbackDns = new DefaultDns();
        }
        // Threads above corePoolSize end after 30 idle seconds. When all maxPoolSize threads are
        // busy, CallerRunsPolicy runs the lookup on the calling thread, so submit returns only
        // after it finishes and the timeout no longer limits it.
        executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize,
                30,
                TimeUnit.SECONDS,
                blockingQueue, new ThreadFactory() {
            AtomicInteger atomicInteger = new AtomicInteger(0);

            @Override
            public Thread newThread(@NonNull Runnable r) {
                return new Thread(r, "TimeoutDns#" + atomicInteger.incrementAndGet());
            }
        }, new ThreadPoolExecutor.CallerRunsPolicy());
        // A non-positive timeout keeps the 6000 ms default.
        if (timeout > 0) {
            this.timeout = timeout;
        }
    }

    @Override
    public List<InetAddress> lookup(final String hostname) throws UnknownHostException {
        if (TextUtils.isEmpty(hostname)) {
            throw new UnknownHostException("Empty hostname");
        }
        if (blackList != null && blackList.contains(hostname)) {
            // Blacklisted hosts are resolved on the caller's thread with no time limit.
            return fallbackDns.lookup(hostname);
        }
        try {
            FutureTask<List<InetAddress>> future = new FutureTask<>(new Callable<List<InetAddress>>() {
                @Override
                public List<InetAddress> call() throws Exception {
                    HttpLog.v("TimeoutDns: thread = %s", Thread.currentThread().getName());
                    return fallbackDns.lookup(hostname);
                }
            });
            // submit wraps this FutureTask in another; the result is still read from this one.
            executor.submit(future);
            // For example, with the default, a resolution needing 7000 ms ends here after 6000 ms
            // with a TimeoutException, while the task is not cancelled and keeps running on its
            // pool thread.
            return future.get(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException | ExecutionException e) {
            // An UnknownHostException from the wrapped resolver arrives inside an
            // ExecutionException and is re-wrapped, so its message is replaced but kept in the
            // cause chain.
            UnknownHostException unknownHostException = new UnknownHostException("DNS failed for " + hostname);
            unknownHostException.initCause(e);
            throw unknownHostException;
        } catch (TimeoutException e) {
            UnknownHostException unknownHostException = new UnknownHostException(
                    "DNS timeout for " + hostname + " after " + timeout + " ms.");
            unknownHostException.initCause(e);
            throw unknownHostException;
        }
    }
}
