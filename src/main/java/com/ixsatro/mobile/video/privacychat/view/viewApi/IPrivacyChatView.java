/*
 * Callbacks that drive the privacy chat screen. They cover group info and share info results, the
 * latter inherited from IPrivacyChatShareView. They also cover history paging, incoming messages,
 * member notices, and exit events such as being kicked, the room going off or the group being
 * dismissed.
 */
package com.ixsatro.mobile.video.privacychat.view.viewApi;

import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.tencent.imsdk.v2.V2TIMGroupInfo;

import java.util.List;

public interface IPrivacyChatView extends IPrivacyChatShareView {

    void onRequestGroupInfoSucceed(V2TIMGroupInfo groupInfo);
    void onRequestGroupInfoFailed();

    void changePosition();

    void removeChatMessage();

    void updateMemberCounts(int memberCounts);

    void setChatMessage(LiveMessageEntity entity, boolean isSelf);

    /**
     * The boolean says whether more history can still be requested.
     */
    void onRequestHistoryMessageSucceed(List<LiveMessageEntity> dataList, boolean isHasMore);

    void onRequestHistoryMessageFailed();

    void onMySelfKicked();

    void onOtherMemberKicked(List<LiveMessageEntity> dataList);

    void onRoomOff();

    void onMemberLiveNotice(List<LiveMessageEntity> liveMessageEntity);

    void onMemberEnterNotice(List<LiveMessageEntity> liveMessageEntity);

    void onGroupDismissed(List<LiveMessageEntity> liveMessageEntity);

    void onMemberInvitedNotice(List<LiveMessageEntity> chatMessageEntity);
}
