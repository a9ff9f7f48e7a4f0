package com.ixsatro.mobile.video.matchvideomodule.live.redrain;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.lang.ref.SoftReference;

/**
 * Process-wide bitmap cache keyed by image URL, holding soft references so the runtime can reclaim
 * bitmaps under memory pressure.
 */
public class MemoryCacheUtils {

    //懒汉模式双重校验
    private static volatile MemoryCacheUtils mSingleton = null;

    private static LruCache<String, SizedReference> mMemoryCache;

    /** A soft reference that keeps the byte count its bitmap had when it was cached. */
    private static class SizedReference extends SoftReference<Bitmap> {
        final int byteCount;

        SizedReference(Bitmap bitmap) {
            super(bitmap);
            byteCount = bitmap.getByteCount();
        }
    }

    private MemoryCacheUtils() {
                long maxMemory = Runtime.getRuntime().maxMemory();
                // Budget is one eighth of the heap limit in bytes; a 256 MB heap gives a 32 MB
                // cache.
                int maxSize = (int) (maxMemory / 8);
                mMemoryCache = new LruCache<String, SizedReference>(maxSize) {
                    @Override
                    protected int sizeOf(String key, SizedReference value) {
                        // The size taken when the entry was cached, so adding and removing an entry
                        // count the same bytes even after its bitmap was reclaimed.
                        return value.byteCount;
                    }
                };

    }



    //单例模式
    public static MemoryCacheUtils getInstance() {
        // 先检查实例是否存在，如果不存在才进入下面的同步块
        if (mSingleton == null) {
            // 同步块，线程安全的创建实例
            synchronized (MemoryCacheUtils.class) {
                // 再次检查实例是否存在，如果不存在才真的创建实例
                if (mSingleton == null) {
                    mSingleton = new MemoryCacheUtils();
                }
            }
        }
        return mSingleton;
    }


    public Bitmap getBitmapFromMemory(String imageUrl){
        Bitmap bitmap = null;
        // A null result means either a miss or a reclaimed bitmap; callers cannot tell the two
        // apart.
        SoftReference<Bitmap> softReference = mMemoryCache.get(imageUrl);
        if (softReference != null){
            bitmap = softReference.get();
        }
        return bitmap;
    }


    public void setBitmapToMemory(String url, Bitmap bitmap) {
        // Null bitmaps are dropped without a write, so an existing entry for the same URL stays in
        // place.
        if (bitmap != null)
            mMemoryCache.put(url, new SizedReference(bitmap));
    }


    public void clear(){
    }

}
