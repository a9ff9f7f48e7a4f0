package com.iqiyi.passportsdk.thirdparty.baidu;

/**
 * Result of binding or logging in a Baidu account through the host's Baidu SDK.
 */
public interface BaiduBindCallback {
    void onSuccess();

    /**
     * A failure with the code and message to show.
     */
    void onFailed(String code, String msg);
}
