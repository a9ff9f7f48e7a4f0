/*
 * Drives a private group chat screen: it loads group info and pages of chat history, sends text
 * messages, and turns group membership events into local tip messages for the view.
 * `initArguments` (or `setChatId`) must set the chat id first, because the IM registration, every
 * history request and every listener filter use it. A successful `requestGroupInfo` records the
 * member count and ownership, starts the first history page and, on a first creation, the share
 * info request. Member-join tips that arrive before the first history page has loaded are buffered
 * in `mMemberEnterCacheList` and handed to the view once that page arrives. `detachView` removes
 * the group listener added in the constructor and unregisters the chat id.
 */
package com.ixsatro.mobile.video.privacychat.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.anchorlivemodule.module.PrivacyHistoryMessageEntity;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.IPrivacyChatIMListener;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.PrivacyChatIMManager;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity.EmoticonEntranceEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.downloadutils.SelectTeamEntity;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.privacychat.entity.IMGroupInfoEntity;
import com.ixsatro.mobile.video.privacychat.entity.PrivacyShareInfoEntity;
import com.ixsatro.mobile.video.privacychat.view.viewApi.IPrivacyChatView;
import com.ixsatro.mobile.video.utils.BusinessLogicUtil;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Owns the chat state for one group id and is the single place that forwards IM manager and HTTP
 * results to `IPrivacyChatView`, so each view callback is guarded against a detached view where
 * the code checks `mvpView`.
 */
public class PrivacyChatPresenter extends BasePresenter<IPrivacyChatView> {
    private Context mContext;

    /*是否可以发送消息*/
    private boolean mCanSendMessage = false;

    /**
     * Taken from the `TencentLiveIMManager` singleton, so this manager is shared with other users
     * of that singleton; this presenter adds and removes only its own group listener and chat id
     * on it.
     */
    private PrivacyChatIMManager mPrivacyChatIMManager;

    /**
     * Fetches the share info for the match and chat ids and keeps the last result, which
     * `getPrivacyShareInfoEntity` reads back.
     */
    private PrivacyChatSharePresenter mPrivacyChatSharePresenter;

    /**
     * Source of the match id; `getMatchId` falls back to an empty string while this is null.
     */
    private LiveUrlEntity mLiveUrlEntity;

    private EmoticonEntranceEntity mEmotionEntranceEntity;

    /**
     * Last group info that came back with a non-null `V2TIMGroupInfo`; failed or empty responses
     * leave the previous value in place.
     */
    private IMGroupInfoEntity mIMGroupInfoEntity;

    private SelectTeamEntity mSelectTeam;

    private SelectTeamEntity mSelectTeamEntity;

    /*是否首次创建*/
    private boolean mIsFirstCreated = false;

    /**
     * Group id used as the key for `registerGroup`/`unRegisterGroup`, as the `roomId` of history
     * requests, and as the filter every listener callback applies to `groupID`.
     */
    private String mChatId;

    private String mGuid1;

    private String mDefaultRoom;

    private String mFromPage;

    /**
     * Starts from the server's member count and is adjusted locally by join, leave, invite and
     * kick events until the next group info response overwrites it.
     */
    private int mMemberCount;

    /**
     * Text read from the arguments bundle and turned into a tip message after history loads, or
     * after a failed load or refresh.
     */
    private String mGroupNotice;

    /**
     * Set while a history request is in flight so overlapping calls are dropped instead of issuing
     * duplicate pages.
     */
    private boolean mIsLoadingMsg = false;

    /**
     * Starts true and is only ever updated from a successful history response's `hasNext`; once
     * false, every later `requestHistoryMessage` call returns at once, including reloads that pass
     * `needNotice`.
     */
    private boolean mHasNextMsg = true;

