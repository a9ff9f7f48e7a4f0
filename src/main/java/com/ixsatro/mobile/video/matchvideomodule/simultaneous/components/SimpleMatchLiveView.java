/*
 * Supplies a do-nothing implementation of the MatchLiveView callback interface: every method
 * accepts its arguments and returns at once without reading them, changing state or throwing. A
 * caller that must hand over a MatchLiveView but wants no screen updates can pass an instance of
 * this class, or subclass it and override only the callbacks it needs. Because nothing is stored,
 * the order and number of calls make no difference to it.
 */
package com.ixsatro.mobile.video.matchvideomodule.simultaneous.components;

import android.view.View;

import com.ixsatro.mobile.common.entity.RedPacketEntity;
import com.ixsatro.mobile.common.entity.SSLiveHeartEntity;
import com.ixsatro.mobile.common.entity.SSSendGiftEntity;
import com.ixsatro.mobile.common.entity.wx.PayGoldTotalEntity;
import com.ixsatro.mobile.video.MultiVideoModule.AIEventEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.MatchLiveView;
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

/**
 * Has no fields, so an instance carries no state and behaves the same whichever caller or thread
 * invokes it.
 */
public class SimpleMatchLiveView implements MatchLiveView {

    /**
     * Paired with sendLiveHeart further down; both do nothing here, so a subclass that overrides
     * only one of them acts on one side of the pair only.
     */
    @Override
    public void removeLiveHeart() {

    }

    @Override
    public void queryMatchChatroomSuccess(MatchChatroomEntity matchChatroomEntity) {

    }

    /**
     * All four arguments are ignored, so the showToast flag has no effect and a null item or check
     * entity is accepted without error.
     */
    @Override
    public void onSelectTeam(SelectTeamEntity item, CheckSelectTeamEntity checkSelectTeamEntity, int paymentType, boolean showToast) {

    }

    @Override
    public void onUnSelectTeam(boolean justShowBetWins) {

    }

    /**
     * nums is not read, so zero, negative or large counts all behave alike.
     */
    @Override
    public void showCouponPrompt(int nums) {

    }

    @Override
    public void exChageMatchSuccess() {

    }

    /**
     * The failure message is dropped, and nothing reports the failure unless a subclass overrides
     * this.
     */
    @Override
    public void exChageMatchFail(String msg) {

    }

    @Override
    public void onMatchDetailError() {

    }

    /**
     * The success and failure callbacks here both do nothing, so a null retData passes through
     * without a NullPointerException.
     */
    @Override
    public void onNamiPlaySuccess(NamiPlayEntity.RetData retData) {

    }

    @Override
    public void onNamiPlayFail() {

    }

    /**
     * None of the ids, the count or objData is read, so a null JSONObject is accepted.
     */
    @Override
    public void showSameTimeGames(String sameTimeRoomId, String sportId, int count, JSONObject objData) {

    }

    @Override
    public void showSameTimeGamesError() {

    }

    @Override
    public void showRedPacket(LiveVideoRedMessageEntity liveVideoMessageEntity) {

    }

    /**
     * The passed View is not touched, so whatever it shows stays as it is.
     */
    @Override
    public void hideRedPacket(View view) {

    }

    /**
     * showLoading and hideLoading form an open/close pair, and overriding only one leaves any
     * indicator it shows or hides unmatched by the other.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void initViewPager() {

    }

    /**
     * Neither the list nor the entity is read, so null or empty gift data is accepted.
     */
    @Override
    public void onGiftDataLoadSuccess(List<GIftAllEntity.RetDataBean.GiftDtoBean> RetData, GIftAllEntity giftTotalsList) {

    }

    @Override
    public void sendGiftSuccess(SSSendGiftEntity.ActivityLuckDrawData activityLuckDrawData) {

    }

    @Override
    public void senfGiftForActivity(String from) {

    }

    @Override
    public void senfGiftForActivityAnim(String mode) {

    }

    @Override
    public void handleGiftNums(String type) {

    }

    @Override
    public void showAdView(LiveVideoAdMessageEntity liveVideoAdMessageEntity) {

    }

    @Override
    public void hideAdView(View view) {

    }

    @Override
    public void setNamiLiveRoomData(NamiLiveRoomEntity.RetData retData) {

    }

    /**
     * The JSON text is never parsed, so malformed input raises no JSONException here.
     */
    @Override
    public void setMatchData(String jsonObject, String urlKeyStr) {

    }

    @Override
    public void addCallValue(int totalNums, String roomId, String teamId) {

    }

    @Override
    public void onProjectionScreenSuccess(String jsonObjectData) {

    }

    @Override
    public void onProjectionScreenFail(String msg) {

    }

    @Override
    public void scoreDrawSignUpSuccess() {

    }

    @Override
    public void getScoreDrawStateSuccess(ScoreDrawStateEntity scoreDrawStateEntity) {

    }

    /**
     * errorMsg is dropped, matching the other error callbacks in this class.
     */
    @Override
    public void getScoreDrawStateError(String errorMsg) {

    }

    @Override
    public void getScoreDrawUserListSuccess(List<String> userList) {

    }

    @Override
    public void getScoreDrawResultSuccess(ScoreDrawStateEntity scoreDrawStateEntity) {

    }

    @Override
    public void getScoreDrawResultSuccessV2(ScoreDrawStateEntity scoreDrawStateEntity) {

    }

    @Override
    public void checkSelectTeam() {

    }

    @Override
    public void setTotal(PayGoldTotalEntity payGoldTotalEntity) {

    }

    @Override
    public void setAudioUrlKeyData(String urlKeyStr) {

    }

    @Override
    public void loadAdSuccess(SportAdEntity sportAdEntity) {

    }

    @Override
    public void loadAdFailure(String errorMsg) {

    }

    @Override
    public void loadLiveAd() {

    }

    /**
     * admBeanList is not iterated, so a null or empty list is accepted.
     */
    @Override
    public void onAdDone(List<SportAdEntity.RetDataBean.AdmBean> admBeanList) {

    }

    @Override
    public void giftSortSuccess(List<Integer> retData) {

    }

    @Override
    public void giftSortError() {

    }

    @Override
    public void giftAvailableNumsSuccess(GIftAvailableNumsEntity gIftAvailableNumsEntity) {

    }

    @Override
    public void giftAvailableNumsError() {

    }

    @Override
    public void showOnUrlKeyFail(String msg) {

    }

    @Override
    public void showRedResultLayout(RedPacketEntity redPacketEntity) {

    }

    @Override
    public void loadLiveBoxAdSuccess(SportAdEntity.RetDataBean.AdmBean.CreativeBean item) {

    }

    @Override
    public void setHumanWavePersonList(List<String> wavePerson) {

    }

    @Override
    public void showMultiDotList(AIEventEntity localEveent) {

    }

    @Override
    public void sendLiveHeart(SSLiveHeartEntity item) {

    }

    @Override
    public void requestPaymentInfoSuccess(PaymentInfoButtonEntity.DataDTO data) {

    }

    /**
     * As with every other callback here, the failure description is discarded and the method
     * returns at once.
     */
    @Override
    public void requestPaymentInfoFailed(String desc) {

    }
}
