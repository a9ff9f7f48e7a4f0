/*
 * Stand-in for part of the CyberLink UPnP fork (device control that is not rebuilt).
 * Told when the control point finds, loses or updates a device.
 */
package org.cybergarage.upnp.device;

import org.cybergarage.upnp.Device;

public interface DeviceChangeListener {

    void deviceAdded(Device dev);

    void deviceRemoved(Device dev);

    void deviceUpdated(Device dev);
}
