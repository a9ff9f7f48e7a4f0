package com.iqiyi.video.qyplayersdk.player;

import com.iqiyi.video.qyplayersdk.model.AbsBuyInfo;

import java.util.HashMap;

/**
 * What content buying asks of the host: tips and layers to show, and request parameters.
 */
public interface IContentBuyListener {
    void showVipTip(AbsBuyInfo buyInfo);

    void showOrHideLayer(int layerType, boolean isShow);

    void showLivingTip(int tipType);

    /**
     * Extra parameters the host adds to the content buy request.
     */
    HashMap<String, String> getContentBuyExtendParameter();

    boolean isTabletDevice();
}
