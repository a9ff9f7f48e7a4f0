package com.iqiyi.passportsdk.register;

/**
 * Result of a passport request with a value; a network error carries the throwable.
 */
public interface INetReqCallback<T> {

    void onSuccess(T result);

    /**
     * The server answered with a failure code, unlike a network error.
     */
    void onFailed(String code, String msg);

    void onNetworkError(Throwable error);
}
