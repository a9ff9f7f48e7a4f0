package org.velreren.net.dns;

import org.velreren.net.toolbox.NetworkUtils;

/**
 * Told by NetworkMonitor when the network status changes.
 */
public interface INetworkListener {
    /**
     * Called only when the status differs from the last one seen.
     */
    void onNetworkChanged(NetworkUtils.NetworkStatus status);
}
