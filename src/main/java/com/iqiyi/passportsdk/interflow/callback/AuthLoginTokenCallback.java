package com.iqiyi.passportsdk.interflow.callback;

/**
 * The login token another app of the maker hands over.
 */
public interface AuthLoginTokenCallback {

    /**
     * Callers in this package pass only a non-empty key.
     */
    void onGetToken(String token);

    /**
     * No key, whatever the cause; no reason is given.
     */
    void onFail();
}
