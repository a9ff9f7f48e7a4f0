/*
 * Wraps the Tencent IM V2 SDK for group-based private chat tied to a match id. It sends text
 * messages to a group, fetches group, member and conversation data, and joins, quits or dismisses
 * groups. Incoming group text is routed to a listener registered per group id. The constructor
 * registers a conversation listener and a group listener with the SDK, and release() removes both
 * and clears the per-group listener map, so each instance needs a matching release() call. SDK
 * results are wrapped in app entity types and passed to HttpUtils callbacks, and each forwarding
 * path checks for a null callback first.
 */
package com.ixsatro.mobile.video.anchorlivemodule.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.ChatBallHeartEntity;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.privacychat.entity.IMConversationEntity;
import com.ixsatro.mobile.video.privacychat.entity.IMGroupInfoEntity;
import com.ixsatro.mobile.video.privacychat.entity.IMGroupInfoWrapperEntity;
import com.ixsatro.mobile.video.privacychat.entity.IMGroupMemberInfoEntity;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMGroupApplication;
import com.tencent.imsdk.v2.V2TIMGroupApplicationResult;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds SDK listener registrations from construction until release(). It also keeps two pieces of
 * mutable state: the group-to-listener map and the list filled by getJoinedGroupList.
 */
public class PrivacyChatIMManager implements IPrivacyChatIMManager{
    private final String TAG = "PrivacyChatIMManager";
    /**
     * Registered in the constructor and removed in release(). It only logs sync and conversation
     * events under the "imsdk" tag and changes no state in this class.
     */
    private V2TIMConversationListener mConversationListener = new V2TIMConversationListener() {
        @Override
        public void onSyncServerStart() {
            Log.i("imsdk", "onSyncServerStart");
        }

        @Override
        public void onSyncServerFinish() {
            Log.i("imsdk", "onSyncServerFinish");
        }

        @Override
        public void onSyncServerFailed() {
            Log.i("imsdk", "onSyncServerFailed");
        }

        @Override
        public void onNewConversation(List<V2TIMConversation> conversationList) {
            Log.i("imsdk", "onNewConversation");
        }

        @Override
        public void onConversationChanged(List<V2TIMConversation> conversationList) {
            Log.i("imsdk", "onConversationChanged");
        }

        @Override
        public void onTotalUnreadMessageCountChanged(long totalUnreadCount) {
            Log.i("imsdk", "onTotalUnreadMessageCountChanged");
        }
    };

    /**
     * Registered through addGroupListener in the constructor and removed through
     * removeGroupListener in release(), so both calls must keep using this same instance.
     */
    private V2TIMGroupListener mV2TIMGroupListener = new V2TIMGroupListener() {
        @Override
        public void onApplicationProcessed(String groupID, V2TIMGroupMemberInfo opUser, boolean isAgreeJoin, String opReason) {
        }

        @Override
        public void onGroupDismissed(String groupID, V2TIMGroupMemberInfo opUser) {
        }

        @Override
        public void onGroupRecycled(String groupID, V2TIMGroupMemberInfo opUser) {
        }

        @Override
        public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {
        }

        @Override
        public void onMemberKicked(String groupID, V2TIMGroupMemberInfo opUser, List<V2TIMGroupMemberInfo> memberList) {
        }

        @Override
        public void onMemberLeave(String groupID, V2TIMGroupMemberInfo member) {
        }

        @Override
        public void onReceiveJoinApplication(String groupID, V2TIMGroupMemberInfo member, String opReason) {
        }
    };

    /**
     * Maps a group id to the single listener that receives that group's text. A second
     * registerGroup for the same id replaces the earlier listener, and messages for ids not in the
     * map are dropped.
     */
    private HashMap<String, IPrivacyChatIMListener> mIPrivacyChatIMListenerHashMap;

    /**
     * The SDK listeners are attached here rather than in a separate start method, so merely
     * constructing the manager subscribes to SDK events until release() is called.
     */
    public PrivacyChatIMManager() {
        V2TIMManager.getConversationManager().addConversationListener(mConversationListener);
        addGroupListener(mV2TIMGroupListener);
        mIPrivacyChatIMListenerHashMap = new HashMap<>();
    }

