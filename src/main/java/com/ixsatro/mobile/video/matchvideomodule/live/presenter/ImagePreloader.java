/*
 * Warms the Glide cache for a list of image URLs by queueing one preload task per non-empty URL on
 * a two-thread pool, at original size and with all disk caching. The pool, the counter and the
 * request manager are created on the first non-empty call and reused by later calls. destroy sets
 * a flag that stops further submissions, shuts the pool down and releases the Glide manager.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.presenter;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.ixsatro.base.util.Logcat;
import com.ixsatro.mobile.video.SSApplication;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class ImagePreloader {
    private ExecutorService executor;
    /**
     * Incremented once by every finished task, no matter which call queued it.
     */
    private AtomicInteger successCount;
    private RequestManager glideRequestManager;
    /**
     * Checked before each submission, so calling destroy mid-loop skips the remaining URLs; tasks
     * already queued are dropped by shutdownNow.
     */
    private boolean isDestroyed = false;

    public void prefetchImages(List<String> imageUrls) {
        Logcat.d("ImagePreloader" , "prefetchImages");
        if (imageUrls == null || imageUrls.isEmpty()) {
            return;
        }
        try {
            if (executor == null) {
                // The counter is created only together with the pool, so it keeps counting across
                // calls until destroy clears the pool; the next call then starts both afresh.
                executor = Executors.newFixedThreadPool(2);
                successCount = new AtomicInteger(0);
            }
            if (glideRequestManager == null) {
                // Built from the application context, so the manager does not follow an activity
                // lifecycle; destroy releases it explicitly.
                glideRequestManager = Glide.with(SSApplication.getInstance().getApplicationContext());
            }

            // Captured per call for the log below. Empty URLs are skipped but still count toward
            // this total.
            final int totalCount = imageUrls.size();
            for (String url : imageUrls) {
                if (isDestroyed){
                    return;
                }
                if (TextUtils.isEmpty(url)){
                    continue;
                }

                Logcat.d("ImagePreloader" , "url ="+url);
                executor.execute(() -> {
                    glideRequestManager.load(url)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .preload(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                    // 记录成功数量
                    int currentSuccess = successCount.incrementAndGet();
                    if (currentSuccess == totalCount) {
                        Logcat.d("ImagePreloader" , "totalCount ="+totalCount);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void destroy() {
        Logcat.d("ImagePreloader" , "destroy");
        isDestroyed = true;
        try {
            if (executor != null) {
                executor.shutdownNow();
                executor = null;
            }
            glideRequestManager.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
