package com.norvabex.ads.internal.net;

import java.util.Map;

/**
 * Every attempt chain ends with exactly one onResult call, whether on success or after the last
 * failure.
 */
public interface ResultCallback {

    /**
     * Callback to return result, duration, responseData.
     * failType: 0 success, 1 timeout, 2 http error code, 3 other error.
     */
    void onResult(Map result, int failType);
}
