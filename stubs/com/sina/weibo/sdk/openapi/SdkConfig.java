/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), an outside SDK that no registry serves: only
 * the members the app calls. There is no Weibo client to talk to: authorizing fails and sharing
 * sends nothing.
 */
package com.sina.weibo.sdk.openapi;

/** Whether the user agreed to the privacy terms, and to Wi-Fi information being read. */
public class SdkConfig {
    private boolean mUserAgree;
    private boolean mUserAgreeWifiInfo;

    public void setUserAgree(boolean userAgree) {
        mUserAgree = userAgree;
    }

    public void setUserAgreeWifiInfo(boolean userAgreeWifiInfo) {
        mUserAgreeWifiInfo = userAgreeWifiInfo;
    }

}
