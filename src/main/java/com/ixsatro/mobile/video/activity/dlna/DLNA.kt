/*
 * Declares the control surface for DLNA casting: device discovery, choosing a current device,
 * pushing a media URI and controlling its playback, volume and mute, plus network, device-change
 * and debug listeners. Most calls return nothing. DLNACallback has a matching method for many of
 * them, such as getVolume and getVolumeSuccess, and seek and onSeekFinished. A few calls, such as
 * setMute, getTransportState and pushUrl, return an ActionResult directly.
 */
package com.ixsatro.mobile.video.activity.dlna

import com.iqiyi.android.dlna.sdk.controlpoint.DeviceType
import com.iqiyi.android.dlna.sdk.controlpoint.MediaType
import com.iqiyi.android.dlna.sdk.stddmrcontroller.StdDmrController
import com.iqiyi.android.dlna.sdk.stddmrcontroller.data.ActionResult
import com.iqiyi.android.dlna.sdk.stddmrcontroller.enums.FUNCTION
import com.ixsatro.mobile.video.matchvideomodule.live.overlay.DlnaDevice
import org.cybergarage.upnp.Device
import org.cybergarage.upnp.NetworkStatusListener
import org.cybergarage.upnp.device.DeviceChangeListener
import org.cybergarage.util.DebugLogListener
import java.util.HashSet

interface DLNA {
    fun getPosition()
    fun search()
    fun play()
    fun pause()
    // 正在搜索
    fun startDiscovery()
    // 搜索结束
    fun stopDiscovery()
    fun stop()
    fun stopOnly()
    fun release()
    fun getDlnaMediaDuration()
    fun getDlnaPosition()
    fun seek(position: String)
    fun getVolume(isLoading: Boolean)
    fun setVolume(progress: Int)
    /**
     * Unlike setVolume, this returns its ActionResult to the caller directly.
     */
    fun setMute(mute: Boolean): ActionResult?
    fun setDLNACallback(dlnaCallback: DLNACallback)
    /**
     * A null device is allowed, and the isReceiveMsg flag is passed through with it.
     */
    fun setCurrentDevice(currentDevice: Device?, isReceiveMsg: Boolean)

    // 处理DMC广播消息睡眠
    fun notifyDmcSleep(isSleep: Boolean)
    fun getDlnaVideoSchedule(from: Int)
    fun getTransportState(): ActionResult?
    fun getMediaDuration(): ActionResult?
    fun getMediaUri(): ActionResult?
    fun pushUrl(uri: String, name: String, type: MediaType): ActionResult?
    fun playMedia(uri: String, name: String, type: MediaType)
    /**
     * The Boolean tells whether the listener was actually added; the remove call below reports
     * removal the same way.
     */
    fun addNetworkStatusListener(listener: NetworkStatusListener?): Boolean
    fun removeNetworkStatusListener(listener: NetworkStatusListener?): Boolean
    fun getAvailableFunctions(): HashSet<FUNCTION>?
    fun getLastResponseTime(): Long
    fun setDebugLogListener(listener: DebugLogListener?)
    fun onDestroy()
    fun setFindDeviceType(findDeviceType: DeviceType?)

    fun addDeviceChangeListener(deviceChangeListener: DeviceChangeListener?)

    fun removeDeviceChangedListener(deviceChangeListener: DeviceChangeListener?)
        // 获取已经搜索设备
    fun getDeviceList(): List<DlnaDevice>

    fun getStdDmrControllerByDevice(targetDevice: Device): StdDmrController?
    fun getDiscoveryState(): Int

    fun updateDLNAState()

    /**
     * Int codes 256, 257 and 258 share the Int type returned by getDiscoveryState. They are plain
     * val rather than const, so Java code reads them through the companion's getters.
     */
    companion object{
        val STARTING = 256
        val STARTED = 257
        val STOPED = 258
    }
}
