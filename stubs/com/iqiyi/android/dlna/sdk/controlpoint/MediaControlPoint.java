/*
 * Stand-in for part of the DLNA casting SDK (device control that is not rebuilt): it finds and drives no devices.
 */
package com.iqiyi.android.dlna.sdk.controlpoint;

import com.iqiyi.android.dlna.sdk.stddmrcontroller.data.ActionResult;
import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.DeviceList;
import org.cybergarage.upnp.device.DeviceChangeListener;

public class MediaControlPoint {
    public DeviceList getDeviceList() {
        return null;
    }

    public void setMaxDelayTolerateTime(int p0) {
        
    }

    public void setOpenRealTimeFunction(boolean p0) {
        
    }

    public void addDeviceChangeListener(DeviceChangeListener p0) {
        
    }

    public void start() {
        
    }

    public ActionResult stop() {
        return null;
    }

    public void removeDeviceChangeListener(DeviceChangeListener p0) {
        
    }

    public void setCurrentDevice(Device p0, boolean p1) {
        
    }

    public void setFindDeviceType(int p0) {
        
    }
}
