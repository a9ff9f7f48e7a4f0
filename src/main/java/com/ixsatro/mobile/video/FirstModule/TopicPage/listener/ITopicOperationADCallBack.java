/*
 * Callback for an operation-ad request: it gets the ad entity on success and no payload on
 * failure.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.listener;

import com.ixsatro.mobile.video.sportAd.SportAdEntity;

public interface ITopicOperationADCallBack {
    /**
     * 请求运营广告成功
     */
    void onReqOperationADSuccess(SportAdEntity sportAdEntity);

    /**
     * 请求运营广告失败
     */
    void onReqOperationADFailed();
}
