/* Stand-in for the Tencent IM SDK (classic TIM API), an outside SDK that no registry serves: there is no IM service here, so sign-in and group calls fail and no message arrives. */
package com.tencent;

import android.content.Context;

public class TIMManager {
    /** The error code every call that needs the IM service answers with. */
    public static final int ERR_NO_SERVICE = -1;
    private static final TIMManager INSTANCE = new TIMManager();

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public void addMessageListener(TIMMessageListener listener) {
    }

    public void setConnectionListener(TIMConnListener listener) {
    }

    public void setUserStatusListener(TIMUserStatusListener listener) {
    }

    public void login(int sdkAppId, TIMUser user, String userSig, TIMCallBack callBack) {
        callBack.onError(ERR_NO_SERVICE, "IM service not available");
    }

    public void logout(TIMCallBack callBack) {
        callBack.onSuccess();
    }

    /** No user is ever logged in. */
    public String getLoginUser() {
        return "";
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }
}
