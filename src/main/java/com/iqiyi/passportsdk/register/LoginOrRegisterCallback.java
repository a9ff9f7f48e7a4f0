package com.iqiyi.passportsdk.register;

/**
 * Result of an SMS login that registers unknown numbers: the auth cookie and whether the user is new.
 */
public interface LoginOrRegisterCallback {

    /**
     * isNewUser tells whether this login just registered the number.
     */
    void onSuccess(String authcookie, boolean isNewUser);

    void onFailed(String code, String msg);

    void onNetworkError();
}
