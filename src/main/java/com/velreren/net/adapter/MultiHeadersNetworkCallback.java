package com.velreren.net.adapter;

import java.util.List;
import java.util.Map;

/**
 * A callback that also wants the response headers.
 */
public interface MultiHeadersNetworkCallback<T> extends INetworkCallback<T> {
    /**
     * Like onResponse(T), with each header name mapped to all its values.
     */
    void onResponse(T response, Map<String, List<String>> headers);
}
