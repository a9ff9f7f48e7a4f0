/*
 * Stand-in for part of the CyberLink UPnP fork (device control that is not rebuilt).
 * As in the library, the list of found devices is a Vector of them.
 */
package org.cybergarage.upnp;

import java.util.Vector;

public class DeviceList extends Vector<Device> {
    public Device getDevice(int n) {
        return get(n);
    }
}
