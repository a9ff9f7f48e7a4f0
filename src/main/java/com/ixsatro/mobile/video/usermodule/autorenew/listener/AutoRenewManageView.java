/*
 * View contract for the auto-renew manage screen, adding one callback that receives the rights and
 * promise blocks, either of which may be null.
 */
package com.ixsatro.mobile.video.usermodule.autorenew.listener;

import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.video.activity.base.RefreshBaseView;

public interface AutoRenewManageView extends RefreshBaseView {
    void loadRenewRightsAndServicesUI(UpdateAppEntity.AutoRenewBean autoRenewRights, UpdateAppEntity.AutoRenewBean autoRenewPromise);
}
