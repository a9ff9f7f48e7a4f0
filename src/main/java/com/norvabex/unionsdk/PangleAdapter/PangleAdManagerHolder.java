/*
 * Wraps the TTAdSdk static entry points. Initialization runs once, guarded by an atomic flag. The
 * accessors swallow any Throwable and return null or false instead. Token lookup prefers
 * CacheToken's prefetched token and falls back to asking the manager directly. A null manager or
 * token means the SDK could not supply one.
 */
package com.norvabex.unionsdk.PangleAdapter;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.norvabex.unionsdk.QiSlot;
import com.norvabex.unionsdk.QiUnion;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class PangleAdManagerHolder {

  private static final AtomicBoolean sInit = new AtomicBoolean(false);

  public static TTAdManager get() {
    try {
      if (TTAdSdk.isInitSuccess()) {
        return TTAdSdk.getAdManager();
      }
    } catch (Throwable ignored) {
    }
    return null;
  }

  public static boolean isInitSuccess() {
    try {
      return TTAdSdk.isInitSuccess();
    } catch (Throwable ignored) {
    }
    return false;
  }

  public static void init(Context context, TTAdConfig ttAdConfig, QiUnion.InitCallback callback) {
    // Only the first of concurrent callers starts the SDK; later calls return without invoking the
    // callback while the flag stays true.
    if (sInit.compareAndSet(false, true)) {
      TTAdSdk.init(context, ttAdConfig);
      TTAdSdk.start(new TTAdSdk.Callback() {
        @Override
        public void success() {
          Log.d("cupid_union", "tt sdk init success: " + TTAdSdk.isInitSuccess());
          if (callback != null) {
            callback.onSuccess(4);
          }
        }

        @Override
        public void fail(int code, String msg) {
          // Clearing the flag on failure lets a later init call try again.
          sInit.set(false);
          Log.d("cupid_union", "tt sd init fail: " + " code = " + code + " msg = " + msg);
          if (callback != null) {
            callback.fail(4, code, msg);
          }
        }
      });
    }
  }

  public static String getToken(QiSlot qiSlot) {
    String cacheToken = CacheToken.getSingleton().getToken(qiSlot);
    // Null covers no entry, a stale entry, or a cached null token; the direct fetch then runs
    // synchronously on the caller's thread.
    if (cacheToken == null) {
      TTAdManager ttAdManager = get();
      if (ttAdManager != null) {
        cacheToken = ttAdManager.getBiddingToken(Utils.buildSlot(qiSlot), false,
            Utils.changeAdType(qiSlot.getAdType()));
      }
    }
    return cacheToken;
  }

  public static void cacheToken(List<QiSlot> qiSlotList) {
    CacheToken.getSingleton().preCache(qiSlotList);
  }
}
