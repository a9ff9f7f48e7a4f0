package com.iqiyi.passportsdk.register;

/**
 * Result of a passport request with a value; a network error carries the cause.
 */
public interface RequestCallbackNew<T> {

    void onSuccess(T result);

    void onFailed(String code, String msg);

    /**
     * Unlike RequestCallback, the cause is passed on. It may be of any type.
     */
    void onNetworkError(Object error);
}
