package com.iqiyi.passportsdk.register;

/**
 * Result of a passport request that returns nothing but success.
 */
public interface RequestCallback {

    /**
     * Exactly one of the three is expected per request.
     */
    void onSuccess();

    /**
     * A failure that comes with a code and message, as opposed to onNetworkError.
     */
    void onFailed(String code, String msg);

    void onNetworkError();
}
