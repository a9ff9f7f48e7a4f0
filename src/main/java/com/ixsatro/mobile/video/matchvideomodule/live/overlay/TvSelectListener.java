/*
 * Callback for the casting device picker: either rescan, or report the chosen UPnP device.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.overlay;

import org.cybergarage.upnp.Device;

public interface TvSelectListener {

    /**
     * 刷新搜索
     */
    void refreshSearch();

    /**
     * 设备选择
     */
    void onTvSelect(Device device);
}
