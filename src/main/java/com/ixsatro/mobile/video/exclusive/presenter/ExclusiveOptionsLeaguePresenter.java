/*
 * Requests the focus type list once and passes either its team list or its player list to the
 * view, with the first entry flagged to show a "select type" header. mPageType is read when the
 * response arrives, so setPageType should be called before requestOptionsLeagueList.
 */
package com.ixsatro.mobile.video.exclusive.presenter;

import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveItemEntity;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveRecommendEntity;
import com.ixsatro.mobile.video.exclusive.view.iview.IExclusiveOptionsLeagueView;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;

import java.util.List;

public class ExclusiveOptionsLeaguePresenter extends BasePresenter<IExclusiveOptionsLeagueView> {


    private String mPageType;

    public ExclusiveOptionsLeaguePresenter(IExclusiveOptionsLeagueView mvpView) {
        super(mvpView);
    }

    public void requestOptionsLeagueList() {
        String url = "https://json.videoapp.example/json/recommend/focus/focus_type.json";
        HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<ExclusiveRecommendEntity>() {

            @Override
            public void onSuccess(ExclusiveRecommendEntity exclusiveReqEntity) {
                // With no view attached the response is dropped entirely, including the failure
                // path.
                if (mvpView != null) {
                    if (exclusiveReqEntity != null && exclusiveReqEntity.isOK() && exclusiveReqEntity.getRetData() != null) {
                        List<ExclusiveItemEntity> data;
                        // Type "3" selects players; "2" and every other value, including null,
                        // select teams.
                        if ("2".equals(mPageType)) {
                            data = exclusiveReqEntity.getRetData().getTeam();
                        } else if ("3".equals(mPageType)) {
                            data = exclusiveReqEntity.getRetData().getPlayer();
                        } else {
                            data = exclusiveReqEntity.getRetData().getTeam();
                        }

                        if (!CommonUtils.isListEmpty(data)) {
                            // The header is set on the first real item rather than on a newly
                            // inserted one, so the list keeps its size.
                            data.get(0).setSecondTitle(SSApplication.getInstance().getString(R.string.select_type));
                            data.get(0).setShowSecondTitle(true);
                            mvpView.onRequestOptionsLeagueSucceed(data);
                        } else {
                            mvpView.onRequestOptionsLeagueEmpty();
                        }
                    } else {
                        // Invalid responses reach the view through onFailure, carrying the
                        // server's error text or the fallback string.
                        this.onFailure(SSBaseEntity.getErrorMsg(exclusiveReqEntity, "获取联赛信息失败"));
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                if (mvpView != null) {
                    mvpView.onRequestOptionsLeagueFailed(msg);
                }
            }

            @Override
            public Class getClassType() {
                return ExclusiveRecommendEntity.class;
            }
        });
    }

    public void setPageType(String mPageType) {
        this.mPageType = mPageType;
    }
}
