/*
 * View contract for the integral center screen: the presenter calls refreshMenu after rebuilding
 * its menu list and setUserInfo after a user fetch succeeds.
 */
package com.ixsatro.mobile.video.taskmodule.listener;

import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.video.activity.base.BaseMvpView;

public interface IntegralCenterView extends BaseMvpView {

    void refreshMenu();

    void setUserInfo(UserEntity.RetData retData);
}
