package com.iqiyi.passportsdk.interflow.callback;

import android.os.Bundle;

/**
 * The user info another app of the maker hands over for an authorized login.
 */
public interface AuthUserInfoBundleCallback {

    /**
     * Keys are the provider's column names; values are strings.
     */
    void onGetUserInfo(Bundle bundle);

    /**
     * No app, no user, or the query failed.
     */
    void onFail();
}
