package org.velreren.basecore.imageloader.impl.legacy;

import android.util.LruCache;

/**
 * Decoded images in memory, by key, up to sizeMB megabytes; the least recently used go first.
 */
public class ImageMemoryCache {
    private final LruCache<String, Resource<?>> mCache;

    /**
     * @param sizeMB         size of the cache in megabytes
     * @param limitByMemory  also keep it within an eighth of the app's heap
     */
    public ImageMemoryCache(int sizeMB, boolean limitByMemory) {
        int bytes = sizeMB * 1024 * 1024;
        if (limitByMemory) {
            bytes = (int) Math.min(bytes, Runtime.getRuntime().maxMemory() / 8);
        }
        mCache = new LruCache<String, Resource<?>>(Math.max(bytes, 1)) {
            @Override
            protected int sizeOf(String key, Resource<?> value) {
                return Math.max(value.getSize(), 1);
            }
        };
    }

    public Resource<?> getResource(String key) {
        return key == null ? null : mCache.get(key);
    }

    public void putResource(String key, Resource<?> resource) {
        if (key != null && resource != null && resource.getResource() != null) {
            mCache.put(key, resource);
        }
    }
}
