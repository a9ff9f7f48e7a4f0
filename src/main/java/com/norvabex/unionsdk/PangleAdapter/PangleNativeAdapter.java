/*
 * Routes QiClient load requests to the TTAdNative loader by the slot's ad type and wraps each
 * result in this package's Qi ad types. Every path first builds the slot with bid data. A null
 * slot or an unsupported type is reported as error -999; otherwise SDK errors are forwarded and
 * loaded ads are delivered as a list. Native types 1, 2 and 3 load stream, feed and draw-feed ads;
 * template types 4 and 6 load reward and full-screen video; type 5 loads a splash ad.
 */
package com.norvabex.unionsdk.PangleAdapter;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.norvabex.unionsdk.QiAd;
import com.norvabex.unionsdk.QiClient;
import com.norvabex.unionsdk.QiNativeAd;
import com.norvabex.unionsdk.QiSlot;
import com.norvabex.unionsdk.QiSplashAd;

import java.util.ArrayList;
import java.util.List;

public final class PangleNativeAdapter implements QiClient {

  private final TTAdNative mTTAdNative;

  public PangleNativeAdapter(Context context) {
    // Calls getAdManager directly, unlike PangleAdManagerHolder.get, which first checks
    // isInitSuccess.
    mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
  }

  @Override
  public void loadAd(QiSlot qiSlot, NativeAdListener nativeAdListener) {
    AdSlot slot = Utils.buildSlotWithBid(qiSlot);
    // A null slot is reported synchronously on the caller's thread before any SDK call.
    if (slot == null) {
      nativeAdListener.onError(-999, "slot_is_null.");
      return;
    }
    Log.d("cupid_union", "loadAd: " + qiSlot.getAdType());
    if (qiSlot.getAdType() == 2) {
      mTTAdNative.loadFeedAd(slot, new FeedListener(nativeAdListener));
    } else if (qiSlot.getAdType() == 3) {
      mTTAdNative.loadDrawFeedAd(slot, new TTAdNative.DrawFeedAdListener() {
        @Override
        public void onError(int i, String s) {
          nativeAdListener.onError(i, s);
        }

        @Override
        public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
          List<QiNativeAd> qiNativeAds = new ArrayList<>(list.size());
          // Draw-feed ads are iterated as TTFeedAd, so the same PangleNativeAd wrapper serves
          // them.
          for (TTFeedAd ttFeedAd : list) {
            qiNativeAds.add(new PangleNativeAd(ttFeedAd));
          }
          nativeAdListener.onNativeAdLoad(qiNativeAds);
        }
      });
    } else if (qiSlot.getAdType() == 1) {
      // Type 1 reuses FeedListener, so stream results reach the caller exactly like feed results.
      mTTAdNative.loadStream(slot, new FeedListener(nativeAdListener));
    } else {
      nativeAdListener.onError(-999,
          "ad_type_error_" + qiSlot.getAdType());
    }
  }

  @Override
  public void loadTemplateAd(QiSlot qiSlot, AdListener adListener) {

    AdSlot slot = Utils.buildSlotWithBid(qiSlot);
    if (slot == null) {
      adListener.onError(-999, "slot_is_null.");
      return;
    }
    Log.d("cupid_union", "loadAd: " + qiSlot.getAdType());
    if (qiSlot.getAdType() == 4) {
      mTTAdNative.loadRewardVideoAd(slot, new TTAdNative.RewardVideoAdListener() {
        @Override
        public void onError(int i, String s) {
          adListener.onError(i, s);
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
          List<QiAd> qiAds = new ArrayList<>(1);
          // Reward ads are delivered from the load callback; both cached callbacks do nothing.
          qiAds.add(new PangleRewardAd(ttRewardVideoAd));
          adListener.onAdLoad(qiAds);
        }

        @Override
        public void onRewardVideoCached() {

        }

        @Override
        public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {

        }
      });

    } else if (qiSlot.getAdType() == 6) {
      mTTAdNative.loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
        @Override
        public void onError(int i, String s) {
          adListener.onError(i, s);
        }

        // Full-screen ads, unlike reward ads, reach the caller only from the cached callback that
        // carries the ad.
        @Override
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {

        }

        @Override
        public void onFullScreenVideoCached() {

        }

        @Override
        public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
          List<QiAd> qiAds = new ArrayList<>(1);
          qiAds.add(new PangleFullScreenAd(ttFullScreenVideoAd));
          adListener.onAdLoad(qiAds);
        }
      });
    } else {
      adListener.onError(-999,
          "ad_type_error_" + qiSlot.getAdType());
    }
  }

  @Override
  public void loadSplashAd(QiSlot qiSlot, SplashAdListener splashAdListener) {
    AdSlot slot = Utils.buildSlotWithBid(qiSlot);
    if (slot == null) {
      splashAdListener.onError(-999, "slot_is_null.");
      return;
    }
    Log.d("cupid_union", "loadAd: " + qiSlot.getAdType());
    if (qiSlot.getAdType() == 5) {
      // The slot's timeout is passed as the final argument of the splash load.
      mTTAdNative.loadSplashAd(slot, new TTAdNative.CSJSplashAdListener() {
        @Override
        public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
          List<QiSplashAd> qiSplashAds = new ArrayList<>(1);
          qiSplashAds.add(new PangleSplashAd(csjSplashAd));
          splashAdListener.onAdLoad(qiSplashAds);
        }

        @Override
        public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
          splashAdListener.onError(csjAdError.getCode(), csjAdError.getMsg());
        }

        @Override
        public void onSplashLoadSuccess() {
        }

        @Override
        public void onSplashLoadFail(CSJAdError csjAdError) {
          splashAdListener.onError(csjAdError.getCode(), csjAdError.getMsg());
        }

        @Override
        public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {

        }
      }, qiSlot.getTimeOut());
    } else {
      splashAdListener.onError(-999,
          "ad_type_error_" + qiSlot.getAdType());
    }
  }

  /**
   * Shared by feed and stream loads; it wraps each TTFeedAd as a PangleNativeAd, keeping list
   * order, and forwards errors unchanged.
   */
  static class FeedListener implements TTAdNative.FeedAdListener {

    NativeAdListener mNativeAdListener;

    FeedListener(NativeAdListener nativeAdListener) {
      mNativeAdListener = nativeAdListener;
    }

    @Override
    public void onError(int i, String s) {
      mNativeAdListener.onError(i, s);
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> list) {
      List<QiNativeAd> qiNativeAds = new ArrayList<>(list.size());
      for (TTFeedAd ttFeedAd : list) {
        qiNativeAds.add(new PangleNativeAd(ttFeedAd));
      }
      mNativeAdListener.onNativeAdLoad(qiNativeAds);
    }
  }
}
