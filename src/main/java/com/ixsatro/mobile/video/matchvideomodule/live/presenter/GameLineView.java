/*
 * Callbacks that GameLinePresenter uses to show lineup data, to show the empty or error state, and
 * to clear the header view.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.presenter;

import com.ixsatro.mobile.common.entity.live.GameLineEntity;
import com.ixsatro.mobile.video.activity.base.BaseMvpView;

public interface GameLineView extends BaseMvpView{

	public void showGameLineData(GameLineEntity.RetDataBean.LineupBean lineupBean);
	public void hideGameLineData();
	public void clearHeaderView();
	public void clearFooterView();
}