    /**
     * Adds the group listener as soon as the presenter exists, so membership events are received
     * even before `initArguments` runs; they are ignored until `mChatId` matches. `detachView` is
     * the only place that removes it.
     */
    public PrivacyChatPresenter(Context context, IPrivacyChatView mvpView) {
        super(mvpView);
        this.mContext = context;
        mPrivacyChatIMManager = TencentLiveIMManager.getInstance().getPrivacyChatIMManager();
        mPrivacyChatSharePresenter = new PrivacyChatSharePresenter(mvpView);
        mPrivacyChatIMManager.addGroupListener(mV2TIMGroupListener);
    }

    /**
     * Uses the chat id current at call time, so it must run after `initArguments` or `setChatId`;
     * `unRegisterIMListener` likewise uses whatever id is current when it runs.
     */
    public void registerIMListener(IPrivacyChatIMListener iPrivacyChatIMListener) {
        mPrivacyChatIMManager.registerGroup(mChatId, iPrivacyChatIMListener);
    }

    public void unRegisterIMListener() {
        mPrivacyChatIMManager.unRegisterGroup(mChatId);
    }

    /**
     * False until a group info response is processed with the view attached; it decides which
     * leave, kick and dismiss tips are produced by the listener below.
     */
    private boolean mIsGroupOwner;

    /**
     * 获取群组信息
     */
    public void requestGroupInfo() {
        // The callback reports a response with no `V2TIMGroupInfo` through its own `onFailure`, so
        // the view sees one failure path for both transport errors and empty data.
        mPrivacyChatIMManager.getGroupsInfo(mChatId, new HttpUtils.RequestCallBack2<IMGroupInfoEntity>() {
            @Override
            public void onSuccess(IMGroupInfoEntity imGroupInfoEntity) {
                if (imGroupInfoEntity != null && imGroupInfoEntity.getV2TIMGroupInfo() != null) {
                    mIMGroupInfoEntity = imGroupInfoEntity;
                    // With the view detached, only `mIMGroupInfoEntity` is updated; member count,
                    // ownership and the follow-up requests are skipped.
                    if (mvpView != null) {
                        mMemberCount = imGroupInfoEntity.getV2TIMGroupInfo().getMemberCount();
                        mvpView.onRequestGroupInfoSucceed(mIMGroupInfoEntity.getV2TIMGroupInfo());
                        // Loads the first page (empty msgId) and asks for the notice tip; if a
                        // history request is already running or `mHasNextMsg` is false, the guard
                        // in `requestHistoryMessage` ignores this call.
                        PrivacyChatPresenter.this.requestHistoryMessage("", true);
                        // Clearing the flag after the first success makes the share info request
                        // happen at most once per presenter, even though `updateGroupInfo` and
                        // later calls fetch group info again.
                        if (mIsFirstCreated) {
                            PrivacyChatPresenter.this.requestShareInfo();
                            mIsFirstCreated = false;
                        }

                        Map<String, byte[]> customInfo = imGroupInfoEntity.getV2TIMGroupInfo().getCustomInfo();
                        mIsGroupOwner = PrivacyChatIMManager.isGroupOwner(customInfo);
                    }
                    Logcat.d("PrivacyChatFragment", "獲取群組信息成功：GroupId: " + mChatId + " memberCount: " + mMemberCount);
                } else {
                    onFailure(-1, "获取群信息失败");
                }
            }

            @Override
            public void onFailure(int code, String error) {
                if (mvpView != null) {
                    mvpView.onRequestGroupInfoFailed();
                }
                Logcat.d("PrivacyChatFragment", "獲取群組信息失敗：GroupId: " + mChatId);

            }

            @Override
            public Class getClassType() {
                return IMGroupInfoEntity.class;
            }
        });
    }

