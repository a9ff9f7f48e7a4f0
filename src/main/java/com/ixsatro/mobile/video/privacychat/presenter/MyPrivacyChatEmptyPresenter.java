/*
 * Asks the server to enter the private chat area of a match for the current user, sending an empty
 * room id list, and tells the view whether the returned data can be used. Only an OK response that
 * carries both resData and its configInfo counts as success. Every other outcome, including a
 * failed request, gives the view the same requestEnterPrivacyChatFailed call.
 */
package com.ixsatro.mobile.video.privacychat.presenter;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.matchvideomodule.entity.EnterPrivacyChatEntity;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.privacychat.view.viewApi.IMyPrivacyChatEmptyView;

import java.util.ArrayList;

/**
 * 设置创建我的私聊群空页面数据回调
 */
public class MyPrivacyChatEmptyPresenter extends BasePresenter<IMyPrivacyChatEmptyView> {
    public MyPrivacyChatEmptyPresenter(IMyPrivacyChatEmptyView iMyPrivacyChatCreateView) {
        super(iMyPrivacyChatCreateView);
    }

    public void requestEnterPrivacyChat(String matchId){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("matchId", matchId);
        jsonObject.put("userId", SSApp.getInstance().getUserId());
        // An empty list rather than null is sent, so the JSON body carries roomIdList as an empty
        // array.
        jsonObject.put("roomIdList", new ArrayList<>());
        String url = "https://recbiz.ixsatro.com/chatroom/enterPrivateChat";
        HttpUtils.httpPost(url, jsonObject, new HttpUtils.RequestCallBack<EnterPrivacyChatEntity>() {
            @Override
            public void onSuccess(EnterPrivacyChatEntity enterPrivacyChatEntity) {
                // A response missing resData or configInfo, or one that is not OK, is reported
                // to the view as a failure.
                if (enterPrivacyChatEntity != null && enterPrivacyChatEntity.isOK() && enterPrivacyChatEntity.getResData() != null && enterPrivacyChatEntity.getResData().getConfigInfo() != null) {
                    if (mvpView != null) {
                        // The view receives the whole resData, and only after configInfo has been
                        // checked to be present.
                        mvpView.requestEnterPrivacyChatSucceed(enterPrivacyChatEntity.getResData());
                    }
                } else if (mvpView != null) {
                    mvpView.requestEnterPrivacyChatFailed();
                }
            }

            @Override
            public void onFailure(String error) {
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
}
