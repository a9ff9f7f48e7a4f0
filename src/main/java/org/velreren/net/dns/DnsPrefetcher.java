/*
 * Runs DNS lookups off the caller's thread and writes the results into an IDnsCache. Each host
 * becomes one task on a bounded pool. The task resolves it with the given Dns, stores a non-null
 * result in the cache, then reports success or failure to an optional callback on the pool thread.
 * The Set and List overloads just submit one task per host.
 */
package org.velreren.net.dns;

import android.os.Process;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Dns;

import org.velreren.net.HttpLog;

public class DnsPrefetcher {
    private static final int MAX_THREAD_SIZE = 5;
    /**
     * Five threads that may exit after 30 seconds idle; up to 100 tasks wait, and when the queue
     * is full the oldest waiting lookup is discarded to admit the new one.
     */
    private ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(MAX_THREAD_SIZE, MAX_THREAD_SIZE,
            30,
            TimeUnit.SECONDS,
            new ArrayBlockingQueue<Runnable>(100), new ThreadFactory() {
        @Override
        public Thread newThread(@NonNull Runnable r) {
            return new Thread(r, "DnsCacheManager");
        }
    }, new ThreadPoolExecutor.DiscardOldestPolicy());
    private Dns dns;
    private IDnsCache dnsCache;

    public DnsPrefetcher(IDnsCache dnsCache, Dns dns) {
        // Lets even core threads stop when idle, so the pool holds no threads between bursts.
        this.threadPoolExecutor.allowCoreThreadTimeOut(true);
        this.dnsCache = dnsCache;
        this.dns = dns;
    }

    public void prefetchDns(String host) {
        prefetchDns(host, null);
    }

    public void prefetchDns(final String host, final IDnsPrefetchCallback callback) {
        // Null or empty hosts are skipped without calling the callback.
        if (TextUtils.isEmpty(host)) {
            return;
        }
        threadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Lowers the pool thread's priority, which also stays in effect for later tasks on
                // that thread.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                HttpLog.v("start to get dns for %s", host);
                if (dns != null) {
                    try {
                        List<InetAddress> inetAddressList = dns.lookup(host);
                        // A non-null list, even an empty one, is cached and counts as success;
                        // null counts as failure, and exceptions other than UnknownHostException
                        // are not caught here.
                        if (inetAddressList != null && dnsCache != null) {
                            dnsCache.update(host, inetAddressList);
                            if (callback != null) {
                                // Runs on the pool thread after the cache already holds the new
                                // addresses.
                                callback.onDnsPrefetchSuccess(host, inetAddressList);
                            }
                        } else {
                            if (callback != null) {
                                callback.onDnsPrefetchFail(host);
                            }
                        }
                    } catch (UnknownHostException e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onDnsPrefetchFail(host);
                        }
                    }
                }
                HttpLog.v("finished getting dns for %s", host);

            }
        });
    }


    public void prefetchDns(Set<String> hosts) {
        prefetchDns(hosts, null);
    }

    public void prefetchDns(Set<String> hosts, IDnsPrefetchCallback callback) {
        // Null or empty collections submit nothing.
        if (hosts == null || hosts.isEmpty()) {
            return;
        }
        for (String host : hosts) {
            prefetchDns(host, callback);
        }
    }

    public void prefetchDns(List<String> hosts) {
        prefetchDns(hosts, null);
    }

    public void prefetchDns(List<String> hosts, IDnsPrefetchCallback callback) {
        // Null or empty lists submit nothing.
        if (hosts == null || hosts.isEmpty()) {
            return;
        }
        for (String host : hosts) {
            prefetchDns(host, callback);
        }
    }
}
