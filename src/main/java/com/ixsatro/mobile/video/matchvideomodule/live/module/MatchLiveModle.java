/*
 * Declares the data calls for the live match screen: match detail, heartbeat, same-time games,
 * stream keys, red packets, screen projection, ads, coupons and team choice. Most calls report
 * back through an OnLiveMatchInfoListener. The ad call uses its own RSLiveAdCallBack instead. No
 * call order is set here.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.module;

import android.content.Context;

import com.ixsatro.mobile.video.matchvideomodule.live.presenter.OnLiveMatchInfoListener;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.RSLiveAdCallBack;

public interface MatchLiveModle {
    void getMatchDetail(String matchId, String channelId, String page, OnLiveMatchInfoListener liveMatchInfoListener);

    void requestLiveHeart(Context context, String matchId, OnLiveMatchInfoListener liveMatchInfoListener);

    /**
     * The only member that returns a value directly instead of through a listener.
     */
    int[] getImageSize(Context context, int oldw, int oldh);

    void getSameTimeGames(String endTime, String startTime, OnLiveMatchInfoListener liveMatchInfoListener);

    void getNamiPlay(String channelId, String name, OnLiveMatchInfoListener liveMatchInfoListener);

    void getRedPackageData(String traceId, String id, String name, String type, OnLiveMatchInfoListener liveMatchInfoListener);

    void getProjectionScreenData(String matchId, String id, OnLiveMatchInfoListener liveMatchInfoListener);

    /**
     * Uses RSLiveAdCallBack, not OnLiveMatchInfoListener.
     */
    void getAQIADData(RSLiveAdCallBack liveMatchInfoListener);

    /**
     * Takes no arguments and no listener, so any result has to come back through state outside
     * this interface.
     */
    void valadateSelectTeam();

    void getCouponCount(String matchId, OnLiveMatchInfoListener liveMatchInfoListener);

    void reqCouponChangeMatch(String matchId, OnLiveMatchInfoListener liveMatchInfoListener);

    /**
     * Takes no arguments and no listener, like valadateSelectTeam.
     */
    void selectTeam();

    void getMatchAudioLiveUrlKey(String path, String id, String name, OnLiveMatchInfoListener liveMatchInfoListener);

    /**
     * The same as getMatchAudioLiveUrlKey, plus a hasAudio flag.
     */
    void getMatchLiveUrlKey(String path, String id, String name, OnLiveMatchInfoListener liveMatchInfoListener,boolean hasAudio);

    void getNamiLiveRoom(String matchId, OnLiveMatchInfoListener listener);

    void getMultiDotList(String matchId, OnLiveMatchInfoListener listener);
}
