/*
 * Callbacks for a share info request, with the share data delivered on success.
 */
package com.ixsatro.mobile.video.privacychat.view.viewApi;

import com.ixsatro.mobile.video.privacychat.entity.PrivacyShareInfoEntity;

public interface IPrivacyChatShareView {

    void onRequestShareInfoSucceed(PrivacyShareInfoEntity.ResDataDTO dataDTO);
    void onRequestSHareInfoFailed();
}
