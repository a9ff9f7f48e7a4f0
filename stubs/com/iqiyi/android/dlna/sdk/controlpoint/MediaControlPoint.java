/*
 * Stand-in for part of the DLNA casting SDK (device control that is not rebuilt): it finds and drives no devices.
 */
package com.iqiyi.android.dlna.sdk.controlpoint;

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

    public static class DeviceChangeListener {

    }

    public static class Device {

    }

    public static class ActionResult {

    }

    public static class DeviceList {

    }
}
