package com.lzy.okgo.cache;

/**
 * Stand-in for OkGo's cache modes, an outside library that no registry serves here.
 */
public enum CacheMode {
    /**
     * Only two of OkGo's cache modes exist here; the library has more.
     */
    NO_CACHE,
    /** Answer from the cache first (onCacheSuccess), then ask the server. */
    FIRST_CACHE_THEN_REQUEST
}
