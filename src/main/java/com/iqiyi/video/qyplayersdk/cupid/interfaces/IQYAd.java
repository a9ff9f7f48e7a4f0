/*
 * Player-facing entry point of the ad module. After setup through init and the two listener
 * setters, it requests ads per PlayData and receives forwarded lifecycle, size, pip, mute and
 * config changes. It reports ad state such as duration, countdown and the current vv id.
 * getQyAdFacade hands callers a narrower IQYAdFacade.
 */
package com.iqiyi.video.qyplayersdk.cupid.interfaces;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.iqiyi.video.qyplayersdk.cupid.config.QYPlayerADConfig;
import com.iqiyi.video.qyplayersdk.model.PlayData;
import com.iqiyi.video.qyplayersdk.player.IActivityLifecycleObservable;
import com.iqiyi.video.qyplayersdk.player.IPlayStateObservable;
import com.iqiyi.video.qyplayersdk.player.IPlayerBusinessEventObservable;
import com.ixsatro.mobile.iqyplayer.async.IScheduledAsyncTask;
import com.iqiyi.video.qyplayersdk.player.PlayerDefaultListener;
import com.iqiyi.video.qyplayersdk.player.listener.IAdListener;

/**
 * qy ad类
 */

public interface IQYAd {

    /**
     * Takes what the ad module needs: the container its views go into, an async task runner,
     * observables for play state, activity lifecycle and business events, the ad config, and a
     * carousel ad flag.
     */
    void init(Context context,
              ViewGroup adContainer,
              IScheduledAsyncTask asyncTask,
              IPlayStateObservable playStateObservable,
              IActivityLifecycleObservable activityLifecycleObservable,
              IPlayerBusinessEventObservable businessEventObservable,
              QYPlayerADConfig adPlayerParams,
              boolean isCarouselAd);


    void setPlayerDefaultListener(PlayerDefaultListener playerDefaultListener);

    void setAdDefaultListener(IAdListener adDefaultListener);

    // 请求指定片源的广告
    void requestAd(PlayData playData);

    //下面这四种接口是将生命周期接口透传到cupid
    void onResume();

    void onPause();

    void onActivityStart();

    void onActivityStop();

    void release();

    void switchToPip(boolean switchToPip);

    void switchToPip(boolean pipMode, int surfaceWidth, int surfaceHeight);

    void changeVideoSize(boolean enterFullScreen, int surfaceWidth, int surfaceHeight, int from);

    void onQYPlayerConfigChanged(QYPlayerADConfig playerADConfig);

    void onSurfaceChanged(int width, int height);

    boolean isAdPlaying();

    IQYAdFacade getQyAdFacade();

    void updateAdParentContainer(ViewGroup adParentContainer);

    int getAdDuration();

    int getAdCountDown();

    int getCurrentVvId();

    PlayData getMoviePlayData();

    void setAdMute(boolean mute);

    /**
     * Takes an ad callback code and its info string, the same pair that
     * AdListenerManager.onAdsCallback forwards to listeners.
     */
    void onAdCallBack(int what, String adInfo);

    Activity getActivity();
}
