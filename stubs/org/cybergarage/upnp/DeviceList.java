/*
 * Stand-in for part of the CyberLink UPnP fork (device control that is not rebuilt).
 */
package org.cybergarage.upnp;

import java.util.Iterator;

public class DeviceList {
    public Device get(int p0) {
        return null;
    }

    public void clear() {
        
    }

    public Object addAll(DeviceList p0) {
        return null;
    }

    public int size() {
        return 0;
    }

    public Object remove(int p0) {
        return null;
    }

    public Iterator<Device> iterator() {
        return null;
    }
}
