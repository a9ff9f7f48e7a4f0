/*
 * Stand-in for the Weibo login SDK's configuration (an outside SDK no registry serves).
 */
package com.sina.weibo.sdk.openapi;

public class SdkConfig {
    private boolean userAgree;
    private boolean userAgreeWifiInfo;

    public void setUserAgree(boolean userAgree) {
        this.userAgree = userAgree;
    }

    public void setUserAgreeWifiInfo(boolean userAgreeWifiInfo) {
        this.userAgreeWifiInfo = userAgreeWifiInfo;
    }

    public boolean isUserAgree() {
        return userAgree && userAgreeWifiInfo;
    }
}
