/*
 * Callback set for live-match data requests. Most request types have a success method and a fail
 * method. Coupon count and multi-dot list have only a success method, while match detail and URL
 * key also have an error method. Match detail, URL key, audio URL key and projection screen
 * deliver raw strings, while the rest deliver parsed entities or an org.json object.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.presenter;

import com.ixsatro.mobile.common.entity.RedPacketEntity;
import com.ixsatro.mobile.common.entity.SSLiveHeartEntity;
import com.ixsatro.mobile.common.entity.UserCouponCountEntity;
import com.ixsatro.mobile.video.MultiVideoModule.AIEventEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.NamiLiveRoomEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.NamiPlayEntity;

import org.json.JSONObject;

public interface OnLiveMatchInfoListener
{
    void onMatchDetailSuccess(String json);
    void onMatchDetailFail(String msg);
    /**
     * The only error callback that carries the Exception itself.
     */
    void onMatchDetailError(Exception e);

    /**
     * The payload is a String despite its parameter name, so the receiver parses it.
     */
    void onUrlKeySuccess(String jsonObject);

    void onUrlKeyFail(String msg);

    /**
     * Takes no argument, so the cause of the error does not reach the receiver.
     */
    void onUrlKeyError();

    void onGetCouponCountSuccess(UserCouponCountEntity entity);

    void exChageMatchSuccess();

    void exChageMatchFail(String msg);

    void onLiveHeartSuccess(SSLiveHeartEntity entity);

    void onLiveHeartFail();

    void onProjectionScreenSuccess(String jsonObject);

    void onProjectionScreenFail(String msg);

    /**
     * Besides the JSON, receives the match id, a comeFrom label and a count.
     */
    void onSameTimeGamesSuccess(String matchId, String comeFrom, int num, JSONObject jsonObject);

    void onSameTimeGamesFailed();

    void onMultiDotListSuccess(AIEventEntity aiEventEntity);

    void onRedPacketSuccess(RedPacketEntity entity);

    void onRedPacketFail();

    void onAudioUrlKeySuccess(String jsonObject);

    void onAudioUrlKeyFail(String msg);

    void onNamiPlaySuccess(NamiPlayEntity.RetData retData);

    void onNamiPlayFail();

    void onNamiLiveRoomSuccess(NamiLiveRoomEntity.RetData namiLiveRoomData);

    void onNamiLiveRoomFail();
}
