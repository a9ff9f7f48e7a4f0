/*
 * Loads a topic's details for the article id set through setTopicId, then uses the focus id from
 * that response to fetch the user's level picture, and separately sends a press (dz) request for
 * an article. requestTopicDetail must run after setTopicId. On success it stores the focus id,
 * starts the level request and reports the topic to the view, while the level arrives later
 * through onRequestMyLevel. Rejected or failed topic responses go to onRequestTopicFailed, and dz
 * reports through dzSuccess and dzError.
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
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveTopicDetailEntity;
import com.ixsatro.mobile.video.exclusive.view.iview.ITopicDetailView;
import com.ixsatro.mobile.video.net.HttpUtils;

public class TopicDetailsPresenter extends BasePresenter<ITopicDetailView> {

    private String mFocusId;
    private String mTopicId;

    /**
     * Level data stays null until requestMyLevel succeeds, so getMyLevelPic returns an empty
     * string before then.
     */
    private ExclusiveMyLevelModel mExclusiveMyLevelModel = new ExclusiveMyLevelModel();
    private ExclusiveMyLevelEntity.ResDataDTO mExclusiveMyLevelEntity;

    public TopicDetailsPresenter(ITopicDetailView mvpView) {
        super(mvpView);
    }

    public String getFocusId() {
        return mFocusId;
    }

    public void setFocusId(String mFocusId) {
        this.mFocusId = mFocusId;
    }
    public String getTopicId() {
        return mTopicId;
    }

    public void setTopicId(String mTopicId) {
        this.mTopicId = mTopicId;
    }

    public void requestTopicDetail(){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", SSPreference.getInstance().getUserId());
        // mTopicId is sent as articleId, so setTopicId must be called before this request.
        jsonObject.put("articleId", mTopicId);
        HttpUtils.httpPost("https://recbiz.app.example/focus/queryTopicDetail", jsonObject, new HttpUtils.RequestCallBack<ExclusiveTopicDetailEntity>() {
            @Override
            public void onSuccess(ExclusiveTopicDetailEntity exclusiveTopicDetailEntity) {
                if (mvpView != null) {
                    // A null entity, a not-OK status, or missing resData or data all go through
                    // onFailure with the server message or a fallback text.
                    if (null == exclusiveTopicDetailEntity || !exclusiveTopicDetailEntity.isOK() || null == exclusiveTopicDetailEntity.getResData() || null == exclusiveTopicDetailEntity.getResData().getData()) {
                        onFailure(SSBaseEntity.getErrorMsg(exclusiveTopicDetailEntity, "获取话题详情失败"));
                    } else {
                        // The focus id must be stored before requestMyLevel, which reads mFocusId
                        // rather than taking it as an argument. The level request is started
                        // before the view is told of the topic, and its answer comes back through
                        // its own callback.
                        setFocusId(exclusiveTopicDetailEntity.getResData().getData().focusId);
                        requestMyLevel();
                        mvpView.onRequestTopicSucceed(exclusiveTopicDetailEntity);
                    }

                }
            }

            @Override
            public void onFailure(String error) {
                if (mvpView != null)
                    mvpView.onRequestTopicFailed(error);
            }

            @Override
            public Class getClassType() {
                return ExclusiveTopicDetailEntity.class;
            }
        });

    }
    public void dz(final String articleId){
        try {
            // Without a network connection it returns at once and the view gets no callback.
            if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext()))
                return;
            // The press URL is built from the SSApp user id, a different source from the
            // SSPreference id used for topic details, and the GET carries no extra parameters.
            HttpUtils.httpGet(AppUrl.APP_GIT_PRESS(SSApp.getInstance().getUserId(),"app","A", articleId), null, new HttpUtils.RequestCallBack<PressEntity>() {
                @Override
                public void onSuccess(PressEntity pressEntity) {
                    if (pressEntity != null && pressEntity.isOK()) {
                        if (null != mvpView)
                            mvpView.dzSuccess();
                    } else {
                        if (null != mvpView)
                            mvpView.dzError();
                    }
                }

                @Override
                public void onFailure(String error) {
                    if (null != mvpView)
                        mvpView.dzError();
                }

                @Override
                public Class getClassType() {
                    return PressEntity.class;
                }
            });
        } catch (Exception e) {
            // An exception while setting up the request is printed and reported as dzError.
            e.printStackTrace();
            if (null != mvpView)
                mvpView.dzError();
        }
    }

    private void requestMyLevel() {
        mExclusiveMyLevelModel.requestMyLevel(mFocusId, new HttpUtils.RequestCallBack<ExclusiveMyLevelEntity>() {
            @Override
            public void onSuccess(ExclusiveMyLevelEntity exclusiveMyLevelEntity) {
                // The new level replaces any earlier one before the view is handed the picture via
                // getMyLevelPic.
                mExclusiveMyLevelEntity = exclusiveMyLevelEntity.getResData();
                if (mvpView != null)
                    mvpView.onRequestMyLevel(getMyLevelPic());
            }

            @Override
            public void onFailure(String error) {
                // A failed lookup is only logged, so the view is not notified and getMyLevelPic
                // keeps returning the previous value.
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
}
