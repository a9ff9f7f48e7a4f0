package com.velreren.net.adapter;

public interface INetworkCallback<T> {
    /**
     * Gets the request's result type T, the same T its parser produces.
     */
    void onResponse(T response);

    void onErrorResponse(Exception e);
}
