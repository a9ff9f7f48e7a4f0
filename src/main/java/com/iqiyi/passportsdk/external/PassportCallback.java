package com.iqiyi.passportsdk.external;

/**
 * The host's listener of login state changes.
 */
public interface PassportCallback {

    void onLogin();

    void onLogout();

    void onLoginUserInfoChanged();
}