    /**
     * Same group info fetch as `requestGroupInfo` but without loading history or share info; the
     * listener calls it after each membership event so the local count is replaced by the server
     * value.
     */
    public void updateGroupInfo() {
        mPrivacyChatIMManager.getGroupsInfo(mChatId, new HttpUtils.RequestCallBack2<IMGroupInfoEntity>() {
            @Override
            public void onSuccess(IMGroupInfoEntity imGroupInfoEntity) {
                if (imGroupInfoEntity != null && imGroupInfoEntity.getV2TIMGroupInfo() != null) {
                    mIMGroupInfoEntity = imGroupInfoEntity;
                    if (mvpView != null) {
                        mMemberCount = imGroupInfoEntity.getV2TIMGroupInfo().getMemberCount();
                        mvpView.onRequestGroupInfoSucceed(mIMGroupInfoEntity.getV2TIMGroupInfo());
                        Map<String, byte[]> customInfo = imGroupInfoEntity.getV2TIMGroupInfo().getCustomInfo();
                        mIsGroupOwner = PrivacyChatIMManager.isGroupOwner(customInfo);
                    }
                    Logcat.d("PrivacyChatFragment", "更新群組信息成功：GroupId: " + mChatId + " memberCount: " + mMemberCount);
                } else {
                    onFailure(-1, "获取群信息失败");
                }
            }

            @Override
            public void onFailure(int code, String error) {
                if (mvpView != null) {
                    mvpView.onRequestGroupInfoFailed();
                    // On failure the notice tip is still appended and the list repositioned, so a
                    // refresh error after a membership change leaves the chat with its notice.
                    mvpView.setChatMessage(TencentLiveIMManager.getInstance().setTipMessage(getGroupNotice()), true);
                    mvpView.changePosition();
                }
                Logcat.d("PrivacyChatFragment", "更新群組信息失敗：GroupId: " + mChatId);
            }

            @Override
            public Class getClassType() {
                return IMGroupInfoEntity.class;
            }
        });
    }

    public boolean isLoadingMsg() {
        return mIsLoadingMsg;
    }

    private boolean mIsHistoryMsgLoaded = false;

    /**
     * 获取群聊历史消息
     *
     * @param msgId 获取历史消息的位置，首次传""
     */
    public void requestHistoryMessage(String msgId, final boolean needNotice) {
        // Allows at most one request in flight and stops paging once the server has reported no
        // further messages; the flag is set before posting so a second call made while waiting
        // returns here.
        if (mIsLoadingMsg || !mHasNextMsg) {
            return;
        }
        mIsLoadingMsg = true;
        JSONObject param = new JSONObject();
        // `getMatchId` yields an empty string when no match entity was passed in.
        param.put("matchId", getMatchId());
        param.put("roomId", mChatId);
        param.put("userId", SSApp.getInstance().getUserId());
        // An empty msgId asks for the newest page; callers pass an older message id to page
        // backwards.
        param.put("msgId", msgId);

        HttpUtils.httpPost("https://recbiz.video.example/chatroom/getChatMsg", param, new HttpUtils.RequestCallBack<PrivacyHistoryMessageEntity>() {
            @Override
            public void onSuccess(PrivacyHistoryMessageEntity privacyHistoryMessageEntity) {
                // A null body, a non-OK status or missing data is sent to `onFailure("")` so the
                // loading flag is reset by the same code path.
                if (privacyHistoryMessageEntity != null && privacyHistoryMessageEntity.isOK() && privacyHistoryMessageEntity.getResData() != null) {
                    PrivacyHistoryMessageEntity.ResData resData = privacyHistoryMessageEntity.getResData();
                    List<LiveMessageEntity> liveMessageEntityList = TencentLiveIMManager.getInstance().parseHistoryMessageToLiveMessage(resData.getMsgList());
                    // Cleared before the view check so paging can continue even if the view
                    // detached while the request was running.
                    mIsLoadingMsg = false;
                    if (mvpView != null) {
                        // On a notice reload the existing list is cleared first, so the first page
                        // replaces old content instead of being appended to it.
                        if (needNotice) {
                            mvpView.removeChatMessage();
                        }
                        // `mHasNextMsg` changes only while a view is attached; a response arriving
                        // after detach keeps the old value.
                        mHasNextMsg = resData.isHasNext();
                        mvpView.onRequestHistoryMessageSucceed(liveMessageEntityList, resData.isHasNext());
                        if (needNotice) {
                            mvpView.setChatMessage(TencentLiveIMManager.getInstance().setTipMessage(getGroupNotice()), true);
                            mvpView.changePosition();
                        }
                        // Runs once per presenter: the first successful page releases the
                        // member-join tips buffered in `mMemberEnterCacheList`, and later joins go
                        // straight to the view.
                        if (!mIsHistoryMsgLoaded) {
                            mIsHistoryMsgLoaded = true;
                            mvpView.onMemberEnterNotice(mMemberEnterCacheList);
                            mMemberEnterCacheList.clear();
                        }
                    }
                    Logcat.d("PrivacyChatFragment", "獲取歷史消息成功：GroupId: " + mChatId);
                } else {
                    onFailure("");
                }
            }

            @Override
            public void onFailure(String s) {
                // Failure only clears the loading flag and keeps `mHasNextMsg`, so the same page
                // can be requested again.
                mIsLoadingMsg = false;
                if (mvpView != null) {
                    mvpView.onRequestHistoryMessageFailed();
                    if (needNotice) {
                        mvpView.setChatMessage(TencentLiveIMManager.getInstance().setTipMessage(getGroupNotice()), true);
                        mvpView.changePosition();
                    }
                }
                Logcat.d("PrivacyChatFragment", "獲取歷史消息失敗：GroupId: " + mChatId);
            }

            @Override
            public Class getClassType() {
                return PrivacyHistoryMessageEntity.class;
            }
        });
    }

