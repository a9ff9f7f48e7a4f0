package com.ixsatro.mobile.video.anchorlivemodule.presenter;

import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.privacychat.entity.IMGroupInfoEntity;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;

import java.util.List;

/**
 * Manages private group chat over the Tencent IM SDK. Each group id has at most the one listener
 * passed to registerGroup.
 */
public interface IPrivacyChatIMManager {
    /**
     * 会话的监听事件
     *
     * @param listener
     */
    void addConversationListener(V2TIMConversationListener listener);

    /**
     * Pass the same listener instance that was added.
     */
    void removeConversationListener(V2TIMConversationListener listener);

    /**
     * 注册所需监听的群组消息
     *
     * @param groupId
     * @param listener
     */
    void registerGroup(String groupId, IPrivacyChatIMListener listener);

    /**
     * 解除对应群组的消息监听
     *
     * @param groupId
     */
    void unRegisterGroup(String groupId);

    /**
     * Releases manager state; registered groups and listeners should not be used after this.
     */
    void release();

    /**
     * Requests a page of group messages; the result is delivered through the registered
     * IPrivacyChatIMListener.
     */
    void getMessageList(String groupId, int pageIndex, int nextIndex);

    /**
     * 发送文本聊天
     *
     * @param groupId   群组ID
     * @param content   发送的文本内容
     * @param netSend
     * @param callBack
     */
    void sendTextMessage(String groupId, String content, String netSend, HttpUtils.RequestCallBack2<LiveMessageEntity> callBack);

    /**
     * 接收到文本消息
     *
     * @param groupId
     * @param msgId
     * @param sender
     * @param content
     */
    void onRecvGroupTextMessage(String groupId, String msgId, V2TIMGroupMemberInfo sender, String content);

    /**
     * 获取群组信息
     *
     * @param groupId
     * @param callBack
     */
    void getGroupsInfo(String groupId, HttpUtils.RequestCallBack2<IMGroupInfoEntity> callBack);

    /**
     * 批量获取群组信息
     *
     * @param tuidList
     * @param callBack
     */
    void getGroupsInfoList(List<String> tuidList, HttpUtils.RequestCallBack<List<IMGroupInfoEntity>> callBack);
}
