package com.iqiyi.passportsdk.callback;

/**
 * Result of sending the SMS code of a security inspection.
 */
public interface InspectSendSmsCallback {

    void onSuccess();

    void onFailed(String code, String msg);

    /**
     * onFailed carries a code and message; this one carries neither.
     */
    void onNetworkError();

    void onVerifyUpSMS(String code, String msg);
}