    public boolean isHasNextMsg() {
        return mHasNextMsg;
    }

    /**
     * 发送消息
     *
     * @param msg  聊天文本内容
     */
    public void sendMsg(String msg, String type) {
        // A successful send echoes the returned message into the chat list; a failure with code
        // 10010 calls `onRoomOff`, and all other failure codes are dropped silently.
        mPrivacyChatIMManager.sendTextMessage(getChatId(), msg, type, new HttpUtils.RequestCallBack2<LiveMessageEntity>() {
            @Override
            public void onSuccess(LiveMessageEntity imBaseMessage) {
                if (mvpView != null) {
                    mvpView.setChatMessage(imBaseMessage, true);
                }
            }

            @Override
            public void onFailure(int code, String error) {
                if (code == 10010) {
                    if (mvpView != null) {
                        mvpView.onRoomOff();
                    }
                }
            }

            @Override
            public Class getClassType() {
                return null;
            }
        });
    }

    public void requestShareInfo() {
        // Uses the same match id fallback as history requests, so an absent match entity sends an
        // empty match id.
        mPrivacyChatSharePresenter.requestShareInfo(getMatchId(), getChatId());
    }

    public String getMatchId() {
        if (mLiveUrlEntity != null) {
            return mLiveUrlEntity.getNewMatchid();
        }
        return "";
    }

    /**
     * A null bundle leaves every field unchanged; missing string keys become null, and missing
     * boolean keys become false.
     */
    public void initArguments(Bundle bundle) {
        if (bundle != null) {
            mChatId = bundle.getString("chatRoomId");
            mLiveUrlEntity = (LiveUrlEntity) bundle.getSerializable("match");
            mCanSendMessage = bundle.getBoolean("canSendMessage");
            mIsFirstCreated = bundle.getBoolean("isFirstCreated");
            mGuid1 = bundle.getString("guid1");
            mFromPage = bundle.getString("fromPage");
            mGroupNotice = bundle.getString("groupNotice");
            // The emoticon entity is replaced only when the stored value has the expected type, so
            // an absent or different value keeps any previous entity.
            if (bundle.getSerializable("emotion_entrance_entity") instanceof EmoticonEntranceEntity) {
                mEmotionEntranceEntity = (EmoticonEntranceEntity) bundle.getSerializable("emotion_entrance_entity");
            }
        }
    }

