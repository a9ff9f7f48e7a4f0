/*
 * Stand-in for the China Unicom one-tap login SDK's login, an outside SDK that no registry
 * serves. Without it no phone number can be fetched: login fails at once.
 */
package com.sdk.mobile.manager.login.cucc;

import android.content.Context;

import com.sdk.base.api.CallBack;

public class UiOauthManager {
    private static UiOauthManager sInstance;

    private UiOauthManager() {
    }

    public static synchronized UiOauthManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UiOauthManager();
        }
        return sInstance;
    }

    public <T> void login(int timeoutSeconds, CallBack<T> callBack) {
        if (callBack != null) {
            callBack.onFailed(1, -1, "one-tap login unavailable", "");
        }
    }
}
