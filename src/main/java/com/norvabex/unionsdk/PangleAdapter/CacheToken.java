/*
 * Keeps at most one prefetched bidding token per code id, so a bid can take a ready token instead
 * of asking the SDK. preCache fills the map on one background thread. getToken removes the entry,
 * queues a refill through doTask, and returns the token only while it is young enough. Every map
 * access is synchronized on the instance because the worker thread and callers share the map. The
 * single-thread executor runs fills and refills in submission order.
 */
package com.norvabex.unionsdk.PangleAdapter;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.norvabex.unionsdk.QiSlot;
import com.norvabex.unionsdk.utils.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class CacheToken {

  private final ExecutorService mSingleThreadExecutor;
  private final Map<String, CacheData> mCacheTokens;

  /**
   * Private, so the only instance is Inner.instance, which is created when getSingleton first
   * loads the holder class.
   */
  private CacheToken() {
    mCacheTokens = new HashMap<>(2);
    mSingleThreadExecutor = Executors.newSingleThreadExecutor(
        runnable -> new Thread(runnable, "cupid_union_cache_token"));
  }

  public static CacheToken getSingleton() {
    return Inner.instance;
  }

  public void preCache(List<QiSlot> qiSlotList) {
    if (qiSlotList == null || qiSlotList.size() <= 0) {
      return;
    }
    mSingleThreadExecutor.submit(
        () -> {
          for (QiSlot qiSlot : qiSlotList) {
            // The manager is fetched per slot; while the SDK is not initialized, that slot is
            // skipped and nothing is cached for it.
            TTAdManager ttAdManager = PangleAdManagerHolder.get();
            if (ttAdManager != null) {
              String token = ttAdManager.getBiddingToken(Utils.buildSlot(qiSlot), false,
                  Utils.changeAdType(qiSlot.getAdType()));
              Logger.d("cache csj token, code id:" + qiSlot.getCodeId());
              synchronized (CacheToken.this) {
                mCacheTokens.put(qiSlot.getCodeId(), new CacheData(token));
              }
            }
          }
        });
  }

  public String getToken(QiSlot qiSlot) {
    CacheData cacheData;
    synchronized (CacheToken.this) {
      // remove rather than get, so each cached token is handed out at most once and the entry
      // stays empty until the refill lands.
      cacheData = mCacheTokens.remove(qiSlot.getCodeId());
    }
    if (cacheData == null) {
      return null;
    }
    // The refill is queued even when the removed token turns out stale, so a later call can find a
    // fresh one.
    doTask(qiSlot);
    // a cached token is only used while it is younger than one hour
    if (cacheData.timestamp > System.currentTimeMillis() - 2 * 30 * 60 * 1000) {
      Logger.d(" use cache csj token, code id:" + qiSlot.getCodeId());
      return cacheData.token;
    }
    return null;
  }

  private void doTask(QiSlot qiSlot) {
    mSingleThreadExecutor.submit(
        () -> {
          try {
            // Waits 200 ms before refetching; since the executor has one thread, any task queued
            // after this one is delayed too.
            Thread.sleep(200);
            TTAdManager ttAdManager = PangleAdManagerHolder.get();
            if (ttAdManager != null) {
              String token = ttAdManager.getBiddingToken(Utils.buildSlot(qiSlot), false,
                  Utils.changeAdType(qiSlot.getAdType()));
              synchronized (CacheToken.this) {
                mCacheTokens.put(qiSlot.getCodeId(), new CacheData(token));
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        });
  }

  private static class Inner {

    private static final CacheToken instance = new CacheToken();
  }

  private static class CacheData {

    String token;
    long timestamp;

    CacheData(String token) {
      this.token = token;
      // Fetch time, compared against the current time in getToken's age check.
      this.timestamp = System.currentTimeMillis();
    }
  }
}
