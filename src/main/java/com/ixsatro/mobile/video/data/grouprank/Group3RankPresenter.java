/*
 * Fetches rank data from a given URL and drives an IGroup3RankView through hide, showRank,
 * showEmpty or showError. With no network connection, or when starting the request throws, the
 * view goes straight to the error state. On success the view is hidden first. It then gets retData
 * if the entity is present, reports OK and has retData; otherwise it gets the empty state.
 */
package com.ixsatro.mobile.video.data.grouprank;

import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.net.HttpUtils;

public class Group3RankPresenter extends BasePresenter<IGroup3RankView> {


    public Group3RankPresenter(IGroup3RankView mvpView) {
        super(mvpView);
    }

    public void getRankData(String url) {

        if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
            showError();
        } else {
            try {
                // getClassType hands HttpUtils the Group3RankDataEntity class that onSuccess
                // receives.
                HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<Group3RankDataEntity>() {
                    @Override
                    public void onSuccess(Group3RankDataEntity dataEntity) {
                        if (mvpView != null) {
                            mvpView.hide();
                        }
                        if (dataEntity != null && dataEntity.isOK() && dataEntity.getRetData() != null) {
                            if (mvpView != null) {
                                mvpView.showRank(dataEntity.getRetData());
                            }
                        } else {
                            showEmpty();
                        }
                    }

                    @Override
                    public void onFailure(String statusCode) {
                        showError();
                    }

                    @Override
                    public Class getClassType() {
                        return Group3RankDataEntity.class;
                    }
                });
            } catch (Exception e) {
                showError();
            }

        }
    }

    /**
     * The error and empty helpers skip the call when mvpView is null. The error is reported with a
     * null argument.
     */
    private void showError() {
        if (mvpView != null) {
            mvpView.showError(null);
        }
    }

    private void showEmpty(){
        if (mvpView != null){
            mvpView.showEmpty();
        }
    }


}
