/*
 * Callback the device row fires with the tapped device and its row position.
 */
package com.ixsatro.mobile.video.dlna

import com.ixsatro.mobile.video.matchvideomodule.live.overlay.DlnaDevice

interface OnDeviceItemClickListener {

    fun onDeviceItemClickListener(dlnaDevice: DlnaDevice?,position:Int)

}
