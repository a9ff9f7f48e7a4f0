/*
 * Resolves host names for OkHttp through an address cache that is filed per network and keeps that
 * cache fresh. lookup reads the cache under the key NetworkKeyManager gives for the current Wi-Fi
 * access point or mobile network. On a miss it asks a fallback resolver and stores any non-empty
 * result, and every host it looks up is also remembered in a small LRU. As an EventListener it
 * drops and re-resolves a host after timeout or connect failures. As a network listener it
 * re-resolves the remembered hosts when connectivity returns and can pre-create connections; one
 * shared instance is reached through getInstance.
 */
package org.velreren.net.dns;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.LruCache;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.ConnectionPreCreator;
import okhttp3.Dns;
import okhttp3.EventListener;

import org.velreren.net.HttpLog;
import org.velreren.net.HttpManager;
import org.velreren.net.NetworkMonitor;
import org.velreren.net.toolbox.NetworkUtils;

public class DnsCacheManager extends EventListener implements Dns, INetworkListener, IDnsCache {
    /**
     * Default lifetime of a cached address list: 10 minutes in milliseconds.
     */
    private static final long DNS_CACHE_EXPIRE_TIME_MS = 10 * 60 * 1000;
    /**
     * Minimum gap in milliseconds between prefetch rounds started by network changes, compared
     * against SystemClock.elapsedRealtime values.
     */
    private static final int PREFETCH_DNS_COLD_TIME = 300;
    private ConnectionPreCreator connectionPreCreator;
    private Dns fallbackDns;
    private DnsPrefetcher dnsPrefetcher;
    private DnsAddressCache addressCache = null;
    private static DnsCacheManager dnsCacheManager = null;
    private NetworkKeyManager networkKeyManager;
    /**
     * Holds up to 16 of the most recently looked-up host names; only the keys are used, as the set
     * of hosts to re-resolve.
     */
    private LruCache<String, String> hostCache;
    /**
     * elapsedRealtime of the latest bulk prefetch request; the set, list and mapped prefetch paths
     * write it, and onNetworkChanged reads it for throttling, while single-host prefetches leave
     * it alone.
     */
    private AtomicLong lastPrefetchDnsTime = new AtomicLong(0);

    private DnsCacheManager(long expireTimeMs, Dns fallbackDns) {
        // A non-positive expiry selects the 10-minute default.
        if (expireTimeMs > 0) {
            addressCache = new DnsAddressCache(expireTimeMs);
        } else {
            addressCache = new DnsAddressCache(DNS_CACHE_EXPIRE_TIME_MS);
        }
        hostCache = new LruCache<>(16);
        this.fallbackDns = fallbackDns;
        if (this.fallbackDns == null) {
            this.fallbackDns = new DefaultDns();
        }
        // The prefetcher gets this manager as its IDnsCache, so prefetched results land in the
        // address cache under whichever network key is current when each lookup finishes.
        dnsPrefetcher = new DnsPrefetcher(this, this.fallbackDns);
        networkKeyManager = new NetworkKeyManager(HttpManager.getInstance().getContext());
        // Registers for onNetworkChanged callbacks from the shared monitor.
        NetworkMonitor.getInstance().addNetworkListener(this);
    }

    /**
     * Lazily creates the shared instance with the default expiry and DefaultDns; the class-level
     * lock makes racing first calls build only one.
     */
    public static DnsCacheManager getInstance() {
        if (dnsCacheManager == null) {
            synchronized (DnsCacheManager.class) {
                if (dnsCacheManager == null) {
                    dnsCacheManager = new DnsCacheManager();
                }
            }
        }
        return dnsCacheManager;
    }

