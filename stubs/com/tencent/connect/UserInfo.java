/*
 * Stand-in for the QQ login SDK's user info request (an outside SDK no registry serves). Without
 * the SDK nothing can be read: the listener is told an error.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(-1, "qq sdk unavailable", token == null ? "" : token.getOpenId()));
        }
    }
}
