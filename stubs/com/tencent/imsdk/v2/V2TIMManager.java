/*
 * Stand-in for the Tencent Cloud IM SDK and its service (com.tencent.imsdk), which no registry serves and
 * no server here provides: a small working in-process replacement, only the members the app calls. It
 * logs the user in with the signature that the app's server issued, keeps the login status and self
 * info, joins, lists and quits groups, delivers a text sent to a joined group to every message listener
 * (the sender's too, as the service delivers to each member) after the sender's callback, and keeps each
 * group's conversation by its last message, telling the conversation listeners. Only what the app sends
 * is delivered. Group profiles, with their members and pending applications, are the service's data,
 * read from app.server (V2TIMManager.group): a group with one is joined by its type ("Public": an
 * application to its owner), one without is a live group, open to all; a group whose data lists the user
 * is one of the user's groups. The owner accepts applications, removes members and dismisses the group,
 * a member leaves it: these changes are kept for the process over the data. Refusing an application
 * answers 7013 (not supported).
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
import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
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
    static final int ERR_SVR_GROUP_PERMISSION_DENIED = 10007;
    static final int ERR_SVR_GROUP_OWNER_CANNOT_QUIT = 10009;
    static final int ERR_SVR_GROUP_NOT_FOUND = 10010;
    static final int ERR_SVR_GROUP_FULL = 10014;

    /** A group application's handle status once this user (its group's owner) handled it. */
    static final int HANDLE_STATUS_HANDLED_BY_SELF = 2;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMGroupManager GROUP_MANAGER = new V2TIMGroupManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();

    private final List<V2TIMSDKListener> mSDKListeners = new CopyOnWriteArrayList<>();
    private final List<V2TIMGroupListener> mGroupListeners = new CopyOnWriteArrayList<>();
    private final List<V2TIMSimpleMsgListener> mSimpleMsgListeners = new CopyOnWriteArrayList<>();
    /** The live groups (groups that the service has no profile of) this user joined, each with its join time (seconds). */
    private final Map<String, Long> mJoinedGroups = new ConcurrentHashMap<>();
    /** Each group's conversation by its last message, the latest last. */
    private final Map<String, V2TIMMessage> mLastMessages = new LinkedHashMap<>();

    // The service's changes over its data, kept for the process while app.server names the same data.
    private String mDataServer;
    /** The groups whose profiles were read: the data's list of groups and those the app asked for. */
    private final Set<String> mKnownGroups = Collections.synchronizedSet(new LinkedHashSet<>());
    /** The members that joined a group, by group and user. */
    private final Map<String, Map<String, V2TIMGroupMemberFullInfo>> mAddedMembers = new ConcurrentHashMap<>();
    /** The members that were removed from a group or left it, by group. */
    private final Map<String, Set<String>> mRemovedMembers = new ConcurrentHashMap<>();
    private final Set<String> mDismissedGroups = ConcurrentHashMap.newKeySet();
    /** The applications sent in this process to the groups that take them, kept for their owners. */
    private final List<V2TIMGroupApplication> mApplications = new CopyOnWriteArrayList<>();
    /** The handle status of each application that was handled, by group and applicant. */
    private final Map<String, Integer> mHandledApplications = new ConcurrentHashMap<>();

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

    /**
     * The config is ignored here. The SDK takes its log level and log listener from it.
     */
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
     * previous one's live groups and self info.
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
        // Login completes at once here, so V2TIM_STATUS_LOGINING is never returned. The SDK
        // returns it while a login is under way.
        return mLoginUser == null ? V2TIM_STATUS_LOGOUT : V2TIM_STATUS_LOGINED;
    }

    /**
     * Joins a group: a "Public" one of the service's profiles takes the message as an application to its
     * owner; any other type joins at once, while it has room. A group without a profile is a live group,
     * open to everyone; a dismissed one is not found. Joining again is fine.
     */
    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        if (mLoginUser == null) {
            fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
        } else if (TextUtils.isEmpty(groupID)) {
            fail(callback, ERR_INVALID_PARAMETERS, "groupID is empty");
        } else {
            V2TIMGroupInfo group = group(groupID);
            if (group == null && mDismissedGroups.contains(groupID)) {
                fail(callback, ERR_SVR_GROUP_NOT_FOUND, "group not found: " + groupID);
                return;
            } else if (group == null) {
                mJoinedGroups.putIfAbsent(groupID, System.currentTimeMillis() / 1000);
            } else if (group.getRole() == 0 && "Public".equals(group.getGroupType())) {
                mApplications.add(new V2TIMGroupApplication(groupID, mLoginUser, mNickname, mFaceUrl, message));
            } else if (group.getRole() == 0 && group.getMemberMaxCount() > 0 && group.getMemberCount() >= group.getMemberMaxCount()) {
                fail(callback, ERR_SVR_GROUP_FULL, "the group is full");
                return;
            } else if (group.getRole() == 0) {
                addMember(groupID, new V2TIMGroupMemberFullInfo(mLoginUser, mNickname, mFaceUrl));
            }
            succeed(callback);
        }
    }

    /** Leaves a group: a member of one of the service's groups (not its owner, who dismisses it) or of a live group. */
    public void quitGroup(String groupID, V2TIMCallback callback) {
        V2TIMGroupInfo group = mLoginUser == null || groupID == null ? null : group(groupID);
        if (mLoginUser == null) {
            fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
        } else if (group != null && group.getRole() == GroupMemberInfo.MEMBER_ROLE_OWNER) {
            fail(callback, ERR_SVR_GROUP_OWNER_CANNOT_QUIT, "the owner can't quit the group");
        } else if (group != null && group.getRole() != 0) {
            removeMember(groupID, mLoginUser);
            succeed(callback);
        } else if (group == null && groupID != null && mJoinedGroups.remove(groupID) != null) {
            succeed(callback);
        } else {
            fail(callback, ERR_SVR_GROUP_NOT_MEMBER, "not a member of the group");
        }
    }

    /** The owner ends the group for everyone: its profile is not found after, and each member (this user too) is told. */
    public void dismissGroup(String groupID, V2TIMCallback callback) {
        V2TIMGroupInfo group = mLoginUser == null || groupID == null ? null : group(groupID);
        if (group == null) {
            fail(callback, mLoginUser == null ? ERR_SDK_NOT_LOGGED_IN : ERR_SVR_GROUP_NOT_FOUND, "not logged in or group not found");
        } else if (group.getRole() != GroupMemberInfo.MEMBER_ROLE_OWNER) {
            fail(callback, ERR_SVR_GROUP_PERMISSION_DENIED, "only the owner dismisses the group");
        } else {
            mDismissedGroups.add(groupID);
            succeed(callback);
            V2TIMGroupMemberInfo owner = self(group);
            post(() -> {
                for (V2TIMGroupListener listener : mGroupListeners) {
                    listener.onGroupDismissed(groupID, owner);
                }
            });
        }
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
     * Sends a text to a group this user is a member of: the sender's callback gets the message, then every
     * message listener gets it from its sender, as each member of the group does.
     */
    void sendGroupText(V2TIMMessage message, String groupID, V2TIMSendCallback<V2TIMMessage> callback) {
        if (mLoginUser == null) {
            fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
        } else if (message == null || TextUtils.isEmpty(groupID)) {
            fail(callback, ERR_INVALID_PARAMETERS, "message or groupID is empty");
        } else if (!isMember(groupID)) {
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

    /**
     * The groups this user is a member of: the service's groups that list the user (by their data and
     * the changes since), then the live groups joined (each by its id and join time).
     */
    void getJoinedGroups(V2TIMValueCallback<List<V2TIMGroupInfo>> callback) {
        if (mLoginUser == null) {
            fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMGroupInfo> groups = new ArrayList<>();
        for (String groupID : groupIDs()) {
            V2TIMGroupInfo group = group(groupID);
            if (group != null && group.getRole() != 0) {
                groups.add(group);
            }
        }
        for (Map.Entry<String, Long> e : mJoinedGroups.entrySet()) {
            if (groups.stream().noneMatch(g -> g.getGroupID().equals(e.getKey()))) {
                groups.add(new V2TIMGroupInfo(e.getKey(), e.getValue()));
            }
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
            // Any filter other than 1 (owner) gives every member here. The SDK's admin (2) and
            // common-member (4) filters narrow the list.
            if (filter != 1 || member.getRole() == GroupMemberInfo.MEMBER_ROLE_OWNER) {
                result.getMemberInfoList().add(member);
            }
        }
        if (callback != null) {
            post(() -> callback.onSuccess(result));
        }
    }

    /**
     * The owner removes members from the group: each one's result is given (a user who is not a member is
     * invalid), and each member (this user too) is told of those removed.
     */
    void kickGroupMembers(String groupID, List<String> userIDs, V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>> callback) {
        V2TIMGroupInfo group = mLoginUser == null || groupID == null ? null : group(groupID);
        if (group == null) {
            fail(callback, mLoginUser == null ? ERR_SDK_NOT_LOGGED_IN : ERR_SVR_GROUP_NOT_FOUND, "not logged in or group not found");
            return;
        } else if (group.getRole() != GroupMemberInfo.MEMBER_ROLE_OWNER) {
            fail(callback, ERR_SVR_GROUP_PERMISSION_DENIED, "only the owner removes members");
            return;
        } else if (userIDs == null || userIDs.isEmpty()) {
            fail(callback, ERR_INVALID_PARAMETERS, "no member to remove");
            return;
        }
        List<V2TIMGroupMemberOperationResult> results = new ArrayList<>();
        List<V2TIMGroupMemberInfo> removed = new ArrayList<>();
        for (String userID : userIDs) {
            V2TIMGroupMemberFullInfo member = group.members.stream().filter(m -> m.getUserID().equals(userID)).findFirst().orElse(null);
            // Each result added here is empty, so the caller can't tell removed users from invalid
            // ones. The SDK's results name each member and its result code.
            results.add(new V2TIMGroupMemberOperationResult());
            if (member != null && member.getRole() != GroupMemberInfo.MEMBER_ROLE_OWNER) {
                removeMember(groupID, userID);
                removed.add(member);
            }
        }
        V2TIMGroupMemberInfo owner = self(group);
        post(() -> {
            if (callback != null) {
                callback.onSuccess(results);
            }
            if (!removed.isEmpty()) {
                for (V2TIMGroupListener listener : mGroupListeners) {
                    listener.onMemberKicked(groupID, owner, removed);
                }
            }
        });
    }

    /**
     * The applications to the groups that this user owns: those pending in each group's data (its
     * applicationList) and those sent in this process, each with its handle status.
     */
    void getGroupApplications(V2TIMValueCallback<V2TIMGroupApplicationResult> callback) {
        if (mLoginUser == null) {
            fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        V2TIMGroupApplicationResult result = new V2TIMGroupApplicationResult();
        for (String groupID : groupIDs()) {
            V2TIMGroupInfo group = group(groupID);
            if (group != null && group.getRole() == GroupMemberInfo.MEMBER_ROLE_OWNER) {
                for (V2TIMGroupApplication application : group.applications) {
                    result.getGroupApplicationList().add(handled(application));
                }
                for (V2TIMGroupApplication application : mApplications) {
                    if (application.getGroupID().equals(groupID)) {
                        result.getGroupApplicationList().add(handled(application));
                    }
                }
            }
        }
        if (callback != null) {
            post(() -> callback.onSuccess(result));
        }
    }

    /**
     * The owner accepts a pending application: the applicant becomes a member (while the group has
     * room), the application is marked handled, and each member (this user too) is told of the new one.
     */
    void acceptGroupApplication(V2TIMGroupApplication application, V2TIMCallback callback) {
        V2TIMGroupInfo group = mLoginUser == null || application == null ? null : group(application.getGroupID());
        if (group == null) {
            fail(callback, mLoginUser == null ? ERR_SDK_NOT_LOGGED_IN : ERR_SVR_GROUP_NOT_FOUND, "not logged in or group not found");
        } else if (group.getRole() != GroupMemberInfo.MEMBER_ROLE_OWNER) {
            fail(callback, ERR_SVR_GROUP_PERMISSION_DENIED, "only the owner handles applications");
        } else if (handled(application).getHandleStatus() != 0) {
            fail(callback, ERR_INVALID_PARAMETERS, "the application was handled");
        } else if (group.getMemberMaxCount() > 0 && group.getMemberCount() >= group.getMemberMaxCount()) {
            fail(callback, ERR_SVR_GROUP_FULL, "the group is full");
        } else {
            String groupID = application.getGroupID();
            V2TIMGroupMemberFullInfo member = new V2TIMGroupMemberFullInfo(application.getFromUser(),
                    application.getFromUserNickName(), application.getFromUserFaceUrl());
            addMember(groupID, member);
            mHandledApplications.put(groupID + "\n" + application.getFromUser(), HANDLE_STATUS_HANDLED_BY_SELF);
            succeed(callback);
            post(() -> {
                for (V2TIMGroupListener listener : mGroupListeners) {
                    listener.onMemberEnter(groupID, Collections.singletonList(member));
                }
            });
        }
    }

    /** The conversation of a group this user is a member of (the app names it by the group's id), with its last message. */
    void getConversation(String groupID, V2TIMValueCallback<V2TIMConversation> callback) {
        if (mLoginUser == null || groupID == null || !isMember(groupID)) {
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
     * The group's profile as the service's data holds it, with the changes since (members joined, removed
     * or left; a dismissed group has none), and this user's role and join time; null when the service has
     * none (a live group). It is the JSON object of imsdk/group/{groupID}.json under the app.server
     * setting, read on the caller's thread: groupID, groupName, groupType ("Public": joined by
     * application), owner (a userID), memberMaxCount, createTime (seconds), customInfo (key: text),
     * memberList ([{userID, nickName, faceUrl, joinTime}], the owner among them), applicationList (the
     * pending applications: [{fromUser, fromUserNickName, fromUserFaceUrl, requestMsg, addTime (ms)}]).
     */
    V2TIMGroupInfo group(String groupID) {
        JSONObject profile = read("/imsdk/group/", groupID);
        if (profile == null || !groupID.equals(profile.optString("groupID")) || mDismissedGroups.contains(groupID)) {
            return null;
        }
        mKnownGroups.add(groupID);
        try {
            List<V2TIMGroupMemberFullInfo> members = new ArrayList<>();
            Set<String> removed = mRemovedMembers.getOrDefault(groupID, Collections.emptySet());
            JSONArray list = profile.optJSONArray("memberList");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject m = list.getJSONObject(i);
                V2TIMGroupMemberFullInfo member = new V2TIMGroupMemberFullInfo(m.getString("userID"), m.optString("nickName"), m.optString("faceUrl"));
                member.joinTime = m.optLong("joinTime");
                if (!removed.contains(member.getUserID())) {
                    members.add(member);
                }
            }
            for (V2TIMGroupMemberFullInfo added : mAddedMembers.getOrDefault(groupID, Collections.emptyMap()).values()) {
                if (members.stream().noneMatch(m -> m.getUserID().equals(added.getUserID()))) {
                    members.add(added);
                }
            }
            return new V2TIMGroupInfo(profile, members, mLoginUser);
        } catch (Exception e) {
            return null; // a profile without its members' ids
        }
    }

    /** The service's groups: those its data lists (imsdk/groups.json: {"groupIDList": [...]}), those read, those joined. */
    private Set<String> groupIDs() {
        Set<String> groupIDs = new LinkedHashSet<>();
        JSONObject groups = read("/imsdk/", "groups");
        JSONArray list = groups == null ? null : groups.optJSONArray("groupIDList");
        for (int i = 0; list != null && i < list.length(); i++) {
            groupIDs.add(list.optString(i));
        }
        synchronized (mKnownGroups) {
            groupIDs.addAll(mKnownGroups);
        }
        groupIDs.addAll(mAddedMembers.keySet());
        return groupIDs;
    }

    /** The JSON object of {dir}{name}.json under app.server, or null (no such file, no server, not JSON). */
    private JSONObject read(String dir, String name) {
        String server = System.getProperty("app.server");
        synchronized (this) {
            if (!Objects.equals(server, mDataServer)) {
                // Other data: the changes kept over the previous data no longer apply.
                mDataServer = server;
                mKnownGroups.clear();
                mAddedMembers.clear();
                mRemovedMembers.clear();
                mDismissedGroups.clear();
                mApplications.clear();
                mHandledApplications.clear();
            }
        }
        try (InputStream in = new URL(server + dir + URLEncoder.encode(name, "UTF-8") + ".json").openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }

    private boolean isMember(String groupID) {
        V2TIMGroupInfo group = group(groupID);
        return group != null ? group.getRole() != 0 : mJoinedGroups.containsKey(groupID);
    }

    /** This user as the group lists it. */
    private V2TIMGroupMemberInfo self(V2TIMGroupInfo group) {
        return group.members.stream().filter(m -> m.getUserID().equals(mLoginUser)).findFirst().orElse(null);
    }

    private void addMember(String groupID, V2TIMGroupMemberFullInfo member) {
        member.joinTime = System.currentTimeMillis() / 1000;
        mAddedMembers.computeIfAbsent(groupID, g -> Collections.synchronizedMap(new LinkedHashMap<>())).put(member.getUserID(), member);
        Set<String> removed = mRemovedMembers.get(groupID);
        if (removed != null) {
            removed.remove(member.getUserID());
        }
    }

    private void removeMember(String groupID, String userID) {
        Map<String, V2TIMGroupMemberFullInfo> added = mAddedMembers.get(groupID);
        if (added != null) {
            added.remove(userID);
        }
        mRemovedMembers.computeIfAbsent(groupID, g -> ConcurrentHashMap.newKeySet()).add(userID);
    }

    /** The application with its handle status: as handled in this process, else pending. */
    private V2TIMGroupApplication handled(V2TIMGroupApplication application) {
        application.handleStatus = mHandledApplications.getOrDefault(application.getGroupID() + "\n" + application.getFromUser(), 0);
        return application;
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

    /** What the replacement does not do (refusing applications). */
    static void fail(V2TIMCallback callback) {
        fail(callback, ERR_SDK_INTERFACE_NOT_SUPPORT, "not supported by the in-process IM service");
    }
}
