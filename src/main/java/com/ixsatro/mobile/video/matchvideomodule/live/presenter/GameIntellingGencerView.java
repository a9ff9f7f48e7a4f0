/*
 * View contract for a game live panel: it clears the header and footer, and shows or hides
 * GameLiveEntity data, on top of the base view.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.presenter;

import com.ixsatro.mobile.common.entity.live.GameLiveEntity;
import com.ixsatro.mobile.video.activity.base.BaseMvpView;

public interface GameIntellingGencerView extends BaseMvpView {

    void clearFooterView();

    void clearHeaderView();

    void showGameLiveData(GameLiveEntity model);

    void hideGameLiveData();
}
