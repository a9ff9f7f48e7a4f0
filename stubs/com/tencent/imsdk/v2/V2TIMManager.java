/*
 * Stand-in for the Tencent Cloud IM SDK and its service (com.tencent.imsdk), which no registry serves and
 * no server here provides: a small working in-process replacement, only the members the app calls. It
 * logs the user in with the signature that the app's server issued, keeps the login status and self
 * info, joins, lists and quits groups, delivers a text sent to a joined group to every message listener
 * (the sender's too, as the service delivers to each member) after the sender's callback, and keeps each
 * group's conversation by its last message, telling the conversation listeners. Only what the app sends
 * is delivered. Group profiles with their members are the service's data, read from app.server
 * (V2TIMManager.group): a group with one is joined by its type ("Public": an application to its owner),
 * one without is a live group, open to all. Kicks, dismissals and the handling of applications answer
 * 7013 (not supported).
 */
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.imsdk.group.GroupMemberInfo;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    static final int ERR_SDK_NOT_INITIALIZED = 6013;
    static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_SDK_INTERFACE_NOT_SUPPORT = 7013;
    static final int ERR_SVR_GROUP_NOT_MEMBER = 10007;
    static final int ERR_SVR_GROUP_NOT_FOUND = 10010;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMGroupManager GROUP_MANAGER = new V2TIMGroupManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();

    private final List<V2TIMSDKListener> mSDKListeners = new CopyOnWriteArrayList<>();
    private final List<V2TIMGroupListener> mGroupListeners = new CopyOnWriteArrayList<>();
    private final List<V2TIMSimpleMsgListener> mSimpleMsgListeners = new CopyOnWriteArrayList<>();
    /** The groups this user joined, each with the time it joined (seconds). */
    private final Map<String, Long> mJoinedGroups = new ConcurrentHashMap<>();
    /** The applications sent to the groups that take them, kept for their owners. */
    private final List<V2TIMGroupApplication> mApplications = new CopyOnWriteArrayList<>();
    /** Each group's conversation by its last message, the latest last. */
    private final Map<String, V2TIMMessage> mLastMessages = new LinkedHashMap<>();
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
        synchronized (mLastMessages) {
            mLastMessages.clear();
        }
        succeed(callback);
    }

    public String getLoginUser() {
        return mLoginUser;
    }

    public int getLoginStatus() {
        return mLoginUser == null ? V2TIM_STATUS_LOGOUT : V2TIM_STATUS_LOGINED;
    }

    /**
     * Joins a group: a "Public" one of the service's profiles takes the message as an application to its
     * owner; any other type joins at once. A group without a profile is a live group, open to everyone.
     * Joining again is fine.
     */
    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        if (mLoginUser == null) {
            fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
        } else if (TextUtils.isEmpty(groupID)) {
            fail(callback, ERR_INVALID_PARAMETERS, "groupID is empty");
        } else {
            V2TIMGroupInfo group = group(groupID);
            if (group != null && group.getRole() == 0 && "Public".equals(group.getGroupType())) {
                mApplications.add(new V2TIMGroupApplication(groupID, mLoginUser, mNickname, mFaceUrl, message));
            } else {
                mJoinedGroups.putIfAbsent(groupID, System.currentTimeMillis() / 1000);
            }
            succeed(callback);
        }
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        if (mLoginUser == null) {
            fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
        } else if (groupID == null || mJoinedGroups.remove(groupID) == null) {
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
        } else if (!mJoinedGroups.containsKey(groupID)) {
            fail(callback, ERR_SVR_GROUP_NOT_MEMBER, "not a member of the group");
        } else {
            V2TIMGroupMemberInfo sender = new V2TIMGroupMemberInfo();
            sender.userID = mLoginUser;
            sender.nickName = mNickname;
            sender.faceUrl = mFaceUrl;
            post(() -> {
                synchronized (mLastMessages) {
                    mLastMessages.remove(groupID);
                    mLastMessages.put(groupID, message);
                }
                if (callback != null) {
                    callback.onSuccess(message);
                }
                for (V2TIMSimpleMsgListener listener : mSimpleMsgListeners) {
                    listener.onRecvGroupTextMessage(message.getMsgID(), groupID, sender, message.getTextElem().getText());
                }
                CONVERSATION_MANAGER.changed(new V2TIMConversation(groupID, message));
            });
        }
    }

    /** The groups this user joined, by their profiles (a live group by its id and join time). */
    void getJoinedGroups(V2TIMValueCallback<List<V2TIMGroupInfo>> callback) {
        if (mLoginUser == null) {
            fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMGroupInfo> groups = new ArrayList<>();
        for (Map.Entry<String, Long> e : mJoinedGroups.entrySet()) {
            V2TIMGroupInfo group = group(e.getKey());
            groups.add(group != null ? group : new V2TIMGroupInfo(e.getKey(), e.getValue()));
        }
        if (callback != null) {
            post(() -> callback.onSuccess(groups));
        }
    }

    /** The groups' profiles; one that the service has none of fails the call with 10010 (not found). */
    void getGroupsInfo(List<String> groupIDs, V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        if (mLoginUser == null) {
            fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMGroupInfoResult> results = new ArrayList<>();
        for (String groupID : groupIDs) {
            V2TIMGroupInfo group = group(groupID);
            if (group == null) {
                fail(callback, ERR_SVR_GROUP_NOT_FOUND, "group not found: " + groupID);
                return;
            }
            results.add(new V2TIMGroupInfoResult(group));
        }
        if (callback != null) {
            post(() -> callback.onSuccess(results));
        }
    }

    /** A group's members, all of them, or (filter 1) its owner alone. */
    void getGroupMembers(String groupID, int filter, V2TIMValueCallback<V2TIMGroupMemberInfoResult> callback) {
        V2TIMGroupInfo group = mLoginUser == null ? null : group(groupID);
        if (group == null) {
            fail(callback, mLoginUser == null ? ERR_SDK_NOT_LOGGED_IN : ERR_SVR_GROUP_NOT_FOUND, "not logged in or group not found");
            return;
        }
        V2TIMGroupMemberInfoResult result = new V2TIMGroupMemberInfoResult();
        for (V2TIMGroupMemberFullInfo member : group.members) {
            if (filter != 1 || member.getRole() == GroupMemberInfo.MEMBER_ROLE_OWNER) {
                result.getMemberInfoList().add(member);
            }
        }
        if (callback != null) {
            post(() -> callback.onSuccess(result));
        }
    }

    /** The applications to the groups that this user owns. */
    void getGroupApplications(V2TIMValueCallback<V2TIMGroupApplicationResult> callback) {
        if (mLoginUser == null) {
            fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        V2TIMGroupApplicationResult result = new V2TIMGroupApplicationResult();
        for (V2TIMGroupApplication application : mApplications) {
            V2TIMGroupInfo group = group(application.getGroupID());
            if (group != null && group.getRole() == GroupMemberInfo.MEMBER_ROLE_OWNER) {
                result.getGroupApplicationList().add(application);
            }
        }
        if (callback != null) {
            post(() -> callback.onSuccess(result));
        }
    }

    /** The conversation of a group this user joined (the app names it by the group's id), with its last message. */
    void getConversation(String groupID, V2TIMValueCallback<V2TIMConversation> callback) {
        if (mLoginUser == null || groupID == null || !mJoinedGroups.containsKey(groupID)) {
            fail(callback, mLoginUser == null ? ERR_SDK_NOT_LOGGED_IN : ERR_SVR_GROUP_NOT_MEMBER, "not logged in or not a member");
            return;
        }
        V2TIMConversation conversation;
        synchronized (mLastMessages) {
            conversation = new V2TIMConversation(groupID, mLastMessages.get(groupID));
        }
        if (callback != null) {
            post(() -> callback.onSuccess(conversation));
        }
    }

    /**
     * The group's profile as the service's data holds it, with this user's role, membership and join time;
     * null when the service has none (a live group). It is the JSON object of imsdk/group/{groupID}.json
     * under the app.server setting, read on the caller's thread: groupID, groupName, groupType ("Public":
     * joined by application), owner (a userID), memberMaxCount, createTime (seconds), customInfo (key: text),
     * memberList ([{userID, nickName, faceUrl}], the owner among them).
     */
    V2TIMGroupInfo group(String groupID) {
        try {
            try (InputStream in = new URL(System.getProperty("app.server") + "/imsdk/group/"
                    + URLEncoder.encode(groupID, "UTF-8") + ".json").openStream()) {
                JSONObject profile = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                return groupID.equals(profile.optString("groupID")) ? new V2TIMGroupInfo(profile, mJoinedGroups.get(groupID),
                        new V2TIMGroupMemberFullInfo(mLoginUser, mNickname, mFaceUrl)) : null;
            }
        } catch (Exception e) {
            return null; // no such file (404), no server or no profile in it
        }
    }

    /** This user's group conversations, the one with the latest message first, all in one page. */
    void getConversations(V2TIMValueCallback<V2TIMConversationResult> callback) {
        if (mLoginUser == null) {
            fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        V2TIMConversationResult result = new V2TIMConversationResult();
        synchronized (mLastMessages) {
            for (Map.Entry<String, V2TIMMessage> e : mLastMessages.entrySet()) {
                result.getConversationList().add(0, new V2TIMConversation(e.getKey(), e.getValue()));
            }
        }
        if (callback != null) {
            post(() -> callback.onSuccess(result));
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

    /** What the replacement does not do (kicks, dismissals, handling applications). */
    static void fail(V2TIMCallback callback) {
        fail(callback, ERR_SDK_INTERFACE_NOT_SUPPORT, "not supported by the in-process IM service");
    }

    static void fail(V2TIMValueCallback<?> callback) {
        fail(callback, ERR_SDK_INTERFACE_NOT_SUPPORT, "not supported by the in-process IM service");
    }
}
