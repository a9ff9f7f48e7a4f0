/*
 * Backs a paged view that lists focus content and lets the user vote on items and like articles.
 * Each of the three methods first checks connectivity, builds parameters that include the current
 * user id, and issues one request. It then maps the outcome onto a success or error method of the
 * view passed to the constructor. Only the list load tells the view about a missing network; vote
 * and dz return without any callback in that case.
 */
package com.ixsatro.mobile.video.worldCup.presenter;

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

public class TopicVoteAllPresenter extends BasePresenter implements ITopicVoteAllPresenter {

    /**
     * The same object as the view given to the base presenter, kept with its concrete type so the
     * list, vote and like callbacks can be called.
     */
    private IExclusiveAllView exclusiveAllView;

    public TopicVoteAllPresenter(IExclusiveAllView mvpView) {
        super(mvpView);
        this.exclusiveAllView = mvpView;
    }

    @Override
    public void getExclusiveAllData(String focusId, int pageNo, String url) {
        try {
            if(!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())){
                exclusiveAllView.showNetError();
                return;
            }

            JSONObject params=new JSONObject();
            params.put("focusId",focusId);
            params.put("userId", SSApp.getInstance().getUserId());
            params.put("pageNo", pageNo);
            params.put("pageSize", 10);

            HttpUtils.httpGet(url, params, new HttpUtils.RequestCallBack<ExclusiveDetailsAllEntity>() {
                @Override
                public void onSuccess(ExclusiveDetailsAllEntity exclusiveDetailsEntity) {
                    try {
                        // Success needs both an OK status and non-null result data; if either is
                        // missing, the view gets the error path instead.
                        if(exclusiveDetailsEntity.isOK()){
                            if(exclusiveDetailsEntity.getResData() != null){
                                exclusiveAllView.getExclusiveAllDataSuccess(exclusiveDetailsEntity.getResData());
                            }else{
                                exclusiveAllView.getExclusiveAllDataError();
                            }
                        }else{
                            exclusiveAllView.getExclusiveAllDataError();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String s) {
                    Logcat.i("------------",s);
                   exclusiveAllView.getExclusiveAllDataError();
                }
                @Override
                public Class getClassType() {
                    return ExclusiveDetailsAllEntity.class;
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            exclusiveAllView.getExclusiveAllDataError();
        }
    }

    @Override
    public void vote(String articleId, String voteItemid) {
        try {
            // Without a network the vote is dropped silently, and the view is not told.
            if(!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())){
                return;
            }

            String url = "https://recbiz.media-platform.example/focus/vote";

            JSONObject params=new JSONObject();
            params.put("articleId",articleId);
            params.put("userId", SSApp.getInstance().getUserId());
            params.put("voteItemId", voteItemid);

            // Unlike the list load, this is a POST, with a fixed endpoint and the chosen vote item
            // id.
            HttpUtils.httpPost(url, params, new HttpUtils.RequestCallBack<ExclusiveVoteEntity>() {
                @Override
                public void onSuccess(ExclusiveVoteEntity exclusiveDetailsEntity) {
                    try {
                        // Only the status is checked; the vote response body is not passed to the
                        // view.
                        if(exclusiveDetailsEntity.isOK()){
                            exclusiveAllView.voteDataSuccess();
                        }else{
                            exclusiveAllView.voteDataError();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String s) {
                    Logcat.i("------------",s);
                    exclusiveAllView.voteDataError();
                }
                @Override
                public Class getClassType() {
                    return ExclusiveVoteEntity.class;
                }
            });
        }catch (Exception e){
            // Errors while building or sending the request count as a failed vote.
            e.printStackTrace();
            exclusiveAllView.voteDataError();
        }
    }


    /**
     * 点赞
     * @param articleId
     */
    @Override
    public void dz(String articleId) {
        try {
            if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                return;
            }
            // The like request carries all its data in the URL built by AppUrl, so no parameter
            // object is passed.
            String appUrl = AppUrl.APP_GIT_PRESS(SSApp.getInstance().getUserId(), "app", "A", articleId);
            HttpUtils.httpGet(appUrl, null, new HttpUtils.RequestCallBack<PressEntity>() {
                @Override
                public void onSuccess(PressEntity pressEntity) {
                    // Here a null response counts as a like failure rather than throwing.
                    if (pressEntity == null || !pressEntity.isOK()) {
                        exclusiveAllView.dzError();
                    } else {
                        exclusiveAllView.dzSuccess();
                    }
                }

                @Override
                public void onFailure(String s) {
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
