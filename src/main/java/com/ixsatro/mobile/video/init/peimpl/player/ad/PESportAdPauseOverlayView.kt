/*
 * Shows a pause-ad image in a PEVideoPauseAdView and toggles that view's visibility. initView must
 * run first: it creates the view, and until then every method that touches the view does nothing
 * or reports that the overlay is not showing. showPauseOverlay loads the creative's image URL with
 * Glide using the view's context. Only once the drawable is ready does it consult the interceptor,
 * make the view visible and bind the data. Closing the overlay or notifying that it is invisible
 * sets the view to GONE, and the remaining interface hooks are empty or return false.
 */
package com.ixsatro.mobile.video.init.peimpl.player.ad

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.ixsatro.base.lib.utils.PECommonUtils
import com.ixsatro.business.lib.match.entity.PEPlayerInfo
import com.ixsatro.businessui.lib.components.player.ad.entity.AdPauseOverlayDataEntity
import com.ixsatro.businessui.lib.components.player.ad.pause.IAdPauseOverlayView
import com.ixsatro.businessui.lib.components.player.ad.pause.IPauseOverlayAdView
import com.ixsatro.businessui.lib.components.player.ad.pause.OnAdPauseOverlayListener
import com.ixsatro.mobile.video.utils.StringUtils

/**
 * 暂停广告显示层
 */
class PESportAdPauseOverlayView : IAdPauseOverlayView {
    var mVideoPauseAdView: PEVideoPauseAdView? = null
    override fun initView(context: Context): View {
        // Each call replaces the stored view, so later calls act only on the newest one.
        mVideoPauseAdView = PEVideoPauseAdView(context)
        return mVideoPauseAdView!!
    }

    override fun showPauseOverlay(pauseOverlayAdView: IPauseOverlayAdView, playerWidth: Int, playerHeight: Int, adsData: AdPauseOverlayDataEntity.AdsData, playerInfo: PEPlayerInfo, isLandscape: Boolean) {
        // Without a creative there is no image URL, so the call returns quietly and leaves
        // visibility unchanged.
        if (mVideoPauseAdView != null && adsData.creativeObject != null){
            // Skipping the load for a finishing activity keeps Glide from being started with a
            // context that is going away.
            if (!PECommonUtils.isActFinishing(mVideoPauseAdView?.context)) {
                Glide.with(mVideoPauseAdView?.context!!).load(adsData.creativeObject.url).into(object : SimpleTarget<Drawable?>() {
                    // A failed load only calls the superclass, so the overlay keeps whatever
                    // visibility it already had.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                    }

                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable?>?) {
                        // When the interceptor returns true, the loaded image is discarded and the
                        // view is neither shown nor filled.
                        if (pauseOverlayAdView?.showPauseOverlayAdInterceptor() == true) {
                            return
                        }

                        notifyPauseOverlayAdVisible()
                        // Binding uses the drawable Glide delivered together with the adsData and
                        // isLandscape values captured when showPauseOverlay was called.
                        mVideoPauseAdView?.setData(resource, adsData, isLandscape)
                    }

                })
            }
        }
    }

    override fun onActivityResume() {}
    override fun onActivityPause() {}
    override fun setOnAdPauseOverlayListener(onAdPauseOverlayListener: OnAdPauseOverlayListener?) {
        if (mVideoPauseAdView != null) {
            mVideoPauseAdView!!.setOnAdPauseOverlayListener(onAdPauseOverlayListener)
        }
    }

    override fun isOverlayShowing(): Boolean {
        // GONE and INVISIBLE both count as not showing; only VISIBLE returns true.
        return mVideoPauseAdView != null && mVideoPauseAdView!!.visibility == View.VISIBLE
    }

    override fun setTouchIsDrawing(touchIsDrawing: Boolean) {}
    override fun touchIsDrawing(): Boolean {
        return false
    }

    override fun canShowWebViewInLand(): Boolean {
        return false
    }

    override fun clickUrlIsValid(adsData: AdPauseOverlayDataEntity.AdsData): Boolean {
        // A click target is valid only when the creative exists and its uniLink is non-empty; the
        // image url is not checked here.
        return adsData.creativeObject != null && StringUtils.isNotEmpty(adsData.creativeObject.uniLink)
    }

    override fun onFeedbackIconClicked() {}
    override fun closeOverlay() {
        if (mVideoPauseAdView != null) {
            // Closing only hides the view, the same as notifyPauseOverlayAdInvisible, and releases
            // nothing.
            mVideoPauseAdView!!.visibility = View.GONE
        }
    }

    override fun hideOverlayAdFeedbackParent() {}
    override fun isOverlayAdFeedbackParentShow(): Boolean {
        return false
    }

    override fun notifyPauseOverlayAdInvisible() {
        if (mVideoPauseAdView != null) {
            mVideoPauseAdView!!.visibility = View.GONE
        }
    }

    override fun notifyPauseOverlayAdVisible() {
        if (mVideoPauseAdView != null) {
            mVideoPauseAdView!!.visibility = View.VISIBLE
        }
    }

    override fun isLongTouchInteractAd(cupidAd: AdPauseOverlayDataEntity.AdsData): Boolean {
        return false
    }

    override fun triggerLongTouchOrTwistAdInteraction(cupidAd: AdPauseOverlayDataEntity.AdsData) {}
    override fun playerNextPauseAd() {}
}
