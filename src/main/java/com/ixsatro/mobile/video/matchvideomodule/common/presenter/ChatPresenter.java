/*
 * Fetches a match's call result and submits lucky-draw requests over HTTP, handing parsed results
 * to the attached ChatView. getCallResult GETs the match result, picks out the host and guest
 * entries by team id and passes both scores to showResult. toLuckDraw posts the current user's id
 * and nickname with the match and chat ids, and passes an ok response to showLuckDrawInfo. Both
 * callbacks call mvpView, inherited from BasePresenter, only when it is non-null. Failures in
 * getCallResult are ignored, while toLuckDraw logs them.
 */
package com.ixsatro.mobile.video.matchvideomodule.common.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.matchvideomodule.live.answer.entity.CallResultEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.LuckDrawEntity;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;

import org.greenrobot.eventbus.EventBus;

public class ChatPresenter extends BasePresenter<ChatView> {
    /**
     * The context is used only as a guard: a destroyed context stops getCallResult's callback, and
     * a null context suppresses toLuckDraw's toast.
     */
    private Context context;
    public ChatPresenter(Context context,ChatView callView){
        super(callView);
        this.context = context;
    }

    public void getCallResult(String matchId,String hostId,String guestId){
        try{
            // The match id is substituted into the path template, and no query parameters are
            // sent.
            HttpUtils.httpGet("https://task.videoapp.example/task_api/live/calls/matches/{matchId}".replace("{matchId}", matchId), null,  new HttpUtils.RequestCallBack<CallResultEntity>() {
                @Override
                public Class getClassType() {
                    return CallResultEntity.class;
                }

                @Override
                public void onSuccess(CallResultEntity ssBaseEntity) {
                    // Stops handling when Utils.isDestroyContext reports the context as destroyed,
                    // so a closed screen is not updated.
                    if (Utils.isDestroyContext(context))return;

                    // A null response, or a null or empty retData list, reaches no view callback.
                    if(ssBaseEntity!=null&&ssBaseEntity.retData!=null&&!ssBaseEntity.retData.isEmpty()){
                        String hostScore="";
                        String guestScore="";
                        // Entries are matched by teamId, and a later duplicate overwrites an
                        // earlier one. For example, entries {A,"3"} and {B,"1"} with hostId A and
                        // guestId B give showResult(parseLong("3"), parseLong("1")). A team with
                        // no entry keeps the empty string.
                        for(CallResultEntity.Result result:ssBaseEntity.retData){
                            if (TextUtils.equals(hostId,result.teamId)){
                                hostScore = result.teamScore;
                            }else if (TextUtils.equals(guestId,result.teamId)){
                                guestScore = result.teamScore;
                            }
                        }
                        if (mvpView != null){
                            mvpView.showResult(Utils.parseLong(hostScore), Utils.parseLong(guestScore));
                        }
                    }
                }
                @Override
                public void onFailure(String error) {
                }
            });
        }catch (Exception e){}
    }

    public void toLuckDraw(String matchId, String chatId){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", SSPreference.getInstance().getUserId());
        jsonObject.put("nickName", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_NICKNAME));
        // Only the text before the first underscore is sent, so "123_2" becomes "123", and an id
        // without "_" passes unchanged.
        matchId = matchId.contains("_") ? matchId.split("_")[0] : matchId;
        jsonObject.put("matchId",matchId);
        jsonObject.put("chatId",chatId);
        JSONObject params = new JSONObject();
        params.put("params",jsonObject);
        Logcat.i("------------",jsonObject.toString());

        // The posted body is jsonObject, carrying userId, nickName, matchId and chatId.
        HttpUtils.httpPost("https://recbiz.videoapp.example/luckDraw/draw",jsonObject, new HttpUtils.RequestCallBack<LuckDrawEntity>() {
            @Override
            public void onSuccess(LuckDrawEntity successJson) {
                try {
                    // A non-ok response shows its message as a toast when the message is
                    // non-empty. Result code 20800 also posts an "active_offline" MessageEvent on
                    // the default EventBus for any subscriber to handle.
                    if (!successJson.isOk()) {
                        if (!TextUtils.isEmpty(successJson.getResMessage()) && context != null) {
                            ToastUtil.showShortToast(successJson.getResMessage());
                        }

                        if ("20800".equals(successJson.getResCode())) { // 20800   抽奖活动提前下架
                            EventBus.getDefault().post(new MessageEvent("active_offline", 0));
                        }
                    }
                    // Only ok responses reach the view.
                    if (successJson.isOk()) {
                        if (mvpView != null){
                            mvpView.showLuckDrawInfo(successJson);
                        }
                        // 抽奖成功

                    }
                } catch (Exception e) {
                    // Exceptions from the entity accessors, the toast or the view callback are
                    // printed and not rethrown.
                    e.printStackTrace();
                }
            }

            @Override
            public Class getClassType() {
                return LuckDrawEntity.class;
            }

            @Override
            public void onFailure(String error) {
                Logcat.e("ChatPresenter", "错误" + error);
            }
        });
    }

}
