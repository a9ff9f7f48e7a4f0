/*
 * Loads the base data for one focus id and, on success, hands the whole response entity to the
 * topic-vote view. It checks the network first, then posts the focus id and current user id to a
 * fixed endpoint. A non-OK status, a failed request or an exception while sending is turned into
 * the view's error callback.
 */
package com.ixsatro.mobile.video.worldCup.presenter;

import com.alibaba.fastjson.JSONObject;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveDetailsEntity;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.worldCup.view.iview.ITopicVoteView;

public class TopicVotePresenter extends BasePresenter implements ITopicVotePresenter{

    /**
     * The constructor's view, kept with its type so the topic-vote callbacks can be called.
     */
    private ITopicVoteView iTopicVoteView;



    public TopicVotePresenter(ITopicVoteView mvpView) {
        super(mvpView);
        this.iTopicVoteView = mvpView;
    }

    @Override
    public void getTopicVoteData(String focusId){
        try {
            if(!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())){
                // With no network the view gets the net-error callback and no request is made.
                iTopicVoteView.showNetError();
                return;
            }

            String url = "https://recbiz.media-platform.example/focus/queryFocusBase";

            JSONObject params=new JSONObject();
            params.put("focusId",focusId);
            params.put("userId", SSApp.getInstance().getUserId());

            HttpUtils.httpPost(url, params, new HttpUtils.RequestCallBack<ExclusiveDetailsEntity>() {
                @Override
                public void onSuccess(ExclusiveDetailsEntity exclusiveDetailsEntity) {
                    try {
                        // When the status is OK, the full entity, not just its data part, goes to
                        // the view.
                        if(exclusiveDetailsEntity.isOK()){
                            iTopicVoteView.getTopicVoteDataSuccess(exclusiveDetailsEntity);
                        }else{
                            iTopicVoteView.getTopicVoteDataError();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String s) {
                    Logcat.i("------------",s);
                    iTopicVoteView.getTopicVoteDataError();
                }
                @Override
                public Class getClassType() {
                    return ExclusiveDetailsEntity.class;
                }
            });
        }catch (Exception e){
            // Covers errors while building or posting the request.
            e.printStackTrace();
            iTopicVoteView.getTopicVoteDataError();
        }
    }
}
