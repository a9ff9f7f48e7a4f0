package com.iqiyi.passportsdk.register;

/**
 * Result of asking for the auth cookies of other apps.
 */
public interface GetOtherAuthcookieCallback<T> {

    void onSuccess(T result);

    /**
     * A failure carries only a message, no code.
     */
    void onFailed(String msg);
}
