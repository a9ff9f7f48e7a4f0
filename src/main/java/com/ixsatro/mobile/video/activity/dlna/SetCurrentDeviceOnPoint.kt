/*
 * Passes the device and its receive-message flag to the control point, or does nothing when that
 * is null.
 */
package com.ixsatro.mobile.video.activity.dlna

import com.ixsatro.mobile.common.logger.Logcat
import org.cybergarage.upnp.Device

internal inline fun DLNAImpl.setCurrentDeviceOnPoint(currentDevice: Device, isReceiveMsg: Boolean) {
    Logcat.e("DLNAImpl", "DLNAImpl setCurrentDevice2")
    mMediaControlPoint?.setCurrentDevice(currentDevice, isReceiveMsg)
}
