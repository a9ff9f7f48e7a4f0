package com.iqiyi.passportsdk.register;

/**
 * Result of asking for an SMS code: sent, failed, or the server wants an upstream SMS from the user.
 */
public interface GetSmsCodeCallback {

    void onSuccess();

    void onFailed(String code, String msg);

    void onNetworkError(Object error);

    /**
     * Not a failure: the user must send an SMS before verification goes on.
     */
    void onVerifyUpSMS(String code, String msg);
}
