/*
 * Declares the events a DLNA playback manager reports to its host screen: play outcomes, stops,
 * previous and next video, and UI updates. It also inherits everything in DLNACallback.
 */
package com.ixsatro.mobile.video.activity.dlna

import com.iqiyi.android.dlna.sdk.stddmrcontroller.data.ActionResult
import org.cybergarage.upnp.Device

interface DLNAMangerCallback: DLNACallback {

    fun onDLNAPlaySucceed(mediaDuration:ActionResult)
    fun onDLNAPlayStop(resultString: String)
    /**
     * Unlike onDLNAPlaySucceed, the failure result may be null.
     */
    fun onDLNAPlayFailed(playMedia: ActionResult?)
    fun onDLNAPlayStopFailed()
    fun onDLNAPlayStopForKickOffTheLine()  //挤线
    fun nextVideoDlna()
    fun backVideoDlna()
    fun getDialogHeight(): Int
    fun setStartDlnaUi(device: Device?)
    fun setStartDlnaUi()
    fun setDLNAPlayUi(currentTime: String, timeTotal: String)
    fun setDLNAErrorUi(errorCode: Int)
    fun jumpToHalfWebView(url: String)
    fun isPageFinished(): Boolean
    fun setShowTvFinish()
    fun onDeviceDialogDismiss()
    fun isCanClaritySelected():Boolean

    /**
     * Given an empty body so implementers need not handle the inherited stop notification.
     */
    override fun onDLNAStop(result: ActionResult?) {

    }
}
