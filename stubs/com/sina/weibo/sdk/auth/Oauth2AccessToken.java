/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), an outside SDK that no registry serves: only
 * the members the app calls. There is no Weibo client to talk to: authorizing fails and sharing
 * sends nothing.
 */
package com.sina.weibo.sdk.auth;

/** A Weibo login: user id, tokens, expiry time and screen name. */
public class Oauth2AccessToken {
    private String mUid = "";
    private String mAccessToken = "";
    private String mRefreshToken = "";
    private String mScreenName = "";
    private long mExpiresTime;

    public String getUid() {
        return mUid;
    }

    public void setUid(String uid) {
        mUid = uid;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    public String getRefreshToken() {
        return mRefreshToken;
    }

    public String getScreenName() {
        return mScreenName;
    }

    public long getExpiresTime() {
        return mExpiresTime;
    }

    public boolean isSessionValid() {
        return mAccessToken != null && !mAccessToken.isEmpty() && System.currentTimeMillis() < mExpiresTime;
    }
}
