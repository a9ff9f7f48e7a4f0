package com.velreren.qyui.util

/**
 * Facts about the device the host tells the UI library.
 */
interface IDeviceConfig {
    /** A tablet or a folded-open device (wider layouts). */
    val isPad: Boolean
        get() = false

    /** The device is slow; heavy effects (shadows, ripples) are skipped. */
    val isLowDevice: Boolean
        get() = false

    /** The system version reported with CSS quality data. */
    fun getOSVersion(): String = android.os.Build.VERSION.RELEASE ?: ""

    /** The device model reported with CSS quality data. */
    fun getDeviceModel(): String = android.os.Build.MODEL ?: ""
}
