/*
 * Open, stateless no-op implementation of IProxyAdListener. Every callback does nothing and every
 * query returns a fixed neutral value, so a subclass overrides only the hooks it needs and
 * inherits the rest.
 */
package com.ixsatro.businessui.lib.components.player.interfaces

import android.app.Activity
import android.view.View

/**
 * 描述：vrsve广告回调适配器
 */
open class DefProxyAdListener : IProxyAdListener {
    override fun getSplitWebviewAnchor(): View? = null

    override fun onIVGAdPlayEnd() {}
    override fun onIVGAdProgressChanged(data: String?, progress: Long) {}
    override fun onIVGAdShow(adData: String?) {}
    override fun onIVGAdVideoChanged(videoData: String?) {}
    override fun onIVGAdVisibilityChanged(visible: Boolean) {}
    override fun onIVGSeekTo(position: Int): Int = -1

    /**
     * thirdUrls 中插三方监播上报类型
     */
    override fun onOutsiteAdPingbackEvent(outsideAdPingbackType: Int?, adId: Int) {}

    override fun getSplitType(): Int = -1

    /**
     * -1 lies outside the policies 0 to 4 listed on IProxyAdListener.getAdShowPolicy.
     */
    override fun getAdShowPolicy(): Int = -1

    override fun getAnchorAdTopLayer(): View? = null

    override fun onAdMayBeBlocked(eventId: Int) {}

    override fun queryDownloadStatus(cupidADJson: String?) {}

    override fun getPortraitAdContainerData(adContainerDataJson: String?) {}

    override fun isFoldPlayer(): Boolean = false

    override fun isLandscapeForVertical(): Boolean = false

    override fun isNeedRequestPauseAds(): Boolean =  false

    override fun isMaxViewAdShowing(): Boolean = false

    /**
     * Boolean event hooks answer false unless they are overridden.
     */
    override fun onAdClicked(playerCupidAdParamsJson: String?): Boolean = false

    override fun onAdDataSourceReady(qyAdDataSourceJson: String?) {}

    override fun onAdUIEvent(eventType: Int, playerCupidAdParamsJson: String?): Boolean =false

    override fun onAdUIEventWithMapParams(eventType: Int, params: Map<String, Any>?): Boolean = false

    override fun onAdsCallback(adCallBackType: Int, adData: String?) {}

    /**
     * 0.0 is the ratio IProxyAdListener documents for the full-screen, non-split state.
     */
    override fun splitRatio(): Double = 0.0

    override fun isAdPanelShowing(): Boolean = false

    override fun onAdReqBack(templateType: Int, data: String?) {}

    override fun onPauseAdAudioPlayStart() {}

    override fun onPauseAdAudioPlayEnd(moviePlay: Boolean) {}

    override fun getActivity(): Activity? = null

    /**
     * The return type allows null, but this returns a new empty map on each call, so callers of
     * the default get a non-null map they may modify.
     */
    override fun getPageInfoFormPortraitVideoByAd(): HashMap<String, String>? = hashMapOf()
}