    @Override
    public void registerGroup(String groupId, IPrivacyChatIMListener iPrivacyChatIMListener) {
        // An empty id or a null listener is ignored silently rather than stored, so later lookups
        // by that id find nothing.
        if (StringUtils.isEmpty(groupId) || iPrivacyChatIMListener == null) {
            return;
        }
        mIPrivacyChatIMListenerHashMap.put(groupId, iPrivacyChatIMListener);
    }

    @Override
    public void unRegisterGroup(String groupId) {
        // An empty id returns early; removing an id that was never registered leaves the map
        // unchanged.
        if (StringUtils.isEmpty(groupId)) {
            return;
        }
        mIPrivacyChatIMListenerHashMap.remove(groupId);
    }

    @Override
    public void sendTextMessage(String groupid, String msgText, String expressionId, HttpUtils.RequestCallBack2<LiveMessageEntity> requestCallBack2) {

        Logcat.d(TAG, "sendMessage groupid" + "-----" + groupid);
        // Without IM user info the message is not sent. A LiveIMPresenter is started with the
        // application instance and the method returns without calling requestCallBack2, so the
        // caller gets neither success nor failure.
        if (TextUtils.isEmpty(TencentLiveIMManager.getInstance().getUserInfo())) {
            new LiveIMPresenter(SSApplication.getInstance()).start();
            return;
        }
        // The text and expression id are wrapped into one message string. The same string is
        // parsed back into LiveMessageEntity on success, so its format must stay parseable as that
        // entity.
        String message = TencentLiveIMManager.getInstance().createTextMessage(msgText, expressionId);
        Logcat.d("TencentLiveIMManager.sendmessage {}", message);
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createTextMessage(message);
        // An empty receiver with a group id sends to the group rather than to one user. The 2 is
        // passed to the SDK as the priority. false means delivery is not limited to online users,
        // and null means no offline push info.
        V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, "", groupid, 2, false, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                Logcat.d(TAG, "send message success: " + message);
                if (requestCallBack2 != null) {
                    try {
                        // Success is reported from the locally built string, not from the returned
                        // V2TIMMessage. If parsing throws, onError(-1, "") runs: -1 matches no
                        // listed code, so the generic failure toast is shown and onFailure(-1, "")
                        // is sent.
                        LiveMessageEntity data = JSONObject.parseObject(message, LiveMessageEntity.class);
                        requestCallBack2.onSuccess(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onError(-1, "");
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
                Logcat.d(TAG, "send message failed. code: " + code + " errmsg: " + desc);
                // For 6013 or 6014 the login presenter is restarted and failure is still reported.
                // 6200/6201 and 20012/10017 show a toast and return early, so onFailure is never
                // called for them. 80001 shows its toast, 10010 only logs, and any other code
                // shows the generic toast; all three then report failure. Example: code 20012
                // shows a toast and the caller is not notified.
                if ((code == 6013) || (code == 6014)) {
                    new LiveIMPresenter(SSApplication.getInstance()).start();
                } else if ((code == 6200) || (code == 6201)) {//没网络
                    ToastUtil.showLongToast("网络不可用，请检查网络");
                    return;
                } else if ((code == 20012) || (code == 10017)) {
                    ToastUtil.showLongToast("您发送的内容包含违法词汇，已被禁言。请尝试稍后发送。");
                    return;
                } else if (code == 80001) {
                    ToastUtil.showLongToast("禁止发布谩骂、低俗、政治内容等信息");
                } else if (code == 10010) {
                    Logcat.d(TAG, "sendmessage --------10010=---------");
                } else {
                    ToastUtil.showLongToast("发送失败，请稍后重试");
                }
                if (requestCallBack2 != null) {
                    requestCallBack2.onFailure(code, desc);
                }

            }
        });

    }


