/*
 * Defines the page side of DLNA casting, which is handed to IPEDlnaApi.setDlnaDataListener. Its
 * getters expose the current video, position, rates and layout heights, and its other methods let
 * the casting code drive the page's playback, navigation and rate selection.
 */
package com.ixsatro.businessui.lib.components.dlna

import com.ixsatro.businessui.lib.components.player.entity.PEPlayerRate
import com.ixsatro.businessui.lib.pages.webview.interfaces.PECommonWebViewListener

/**
 *
 *  * Dlna接口
 *
 */
interface IPEDlnaPageDataApi {
    fun getQpId() : String?
    fun getCurrentPosition() : Long
    fun getVideoTitle():String?
    fun getVideoId():String?
    fun getPlayerRate(): PEPlayerRate?
    fun getDlnaClarify() : MutableList<PEPlayerRate>?
    fun getSmallVideoHeight() : Int
    fun getDialogHeight() : Int
    fun getJsJumpActionCallBack() : PECommonWebViewListener.IPEJsJumpActionCallBack?
    fun getHighlightDemandVideoData() : String?
    fun getCouponCount() : Int
    fun getArticleDetail() : String?
    fun getAlbumAlbumIdEntity(): String?
    fun getUploadPage() : String?
    fun getBackTvHelper() : Boolean
    fun isDlnaAuthPlayEnable() : Boolean
    /**
     * From here down the methods return nothing and act on the page, for example selecting a video
     * by qpid or stopping at a given position.
     */
    fun selectVideo(qpid : String)
    fun onDlnaBackPressed()
    fun jumpToHalfWebView(webviewUrl: String)
    fun dlnaStart()
    fun dlnaStop(position: Long)
    fun changeDlnaFullscreen()
    fun nextVideoDlna()
    fun backVideoDlna()
    fun syncCurrentPosition(position: Long)
    fun selectDlnaCutRate(rateList: List<PEPlayerRate>, playerRate: PEPlayerRate?)
}
