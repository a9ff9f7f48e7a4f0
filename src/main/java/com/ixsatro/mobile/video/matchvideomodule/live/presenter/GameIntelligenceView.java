/*
 * View contract driven by GameIntelligencePresenter: header clearing and data display on top of
 * the inherited hide, showEmpty and showError.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.presenter;

import com.ixsatro.mobile.common.entity.live.GameIntelligenceEntity;
import com.ixsatro.mobile.video.activity.base.BaseMvpView;

public interface GameIntelligenceView extends BaseMvpView {

    void clearHeaderView();

    void showData(GameIntelligenceEntity model);
}
