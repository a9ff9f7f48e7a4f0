/*
 * Sends the same focus base query as the topic-vote presenter, to the same endpoint with the same
 * parameters, but tells its view only whether the query succeeded. It checks connectivity first,
 * then posts the focus id and current user id. A non-OK status, a request failure or an exception
 * while sending is routed to the view's error callback.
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
import com.ixsatro.mobile.video.worldCup.view.iview.IWorldCupView;

public class WorldCupPresenter extends BasePresenter implements ITopicVotePresenter{

    private IWorldCupView iWorldCupView;



    public WorldCupPresenter(IWorldCupView mvpView) {
        super(mvpView);
        this.iWorldCupView = mvpView;
    }

    @Override
    public void getTopicVoteData(String focusId){
        try {
            if(!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())){
                // No network means the net-error callback and no request.
                iWorldCupView.showNetError();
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
                        // The response entity is discarded; an OK status only triggers the success
                        // callback, which carries no data.
                        if(exclusiveDetailsEntity.isOK()){
                            iWorldCupView.getWorldChatDataSuccess();
                        }else{
                            iWorldCupView.getWorldChatDataError();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String s) {
                    Logcat.i("------------",s);
                    iWorldCupView.getWorldChatDataError();
                }
                @Override
                public Class getClassType() {
                    return ExclusiveDetailsEntity.class;
                }
            });
        }catch (Exception e){
            // Covers errors while building or posting the request and reports them as a data
            // error.
            e.printStackTrace();
            iWorldCupView.getWorldChatDataError();
        }
    }
}
