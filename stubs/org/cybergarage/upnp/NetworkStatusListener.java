package org.cybergarage.upnp;

public class NetworkStatusListener {
}
