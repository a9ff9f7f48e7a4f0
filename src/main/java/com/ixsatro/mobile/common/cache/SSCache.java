package com.ixsatro.mobile.common.cache;

import android.content.Context;

import com.ixsatro.mobile.common.cache.acache.ACache;
import com.ixsatro.mobile.common.das.SSDasHandler;

/**
 * Short-lived cache of SSDas answers keyed by request URL, so a repeated request within
 * CACHE_SECONDS is answered without going to the network.
 */
public class SSCache {

    /**
     * Handed to ACache as a lifetime in seconds. A minute after put, the entry reads as absent.
     */
    static final int CACHE_SECONDS = 60;

    private static SSCache instance;

    private ACache cache;

    /**
     * Creating the instance does not open the cache. get and put do nothing until init has run.
     */
    public static synchronized SSCache getInstance() {
        if (instance == null) {
            instance = new SSCache();
        }
        return instance;
    }

    public void init(Context context) {
        cache = ACache.get(context, "SSCache");
    }

    /**
     * True when a cached answer for url was handed to the handler; false before init or on a miss.
     */
    public boolean get(String url, SSDasHandler handler) {
        if (cache == null) {
            return false;
        }
        String content = cache.getAsString(url);
        // A hit whose text the handler can no longer parse counts as a miss, so the request still
        // goes out.
        return content != null && handler.onCache(url, content);
    }

    public void put(String url, String content) {
        if (cache != null) {
            cache.put(url, content, CACHE_SECONDS);
        }
    }
}