    private DnsCacheManager() {
        this(DNS_CACHE_EXPIRE_TIME_MS, new DefaultDns());
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        // Recorded before the cache check, so hosts served from the cache still count as recently
        // used and are re-resolved on network changes.
        hostCache.put(hostname, hostname);
        // May block to recompute the key if it is more than 10 minutes old; it is null when the
        // network is neither Wi-Fi nor 3G/4G.
        String currentKey = networkKeyManager.getCurrentKey();
        List<InetAddress> addresses = addressCache.get(currentKey, hostname);
        if (addresses != null) {
            HttpLog.d("get dns from cache for %s : %s", currentKey, hostname);
            return addresses;
        }

        // Cache miss: the fallback resolver runs on the caller's thread, and an
        // UnknownHostException from it propagates to the caller.
        addresses = defaultSystemLookup(hostname);
        // Empty results, and results obtained with no network key, are returned but not cached.
        if (addresses != null && addresses.size() > 0 && currentKey != null) {
            updateDnsCache(hostname, addresses);
        }
        return addresses;
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        // Only timeouts and failed connects are taken as a sign of stale addresses; other failures
        // leave the cache untouched.
        if (ioe instanceof SocketTimeoutException || ioe instanceof ConnectException) {
            String currentKey = networkKeyManager.getCurrentKey();
            String host = call.request().url().host();
            if (!TextUtils.isEmpty(currentKey) && !TextUtils.isEmpty(host)) {
                // A fresh lookup is queued only when the cache reports that it removed the entry;
                // otherwise the cached addresses stay as they are.
                if (addressCache.removeIfExpiredSystemTime(currentKey, host)) {
                    HttpLog.d("remove dns cache for %s : %s", currentKey, host);
                    prefetchDns(host);
                } else {
                    HttpLog.d("callFailed, but dns cache is new for %s : %s", currentKey, host);
                }
            }
        }
    }

    private List<InetAddress> defaultSystemLookup(String hostname) throws UnknownHostException {
        HttpLog.v("get dns by system lookup for %s", hostname);
        return fallbackDns.lookup(hostname);
    }

    private void updateDnsCache(String host, List<InetAddress> addressList) {
        // Reads the key again instead of taking the caller's, and skips caching when it is null or
        // empty.
        String currentKey = networkKeyManager.getCurrentKey();
        if (!TextUtils.isEmpty(currentKey)) {
            HttpLog.v("update dns cache for %s : %s", currentKey, host);
            addressCache.update(currentKey, host, addressList);
        }
    }

    @Override
    public void onNetworkChanged(NetworkUtils.NetworkStatus status) {
        // 如果网络可用的话才触发
        if (status == NetworkUtils.NetworkStatus.MOBILE_4G || status == NetworkUtils.NetworkStatus.MOBILE_3G
                || status == NetworkUtils.NetworkStatus.WIFI) {
            long now = SystemClock.elapsedRealtime();

            // The reported status is passed in so the key reflects this change without another
            // connectivity query; the update still applies only if the stored key is over 30
            // seconds old.
            networkKeyManager.updateCurrentKeySync(now, status);

            // 不能短时间内prefetch太多
            if (now - lastPrefetchDnsTime.get() < PREFETCH_DNS_COLD_TIME) {
                // For example, with the last prefetch at 10000 and a change at 10200, the gap of
                // 200 is below 300 and the round is skipped, though the key update above has
                // already happened.
                HttpLog.v("prefetch dns too frequently, ignore it.");
                return;
            }

            IDnsPrefetchCallback callback = null;
            String key = networkKeyManager.getCurrentKey();
            if ((status == NetworkUtils.NetworkStatus.MOBILE_4G || status == NetworkUtils.NetworkStatus.MOBILE_3G)
                    && NetworkKeyManager.MOBILE_NETWORK.equals(key)) {
                // 移动网络先清掉dns cache
                HttpLog.v("mobile network, clear mobile dns cache");
                // Every 3G/4G network shares the single MOBILE_NETWORK key, so entries under it
                // may belong to a different mobile network and are all dropped before
                // re-resolving.
                addressCache.remove(key);

                if (connectionPreCreator != null) {
                    // With a connection pre-creator set, each successful prefetch hands all
                    // resolved addresses to it; failures are ignored.
                    callback = new IDnsPrefetchCallback() {
                        @Override
                        public void onDnsPrefetchSuccess(String host, List<InetAddress> addresses) {
                            connectionPreCreator.createAndConnectConnectionAsync(addresses);
                        }

                        @Override
                        public void onDnsPrefetchFail(String host) {

                        }
                    };
                }
            }
            lastPrefetchDnsTime.set(now);
            // Re-resolves every host in the recent-host LRU; on Wi-Fi the callback is null and
            // results only refresh the cache.
            prefetchDns(hostCache.snapshot().keySet(), callback);

            // 若为wifi，则预先创建连接
            if (status == NetworkUtils.NetworkStatus.WIFI && connectionPreCreator != null) {
                connectionPreCreator.preCreateConnection();
            }
        }
    }

