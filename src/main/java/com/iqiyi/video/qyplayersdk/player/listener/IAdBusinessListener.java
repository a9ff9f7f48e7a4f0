/*
 * Callbacks an ad layer receives while ad data is requested, loaded and shown. Two of them return
 * a boolean to the caller, one taking a PlayerCupidAdParams and one a key-value map.
 */
package com.iqiyi.video.qyplayersdk.player.listener;

import com.iqiyi.video.qyplayersdk.cupid.entity.PlayerCupidAdParams;
import com.iqiyi.video.qyplayersdk.cupid.entity.QYAdDataSource;

import java.util.Map;

public interface IAdBusinessListener {

    /**
     * 广告数据源就绪回调
     */
    void onAdDataSourceReady(QYAdDataSource dataSource);

    /**
     * 请求广告数据回调
     */
    void onAdReqBack(int host, String tvId);

    /**
     * 通知UI层广告事件回调
     */
    boolean onAdUIEvent(int event, PlayerCupidAdParams playerCupidAdParams);

    /**
     * Same event code as onAdUIEvent, but the extra data arrives as a String-to-Object map instead
     * of a PlayerCupidAdParams.
     */
    boolean onAdUIEventWithMapParams(int event, Map<String, Object> eventMap);

    /**
     * 状态回调
     *
     * @param errorType
     * @param errorString
     */
    void onAdsCallback(int errorType, String errorString);
}
