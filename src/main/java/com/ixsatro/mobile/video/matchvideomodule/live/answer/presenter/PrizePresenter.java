/*
 * Fills the placeholders in a prize-query URL, sends it as a GET through HttpUtils, and passes the
 * parsed PrizeResultEntity to the view. When registered as a lifecycle observer, it clears the
 * view on destroy so that a late response reaches no one.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.answer.presenter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.video.matchvideomodule.live.answer.entity.PrizeResultEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.answer.iview.BaseView;
import com.ixsatro.mobile.video.net.HttpUtils;

import org.apache.commons.lang3.StringUtils;

public class PrizePresenter implements LifecycleObserver {

    private BaseView mMvpView;

    public PrizePresenter(BaseView mvpView) {
        this.mMvpView = mvpView;
    }

    public void loadPrizeData(String prizeActId, String time, String token, String matchId){
        String url = "https://lot.video-platform.example/api/prize/answer/user/{userId}/actid/{actId}/matchid/{matchId}/t/{t}/token/{token}/device/app?isIqiyi=0";
        // Each placeholder is replaced with plain text. A null or empty argument becomes ""
        // through defaultIfEmpty, so a null actId yields ".../actid//matchid/...". The user id
        // comes from preferences with no such default.
        url = url.replace("{userId}", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        url = url.replace("{actId}", StringUtils.defaultIfEmpty(prizeActId,""));
        url = url.replace("{matchId}", StringUtils.defaultIfEmpty(matchId,""));
        url = url.replace("{t}", StringUtils.defaultIfEmpty(time,""));
        url = url.replace("{token}", StringUtils.defaultIfEmpty(token,""));
        HttpUtils.httpGet(url,null,new HttpUtils.RequestCallBack<PrizeResultEntity>() {
            @Override
            public Class getClassType() {
                // This tells HttpUtils which class to build the response body as.
                return PrizeResultEntity.class;
            }

            @Override
            public void onSuccess(PrizeResultEntity prizeResultEntity) {
                // The null check matters because ondestroy may clear the view before the response
                // arrives.
                if (mMvpView != null){
                    mMvpView.loadPrizeSuccess(prizeResultEntity);
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    /**
     * This runs only if the presenter has been added as an observer to a Lifecycle; otherwise the
     * view reference is never cleared.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void ondestroy() {
        mMvpView = null;
    }
}
