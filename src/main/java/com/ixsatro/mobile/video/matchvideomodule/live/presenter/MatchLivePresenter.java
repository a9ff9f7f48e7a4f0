/*
 * Declares what a live-match presenter exposes: match details and stream URL keys, heartbeats,
 * score-draw and human-wave entries, gifts, ads, red packets, payment buttons and team selection.
 * Only getImageSize, isPreventScreenRecording and getMatchLiveExpandPresenter return a value, and
 * every other method is void, so callers get their outcomes some other way than a return. The ad
 * and red-packet methods that take a View act directly on views the caller passes in.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.presenter;

import android.content.Context;
import android.view.View;

import com.ixsatro.mobile.common.entity.match.MatchBaseInfoBean;
import com.ixsatro.mobile.video.matchvideomodule.live.module.LiveVideoAdMessageEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.LiveVideoRedMessageEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.PaymentInfoButtonEntity;

public interface MatchLivePresenter
{

    void onDestroy();

    void getMatchDetail(final String type, final String id, String clickLabel);

    void getMatchLiveUrlKey(final String liveUrl, final String liveType, final String liveMode);

    void getCouponCount(final String userId);

    void exChangeMatch(String matchId);

    void requestLiveHeart(Context context, final String matchId);

    void getProjectionScreenData(final String matchId, final String cid);

    /**
     * Returns an int array worked out from the context and the two int arguments; the array's
     * length and meaning come from the implementation.
     */
    int[] getImageSize(Context context, int match_parent, int match_parent1);

    void queryMatchChatroom(final String matchId);

    void getScoreDrawResult(final String matchId, final String type, final String text);

    /**
     * Unlike getScoreDrawResult's single text argument, the question and the selection come as
     * separate strings.
     */
    void getScoreDrawResultV2(final String matchId, final String type, final String question, final String select);

    /**
     * Same arguments as getScoreDrawResultV2 plus aleast.
     */
    void getScoreDrawResultV2ForJson(final String matchId,
                                     final String type,
                                     final String question,
                                     final String select,
                                     final String aleast);

    void getScoreDrawState(String matchId, boolean isRefresh);

    void getScoreDrawUserList(String matchId, String type);

    void scoreDrawSignUp(String matchId, String type, String question);

    void getHumanWavePersonList(String matchId);

    void requestJoinHumanWave(String matchId, String teamId, String type);

    void getMultiDotList(String matchId);

    void getNamiPlay(String matchId, String type);

    void loadGiftDatas(String matchId);

    /**
     * Every value is a string, including the count, the price and the numeric-looking ids, so any
     * parsing falls to the implementation.
     */
    void sendGift(String matchId, String giftId, String giftName, String giftNum, String giftPrice,
                  String giftIcon, String giftType, String userId, String userName, String userAvatar,
                  String roomId, String cid, String vid, String supplierId, String comboId,
                  String effectId, String extra);

    /**
     * Repeats the first overload's arguments in the same order and adds targetId and targetName at
     * the end.
     */
    void sendGift(String matchId, String giftId, String giftName, String giftNum, String giftPrice,
                  String giftIcon, String giftType, String userId, String userName, String userAvatar,
                  String roomId, String cid, String vid, String supplierId, String comboId,
                  String effectId, String extra, String targetId, String targetName);

    void giftSort(String matchId); // 礼物排行

    void giftAvailableNums(String pid); // 可用礼物数量

    void giftReport(String matchId, String vid); // 礼物特效上报

    boolean isPreventScreenRecording();

    void getSameTimeGames(String matchId, final String mCid);

    void loadAiDouCount();

    void loadDotLiveAd();

    void loadLiveAd(String matchId, String cid, String adType);

    void loadLiveBoxAd(String csort);

    void receiveAdMessaage(LiveVideoAdMessageEntity msg);

    /**
     * Takes the view to hide as an argument and does not locate it itself.
     */
    void hideImAdMessage(final View view);

    void receiveRedMessage(LiveVideoRedMessageEntity msg);

    void hideRedPacketMessage(final View view);

    void getRedPackageData(String matchid, String time, String cid, String supplierId);

    void requestPaymentButtonInfo(String matchId);

    /**
     * Takes the pressed button's DTO together with the int codes src and buttonType, a free-form
     * statistic context and the match id.
     */
    void statisticPaymentInfoClickReport(PaymentInfoButtonEntity.DataDTO.ButtonsDTO buttonsDTO,
                                         int src,
                                         int buttonType,
                                         String statisticContext,
                                         String matchId);

    void statisticPaymentInfoShowReport(String matchId, String showType);

    /**
     * Takes the ad view the timer is bound to as its argument; cancelRedTimmer does the same for
     * the red-packet layout.
     */
    void cancelAdTimmer(View mAdView);

    void cancelRedTimmer(View mRedPacketLayout);

    void selectTeam();

    /**
     * Supplies the IMatchLiveExpandView; getMatchLiveExpandPresenter hands out a
     * MatchLiveExpandPresenter, and the interface fixes no order between these two calls.
     */
    void initMatchLiveExpandPresenter(IMatchLiveExpandView liveExpandView);

    void valadateSelectTeam(String curLevel, MatchBaseInfoBean mTitleInfo, boolean isSelectTeam);

    MatchLiveExpandPresenter getMatchLiveExpandPresenter();

}
