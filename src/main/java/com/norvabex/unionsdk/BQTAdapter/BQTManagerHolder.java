/*
 * Process-wide singleton that produces bidding tokens for a slot and keeps the SDK objects that
 * later loads need, choosing by ad type. Type 2 uses one shared native manager, which the native
 * adapter reuses for loading. Type 6 builds a new full-screen ad each time. Types 4 and 5 use
 * reward or splash ads cached by code id. A splash slot can only be loaded after getBaseAd has
 * cached its object.
 */
package com.norvabex.unionsdk.BQTAdapter;

import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.norvabex.unionsdk.QiSlot;

import java.util.HashMap;
import java.util.Map;

public class BQTManagerHolder {

    /**
     * Volatile so the double-checked init below publishes a fully built instance to other threads.
     */
    private static volatile BQTManagerHolder sMBQTManagerHolder;

    private volatile BaiduNativeManager mBaiduNativeManager;
    private Map<String, IBQTBaseAd> mBQTBaseAdMap;

    private BQTManagerHolder() {}

    public static BQTManagerHolder init() {
        if (sMBQTManagerHolder == null) {
            synchronized (BQTManagerHolder.class) {
                if (sMBQTManagerHolder == null) {
                    sMBQTManagerHolder = new BQTManagerHolder();
                }
            }
        }
        return sMBQTManagerHolder;
    }

    public String getToken(Context context, QiSlot qiSlot) {
        if (qiSlot.getAdType() == 2) {
            // 百度的信息流
            if (mBaiduNativeManager == null) {
                synchronized (BQTManagerHolder.class) {
                    if (mBaiduNativeManager == null) {
                        // Created once, on the first feed token request, from the application
                        // context so it holds no Activity.
                        mBaiduNativeManager = new BaiduNativeManager(context.getApplicationContext(), "");
                    }
                }
            }
            RequestParameters requestParameters = new RequestParameters.Builder()
                    .setAdPlaceId(qiSlot.getCodeId())
                    .build();
            return mBaiduNativeManager.getFeedBiddingToken(requestParameters);
        } else if (qiSlot.getAdType() == 6) {
            // 百度插全屏
            BQTFullScreenAd bqtFullScreenAd = new BQTFullScreenAd(context, qiSlot);
            return bqtFullScreenAd.getToken();
        } else {
            IBQTBaseAd IBQTBaseAd = getBaseAd(context, qiSlot);
            if (IBQTBaseAd != null) {
                return IBQTBaseAd.getToken();
            }
        }
        return null;
    }

    /**
     * Synchronized because the map is created lazily and shared. Types other than 4 and 5 get
     * null, and a second slot with the same code id gets the ad already cached.
     */
    synchronized IBQTBaseAd getBaseAd(Context context, QiSlot qiSlot) {
        if (mBQTBaseAdMap == null) {
            mBQTBaseAdMap = new HashMap<>();
        }
        IBQTBaseAd ad = mBQTBaseAdMap.get(qiSlot.getCodeId());
        if (ad == null) {
            if (qiSlot.getAdType() == 5) {
                ad = new BQTSplashAd(context, qiSlot);
                mBQTBaseAdMap.put(qiSlot.getCodeId(), ad);
            } else if (qiSlot.getAdType() == 4) {
                ad = new BQTRewardAd(context, qiSlot);
                mBQTBaseAdMap.put(qiSlot.getCodeId(), ad);
            }
        }
        return ad;
    }

    /**
     * Lookup only: returns null when nothing was cached, and never creates an ad.
     */
    synchronized IBQTBaseAd getBaseAdWithoutNew(Context context, QiSlot qiSlot) {
        if (mBQTBaseAdMap == null) {
            return null;
        }
        return mBQTBaseAdMap.get(qiSlot.getCodeId());
    }

    synchronized void removeBaseAd(String codeId) {
        mBQTBaseAdMap.remove(codeId);
    }


    /**
     * Null until a feed token has been requested.
     */
    synchronized BaiduNativeManager getBaiduNativeManager() {
        return mBaiduNativeManager;
    }

}
