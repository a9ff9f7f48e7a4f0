/*
 * Wraps an SDK express interstitial ad so the union layer can bid on it, load it with the winning
 * bid and show it. The caller reads the bidding token and later passes the bid response to loadAd.
 * The load result reaches the stored load listener through the SDK's cache callbacks. Only a cache
 * success reports true; ad failure, no ad and cache failure report false with a message. After
 * show, exposure, click and close events go to the interaction listener, and each forward is
 * skipped when no listener is set.
 */
package com.norvabex.unionsdk.BQTAdapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.norvabex.unionsdk.QiAd;
import com.norvabex.unionsdk.QiSlot;
import com.norvabex.unionsdk.utils.Logger;

/**
 * 百度 插全屏广告
 */
class BQTFullScreenAd implements QiAd, IBQTBaseAd, ExpressInterstitialListener {

    /**
     * Set by the caller before show; while it is null, display events are dropped.
     */
    private QiAd.InteractionListener mInteractionListener;
    private final ExpressInterstitialAd mFullScreenVideoAd;
    private ILoadListener mILoadListener;

    BQTFullScreenAd(Context context, QiSlot qiSlot) {
        mFullScreenVideoAd = new ExpressInterstitialAd(context, qiSlot.getCodeId());
        mFullScreenVideoAd.setDialogFrame(true);
        // The ad receives this object as its load listener, so every SDK callback below lands on
        // this instance.
        mFullScreenVideoAd.setLoadListener(this);
    }

    @Override
    public void setInteractionListener(InteractionListener mInteractionListener) {
        this.mInteractionListener = mInteractionListener;
    }

    @Override
    public void show(Activity activity) {
        try {
            // Any exception from showing becomes a -999 video error instead of reaching the
            // caller, and it is dropped when no interaction listener is set.
            mFullScreenVideoAd.show(activity);
        } catch (Exception e) {
            if (mInteractionListener != null) {
                mInteractionListener.onVideoError(-999, "show Exception:" + e.getMessage());
            }
        }
    }

    @Override
    public boolean isValid() {
        // Reflects the SDK's readiness, not what the load listener was told.
        return mFullScreenVideoAd.isReady();
    }

    @Override
    public void destroy() {
        mFullScreenVideoAd.destroy();
    }

    @Override
    public String getToken() {
        return mFullScreenVideoAd.getBiddingToken();
    }

    @Override
    public void loadAd(String token, ILoadListener mILoadListener) {
        // The listener is stored before the bid data is set so that callbacks which follow can
        // reach it; a later call replaces it.
        this.mILoadListener = mILoadListener;
        mFullScreenVideoAd.setBiddingData(token);
        Log.d("cupid_union", "setBiddingData end");
    }

    @Override
    public void onADLoaded() {
        // Only logs. Success is reported from onAdCacheSuccess, so an ad that loads but never
        // caches never reaches the caller as loaded.
        Logger.d("bqt full ad load success");
    }

    @Override
    public void onAdFailed(int errorCode, String msg) {
        Logger.d("bqt full ad onAdFailed");
        if (mILoadListener != null) {
            // For example, error 3 with message "x" gives "code:3;msg:x".
            mILoadListener.callback(false, "code:" + errorCode + ";msg:" + msg);
        }
    }

    @Override
    public void onNoAd(int errorCode, String msg) {
        Logger.d("bqt full ad onNoAd");
        if (mILoadListener != null) {
            mILoadListener.callback(false, "code:" + errorCode + ";msg:" + msg);
        }
    }

    @Override
    public void onADExposureFailed() {
        if (mInteractionListener != null) {
            mInteractionListener.onVideoError(-999, "onADExposureFailed");
        }
    }

    @Override
    public void onADExposed() {
        if (mInteractionListener != null) {
            mInteractionListener.onAdShow();
        }
    }

    @Override
    public void onAdClick() {
        if (mInteractionListener != null) {
            mInteractionListener.onAdClick();
        }
    }

    @Override
    public void onAdClose() {
        if (mInteractionListener != null) {
            mInteractionListener.onAdClose();
        }
    }

    @Override
    public void onLpClosed() {
        // 落地页关闭 无回调
    }

    @Deprecated
    @Override
    public void onVideoDownloadSuccess() {
        // 下载完成
    }

    @Deprecated
    @Override
    public void onVideoDownloadFailed() {
        // 下载失败
    }

    @Override
    public void onAdCacheFailed() {
        // 缓存失败
        Logger.d("bqt full ad onAdCacheFailed");
        if (mILoadListener != null) {
            mILoadListener.callback(false, "code:-999;msg:cache_failed");
        }
    }

    @Override
    public void onAdCacheSuccess() {
        // 缓存成功
        Logger.d("bqt full ad onAdCacheSuccess");
        if (mILoadListener != null) {
            mILoadListener.callback(true, "");
        }
    }

}
