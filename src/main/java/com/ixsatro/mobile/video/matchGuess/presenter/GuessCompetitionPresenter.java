/*
 * Sends two requests for the guess competition screen and reports each outcome to the view it was
 * built with. Both methods first check connectivity. Each then builds a fastjson parameter object
 * from the current user and the call arguments, and posts it through HttpUtils with an anonymous
 * callback whose getClassType names the entity the reply is parsed into. A reply counts as success
 * only when the entity is OK and carries data. Any other reply, a transport failure, or an
 * exception while building or posting the request goes to the matching error method on the view.
 */
package com.ixsatro.mobile.video.matchGuess.presenter;

import com.alibaba.fastjson.JSONObject;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.matchGuess.entity.BlendResultEntity;
import com.ixsatro.mobile.video.matchGuess.entity.GuessCompetitionHeaderEntity;
import com.ixsatro.mobile.video.matchGuess.view.iview.IGuessCompetitionView;
import com.ixsatro.mobile.video.net.HttpUtils;

public class GuessCompetitionPresenter extends BasePresenter implements IGuessCompetitionPresenter{

    /**
     * This is the same view given to the base constructor, held under its specific interface so
     * this screen's success and error methods can be called.
     */
    private IGuessCompetitionView guessCompetitionView;

    public GuessCompetitionPresenter(IGuessCompetitionView mvpView) {
        super(mvpView);
        guessCompetitionView = mvpView;
    }

    @Override
    public void queryTaskStatus() {
        try{
            // With no connection the view gets showNetError and no request is sent.
            if(!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext()))
            {
                guessCompetitionView.showNetError();
                return;
            }
            JSONObject params = new JSONObject();

            // The task query identifies the user under userId and sends channel 1, unlike blend,
            // which uses the uid and platform keys.
            params.put("userId", SSApp.getInstance().getUserId());
            params.put("channel", 1);
            params.put("nickName",SSPreference.getInstance().getUserName());
            params.put("avatar", SSPreference.getInstance().getUserAvatar());
            // Level flags are sent as the literal strings VIP and VIPPLUS when set, and as empty
            // strings otherwise, so both keys are always present.
            params.put("userLevel",SSPreference.getInstance().isVip()?"VIP":"");
            params.put("userLevelPlus",SSPreference.getInstance().isVipPlus() ?"VIPPLUS":"");

            HttpUtils.httpPost("https://recbiz.video-app.example/dailyGuess/queryTaskStatus", params, new HttpUtils.RequestCallBack<GuessCompetitionHeaderEntity>() {
                @Override
                public void onSuccess(GuessCompetitionHeaderEntity entity) {
                    // An exception thrown inside this callback, including one thrown by the view,
                    // is only printed, and the view gets no error call for it.
                    try {
                        // An OK reply whose data is null is treated the same as a failed reply.
                        if(entity.isOK() && entity.getResData() != null){
                            Logcat.e("queryTaskStatus", "成功");
                            guessCompetitionView.queryTaskStatusSuccess(entity.getResData());
                        }else{
                            Logcat.e("queryTaskStatus", "失败");
                            guessCompetitionView.queryTaskStatusError();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String errorMsg) {
                    Logcat.e("queryTaskStatus", errorMsg);
                    guessCompetitionView.queryTaskStatusError();
                }

                @Override
                public Class getClassType() {
                    return GuessCompetitionHeaderEntity.class;
                }
            });
        }catch (Exception e){
            // A failure while building or posting the request is reported as a task-status error,
            // the same as a server failure.
            e.printStackTrace();
            guessCompetitionView.queryTaskStatusError();
        }
    }

    /**
     *
     * @param nickname 昵称
     * @param avatar   头像
     * @param type  类型
     * @param t1   队名
     */
    @Override
    public void blend(String nickname,String avatar,int type,String t1,String t2,String t3,String t4) {
        try{
            // Unlike queryTaskStatus, an offline device returns here without calling any view
            // method, so the view gets neither blendSuccess nor blendError.
            if(!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext()))
            {
                return;
            }
            JSONObject params = new JSONObject();

            params.put("uid", SSApp.getInstance().getUserId());
            params.put("platform", 1);
            params.put("nickname", nickname);
            params.put("avatar", avatar);
            // The type and the four text slots t1 to t4 are forwarded as given, with no check on
            // their content.
            params.put("type",type);
            params.put("t1",t1);
            params.put("t2",t2);
            params.put("t3",t3);
            params.put("t4",t4);

            HttpUtils.httpPost("https://show.video-app.example/biz/common/blend", params, new HttpUtils.RequestCallBack<BlendResultEntity>() {
                @Override
                public void onSuccess(BlendResultEntity entity) {
                    try {
                        // Blend replies carry their payload in getRetData rather than getResData,
                        // and a null payload counts as failure.
                        if(entity.isOK() && entity.getRetData() != null){
                            guessCompetitionView.blendSuccess(entity.getRetData());
                        }else{
                            guessCompetitionView.blendError();
                        }
                    }catch (Exception e){
                        // This is printed only; as in queryTaskStatus, the view is not told about
                        // an exception raised while handling the reply.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String errorMsg) {
                    Logcat.i("------------", errorMsg);
                    guessCompetitionView.blendError();
                }

                @Override
                public Class getClassType() {
                    return BlendResultEntity.class;
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            // A send-time exception ends in blendError, so the view still leaves its waiting state
            // for that case.
            guessCompetitionView.blendError();
        }
    }
}
