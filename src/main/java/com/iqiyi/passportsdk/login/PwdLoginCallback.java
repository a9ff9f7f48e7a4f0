package com.iqiyi.passportsdk.login;

import com.iqiyi.passportsdk.model.UserInfo;

/**
 * Told the login response of a password login or of a membership lookup.
 */
public interface PwdLoginCallback {
    void onSuccess(UserInfo.LoginResponse response);

    /**
     * The error has no fixed type, so check it before casting.
     */
    void onFailed(Object error);
}
