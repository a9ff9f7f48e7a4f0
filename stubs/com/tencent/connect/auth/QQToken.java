/*
 * Stand-in for the Tencent QQ open SDK (com.tencent.tauth, com.tencent.connect), an outside SDK that
 * no registry serves: only the members the app calls. There is no QQ client to talk to: logging in,
 * sharing and reading the user profile all report an error.
 */
package com.tencent.connect.auth;

/** The app id, access token and open id of a QQ login. */
public class QQToken {
    private final String mAppId;
    private String mAccessToken;
    private String mOpenId;
    private long mExpireTimeInMillis;

    public QQToken(String appId) {
        mAppId = appId;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public String getOpenId() {
        return mOpenId;
    }

    public void setOpenId(String openId) {
        mOpenId = openId;
    }

    /** expiresIn is in seconds from now; a value that is not a number leaves the token expired. */
    public void setAccessToken(String accessToken, String expiresIn) {
        mAccessToken = accessToken;
        try {
            mExpireTimeInMillis = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
        } catch (NumberFormatException e) {
            mExpireTimeInMillis = 0;
        }
    }

    public boolean isSessionValid() {
        return mAccessToken != null && !mAccessToken.isEmpty() && System.currentTimeMillis() < mExpireTimeInMillis;
    }
}
