/*
 * View contract for the integral detail screen; its presenter calls setUserInfo with freshly
 * fetched user data.
 */
package com.ixsatro.mobile.video.taskmodule.listener;

import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.video.activity.base.RefreshBaseView;

public interface IntegralDetailView extends RefreshBaseView {

    void setUserInfo(UserEntity.RetData retData);
}
