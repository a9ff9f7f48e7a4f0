/*
 * Loads one page of topic articles for a focus and sends a like for a single article, reporting
 * each outcome to the bound topic view. The page load posts focusId, userId and pageNo and counts
 * a reply as success only when it is OK and carries data. The like is a GET whose address AppUrl
 * builds from the user, two fixed values and the article id. Both methods check connectivity
 * first, but only the page load tells the view it is offline.
 */
package com.ixsatro.mobile.video.exclusive.presenter;

import com.alibaba.fastjson.JSONObject;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.das.AppUrl;
import com.ixsatro.mobile.common.entity.PressEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveDetailsAllEntity;
import com.ixsatro.mobile.video.exclusive.view.iview.IExclusiveTopicView;
import com.ixsatro.mobile.video.net.HttpUtils;

public class ExclusiveDetailsTopicPresenter extends BasePresenter implements IExclusiveDetailsTopicPresenter {

    /**
     * Assigned once in the constructor and used by all callbacks; neither method checks it for
     * null.
     */
    private IExclusiveTopicView mExclusiveTopicView;

    public ExclusiveDetailsTopicPresenter(IExclusiveTopicView mvpView) {
        super(mvpView);
        mExclusiveTopicView = mvpView;
    }

    @Override
    public void getExclusiveTopicData(String focusId, int pageNo) {
        try {
            if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                mExclusiveTopicView.showNetError();
                return;
            }
            JSONObject params = new JSONObject();
            params.put("focusId", focusId);
            params.put("userId", SSApp.getInstance().getUserId());
            // pageNo is passed through unchanged; this method does not check its range or decide
            // which number is the first page.
            params.put("pageNo", pageNo);

            HttpUtils.httpPost("https://api.videoapp.example/focus/queryFocusTopic", params, new HttpUtils.RequestCallBack<ExclusiveDetailsAllEntity>() {
                @Override
                public void onSuccess(ExclusiveDetailsAllEntity topicEntity) {

                    try {
                        if (topicEntity.isOK()) {
                            // A topic reply must be OK and have non-null resData to count as
                            // success. An OK reply with no data reports the same error as a
                            // rejected one.
                            if (topicEntity.getResData() != null) {
                                mExclusiveTopicView.getExclusiveTopicDataSuccess(topicEntity.getResData());
                            } else {
                                mExclusiveTopicView.getExclusiveTopicDataError();
                            }
                        } else {
                            mExclusiveTopicView.getExclusiveTopicDataError();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String msg) {
                    Logcat.i("------------", msg);
                    mExclusiveTopicView.getExclusiveTopicDataError();
                }

                @Override
                public Class getClassType() {
                    return ExclusiveDetailsAllEntity.class;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            mExclusiveTopicView.getExclusiveTopicDataError();
        }
    }

    /**
     * Sends a like for articleId. When offline it returns without any view callback; otherwise the
     * view is told dzSuccess or dzError.
     */
    @Override
    public void dz(String articleId) {
        try {
            if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                return;
            }

            // The like request has no body; AppUrl builds the whole address from the current
            // userId, the literals "app" and "A", and the article id.
            HttpUtils.httpGet(AppUrl.APP_GIT_PRESS(SSApp.getInstance().getUserId(), "app", "A", articleId), null, new HttpUtils.RequestCallBack<PressEntity>() {
                @Override
                public void onSuccess(PressEntity pressEntity) {
                    // A null entity is checked here and counted as a failure, so this callback has
                    // no try/catch around the view calls.
                    if (pressEntity != null && pressEntity.isOK()) {
                        mExclusiveTopicView.dzSuccess();
                    } else {
                        mExclusiveTopicView.dzError();
                    }
                }

                @Override
                public void onFailure(String msg) {
                    // Failures are not logged here, only reported to the view.
                    mExclusiveTopicView.dzError();
                }

                @Override
                public Class getClassType() {
                    return PressEntity.class;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            mExclusiveTopicView.dzError();
        }
    }
}
