/*
 * Defines the contract for a DLNA manager: device discovery, starting and stopping casting,
 * release, permission results and device change listeners.
 */
package com.ixsatro.mobile.video.activity.dlna

import org.cybergarage.upnp.device.DeviceChangeListener

interface IDLNAManger {

    /**
     * 开始DLNA投屏
     * @param videoUrl 播放地址
     * @param needReset 是否需要重置
     */
    fun startDLNA(videoUrl: String, needReset: Boolean)

    /**
     * 退出DLNA日的UI处理
     */
    fun exitDLNA()

    /**
     * 停止DLNA
     */
    fun stopDLNA()

    /**
     * 释放DLNA
     */
    fun release()

    fun startDlnaDiscovery()

    fun stopDlnaDiscovery()

    /**
     * Has the same parameters as the Android permission result callback, so the host can pass its
     * results straight through.
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray)

    fun addDeviceChangeListener(deviceChangeListener: DeviceChangeListener)
}
