/*
 * Loads a vote's details for the id set through setVoteId, then fetches the user's level picture
 * for the focus id in that response, and sends vote and press (dz) requests for an article.
 * requestFocusVote must follow setVoteId. On success it stores the focus id, starts the level
 * request and hands the details to the view, with the picture arriving later through
 * onRequestMyLevel. vote reports through voteDataSuccess and voteDataError, dz through dzSuccess
 * and dzError, and neither sends anything without a network connection.
 */
package com.ixsatro.mobile.video.exclusive.presenter;

import com.alibaba.fastjson.JSONObject;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.AppUrl;
import com.ixsatro.mobile.common.entity.PressEntity;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveMyLevelEntity;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveVoteDetailEntity;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveVoteEntity;
import com.ixsatro.mobile.video.exclusive.view.IVoteDetailView;
import com.ixsatro.mobile.video.net.HttpUtils;

public class VoteDetailsPresenter extends BasePresenter<IVoteDetailView> {
    private String mFocusId;
    private String mVoteId;

    private ExclusiveMyLevelModel mExclusiveMyLevelModel = new ExclusiveMyLevelModel();
    /**
     * Stays null until a level request succeeds, so getMyLevelPic returns an empty string until
     * then. A skipped or failed lookup leaves the previous value in place.
     */
    private ExclusiveMyLevelEntity.ResDataDTO mExclusiveMyLevelEntity;

    public VoteDetailsPresenter(IVoteDetailView mvpView) {
        super(mvpView);
    }

    public String getFocusId() {
        return mFocusId;
    }

    public void setFocusId(String mFocusId) {
        this.mFocusId = mFocusId;
    }
    public String getVoteId() {
        return mVoteId;
    }

    public void setVoteId(String mVoteId) {
        this.mVoteId = mVoteId;
    }

    public void requestFocusVote(){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", SSPreference.getInstance().getUserId());
        // mVoteId is sent as articleId, so setVoteId must be called before this request.
        jsonObject.put("articleId", mVoteId);
        HttpUtils.httpPost("https://recbiz.app.example/focus/queryVoteDetail", jsonObject, new HttpUtils.RequestCallBack<ExclusiveVoteDetailEntity>() {
            @Override
            public void onSuccess(ExclusiveVoteDetailEntity exclusiveShortVideoEntity) {
                if (mvpView != null) {
                    // A null entity, a not-OK status, or missing resData or data all go to
                    // onFailure with the server message or a fallback text.
                    if (null == exclusiveShortVideoEntity || !exclusiveShortVideoEntity.isOK() || null == exclusiveShortVideoEntity.getResData() || null == exclusiveShortVideoEntity.getResData().getData()) {
                        onFailure(SSBaseEntity.getErrorMsg(exclusiveShortVideoEntity, "获取投票详情失败"));
                    } else {
                        // Stored first because requestMyLevel reads mFocusId; the view is told of
                        // the vote only after the level request has been started.
                        setFocusId(exclusiveShortVideoEntity.getResData().getData().focusId);
                        requestMyLevel();
                        mvpView.onRequestVoteSucceed(exclusiveShortVideoEntity);
                    }

                }
            }

            @Override
            public void onFailure(String error) {
                if (mvpView != null)
                    mvpView.onRequestVoteFailed(error);
            }

            @Override
            public Class getClassType() {
                return ExclusiveVoteDetailEntity.class;
            }
        });

    }

    private void requestMyLevel() {
        // Focus "249" has no level lookup
        if ("249".equals(mFocusId)) return;
        mExclusiveMyLevelModel.requestMyLevel(mFocusId, new HttpUtils.RequestCallBack<ExclusiveMyLevelEntity>() {
            @Override
            public void onSuccess(ExclusiveMyLevelEntity exclusiveMyLevelEntity) {
                // mvpView is null-checked here, as in the topic presenter.
                if (mvpView == null) return;
                // Returning before this line leaves the earlier level in place, so getMyLevelPic
                // does not change while no view is attached.
                mExclusiveMyLevelEntity = exclusiveMyLevelEntity.getResData();
                mvpView.onRequestMyLevel(getMyLevelPic());
            }

            @Override
            public void onFailure(String error) {
                // Failures are only logged, and the view gets no callback.
                Logcat.i("VoteDetailsPresenter","requestMyLevel failed :" + error);
            }

            @Override
            public Class getClassType() {
                return ExclusiveMyLevelEntity.class;
            }
        });
    }

    public String getMyLevelPic() {
        return mExclusiveMyLevelEntity == null ? "" : mExclusiveMyLevelEntity.getLevelPic();
    }

    public void vote(final String articleId, final String voteItemid){
        try {
            // Without a network connection no request is made and the view is not told.
            if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext()))
                return;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("articleId", articleId);
            jsonObject.put("userId", SSApp.getInstance().getUserId());
            jsonObject.put("voteItemId", voteItemid);
            HttpUtils.httpPost("https://recbiz.app.example/focus/vote", jsonObject, new HttpUtils.RequestCallBack<ExclusiveVoteEntity>() {
                @Override
                public void onSuccess(ExclusiveVoteEntity pressEntity) {
                    // Any exception thrown while reading the response or running the view
                    // callback, including one from a null response, is printed and swallowed, and
                    // the view then gets neither callback.
                    try {
                        if (pressEntity.isOK()) {
                            mvpView.voteDataSuccess();
                        } else {
                            mvpView.voteDataError();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String error) {
                    Logcat.i("------------",error);
                    if (mvpView != null)
                        mvpView.voteDataError();
                }

                @Override
                public Class getClassType() {
                    return ExclusiveVoteEntity.class;
                }
            });
        } catch (Exception e) {
            // An exception while building or sending the request is printed and turned into
            // voteDataError.
            e.printStackTrace();
            mvpView.voteDataError();
        }
    }

    /**
     * When the network is down, this returns without any callback. Unlike the topic presenter,
     * mvpView is used without a null check in the catch block here.
     */
    public void dz(final String articleId){
        try {
            if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext()))
                return;
            // The press URL is built from the SSApp user id with fixed "app" and "A" arguments,
            // and the GET sends no extra parameters.
            HttpUtils.httpGet(AppUrl.APP_GIT_PRESS(SSApp.getInstance().getUserId(),"app","A", articleId), null, new HttpUtils.RequestCallBack<PressEntity>() {
                @Override
                public void onSuccess(PressEntity pressEntity) {
                    // With no view the response is dropped; otherwise a null or not-OK PressEntity
                    // counts as an error.
                    if (mvpView == null) return;
                    if (pressEntity != null && pressEntity.isOK()) {
                        mvpView.dzSuccess();
                    } else {
                        mvpView.dzError();
                    }
                }

                @Override
                public void onFailure(String error) {
                    if (mvpView != null)
                        mvpView.dzError();
                }

                @Override
                public Class getClassType() {
                    return PressEntity.class;
                }
            });
        } catch (Exception e) {
            // Setup exceptions are printed and reported through dzError.
            e.printStackTrace();
            mvpView.dzError();
        }
    }
}
