/*
 * Loads bid-won ads for the union client interface from the ad SDK, for feed, reward, full-screen
 * and splash slots. Every load first rewraps the slot's bid token with changeTokenFormat and stops
 * if that fails, because the error has already been reported. Feed loads need the native manager
 * that BQTManagerHolder creates during token fetching, and splash loads need the splash object
 * cached there. Reward and full-screen loads build a fresh ad object. Results reach the listener
 * as a one-element list on success, or as an error code with a message.
 */
package com.norvabex.unionsdk.BQTAdapter;

import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.norvabex.unionsdk.QiAd;
import com.norvabex.unionsdk.QiClient;
import com.norvabex.unionsdk.QiNativeAd;
import com.norvabex.unionsdk.QiSlot;
import com.norvabex.unionsdk.QiSplashAd;
import com.norvabex.unionsdk.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONStringer;

public class BQTNativeAdapter implements QiClient {

    private final Context mContext;

    public BQTNativeAdapter(Context context) {
        mContext = context;
    }

    @Override
    public void loadAd(QiSlot qiSlot, NativeAdListener listener) {
        String token = changeTokenFormat(qiSlot.getToken(), listener);
        if (token == null) {
            return;
        }
        // The type is checked after token conversion, so a bad token reports the conversion error
        // even for a wrong type.
        if (qiSlot.getAdType() != 2) {
            listener.onError(-999, "function_use_error");
            return;
        }
        // This manager exists only if a feed token was requested through BQTManagerHolder first.
        BaiduNativeManager baiduNativeManager = BQTManagerHolder.init().getBaiduNativeManager();
        if (baiduNativeManager == null) {
            listener.onError(-999, "baiduNativeManager is null");
            return;
        }
        RequestParameters requestParameters = new RequestParameters.Builder()
                .setAdPlaceId(qiSlot.getCodeId())
                .build();
        baiduNativeManager.setFeedBiddingData(requestParameters, token,
                new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                if (list != null && !list.isEmpty()) {
                    // Only the first response is wrapped; any others in the list are dropped.
                    List<QiNativeAd> qiNativeAds = new ArrayList<>(1);
                    qiNativeAds.add(new BQTNativeAd(list.get(0)));
                    listener.onNativeAdLoad(qiNativeAds);
                } else {
                    listener.onError(-999, "load nil");
                }
            }

            @Override
            public void onNativeFail(int errorCode, String msg) {
                // SDK error codes pass through unchanged here, while the template and splash paths
                // use -999 or -1.
                listener.onError(errorCode, msg);
            }

            @Override
            public void onNoAd(int errorCode, String msg) {
                listener.onError(errorCode, msg);
            }

            @Override
            public void onLpClosed() {

            }

            @Override
            public void onVideoDownloadSuccess() {
                Logger.d("onVideoDownloadSuccess()");
            }

            @Override
            public void onVideoDownloadFailed() {
                Logger.d("onVideoDownloadFailed()");
            }

        });
    }

    @Override
    public void loadTemplateAd(QiSlot qiSlot, AdListener listener) {
        String token = changeTokenFormat(qiSlot.getToken(), listener);
        if (token == null) {
            // changeTokenFormat has already reported the error.
            return;
        }
        if (qiSlot.getAdType() == 4) {
            BQTRewardAd bqtRewardAd = new BQTRewardAd(mContext, qiSlot);
            bqtRewardAd.getToken();
            // The result comes from BQTRewardAd's load listener. On failure the ad is destroyed
            // before the error is reported, and a null message becomes empty.
            bqtRewardAd.loadAd(token, (success, msg) -> {
                if (success) {
                    List<QiAd> qiAds = new ArrayList<>(1);
                    qiAds.add(bqtRewardAd);
                    listener.onAdLoad(qiAds);
                } else {
                    bqtRewardAd.destroy();
                    listener.onError(-999, msg == null ? "" : msg);
                }
            });
        } else if (qiSlot.getAdType() == 6) {
            BQTFullScreenAd bqtFullScreenAd = new BQTFullScreenAd(mContext, qiSlot);
            bqtFullScreenAd.getToken();
            // True arrives only from onAdCacheSuccess; ad failure, no ad and cache failure all
            // come back false.
            bqtFullScreenAd.loadAd(token, (success, msg) -> {
                if (success) {
                    List<QiAd> qiAds = new ArrayList<>(1);
                    qiAds.add(bqtFullScreenAd);
                    listener.onAdLoad(qiAds);
                } else {
                    bqtFullScreenAd.destroy();
                    listener.onError(-999, msg == null ? "" : msg);
                }
            });
        } else {
            listener.onError(-999, "ad_type_error_" + qiSlot.getAdType());
        }
    }

    @Override
    public void loadSplashAd(QiSlot qiSlot, SplashAdListener listener) {
        String token = changeTokenFormat(qiSlot.getToken(), listener);
        if (token == null) {
            return;
        }
        if (qiSlot.getAdType() == 5) {
            // Uses the splash object cached during token fetching instead of making a new one. The
            // cast expects the object cached for this code id to be the splash ad that getBaseAd
            // creates for type 5.
            BQTSplashAd ad = (BQTSplashAd) BQTManagerHolder.init().getBaseAdWithoutNew(mContext, qiSlot);
            if (ad == null) {
                // 没有初始化端上ad对象，调用广告load无效。
                listener.onError(-999, "ad destroy!");
                return;
            }
            ad.loadAd(token, (success, msg) -> {
                if (success) {
                    List<QiSplashAd> qiSplashAdList = new ArrayList<>(1);
                    qiSplashAdList.add(ad);
                    listener.onAdLoad(qiSplashAdList);
                } else {
                    ad.destroy();
                    if (msg != null) {
                        // A non-null message is reported with code -1; a null one is reported as
                        // -999 with a generic message.
                        listener.onError(-1, msg);
                    } else {
                        listener.onError(-999, "未知错误！");
                    }
                }
            });
        } else {
            listener.onError(-999, "ad_type_error_" + qiSlot.getAdType());
        }
    }

    /**
     * 百度token外层加入 ad 节点
     */
    private String changeTokenFormat(String token, ILoadAdListener listener) {
        // Anything that does not parse as a JSON object throws, is logged and reported as -999,
        // and null is returned so callers stop.
        try {
            JSONObject jsonObject = new JSONObject(token);
            JSONStringer jsonStringer = new JSONStringer();
            // For example, the token {"k":1} becomes {"ad":[{"k":1}],"n":1}.
            jsonStringer.object().key("ad").array().value(jsonObject).endArray()
                    .key("n").value(1).endObject();
            return jsonStringer.toString();
        } catch (Exception e) {
            Logger.e("changeTokenFormat:", e);
            listener.onError(-999, "changeTokenFormat error");
            return null;
        }
    }


}