    /**
     * Sends a freshly built V2TIMUserFullInfo with no fields set to setSelfInfo, and neither
     * outcome is passed back.
     */
    public void setUserInfo(){
        V2TIMUserFullInfo v2TIMUserFullInfo = new V2TIMUserFullInfo();
        V2TIMManager.getInstance().setSelfInfo(v2TIMUserFullInfo, new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    @Override
    public void getMessageList(String groupId, int pageNum, int pageSize) {

    }

    @Override
    public void getGroupsInfoList(List<String> groupIDList, HttpUtils.RequestCallBack<List<IMGroupInfoEntity>> infoEntityRequestCallBack) {
        V2TIMManager.getGroupManager().getGroupsInfo(groupIDList, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {

            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    @Override
    public void getGroupsInfo(String groupID, HttpUtils.RequestCallBack2<IMGroupInfoEntity> infoEntityRequestCallBack) {
        // The SDK call takes a list, so the single id is wrapped in a one-element list and only
        // index 0 of the result is read.
        List<String> groupIDList = new ArrayList<>();
        groupIDList.add(groupID);
        V2TIMManager.getGroupManager().getGroupsInfo(groupIDList, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
                // An empty result list, a null first entry or null group info are all sent through
                // this callback's own onError. The caller then receives onFailure(-1, message)
                // even though the SDK call succeeded.
                if (CommonUtils.isListEmpty(v2TIMGroupInfoResults) || v2TIMGroupInfoResults.get(0) == null || v2TIMGroupInfoResults.get(0).getGroupInfo() == null) {
                    onError(-1, "获取群信息为空");
                    return;
                }

                V2TIMGroupInfo v2TIMGroupInfo = v2TIMGroupInfoResults.get(0).getGroupInfo();
                IMGroupInfoEntity groupInfoEntity = new IMGroupInfoEntity();
                groupInfoEntity.setV2TIMGroupInfo(v2TIMGroupInfo);

                if (infoEntityRequestCallBack != null) {
                    infoEntityRequestCallBack.onSuccess(groupInfoEntity);
                }

            }

            @Override
            public void onError(int i, String s) {
                if (infoEntityRequestCallBack != null) {
                    infoEntityRequestCallBack.onFailure(i, s);
                }
            }
        });
    }

    /**
     * The third SDK argument 0 is the starting sequence, so only the first page of matching
     * members is requested. The entity wraps whatever list that page returns.
     */
    public void getGroupOwnerInfo(String groupId, HttpUtils.RequestCallBack2<IMGroupMemberInfoEntity> callBack2) {
        // filter 1: group owner only
        V2TIMManager.getGroupManager().getGroupMemberList(groupId, 1, 0, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                // A null result or an empty member list is reported as onFailure(-1, "") instead
                // of as a success with no owner.
                if (v2TIMGroupMemberInfoResult == null || CommonUtils.isListEmpty(v2TIMGroupMemberInfoResult.getMemberInfoList())) {
                    onError(-1, "");
                    return;
                } else {
                    if(callBack2 != null) {
                        IMGroupMemberInfoEntity imGroupMemberInfoEntity = new IMGroupMemberInfoEntity();
                        imGroupMemberInfoEntity.setV2TIMGroupMemberFullInfoList(v2TIMGroupMemberInfoResult.getMemberInfoList());
                        callBack2.onSuccess(imGroupMemberInfoEntity);
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callBack2 != null) {
                    callBack2.onFailure(code, desc);
                }
            }
        });
    }

    public void createGroup() {

    }

    /**
     * An empty group id returns before any SDK call and without calling requestCallBack. matchid
     * is passed to the SDK as the join message text, and success is reported as onSuccess(null).
     */
    public void joinGroup(final String groupId, String matchid, final HttpUtils.RequestCallBack2 requestCallBack) {
        Logcat.d(TAG, "groupid" + "-------" + groupId);
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        V2TIMManager.getInstance().joinGroup(groupId, matchid, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Logcat.e(TAG, "加入群组成功   groupid --" + groupId);
                if (requestCallBack != null) {
                    requestCallBack.onSuccess(null);
                }
            }

            @Override
            public void onError(int code, String mesc) {
                if (requestCallBack != null) {
                    requestCallBack.onFailure(code, mesc);
                }
                Logcat.e(TAG, "加入群组失败" + "code" + code + "mesc" + mesc + " groupId " + groupId);

            }
        });
    }

