/*
 * Results of group management actions: kicking members, dismissing the group and quitting it, each
 * as a succeeded and failed pair.
 */
package com.ixsatro.mobile.video.privacychat.view.viewApi;

import java.util.List;

public interface IPrivacyChatManageGroupView {

    void onRequestKickGroupMemberSucceed(List<String> userIdList);

    void onRequestKickGroupMemberFailed();

    void onRequestDismissGroupSucceed();

    void onRequestDismissGroupFailed();

    void onRequestQuitGroupSucceed();

    void onRequestQuitGroupFailed();

}
