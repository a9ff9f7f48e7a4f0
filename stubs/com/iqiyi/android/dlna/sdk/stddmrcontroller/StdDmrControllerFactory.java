/*
 * Stand-in for part of the DLNA casting SDK (device control that is not rebuilt): it finds and drives no devices.
 */
package com.iqiyi.android.dlna.sdk.stddmrcontroller;

import org.cybergarage.upnp.Device;

public class StdDmrControllerFactory {
    public static StdDmrController getStdDmrControllerByDevice(Device p0) {
        return null;
    }
}
