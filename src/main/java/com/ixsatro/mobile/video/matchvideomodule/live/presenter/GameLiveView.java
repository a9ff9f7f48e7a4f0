/*
 * Callbacks that GameLivePresenter uses to show the live entity, to show the empty or error state,
 * and to clear the header view.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.presenter;

import com.ixsatro.mobile.common.entity.live.GameLiveEntity;
import com.ixsatro.mobile.video.activity.base.BaseMvpView;

public interface GameLiveView extends BaseMvpView{
	public void showGameLiveData(GameLiveEntity gameLiveEntity);
	public void hideGameLiveData();
	public void clearHeaderView();
	public void clearFooterView();
}
