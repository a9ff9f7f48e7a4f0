package com.ixsatro.mobile.video;

import android.app.ActivityManager;

import com.facebook.common.internal.Supplier;
import com.facebook.common.util.ByteConstants;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

/**
 * Bitmap memory cache limits for Fresco: a quarter of the app's memory class, at most 32 MB, and
 * at most 256 cached bitmaps; the eviction queue is kept as large as the cache.
 */
public class CustomBitmapMemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {
    private static final int MAX_CACHE_ENTRIES = 256;
    private static final int MAX_CACHE_SIZE = 32 * ByteConstants.MB;

    private final ActivityManager mActivityManager;

    public CustomBitmapMemoryCacheParamsSupplier(ActivityManager activityManager) {
        mActivityManager = activityManager;
    }

    @Override
    public MemoryCacheParams get() {
        int maxCacheSize = getMaxCacheSize();
        return new MemoryCacheParams(maxCacheSize, MAX_CACHE_ENTRIES, maxCacheSize, MAX_CACHE_ENTRIES, maxCacheSize / 4);
    }

    private int getMaxCacheSize() {
        int maxMemory = Math.min(mActivityManager.getMemoryClass() * ByteConstants.MB, Integer.MAX_VALUE);
        return Math.min(maxMemory / 4, MAX_CACHE_SIZE);
    }
}
