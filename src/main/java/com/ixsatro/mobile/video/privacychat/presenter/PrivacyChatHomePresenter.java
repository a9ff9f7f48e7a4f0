package com.ixsatro.mobile.video.privacychat.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.anchorlivemodule.module.PrivacyLastMsgEntity;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.LiveIMPresenter;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.PrivacyChatIMManager;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.video.matchvideomodule.entity.EnterPrivacyChatEntity;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.privacychat.entity.IMConversationEntity;
import com.ixsatro.mobile.video.privacychat.entity.IMGroupInfoEntity;
import com.ixsatro.mobile.video.privacychat.entity.IMGroupInfoWrapperEntity;
import com.ixsatro.mobile.video.privacychat.entity.JoinPrivacyGroupInfoEntity;
import com.ixsatro.mobile.video.privacychat.view.viewApi.IPrivacyChatHomeView;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PrivacyChatHomePresenter extends BasePresenter<IPrivacyChatHomeView> {
    public static final String TAG = "PrivacyChat";
    private Context mContext;
    private EnterPrivacyChatEntity.ResDataDTO mEnterPrivacyChat;
    private PrivacyChatIMManager mPrivacyChatIMManager;
    private HashMap<String, PrivacyLastMsgEntity> mLastMsgCache = new HashMap<>();
    private LiveUrlEntity mLiveUrlEntity;
    private int failCount;


    /**
     * 监听群聊的会话
     */
    private V2TIMConversationListener mConversationListener = new V2TIMConversationListener() {
        @Override
        public void onSyncServerStart() {

        }

        @Override
        public void onSyncServerFinish() {

        }

        @Override
        public void onSyncServerFailed() {

        }

        // Refreshes only when at least one new conversation belongs to a group of this match; an
        // empty or null list does nothing.
        @Override
        public void onNewConversation(List<V2TIMConversation> conversationList) {
            boolean hasValid = false;
            if (!CommonUtils.isListEmpty(conversationList)) {
                for (V2TIMConversation conversation : conversationList) {
                    if (mPrivacyChatIMManager.isValidMatchGroupMsg(getMatchId(), conversation.getGroupID())) {
                        hasValid = true;
                        break;
                    }
                }
            }
            if (hasValid) {
                if (mvpView != null) {
                    mvpView.onNewConversation();
                }
            }

        }

        @Override
        public void onConversationChanged(List<V2TIMConversation> conversationList) {
            if (mvpView != null) {
                mvpView.onConversationChanged(conversationList);
            }
        }

        @Override
        public void onConversationGroupCreated(String groupName, List<V2TIMConversation> conversationList) {
            super.onConversationGroupCreated(groupName, conversationList);
        }

        @Override
        public void onConversationGroupDeleted(String groupName) {
            super.onConversationGroupDeleted(groupName);
        }

        @Override
        public void onConversationsAddedToGroup(String groupName, List<V2TIMConversation> conversationList) {
            super.onConversationsAddedToGroup(groupName, conversationList);
        }
    };
    private V2TIMGroupListener mV2TIMGroupListener = new V2TIMGroupListener() {
        @Override
        public void onMemberLeave(String groupID, V2TIMGroupMemberInfo member) {
            super.onMemberLeave(groupID, member);
        }

        @Override
        public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {
            super.onMemberEnter(groupID, memberList);
        }

        @Override
        public void onMemberInvited(String groupID, V2TIMGroupMemberInfo opUser, List<V2TIMGroupMemberInfo> memberList) {
            super.onMemberInvited(groupID, opUser, memberList);
        }

        @Override
        public void onMemberKicked(String groupID, V2TIMGroupMemberInfo opUser, List<V2TIMGroupMemberInfo> memberList) {
            super.onMemberKicked(groupID, opUser, memberList);
            // Reacts only when the current IM user is among the kicked members of a group of this
            // match.
            boolean isMatchGroupMsg = mPrivacyChatIMManager.isValidMatchGroupMsg(getMatchId(), groupID);
            if (!isMatchGroupMsg) return;
            if (!CommonUtils.isListEmpty(memberList))
                for (V2TIMGroupMemberInfo info : memberList) {
                    if (TextUtils.equals(info.getUserID(), TencentLiveIMManager.getInstance().getImUserName())) {
                        if (mvpView != null) {
                            mvpView.onMySelfHasBeenKicked(groupID);
                        }
                    }
                }
        }

        @Override
        public void onGroupDismissed(String groupID, V2TIMGroupMemberInfo opUser) {
            super.onGroupDismissed(groupID, opUser);
            boolean isMatchGroupMsg = mPrivacyChatIMManager.isValidMatchGroupMsg(getMatchId(), groupID);
            if (!isMatchGroupMsg) return;
            if (mvpView != null) {
                mvpView.onGroupDismissed(groupID);
            }
        }

        @Override
        public void onQuitFromGroup(String groupID) {
            super.onQuitFromGroup(groupID);
            boolean isMatchGroupMsg = mPrivacyChatIMManager.isValidMatchGroupMsg(getMatchId(), groupID);
            if (!isMatchGroupMsg) return;

            if (mvpView != null) {
                mvpView.onQuitFromGroup(groupID);
            }
        }

        @Override
        public void onReceiveJoinApplication(String groupID, V2TIMGroupMemberInfo member, String opReason) {
            super.onReceiveJoinApplication(groupID, member, opReason);
            boolean isMatchGroupMsg = mPrivacyChatIMManager.isValidMatchGroupMsg(getMatchId(), groupID);
            if (!isMatchGroupMsg) return;

            if (mvpView != null) {
                mvpView.onReceiveJoinApplication(groupID, member, opReason);
            }
        }

        @Override
        public void onApplicationProcessed(String groupID, V2TIMGroupMemberInfo opUser, boolean isAgreeJoin, String opReason) {
            super.onApplicationProcessed(groupID, opUser, isAgreeJoin, opReason);
            boolean isMatchGroupMsg = mPrivacyChatIMManager.isValidMatchGroupMsg(getMatchId(), groupID);
            if (!isMatchGroupMsg) return;
            // onNewConversation is called first so the group list reloads before the view handles
            // the application result.
            if (mvpView != null) {
                mvpView.onNewConversation();
                mvpView.onApplicationProcessed(groupID, opUser, isAgreeJoin, opReason);
            }
        }

        @Override
        public void onGroupCreated(String groupID) {
            super.onGroupCreated(groupID);
        }
    };


    /**
     * Registers both IM listeners as soon as it is built; detachView removes them, so every
     * presenter must be detached or the listeners stay registered.
     */
    public PrivacyChatHomePresenter(IPrivacyChatHomeView mvpView, Context context) {
        super(mvpView);
        mContext = context;
        mPrivacyChatIMManager = TencentLiveIMManager.getInstance().getPrivacyChatIMManager();
        mPrivacyChatIMManager.addGroupListener(mV2TIMGroupListener);
        this.addConversationListener();
    }

    //监听新的合作群
    public void addConversationListener() {
        mPrivacyChatIMManager.addConversationListener(mConversationListener);
    }

    //获取我的群列表
    public void requestMyChatGroups() {
        // If IM is not logged in, logs in first and loads the groups only after login succeeds; a
        // login failure is reported as an enter failure.
        if (mPrivacyChatIMManager == null) return;
        if (!TencentLiveIMManager.getInstance().isLoginIM()) {
            LiveIMPresenter imPresenter = new LiveIMPresenter(SSApplication.getInstance());
            imPresenter.setCallBack2(new HttpUtils.RequestCallBack2<Object>() {
                @Override
                public void onSuccess(Object object) {
                    requestMyChatGroupsInner();
                }

                @Override
                public void onFailure(int code, String msg) {
                    if (mvpView != null) {
                        mvpView.requestEnterPrivacyChatFailed();
                    }
                }

                @Override
                public Class getClassType() {
                    return Object.class;
                }
            });
            imPresenter.start();
        } else {
            requestMyChatGroupsInner();
        }
    }

    private void requestMyChatGroupsInner() {
        // Chain: joined IM groups, then the conversation list, then the server enter call. Any
        // failure or null result along the way ends with requestEnterPrivacyChatFailed.
        mPrivacyChatIMManager.getJoinedGroupList(getMatchId(), new HttpUtils.RequestCallBack2<IMGroupInfoWrapperEntity>() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (mvpView != null) {
                    mvpView.requestEnterPrivacyChatFailed();
                }
            }

            @Override
            public void onSuccess(IMGroupInfoWrapperEntity imGroupInfoWrapperEntities) {
                if (mvpView != null) {
                    if (imGroupInfoWrapperEntities != null) {
                        requestConversations(imGroupInfoWrapperEntities);
                    } else {
                        mvpView.requestEnterPrivacyChatFailed();
                    }
                }
            }

            @Override
            public Class getClassType() {
                return IMGroupInfoWrapperEntity.class;
            }
        });
    }

    /**
     * 最新会话列表
     */
    public void requestConversations(IMGroupInfoWrapperEntity imGroupInfoWrapperEntity) {
        // Returns without telling the view when the manager or group data is null.
        if (mPrivacyChatIMManager == null) return;
        if (imGroupInfoWrapperEntity == null) return;
        mPrivacyChatIMManager.getConversationList(getMatchId(), new HttpUtils.RequestCallBack<IMConversationEntity>() {
            @Override
            public void onFailure(String errString) {
                if (mvpView != null) {
                    mvpView.requestEnterPrivacyChatFailed();
                }
            }

            @Override
            public void onSuccess(IMConversationEntity imConversationEntity) {
                if (mvpView != null) {
                    if (imConversationEntity != null) {
                        requestEnterPrivacyChat(imGroupInfoWrapperEntity, imConversationEntity);
                    } else {
                        mvpView.requestEnterPrivacyChatFailed();
                    }
                } else {
                    if (mvpView != null) {
                        mvpView.requestEnterPrivacyChatFailed();
                    }
                }
            }

            @Override
            public Class getClassType() {
                return IMConversationEntity.class;
            }
        });
    }

    //进入群
    private void requestEnterPrivacyChat(IMGroupInfoWrapperEntity imGroupInfoWrapperEntity, IMConversationEntity imConversationEntity) {
        // Without a network, reports noNetworkError and does not post the request.
        if (!RSNetUtils.isNetworkConnected(SSApplication.getInstance().getApplicationContext())) {
            if (mvpView != null) {
                mvpView.noNetworkError();
            }
            return;
        }
        // With null IM data this returns silently and the view is not told.
        if (imConversationEntity == null) return;
        if (imGroupInfoWrapperEntity == null) return;
        JSONObject object = new JSONObject();
        object.put("matchId", getMatchId());
        object.put("userId", SSApp.getInstance().getUserId());
        object.put("roomIdList", imGroupInfoWrapperEntity.getGroupIdList());

        HttpUtils.httpPost("https://recbiz.videoapp.example/chatroom/enterPrivateChat", object, new HttpUtils.RequestCallBack<EnterPrivacyChatEntity>() {

            @Override
            public void onSuccess(EnterPrivacyChatEntity enterPrivacyChat) {
                // Any missing piece, including the config info needed for the welcome text, is
                // treated as a failure.
                if (enterPrivacyChat != null && enterPrivacyChat.isOK() && enterPrivacyChat.getResData() != null && enterPrivacyChat.getResData().getConfigInfo() != null) {
                    // The old list must be read before mEnterPrivacyChat is replaced, or
                    // mergeNewMsgState would compare the new list with itself.
                    List<EnterPrivacyChatEntity.ResDataDTO.MyGroupListDTO> joinedGroupListOld = getJoinedGroupList();
                    mEnterPrivacyChat = enterPrivacyChat.getResData();
                    Logcat.e("PrivacyChatFragment", "requestEnterPrivacyChat1 " + mEnterPrivacyChat.getMyGroupList().size());
                    appendDataToGroupInfo(imGroupInfoWrapperEntity, imConversationEntity);
                    mergeNewMsgState(joinedGroupListOld);
                    if (mvpView != null) {
                        mvpView.requestEnterPrivacyChatSucceed(mEnterPrivacyChat);
                    }
                } else {
                    onFailure("");
                }
            }

            @Override
            public void onFailure(String errString) {
                if (mvpView != null) {
                    mvpView.requestEnterPrivacyChatFailed();
                }
            }

            @Override
            public Class getClassType() {
                return EnterPrivacyChatEntity.class;
            }
        });
    }

    /**
     * Carries the unread flag from the previous server list onto the new one by room id, so a
     * refresh does not clear the red dot. Must run after appendDataToGroupInfo and after
     * mEnterPrivacyChat is replaced, since getJoinedGroupList reads the new list. Rooms missing
     * from either list keep their new-list value.
     */
    private void mergeNewMsgState(List<EnterPrivacyChatEntity.ResDataDTO.MyGroupListDTO> joinedGroupListOld) {
        List<EnterPrivacyChatEntity.ResDataDTO.MyGroupListDTO> joinedGroupList = getJoinedGroupList();
        if (CommonUtils.isListEmpty(joinedGroupListOld) || CommonUtils.isListEmpty(joinedGroupList)) return;
        for (EnterPrivacyChatEntity.ResDataDTO.MyGroupListDTO dtoOld : joinedGroupListOld) {
            for (EnterPrivacyChatEntity.ResDataDTO.MyGroupListDTO dtoNew : joinedGroupList) {
                if (TextUtils.equals(dtoOld.getRoomId(), dtoNew.getRoomId())) {
                    dtoNew.setHasNew(dtoOld.isHasNew());
                    break;
                }
            }
        }
    }

    public EnterPrivacyChatEntity.ResDataDTO getResDataDTO() {
        return mEnterPrivacyChat;
    }

    /**
     * Fills each server group's last message and time, preferring the newest text message from the
     * conversation list, then the cached value, then the configured welcome text for the message
     * and the group info's time for the time. Runs only after mEnterPrivacyChat has been replaced,
     * so it must be called after the assignment in requestEnterPrivacyChat; a null config would
     * already have been rejected there.
     */
    private synchronized void appendDataToGroupInfo(IMGroupInfoWrapperEntity imGroupInfoWrapperEntity, IMConversationEntity imConversationEntity) {
        List<EnterPrivacyChatEntity.ResDataDTO.MyGroupListDTO> myGroupList = mEnterPrivacyChat.getMyGroupList();
        if (CommonUtils.isListEmpty(myGroupList) || CommonUtils.isListEmpty(imGroupInfoWrapperEntity.getGroupInfoEntityList()))
            return;
        for (EnterPrivacyChatEntity.ResDataDTO.MyGroupListDTO dto : myGroupList) {
            IMGroupInfoEntity groupInfoEntity = null;
            // No break, so if several IM groups share the room id the last one in the list wins.
            for (IMGroupInfoEntity imGroupInfoEntity : imGroupInfoWrapperEntity.getGroupInfoEntityList()) {
                if (imGroupInfoEntity != null && TextUtils.equals(dto.getRoomId(), imGroupInfoEntity.getV2TIMGroupInfo().getGroupID())) {
                    // This sets the owner flag to its own current value, so ownership comes only
                    // from the server response, not from the IM group info.
                    dto.setGroupOwner(dto.isGroupOwner());
                    groupInfoEntity = imGroupInfoEntity;
                }
            }
            String lastMsg = "";
            String lastMsgId = "";
            long lastMsgTime = 0;
            List<IMConversationEntity.IMConversationDTO> iConversations = imConversationEntity.getIMConversationDTOS();
            // Only text messages count; a non-text or unparsable latest message leaves lastMsg
            // empty so the cache or welcome text fills it in.
            for (IMConversationEntity.IMConversationDTO imConversationDTO : iConversations) {// 最新的消息
                if (imConversationDTO != null && imConversationDTO.getV2TIMConversation() != null) {
                    if (TextUtils.equals(dto.getRoomId(), imConversationDTO.getV2TIMConversation().getGroupID())) {
                        LiveMessageEntity liveMessageEntity = parseMessage(imConversationDTO.getLastMsg());
                        if (TencentLiveIMManager.isTextMessage(liveMessageEntity)) {
                            lastMsg = getFormatLastMsg(liveMessageEntity);
                            lastMsgTime = imConversationDTO.getLastTime();
                            lastMsgId = liveMessageEntity.getMsgId();
                        }
                    }
                }

            }
            PrivacyLastMsgEntity privacyLastMsgEntity = this.mLastMsgCache.get(dto.getRoomId());
            if (privacyLastMsgEntity != null) {
                if (StringUtils.isEmpty(lastMsg)) {
                    lastMsg = privacyLastMsgEntity.getLastMsg();
                }
                // A time of zero or less means the conversation list gave no usable time, so the
                // cached time is used instead.
                if (lastMsgTime <= 0) {
                    //取下最新的时间从会话列表取为空的时候
                    lastMsgTime = privacyLastMsgEntity.getLastTime();//最新的时间
                }
            }

            if (StringUtils.isEmpty(lastMsg)) {//如果为空，取服器下发的文案
                lastMsg = mEnterPrivacyChat.getConfigInfo().getGroupInitMsg();//群系统欢迎语
            }

            // Falls back to the group info time only when both the conversation list and the cache
            // gave nothing; with no matching group info the time stays 0.
            if (lastMsgTime <= 0) {//如果从会话列表取不到时间，取从群聊里取
                lastMsgTime = groupInfoEntity == null ? 0 : groupInfoEntity.getLastTime();
            }

            // The cache is keyed by room id and keeps the values across refreshes, so a later
            // refresh with no text message still shows the previous one.
            if (privacyLastMsgEntity == null) {
                PrivacyLastMsgEntity lastMsgEntity = new PrivacyLastMsgEntity();
                lastMsgEntity.setLastTime(lastMsgTime);
                lastMsgEntity.setLastMsg(lastMsg);
                lastMsgEntity.setLastMsgId(lastMsgId);
                mLastMsgCache.put(dto.getRoomId(), lastMsgEntity);
            } else {
                privacyLastMsgEntity.setLastTime(lastMsgTime);
                privacyLastMsgEntity.setLastMsg(lastMsg);
                privacyLastMsgEntity.setLastMsgId(lastMsgId);
            }

            dto.setLastMsg(lastMsg);
            dto.setLastMsgTime(lastMsgTime);
            Logcat.e("PrivacyChatFragment", "getTextElem: " + dto.getLastMsg() + " lastMsgTime : " + dto.getLastMsgTime());
        }
        // The list's own ordering decides the result; a failing comparison is logged and the list
        // is left in whatever order it reached.
        try {
            Collections.sort(mEnterPrivacyChat.getMyGroupList());
        } catch (Exception e) {
            e.printStackTrace();
        }
        onHasNewMsgMayBeChanged();
    }


    public void onHasNewMsgMayBeChanged() {
        if (mvpView != null) {
            mvpView.onHasNewMsgChanged();
        }
    }

    private String getFormatLastMsg(LiveMessageEntity entity) {
        if (entity == null) return "";
        if (TencentLiveIMManager.isTextMessage(entity)) {
            return entity.getText();
        }
        return "";
    }

    private LiveMessageEntity parseMessage(String content) {
        LiveMessageEntity messageEntity = null;
        try {
            messageEntity = JSONObject.parseObject(content, LiveMessageEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return messageEntity;
    }

    /**
     * Never returns null; with no server data yet it returns a new empty list that is not stored.
     */
    public List<EnterPrivacyChatEntity.ResDataDTO.MyGroupListDTO> getJoinedGroupList() {
        if (mEnterPrivacyChat != null) {
            return mEnterPrivacyChat.getMyGroupList();
        }
        return new CopyOnWriteArrayList<>();
    }

    /**
     * Returns "" until initArguments supplies a LiveUrlEntity, so calls made before that use an
     * empty match id.
     */
    public String getMatchId() {
        if (mLiveUrlEntity != null) {
            return mLiveUrlEntity.getNewMatchid();
        }
        return "";
    }

    public void initArguments(Bundle arguments, LiveUrlEntity mLiveUrlEntity) {
        this.mLiveUrlEntity = mLiveUrlEntity;
    }

    @Override
    public void detachView() {
        // The listeners are removed before the base detach so no IM callback arrives after the
        // view is released.
        if (mPrivacyChatIMManager != null) {
            mPrivacyChatIMManager.removeConversationListener(mConversationListener);
            mPrivacyChatIMManager.removeGroupListener(mV2TIMGroupListener);
        }
        super.detachView();
    }

    /**
     * @param id 群id
     */
    public void getGroupInfoById(String id) {
        JSONObject object = new JSONObject();
        object.put("matchId", getMatchId());
        object.put("roomId", id);
        object.put("userId", SSApp.getInstance().getUserId());

        HttpUtils.httpPost("https://recbiz.videoapp.example/chatroom/getGroupInfoById", object, new HttpUtils.RequestCallBack<JoinPrivacyGroupInfoEntity>() {
            @Override
            public void onSuccess(JoinPrivacyGroupInfoEntity joinPrivacyGroupInfoEntity) {
                if (joinPrivacyGroupInfoEntity != null && joinPrivacyGroupInfoEntity.isOK()) {
                    if (mvpView != null) {
                        mvpView.getGroupInfoByIdSuccess(joinPrivacyGroupInfoEntity.getResData());
                    }
                }
            }

            @Override
            public void onFailure(String errString) {
                if (mvpView != null) {
                    mvpView.getGroupInfoByIdError();
                }
            }

            @Override
            public Class getClassType() {
                return JoinPrivacyGroupInfoEntity.class;
            }
        });
    }

    /**
     * @param roomId: 当前界面是打开的群聊 可能为空
     */
    public boolean updateConversionList(List<V2TIMConversation> conversionList, String roomId) {
        if (mEnterPrivacyChat == null) return false;
        if (CommonUtils.isListEmpty(mEnterPrivacyChat.getMyGroupList()) || CommonUtils.isListEmpty(conversionList))
            return false;
        for (EnterPrivacyChatEntity.ResDataDTO.MyGroupListDTO dto : mEnterPrivacyChat.getMyGroupList()) {
            for (V2TIMConversation conversation : conversionList) {
                if (TextUtils.equals(dto.getRoomId(), conversation.getGroupID())) {
                    String str = IMConversationEntity.IMConversationDTO.getLastMsg(conversation);
                    LiveMessageEntity entity = parseMessage(str);
                    if (TencentLiveIMManager.isTextMessage(entity)) {
                        PrivacyLastMsgEntity privacyLastMsgEntity = mLastMsgCache.get(dto.getRoomId());

                        // When the message id matches the cached one the time is not refreshed, so
                        // an unchanged message keeps its place in the sorted list.
                        boolean sameMsgId = privacyLastMsgEntity != null && TextUtils.equals(privacyLastMsgEntity.getLastMsgId(), entity.getMsgId());
                        boolean hasNew = false;
                        // With no room open, a room counts as new only if it was already cached
                        // with a different message id; a room seen for the first time is not
                        // marked new.
                        if (StringUtils.isEmpty(roomId)) {
                            hasNew = privacyLastMsgEntity != null && !TextUtils.equals(privacyLastMsgEntity.getLastMsgId(), entity.getMsgId());
                        } else {
                            hasNew = !TextUtils.equals(roomId, conversation.getGroupID());
                        }
                        dto.setLastMsg(getFormatLastMsg(entity));
                        if (!sameMsgId) {
                            dto.setLastMsgTime(IMConversationEntity.IMConversationDTO.getLastTime(conversation));
                        }
                        dto.setHasNew(hasNew);
                        if (privacyLastMsgEntity == null) {
                            privacyLastMsgEntity = new PrivacyLastMsgEntity();
                            mLastMsgCache.put(dto.getRoomId(), privacyLastMsgEntity);
                        }
                        privacyLastMsgEntity.setLastMsg(dto.getLastMsg());
                        privacyLastMsgEntity.setLastTime(dto.getLastMsgTimeStamp());
                        privacyLastMsgEntity.setLastMsgId(entity.getMsgId());
                    }
                }
            }
            // The sort runs once for each group inside the outer loop, so the list is sorted again
            // after every group, not only once at the end.
            try {
                Collections.sort(mEnterPrivacyChat.getMyGroupList());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        onHasNewMsgMayBeChanged();
        return true;
    }

    /**
     * 移除会话
     *
     * @param groupID 群id
     */
    public boolean removeConversionById(String groupID) {
        if (StringUtils.isEmpty(groupID)) return false;
        if (mEnterPrivacyChat == null) return false;
        if (CommonUtils.isListEmpty(mEnterPrivacyChat.getMyGroupList())) return false;
        List<EnterPrivacyChatEntity.ResDataDTO.MyGroupListDTO> list = mEnterPrivacyChat.getMyGroupList();
        int index = 0;
        for (EnterPrivacyChatEntity.ResDataDTO.MyGroupListDTO b : list) {
            if (TextUtils.equals(b.getRoomId(), groupID)) {
                break;
            }
            index++;
        }

        // If no room matches, index ends equal to the list size and nothing is removed; only the
        // first match is removed.
        if (index >= 0 && index < list.size()) {
            list.remove(index);
            return true;
        }
        return false;
    }

    public void getGroupsInfo(String groupId) {
        TencentLiveIMManager.getInstance().getPrivacyChatIMManager().getGroupsInfo(groupId, new HttpUtils.RequestCallBack2<IMGroupInfoEntity>() {
            @Override
            public void onSuccess(IMGroupInfoEntity imGroupInfoEntity) {
                V2TIMGroupInfo info = imGroupInfoEntity.getV2TIMGroupInfo();

                // Role 0 with a Public group leads to the server group info request; any other
                // type with role 0 rejoins with "1", and any other role rejoins with an empty
                // flag.
                if (0 == info.getRole()) {

                    if ("Public".equals(info.getGroupType())) {
                        getGroupInfoById(groupId);
                    } else {
                        reJoinGroup(groupId, info.getGroupName(), "1");
                    }

                } else {
                    reJoinGroup(groupId, info.getGroupName(), "");
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // Error 10010 gets the dismissed-group message, every other code the general one.
                if (errorCode == 10010) {
                    ToastUtil.showToast("群聊已解散, 暂无法加入");
                } else {
                    ToastUtil.showToast("暂无法加入群聊哦");
                }
            }

            @Override
            public Class getClassType() {
                return null;
            }
        });
    }

    /**
     * @param groupId   群id
     * @param groupName 群名称
     */
    public void reJoinGroup(String groupId, String groupName, String isRealClick) {
        TencentLiveIMManager.getInstance().getPrivacyChatIMManager().joinGroup(groupId, groupName, new HttpUtils.RequestCallBack2() {
            @Override
            public void onSuccess(Object o) {
                // Success resets the retry counter, so a later login failure gets the full number
                // of retries again.
                failCount = 1;
                if (mvpView != null) {
                    mvpView.joinGroupSuccess(groupId, isRealClick);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // For 6013 and 6014 the IM login is retried up to four times in a row, then the
                // counter resets to 1; failCount is shared by all joins of this presenter. The
                // view is told of the error either way.
                if (errorCode == 6013 || errorCode == 6014) {
                    if (failCount > 4) {
                        failCount = 1;
                    } else {
                        TencentLiveIMManager.getInstance().loginIM();
                        failCount++;
                    }
                }
                if (mvpView != null) {
                    mvpView.joinGroupError(errorCode, errorMsg, groupId);
                }
            }

            @Override
            public Class getClassType() {
                return null;
            }
        });
    }
}
