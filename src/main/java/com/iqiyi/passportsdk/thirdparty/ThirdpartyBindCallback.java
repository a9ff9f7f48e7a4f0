package com.iqiyi.passportsdk.thirdparty;

/**
 * Outcome of binding a third-party account in ThirdpartyWebView: onBefore when the bind callback
 * page is reached, then onSuccess or onFailed.
 */
public interface ThirdpartyBindCallback {

    void onBefore();

    void onSuccess();

    /**
     * No reason is carried, only that the bind did not succeed.
     */
    void onFailed();
}
