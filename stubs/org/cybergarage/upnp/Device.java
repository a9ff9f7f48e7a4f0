/*
 * Stand-in for part of the CyberLink UPnP fork (device control that is not rebuilt).
 */
package org.cybergarage.upnp;

public class Device {
    public String getUUID() {
        return null;
    }

    /**
     * Null here, where CyberLink reads the friendly name from the device description.
     */
    public String getFriendlyName() {
        return null;
    }

    public String getIpAddress() {
        return null;
    }

    public String getLelinkUid() {
        return null;
    }

    public String getManufacture() {
        return null;
    }

    public String getManufactureURL() {
        return null;
    }
}
