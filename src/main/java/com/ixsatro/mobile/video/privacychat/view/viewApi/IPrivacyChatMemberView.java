/*
 * Member-screen callbacks for the group member list and group info. By extending
 * IPrivacyChatShareView, it also receives share info results.
 */
package com.ixsatro.mobile.video.privacychat.view.viewApi;

import com.ixsatro.mobile.video.privacychat.entity.IMGroupMemberFullInfoEntity;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;

import java.util.List;

public interface IPrivacyChatMemberView extends IPrivacyChatShareView {

    /**
     * The group owner is delivered separately from the list of member entries.
     */
    void onRequestGroupMemberSucceed(V2TIMGroupMemberFullInfo mOwner, List<IMGroupMemberFullInfoEntity> dataList);
    void onRequestGroupMemberFailed();

    void onRequestGroupInfoSucceed(V2TIMGroupInfo groupInfo);
    void onRequestGroupInfoFailed();

}
