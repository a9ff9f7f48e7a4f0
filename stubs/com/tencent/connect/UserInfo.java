/*
 * Stand-in for the Tencent QQ open SDK (com.tencent.tauth, com.tencent.connect), an outside SDK that
 * no registry serves: only the members the app calls. There is no QQ client to talk to: logging in,
 * sharing and reading the user profile all report an error.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/** Reads the QQ user's profile for a token. */
public class UserInfo {
    private final QQToken mToken;

    public UserInfo(Context context, QQToken token) {
        mToken = token;
    }

    public void getUserInfo(IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(-1, "QQ not available", null));
        }
    }
}
