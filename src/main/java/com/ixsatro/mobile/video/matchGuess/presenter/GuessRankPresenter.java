/*
 * Fetches the guess ranking for the current user and passes the whole response data object to the
 * view. The method checks connectivity, posts channel 1 and the user id, and parses the reply as
 * GuessRankEntity. A non-OK reply, null data, a transport failure or a send-time exception goes to
 * getGuessRankListError.
 */
package com.ixsatro.mobile.video.matchGuess.presenter;

import com.alibaba.fastjson.JSONObject;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.matchGuess.entity.GuessRankEntity;
import com.ixsatro.mobile.video.matchGuess.view.iview.IGuessRankView;
import com.ixsatro.mobile.video.net.HttpUtils;

public class GuessRankPresenter extends BasePresenter implements IGuessRankPresenter{

    /**
     * The view receives the ranking data, the ranking error and the offline notice.
     */
    private IGuessRankView mGuessRankView;

    public GuessRankPresenter(IGuessRankView mvpView) {
        super(mvpView);
        mGuessRankView = mvpView;
    }

    @Override
    public void getGuessRankList(int pageNo) {
        try{
            if(!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext()))
            {
                // When offline, the view is told through showNetError and the method returns
                // before any request is built.
                mGuessRankView.showNetError();
                return;
            }
            JSONObject params = new JSONObject();

            params.put("channel", 1);
            params.put("userId", SSApp.getInstance().getUserId());


            HttpUtils.httpPost("https://recbiz.video-app.example/dailyGuess/getGuessRankList", params, new HttpUtils.RequestCallBack<GuessRankEntity>() {
                @Override
                public void onSuccess(GuessRankEntity entity) {
                    try {
                        // An OK flag alone is not enough; data must also be present before the
                        // view is called.
                        if(entity.isOK()){
                            if(entity.getResData() != null) {
                                // Unlike the guess list presenters, the full resData object is
                                // handed over rather than an inner list.
                                mGuessRankView.getGuessRankListSuccess(entity.getResData());
                            }else {
                                mGuessRankView.getGuessRankListError();
                            }
                        }else{
                            mGuessRankView.getGuessRankListError();
                        }
                    }catch (Exception e){
                        // Exceptions raised while handling the reply, the view's own included, are
                        // printed only.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String errorMsg) {
                    Logcat.i("------------", errorMsg);
                    mGuessRankView.getGuessRankListError();
                }

                @Override
                public Class getClassType() {
                    return GuessRankEntity.class;
                }
            });
        }catch (Exception e){
            // A failure while sending is reported through the same ranking error as a server
            // failure.
            e.printStackTrace();
            mGuessRankView.getGuessRankListError();
        }
    }
}
