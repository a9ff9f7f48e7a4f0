/*
 * Stand-in for the Tencent Cloud IM SDK and its service (com.tencent.imsdk), which no registry serves and
 * no server here provides: a small working in-process replacement, only the members the app calls. It
 * logs the user in with the signature that the app's server issued, keeps the login status and self
 * info, joins and quits groups, and delivers a text sent to a joined group to every message listener
 * (the sender's too, as the service delivers to each member) after the sender's callback. Only what the
 * app sends is delivered. Group profiles, member lists, join applications and conversations are not
 * kept: those calls answer 7013 (interface not supported).
 */
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    static final int ERR_SDK_NOT_INITIALIZED = 6013;
    static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_SDK_INTERFACE_NOT_SUPPORT = 7013;
    static final int ERR_SVR_GROUP_NOT_MEMBER = 10007;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMGroupManager GROUP_MANAGER = new V2TIMGroupManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();

    private final List<V2TIMSDKListener> mSDKListeners = new CopyOnWriteArrayList<>();
    private final List<V2TIMGroupListener> mGroupListeners = new CopyOnWriteArrayList<>();
    private final List<V2TIMSimpleMsgListener> mSimpleMsgListeners = new CopyOnWriteArrayList<>();
    private final Set<String> mJoinedGroups = new CopyOnWriteArraySet<>();
    private boolean mInitialized;
    private String mLoginUser;
    private String mNickname;
    private String mFaceUrl;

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

    /**
     * Logs userID in with the signature that the app's server issued for it (the replacement holds no
     * key to check it against, so any signature it was given is taken). Another user's login ends the
     * previous one's group memberships and self info.
     */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (!mInitialized) {
            fail(callback, ERR_SDK_NOT_INITIALIZED, "sdk not init");
        } else if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(userSig)) {
            fail(callback, ERR_INVALID_PARAMETERS, "userID or userSig is empty");
        } else {
            if (!userID.equals(mLoginUser)) {
                logout(null);
            }
            mLoginUser = userID;
            succeed(callback);
        }
    }

    public void logout(V2TIMCallback callback) {
        mLoginUser = null;
        mNickname = null;
        mFaceUrl = null;
        mJoinedGroups.clear();
        succeed(callback);
    }

    public String getLoginUser() {
        return mLoginUser;
    }

    public int getLoginStatus() {
        return mLoginUser == null ? V2TIM_STATUS_LOGOUT : V2TIM_STATUS_LOGINED;
    }

    /** Joins a live group (it is open to everyone: no application, joining again is fine). */
    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        if (mLoginUser == null) {
            fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
        } else if (TextUtils.isEmpty(groupID)) {
            fail(callback, ERR_INVALID_PARAMETERS, "groupID is empty");
        } else {
            mJoinedGroups.add(groupID);
            succeed(callback);
        }
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        if (mLoginUser == null) {
            fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
        } else if (groupID == null || !mJoinedGroups.remove(groupID)) {
            fail(callback, ERR_SVR_GROUP_NOT_MEMBER, "not a member of the group");
        } else {
            succeed(callback);
        }
    }

    public void dismissGroup(String groupID, V2TIMCallback callback) {
        fail(callback);
    }

    /** Keeps the nickname and face that the info sets; they go with each message this user sends. */
    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        if (mLoginUser == null) {
            fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (info != null && info.getNickname() != null) {
            mNickname = info.getNickname();
        }
        if (info != null && info.getFaceUrl() != null) {
            mFaceUrl = info.getFaceUrl();
        }
        succeed(callback);
    }

    /**
     * Sends a text to a group this user joined: the sender's callback gets the message, then every
     * message listener gets it from its sender, as each member of the group does.
     */
    void sendGroupText(V2TIMMessage message, String groupID, V2TIMSendCallback<V2TIMMessage> callback) {
        if (mLoginUser == null) {
            fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
        } else if (message == null || TextUtils.isEmpty(groupID)) {
            fail(callback, ERR_INVALID_PARAMETERS, "message or groupID is empty");
        } else if (!mJoinedGroups.contains(groupID)) {
            fail(callback, ERR_SVR_GROUP_NOT_MEMBER, "not a member of the group");
        } else {
            V2TIMGroupMemberInfo sender = new V2TIMGroupMemberInfo();
            sender.userID = mLoginUser;
            sender.nickName = mNickname;
            sender.faceUrl = mFaceUrl;
            post(() -> {
                if (callback != null) {
                    callback.onSuccess(message);
                }
                for (V2TIMSimpleMsgListener listener : mSimpleMsgListeners) {
                    listener.onRecvGroupTextMessage(message.getMsgID(), groupID, sender, message.getTextElem().getText());
                }
            });
        }
    }

    /** The SDK calls back on the main thread, after the call has returned. */
    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static void succeed(V2TIMCallback callback) {
        if (callback != null) {
            post(callback::onSuccess);
        }
    }

    private static void fail(V2TIMCallback callback, int code, String desc) {
        if (callback != null) {
            post(() -> callback.onError(code, desc));
        }
    }

    private static void fail(V2TIMValueCallback<?> callback, int code, String desc) {
        if (callback != null) {
            post(() -> callback.onError(code, desc));
        }
    }

    /** What the replacement does not keep (group profiles, members, applications, conversations). */
    static void fail(V2TIMCallback callback) {
        fail(callback, ERR_SDK_INTERFACE_NOT_SUPPORT, "not supported by the in-process IM service");
    }

    static void fail(V2TIMValueCallback<?> callback) {
        fail(callback, ERR_SDK_INTERFACE_NOT_SUPPORT, "not supported by the in-process IM service");
    }
}
