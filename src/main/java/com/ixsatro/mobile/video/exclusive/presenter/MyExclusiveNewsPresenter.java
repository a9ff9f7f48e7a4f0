/*
 * Fetches one page of news for a focus item and reports the outcome to an IMyExclusiveNewsView.
 * getMyExclusiveNewsData checks connectivity first and, when offline, only calls showNetError
 * without sending a request. Otherwise it posts the focus id, the current user id and the page
 * number as JSON, and the callback sends an entity whose isOK is true to getMyExclusiveNewsSuccess
 * and any other outcome to getMyExclusiveNewsError. The view is kept in its own field as well as
 * being passed to the base class.
 */
package com.ixsatro.mobile.video.exclusive.presenter;

import com.alibaba.fastjson.JSONObject;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveDetailsNewsEntity;
import com.ixsatro.mobile.video.exclusive.view.iview.IMyExclusiveNewsView;
import com.ixsatro.mobile.video.net.HttpUtils;

public class MyExclusiveNewsPresenter extends BasePresenter implements IMyExclusiveNewsPresenter {

    /**
     * Typed reference to the same view handed to the base constructor, used for every callback
     * below.
     */
    private IMyExclusiveNewsView iMyExclusiveNewsView;

    public MyExclusiveNewsPresenter(IMyExclusiveNewsView mvpView) {
        super(mvpView);
        this.iMyExclusiveNewsView = mvpView;
    }

    @Override
    public void getMyExclusiveNewsData(String focusId, String currentPage) {
        // The outer catch covers failures while building or sending the request, which the view
        // sees as getMyExclusiveNewsError.
        try {
            if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                iMyExclusiveNewsView.showNetError();
                return;
            }
            String url = "https://rec.app.example/focus/queryFocusNews";
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("focusId", focusId);
            jsonParam.put("userId", SSApp.getInstance().getUserId());
            // The page number is sent as the string the caller passed, without parsing or range
            // checks.
            jsonParam.put("pageNo", currentPage);
            HttpUtils.httpPost(url, jsonParam, new HttpUtils.RequestCallBack<ExclusiveDetailsNewsEntity>() {
                @Override
                public void onSuccess(ExclusiveDetailsNewsEntity entity) {
                    // An exception here, including one thrown by the view's success handler or by
                    // a null entity, is only printed, so the view then gets neither success nor
                    // error.
                    try {
                        if (entity.isOK()) {
                            iMyExclusiveNewsView.getMyExclusiveNewsSuccess(entity);
                        } else {
                            iMyExclusiveNewsView.getMyExclusiveNewsError();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String result) {
                    Logcat.i("------------", result);
                    iMyExclusiveNewsView.getMyExclusiveNewsError();
                }

                @Override
                public Class getClassType() {
                    // Returns the class matching the callback's type parameter,
                    // ExclusiveDetailsNewsEntity.
                    return ExclusiveDetailsNewsEntity.class;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            iMyExclusiveNewsView.getMyExclusiveNewsError();
        }

    }
}
