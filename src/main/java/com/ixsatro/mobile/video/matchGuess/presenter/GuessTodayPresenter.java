/*
 * Drives a guess screen with two calls: one loads a guess list, and the other submits the user's
 * option for one guess. Both calls check connectivity and report offline through showNetError.
 * Each then posts a fastjson object through HttpUtils and maps the parsed reply to a success or
 * error method on the view. The list call requires both an OK flag and data, while the submit call
 * requires only the OK flag.
 */
package com.ixsatro.mobile.video.matchGuess.presenter;

import com.alibaba.fastjson.JSONObject;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.matchGuess.entity.GuessResultEntity;
import com.ixsatro.mobile.video.matchGuess.entity.GuessTodayInfoEntity;
import com.ixsatro.mobile.video.matchGuess.view.iview.IGuessTodayView;
import com.ixsatro.mobile.video.net.HttpUtils;

public class GuessTodayPresenter extends BasePresenter implements IGuessTodayPresenter{

    /**
     * Both calls report to this view: the list call through the list methods and the submit call
     * through the guess methods.
     */
    private IGuessTodayView mGuessTodayView;

    public GuessTodayPresenter(IGuessTodayView mvpView) {
        super(mvpView);
        mGuessTodayView = mvpView;
    }

    @Override
    public void getTodayGuessList(int pageNo) {
        try{
            // Offline returns early after showNetError, so no list error is raised for that case.
            if(!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext()))
            {
                mGuessTodayView.showNetError();
                return;
            }
            JSONObject params = new JSONObject();

            // The list request carries only channel 1 and the user id.
            params.put("channel", 1);
            params.put("userId", SSApp.getInstance().getUserId());


            HttpUtils.httpPost("https://recbiz.video-app.example/dailyGuess/getTodayGuessList", params, new HttpUtils.RequestCallBack<GuessTodayInfoEntity>() {
                @Override
                public void onSuccess(GuessTodayInfoEntity entity) {
                    try {
                        // An OK reply with null data counts as an error, and only the inner list
                        // is passed to the view.
                        if(entity.isOK()){
                            if(entity.getResData() != null) {
                                mGuessTodayView.getTodayGuessListSuccess(entity.getResData().getList());
                            }else {
                                mGuessTodayView.getTodayGuessListError();
                            }
                        }else{
                            mGuessTodayView.getTodayGuessListError();
                        }
                    }catch (Exception e){
                        // Exceptions inside the reply handler are only printed, and the view gets
                        // no error call.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String errorMsg) {
                    Logcat.i("------------", errorMsg);
                    mGuessTodayView.getTodayGuessListError();
                }

                @Override
                public Class getClassType() {
                    return GuessTodayInfoEntity.class;
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            mGuessTodayView.getTodayGuessListError();
        }
    }

    @Override
    public void guess(int guessId, String userGuessOption) {
        try{
            if(!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext()))
            {
                // Both calls share the same offline path, so the view cannot tell which request
                // was skipped.
                mGuessTodayView.showNetError();
                return;
            }
            JSONObject params = new JSONObject();

            params.put("channel", 1);
            params.put("userId", SSApp.getInstance().getUserId());
            // The submission carries the same profile fields as the competition task query: name,
            // avatar, and the VIP flags as strings or empty strings.
            params.put("nickName",SSPreference.getInstance().getUserName());
            params.put("avatar", SSPreference.getInstance().getUserAvatar());
            params.put("userLevel",SSPreference.getInstance().isVip()?"VIP":"");
            params.put("userLevelPlus",SSPreference.getInstance().isVipPlus() ?"VIPPLUS":"");

            // guessId is sent as a number and userGuessOption as the caller's string; neither is
            // validated before sending.
            params.put("guessId", guessId);
            params.put("userGuessOption", userGuessOption);

            HttpUtils.httpPost("https://recbiz.video-app.example/dailyGuess/guess", params, new HttpUtils.RequestCallBack<GuessResultEntity>() {
                @Override
                public void onSuccess(GuessResultEntity entity) {
                    try {
                        // Only the OK flag is checked, so guessSuccess may receive null data and
                        // has to handle it.
                        if(entity.isOK()){
                            mGuessTodayView.guessSuccess(entity.getResData());
                        }else{
                            mGuessTodayView.guessError();
                        }
                    }catch (Exception e){
                        // This is printed only, so a failure while handling the reply leaves the
                        // view without a callback.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String errorMsg) {
                    Logcat.i("------------", errorMsg);
                    mGuessTodayView.guessError();
                }

                @Override
                public Class getClassType() {
                    return GuessResultEntity.class;
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            // Send-time exceptions end in guessError, the same as a rejected or failed submission.
            mGuessTodayView.guessError();
        }

    }
}
