/*
 * Drives the chat-room member screen: it reads the match and room IDs from the incoming bundle,
 * loads the group's info from the IM manager and then loads its member list, split into the owner
 * and everyone else. Dismiss, quit and kick requests go, with the stored room ID, to a
 * manage-group presenter, and share-info requests go to a share presenter; the constructor builds
 * both. initArguments or the setters must run before any request, since every request reads
 * mChatId or mMatchId. The cached owner and non-owner list let removeKickedGroupMembers redraw the
 * list after a kick without fetching it again.
 */
package com.ixsatro.mobile.video.privacychat.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.PrivacyChatIMManager;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.privacychat.entity.IMGroupInfoEntity;
import com.ixsatro.mobile.video.privacychat.entity.IMGroupMemberFullInfoEntity;
import com.ixsatro.mobile.video.privacychat.entity.IMGroupMemberInfoEntity;
import com.ixsatro.mobile.video.privacychat.entity.PrivacyShareInfoEntity;
import com.ixsatro.mobile.video.privacychat.view.viewApi.IPrivacyChatManageGroupView;
import com.ixsatro.mobile.video.privacychat.view.viewApi.IPrivacyChatMemberView;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.tencent.imsdk.group.GroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;

import java.util.ArrayList;
import java.util.List;

public class PrivacyChatMemberPresenter extends BasePresenter<IPrivacyChatMemberView> {
    private String mMatchId;
    private String mChatId;
    /**
     * Set by requestGroupMembers when the owner's user ID equals the current IM user name; it
     * stays false until a member list with an owner arrives.
     */
    private boolean mIsGroupOwner;
    /**
     * Taken from the group info on success. removeKickedGroupMembers does not change it, so
     * setMemberCount lets callers keep it in step after kicks.
     */
    private int mMemberCount;

    private PrivacyChatIMManager mPrivacyChatIMManager;

    private IMGroupInfoEntity mIMGroupInfoEntity;
    private IMGroupMemberInfoEntity mIMGroupMemberInfoEntity;

    private V2TIMGroupMemberFullInfo mOwner;
    /**
     * Non-owner members from the last member load. removeKickedGroupMembers replaces it with a
     * filtered copy, and it is the list passed to the view.
     */
    private List<IMGroupMemberFullInfoEntity> mOtherMemberInfoEntityList;

    private PrivacyChatSharePresenter mPrivacyChatSharePresenter;
    private PrivacyChatManageGroupPresenter mPrivacyChatManageGroupPresenter;

    public PrivacyChatMemberPresenter(IPrivacyChatMemberView iPrivacyChatMemberView, IPrivacyChatManageGroupView iPrivacyChatManageGroupView) {
        super(iPrivacyChatMemberView);
        mPrivacyChatIMManager = TencentLiveIMManager.getInstance().getPrivacyChatIMManager();

        // The member view is handed to the share presenter, so share callbacks reach the same
        // screen.
        mPrivacyChatSharePresenter = new PrivacyChatSharePresenter(iPrivacyChatMemberView);
        mPrivacyChatManageGroupPresenter = new PrivacyChatManageGroupPresenter(iPrivacyChatManageGroupView);
    }

    /**
     * 讀取上個頁面傳來的參數
     */
    public void initArguments(Bundle bundle){
        // A null bundle leaves both IDs as they were, for example values given through the
        // setters.
        if(bundle != null){
            mMatchId = bundle.getString("matchId");
            mChatId = bundle.getString("chatRoomId");
        }
    }

