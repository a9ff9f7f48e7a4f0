/*
 * Callbacks for the screen that handles group join applications: loading the application list and
 * accepting one application, with separate error and no-network cases.
 */
package com.ixsatro.mobile.video.privacychat.view.viewApi;

import com.ixsatro.mobile.video.privacychat.entity.V2TIMGroupApplicationEntity;
import com.tencent.imsdk.v2.V2TIMGroupApplication;

import java.util.List;

public interface IManagePrivacyChatInviteView {
    void getDataEmpty();

    void getApplyGroupListSuccess(List<V2TIMGroupApplicationEntity> data);

    void getApplyGroupListError(String errCode);

    void acceptGroupSuccess(V2TIMGroupApplication data);

    void acceptGroupError(int code, String desc);

    void noNetworkError();

}
