/*
 * Creates a private group chat for a match by posting the user id, match id, group name and group
 * type to the server, with a loading state shown while the request runs. A response carrying a
 * room id goes to the view as success. Otherwise the server's result code decides which error the
 * view receives, and transport failures are reported under code "0".
 */
package com.ixsatro.mobile.video.privacychat.presenter;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.privacychat.entity.CreateChatEntity;
import com.ixsatro.mobile.video.privacychat.view.viewApi.IMyPrivacyChatCreateView;

/**
 * 设置创建我的私聊群组信息
 */
public class MyPrivacyChatCreatePresenter extends BasePresenter<IMyPrivacyChatCreateView> {
    public MyPrivacyChatCreatePresenter(IMyPrivacyChatCreateView iMyPrivacyChatCreateView) {
        super(iMyPrivacyChatCreateView);
    }

    /**
     * 创建群组
     *
     * @param matchId
     * @param groupName
     * @param groupType
     */
    public void createGroup(String matchId, String groupName, String groupType) {
        // Loading is shown before the request and hidden in each callback that finds the view
        // still attached.
        if (mvpView != null) {
            mvpView.showLoading();
        }
        JSONObject params = new JSONObject();
        String userId = SSPreference.getInstance().getUserId();
        params.put("userId", userId);
        params.put("matchId", matchId);
        params.put("groupName", groupName);
        params.put("groupType", groupType);
        String url = "https://recbiz.ixsatro.com/chatroom/createGroup";
        HttpUtils.httpPost(url, params, new HttpUtils.RequestCallBack<CreateChatEntity>() {
            @Override
            public void onSuccess(CreateChatEntity createChatEntity) {
                // When the view has detached, the response is dropped without any call.
                if (mvpView == null) {
                    return;
                }
                mvpView.hideLoading();
                // Success needs isOK and a resData; an OK response without resData falls to the
                // error branch and its result code.
                if (createChatEntity != null && createChatEntity.isOK() && createChatEntity.getResData() != null) {
                    String roomId = createChatEntity.getResData().getRoomId();
                    //1.返回群组id成功
                    mvpView.createChatSuccess(roomId);
                } else {//2.接口返回数据异常
                    if (createChatEntity != null){
                        String resCode = createChatEntity.getResCode();
                        // Codes 20401 to 20404 are forwarded with the server's own code and
                        // message; any other code goes to onFailure, which hides loading a second
                        // time and reports code "0" with the server message.
                        switch (resCode) {
                            case "20401":
                                mvpView.createChatError("20401", createChatEntity.getResMessage());
                                break;
                            case "20402":
                                mvpView.createChatError("20402", createChatEntity.getResMessage());
                                break;
                            case "20403":
                                mvpView.createChatError("20403", createChatEntity.getResMessage());
                                break;
                            case "20404":
                                mvpView.createChatError("20404", createChatEntity.getResMessage());
                                break;
                            default:
                                onFailure(createChatEntity.getResMessage());
                                break;
                        }
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                // Reached on request failure and from the default case above; both are reported to
                // the view under code "0" with the given message.
                if (mvpView != null) {
                    mvpView.hideLoading();
                    //3.接口调用失败
                    mvpView.createChatError("0", error);
                }
            }

            @Override
            public Class getClassType() {
                return CreateChatEntity.class;
            }
        });
    }

}
