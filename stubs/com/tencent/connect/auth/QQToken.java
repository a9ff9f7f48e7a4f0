/*
 * Stand-in for the QQ login SDK's token (an outside SDK no registry serves): the app id, the
 * access token and the open id as set.
 */
package com.tencent.connect.auth;

public class QQToken {
    private final String appId;
    private String accessToken = "";
    private String openId = "";

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
