/*
 * Stand-in for part of the CyberLink UPnP fork (device control that is not rebuilt).
 * Keeps the listeners told about network changes and when a device last answered; with no UPnP
 * traffic here, the last response time stays 0.
 */
package org.cybergarage.upnp;

import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkMonitor {

    private static final NetworkMonitor INSTANCE = new NetworkMonitor();

    private final CopyOnWriteArrayList<NetworkStatusListener> listeners = new CopyOnWriteArrayList<>();
    private volatile long lastResponseTime;

    public static NetworkMonitor getInstance() {
        return INSTANCE;
    }

    public boolean addNetworkStatusListener(NetworkStatusListener listener) {
        return listener != null && listeners.addIfAbsent(listener);
    }

    public boolean removeNetworkStatusListener(NetworkStatusListener listener) {
        return listeners.remove(listener);
    }

    /** When a device last answered, in milliseconds; 0 if none has. */
    public long getLastResponseTime() {
        return lastResponseTime;
    }

    public void release() {
        listeners.clear();
    }
}
