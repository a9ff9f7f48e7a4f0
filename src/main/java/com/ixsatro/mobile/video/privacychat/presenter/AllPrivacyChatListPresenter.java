/*
 * Builds the list of all private group chats for a match by combining two asynchronous lookups: a
 * server POST that returns every group of the match, and, only for a logged-in user, an IM query
 * of the groups that user has already joined. Each lookup that answers adds to the shared
 * loadCount and calls handleData. handleData waits until every expected lookup has answered (one
 * when logged out, two when logged in), then marks joined groups, drops groups found in the IM
 * manager's other-user list and hands the result to the view. Each round should start with
 * getAllPricacyChatList so the counter and lists are reset first.
 */
package com.ixsatro.mobile.video.privacychat.presenter;

import com.alibaba.fastjson.JSONObject;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.entity.EnterPrivacyChatEntity;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.privacychat.entity.AllGroupChatListEntity;
import com.ixsatro.mobile.video.privacychat.entity.IMGroupInfoWrapperEntity;
import com.ixsatro.mobile.video.privacychat.view.viewApi.IAllPrivacyChatListView;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.tencent.imsdk.v2.V2TIMGroupApplication;

import java.util.List;

/**
 * 所有私聊列表
 */
public class AllPrivacyChatListPresenter extends BasePresenter<IAllPrivacyChatListView> {
    /**
     * Groups returned by the server for the match; handleData marks and removes entries in this
     * same list object before passing it to the view.
     */
    private List<AllGroupChatListEntity.ResDataDTO> resData;
    /**
     * Ids of groups the user has joined, taken from the IM lookup; left as it was after the reset
     * when that lookup fails or returns an empty list, in which case no group is marked as joined.
     */
    private List<String> mGroupIdList;
    private String mGroupNotice;
    private List<EnterPrivacyChatEntity.ResDataDTO.MyGroupListDTO> joinedGroupList;
    private List<V2TIMGroupApplication> mApplyGroupList;
    /**
     * Number of lookups that have answered in the current round; handleData acts only when it
     * reaches 1 for a logged-out user or 2 for a logged-in one.
     */
    private int loadCount = 0;

    public AllPrivacyChatListPresenter(IAllPrivacyChatListView iPrivacyChatListView) {
        super(iPrivacyChatListView);
    }

    /**
     * The two requests below are both asynchronous and may answer in either order, so either
     * callback can be the one that triggers the final handleData.
     */
    public void getAllPricacyChatList(String matchId) {
        //1.刷新加载次数
        loadCount = 0;

        //2.重置数据，防止重复
        if (resData != null) {
            // Clearing keeps the old list object; the success callback later points resData at the
            // new response list instead.
            resData.clear();
        }
        if (mGroupIdList != null) {
            mGroupIdList.clear();
        }

        //3.查询所有私聊列表
        requestMatchAllGroup(matchId);

        //4.若已登陆，查询我的私聊列表
        if (LoginUtils.isLogin()) {
            requestMyChatGroups(matchId);
        }
    }

