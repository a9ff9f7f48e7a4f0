package com.iqiyi.pui.verification;

/**
 * Result of a phone verification (a token or the verified number).
 */
public interface IVerifyCallback {

    void onSuccess(String result);

    /**
     * Called instead of onSuccess; code and msg describe the failure.
     */
    void onFailed(String code, String msg);
}
