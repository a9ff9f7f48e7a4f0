/*
 * Loads intelligence data for a match screen from a caller-supplied address and drives a
 * GameIntelligenceView. When offline, it reports an error without making a request. On a response,
 * it first clears the header and hides loading, then shows the data when the entity reports OK and
 * the empty page otherwise. On a failed request, it clears the header and shows an error.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.presenter;

import com.alibaba.fastjson.JSONObject;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.entity.live.GameIntelligenceEntity;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.net.HttpUtils;

public class GameIntelligencePresenter extends BasePresenter<GameIntelligenceView> {


    public GameIntelligencePresenter(GameIntelligenceView mvpView) {
        super(mvpView);
    }

    public void loadGameIntelligenceData(String url) {
        if (!RSNetUtils.isNetworkConnected(SSApplication.getInstance().getApplicationContext())) {
            if (mvpView != null) {
                showError();
            }
            return;
        }

        HttpUtils.httpGet(url, new JSONObject(), new HttpUtils.RequestCallBack<GameIntelligenceEntity>() {
            @Override
            public void onSuccess(GameIntelligenceEntity model) {
                if (mvpView != null) {
                    mvpView.clearHeaderView();
                    mvpView.hide();
                }

                //无数据时显示空页面
                if (model != null && model.isOK()) {
                    // A null model and one that fails isOK both end on showEmpty, not showError.
                    if (mvpView != null)
                        mvpView.showData(model);
                } else {
                    if (mvpView != null)
                        mvpView.showEmpty();
                }
            }

            @Override
            public void onFailure(String error) {
                showError();
            }

            @Override
            public Class getClassType() {
                return GameIntelligenceEntity.class;
            }
        });

    }

    /**
     * Shared by the offline path and the failed-request path; it clears the header before showing
     * the error, and does nothing when the view is gone.
     */
    private void showError() {
        if (mvpView != null) {
            mvpView.clearHeaderView();
            mvpView.showError(null);
        }
    }
}
