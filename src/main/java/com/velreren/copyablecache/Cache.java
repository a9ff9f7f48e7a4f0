/*
 * Keeps, for each integer id, one original Copyable and two queues of ready copies, so get can
 * usually hand out a copy without calling copyOf on the caller's thread. get polls the remain
 * queue first. When that is empty it polls the main queue, may post a refill that runs saveView on
 * the shared work handler, and copies the original directly if both queues are empty. An original
 * must be stored with saveOriginalView or saveOriginalViewOnly before get returns anything but
 * null, and putConfig sets how many copies a refill aims for.
 */
package com.velreren.copyablecache;

import android.util.Log;

import com.velreren.qyui.util.IHandler;
import com.velreren.qyui.util.thread.WorkHandlerRetriever;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 数据缓存
 *
 * Cache can able to copy data from it self,  use in object pool 
 */
public class Cache<C extends Copyable<V>, V> {
    private static final float DEFAULT_LOAD_FACTOR = 0.75f;
    private static final String TAG = "Cache";
    private static final int OBJ_POOL_MAX_SIZE = 6;
    private static IHandler mWorkHandler = WorkHandlerRetriever.INSTANCE.obtain(TAG);
    private static final int DEFAULT_NUM = 4;
    /**
     * Per-id refill target with an in-progress flag; a null slot means the DEFAULT_NUM target is
     * used.
     */
    private final Config[] mViewConfigs;
    private final Object[] mOriginalCache;
    private final ConcurrentLinkedQueue<V>[] mViewCache;
    /**
     * Polled by get before the main queue; saveView moves queues between this slot and mViewCache.
     */
    private final ConcurrentLinkedQueue<V>[] mRemainViewCache;
    /**
     * Scales the refill threshold: a refill starts only when the main queue holds fewer than
     * target times this factor copies.
     */
    private float mLoadFactor = DEFAULT_LOAD_FACTOR;

    /**
     * According to the length of the queue not full of notice copy cache object pool
     *
     * @param loadFactor according to the queue length, the lower factor, more copy cache
     *                   if the copy cache is too many, it consume performance
     */
    public Cache(float loadFactor, int size) {
        // With target 4, factor 0.75 refills when fewer than 3 copies are left in the main queue,
        // and 0.5 only when fewer than 2 are left, so a lower factor means fewer refills.
        mLoadFactor = loadFactor;
        mViewConfigs = new Config[size];
        mOriginalCache = new Object[size];
        mViewCache = new ConcurrentLinkedQueue[size];
        mRemainViewCache = new ConcurrentLinkedQueue[size];
    }

    public void post(Runnable runnable) {
        mWorkHandler.post(runnable);
    }

    public Cache(int size) {
        this(DEFAULT_LOAD_FACTOR, size);
    }

    /**
     * Empties every per-id slot, so get returns null until originals are saved again;
     * InnerRunnable.clear also empties the static runnable pool shared with other Cache instances.
     */
    public void clear() {
        if (mOriginalCache != null) {
            Arrays.fill(mOriginalCache, null);
        }
        if (mRemainViewCache != null) {
            Arrays.fill(mRemainViewCache, null);
        }
        if (mViewCache != null) {
            Arrays.fill(mViewCache, null);
        }
        if (mViewConfigs != null) {
            Arrays.fill(mViewConfigs, null);
        }
        InnerRunnable.clear();
    }

    public void putConfig(int id, int copyCount) {
        Config config = new Config(copyCount);
        mViewConfigs[id] = config;
    }

    public final V get(int id) {
        V result = null;

        ConcurrentLinkedQueue<V> remainViewCacheQueue = mRemainViewCache[id];
        if (remainViewCacheQueue != null) {
            result = remainViewCacheQueue.poll();
        }

        if (result == null) {
            ConcurrentLinkedQueue<V> viewCacheQueue = mViewCache[id];
            if (viewCacheQueue != null) {
                result = viewCacheQueue.poll();
            }
            // not enough,trigger twice copy
            int cacheCount = 0;
            if (viewCacheQueue != null && !viewCacheQueue.isEmpty()) {
                cacheCount = viewCacheQueue.size();
            }
            // Example with target 4 and factor 0.75: two copies left gives 2 < 3.0, so a refill is
            // posted; with three left, no refill is posted.
            triggerAsyncCopyOfView(id, cacheCount);
        }

        //then use view copy
        if (result == null) {
            C originalData = (C) mOriginalCache[id];
            // at this transit period, avoid null pointer exception
            if (originalData != null) {
                // Synchronous fallback on the caller's thread; it still yields null while no
                // original is stored, for example after clear.
                result = copyOf(originalData);
            }
        }
        return result;
    }

    private void triggerAsyncCopyOfView(int id, int cacheCount) {
        Config config = mViewConfigs[id];
        // While a stored Config is marked as copying, no second refill is posted for the id; run
        // clears the mark in its finally block.
        if (config != null && config.isCopying) {
            return;
        }
        boolean shouldCopy = false;
        if (config == null) {
            shouldCopy = cacheCount < DEFAULT_NUM * mLoadFactor;
        } else {
            shouldCopy = cacheCount < config.cacheCount * mLoadFactor;
        }

        if (shouldCopy) {
            if (config == null) {
                // This Config is made for the posted task only and is not stored in mViewConfigs.
                config = new Config(DEFAULT_NUM);
            }
            if (!config.isCopying) {
                config.isCopying = true; // mark mCopying
                asyncSaveView(id, ((C) mOriginalCache[id]), config);
            }
        }
    }

