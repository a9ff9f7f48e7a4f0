package com.iqiyi.video.qyplayersdk.contentbuy;

import com.iqiyi.video.qyplayersdk.error.PlayerError;
import com.iqiyi.video.qyplayersdk.error.PlayerErrorV2;
import com.iqiyi.video.qyplayersdk.interceptor.IContentBuyInterceptor;
import com.iqiyi.video.qyplayersdk.model.AbsBuyInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.IContentBuyListener;

/**
 * The controller behind IContentBuy: it requests and keeps the buy info and shows the buy layers.
 */
public interface IBuyBizController {
    void setContentBuyInterceptor(IContentBuyInterceptor contentBuyInterceptor);

    void setContentBuyListener(IContentBuyListener contentBuyListener);

    void requestBuyInfo(IPlayerRequestCallBack<AbsBuyInfo> callBack);

    /**
     * Same contract as IContentBuy: true when the error was handled here.
     */
    boolean onErrorCallback(PlayerError error, boolean needReceiveUnlockError);

    boolean onErrorV2Callback(PlayerErrorV2 error, boolean needReceiveUnlockError);

    void onTrialWatchingEnd();

    void onQimoUnlockLayerShow(String tvId);

    void requestShowVipLayer(PlayerInfo playerInfo);

    void onUnlockErrorCallback();

    void cancelRequest();

    AbsBuyInfo getBuyInfo();

    void clearBuyInfo();

    void release();
}
