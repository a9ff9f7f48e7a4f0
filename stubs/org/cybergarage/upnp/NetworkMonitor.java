package org.cybergarage.upnp;

public class NetworkMonitor {
}
