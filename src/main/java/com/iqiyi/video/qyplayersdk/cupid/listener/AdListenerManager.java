/*
 * Holds the ad listeners given by the player and routes ad callbacks to them. Besides the player
 * default listener, it keeps one default IAdListener and three dedicated slots: business, clicked
 * and common parameter fetcher. Each dedicated getter returns its own listener if set, else the
 * default; this compiles because an IAdListener is usable as all three types. The forwarding
 * methods fetch a listener this way, and return false or null, or do nothing, when both are unset.
 * Setters replace the stored reference, so passing null clears a slot and falls back to the
 * default.
 */
package com.iqiyi.video.qyplayersdk.cupid.listener;

import android.app.Activity;

import com.iqiyi.video.qyplayersdk.cupid.entity.PlayerCupidAdParams;
import com.iqiyi.video.qyplayersdk.cupid.entity.QYAdDataSource;
import com.iqiyi.video.qyplayersdk.player.PlayerDefaultListener;
import com.iqiyi.video.qyplayersdk.player.listener.IAdBusinessListener;
import com.iqiyi.video.qyplayersdk.player.listener.IAdClickedListener;
import com.iqiyi.video.qyplayersdk.player.listener.IAdCommonParameterFetcher;
import com.iqiyi.video.qyplayersdk.player.listener.IAdListener;

import java.util.Map;

public class AdListenerManager {

    /**
     * default listener
     */
    public static final int LISTENER_TYPE_AD_DEFAULT = 1;

    /**
     * business listener
     */
    public static final int LISTENER_TYPE_AD_BUSINESS = 2;

    /**
     * ad-clicked listener
     */
    public static final int LISTENER_TYPE_AD_CLICKED = 3;

    /**
     * ad-common-parameter-fetcher listener
     */
    public static final int LISTENER_TYPE_AD_COMMON_PARAMETER_FETCHER = 4;

    private static final String TAG = "{AdListenerManager}";

    /**
     * Only stored and returned; no routing method in this class reads it.
     */
    private PlayerDefaultListener mPlayerDefaultListener;

    /**
     * Fallback used by the business, clicked and common-parameter getters whenever their own slot
     * is null.
     */
    private IAdListener mAdDefaultListener;

    private IAdBusinessListener mAdBusinessListener;

    private IAdClickedListener mAdClickedListener;

    private IAdCommonParameterFetcher mAdCommonParameterFetcher;


    public void setAdDefaultListener(IAdListener adDefaultListener) {
        mAdDefaultListener = adDefaultListener;
    }

    public void setPlayerDefaultListener(PlayerDefaultListener playerDefaultListener) {
        mPlayerDefaultListener = playerDefaultListener;
    }

    public PlayerDefaultListener getPlayerDefaultListener() {
        return mPlayerDefaultListener;
    }

    public IAdListener getAdDefaultListener() {
        return mAdDefaultListener;
    }

    public void setAdBusinessListener(IAdBusinessListener adBusinessListener) {
        mAdBusinessListener = adBusinessListener;
    }

    public void setAdClickedListener(IAdClickedListener adClickedListener) {
        mAdClickedListener = adClickedListener;
    }

    public void setAdCommonParameterFetcher(IAdCommonParameterFetcher adCommonParameterFetcher) {
        mAdCommonParameterFetcher = adCommonParameterFetcher;
    }

    /**
     * 是否存在该类型的监听者
     */
    public boolean hasValidListener(int listenerType) {
        // Type 1 needs the default listener itself. Types 2 to 4 are satisfied by their own slot
        // or by the default. Any other number gives false. Example: with only the default set,
        // hasValidListener(3) is true, but with only a clicked listener set, hasValidListener(1)
        // is false.
        switch (listenerType) {
            case LISTENER_TYPE_AD_DEFAULT:
                return mAdDefaultListener != null;
            case LISTENER_TYPE_AD_BUSINESS:
                return mAdBusinessListener != null || mAdDefaultListener != null;
            case LISTENER_TYPE_AD_CLICKED:
                return mAdClickedListener != null || mAdDefaultListener != null;
            case LISTENER_TYPE_AD_COMMON_PARAMETER_FETCHER:
                return mAdCommonParameterFetcher != null || mAdDefaultListener != null;
            default:
                return false;
        }
    }

    /**
     * Prefers the dedicated listener and otherwise returns the default as an IAdBusinessListener.
     * It returns null only when neither is set.
     */
    public IAdBusinessListener getAdBusinessListener() {
        if (mAdBusinessListener != null) {
            return mAdBusinessListener;
        } else {
            return mAdDefaultListener;
        }
    }

    public IAdClickedListener getAdClickedListener() {
        if (mAdClickedListener != null) {
            return mAdClickedListener;
        } else {
            return mAdDefaultListener;
        }
    }

    public IAdCommonParameterFetcher getAdCommonParameterFetcher() {
        if (mAdCommonParameterFetcher != null) {
            return mAdCommonParameterFetcher;
        } else {
            return mAdDefaultListener;
        }
    }

    /**
     * ad-business##UI事件回调
     */
    public boolean adUIEvent(int uiEvent, PlayerCupidAdParams adParams) {
        // Example: with no business listener but an AdDefaultListener as default, this calls its
        // onAdUIEvent and returns false.
        IAdBusinessListener adBusinessListener = getAdBusinessListener();
        if (adBusinessListener != null) {
            return adBusinessListener.onAdUIEvent(uiEvent, adParams);
        } else {
            return false;
        }
    }

    /**
     * ad-business##UI事件回调带参数Map
     */
    public boolean adUIEventWithMapParams(int uiEvent, Map<String, Object> map) {
        IAdBusinessListener adBusinessListener = getAdBusinessListener();
        if (adBusinessListener != null) {
            return adBusinessListener.onAdUIEventWithMapParams(uiEvent, map);
        } else {
            return false;
        }
    }

    /**
     * ad-clicked##广告被点击
     */
    public boolean onAdClicked(PlayerCupidAdParams adParams) {
        IAdClickedListener adClickedListener = getAdClickedListener();
        if (adClickedListener != null) {
            return adClickedListener.onAdClicked(adParams);
        } else {
            return false;
        }
    }

    /**
     * ad-common-parameter##获取Activity实例
     */
    public Activity getActivity() {
        // Null when neither a fetcher nor a default is set. With an AdDefaultListener as fallback,
        // the result is also null, since it returns no activity.
        IAdCommonParameterFetcher adCommonParameterFetcher = getAdCommonParameterFetcher();
        if (adCommonParameterFetcher != null) {
            return adCommonParameterFetcher.getActivity();
        } else {
            return null;
        }
    }


    /**
     * ad-business##获取到广告数据
     */
    public void onAdDataSourceReady(QYAdDataSource qyAdDataSource) {
        // If neither the business nor the default listener is set, the data source is not
        // delivered anywhere.
        IAdBusinessListener adBusinessListener = getAdBusinessListener();
        if (adBusinessListener != null) {
            adBusinessListener.onAdDataSourceReady(qyAdDataSource);
        }
    }

    /**
     * ad-business##播放广告回调
     */
    public void onAdsCallback(int what, String adInfo) {
        // Same routing as onAdDataSourceReady: the callback code and info reach the business
        // listener if set, else the default, else nothing.
        IAdBusinessListener adBusinessListener = getAdBusinessListener();
        if (adBusinessListener != null) {
            adBusinessListener.onAdsCallback(what, adInfo);
        }
    }


}
