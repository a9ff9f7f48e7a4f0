/*
 * Backs the animated live match page: it fetches the match detail JSON, turns it into a
 * LiveUrlEntity for playback, and posts guess-entry and guess requests. Each network method checks
 * connectivity first. It then hands an anonymous HttpUtils callback that reports back through the
 * IAnimationLiveView held by the base presenter, null-checking that view on each call. A
 * MatchLiveExpandPresenter is built in the constructor and exposed through a getter. Of that
 * presenter's view callbacks, only the enter-room success is relayed to this page's view.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.cms.CommonBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.PlayInfoBean;
import com.ixsatro.mobile.common.entity.match.MatchBaseInfoBean;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.matchGuess.entity.GuessEntryInfoEntity;
import com.ixsatro.mobile.video.matchGuess.entity.GuessResultEntity;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.video.matchvideomodule.entity.ChatRoomMsgLikeEntity;
import com.ixsatro.mobile.video.matchvideomodule.entity.EnterRoomEntity;
import com.ixsatro.mobile.video.matchvideomodule.entity.MatchGoalEntity;
import com.ixsatro.mobile.video.matchvideomodule.entity.MsgReplyEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftAllEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IAnimationLiveView;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.sportAd.BannerADData;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.sportAd.TemplateADData;

import java.util.List;

public class AnimationLivePresenter extends BasePresenter<IAnimationLiveView> {
    /**
     * Created once by initMatchLiveExpandPresenter and kept for the life of this presenter;
     * callers reach it through getMatchLiveExpandPresenter.
     */
    private MatchLiveExpandPresenter mMatchLiveExpandPresenter;

    public AnimationLivePresenter(IAnimationLiveView mvpView) {
        super(mvpView);
        // Runs during construction, so the expand presenter exists before any caller can ask for
        // it.
        initMatchLiveExpandPresenter(mvpView);
    }

    /**
     * 用于分发评论点赞、播放页装饰广告等各接口请求接口
     */
    public void initMatchLiveExpandPresenter(IAnimationLiveView mvpView) {
        // The null check makes repeated calls reuse the first instance, so a view passed later is
        // ignored. The anonymous callback keeps the mvpView parameter from that first call, not
        // the base-class field.
        if (mMatchLiveExpandPresenter == null)
            mMatchLiveExpandPresenter = new MatchLiveExpandPresenter(new IMatchLiveExpandView() {
                @Override
                public void onRequestSeekbarThumbSuccess(TemplateADData adData) {
                }

                @Override
                public void downLoadAnchorGift(GIftAllEntity.RetDataBean.GiftDtoBean giftDtoBean, String s) {

                }

                @Override
                public void queryMatchGoalListSuccess(MatchGoalEntity.ResDataDTO sRawDataList) {

                }

                @Override
                public void queryMatchGoalListError(String desc) {

                }

                @Override
                public void chatRoomMsgLikeSuccess(ChatRoomMsgLikeEntity.ResDataDTO sRawDataList) {

                }

                @Override
                public void chatRoomMsgLikeError(String desc) {

                }

                @Override
                public void msgReplySuccess(MsgReplyEntity.ResDataDTO resDataDTO) {

                }

                @Override
                public void msgReplyError(String desc) {

                }

                @Override
                public void onRequestEnterRoomSucceed(EnterRoomEntity.ResDataDTO resDataDTO) {
                    // Relays the enter-room payload unchanged to the page view when one is
                    // present.
                    if (mvpView != null)
                        mvpView.onRequestEnterRoomSucceed(resDataDTO);
                }

                @Override
                public void onRequestEnterRoomFailed(String e) {

                }

                @Override
                public void handleAnchorGift() {

                }

                /**
                 * 礼物广告信息请求成功
                 * @param giftDtoBeanList
                 */
                @Override
                public void getGiftAdSuccess(List<SportAdEntity.RetDataBean.AdmBean> giftDtoBeanList) {

                }

                /**
                 * 获取礼物广告失败
                 */
                @Override
                public void getGiftAdError(String desc) {

                }

                /**
                 * banner 广告值成功后 回调
                 * @param showbanner1
                 */
                @Override
                public void getClarifyAdSuccess(BannerADData showbanner1) {

                }

                @Override
                public void getLiveAllHeaderAdSuccess(BannerADData showbanner1) {

                }

                @Override
                public void getLiveAllMiddleAdSuccess(BannerADData showbanner1) {

                }

                @Override
                public void getLiveAllGiftAdSuccess(BannerADData showbanner1) {

                }

                @Override
                public void getLiveAllUgcAdSuccess(BannerADData showbanner1) {

                }

                @Override
                public void getLiveAllAdError(String desc) {

                }
            });
    }

    /**
     * Non-null once construction finishes, because the constructor builds the instance.
     */
    public MatchLiveExpandPresenter getMatchLiveExpandPresenter() {
        return mMatchLiveExpandPresenter;
    }


    /**
     * 详情
     */
    public void getMatchDetail(String matchid) {
        // When offline, the error view is shown at once and no request is made, so the page shows
        // a failure instead of returning silently.
        if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
            if (mvpView != null)
                mvpView.showError(null);
            return;
        }

        String url = "https://json.ixsatro.com/json/matchinfo_new/app/matchinfo_%s_v5.json";
        // String.format replaces the single %s with the id exactly as given, so an id of 12345
        // becomes part of the file name, and a null id is formatted as the text null.
        url = String.format(url, matchid);
        try {
            HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<NewMatchDetailEntity>() {
                @Override
                public void onSuccess(NewMatchDetailEntity entity) {
                    // Loading is hidden on any response, before the payload is checked.
                    if (mvpView != null)
                        mvpView.hide();
                    // The detail is shown only when the entity exists, reports isOK and carries
                    // retData; any other response goes to the error view.
                    if (entity != null && entity.isOK() && entity.retData != null) {
                        if (mvpView != null)
                            mvpView.showDetail(entity.retData);
                    } else {
                        showError();
                    }
                }

                @Override
                public void onFailure(String error) {
                    // Transport failures take the same error path as a bad payload.
                    showError();
                }

                @Override
                public Class getClassType() {
                    return NewMatchDetailEntity.class;
                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown while issuing the request itself, so setup errors also
            // reach the error view instead of escaping to the caller.
            showError();
        }
    }

    /**
     * Shared error path: it passes null to showError and does nothing when the view is gone.
     */
    private void showError() {
        if (mvpView != null)
            mvpView.showError(null);
    }

    /**
     * 根据比赛详情组装播放数据
     */
    public LiveUrlEntity getLiveUrlEntity(NewMatchDetailEntity.RetDataBean dataBean) {
        //比赛基础信息
        MatchBaseInfoBean matchBaseInfo = dataBean.matchBaseInfo;
        //通用对象
        CommonBaseInfoBean commBaseInfo = dataBean.commonBaseInfo;
        //播放信息
        PlayInfoBean playInfo = dataBean.playInfo;
        //比赛标示
        String matchid = commBaseInfo.getValue();
        // Callers must pass a detail whose matchBaseInfo and commonBaseInfo are non-null, because
        // both are read without checks; playInfo and barrageInfo may be null. The match id comes
        // from commonBaseInfo.getValue, while the team, league, state and time fields are copied
        // from matchBaseInfo.
        LiveUrlEntity liveUrlEntity = new LiveUrlEntity();
        //设置比赛id
        liveUrlEntity.setMatchid(matchid);
        //设置联赛id
        liveUrlEntity.setLeagueid(matchBaseInfo.leagueId);
        //设置比赛状态
        liveUrlEntity.setState(matchBaseInfo.getStatus());
        // Both the old state and the new state value are carried, so consumers can read either
        // one.
        liveUrlEntity.setNewState(matchBaseInfo.getNewState());
        //设置主队名
        liveUrlEntity.setHomename(matchBaseInfo.homeTeamName);
        //设置客队名
        liveUrlEntity.setGuestname(matchBaseInfo.guestTeamName);
        //设置主队img
        liveUrlEntity.setHome_img(matchBaseInfo.homeTeamIcon);
        //设置客队img
        liveUrlEntity.setGuest_img(matchBaseInfo.guestTeamIcon);
        //设置是否英超
        liveUrlEntity.setIs_eng(matchBaseInfo.isEn);
        liveUrlEntity.setIs_yue(matchBaseInfo.isYue);

        //设置主队id
        liveUrlEntity.setHomeid(matchBaseInfo.homeTeamId);
        //设置客队id
        liveUrlEntity.setGuestid(matchBaseInfo.guestTeamId);

        //设置联赛类型
        liveUrlEntity.setLeague_type(matchBaseInfo.leagueType);
        //设置比赛开始时间
        liveUrlEntity.setTime_title(matchBaseInfo.startTime);
        //设置比赛qipuid
        liveUrlEntity.setField_name(matchBaseInfo.qipuid);

        //设置弹幕开关
        liveUrlEntity.setGuid1(playInfo != null && !TextUtils.isEmpty(playInfo.chartId)
                ? (dataBean.barrageInfo != null ? dataBean.barrageInfo.isOpen : "") : "0");
        // guid1, the barrage switch set just above, is "0" when there is no playInfo or its
        // chartId is empty. Otherwise it takes barrageInfo.isOpen, or "" when barrageInfo is null.
        // For example, chartId "c1" with isOpen "1" gives "1", and a null playInfo gives "0".
        return liveUrlEntity;
    }


    /**
     * 获取直播比赛猜一猜入口信息
     */
    public void getGuessInfoForLive(String matchId) {
        // Unlike getMatchDetail, going offline here returns silently with no error shown.
        if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
            return;
        }

        try {
            String url = "https://recbiz.ixsatro.com/dailyGuess/getGuessInfoForLive";

            // Built as a fastjson JSONObject holding the match id, channel 1 and the signed-in
            // user's id, then passed to httpPost.
            JSONObject requestJson = new JSONObject();
            requestJson.put("matchId", matchId);
            requestJson.put("channel", 1);
            requestJson.put("userId", SSApp.getInstance().getUserId());


            HttpUtils.httpPost(url, requestJson, new HttpUtils.RequestCallBack<GuessEntryInfoEntity>() {
                @Override
                public void onSuccess(GuessEntryInfoEntity entity) {
                    // A successful response hides loading; failures and exceptions thrown while
                    // sending leave the view untouched.
                    if (mvpView != null)
                        mvpView.hide();
                }

                @Override
                public void onFailure(String error) {
                }

                @Override
                public Class getClassType() {
                    return GuessEntryInfoEntity.class;
                }
            });

        } catch (Exception e) {
        }


    }


    /**
     * 竞猜
     *
     * @param userGuessOption 用户竞猜选项
     */
    public void guess(int guessId, String userGuessOption) {
        // The whole body, including the connectivity check, sits inside one try, so any exception
        // while building or sending is printed rather than thrown to the caller.
        try {
            // When offline, the guess is dropped silently.
            if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) return;

            String url = "https://recbiz.ixsatro.com/dailyGuess/guess";

            // Profile fields come from preferences and the user id from the app singleton, all
            // read at call time, so the latest login is used.
            JSONObject requestJson = new JSONObject();
            requestJson.put("channel", 1);
            requestJson.put("userId", SSApp.getInstance().getUserId());
            requestJson.put("nickName", SSPreference.getInstance().getUserName());
            requestJson.put("avatar", SSPreference.getInstance().getUserAvatar());
            // Membership is sent as two independent strings: a VIP who is not VIP-plus sends
            // userLevel "VIP" and userLevelPlus "", and a user with neither status sends two empty
            // strings.
            requestJson.put("userLevel", SSPreference.getInstance().isVip() ? "VIP" : "");
            requestJson.put("userLevelPlus", SSPreference.getInstance().isVipPlus() ? "VIPPLUS" : "");
            requestJson.put("guessId", guessId);
            requestJson.put("userGuessOption", userGuessOption);


            // Neither callback touches the view; failures are only logged at info level.
            HttpUtils.httpPost(url, requestJson, new HttpUtils.RequestCallBack<GuessResultEntity>() {
                @Override
                public void onSuccess(GuessResultEntity entity) {
                    try {
                        entity.isOK();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String error) {
                    Logcat.i("------------", error);
                }

                @Override
                public Class getClassType() {
                    return GuessResultEntity.class;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
