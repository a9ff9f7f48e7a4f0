package org.cybergarage.upnp.device;

public class DeviceChangeListener {
}