    /**
     * 獲取群信息
     */
    public void requestGroupInfo(){
        mPrivacyChatIMManager.getGroupsInfo(mChatId, new HttpUtils.RequestCallBack2<IMGroupInfoEntity>() {
            @Override
            public void onSuccess(IMGroupInfoEntity imGroupInfoEntity) {
                // A result without inner group info is treated as a failure and routed to
                // onFailure.
                if(null != imGroupInfoEntity && null != imGroupInfoEntity.getV2TIMGroupInfo()){
                    mIMGroupInfoEntity = imGroupInfoEntity;
                    // The entity is cached even with no view. The member count, the view callback
                    // and the member fetch happen only while a view is attached, so a detached
                    // screen never starts the second request.
                    if(null != mvpView){
                        mMemberCount = imGroupInfoEntity.getV2TIMGroupInfo().getMemberCount();
                        mvpView.onRequestGroupInfoSucceed(mIMGroupInfoEntity.getV2TIMGroupInfo());
                        requestGroupMembers();
                    }
                    Logcat.d("PrivacyChatFragment", "獲取群組信息成功：GroupId: " + mChatId);
                }else{
                    onFailure(-1, "获取群信息失败");
                }
            }

            @Override
            public void onFailure(int i, String s) {
                if(null != mvpView){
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
     * 從IM取得群成員名單
     */
    public void requestGroupMembers(){
        mPrivacyChatIMManager.getGroupMemberList(mChatId, new HttpUtils.RequestCallBack2<IMGroupMemberInfoEntity>() {
            @Override
            public void onSuccess(IMGroupMemberInfoEntity imGroupMemberInfoEntity) {
                mIMGroupMemberInfoEntity = imGroupMemberInfoEntity;
                // With a null result or an empty member list, nothing further happens here.
                if(mIMGroupMemberInfoEntity != null && !CommonUtils.isListEmpty(mIMGroupMemberInfoEntity.getV2TIMGroupMemberFullInfoList())){
                    IMGroupMemberFullInfoEntity entity;
                    List<IMGroupMemberFullInfoEntity> otherMemberList = new ArrayList<>();

                    // Cleared first so that an owner left over from an earlier load cannot pass
                    // the owner check below.
                    mOwner = null;
                    for(V2TIMGroupMemberFullInfo info : mIMGroupMemberInfoEntity.getV2TIMGroupMemberFullInfoList()){
                        entity = new IMGroupMemberFullInfoEntity();
                        // The owner goes to mOwner, and every other role is wrapped and added to
                        // the list. If several entries had the owner role, the last one would win.
                        if(info.getRole() == GroupMemberInfo.MEMBER_ROLE_OWNER){
                            mOwner = info;
                            mIsGroupOwner = TextUtils.equals(mOwner.getUserID(), TencentLiveIMManager.getInstance().getImUserName());
                        }else{
                            entity.setV2TIMGroupMemberFullInfo(info);
                            otherMemberList.add(entity);
                        }
                    }

                    // A list with no owner is reported as a failure. The cached list is replaced
                    // only when a view receives it.
                    if(mOwner == null){
                        onFailure(-1, "");
                    }else if(null != mvpView){
                        mOtherMemberInfoEntityList = otherMemberList;
                        mvpView.onRequestGroupMemberSucceed(mOwner, otherMemberList);
                    }
                }
            }

            @Override
            public void onFailure(int i, String s) {
                if(null != mvpView){
                    mvpView.onRequestGroupMemberFailed();
                }
            }

            @Override
            public Class getClassType() {
                return IMGroupMemberInfoEntity.class;
            }
        });
    }

    /**
     * 解散群組
     */
    public void requestDismissGroup(){
        mPrivacyChatManageGroupPresenter.requestDismissGroup(mChatId);
    }

    /**
     * 退出群組
     */
    public void requestQuitGroup(){
        mPrivacyChatManageGroupPresenter.requestQuitGroup(mChatId);
    }

    /**
     * 踢出群成員
     *
     * @param selectedMemberList 被選擇的群成員
     */
    public void requestKickGroupMember(List<IMGroupMemberFullInfoEntity> selectedMemberList) {
        List<String> userIdList = new ArrayList<>();

        // Entries without member info are skipped, so the ID list can be shorter than the
        // selection, or empty.
        for(IMGroupMemberFullInfoEntity entity : selectedMemberList){
            if(entity.getV2TIMGroupMemberFullInfo() != null){
                userIdList.add(entity.getV2TIMGroupMemberFullInfo().getUserID());
            }
        }

        mPrivacyChatManageGroupPresenter.requestKickGroupMember(mChatId, userIdList);
    }

    /**
     * 檢舉群聊
     */
    public void reportChat(){
        // The report carries the current user, the match, the room ID sent as ruid and a fixed
        // report type, and goes out as a GET.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", SSPreference.getInstance().getUserId());
        jsonObject.put("matchid", mMatchId);
        jsonObject.put("ruid", mChatId);
        jsonObject.put("rtype","10");
        String url = "https://show.streaming.example/biz/ugclive/report";
        HttpUtils.httpGet(url, jsonObject , new HttpUtils.RequestCallBack<SSBaseEntity>() {
            @Override
            public void onSuccess(SSBaseEntity ssBaseEntity) {
                // A null response makes isOK throw inside the try, so the exception is only
                // printed and no toast shows.
                try{
                    if(ssBaseEntity.isOK()){
                        ToastUtil.showToast("举报成功");
                    }else{
                        ToastUtil.showToast("举报失败");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                Logcat.i("------------", error);
                ToastUtil.showToast("举报失败");
            }

            @Override
            public Class getClassType() {
                return SSBaseEntity.class;
            }
        });
    }

    /**
     * 獲取chat room 的分享資訊
     */
    public void requestShareInfo(){
        mPrivacyChatSharePresenter.requestShareInfo(mMatchId, mChatId);
    }

    public String getChatId() {
        return mChatId;
    }

    public void setChatId(String chatId) {
        this.mChatId = chatId;
    }

    public String getMatchId() {
        return mMatchId;
    }

    public void setMatchId(String matchId) {
        this.mMatchId = matchId;
    }

    /**
     * Meaningful only after a member load has found an owner.
     */
    public boolean isGroupOwner(){
        return mIsGroupOwner;
    }

    /**
     * Delegates to the share presenter's cache, which is null until a share request succeeds.
     */
    public PrivacyShareInfoEntity getPrivacyShareInfoEntity(){
        return mPrivacyChatSharePresenter.getPrivacyShareInfoEntity();
    }

    public IMGroupInfoEntity getIMGroupInfoEntity() {
        return mIMGroupInfoEntity;
    }

    public int getMemberCount() {
        return mMemberCount;
    }

    public void setMemberCount(int memberCount) {
        this.mMemberCount = memberCount;
    }

    /**
     * Redraws the member list after a kick without refetching. It returns early if either list is
     * empty or no view is attached.
     */
    public void removeKickedGroupMembers(List<String> kickedMemberList){
        if(CommonUtils.isListEmpty(kickedMemberList) || CommonUtils.isListEmpty(mOtherMemberInfoEntityList) || null == mvpView)
            return;

        // Working on a copy lets the loop walk the cached list while removing from the copy, which
        // avoids a ConcurrentModificationException.
        List<IMGroupMemberFullInfoEntity> memberFullInfoEntityList = new ArrayList<>();
        memberFullInfoEntityList.addAll(mOtherMemberInfoEntityList);

        // Example: others [A, B, C] with kicked [B] give [A, C], which is sent to the view with
        // the unchanged owner.
        for(String kickedMemberId : kickedMemberList){
            for(IMGroupMemberFullInfoEntity entity : mOtherMemberInfoEntityList){
                if(entity.getV2TIMGroupMemberFullInfo() != null && TextUtils.equals(kickedMemberId, entity.getV2TIMGroupMemberFullInfo().getUserID())){
                    memberFullInfoEntityList.remove(entity);
                }
            }
        }

        mOtherMemberInfoEntityList = memberFullInfoEntityList;
        mvpView.onRequestGroupMemberSucceed(mOwner, mOtherMemberInfoEntityList);
    }
}
