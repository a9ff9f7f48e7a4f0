/*
 * Fetches live-list data for a match from a caller-given URL and maps the outcome onto the view.
 * It shows an error when offline or when the request fails, the whole entity when the response is
 * OK with retData, and the empty state otherwise. Header clearing comes before every outcome, and
 * each view call checks mvpView for null first.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.presenter;

import com.alibaba.fastjson.JSONObject;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.entity.live.GameLiveEntity;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.net.HttpUtils;

public class GameLivePresenter extends BasePresenter<GameLiveView> {


	public GameLivePresenter(GameLiveView mvpView) {
		super(mvpView);
	}

	/**
	 * 加载全部直播列表数据
	 */
	public void loadGameLiveData(String mSourceUrl) {

		if (!RSNetUtils.isNetworkConnected(SSApplication.getInstance().getApplicationContext())) {
			if (mvpView != null){
				mvpView.clearHeaderView();
				showError();
			}
			return;
		}
		HttpUtils.httpGet(mSourceUrl, new JSONObject(), new HttpUtils.RequestCallBack<GameLiveEntity>() {
			@Override
			public void onSuccess(GameLiveEntity gameLiveEntity) {
				if (mvpView != null){
					mvpView.clearHeaderView();
					mvpView.hide();
				}
				boolean isGameLiveEntity = false;
				// Only retData is checked here, unlike the lineup's deeper check; the whole entity
				// is handed to the view, which deals with any fields below it.
				if (gameLiveEntity.isOK()) {
					isGameLiveEntity = gameLiveEntity.getRetData() != null;
					if (isGameLiveEntity){
						if (mvpView != null){
							mvpView.showGameLiveData(gameLiveEntity);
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
				return GameLiveEntity.class;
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
