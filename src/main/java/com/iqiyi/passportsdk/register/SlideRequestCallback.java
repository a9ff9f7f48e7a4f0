package com.iqiyi.passportsdk.register;

/**
 * Result of a request that may first ask for the slide verification.
 */
public interface SlideRequestCallback {

    void onSuccess();

    /**
     * Neither success nor failure: the slide verification has to come first.
     */
    void onSlideVerification();

    void onFailed(String code, String msg);

    void onNetworkError();
}