    public String getFromPage() {
        return mFromPage;
    }

    public void setFromPage(String page) {
        mFromPage = page;
    }

    public String getGuid1() {
        return mGuid1;
    }

    public void setGuid1(String guid1) {
        mGuid1 = guid1;
    }

    public String getChatId() {
        return mChatId;
    }

    public void setChatId(String chatId) {
        mChatId = chatId;
    }

    public String getDefaultRoom() {
        return mDefaultRoom;
    }

    public void setDefaultRoom(String defaultRoomName) {
        mDefaultRoom = defaultRoomName;
    }

    public boolean isCanSendMessage() {
        return mCanSendMessage;
    }

    public void setCanSendMessage(boolean canSendMessage) {
        mCanSendMessage = canSendMessage;
    }

    public LiveUrlEntity getLiveUrlEntity() {
        return mLiveUrlEntity;
    }

    public void setLiveUrlEntity(LiveUrlEntity liveUrlEntity) {
        mLiveUrlEntity = liveUrlEntity;
    }

    public EmoticonEntranceEntity getEmotionEntranceEntity() {
        return mEmotionEntranceEntity;
    }

    public void setEmotionEntranceEntity(EmoticonEntranceEntity emotionEntrance) {
        mEmotionEntranceEntity = emotionEntrance;
    }

    public IMGroupInfoEntity getIMGroupInfoEntity() {
        return mIMGroupInfoEntity;
    }

    public void setIMGroupInfoEntity(IMGroupInfoEntity IMGroupInfoEntity) {
        this.mIMGroupInfoEntity = IMGroupInfoEntity;
    }

    public SelectTeamEntity getSelectTeam() {
        return mSelectTeam;
    }

    public void setSelectTeam(SelectTeamEntity selectTeam) {
        this.mSelectTeam = selectTeam;
    }

    public SelectTeamEntity getSelectTeamEntity() {
        return mSelectTeamEntity;
    }

    public void setSelectTeamEntity(SelectTeamEntity selectTeamEntity) {
        this.mSelectTeamEntity = selectTeamEntity;
    }

    public String getGroupNotice() {
        return mGroupNotice;
    }

    public PrivacyShareInfoEntity getPrivacyShareInfoEntity() {
        return mPrivacyChatSharePresenter.getPrivacyShareInfoEntity();
    }

    public boolean isGroupOwner() {
        return mIsGroupOwner;
    }

    public void quitGroup() {
    }

    /**
     * The listener is removed and the chat id unregistered before the base class detaches the
     * view, so no IM callback for this presenter is registered after this call.
     */
    @Override
    public void detachView() {
        mPrivacyChatIMManager.removeGroupListener(mV2TIMGroupListener);
        unRegisterIMListener();
        super.detachView();
    }

    public int getMemberCount() {
        return mMemberCount;
    }

    public void setMemberCount(int memberCount) {
        this.mMemberCount = memberCount;
    }

    /**
     * Holds join tips produced before the first history page loads; it is emptied after being
     * passed to `onMemberEnterNotice`.
     */
    private List<LiveMessageEntity> mMemberEnterCacheList = new ArrayList<>();

