/*
 * Callbacks to the privacy chat home screen. They mix request results, such as entering a chat,
 * joining a group and fetching group info, with group and conversation events that carry Tencent
 * IM SDK types, such as join applications, kicks and dismissals.
 */
package com.ixsatro.mobile.video.privacychat.view.viewApi;

import com.ixsatro.mobile.video.matchvideomodule.entity.EnterPrivacyChatEntity;
import com.ixsatro.mobile.video.privacychat.entity.JoinPrivacyGroupInfoEntity;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;

import java.util.List;

public interface IPrivacyChatHomeView {
    void requestEnterPrivacyChatSucceed(EnterPrivacyChatEntity.ResDataDTO info);

    void requestEnterPrivacyChatFailed();

    void noNetworkError();

    /**
     * The group id tells which join attempt failed.
     */
    void joinGroupError(int code, String desc, String groupId);

    void joinGroupSuccess(String groupId, String groupName);

    void onNewConversation();
    void onConversationChanged(List<V2TIMConversation> list);

    void onQuitFromGroup(String groupId);

    void onReceiveJoinApplication(String groupId, V2TIMGroupMemberInfo opUser, String reason);

    void onApplicationProcessed(String groupId, V2TIMGroupMemberInfo opUser, boolean isAgreeJoin, String reason);

    void onHasNewMsgChanged();

    void getGroupInfoByIdSuccess(JoinPrivacyGroupInfoEntity.ResDataDTO resDataDTO);

    void getGroupInfoByIdError();

    void onMySelfHasBeenKicked(String groupId);

    void onGroupDismissed(String groupId);
}
