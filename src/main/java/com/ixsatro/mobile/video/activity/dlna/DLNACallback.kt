/*
 * Receives the outcomes of DLNA operations as separate notices, one per operation. Most results
 * arrive as nullable ActionResult values, so each handler must cope with a null result.
 */
package com.ixsatro.mobile.video.activity.dlna

import com.iqiyi.android.dlna.sdk.controlpoint.MediaControlPoint
import com.iqiyi.android.dlna.sdk.stddmrcontroller.data.ActionResult
import org.cybergarage.upnp.Device

interface DLNACallback {
    fun updateDLNAStateSuccess(actionResult: ActionResult?, transportInfo: ActionResult?)
    /**
     * isLoading is the same flag passed to DLNA.getVolume, returned here unchanged.
     */
    fun getVolumeSuccess(actionResult: ActionResult?, isLoading: Boolean)
    fun onSetCurrentDevice(currentDevice: Device?)
    fun onSearchDevices()
    /**
     * from is the value given to DLNA.getDlnaVideoSchedule, passed back with the position and
     * duration results.
     */
    fun updateDlnaVideoSchedule(actionResult: ActionResult?, mediaDuration: ActionResult?, from: Int)
    fun onStopDLNA()
    fun onStartDiscovery()
    fun onStopDiscovery()
    fun onDiscoveryStarted(discoveryState: Boolean)
    fun onDiscoveryStopped(deviceMediaControlPoint: MediaControlPoint?)
    fun onDevicesSearched()
    fun onCurrentDeviceSet(device: Device)
    fun onStopDLNAOnly(stop: ActionResult?)
    fun onPlayMedia(actionResult: ActionResult?)
    fun onDLNAStop(actionResult: ActionResult?)
    fun getMediaDurationSuccess(actionResult: ActionResult?)
    fun getPositionSuccess(actionResult: ActionResult?)
    fun onSeekFinished(actionResult: ActionResult?)
}
