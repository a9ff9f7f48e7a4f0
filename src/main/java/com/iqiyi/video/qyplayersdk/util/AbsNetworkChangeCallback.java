package com.iqiyi.video.qyplayersdk.util;

/**
 * Hears the network's status when it changes.
 */
public abstract class AbsNetworkChangeCallback {
    /**
     * Called only when the status differs from the last one the receiver heard.
     */
    public abstract void onNetworkChange(NetworkStatus networkStatus);
}
