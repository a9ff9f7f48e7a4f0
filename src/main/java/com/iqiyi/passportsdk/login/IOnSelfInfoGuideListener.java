package com.iqiyi.passportsdk.login;

/**
 * Told when the guide to complete the user's profile ends.
 */
public interface IOnSelfInfoGuideListener {

    void onSuccess(Object data);
}
