package com.iqiyi.video.qyplayersdk.cupid.model;

import java.util.Map;

/**
 * Fetches the ads of a video for the player's ad layer; the host app supplies it through
 * SDKContext.
 */
public interface IQYPlayerAdDataProvider {
    /**
     * Requests the ads of one slot; the callback gets the slot type and the answer as JSON, or the
     * error.
     */
    void requestAd(int playType, String tvid, int type, Map<String, String> params, IReqADCallback reqADCallback);

    interface IReqADCallback {
        /**
         * type is the slot type given to requestAd. data is the answer as JSON text.
         */
        void onSuccess(int type, String data);

        void onError(String errorCode, String errMsg);
    }
}
