package com.velreren.net.adapter;

import android.content.Context;

/**
 * Holds the INetworkOperator that every HttpRequest runs on, and the initiator that sets up its
 * client when the app starts.
 */
public class NetworkManager {

    /**
     * Register the operator and initiator before any request is sent or init is called.
     */
    private static final NetworkManager INSTANCE = new NetworkManager();

    private INetworkOperator operator;
    private INetworkInitiator initiator;

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    public NetworkManager networkOperate(INetworkOperator operator) {
        // A later call replaces the operator for every request sent afterwards.
        this.operator = operator;
        return this;
    }

    public NetworkManager networkInit(INetworkInitiator initiator) {
        this.initiator = initiator;
        return this;
    }

    public void init(Context context) {
        // Without an initiator, init does nothing.
        if (initiator != null) {
            initiator.init(context);
        }
    }

    /**
     * The registered operator; a request sent before one is registered fails with
     * IllegalStateException.
     */
    public INetworkOperator getNetworkOperator() {
        if (operator == null) {
            throw new IllegalStateException("no INetworkOperator registered");
        }
        return operator;
    }
}
