/*
 * Drives a focus page's vote tab. It loads a page of vote articles, submits a vote for one item of
 * an article, and sends a like, with each result going to one success or error method on the bound
 * vote view. Every request carries the userId current at call time. The page load and the vote are
 * JSON posts, while the like is a GET whose address AppUrl builds. All three methods check
 * connectivity, but only the page load reports being offline to the view; the other two return
 * without any callback.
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
import com.ixsatro.mobile.video.exclusive.view.iview.IExclusiveVoteView;
import com.ixsatro.mobile.video.net.HttpUtils;

public class ExclusiveDetailsVotePresenter extends BasePresenter implements IExclusiveDetailsVotePresenter {

    /**
     * Single view for every callback, assigned in the constructor and never reassigned.
     */
    private IExclusiveVoteView exclusiveVoteView;

    public ExclusiveDetailsVotePresenter(IExclusiveVoteView mvpView) {
        super(mvpView);
        exclusiveVoteView = mvpView;
    }

    @Override
    public void getExclusiveVoteData(String focusId, int pageNo) {
        try {
            if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                exclusiveVoteView.showNetError();
                return;
            }
            JSONObject params = new JSONObject();
            params.put("focusId", focusId);
            params.put("userId", SSApp.getInstance().getUserId());
            // pageNo goes to the server as given; no bounds are checked here.
            params.put("pageNo", pageNo);

            HttpUtils.httpPost("https://api.videoapp.example/focus/queryFocusVote", params, new HttpUtils.RequestCallBack<ExclusiveDetailsAllEntity>() {
                @Override
                public void onSuccess(ExclusiveDetailsAllEntity voteEntity) {

                    try {
                        // Only isOK() is checked, so an OK reply with null resData is still passed
                        // to getExclusiveVoteDataSuccess. The view then receives null, whereas the
                        // topic presenter reports an error in that case.
                        if (voteEntity.isOK()) {
                            exclusiveVoteView.getExclusiveVoteDataSuccess(voteEntity.getResData());
                        } else {
                            exclusiveVoteView.getExclusiveVoteDataError();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String msg) {
                    Logcat.i("------------", msg);
                    exclusiveVoteView.getExclusiveVoteDataError();
                }

                @Override
                public Class getClassType() {
                    return ExclusiveDetailsAllEntity.class;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            exclusiveVoteView.getExclusiveVoteDataError();
        }
    }

    /**
     * Submits one vote: articleId names the article and voteItemid the chosen item, both sent as
     * given. The reply only decides between voteDataSuccess and voteDataError; no result data
     * reaches the view.
     */
    @Override
    public void vote(String articleId, String voteItemid) {
        try {
            if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                return;
            }
            JSONObject parma = new JSONObject();
            parma.put("articleId", articleId);
            parma.put("userId", SSApp.getInstance().getUserId());
            // The key sent is spelled voteItemId, independent of the Java parameter's spelling.
            parma.put("voteItemId", voteItemid);

            HttpUtils.httpPost("https://api.videoapp.example/focus/vote", parma, new HttpUtils.RequestCallBack<ExclusiveVoteEntity>() {
                @Override
                public void onSuccess(ExclusiveVoteEntity voteEntity) {
                    try {
                        // An exception in this block, such as on a null entity, is printed and no
                        // view method is called.
                        if (voteEntity.isOK()) {
                            exclusiveVoteView.voteDataSuccess();
                        } else {
                            exclusiveVoteView.voteDataError();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String msg) {
                    Logcat.i("------------", msg);
                    // A transport failure is logged and reported the same way as a rejected vote.
                    exclusiveVoteView.voteDataError();
                }

                @Override
                public Class getClassType() {
                    return ExclusiveVoteEntity.class;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            exclusiveVoteView.voteDataError();
        }
    }

    @Override
    public void dz(String articleId) {
        try {
            if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                return;
            }
            // Same address construction as the like in the topic presenter, so for a given user
            // and article both tabs send the same request.
            HttpUtils.httpGet(AppUrl.APP_GIT_PRESS(SSApp.getInstance().getUserId(), "app", "A", articleId), null, new HttpUtils.RequestCallBack<PressEntity>() {
                @Override
                public void onSuccess(PressEntity pressEntity) {
                    // A null entity counts as a failed like rather than throwing.
                    if (pressEntity != null && pressEntity.isOK()) {
                        exclusiveVoteView.dzSuccess();
                    } else {
                        exclusiveVoteView.dzError();
                    }
                }

                @Override
                public void onFailure(String msg) {
                    // Failure is not logged here; the view only learns that the like did not go
                    // through.
                    exclusiveVoteView.dzError();
                }

                @Override
                public Class getClassType() {
                    return PressEntity.class;
                }
            });
        } catch (Exception e) {
            // Reached only if building the address or starting the request throws; the view gets
            // the same dzError as for a failed reply.
            e.printStackTrace();
            exclusiveVoteView.dzError();
        }
    }
}
