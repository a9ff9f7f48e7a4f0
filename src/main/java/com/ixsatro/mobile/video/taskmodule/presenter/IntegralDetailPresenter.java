/*
 * Pages through the user's integral detail records for a list driven by RefreshBasePresenter, and
 * separately fetches user info for the screen. loadData builds the request URL from the stored
 * user id and the inherited pageIndex. Results go to setDataList; otherwise the inherited empty or
 * error states are shown.
 */
package com.ixsatro.mobile.video.taskmodule.presenter;

import com.alvetec.http.HaHttpParams;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.IntegralDetailEntity;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.video.activity.base.RefreshBasePresenter;
import com.ixsatro.mobile.video.login.UserInfoUtils;
import com.ixsatro.mobile.video.taskmodule.listener.IntegralDetailView;

import java.util.List;

public class IntegralDetailPresenter extends RefreshBasePresenter<IntegralDetailView, IntegralDetailEntity.Data> {


    public IntegralDetailPresenter(IntegralDetailView mvpView) {
        super(mvpView);
    }

    @Override
    protected void loadData() {
        // The query string is built by hand without encoding, e.g. user id 42 on page 1 gives the
        // path followed by "?userId=42&page=1".
        String url = SSDasReq.INTEGRAL_DETAIL.getPath() + "?userId=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID) + "&page=" + pageIndex;

        try {
            SSDas.getInstance().get(url, IntegralDetailEntity.class, new SSHandler() {
                @Override
                public void onSuccess(SResp sresp) {
                    IntegralDetailEntity integralDetailEntity = (IntegralDetailEntity) sresp.getEntity();
                    // A missing or non-OK entity shows the empty state, not the error state; only
                    // onFailed or a thrown exception shows the error.
                    if (integralDetailEntity == null || !integralDetailEntity.isOK()) {
                        showEmpty();
                        return ;
                    }

                    List<IntegralDetailEntity.Data> dataList = integralDetailEntity.retData;
                    // retData is handed over unchecked, so it may be null or empty here.
                    setDataList(dataList);
                }

                @Override
                public void onFailed(EResp eresp) {
                    showError(null);
                }
            });
        } catch (Exception e) {
            showError(null);
        }
    }

    /**
     * Same request as in the center presenter: saves the user and updates the view on an OK
     * response, and ignores failures.
     */
    public void getUserInfo() {
        try {
            HaHttpParams httpParams = HaHttpParams.newParams()
                    .put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));

            SSDas.getInstance().get(SSDasReq.USER_GET, httpParams, new SSHandler() {
                @Override
                public void onSuccess(SResp sresp) {
                    UserEntity mUserEntity = (UserEntity) sresp.getEntity();
                    if (mUserEntity.isOK()) {
                        UserInfoUtils.saveUserInfo(mUserEntity, false);
                        UserEntity.RetData retData = mUserEntity.getRetData();
                        if (retData != null) {
                            if (mvpView != null) {
                                mvpView.setUserInfo(retData);
                            }
                        }
                    }
                }

                @Override
                public void onFailed(EResp eresp) {
                }
            }, true);
        } catch (Exception e) {

        }
    }
}
