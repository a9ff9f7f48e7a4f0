package com.iqiyi.passportsdk.external;

/**
 * The host's listener of login state changes.
 */
public interface PassportCallback {

    void onLogin();

    void onLogout();

    void onLoginUserInfoChanged();

    /** Another account of the user was logged in; hosts that keep per-account state override it. */
    default void onSwitchAccount() {
    }
}
