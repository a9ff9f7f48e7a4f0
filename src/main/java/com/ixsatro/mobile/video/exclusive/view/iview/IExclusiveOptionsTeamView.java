/*
 * Team-options contract built on IMvvmView, reporting a team list request as a non-empty list, an
 * empty result, or a failure with a message.
 */
package com.ixsatro.mobile.video.exclusive.view.iview;

import com.ixsatro.mobile.video.base.mvvm.IMvvmView;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveItemEntity;

import java.util.List;

public interface IExclusiveOptionsTeamView extends IMvvmView {

    void requestTeamListSucceed(List<ExclusiveItemEntity> exclusiveFocusEntities);

    void requestTeamListEmpty();

    void requestTeamListFailed(String message);
}
