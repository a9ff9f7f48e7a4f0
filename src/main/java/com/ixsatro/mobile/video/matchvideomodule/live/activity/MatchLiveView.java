/*
 * Callback contract that a live match screen implements so data-loading code can hand it results.
 * Most requests have a group of methods: a success method that carries the parsed entity, and an
 * error or fail method that carries a message or nothing. The groups cover ads, red packets, score
 * draws, gifts, team selection, projection to a screen, same-time games, payment information and
 * the chat room. A few methods are plain commands such as showLoading, hideLoading, initViewPager
 * or loadLiveAd. The implementer decides what each one does to the views.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.activity;

import android.view.View;

import com.ixsatro.mobile.common.entity.RedPacketEntity;
import com.ixsatro.mobile.common.entity.SSLiveHeartEntity;
import com.ixsatro.mobile.common.entity.SSSendGiftEntity;
import com.ixsatro.mobile.common.entity.wx.PayGoldTotalEntity;
import com.ixsatro.mobile.video.MultiVideoModule.AIEventEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.downloadutils.SelectTeamEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.CheckSelectTeamEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftAllEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftAvailableNumsEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.MatchChatroomEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.LiveVideoAdMessageEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.LiveVideoRedMessageEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.NamiLiveRoomEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.NamiPlayEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.PaymentInfoButtonEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.ScoreDrawStateEntity;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;

import java.util.List;

import org.json.JSONObject;

public interface MatchLiveView {
    void showLoading();
    void hideLoading();
    /**
     * Ad results come in several shapes: loadAdSuccess with the whole response, onAdDone with only
     * the ad list and loadLiveBoxAdSuccess with a single creative; loadAdFailure reports failure
     * as a string.
     */
    void loadAdSuccess(SportAdEntity sportAdEntity);
    void showOnUrlKeyFail(String data);
    void onMatchDetailError();
    void initViewPager();
    void exChageMatchSuccess();
    void exChageMatchFail(String data);
    void showRedPacket(LiveVideoRedMessageEntity redMessageEntity);
    void showAdView(LiveVideoAdMessageEntity adMessageEntity);
    void loadAdFailure(String data);
    void sendLiveHeart(SSLiveHeartEntity sslivehearentity);
    void removeLiveHeart();
    /**
     * Score draw callbacks cover state, user list and result; getScoreDrawResultSuccessV2 takes
     * the same entity type as getScoreDrawResultSuccess.
     */
    void getScoreDrawStateSuccess(ScoreDrawStateEntity scoreDrawStateEntity);
    void getScoreDrawStateError(String data);
    void getScoreDrawUserListSuccess(List<String> userList);
    void showRedResultLayout(RedPacketEntity redPacketEntity);
    /**
     * hideRedPacket and hideAdView receive the view to remove, so the caller chooses which view is
     * hidden.
     */
    void hideRedPacket(View view);
    void hideAdView(View view);
    void onNamiPlaySuccess(NamiPlayEntity.RetData data);
    void onNamiPlayFail();
    void sendGiftSuccess(SSSendGiftEntity.ActivityLuckDrawData data);
    void loadLiveAd();
    void onAdDone(List<SportAdEntity.RetDataBean.AdmBean> data);
    void scoreDrawSignUpSuccess();
    void loadLiveBoxAdSuccess(SportAdEntity.RetDataBean.AdmBean.CreativeBean creativeBean);
    void setMatchData(String matchId, String guestLogo);
    /**
     * Gift loading hands over both the extracted gift list and the full response it came from.
     */
    void onGiftDataLoadSuccess(List<GIftAllEntity.RetDataBean.GiftDtoBean> gifts, GIftAllEntity gIftresult);
    void giftSortSuccess(List<Integer> gifts);
    void giftSortError();
    void giftAvailableNumsSuccess(GIftAvailableNumsEntity gIftAvailableNumsresult);
    void giftAvailableNumsError();
    void addCallValue(int scoreDraw, String channel, String scoreDrawChannelForH5);
    void getScoreDrawResultSuccess(ScoreDrawStateEntity entity);
    void getScoreDrawResultSuccessV2(ScoreDrawStateEntity entity);
    void setAudioUrlKeyData(String audioUrlKeyData);
    void setHumanWavePersonList(List<String> personList);
    void queryMatchChatroomSuccess(MatchChatroomEntity matchChatroomEntity);


    /**
     * 展示自定义选择球队弹框
     */
    void onSelectTeam(SelectTeamEntity entity, CheckSelectTeamEntity checkSelectTeamEntity,int animId, boolean moive);


    /**
     * 取消选择球队弹框
     */
    void onUnSelectTeam(boolean dialogIsShow);

    /**
     * setting total number
     */
    void setTotal(PayGoldTotalEntity totalEntity);

    void checkSelectTeam();



    /**
     * Projection success carries the ugc id, and failure carries a message.
     */
    void onProjectionScreenSuccess(String ugcId);

    void onProjectionScreenFail(String msg);

    /**
     * Same-time games arrive with the raw org.json result next to the game id, rid and homeOrAway
     * value.
     */
    void showSameTimeGames(String gameId, String rid, int homeOrAway, JSONObject result);
    void showSameTimeGamesError();
    void handleGiftNums(String showGiftSum);

    //请求付款信息成功
    void requestPaymentInfoSuccess(PaymentInfoButtonEntity.DataDTO data);
    //请求付款信息失败
    void requestPaymentInfoFailed(String msg);
    void showCouponPrompt(int usableCouponCount);

    /**
     * Both gift-for-activity methods take the gift sum as a String, not a number.
     */
    void senfGiftForActivity(String showGiftSum);
    void senfGiftForActivityAnim(String refreshGiftSum);
    void setNamiLiveRoomData(NamiLiveRoomEntity.RetData data);
    void showMultiDotList(AIEventEntity aiEventEntity);

}
