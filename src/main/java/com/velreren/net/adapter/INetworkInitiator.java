package com.velreren.net.adapter;

import android.content.Context;

import com.velreren.net.adapter.ipv6.IConnectionListener;
import com.velreren.net.adapter.ipv6.IDns;

/**
 * Sets up the HTTP client behind an INetworkOperator.
 */
public interface INetworkInitiator {
    void init(Context context);

    /**
     * Each ipv6 setter returns an initiator, so the calls can chain before init.
     */
    INetworkInitiator ipv6Dns(IDns dns);

    INetworkInitiator ipv6SetConnTimeout(int timeoutMills);

    INetworkInitiator ipv6ConnectionListener(IConnectionListener connectionListener);

    INetworkInitiator ipv6AutoFallbackV4(boolean autoFallbackV4);
}