    /**
     * Thin pass-through to the SDK. The constructor and release() use this pair so that this
     * class's own group listener is added and removed symmetrically.
     */
    public void addGroupListener(V2TIMGroupListener v2TIMGroupListener) {
        V2TIMManager.getInstance().addGroupListener(v2TIMGroupListener);
    }

    public void removeGroupListener(V2TIMGroupListener v2TIMGroupListener) {
        V2TIMManager.getInstance().removeGroupListener(v2TIMGroupListener);
    }

    public void getJoinedGroupList(String matchId, final HttpUtils.RequestCallBack2<IMGroupInfoWrapperEntity> callBack) {
        V2TIMManager.getGroupManager().getJoinedGroupList(new V2TIMValueCallback<List<V2TIMGroupInfo>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfo> groupList) {
                Logcat.e(TAG, "getJoinedGroupList:onSuccess size: " + groupList.size());
                // Cleared at the start of every successful call, so the list reflects only the
                // latest success. A failed call leaves the previous contents in place.
                otherUserGroupLists.clear();
                if (groupList != null) {
                    IMGroupInfoWrapperEntity imGroupInfoWrapperEntity = new IMGroupInfoWrapperEntity();
                    List<String> groupIdList = new ArrayList<>();
                    List<IMGroupInfoEntity> imGroupInfoEntityList = new ArrayList<>();
                    imGroupInfoWrapperEntity.setGroupIdList(groupIdList);
                    imGroupInfoWrapperEntity.setGroupInfoEntityList(imGroupInfoEntityList);
                    // Each joined group is classified. If its id does not contain matchId, it is
                    // skipped. If its custom info marks it as created by this IM user name under a
                    // different app user id, its id goes to otherUserGroupLists and it is skipped.
                    // Otherwise its id and an entity with the owner flag are added. Example: with
                    // matchId "42", "grp42a" is kept and "grp7" is skipped.
                    if (!CommonUtils.isListEmpty(groupList)) {
                        for (V2TIMGroupInfo info : groupList) {
                            Log.i("imsdk", "success showName:" + info.getGroupID()+" matchId: "+matchId);
                            if (!isValidMatchGroupMsg(matchId, info.getGroupID())) {
                                continue;
                            } else if (isNotCreatedOnThisDeviceBySameUserId(info.getCustomInfo())) {
                                otherUserGroupLists.add(info.getGroupID());
                                continue;
                            }
                            groupIdList.add(info.getGroupID());
                            IMGroupInfoEntity imGroupInfoEntity = new IMGroupInfoEntity();
                            imGroupInfoEntity.setV2TIMGroupInfo(info);
                            imGroupInfoEntity.setGroupOwner(isGroupOwner(info.getCustomInfo()));
                            imGroupInfoEntityList.add(imGroupInfoEntity);
                        }
                    }
                    // An empty matchId rejects every group, and success is still delivered with
                    // two empty lists.
                    if (callBack != null) {
                        callBack.onSuccess(imGroupInfoWrapperEntity);
                    }
                } else {
                    onError(-1, "获取会话列表失败");
                }
            }

            @Override
            public void onError(int code, String desc) {
                Logcat.e(TAG, "getJoinedGroupList: code " + code + " desc " + desc);
                if (callBack != null) {
                    callBack.onFailure(code, desc);
                }

            }
        });
    }

    /**
     * Returns the field itself, so the caller sees later clears and additions made by
     * getJoinedGroupList.
     */
    public List<String> getOtherUserGroupLists() {
        return otherUserGroupLists;
    }

    private List<String> otherUserGroupLists = new ArrayList<>();

    /**
     * Matching uses substring containment, not equality: "42" matches both "g42" and "g420".
     * Either value being empty yields false.
     */
    public boolean isValidMatchGroupMsg(String matchId, String groupid) {
        return !StringUtils.isEmpty(matchId) && !StringUtils.isEmpty(groupid) && groupid.contains(matchId);
    }

    /**
     * Reads the "customGroupInfo" bytes as JSON. Returns true only when ownerSenderId equals the
     * current IM user name and ownerUserId is present but differs from the stored user id.
     * Example: sender id matches, ownerUserId "5", current user "7", result true. A null map, a
     * missing key, a different sender or a parse exception all give false.
     */
    public static boolean isNotCreatedOnThisDeviceBySameUserId(Map<String, byte[]> customInfo) {
        if (customInfo == null){
            return false;
        }
        try {
            byte[] customGroupInfo = customInfo.get("customGroupInfo");
            if (customGroupInfo == null){
                return false;
            }
            // The bytes are decoded with the platform default charset before JSON parsing.
            JSONObject jsonObject = JSONObject.parseObject(new String(customGroupInfo));
            if (jsonObject != null) {
                String ownerSenderId = jsonObject.getString("ownerSenderId") != null ? jsonObject.getString("ownerSenderId") : "";
                if (TextUtils.equals(ownerSenderId, TencentLiveIMManager.getInstance().getImUserName())) {
                    if (jsonObject.get("ownerUserId") != null){
                        boolean isOwner = TextUtils.equals(jsonObject.getString("ownerUserId"), SSPreference.getInstance().getUserId());
                        //不是这个用户创建的
                        return !isOwner;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logcat.e("PrivacyChat", "isNotCreatedOnThisDeviceBySameUserId: error" + e.getMessage());
        }
        return false;
    }

    /**
     * Uses the same checks but returns whether ownerUserId equals the stored user id. When the
     * sender id matches and ownerUserId is present, this is the exact opposite of
     * isNotCreatedOnThisDeviceBySameUserId; otherwise both return false.
     */
    public static boolean isGroupOwner(Map<String, byte[]> customInfo) {
        if (customInfo == null){
            return false;
        }
        try {
            byte[] customGroupInfo = customInfo.get("customGroupInfo");
            // If the key is absent, constructing a String from a null array throws
            // NullPointerException. The catch below swallows it, so the method returns false.
            JSONObject jsonObject = JSONObject.parseObject(new String(customGroupInfo));
            String ownerSenderId = jsonObject != null && jsonObject.getString("ownerSenderId") !=null ? jsonObject.getString("ownerSenderId") : "";
            if (TextUtils.equals(ownerSenderId, TencentLiveIMManager.getInstance().getImUserName())) {
                if (jsonObject != null && jsonObject.get("ownerUserId") != null){
                    boolean isOwner = TextUtils.equals(jsonObject.getString("ownerUserId"), SSPreference.getInstance().getUserId());
                    return isOwner;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The SDK outcome is forwarded unchanged, with success reported as onSuccess(null) because the
     * SDK returns no data.
     */
    public void quitGroup(String groupID, final HttpUtils.RequestCallBack2 callBack2) {
        V2TIMManager.getInstance().quitGroup(groupID, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callBack2 != null) {
                    callBack2.onSuccess(null);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callBack2 != null) {
                    callBack2.onFailure(code, desc);
                }
            }
        });
    }

    /**
     * Same forwarding pattern as quitGroup, but calls the SDK dismiss operation instead of leaving
     * the group.
     */
    public void dismissGroup(String groupID, final HttpUtils.RequestCallBack2 callBack2) {
        V2TIMManager.getInstance().dismissGroup(groupID, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callBack2 != null) {
                    callBack2.onSuccess(null);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callBack2 != null) {
                    callBack2.onFailure(code, desc);
                }
            }
        });
    }

    /**
     * Fetches the first page of all members, starting at sequence 0. A null result or an empty
     * list becomes onFailure(-1, "") rather than an empty success.
     */
    public void getGroupMemberList(String groupID, final HttpUtils.RequestCallBack2<IMGroupMemberInfoEntity> requestCallBack2) {
        // filter 0: all members
        V2TIMManager.getGroupManager().getGroupMemberList(groupID, 0, 0, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                if (v2TIMGroupMemberInfoResult == null || CommonUtils.isListEmpty(v2TIMGroupMemberInfoResult.getMemberInfoList())) {
                    onError(-1, "");
                    return;
                } else {
                    IMGroupMemberInfoEntity imGroupMemberInfoEntity = new IMGroupMemberInfoEntity();
                    imGroupMemberInfoEntity.setV2TIMGroupMemberFullInfoList(v2TIMGroupMemberInfoResult.getMemberInfoList());
                    if (requestCallBack2 != null) {
                        requestCallBack2.onSuccess(imGroupMemberInfoEntity);
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (requestCallBack2 != null) {
                    requestCallBack2.onFailure(code, desc);
                }
            }
        });
    }

    /**
     * Kicks with an empty reason and passes the raw per-member operation results to onSuccess
     * without conversion.
     */
    public void kickGroupMember(String groupID, List<String> memberList, final HttpUtils.RequestCallBack2 callBack2) {
        V2TIMManager.getGroupManager().kickGroupMember(groupID, memberList, "", new V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupMemberOperationResult> v2TIMGroupMemberOperationResults) {
                if (callBack2 != null) {
                    callBack2.onSuccess(v2TIMGroupMemberOperationResults);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callBack2 != null) {
                    callBack2.onFailure(code, desc);
                }
            }
        });
    }

    public void getGroupApplicationList(String groupID) {
        V2TIMManager.getGroupManager().getGroupApplicationList(new V2TIMValueCallback<V2TIMGroupApplicationResult>() {
            @Override
            public void onSuccess(V2TIMGroupApplicationResult v2TIMGroupApplicationResult) {

            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    /**
     * Accepts with the fixed reason "agree"; neither outcome is passed to any caller.
     */
    public void acceptGroupApplication(V2TIMGroupApplication application) {
        V2TIMManager.getGroupManager().acceptGroupApplication(application, "agree", new V2TIMCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    /**
     * Refuses with the fixed reason "not agree"; neither outcome is passed to any caller.
     */
    public void refuseGroupApplication(V2TIMGroupApplication application) {
        V2TIMManager.getGroupManager().refuseGroupApplication(application, "not agree", new V2TIMCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    public void getConversationList(String matchId,HttpUtils.RequestCallBack<IMConversationEntity> callBack){
        // Starts at sequence 0 and asks for up to Integer.MAX_VALUE entries in one call. nextSeq
        // is only logged and never used to fetch further pages.
        V2TIMManager.getConversationManager().getConversationList(0, Integer.MAX_VALUE, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                // An empty matchId is treated as an error even when the SDK succeeded. onError
                // then calls callBack.onFailure with the message only, so the -1 code is not
                // delivered.
                if(v2TIMConversationResult == null || StringUtils.isEmpty(matchId)) {
                    onError(-1, "获取会话列表失败");
                    return;
                }
                Log.i("imsdk", "success nextSeq:" + v2TIMConversationResult.getNextSeq() + ", isFinish:" + v2TIMConversationResult.isFinished());
                List<V2TIMConversation> list = v2TIMConversationResult.getConversationList();
                IMConversationEntity imConversationEntity = new IMConversationEntity();
                List<IMConversationEntity.IMConversationDTO> imConversationDTOList = new ArrayList<>();
                imConversationEntity.setIMConversationDTOS(imConversationDTOList);
                if (!CommonUtils.isListEmpty(list)) {
                    for (V2TIMConversation conversation : list) {
                        Log.i("imsdk", "success showName:" + conversation.getShowName());
                        // Conversations without a group id, such as one-to-one chats, are skipped.
                        // Group conversations are kept when their id contains matchId, the same
                        // substring rule as isValidMatchGroupMsg.
                        if (StringUtils.isEmpty(conversation.getGroupID())) {
                            continue;
                        } else if (conversation.getGroupID().contains(matchId)) {
                            IMConversationEntity.IMConversationDTO conversationDTO = new IMConversationEntity.IMConversationDTO();
                            conversationDTO.setV2TIMConversation(conversation);
                            imConversationDTOList.add(conversationDTO);
                        }
                    }
                }
                if(callBack != null){
                    callBack.onSuccess(imConversationEntity);
                }
            }

            @Override
            public void onError(int i, String s) {
                Log.i("imsdk", "failure, code:" + i + ", desc:" + s);
                if(callBack != null){
                    callBack.onFailure(s);
                }
            }
        });
    }

    @Override
    public void addConversationListener(V2TIMConversationListener conversationListener){
        // A null listener is ignored rather than passed to the SDK.
        if (conversationListener != null) {
            V2TIMManager.getConversationManager().addConversationListener(conversationListener);
        }
    }

    @Override
    public void removeConversationListener(V2TIMConversationListener conversationListener){
        // A null listener is ignored, so a release() call after a field is cleared does not reach
        // the SDK.
        if(conversationListener != null){
            V2TIMManager.getConversationManager().removeConversationListener(conversationListener);
        }
    }

    @Override
    public void release() {
        // Clearing the map first stops any later onRecvGroupTextMessage from reaching a listener.
        // Only this class's own two listeners are removed; listeners added by callers through
        // addConversationListener stay registered.
        mIPrivacyChatIMListenerHashMap.clear();
        removeConversationListener(mConversationListener);
        removeGroupListener(mV2TIMGroupListener);
    }

    @Override
    public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
        // Messages without a group id, and messages for groups with no registered listener, are
        // dropped before any parsing.
        if (StringUtils.isEmpty(groupID)) {
            return;
        }

        IPrivacyChatIMListener iPrivacyChatIMListener = mIPrivacyChatIMListenerHashMap.get(groupID);
        if (iPrivacyChatIMListener != null) {
            onNewMessage(msgID, groupID, sender, text, iPrivacyChatIMListener);
        }

    }

    public void onNewMessage(String msgID, String msggroupId, V2TIMGroupMemberInfo sender, String msgText, IPrivacyChatIMListener iPrivacyChatIMListener) {
        Logcat.d(TAG, "im有收到新消息2222222222");
        Logcat.d(TAG, "im有收到新消息333333333");
        Logcat.d(TAG, "im有收到新消息4444444444" + msgText);
        LiveMessageEntity data;
        try {
            if (!TextUtils.isEmpty(msgText)) {
                // HTML entities for angle brackets and quotes are restored before the JSON parse,
                // because the text arrives escaped.
                msgText = msgText.replace("&lt;","<").replace("&gt;",">").replace("&quot;","\"").replace("&#039;","'");
            }
            // Only fastjson's JSONException is caught; any other runtime exception thrown while
            // handling the parsed entity reaches the caller.
            data = JSONObject.parseObject(msgText, LiveMessageEntity.class);
            if (data == null) {
                return;
            }
            // Text messages are dropped when their sender id contains this device's id or their
            // extra uid equals the current user id, ignoring case. Close-room messages skip both
            // checks.
            if (TencentLiveIMManager.isTextMessage(data) || TencentLiveIMManager.isCloseRoomMessage(data)) {
                if (TencentLiveIMManager.isTextMessage(data)) {
                    if ((!TextUtils.isEmpty(data.getSender_id())) && ((data.getSender_id()).contains(SSDevice.Dev.getDeviceID(SSApplication.getInstance())))) {
                        //如果是自己发的
                        return;
                    }
                    //如果是当前用户发的
                    if (data.getExtra() != null && data.getExtra().getUid() != null && data.getExtra().getUid().equalsIgnoreCase(SSPreference.getInstance().getUserId())) {
                        return;
                    }
                }
                // 礼物的处理
                if(!TextUtils.isEmpty(data.getText())&&data.getText().contains("event_id")) {
                    ChatBallHeartEntity jiangliEntity = JSONObject.parseObject(data.getText(), ChatBallHeartEntity.class);
                    if("100001".equals(jiangliEntity.getEvent_id())){
                    }
                }else{
                    if(data.getExtra() != null && data.getExtra().getUid() != null) {
                        data.getExtra().setUid(data.getExtra().getUid().replace("sys", ""));
                    }
                    iPrivacyChatIMListener.setChatMessage(data, false);
                }
            } else if ((TencentLiveIMManager.isEmoticonMessage(data) || TencentLiveIMManager.isSmallEmoticonMessage(data))
                    && !TextUtils.isEmpty(data.getExpressionPreviewPic())) {
                if (data.getExtra() == null) {
                    return;
                }
                if (TextUtils.equals(data.getExtra().getUid(), SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))) {
                    return;
                }
                iPrivacyChatIMListener.setChatMessage(data, false);
            }
            Logcat.d(TAG, "有收到新消息" + data.getText());
        } catch (JSONException e) {
            e.printStackTrace();
            Logcat.d(TAG, "don't parser message");
        }
    }
}
