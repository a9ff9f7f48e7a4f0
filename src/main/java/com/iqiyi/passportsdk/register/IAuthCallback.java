package com.iqiyi.passportsdk.register;

/**
 * Result of an authorization request.
 */
public interface IAuthCallback<T> {

    void onSuccess(T result);

    void onFailed(String code, String msg);

    /**
     * Unlike INetReqCallback, a network error here carries no throwable.
     */
    void onNetworkError();
}
