/*
 * Stand-in for the Tencent Cloud IM SDK (com.tencent.imsdk), an outside SDK that no registry serves:
 * only the members the app calls. There is no IM server here: the SDK initialises locally, but
 * login, groups, conversations and messages answer with an error through their callbacks.
 */
package com.tencent.imsdk.v2;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    /** The error the callbacks get: no IM service can be reached from here. */
    static final int ERR_NO_SERVICE = 6014;
    static final String DESC_NO_SERVICE = "IM service not available";

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMGroupManager GROUP_MANAGER = new V2TIMGroupManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();

    private final List<V2TIMSDKListener> mSDKListeners = new CopyOnWriteArrayList<>();
    private final List<V2TIMGroupListener> mGroupListeners = new CopyOnWriteArrayList<>();
    private final List<V2TIMSimpleMsgListener> mSimpleMsgListeners = new CopyOnWriteArrayList<>();
    private boolean mInitialized;

    protected V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMGroupManager getGroupManager() {
        return GROUP_MANAGER;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATION_MANAGER;
    }

    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config) {
        mInitialized = context != null && sdkAppID != 0;
        return mInitialized;
    }

    public void unInitSDK() {
        mInitialized = false;
    }

    public void addIMSDKListener(V2TIMSDKListener listener) {
        if (listener != null && !mSDKListeners.contains(listener)) {
            mSDKListeners.add(listener);
        }
    }

    public void removeIMSDKListener(V2TIMSDKListener listener) {
        mSDKListeners.remove(listener);
    }

    public void addGroupListener(V2TIMGroupListener listener) {
        if (listener != null && !mGroupListeners.contains(listener)) {
            mGroupListeners.add(listener);
        }
    }

    public void removeGroupListener(V2TIMGroupListener listener) {
        mGroupListeners.remove(listener);
    }

    public void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        if (listener != null && !mSimpleMsgListeners.contains(listener)) {
            mSimpleMsgListeners.add(listener);
        }
    }

    public void removeSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        mSimpleMsgListeners.remove(listener);
    }

    /** No server to log in to: the callback gets an error and the status stays logged out. */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        for (V2TIMSDKListener listener : mSDKListeners) {
            listener.onConnectFailed(ERR_NO_SERVICE, DESC_NO_SERVICE);
        }
        if (callback != null) {
            callback.onError(ERR_NO_SERVICE, DESC_NO_SERVICE);
        }
    }

    public void logout(V2TIMCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** Nobody is logged in. */
    public String getLoginUser() {
        return null;
    }

    public int getLoginStatus() {
        return V2TIM_STATUS_LOGOUT;
    }

    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        fail(callback);
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        fail(callback);
    }

    public void dismissGroup(String groupID, V2TIMCallback callback) {
        fail(callback);
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        fail(callback);
    }

    static void fail(V2TIMCallback callback) {
        if (callback != null) {
            callback.onError(ERR_NO_SERVICE, DESC_NO_SERVICE);
        }
    }

    static void fail(V2TIMValueCallback<?> callback) {
        if (callback != null) {
            callback.onError(ERR_NO_SERVICE, DESC_NO_SERVICE);
        }
    }
}
