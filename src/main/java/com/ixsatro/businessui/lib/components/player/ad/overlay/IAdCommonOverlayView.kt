/*
 * Declares a general ad overlay view that is built from a Context, takes listeners for hiding and
 * content clicks, and is then shown with player size, ad data, orientation and playback position,
 * or closed.
 */
package com.ixsatro.businessui.lib.components.player.ad.overlay

import android.content.Context
import android.view.View
import com.ixsatro.business.lib.match.entity.PEPlayerInfo
import com.ixsatro.businessui.lib.components.player.entity.AdCommonDataEntity

/**
 * 通用广告浮层视图。
 */
interface IAdCommonOverlayView {

    interface OnAdCommonOverlayListener {
        fun onAdCommonOverlayHide()
    }

    interface OnAdContentClickListener {
        /**
         * The payload carries the render type, the click-through URL and the clicked AdsData.
         */
        fun onAdContentClicked(payload: AdCommonOverlayClickPayload)
    }

    fun initView(context: Context): View

    fun setOnAdCommonOverlayListener(listener: OnAdCommonOverlayListener?)

    fun setOnAdContentClickListener(listener: OnAdContentClickListener?)

    fun showCommonOverlay(
            playerWidth: Int,
            playerHeight: Int,
            adCommonDataEntity: AdCommonDataEntity,
            adsData: AdCommonDataEntity.AdsData,
            creativeObject: AdCommonDataEntity.AdsData.CreativeObject,
            playerInfo: PEPlayerInfo,
            isLandscape: Boolean,
            currentPosition: Long
    )

    fun closeOverlayAd()
}
