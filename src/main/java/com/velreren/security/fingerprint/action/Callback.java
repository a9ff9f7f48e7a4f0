package com.velreren.security.fingerprint.action;

/**
 * The answer of a fingerprint call.
 */
public interface Callback<T> {
    void onSuccess(T result);

    /**
     * Forwarded by FingerPrintModule as onFail of the module API.
     */
    void onFailed(String message);
}
