/*
 * Declares a pause-ad overlay view that is built from a Context and shows one AdsData inside a
 * given IPauseOverlayAdView at the player's size. It also exposes closing, activity lifecycle
 * hooks, visibility notifications, the feedback panel and long-press or twist interaction ads.
 */
package com.ixsatro.businessui.lib.components.player.ad.pause

import android.content.Context
import android.view.View
import com.ixsatro.business.lib.match.entity.PEPlayerInfo
import com.ixsatro.businessui.lib.components.player.ad.entity.AdPauseOverlayDataEntity

/**
 * 暂停广告浮层视图。
 */
interface IAdPauseOverlayView {

    fun initView(context: Context): View

    fun setOnAdPauseOverlayListener(onAdPauseOverlayListener: OnAdPauseOverlayListener?)

    fun setTouchIsDrawing(touchIsDrawing: Boolean)

    fun touchIsDrawing(): Boolean

    fun onActivityPause()

    fun onActivityResume()

    fun isOverlayShowing(): Boolean

    /**
     * @param playerWidth / playerHeight 为播放器尺寸
     */
    fun showPauseOverlay(
            pauseOverlayAdView: IPauseOverlayAdView,
            playerWidth: Int,
            playerHeight: Int,
            adsData: AdPauseOverlayDataEntity.AdsData,
            playerInfo: PEPlayerInfo,
            isLandscape: Boolean
    )

    fun closeOverlay()

    /** 触发长按或扭动类广告的互动 */
    fun triggerLongTouchOrTwistAdInteraction(cupidAd: AdPauseOverlayDataEntity.AdsData)

    /**
     * Both checks take the same AdsData type that showPauseOverlay receives, so callers can run
     * them on an ad before or after it is shown.
     */
    fun clickUrlIsValid(adsData: AdPauseOverlayDataEntity.AdsData): Boolean

    fun isLongTouchInteractAd(cupidAd: AdPauseOverlayDataEntity.AdsData): Boolean

    fun onFeedbackIconClicked()

    fun notifyPauseOverlayAdVisible()

    fun notifyPauseOverlayAdInvisible()

    fun canShowWebViewInLand(): Boolean

    fun isOverlayAdFeedbackParentShow(): Boolean

    fun hideOverlayAdFeedbackParent()

    fun playerNextPauseAd()
}
