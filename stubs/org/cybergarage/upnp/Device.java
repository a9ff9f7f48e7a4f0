package org.cybergarage.upnp;

public class Device {
}
