/*
 * Declares playback, navigation and UI events much like DLNAMangerCallback, but does not extend
 * DLNACallback and adds a device list update.
 */
package com.ixsatro.mobile.video.activity.dlna

import com.iqiyi.android.dlna.sdk.stddmrcontroller.data.ActionResult
import org.cybergarage.upnp.DeviceList

interface UnLiveDLNACallback{
    fun onDLNAPlaySucceed(mediaDuration: ActionResult)
    fun onDLNAPlayStop(resultString: String)
    /**
     * Here the failure result is non-null.
     */
    fun onDLNAPlayFailed(playMedia: ActionResult)
    fun onDLNAPlayStopFailed()
    fun nextVideoDlna()
    fun backVideoDlna()
    fun setStartDlnaUi()
    fun setDLNAPlayUi(currentTime: String, timeTotal: String)
    fun setDLNAErrorUi(errorCode: Int)
    /**
     * Receives a whole DeviceList rather than one Device.
     */
    fun setDevicesList(deviceList: DeviceList)
    fun isPageFinished(): Boolean
    fun setShowTvFinish()
}
