package com.ixsatro.mobile.common.das;

/**
 * Codes run in sequence from 100: 100 network, 101 response, 102 cache, 103 request.
 */
public interface SSDasError {

    /**
     * Error code - network error
     */
    public static final int ERROR_NETWORK = 100;

    /**
     * Error code - protocol error
     */
    public static final int ERROR_RESPONSE = ERROR_NETWORK + 1;


    /**
     * Error code - cache error
     */
    public static final int ERROR_CACHE = ERROR_NETWORK + 2;

    /**
     * Error code - invalid request
     */
    public static final int ERROR_REQUEST = ERROR_NETWORK + 3;
}
