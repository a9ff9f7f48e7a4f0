/*
 * Loads one page of the current user's guess records and hands the list to the view.
 * getMyGuessList checks connectivity, then posts channel 1, the user id and the page number. On
 * success it passes the inner list of the parsed entity to the view. A non-OK reply, a missing
 * data object, a transport failure or an exception while sending all end in getMyGuessListError.
 */
package com.ixsatro.mobile.video.matchGuess.presenter;

import com.alibaba.fastjson.JSONObject;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.matchGuess.entity.GuessTodayInfoEntity;
import com.ixsatro.mobile.video.matchGuess.view.iview.IGuessInvolvedView;
import com.ixsatro.mobile.video.net.HttpUtils;

public class GuessInvolvedPresenter extends BasePresenter implements IGuessInvolvedPresenter{

    /**
     * The view receives the list, the list error and the offline notice.
     */
    private IGuessInvolvedView mGuessInvolvedView;

    public GuessInvolvedPresenter(IGuessInvolvedView mvpView) {
        super(mvpView);
        mGuessInvolvedView = mvpView;
    }

    @Override
    public void getMyGuessList(int pageNo) {
        try{
            if(!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext()))
            {
                // Being offline is reported through showNetError rather than the list error, so
                // the view can tell a missing connection from a failed load.
                mGuessInvolvedView.showNetError();
                return;
            }
            JSONObject params = new JSONObject();

            params.put("channel", 1);
            params.put("userId", SSApp.getInstance().getUserId());
            // pageNo is sent as given, with no range check here, so the caller decides where page
            // numbering starts.
            params.put("pageNo", pageNo);


            HttpUtils.httpPost("https://recbiz.video-app.example/dailyGuess/getMyGuessList", params, new HttpUtils.RequestCallBack<GuessTodayInfoEntity>() {
                @Override
                public void onSuccess(GuessTodayInfoEntity entity) {
                    try {
                        // A non-OK reply and an OK reply without data both lead to the same error
                        // call.
                        if(entity.isOK()){
                            if(entity.getResData() != null) {
                                // Only the inner list reaches the view, not the wrapper, and that
                                // list is not checked for null here.
                                mGuessInvolvedView.getMyGuessListSuccess(entity.getResData().getList());
                            }else {
                                mGuessInvolvedView.getMyGuessListError();
                            }
                        }else{
                            mGuessInvolvedView.getMyGuessListError();
                        }
                    }catch (Exception e){
                        // An exception here, including one thrown by the view, is only printed.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String errorMsg) {
                    Logcat.i("------------", errorMsg);
                    mGuessInvolvedView.getMyGuessListError();
                }

                @Override
                public Class getClassType() {
                    return GuessTodayInfoEntity.class;
                }
            });
        }catch (Exception e){
            // Exceptions while building or posting the request are mapped to the list error.
            e.printStackTrace();
            mGuessInvolvedView.getMyGuessListError();
        }
    }

}