    private void saveView(int id, C original) {
        Config config = mViewConfigs[id];
        int cacheCount = config != null ? config.cacheCount : DEFAULT_NUM;
        if (original != null) {
            ConcurrentLinkedQueue<V> viewCacheQueue = mViewCache[id];
            ConcurrentLinkedQueue<V> remainViewCache = mRemainViewCache[id];
            if (viewCacheQueue == null) {
                viewCacheQueue = new ConcurrentLinkedQueue<>();
            }

            if (remainViewCache == null) {
                remainViewCache = new ConcurrentLinkedQueue<>();
            }

            // When the main queue is empty, the old remain queue keeps its role and the empty main
            // queue is refilled. Otherwise the main queue, with its leftovers, becomes the remain
            // queue, and the old remain queue is topped up and becomes the new main queue.
            if (viewCacheQueue.isEmpty()) {
                ConcurrentLinkedQueue<V> temp = viewCacheQueue;
                viewCacheQueue = remainViewCache;
                remainViewCache = temp;
            }
            mRemainViewCache[id] = viewCacheQueue;

            int needNum = cacheCount;
            // Tops up to the target: with target 4 and one copy queued, three copies are made; a
            // queue already at or above the target gets none.
            if (!remainViewCache.isEmpty()) {
                needNum = cacheCount - remainViewCache.size();
            }
            for (int i = 0; i < needNum; i++) {
                V copy = copyOf(original);
                remainViewCache.offer(copy);
            }
            mViewCache[id] = remainViewCache;
        }
    }

    /**
     * Returns a copy at once and always posts a refill, without checking or setting the Config's
     * isCopying flag.
     */
    public final V saveOriginalView(int id, C copyable) {
        V result = saveOriginalViewOnly(id, copyable);
        Config config = mViewConfigs[id];
        Config newConfig = config == null ? new Config(DEFAULT_NUM) : config;
        asyncSaveView(id, copyable, newConfig);
        return result;
    }

    /**
     * A null copyable returns null and changes nothing; with a matching timestamp, the stored
     * original and its queues are kept, though the returned copy still comes from the argument.
     */
    public final V saveOriginalViewOnly(int id, C copyable) {
        if (copyable == null) {
            return null;
        }

        C oldOriginalData = (C) mOriginalCache[id];
        // A changed timestamp means new data. The remaining and main queues are dropped so old
        // copies are not handed out.
        if (oldOriginalData == null ||
                oldOriginalData.getTimeStamp() != copyable.getTimeStamp()) {
            mOriginalCache[id] = copyable;
            mRemainViewCache[id] = null;
            mViewCache[id] = null;
        }
        return copyOf(copyable);
    }

    private void asyncSaveView(int id, C original, Config config) {
        InnerRunnable saveRunnable = InnerRunnable.obtain();
        saveRunnable.setData(this, id, original, config);
        mWorkHandler.post(saveRunnable);
    }

    public static <T extends Copyable<V>, V> V copyOf(T t) {
        if (t != null) {
            return t.copyOf();
        }
        return null;
    }

    private static final class Config {
        /**
         * volatile because it is set on the caller's thread in triggerAsyncCopyOfView and cleared
         * on the work-handler thread in run.
         */
        volatile boolean isCopying; // mark mCopying
        final int cacheCount;

        Config(int cacheCount) {
            this.cacheCount = cacheCount < DEFAULT_NUM ? DEFAULT_NUM : cacheCount;
        }
    }

    @SuppressWarnings("unchecked")
    private static class InnerRunnable<T extends Copyable<V>, V> implements Runnable {
        private static final ArrayDeque<InnerRunnable> mPools = new ArrayDeque<>(OBJ_POOL_MAX_SIZE);
        private Config mConfig;
        private Cache<T, V> mCache;
        private T mCopyable;
        private int mUniqueNameId = -1;

        public void setData(Cache<T, V> cache, int uniqueNameId, T copyable, Config config) {
            mCache = cache;
            mUniqueNameId = uniqueNameId;
            mCopyable = copyable;
            mConfig = config;
        }

        @Override
        public void run() {
            try {
                mCache.saveView(mUniqueNameId, mCopyable);
            } catch (Throwable t) {
                Log.e(TAG, "exceptions : ", t);
            } finally {
                // Cleared even after a failure; otherwise get would never post another refill for
                // an id whose Config is stored.
                if (mConfig != null) {
                    mConfig.isCopying = false;
                }
            }
        }

        public static InnerRunnable obtain() {
            synchronized (mPools) {
                if (!mPools.isEmpty()) {
                    InnerRunnable poll = mPools.poll();
                    if (poll != null) {
                        return poll;
                    }
                }
            }

            return new InnerRunnable();
        }

        public static void clear() {
            if (mPools != null) {
                mPools.clear();
            }
        }
    }
}
