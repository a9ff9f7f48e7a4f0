/*
 * Stand-in for the Weibo login SDK's access token (an outside SDK no registry serves). The
 * stand-in SDK never grants one, so this only holds values.
 */
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {
    private String uid = "";
    private String accessToken = "";
    private String refreshToken = "";
    private String screenName = "";
    private long expiresTime;

    public String getUid() {
        return uid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getScreenName() {
        return screenName;
    }

    public long getExpiresTime() {
        return expiresTime;
    }
}
