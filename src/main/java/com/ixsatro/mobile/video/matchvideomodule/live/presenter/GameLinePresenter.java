/*
 * Fetches a match lineup from a caller-given URL and moves the view through its states. It shows
 * an error when offline or when the request fails, the lineup when the response holds one, and the
 * empty state otherwise. Every path clears the header view first, and each view call checks
 * mvpView for null.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.presenter;

import com.alibaba.fastjson.JSONObject;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.entity.live.GameLineEntity;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.net.HttpUtils;

public class GameLinePresenter extends BasePresenter<GameLineView>{

	public GameLinePresenter(GameLineView mvpView) {
		super(mvpView);
	}


	/**
	 * 加载阵容数据
	 */
	public void loadGameLineData(String mSourceUrl) {
		if (!RSNetUtils.isNetworkConnected(SSApplication.getInstance().getApplicationContext())) {
			if (mvpView != null){
				mvpView.clearHeaderView();
				showError();
			}
			return;
		}
		HttpUtils.httpGet(mSourceUrl, new JSONObject(), new HttpUtils.RequestCallBack<GameLineEntity>() {
			@Override
			public void onSuccess(GameLineEntity gameLineEntity) {
				// The header is cleared and the loading state hidden before choosing between data
				// and empty.
				if (mvpView != null){
					mvpView.clearHeaderView();
					mvpView.hide();
				}
				// Stays false unless the response is OK, has retData and has a non-null lineup, so
				// a missing level at any depth ends in showEmpty.
				boolean isGameLiveEntity = false;
				if (gameLineEntity.isOK() && gameLineEntity.getRetData() != null){
					GameLineEntity.RetDataBean.LineupBean lineupBean = gameLineEntity.getRetData().getLineup();
					if (lineupBean != null){
						isGameLiveEntity = true;
						if (mvpView != null){
							mvpView.showGameLineData(lineupBean);
						}
					}
				}
				if (!isGameLiveEntity){
					if (mvpView != null){
						mvpView.showEmpty();
					}
				}
			}

			@Override
			public void onFailure(String error) {
				if (mvpView != null){
					mvpView.clearHeaderView();
					showError();
				}
			}

			@Override
			public Class getClassType() {
				return GameLineEntity.class;
			}
		});
	}

	/**
	 * Shows the view's error state with a null argument.
	 */
	private void showError() {
		if (mvpView != null){
			mvpView.showError(null);
		}
	}
}
