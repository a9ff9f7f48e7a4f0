package com.iqiyi.passportsdk.interflow.callback;

import android.os.Bundle;

/**
 * Told the user logged in to the family's main app (name, icon), or that none can be had.
 */
public interface GetIqiyiUserInfoCallback {
    /**
     * Keys are the provider's column names; values are strings.
     */
    void onGetIqiyiUserInfo(Bundle bundle);

    void onFail();
}