    /**
     * Queues a background lookup for one host without touching the throttle timestamp.
     */
    public void prefetchDns(String host) {
        dnsPrefetcher.prefetchDns(host);
    }

    public void prefetchDns(Set<String> hosts, IDnsPrefetchCallback callback) {
        lastPrefetchDnsTime.set(SystemClock.elapsedRealtime());
        dnsPrefetcher.prefetchDns(hosts, callback);
    }

    public void prefetchDns(List<String> hosts) {
        lastPrefetchDnsTime.set(SystemClock.elapsedRealtime());
        dnsPrefetcher.prefetchDns(hosts);
    }

    /**
     * With no scheme map this is a plain prefetch; otherwise each host whose map entry is present
     * gets a connection opened to its first resolved address, with the map value passed along.
     * Null or empty host lists do nothing.
     */
    public void prefetchDnsAndCreateConn(List<String> hosts, Map<String, Boolean> host2Scheme) {
        HttpLog.v("prefetchDnsAndCreateConn...");
        if (hosts != null && !hosts.isEmpty()) {
            if (host2Scheme == null) {
                prefetchDns(hosts);
            } else {
                lastPrefetchDnsTime.set(SystemClock.elapsedRealtime());
                for (String host : hosts) {
                    Boolean scheme = host2Scheme.get(host);
                    IDnsPrefetchCallback callback = null;
                    if (scheme != null && this.connectionPreCreator != null) {
                        callback = new IDnsPrefetchCallback() {
                            @Override
                            public void onDnsPrefetchSuccess(String host, List<InetAddress> inetAddressList) {
                                HttpLog.v("create connection for %s", host);
                                connectionPreCreator.createAndConnectConnectionAsync(
                                        inetAddressList.get(0), scheme);
                            }

                            @Override
                            public void onDnsPrefetchFail(String host) {
                            }
                        };
                    }
                    dnsPrefetcher.prefetchDns(host, callback);
                }
            }
        }
    }

    /**
     * Re-resolves the union of recently looked-up hosts and hosts cached under the current network
     * key, each listed once.
     */
    public void refreshDns() {
        HttpLog.v("refresh dns...");
        List<String> list = new ArrayList<>();
        Set<String> set = hostCache.snapshot().keySet();
        list.addAll(hostCache.snapshot().keySet());
        // A null host set from the cache leaves only the recent hosts to refresh.
        Set<String> dnsCache = addressCache.getHostSet(networkKeyManager.getCurrentKey());
        if (dnsCache != null) {
            for (String item : dnsCache) {
                if (!set.contains(item)) {
                    list.add(item);
                }
            }
        }
        prefetchDns(list);
    }

    public void setFallbackDns(Dns dns) {
        // Affects later lookup calls only; the prefetcher keeps the resolver it was built with.
        this.fallbackDns = dns;
    }

    // 单位ms
    public void setDnsCacheExpireTimeMs(long expireTimeMs) {
        // Unlike the constructor, no default is substituted here for a non-positive value.
        addressCache.setDnsCacheExpireTime(expireTimeMs);
    }

    public void setConnectionPreCreator(ConnectionPreCreator creator) {
        // Optional; while it is null, network changes and prefetchDnsAndCreateConn only refresh
        // DNS.
        this.connectionPreCreator = creator;
    }

    //IDnsCache method


    @Override
    public List<InetAddress> get(String host) {
        // Each IDnsCache operation resolves the network key at call time, so prefetch results are
        // filed under whichever network is active when they arrive.
        String currentKey = networkKeyManager.getCurrentKey();
        return addressCache.get(currentKey, host);
    }

    @Override
    public void update(String host, List<InetAddress> addresses) {
        String currentKey = networkKeyManager.getCurrentKey();
        addressCache.update(currentKey, host, addresses);
    }

    @Override
    public void remove(String host) {
        String currentKey = networkKeyManager.getCurrentKey();
        addressCache.remove(currentKey, host);
    }
}