    /**
     * IM SDK group callbacks; each override first calls the superclass and then acts only when
     * `groupID` equals the current `mChatId`.
     */
    private V2TIMGroupListener mV2TIMGroupListener = new V2TIMGroupListener() {

        @Override
        public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {
            super.onMemberEnter(groupID, memberList);
            if (TextUtils.equals(mChatId, groupID)) {
                // Example: three members join and one has an empty shortened nickname, so two tips
                // are built, the local count rises by 2, and `updateGroupInfo` then replaces that
                // count with the server figure.
                if (!CommonUtils.isListEmpty(memberList)) {
                    List<LiveMessageEntity> list = new ArrayList<>();
                    for (V2TIMGroupMemberInfo groupMemberInfo : memberList) {
                        // Members whose shortened nickname is empty are skipped and produce no
                        // tip, and they are not added to the count.
                        if (StringUtils.isEmpty(BusinessLogicUtil.getLimitLengthOrigNickName(groupMemberInfo.getNickName()))) {
                            continue;
                        }
                        LiveMessageEntity entity = new LiveMessageEntity();
                        entity.setType(21000);
                        entity.setLocalTips(BusinessLogicUtil.getLimitLengthOrigNickName(groupMemberInfo.getNickName()) + " 加入群聊");
                        list.add(entity);
                    }
                    setMemberCount(getMemberCount() + list.size());
                    updateGroupInfo();
                    Logcat.d("PrivacyChatFragment", "onMemberEnter: memberCount" + getMemberCount());
                    // Before the first history page, join tips are buffered, so the later
                    // `removeChatMessage` during that first load does not wipe them.
                    if (mIsHistoryMsgLoaded) {
                        if (mvpView != null) {
                            mvpView.onMemberEnterNotice(list);
                        }
                    } else {
                        // 历史消息加载完成前先缓存，加载完成后统一通知
                        mMemberEnterCacheList.addAll(list);
                    }
                }

            }
            Logcat.d("PrivacyChatFragment", "onMemberEnter: memberCount" + getMemberCount());

        }

        @Override
        public void onMemberLeave(String groupID, V2TIMGroupMemberInfo member) {
            super.onMemberLeave(groupID, member);
            if (TextUtils.equals(mChatId, groupID)) {
                // The count is decremented locally first so the UI reflects the leave at once,
                // then `updateGroupInfo` replaces it with the server value.
                setMemberCount(getMemberCount() - 1);
                updateGroupInfo();
                Logcat.d("PrivacyChatFragment", "onMemberLeave: memberCount" + getMemberCount());
                // Only the group owner sees a leave tip; other members only get the count change.
                if (member != null && isGroupOwner()) {
                    LiveMessageEntity entity = new LiveMessageEntity();
                    entity.setType(21001);
                    entity.setLocalTips(BusinessLogicUtil.getLimitLengthOrigNickName(member.getNickName()) + " 退出群聊");
                    List<LiveMessageEntity> list = new ArrayList<>();
                    list.add(entity);
                    mvpView.onMemberLiveNotice(list);
                }

            }
        }

        @Override
        public void onMemberInvited(String groupID, V2TIMGroupMemberInfo opUser, List<V2TIMGroupMemberInfo> memberList) {
            super.onMemberInvited(groupID, opUser, memberList);
            // Invite tips need a non-null inviting user and a non-empty member list; otherwise the
            // event is ignored and the count is untouched.
            if (TextUtils.equals(mChatId, groupID) && !CommonUtils.isListEmpty(memberList) && opUser != null) {
                List<LiveMessageEntity> list = new ArrayList<>();
                for (V2TIMGroupMemberInfo groupMemberInfo : memberList) {
                    LiveMessageEntity entity = new LiveMessageEntity();
                    String groupMemberNickName = BusinessLogicUtil.getLimitLengthOrigNickName(groupMemberInfo.getNickName());
                    String opUserNickName = BusinessLogicUtil.getLimitLengthOrigNickName(opUser.getNickName());
                    // Invited members with an empty shortened nickname are skipped, and like joins
                    // they are not counted.
                    if (StringUtils.isEmpty(groupMemberNickName)) {
                        continue;
                    }
                    String tips;
                    if (!StringUtils.isEmpty(opUserNickName)) {
                        tips = BusinessLogicUtil.getLimitLengthOrigNickName(opUserNickName) + "邀请 " + BusinessLogicUtil.getLimitLengthOrigNickName(groupMemberNickName) + " 加入群聊";
                    } else {
                        tips = BusinessLogicUtil.getLimitLengthOrigNickName(opUserNickName) + " 加入群聊";
                    }
                    entity.setType(21002);
                    SpannableStringBuilder builder = new SpannableStringBuilder(tips);
                    if (!StringUtils.isEmpty(opUserNickName)) {
                        // Example: inviter "Tom" and invitee "Amy" give len = 3 + 2 = 5, so the
                        // three spans cover [0,5), [5,8) and [8,end) of the tip text, all with the
                        // same color resource.
                        int len = BusinessLogicUtil.getLimitLengthOrigNickName(opUserNickName).length() + 2;
                        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(SSApplication.getInstance(), R.color.white_a60)), 0, len, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(SSApplication.getInstance(), R.color.white_a60)), len, len + groupMemberNickName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(SSApplication.getInstance(), R.color.white_a60)), len + groupMemberNickName.length(), tips.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    entity.setLocalTips(builder);
                    list.add(entity);
                }
                // The count rises only by the number of tips built, then `updateGroupInfo`
                // refreshes it from the server.
                setMemberCount(getMemberCount() + list.size());
                updateGroupInfo();
                Logcat.d("PrivacyChatFragment", "onMemberInvited: memberCount" + getMemberCount());
                mvpView.onMemberInvitedNotice(list);


            }
        }

        @Override
        public void onMemberKicked(String groupID, V2TIMGroupMemberInfo opUser, List<V2TIMGroupMemberInfo> memberList) {
            super.onMemberKicked(groupID, opUser, memberList);
            if (TextUtils.equals(mChatId, groupID) && !CommonUtils.isListEmpty(memberList)) {
                // Owners get one removal tip per kicked member with a nickname; non-owners get no
                // tips and only check whether they themselves were removed.
                if (isGroupOwner()) {
                    List<LiveMessageEntity> list = new ArrayList<>();
                    for (V2TIMGroupMemberInfo groupMemberInfo : memberList) {
                        if (StringUtils.isEmpty(groupMemberInfo.getNickName())) {
                            continue;
                        }
                        LiveMessageEntity entity = new LiveMessageEntity();
                        entity.setType(21003);
                        entity.setLocalTips("你已将" + BusinessLogicUtil.getLimitLengthOrigNickName(groupMemberInfo.getNickName()) + " 移除群聊");
                        list.add(entity);
                    }
                    // The count is reduced by every kicked member, including those skipped for
                    // having no nickname.
                    setMemberCount(getMemberCount() - memberList.size());
                    updateGroupInfo();
                    Logcat.d("PrivacyChatFragment", "onMemberKicked: memberCount" + getMemberCount());
                    mvpView.onOtherMemberKicked(list);
                } else {
                    boolean isMySelfKicked = false;
                    for (V2TIMGroupMemberInfo groupMemberInfo : memberList) {
                        // Compares each kicked user id with the current IM login name; the first
                        // match is enough.
                        if (TextUtils.equals(groupMemberInfo.getUserID(), TencentLiveIMManager.getInstance().getImUserName())) {
                            isMySelfKicked = true;
                            break;
                        }
                    }
                    if (isMySelfKicked) {
                        mvpView.onMySelfKicked();
                    }
                }

            }
        }

        @Override
        public void onGroupDismissed(String groupID, V2TIMGroupMemberInfo opUser) {
            super.onGroupDismissed(groupID, opUser);
            if (TextUtils.equals(mChatId, groupID)) {

                // Only non-owners get the dismissal tip; for the owner this event produces nothing
                // here.
                if (!isGroupOwner()) {
                    LiveMessageEntity entity = new LiveMessageEntity();
                    entity.setType(21001);
                    entity.setLocalTips("此群已解散");
                    List<LiveMessageEntity> list = new ArrayList<>();
                    list.add(entity);
                    mvpView.onGroupDismissed(list);
                }
            }
        }

        @Override
        public void onQuitFromGroup(String groupID) {
            super.onQuitFromGroup(groupID);
            if (TextUtils.equals(mChatId, groupID)) {
                if (isGroupOwner()) {

                } else {

                }
            }
        }
    };


}
