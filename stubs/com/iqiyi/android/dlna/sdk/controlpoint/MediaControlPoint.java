/*
 * Stand-in for part of the DLNA casting SDK (device control that is not rebuilt): it finds and drives no devices.
 * The control point keeps its settings, listeners and chosen device; a search finds nothing, so the
 * device list stays empty.
 */
package com.iqiyi.android.dlna.sdk.controlpoint;

import com.iqiyi.android.dlna.sdk.stddmrcontroller.data.ActionResult;
import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.DeviceList;
import org.cybergarage.upnp.device.DeviceChangeListener;

import java.util.ArrayList;
import java.util.List;

public class MediaControlPoint {
    private final DeviceList devices = new DeviceList();
    private final List<DeviceChangeListener> listeners = new ArrayList<>();
    private DeviceType findDeviceType = DeviceType.MEDIA_ALL;
    private int maxDelayTolerateTime;
    private boolean openRealTimeFunction;
    private boolean started;
    private boolean sleeping;
    private Device currentDevice;

    public DeviceList getDeviceList() {
        return devices;
    }

    public void setMaxDelayTolerateTime(int millis) {
        maxDelayTolerateTime = millis;
    }

    public void setOpenRealTimeFunction(boolean open) {
        openRealTimeFunction = open;
    }

    public void addDeviceChangeListener(DeviceChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeDeviceChangeListener(DeviceChangeListener listener) {
        listeners.remove(listener);
    }

    /** Starts the control point; true once it runs. */
    public boolean start() {
        started = true;
        return true;
    }

    public ActionResult stop() {
        started = false;
        devices.clear();
        return null;
    }

    /** Looks for renderers; none can be found here. */
    public void search() {
        search(false);
    }

    public void search(boolean clearFirst) {
        if (clearFirst) {
            devices.clear();
        }
    }

    /** Pauses (true) or resumes the control point's background work. */
    public void NotifyDmcSleep(boolean sleep) {
        sleeping = sleep;
    }

    public void setCurrentDevice(Device device, boolean receiveMessages) {
        currentDevice = device;
    }

    public void setFindDeviceType(DeviceType type) {
        findDeviceType = type;
    }

    public boolean isStarted() {
        return started;
    }
}
