/*
 * Presenter for a focus item's "all" tab: it loads a page of entries, sends a vote for an article
 * option, and likes an article. Each outcome goes to the IExclusiveAllView it was built with. Each
 * request first checks connectivity, then posts or gets through HttpUtils with the current user
 * id, and maps the reply to a success or error callback on the view. Exceptions thrown while
 * building or sending a request are printed and reported as that action's error.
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
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveVoteEntity;
import com.ixsatro.mobile.video.exclusive.view.iview.IExclusiveAllView;
import com.ixsatro.mobile.video.net.HttpUtils;

/**
 * Extends the raw BasePresenter, so it keeps its own typed view reference for the calls below.
 */
public class ExclusiveDetailsAllPresenter extends BasePresenter implements IExclusiveDetailsAllPresenter {

    /**
     * The same object passed to the base class, typed here to reach the IExclusiveAllView methods.
     */
    private IExclusiveAllView exclusiveAllView;

    public ExclusiveDetailsAllPresenter(IExclusiveAllView mvpView) {
        super(mvpView);
        this.exclusiveAllView = mvpView;
    }


    /**
     * 专栏详情-全部接口
     *
     * @param focusId
     * @param pageNo
     */
    @Override
    public void getExclusiveAllData(String focusId, int pageNo) {
        try {
            // Only this action reports being offline; vote and dz return silently with no
            // callback.
            if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                exclusiveAllView.showNetError();
                return;
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("focusId", focusId);
            jsonObject.put("userId", SSApp.getInstance().getUserId());
            jsonObject.put("pageNo", pageNo);

            HttpUtils.httpPost("https://api.example/focus/queryFocusAll", jsonObject, new HttpUtils.RequestCallBack<ExclusiveDetailsAllEntity>() {
                @Override
                public void onSuccess(ExclusiveDetailsAllEntity response) {
                    try {
                        if (response.isOK()) {
                            // An OK reply with a null or empty list goes to the same error
                            // callback as a failed request.
                            if (response.getResData() == null || response.getResData().isEmpty()) {
                                exclusiveAllView.getExclusiveAllDataError();
                            } else {
                                exclusiveAllView.getExclusiveAllDataSuccess(response.getResData());
                            }
                        } else {
                            exclusiveAllView.getExclusiveAllDataError();
                        }
                    } catch (Exception e) {
                        // Exceptions here, including one from a null response, are only printed;
                        // the view gets no callback.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String error) {
                    Logcat.i("------------", error);
                    exclusiveAllView.getExclusiveAllDataError();
                }

                @Override
                public Class getClassType() {
                    return ExclusiveDetailsAllEntity.class;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // A failure before the request goes out, such as while building the body, ends in the
            // same error callback as a failed reply.
            exclusiveAllView.getExclusiveAllDataError();
        }
    }

    /**
     * 专栏详情-全部接口-投票接口
     *
     * @param articleId  文章id
     * @param voteItemid 投票选项id
     */
    @Override
    public void vote(String articleId, String voteItemid) {
        try {

            if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                // Offline means no request and no view callback, so the vote UI stays as it is.
                return;
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("articleId", articleId);
            jsonObject.put("userId", SSApp.getInstance().getUserId());
            jsonObject.put("voteItemId", voteItemid);

            HttpUtils.httpPost("https://api.example/focus/vote", jsonObject, new HttpUtils.RequestCallBack<ExclusiveVoteEntity>() {
                @Override
                public void onSuccess(ExclusiveVoteEntity response) {
                    try {

                        // Only the reply's OK flag decides the result; no payload is read.
                        if (response.isOK()) {
                            exclusiveAllView.voteDataSuccess();
                        } else {
                            exclusiveAllView.voteDataError();
                        }
                    } catch (Exception e) {
                        // Exceptions here, including one from a null response, are printed only.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String error) {
                    Logcat.i("------------", error);
                    exclusiveAllView.voteDataError();
                }

                @Override
                public Class getClassType() {
                    return ExclusiveVoteEntity.class;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            exclusiveAllView.voteDataError();
        }
    }

    /**
     * 文章点赞
     */
    @Override
    public void dz(String newsId) {
        try {
            if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                return;
            }

            // The like is a GET whose URL AppUrl builds from the user id, fixed values and the
            // article id; no body is sent.
            HttpUtils.httpGet(AppUrl.APP_GIT_PRESS(SSApp.getInstance().getUserId(), "app", "A", newsId), null,
                    new HttpUtils.RequestCallBack<PressEntity>() {
                        @Override
                        public void onSuccess(PressEntity entity) {
                            // Unlike the other two callbacks, this one checks for a null entity
                            // and treats it as an error.
                            if (entity != null && entity.isOK()) {
                                exclusiveAllView.dzSuccess();
                            } else {
                                exclusiveAllView.dzError();
                            }
                        }

                        @Override
                        public void onFailure(String errorMsg) {

                            exclusiveAllView.dzError();
                        }

                        @Override
                        public Class getClassType() {
                            return PressEntity.class;
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            exclusiveAllView.dzError();
        }
    }
}