    /**
     * 查询所有私密聊列表
     */
    public void requestMatchAllGroup(String matchId) {
        // Without a network no request is sent, so this lookup adds nothing to loadCount in this
        // round.
        boolean networkConnected = RSNetUtils.isNetworkConnected(SSApplication.getInstance().getApplicationContext());
        if (!networkConnected) {
            if (mvpView != null) {
                mvpView.noNetworkError();
            }
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("matchId", matchId);
        jsonObject.put("userId", SSApp.getInstance().getUserId());
        String url = "https://recbiz.ixsatro.com/chatroom/getMatchAllGroup";
        HttpUtils.httpPost(url, jsonObject, new HttpUtils.RequestCallBack<AllGroupChatListEntity>() {
            @Override
            public void onSuccess(AllGroupChatListEntity allGroupChatListEntity) {
                if (allGroupChatListEntity != null && allGroupChatListEntity.isOK()) {
                    // An OK response with no groups reports empty straight away and does not add
                    // to loadCount, so handleData will not process this round.
                    if (CommonUtils.isListEmpty(allGroupChatListEntity.getResData())) {
                        if (mvpView != null) {
                            mvpView.requestMatchAllGroupEmpty();
                        }
                    } else {
                        // The count rises before handleData runs: a logged-out user reaches 1 here
                        // and the list is shown at once, while a logged-in user whose IM lookup
                        // already answered reaches 2.
                        loadCount++;
                        resData = allGroupChatListEntity.getResData();
                        handleData();
                    }
                } else {
                    // A null or non-OK response goes through onFailure so both paths give the view
                    // the same requestMatchAllGroupError.
                    onFailure("获取群组数据失败");
                }
            }

            @Override
            public void onFailure(String error) {
                if (mvpView != null) {
                    mvpView.requestMatchAllGroupError();
                }
            }

            @Override
            public Class getClassType() {
                return AllGroupChatListEntity.class;
            }
        });
    }

    /**
     * Success and failure both add to loadCount, so a failed IM lookup still lets the server list
     * be shown, only without joined marks.
     */
    public void requestMyChatGroups(String matchId) {
        TencentLiveIMManager.getInstance().getPrivacyChatIMManager().getJoinedGroupList(matchId, new HttpUtils.RequestCallBack2<IMGroupInfoWrapperEntity>() {
            @Override
            public void onSuccess(IMGroupInfoWrapperEntity imGroupInfoWrapperEntity) {
                loadCount++;
                if (imGroupInfoWrapperEntity != null && !CommonUtils.isListEmpty(imGroupInfoWrapperEntity.getGroupIdList())) {
                    mGroupIdList = imGroupInfoWrapperEntity.getGroupIdList();
                }
                handleData();
                Logcat.e("AllPrivacyChatListPresenter=", "requestMyChatGroups-onSuccess=" + loadCount);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                loadCount++;
                handleData();
                Logcat.e("AllPrivacyChatListPresenter=", "requestMyChatGroups-onFailure=" + loadCount);
            }

            @Override
            public Class getClassType() {
                return IMGroupInfoWrapperEntity.class;
            }
        });
    }

    public void handleData() {
        //未登录：loadCount=1处理数据；已登录：loadCount=2处理数据
        if ((!LoginUtils.isLogin() && loadCount == 1) || loadCount == 2) {
            if (resData != null && !CommonUtils.isListEmpty(resData)) {
                Logcat.e("AllPrivacyChatListPresenter=", "handleData2");
                //1.resData:所有私密群组，mGroupIdList：用户加入的群组id列表

                //2.1已登录逻辑:比较两个列表，标记已加入的群组
                try {
                    // Each server group whose roomId appears among the joined ids gets join status
                    // "3"; unmatched groups keep the status the server sent.
                    for (int j = 0; j < resData.size(); j++) {
                        AllGroupChatListEntity.ResDataDTO resDataDTO = resData.get(j);
                        if (resDataDTO == null) {
                            break;
                        }
                        //mGroupIdList==null：说明加入群组列表请求失败
                        if (mGroupIdList != null && !CommonUtils.isListEmpty(mGroupIdList)) {
                            for (String id : mGroupIdList) {
                                if (id.equals(resDataDTO.getRoomId())) {
                                    resDataDTO.setJoinGroupStatus("3");
                                }
                            }
                        }
                    }

                    //2.过滤推荐他人邀请进入的群
                    List<String> otherUserGroupLists = TencentLiveIMManager.getInstance().getPrivacyChatIMManager().getOtherUserGroupLists();
                    if (!CommonUtils.isListEmpty(otherUserGroupLists)) {
                        // Removing by index needs j-- so the element that shifts into slot j is
                        // checked too; e.g. removing index 2 of 5 moves the old index 3 to 2,
                        // which the next pass examines.
                        for (int j = 0; j < resData.size(); j++) {
                            if (otherUserGroupLists.contains(resData.get(j).getRoomId())) {
                                resData.remove(j);
                                j--;
                            }
                        }
                    }

                    Logcat.e("AllPrivacyChatListPresenter=", "handleData3");
                    if (mvpView != null) {
                        Logcat.e("AllPrivacyChatListPresenter=", "handleData4");
                        // The filter can remove every group, so emptiness is checked again after
                        // it.
                        if (CommonUtils.isListEmpty(resData)) {
                            mvpView.requestMatchAllGroupEmpty();
                        } else {
                            mvpView.requestMatchAllGroupSuccess(resData);
                        }
                    }
                } catch (Exception e) {
                    // Any exception while marking or filtering is reported as a load error instead
                    // of showing a partly processed list.
                    e.printStackTrace();
                    Logcat.e("AllPrivacyChatListPresenter=", "handleData5");
                    if (mvpView != null) {
                        mvpView.requestMatchAllGroupError();
                    }
                }
            }
        }
    }
}
