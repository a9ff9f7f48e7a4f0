/*
 * Callbacks for device search: a chosen UPnP Device, possibly null, or a retry request.
 */
package com.ixsatro.mobile.video.dlna

import org.cybergarage.upnp.Device

interface OnSearchDlnaDevicesListener {

    fun onDevicesDlnaSelectListener(device: Device?)

    fun onDevicesRetrySearchClickListener()

}
