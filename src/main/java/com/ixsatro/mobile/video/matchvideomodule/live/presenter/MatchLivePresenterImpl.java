/*
 * Drives a live-match screen: it passes view requests to a MatchLiveModle or makes HTTP calls
 * itself, and turns the replies into calls on a MatchLiveView. Loading a match is the most
 * coordinated path. getMatchDetail resets a set of flags and starts the detail and live-room
 * configuration requests together, and the callbacks hold the urlKey and room configuration in
 * pending fields until both have arrived, then push them to the view in one setMatchData. Gift
 * lists are copied from a global entity and cut down to gifts whose animation file exists on disk
 * before they reach the view. Other requests cover ads, gift sending, a score-draw lottery,
 * payment buttons with analytics events, and human-wave lists and sign-up; the cached payment data
 * and the score-draw end flag are the state those later calls share.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.presenter;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.device.RSDeviceUtil;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.RedPacketEntity;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.entity.SSLiveHeartEntity;
import com.ixsatro.mobile.common.entity.SSSendGiftEntity;
import com.ixsatro.mobile.common.entity.UserCouponCountEntity;
import com.ixsatro.mobile.common.entity.match.MatchBaseInfoBean;
import com.ixsatro.mobile.common.entity.wx.PayGoldTotalEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.MultiVideoModule.AIEventEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.config.Config;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.MatchLiveView;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.downloadutils.SelectTeamEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.CheckSelectTeamEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftAllEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftAvailableNumsEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftSortEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.MatchChatroomEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.HumanWavePersonListEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.HumanWaveSignUpEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.LiveVideoAdMessageEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.LiveVideoRedMessageEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.MatchLiveModle;
import com.ixsatro.mobile.video.matchvideomodule.live.module.MatchLiveModleImpl;
import com.ixsatro.mobile.video.matchvideomodule.live.module.NamiLiveRoomEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.NamiPlayEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.PaymentInfoButtonEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.ScoreDrawSignUpEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.ScoreDrawStateEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.ScoreDrawUserListEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.SignUpUserEntity;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the model's result listener and ad callback. The model requests made here pass this
 * instance and get their results back through the on* methods below, apart from getImageSize,
 * which returns its value directly.
 */
public class MatchLivePresenterImpl implements MatchLivePresenter,OnLiveMatchInfoListener,RSLiveAdCallBack {

    private static final String TAG = "MatchLivePresenterImpl";
    /**
     * Assigned only in the constructor; it is null-checked only in getNamiPlay and loadDotLiveAd.
     */
    MatchLiveModle matchLiveModle;
    /**
     * The view that receives results; onDestroy does not clear it, so callbacks that arrive later
     * can still reach it.
     */
    MatchLiveView matchLiveView;
    /**
     * Raw match-detail response stored by onMatchDetailSuccess and read when setMatchData is sent.
     * resetMatchEmitFlags does not clear it, so it keeps the last successful detail across rounds,
     * and the urlKey failure paths test it for emptiness.
     */
    String matchDetailStr;
    /**
     * Nulled in onDestroy; the gift-send and chatroom callbacks check it before showing a toast,
     * so those toasts stop after destroy.
     */
    Context mcontext;
    /**
     * Given to the model's constructor and passed again with every urlKey request.
     */
    private boolean isDelayLiving;
    /**
     * Created by initMatchLiveExpandPresenter and null until that runs.
     */
    private MatchLiveExpandPresenter mMatchLiveExpandPresenter;

    /**
     * Written only by getScoreDrawResult's callbacks: true when the reply says is_end is "1", and
     * also on any non-OK reply or request failure.
     */
    private boolean isScoreDrawEnd = false;
    /**
     * Button data cached by requestPaymentButtonInfo and set to null after a failed or empty
     * reply; statisticPaymentInfoShowReport sends nothing while it is null.
     */
    private PaymentInfoButtonEntity.DataDTO mPaymentInfoButtonDto;

    public MatchLivePresenterImpl(MatchLiveView matchLiveView, Context context,boolean isDelayLiving){
        this.mcontext = context;
        this.matchLiveView = matchLiveView;
        this.isDelayLiving = isDelayLiving;
        // The delay flag is fixed for the model at construction, so a different delay mode needs a
        // new presenter.
        matchLiveModle = new MatchLiveModleImpl(isDelayLiving);
    }

    @Override
    public void initMatchLiveExpandPresenter(IMatchLiveExpandView iMatchLiveExpandView) {
        // Only the first call creates the expand presenter; a later call with another view is
        // ignored and the first view stays attached.
        if(mMatchLiveExpandPresenter == null){
            mMatchLiveExpandPresenter = new MatchLiveExpandPresenter(iMatchLiveExpandView);
        }
    }

    @Override
    public MatchLiveExpandPresenter getMatchLiveExpandPresenter() {
        // Returns null if initMatchLiveExpandPresenter has not been called yet.
        return mMatchLiveExpandPresenter;
    }

    @Override
    public void getMatchDetail(String userid, String matchid,String defRoom) {
        // 开始获取数据时先清零上一轮残留的状态
        resetMatchEmitFlags();
        // Set after the reset so that this round owns the pending emit; whichever of the urlKey
        // and live-room callbacks arrives last triggers setMatchData.
        waitingMatchEmit = true;
        matchLiveView.showLoading();
        // On success the result is only stored (onMatchDetailSuccess). A failure or error cancels
        // the pending emit and hides the loading view.
        matchLiveModle.getMatchDetail(userid, matchid,defRoom, this);
        // 并行获取纳米云配置
        matchLiveModle.getNamiLiveRoom(matchid, this);
    }

    // waitingMatchEmit = true 表示刚调了 getMatchDetail，等这一趟请求的回调收敛
    private boolean waitingMatchEmit = false; // 是否有待决的 setMatchData 意图
    /**
     * Set only by markUrlKeyReady and cleared by each reset, so a urlKey result from before
     * getMatchDetail does not count toward the new round.
     */
    private boolean urlKeyReady     = false; // urlKey 请求已收敛
    /**
     * Becomes true on success and on failure, so a failed configuration request never blocks the
     * emit.
     */
    private boolean namiReady       = false; // namiLiveRoom 请求已结束（成功/失败都算）

    // 最近一次 urlKey 结果（emit 时读最终值）
    private String pendingUrlKey;

    // 最近一次 namiLiveRoom 结果（emit 时读最终值）
    private NamiLiveRoomEntity.RetData pendingNamiData;

    /**
     * Clears the round state. pendingNamiData is nulled so that one round's configuration cannot
     * carry over into the next setMatchData.
     */
    private void resetMatchEmitFlags() {
        waitingMatchEmit = false;
        urlKeyReady      = false;
        namiReady        = false;
        pendingUrlKey    = null;
        pendingNamiData  = null;
    }

    /**
     * 当 urlKey 和 namiLiveRoom 都返回后，统一发送 setMatchData；
     * 每次 getMatchDetail 之后只发送一次。
     */
    private void tryEmitSetMatchData() {
        // All three must hold. Example: the configuration arrives first (namiReady true,
        // urlKeyReady false) and nothing happens; when the urlKey arrives, all three are true and
        // the emit runs.
        if (waitingMatchEmit && urlKeyReady && namiReady) {
            // Cleared before the view calls, so a repeated callback in the same round cannot emit
            // a second time.
            waitingMatchEmit = false;
            matchLiveView.hideLoading();
            // The configuration goes to the view before setMatchData, so the view already holds
            // it, possibly null, when the match data arrives.
            matchLiveView.setNamiLiveRoomData(pendingNamiData);
            matchLiveView.setMatchData(matchDetailStr, pendingUrlKey != null ? pendingUrlKey : "");
        }
    }

    /**
     * Shared end point for urlKey success and for urlKey failures that still have detail data.
     */
    private void markUrlKeyReady(String urlKey) {
        urlKeyReady = true;
        // A null key becomes "", so setMatchData never receives a null key from this path.
        pendingUrlKey = urlKey != null ? urlKey : "";
        // During a pending round the key is only held here, and the emit also waits for the
        // configuration callback.
        if (waitingMatchEmit) {
            tryEmitSetMatchData();
        } else {
            // 非 getMatchDetail 发起的 urlKey 请求，直接刷新数据
            matchLiveView.hideLoading();
            // Uses whatever matchDetailStr holds at this moment, which may come from an earlier
            // round, or be null if no detail has succeeded yet.
            matchLiveView.setMatchData(matchDetailStr, pendingUrlKey);
        }
    }

    @Override
    public void getMatchLiveUrlKey(String userid,String matchid, String defRoom) {
        // The result comes back through onUrlKeySuccess, onUrlKeyFail or onUrlKeyError. When no
        // getMatchDetail round is pending, it refreshes the view directly.
        matchLiveModle.getMatchLiveUrlKey(userid,matchid,defRoom,this,isDelayLiving);
    }

    @Override
    public void getProjectionScreenData(String userid, String matchid) {
        matchLiveModle.getProjectionScreenData(userid,matchid,this);
    }

    @Override
    public void requestLiveHeart(Context context, String matchId) {
        // The reply is forwarded to sendLiveHeart on success; on failure the view is told to
        // removeLiveHeart.
        matchLiveModle.requestLiveHeart(context,matchId,this);
    }

    @Override
    public void getMultiDotList(String matchId) {
        matchLiveModle.getMultiDotList(matchId,this);
    }

    @Override
    public void onMatchDetailSuccess(String result) {
        // Stores the detail without telling the view; the view sees it only when setMatchData is
        // sent, which also needs the urlKey and configuration callbacks.
        matchDetailStr = result;
    }

    @Override
    public void onMatchDetailFail(String result) {
        // Ends the pending round, so later urlKey or configuration callbacks no longer emit
        // together; a later urlKey result then takes the direct-refresh branch in markUrlKeyReady.
        waitingMatchEmit = false;
        matchLiveView.hideLoading();
        matchLiveView.onMatchDetailError();
        ToastUtil.showShortToast(R.string.live_reqesut_fail);
    }

    @Override
    public void onMatchDetailError(Exception error) {
        // Unlike onMatchDetailFail, this does not call the view's onMatchDetailError, and only a
        // timeout shows a toast; other exceptions just end the loading state.
        waitingMatchEmit = false;
        matchLiveView.hideLoading();
        if (error instanceof TimeoutException) {
            ToastUtil.showShortToast(R.string.live_reqesut_outtime);
        }
    }

    @Override
    public void onProjectionScreenSuccess(String result) {
        matchLiveView.onProjectionScreenSuccess(result);
    }

    @Override
    public void onProjectionScreenFail(String result) {
        matchLiveView.onProjectionScreenFail(result);
    }

    @Override
    public void onUrlKeySuccess(String result) {
        markUrlKeyReady(result);
    }

    @Override
    public void onUrlKeyFail(String result) {
        // 已拿到比赛详情时，仍以空 urlKey 发送数据
        if (!TextUtils.isEmpty(matchDetailStr)) {
            // During a pending round this still waits for the configuration callback; without one
            // it refreshes the view straight away with an empty key.
            markUrlKeyReady("");   // emit：urlKey=""
        } else {
            // 比赛详情为空，本路不再 emit
            waitingMatchEmit = false;
            // Loading is hidden even if the configuration request is still running; its later
            // callback finds waitingMatchEmit false and only stores its result.
            matchLiveView.hideLoading();
        }
        // urlKey 失败仍需给用户提示
        matchLiveView.showOnUrlKeyFail(result);
    }

    /**
     * Same fallback as onUrlKeyFail, except that the view is not told through showOnUrlKeyFail.
     */
    @Override
    public void onUrlKeyError() {
        // 同 onUrlKeyFail 的失败处理：有 matchData 就 emit
        if (!TextUtils.isEmpty(matchDetailStr)) {
            markUrlKeyReady("");
        } else {
            waitingMatchEmit = false;
            matchLiveView.hideLoading();
        }
    }

    @Override
    public void onNamiLiveRoomSuccess(NamiLiveRoomEntity.RetData retData) {
        // Marked before the content check, so even an empty reply counts as arrived.
        namiReady = true;
        // 空壳数据（无 streamer 且无 config / 无 listType）一律当 null 传给 View
        if (retData != null
                && (retData.hasStreamer() || (retData.getConfig() != null && !TextUtils.isEmpty(retData.getListType())))) {
            // Example: a reply with no streamer but a config and a non-empty listType is kept; one
            // with a config, an empty listType and no streamer becomes null.
            pendingNamiData = retData;
        } else {
            pendingNamiData = null;
        }
        // Outside a pending round the value stays in pendingNamiData only until the next
        // getMatchDetail resets it, and nothing sends it to the view.
        if (waitingMatchEmit) {
            tryEmitSetMatchData();
        }
    }

    @Override
    public void onNamiLiveRoomFail() {
        // 纳米云配置非必需，失败时当作 null 继续
        namiReady = true;
        pendingNamiData = null;
        // A failure counts as arrival with no data, so the round can still complete on the urlKey
        // side.
        if (waitingMatchEmit) {
            tryEmitSetMatchData();
        }
    }

    @Override
    public void getNamiPlay(String matchId, String roomId) {
        // Skipped without a model; the result then returns through onNamiPlaySuccess or
        // onNamiPlayFail.
        if (matchLiveModle != null) {
            matchLiveModle.getNamiPlay(matchId, roomId, this);
        }
    }

    @Override
    public void onNamiPlaySuccess(NamiPlayEntity.RetData data) {
        if (matchLiveView != null) {
            matchLiveView.onNamiPlaySuccess(data);
        }
    }

    @Override
    public void onNamiPlayFail() {
        if (matchLiveView != null) {
            matchLiveView.onNamiPlayFail();
        }
    }

    @Override
    public void onAudioUrlKeySuccess(String result) {
        matchLiveView.setAudioUrlKeyData(result);
    }

    @Override
    public void onAudioUrlKeyFail(String result) {
        // A failure sends an empty string instead of skipping the call, so the view always hears
        // back.
        matchLiveView.setAudioUrlKeyData("");
    }

    @Override
    public void onLiveHeartSuccess(SSLiveHeartEntity entity) {
        matchLiveView.sendLiveHeart(entity);
    }

    @Override
    public void onLiveHeartFail() {
        // A failed heartbeat tells the view to remove its heartbeat instead of retrying here.
        matchLiveView.removeLiveHeart();
    }

    //红包弹幕
    @Override
    public void getRedPackageData(String matchid, String atcid, String token, String time) {
        // A result is shown through showRedResultLayout; a failure reaches onRedPacketFail, which
        // does nothing.
        matchLiveModle.getRedPackageData(matchid,atcid,token,time,this);
    }

    @Override
    public void onRedPacketSuccess(RedPacketEntity entity) {
        matchLiveView.showRedResultLayout(entity);
    }

    @Override
    public void onRedPacketFail() {

    }

    @Override
    public void receiveRedMessage(final LiveVideoRedMessageEntity redPacketEntity) {
        // Displays the incoming message; hiding is scheduled separately through
        // hideRedPacketMessage with the view that shows it.
        matchLiveView.showRedPacket(redPacketEntity);
    }

    //隐藏红包
    @Override
    public void hideRedPacketMessage(final View v) {
        // A null view does nothing. Otherwise the view's tag must be a LiveVideoRedMessageEntity,
        // because it is cast without a check.
        if (v==null){
            return;
        }
        LiveVideoRedMessageEntity redPacketEntity = (LiveVideoRedMessageEntity)v.getTag();
        // The duration is in seconds and is turned into milliseconds for the timer.
        int duration = redPacketEntity.getDuration();
        Logcat.e(TAG, "延迟显示时长----" + duration);
        // Example: a duration of 5 gives a 5000 ms timer that ticks once a second. The product is
        // an int, so a duration above 2147483 seconds overflows; zero or a negative value finishes
        // at once.
        CountDownTimer countDownTimer = new CountDownTimer(duration*1000, 1000) {//第一个参数是总时间，第二个是每一份的时间
            @Override
            public void onTick(long millisUntilFinished) {
                Logcat.e(TAG, "红包结束倒计时时间----" + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                // After hiding, the timer stored on the entity is cancelled. That is this timer
                // unless a newer one has been stored since.
                matchLiveView.hideRedPacket(v);
                Logcat.e(TAG, "红包结束----onfinish");
                if (redPacketEntity.getHideTimer()!=null){
                    redPacketEntity.getHideTimer().cancel();
                }
            }
        };
        countDownTimer.start();
        // Stored on the entity so that onFinish and cancelRedTimmer can reach it through the
        // view's tag. Calling this twice for one view replaces the stored timer while the first
        // one keeps running and still hides the view.
        redPacketEntity.setHideTimer(countDownTimer);
    }

    //取消红包计时器
    @Override
    public void cancelRedTimmer(View v) {
        if (v != null) {
            // Expects hideRedPacketMessage to have stored a timer on this entity already, because
            // getHideTimer is used without a null check.
            LiveVideoRedMessageEntity redPacketEntity = (LiveVideoRedMessageEntity) v.getTag();
            redPacketEntity.getHideTimer().cancel();
        }
    }

    //兑换卡
    @Override
    public void getCouponCount(String matchId) {
        // The count comes back through onGetCouponCountSuccess and is shown as a coupon prompt.
        matchLiveModle.getCouponCount(matchId,this);
    }

    //兑换场次
    @Override
    public void exChangeMatch(String matchId) {
        // The outcome comes back through exChageMatchSuccess or exChageMatchFail, which both pass
        // straight through to the view.
        matchLiveModle.reqCouponChangeMatch(matchId,this);
    }

    @Override
    public void selectTeam() {

    }

    @Override
    public void onGetCouponCountSuccess(UserCouponCountEntity entity) {
        // A null entity or retData shows no prompt at all.
        if (entity != null && entity.getRetData() != null) {
            matchLiveView.showCouponPrompt(entity.getRetData().getCount());
        }
    }

    @Override
    public void exChageMatchSuccess() {
        matchLiveView.exChageMatchSuccess();
    }

    @Override
    public void exChageMatchFail(String msg) {
        matchLiveView.exChageMatchFail(msg);
    }

    @Override
    public void getSameTimeGames(String jsonURL, String matchid) {
    }

    @Override
    public void onSameTimeGamesFailed() {
        // Only the failure is passed on; the matching request and success methods do nothing here.
        matchLiveView.showSameTimeGamesError();
    }

    @Override
    public void onSameTimeGamesSuccess(String url, String match_type, int count, org.json.JSONObject jsonObject) {
    }

    @Override
    public void onMultiDotListSuccess(AIEventEntity entity) {
        // Forwards the multi-dot reply requested by getMultiDotList without changing it.
        matchLiveView.showMultiDotList(entity);
    }

    @Override
    public void receiveAdMessaage(LiveVideoAdMessageEntity liveVideoAdMessageEntity) {
        // Displays the ad message; hiding is scheduled separately through hideImAdMessage.
        matchLiveView.showAdView(liveVideoAdMessageEntity);
    }

    @Override
    public void hideImAdMessage(View v) {
        if (v == null) {
            return;
        }
        // Same timer scheme as hideRedPacketMessage, with the view's tag cast to
        // LiveVideoAdMessageEntity without a check.
        LiveVideoAdMessageEntity adEntity = (LiveVideoAdMessageEntity)v.getTag();
        int duration = adEntity.getDuration();
        Logcat.e(TAG, "广告显示时长----" + duration);
        // Example: a duration of 8 gives an 8000 ms timer with one log tick per second; the int
        // product overflows above 2147483 seconds.
        CountDownTimer countDownTimer = new CountDownTimer(duration*1000, 1000) {//第一个参数是总时间，第二个是每一份的时间
            @Override
            public void onTick(long millisUntilFinished) {
                Logcat.e(TAG, "广告结束倒计时时间----" + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                matchLiveView.hideAdView(v);
                Logcat.e(TAG, "广告结束----onfinish");
                if (adEntity.getHideTimer()!=null){
                    adEntity.getHideTimer().cancel();
                }
            }
        };
        countDownTimer.start();
        // Kept on the entity for cancelAdTimmer; a second call for the same view replaces it while
        // the earlier timer keeps running.
        adEntity.setHideTimer(countDownTimer);
    }

    @Override
    public void cancelAdTimmer(View v) {
        if (v != null) {
            LiveVideoAdMessageEntity adEntity = (LiveVideoAdMessageEntity) v.getTag();
            // Expects hideImAdMessage to have stored a timer on this entity first.
            adEntity.getHideTimer().cancel();
        }
    }

    @Override
    public int[] getImageSize(Context context, int width, int height) {
        // Computed by the model synchronously, not through a callback.
        return matchLiveModle.getImageSize(context,width,height);
    }

    @Override
    public void onDestroy() {
        // Releases only the context and the expand presenter. The view and model references stay,
        // so pending HTTP callbacks that check only matchLiveView can still call it.
        mcontext = null;
        if(mMatchLiveExpandPresenter != null){
            mMatchLiveExpandPresenter.destroy();
        }
    }

    @Override
    public void loadLiveAd(String match_id, String tab, String play_status) {
        // Preroll placement for the given tab with a fixed "2"; the extra "f" entry carries
        // play_status.
        Map<String, String> requestParam = SportAdUtils.generateParams("preroll", match_id, tab, "2");
        requestParam.put("f", play_status);
        SportAdUtils.reqSportAd(requestParam, new SportAdUtils.ADCallBack<SportAdEntity>() {
            @Override
            public void onGetADSuccess(SportAdEntity result) {
               // A null, non-OK or data-less reply goes through the same failure callback with a
               // fixed message, so the view hears of it once through loadAdFailure.
               if(result == null || !result.isOK() || result.getRetData() == null){
                   onGetADFailure("广告获取错误");
               }else{
                   if(matchLiveView != null){
                       matchLiveView.loadAdSuccess(result);
                   }
               }
            }

            @Override
            public void onGetADFailure(String msg) {
                if(matchLiveView != null){
                    matchLiveView.loadAdFailure(msg);
                }
            }
        });
    }

    @Override
    public boolean isPreventScreenRecording() {
        return mMatchLiveExpandPresenter.isPreventScreenRecording();
    }

    @Override
    public void loadLiveBoxAd(String matchId) {
        // Livebox placement with tab "0" and no "f" entry.
        Map<String, String> requestParam = SportAdUtils.generateParams("livebox", matchId, "0", "2");
        SportAdUtils.reqSportAd(requestParam, new SportAdUtils.ADCallBack<SportAdEntity>() {
            @Override
            public void onGetADSuccess(SportAdEntity result) {
                if (result == null || !result.isOK() || result.getRetData() == null) {
                    return;
                }
                // Nothing reaches the view unless the reply holds a non-empty adm list; only index
                // 0 of that list is used.
                if (result.getRetData () == null || result.getRetData().getAdm() == null || result.getRetData().getAdm().isEmpty()) {
                    return;
                }
                SportAdEntity.RetDataBean.AdmBean item_ad = result.getRetData().getAdm().get(0);
                if (item_ad == null || item_ad.getCreative() == null) {
                    return;
                }
                SportAdEntity.RetDataBean.AdmBean.CreativeBean creative = item_ad.getCreative();
                Logcat.d("MatchLivePresenterImpl","广告=获取广告数据为="+ item_ad.getCreative().getImg());
                // The first ad's creative must also have a non-empty image, or the ad is dropped
                // without notice.
                if (creative.getImg() == null || creative.getImg().isEmpty()) {
                    return;
                }
                // The duration comes from retData and is copied onto the creative, because the
                // creative is all the view receives.
                creative.setDuration(result.getRetData().getDuration());

                if(matchLiveView != null){
                    matchLiveView.loadLiveBoxAdSuccess(item_ad.getCreative());
                }
            }

            @Override
            public void onGetADFailure(String msg) {
            }
        });
    }

    @Override
    public void loadDotLiveAd() {
        if (matchLiveModle != null) {
            // The reply returns through onAdDone, because this presenter is the ad callback passed
            // here.
            matchLiveModle.getAQIADData(this);
        }
    }

    @Override
    public void onAdDone(List<SportAdEntity.RetDataBean.AdmBean> admLists) {
        // A null or empty list is dropped without telling the view.
        if (admLists!= null && admLists.size() > 0) {
            if (matchLiveView != null) {
                matchLiveView.onAdDone(admLists);
            }
        }
    }

    @Override
    public void valadateSelectTeam(String matchId, MatchBaseInfoBean matchBaseInfoBean, boolean showDialog) {
        String url = "https://task.service.example/task_api/live/teamSupport/check";
        // The user id from SSPreference and the matchId are appended as the query string.
        String params = "userId=" + SSPreference.getInstance().getUserId()+"&matchId="+matchId;
        url += "?" + params;
        HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<CheckSelectTeamEntity>() {
            @Override
            public void onSuccess(CheckSelectTeamEntity entity) {
                // A non-OK reply does nothing, and onFailure only logs, so the view hears back
                // only on an OK reply.
                if (entity.isOK()) {
                    if (entity.getRetData().isCheckTeam()) {
                        if (matchLiveView != null) {
                            String teamId = entity.getRetData().getTeamId();
                            SelectTeamEntity teamEntiy = new SelectTeamEntity();
                            teamEntiy.setMatchId(matchId);
                            // Any team id other than the home team's, null included, is treated as
                            // the guest team. Example: home id "12" with a reply of "34" fills the
                            // guest fields.
                            if (TextUtils.equals(teamId, matchBaseInfoBean.homeTeamId)) {
                                teamEntiy.setTeamTeamId(matchBaseInfoBean.homeTeamId);
                                teamEntiy.setTeamName(matchBaseInfoBean.homeTeamName);
                                teamEntiy.setTeamIcon(matchBaseInfoBean.homeTeamIcon);
                            } else {
                                teamEntiy.setTeamTeamId(matchBaseInfoBean.guestTeamId);
                                teamEntiy.setTeamName(matchBaseInfoBean.guestTeamName);
                                teamEntiy.setTeamIcon(matchBaseInfoBean.guestTeamIcon);
                            }
                            // On this path the last two arguments are always 0 and true.
                            matchLiveView.onSelectTeam(teamEntiy,entity, 0,true);
                        }
                    } else {
                        // The unselected case reaches the view only when showDialog is true.
                        if (matchLiveView != null && showDialog) {
                            matchLiveView.onUnSelectTeam(true);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                Logcat.e("----------",msg);
            }

            @Override
            public Class getClassType() {
                return CheckSelectTeamEntity.class;
            }
        });
    }



    @Override
    public void loadGiftDatas(String matchId) {
        try {
            // Without a global gift entity or its retData, nothing is loaded and the view gets no
            // callback.
            if (SSApplication.mGiftAllEntity == null || SSApplication.mGiftAllEntity.getRetData() == null) {
                return;
            }
            GIftAllEntity bean = null;
            Gson gson = new Gson();
            // A Gson round trip builds a separate GIftAllEntity, whose retData receives the
            // filtered lists. The lists also come from the copy, so the global entity's lists
            // are left untouched.
            String mGiftAllEntityStr = gson.toJson(SSApplication.mGiftAllEntity);
            bean = gson.fromJson(mGiftAllEntityStr, GIftAllEntity.class);
            // The copy's own lists are passed, so the filtered results are written back into that
            // same copy.
            onLoadGiftDone(bean,bean.getRetData().getGiftDto(),bean.getRetData().getGiftFreeDto(), bean.getRetData().getGiftVipDto(), bean.getRetData().getGiftPatrolDto());
        } catch (Exception e) {
            e.printStackTrace();
            // If anything in the try block throws, including inside onLoadGiftDone, the global
            // entity itself is filtered and its lists are overwritten in place.
            if (SSApplication.mGiftAllEntity == null || SSApplication.mGiftAllEntity.getRetData() == null) {
                return;
            }
            onLoadGiftDone(SSApplication.mGiftAllEntity,SSApplication.mGiftAllEntity.getRetData().getGiftDto(),SSApplication.mGiftAllEntity.getRetData().getGiftFreeDto(), SSApplication.mGiftAllEntity.getRetData().getGiftVipDto(), SSApplication.mGiftAllEntity.getRetData().getGiftPatrolDto());
        }
    }

    /**
     * 加载礼物数据成功，过滤掉本地没有动画文件的礼物
     * @param mGiftAllEntity   礼物数据
     * @param newGiftDtos       普通礼物
     * @param newGiftFreeDto    限免礼物
     * @param newGiftVipDto     会员礼物
     * @param giftPatrolDto     巡礼礼物
     */
    private void onLoadGiftDone(GIftAllEntity mGiftAllEntity, List<GIftAllEntity.RetDataBean.GiftDtoBean> newGiftDtos, List<GIftAllEntity.RetDataBean.GiftDtoBean> newGiftFreeDto, List<GIftAllEntity.RetDataBean.GiftDtoBean> newGiftVipDto, List<GIftAllEntity.RetDataBean.GiftDtoBean> giftPatrolDto) {

        // Only a null regular list stops the method. A null VIP, free or patrol list throws inside
        // its own try block, is logged and stays null.
        if (newGiftDtos == null) {
            return;
        }

        try {
            // Keeps only gifts whose mp4 path is non-empty and whose file exists. Removal goes
            // through the iterator, so the list can shrink while it is being walked.
            Iterator<GIftAllEntity.RetDataBean.GiftDtoBean> iterator = newGiftDtos.iterator();
            while (iterator.hasNext()) {
                String path = Config.VapGiftPathConfig.getGiftDataMp4Path(iterator.next().getId());

                // 检查路径是否为空
                if (TextUtils.isEmpty(path)) {
                    // 路径为空，移除当前元素
                    iterator.remove();
                } else {
                    // 检查文件是否真的存在
                    File file = new File(path);
                    if (!file.exists()) {
                        iterator.remove();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logcat.e("gldj过滤道具","普通 e="+e.toString());
        }


        try {
            // Same filter applied to the VIP list.
            Iterator<GIftAllEntity.RetDataBean.GiftDtoBean> iterator = newGiftVipDto.iterator();
            while (iterator.hasNext()) {
                String path = Config.VapGiftPathConfig.getGiftDataMp4Path(iterator.next().getId());

                // 检查路径是否为空
                if (TextUtils.isEmpty(path)) {
                    // 路径为空，移除当前元素
                    iterator.remove();
                } else {
                    // 检查文件是否真的存在
                    File file = new File(path);
                    if (!file.exists()) {
                        iterator.remove();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logcat.e("gldj过滤道具","会员 e="+e.toString());
        }

        try {
            // Same filter applied to the limited-free list.
            Iterator<GIftAllEntity.RetDataBean.GiftDtoBean> iterator = newGiftFreeDto.iterator();
            while (iterator.hasNext()) {
                String path = Config.VapGiftPathConfig.getGiftDataMp4Path(iterator.next().getId());

                // 检查路径是否为空
                if (TextUtils.isEmpty(path)) {
                    // 路径为空，移除当前元素
                    iterator.remove();
                } else {
                    // 检查文件是否真的存在
                    File file = new File(path);
                    if (!file.exists()) {
                        iterator.remove();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logcat.e("gldj过滤道具","限免 e="+e.toString());
        }

        try {
            // Same filter applied to the patrol list.
            Iterator<GIftAllEntity.RetDataBean.GiftDtoBean> iterator = giftPatrolDto.iterator();
            while (iterator.hasNext()) {
                String path = Config.VapGiftPathConfig.getGiftDataMp4Path(iterator.next().getId());

                // 检查路径是否为空
                if (TextUtils.isEmpty(path)) {
                    // 路径为空，移除当前元素
                    iterator.remove();
                } else {
                    // 检查文件是否真的存在
                    File file = new File(path);
                    if (!file.exists()) {
                        iterator.remove();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logcat.e("gldj过滤道具","巡礼 e="+e.toString());
        }

        // 合并普通礼物和巡礼礼物列表
        List<GIftAllEntity.RetDataBean.GiftDtoBean> combinedGiftList = new ArrayList<>();
        // Example: regular [A, B] and patrol [C], where B's file is missing, give [A, C]. The VIP
        // and free lists are not merged in.
        if (!CommonUtils.isListEmpty(newGiftDtos)) {
            combinedGiftList.addAll(newGiftDtos);
        }
        if (!CommonUtils.isListEmpty(giftPatrolDto)) {
            combinedGiftList.addAll(giftPatrolDto);
        }

        // The entity's regular list is replaced by the merged one; the patrol list stays on the
        // entity in its filtered form.
        mGiftAllEntity.getRetData().setGiftDto(combinedGiftList);
        mGiftAllEntity.getRetData().setGiftVipDto(newGiftVipDto);
        mGiftAllEntity.getRetData().setGiftFreeDto(newGiftFreeDto);

        if (matchLiveView != null) {
            // The view gets the merged list and the whole entity carrying the filtered VIP and
            // free lists.
            matchLiveView.onGiftDataLoadSuccess(combinedGiftList,mGiftAllEntity);
        }

    }

    @Override
    public void loadAiDouCount() {
        final String url = "https://task.service.example/task_api/score/getTotal?userId={userId}&type={type}";
        // The placeholders are filled with the stored user id and a fixed type "2".
        final String realUrl = url.replace("{userId}", SSPreference.getInstance().getUserId())
                .replace("{type}", "2");
        HttpUtils.httpGet(realUrl, null, new HttpUtils.RequestCallBack<PayGoldTotalEntity>() {

            @Override
            public void onSuccess(PayGoldTotalEntity baseEntity) {
               if (matchLiveView != null) {
                   // The reply is passed on without an OK check; a failure is silent.
                   matchLiveView.setTotal(baseEntity);
               }
            }

            @Override
            public Class getClassType() {
                return PayGoldTotalEntity.class;
            }

            @Override
            public void onFailure(String errorMsg) {
            }
        });
    }

    @Override
    public void sendGift(String matchId,String tagetID, String giftId, String chartId, String sendMsg, String sendNums, String sendType, String senderId, String camp, String previewImage, String targetName, String avatar,String targetImg,String nickName, String userLevelPlus,
                         String userLevel, String showSize ) {
        // Delegates with an empty jumpTabName and useMode "0".
        sendGift( matchId,tagetID, giftId,  chartId,  sendMsg,  sendNums,  sendType,  senderId,   camp,  previewImage,targetName,avatar,targetImg,nickName,userLevelPlus,userLevel,  showSize,"","0");
    }

    @Override
    public void sendGift(String matchId,String tagetID, String giftId, String chartId, String sendMsg, String sendNums, String sendType, String senderId, String camp, String previewImage, String targetName, String avatar,String targetImg,String nickName, String userLevelPlus,
                         String userLevel, String showSize,String jumpTabName ,String useMode) {
        // 构建基础 JSON 对象（params 节点外层）
        JSONObject root = new JSONObject();
        JSONObject paramsNode = new JSONObject();
        // Builds a flat fastjson object from the arguments, plus the stored user id.
        paramsNode.put("userId",SSPreference.getInstance().getUserId());
        paramsNode.put("matchId", matchId);
        paramsNode.put("targetId", tagetID);
        paramsNode.put("giftId", giftId);
        paramsNode.put("chartId", chartId);
        paramsNode.put("sendMsgContent", sendMsg);
        paramsNode.put("sendNums", sendNums);
        paramsNode.put("sendType", sendType);
        paramsNode.put("showSize", showSize);
        paramsNode.put("senderId", senderId);
        paramsNode.put("camp", camp);
        paramsNode.put("previewImage", previewImage);
        paramsNode.put("targetName", targetName);
        paramsNode.put("targetImg", targetImg);
        paramsNode.put("avatar", avatar);
        paramsNode.put("nickName", nickName);
        paramsNode.put("userLevelPlus", userLevelPlus);
        paramsNode.put("userLevel", userLevel);

        // isPkg is read from the live IM manager singleton at send time.
        String IsPkg = TencentLiveIMManager.getInstance().getIsPkg();
        paramsNode.put("isPkg",IsPkg);


        root.put("params", paramsNode);
        Logcat.i("------------",paramsNode.toString());


        String url =  "https://biz.service.example/luckDraw/sendGift";

        if (matchLiveView != null) {
            // Called before the POST is sent, so the view updates its gift count whatever the
            // server answers.
            matchLiveView.handleGiftNums(giftId);
        }

        // paramsNode is the body that gets posted.
        HttpUtils.httpPost(url, paramsNode, new HttpUtils.RequestCallBack<SSSendGiftEntity>() {
            @Override
            public void onSuccess(SSSendGiftEntity sendGiftEntity) {
                try {
                    if (!sendGiftEntity.isOK()) {
                        // A toast needs a non-empty message and a live context, and is skipped for
                        // resCode "118".
                        if (!TextUtils.isEmpty(sendGiftEntity.getResMessage()) && mcontext != null) {
                            if (!"118".equals(sendGiftEntity.getResCode())) {
                                ToastUtil.showShortToast(sendGiftEntity.getResMessage());
                            }
                        }

                        // resCode "131" also hands jumpTabName back to the view; this check runs
                        // independently of the toast.
                        if ("131".equals(sendGiftEntity.getResCode())) {
                            if (matchLiveView != null) {
                                matchLiveView.senfGiftForActivity(jumpTabName);
                            }
                        }
                    }
                    if (sendGiftEntity.isOK()) {
                        if (matchLiveView != null) {
                            // sendNums is parsed to an int for addCallValue, with an empty string
                            // as the second argument.
                            matchLiveView.addCallValue(Utils.parseInt(sendNums),"",tagetID);
                            matchLiveView.sendGiftSuccess(sendGiftEntity.getResData());

                            matchLiveView.senfGiftForActivityAnim(useMode);

                        }
                    }
                } catch (Exception e) {
                    // Exceptions from the view calls are caught and only printed.
                    e.printStackTrace();
                }
            }

            @Override
            public Class getClassType() {
                return SSSendGiftEntity.class;
            }

            @Override
            public void onFailure(String errorMsg) {
                // Transport failures are only logged, and handleGiftNums has already run.
                Logcat.e("MatchLivePresenterImpl", "错误" + errorMsg);
            }
        });


    }

    @Override
    public void queryMatchChatroom(String matchId) {
        // 构建基础 JSON 对象（params 节点外层）
        JSONObject root = new JSONObject();
        JSONObject paramsNode = new JSONObject();
        paramsNode.put("userId",SSPreference.getInstance().getUserId());
        paramsNode.put("matchId", matchId);
        // The device id is the UUID held by RSDeviceUtil.
        paramsNode.put("deviceId",  RSDeviceUtil.shared().UUID);

        root.put("params", paramsNode);
        Logcat.i("------------",paramsNode.toString());


        String url =  "https://biz.service.example/luckDraw/queryMatchChatroom";

        HttpUtils.httpPost(url, paramsNode, new HttpUtils.RequestCallBack<MatchChatroomEntity>() {
            @Override
            public void onSuccess(MatchChatroomEntity matchChatroomEntity) {
                try {
                    // Uses isOk on this entity. The toast follows the same rule as sendGift,
                    // without the "118" exception.
                    if (!matchChatroomEntity.isOk()) {
                        if (!TextUtils.isEmpty(matchChatroomEntity.getResMessage()) && mcontext != null) {
                            ToastUtil.showShortToast(matchChatroomEntity.getResMessage());
                        }
                    }
                    if (matchChatroomEntity.isOk()) {
                        if (matchLiveView != null) {
                            matchLiveView.queryMatchChatroomSuccess(matchChatroomEntity);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public Class getClassType() {
                return MatchChatroomEntity.class;
            }

            @Override
            public void onFailure(String errorMsg) {
                Logcat.e("MatchLivePresenterImpl", "错误" + errorMsg);
            }
        });
    }

    @Override
    public void giftSort(String matchId) {
        try {
            String url = "https://task.service.example/task_api/live/version/match/sort";
            // The result goes to giftSortSuccess; a non-OK reply and a transport failure both map
            // to giftSortError.
            String params = "matchId=" + matchId+"&userId="+ SSPreference.getInstance().getUserId();
            url += "?" + params;

            HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<GIftSortEntity>() {
                @Override
                public void onSuccess(GIftSortEntity gIftSortEntity) {
                    if (gIftSortEntity.isOK()) {
                        if (matchLiveView != null) {
                            matchLiveView.giftSortSuccess(gIftSortEntity.getRetData());
                        }
                    } else {
                        if (matchLiveView != null) {
                            matchLiveView.giftSortError();
                        }
                    }
                }

                @Override
                public void onFailure(String error) {
                    if (matchLiveView != null) {
                        matchLiveView.giftSortError();
                    }
                }

                @Override
                public Class getClassType() {
                    return GIftSortEntity.class;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void giftAvailableNums(String matchId) {
        try {
            String url = "https://task.service.example/task_api/live/frees/nums";
            String params = "userId="+ SSPreference.getInstance().getUserId()+"&matchId="+matchId;
            url += "?" + params;

            HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<GIftAvailableNumsEntity>() {
                @Override
                public void onSuccess(GIftAvailableNumsEntity gIftAvailableNumsEntity) {
                    if (gIftAvailableNumsEntity.isOK()) {
                        if (matchLiveView != null) {
                            // An OK reply without retData is also reported as an error.
                            if (gIftAvailableNumsEntity.getRetData() != null) {
                                matchLiveView.giftAvailableNumsSuccess(gIftAvailableNumsEntity);
                            } else {
                                matchLiveView.giftAvailableNumsError();
                            }
                        }
                    } else {
                        if (matchLiveView != null) {
                            matchLiveView.giftAvailableNumsError();
                        }
                    }
                }

                @Override
                public void onFailure(String error) {
                    if (matchLiveView != null) {
                        matchLiveView.giftAvailableNumsError();
                    }
                }

                @Override
                public Class getClassType() {
                    return GIftAvailableNumsEntity.class;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void giftReport(String matchId, String giftId) {
        try {
            String url = "https://task.service.example/task_api/live/frees/report";
            String params = "userId="+ SSPreference.getInstance().getUserId()+"&matchId="+matchId+"&giftId="+giftId;
            url += "?" + params;

            HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<SSBaseEntity>() {
                @Override
                public void onSuccess(SSBaseEntity entity) {
                    // The reply is ignored; only a failure is logged.
                    entity.isOK();
                }
                @Override
                public void onFailure(String error) {
                    Logcat.e("MatchLivePresenterImpl", "错误" + error);
                }

                @Override
                public Class getClassType() {
                    return SSBaseEntity.class;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestPaymentButtonInfo(String matchId) {
        JSONObject paramsNode = new JSONObject();
        paramsNode.put("matchId", matchId);
        paramsNode.put("userId",SSPreference.getInstance().getUserId());
        // device "3" and pb "1" are fixed values sent with the GET request.
        paramsNode.put("device","3");
        paramsNode.put("pb","1");
        Logcat.i("------------",paramsNode.toString());

        String url =  "https://pay.service.example/api/popup/base/info";
        HttpUtils.httpGet(url, paramsNode, new HttpUtils.RequestCallBack<PaymentInfoButtonEntity>() {
            @Override
            public void onSuccess(PaymentInfoButtonEntity entity) {
                // An empty button list counts as a failure, and the cache is cleared.
                if (entity == null || !entity.isSuccess() || entity.getData() == null || CommonUtils.isListEmpty(entity.getData().getButtons())) {
                    mPaymentInfoButtonDto = null;
                    matchLiveView.requestPaymentInfoFailed("数据异常");
                } else {
                    // Cached for the show report, which reads the buttons and volumeNums later.
                    mPaymentInfoButtonDto = entity.getData();
                    if (matchLiveView != null) {
                        matchLiveView.requestPaymentInfoSuccess(mPaymentInfoButtonDto);
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                mPaymentInfoButtonDto = null;
                if (matchLiveView != null) {
                    matchLiveView.requestPaymentInfoFailed(error);
                }
            }

            @Override
            public Class getClassType() {
                return PaymentInfoButtonEntity.class;
            }
        });
    }

    @Override
    public void statisticPaymentInfoShowReport(String trySeeMatch, String campaignId) {
        // Does nothing until requestPaymentButtonInfo has cached buttons.
        if (mPaymentInfoButtonDto == null || mPaymentInfoButtonDto.getButtons() == null) {
            return;
        }
        // volumeNums comes from the cached reply here, whereas the click report takes it from the
        // caller.
        int volumeNums = mPaymentInfoButtonDto.getVolumeNums();
        // 用户状态 1-游客
        int userType = getUserType(trySeeMatch, volumeNums);

        buildPaymentInfoShowReport(mPaymentInfoButtonDto.getButtons(),userType,campaignId);
    }

    @Override
    public void statisticPaymentInfoClickReport(PaymentInfoButtonEntity.DataDTO.ButtonsDTO buttonsDTO, int rseat,int volumeNums, String trySeeMatch, String campaignId) {
        int userType = getUserType(trySeeMatch, volumeNums);
        // rseat is given by the caller, not counted as in the show report.
        buildPaymentInfoClickReport(rseat, userType, buttonsDTO.getMallProductRuleId(), campaignId);
    }

    @Override
    public void getScoreDrawState(String matchId, boolean isFirst) {
        JSONObject paramsNode = new JSONObject();
        paramsNode.put("matchId", matchId);
        // isFirst only hides error messages from the view; the hide event below is posted either
        // way.
        paramsNode.put("userId", SSPreference.getInstance().getUserId());
        Logcat.i("------------", paramsNode.toString());

        String url = "https://biz.service.example/luckDraw/getScoreDrawState";
        HttpUtils.httpPost(url, paramsNode, new HttpUtils.RequestCallBack<ScoreDrawStateEntity>() {
            @Override
            public void onSuccess(ScoreDrawStateEntity entity) {
                if(entity == null){
                    return;
                }
                if (entity.isOK()) {
                    if(matchLiveView != null){
                        matchLiveView.getScoreDrawStateSuccess(entity);
                    }
                } else {
                    // resCode "-22104" posts a "score_draw_hide" MessageEvent on the default
                    // EventBus; the same check appears in the other score-draw callbacks.
                    if ("-22104".equals(entity.getResCode())) {
                        EventBus.getDefault().post(new MessageEvent("score_draw_hide",0));
                    }
                    if(matchLiveView != null && !isFirst){
                        matchLiveView.getScoreDrawStateError(entity.getResMessage());
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                Logcat.i("------------", error);
                if(matchLiveView != null && !isFirst){
                    matchLiveView.getScoreDrawStateError(error);
                }
            }

            @Override
            public Class getClassType() {
                return ScoreDrawStateEntity.class;
            }
        });
    }

    @Override
    public void scoreDrawSignUp(String matchId, String camp,String chartId) {
        JSONObject paramsNode = new JSONObject();
        paramsNode.put("matchId", matchId);
        paramsNode.put("userId", SSPreference.getInstance().getUserId());
        // User level, level-plus and isPkg are read from the live IM manager singleton.
        paramsNode.put("userLevel", TencentLiveIMManager.getInstance().getUserLevel());
        paramsNode.put("userLevelPlus", TencentLiveIMManager.getInstance().getUserLevelPlus());
        paramsNode.put("isPkg", TencentLiveIMManager.getInstance().getIsPkg());

        paramsNode.put("camp", camp);
        // The chartId argument is sent under the key "chatId".
        paramsNode.put("chatId", chartId);

        Logcat.i("------------", paramsNode.toString());

        String url = "https://biz.service.example/luckDraw/scoreDrawSignUp";
        HttpUtils.httpPost(url, paramsNode, new HttpUtils.RequestCallBack<ScoreDrawSignUpEntity>() {
            @Override
            public void onSuccess(ScoreDrawSignUpEntity result) {
                if (result.isOK()) {
                    // An OK reply with has_sign_up "1" is the only path that calls
                    // scoreDrawSignUpSuccess; otherwise a non-empty message is shown as a toast.
                    if ("1".equals(result.getResData().has_sign_up)) {
                        ToastUtil.showToast("参与成功，请等待抽奖~");
                        if(matchLiveView != null){
                            matchLiveView.scoreDrawSignUpSuccess();
                        }
                    } else if (!result.getResMessage().isEmpty()){
                        ToastUtil.showToast(result.getResMessage());
                    }
                } else {
                    if ("-22104".equals(result.getResCode())) {
                        EventBus.getDefault().post(new MessageEvent("score_draw_hide",0));
                    }
                    if (!result.getResMessage().isEmpty()){
                        ToastUtil.showToast(result.getResMessage());
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showToast(error);
            }

            @Override
            public Class getClassType() {
                return ScoreDrawSignUpEntity.class;
            }
        });
    }

    @Override
    public void getScoreDrawUserList(String matchId, String roundKey) {
        JSONObject paramsNode = new JSONObject();
        paramsNode.put("matchId", matchId);
        paramsNode.put("userId", SSPreference.getInstance().getUserId());
        paramsNode.put("roundKey",roundKey);

        Logcat.i("------------", paramsNode.toString());

        String url = "https://biz.service.example/luckDraw/getScoreDrawUserList";
        HttpUtils.httpPost(url, paramsNode, new HttpUtils.RequestCallBack<ScoreDrawUserListEntity>() {
            @Override
            public void onSuccess(ScoreDrawUserListEntity result) {
                if (result.isOK()) {
                    // An OK reply with null resData shows nothing.
                    if(matchLiveView != null && result.getResData() != null){
                        matchLiveView.getScoreDrawUserListSuccess(result.getResData().list);
                    }
                } else {
                    if ("-22104".equals(result.getResCode())) {
                        EventBus.getDefault().post(new MessageEvent("score_draw_hide",0));
                    }
                    if (!result.getResMessage().isEmpty()){
                        ToastUtil.showToast(result.getResMessage());
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showToast(error);
            }

            @Override
            public Class getClassType() {
                return ScoreDrawUserListEntity.class;
            }
        });
    }

    @Override
    public void getScoreDrawResult(String id, String matchId, String roundKey) {
        JSONObject paramsNode = new JSONObject();
        paramsNode.put("matchId", matchId);
        paramsNode.put("userId", SSPreference.getInstance().getUserId());
        paramsNode.put("roundKey",roundKey);

        Logcat.i("------------", paramsNode.toString());

        String url = "https://biz.service.example/luckDraw/getScoreDrawResult";
        HttpUtils.httpPost(url, paramsNode, new HttpUtils.RequestCallBack<ScoreDrawStateEntity>() {
            @Override
            public void onSuccess(ScoreDrawStateEntity result) {
                if (result.isOK()) {
                    if(matchLiveView != null){
                        // The end flag is updated only when the view is attached. Example: is_end
                        // "0" or missing resData gives false, and "1" gives true.
                        setScoreDrawEnd(result.getResData() != null && "1".equals(result.getResData().is_end));
                        matchLiveView.getScoreDrawResultSuccess(result);
                    }
                } else {
                    // Non-OK replies and failures both mark the draw as ended.
                    setScoreDrawEnd(true);
                    if ("-22104".equals(result.getResCode())) {
                        EventBus.getDefault().post(new MessageEvent("score_draw_hide",0));
                    }
                    if (!result.getResMessage().isEmpty()){
                        ToastUtil.showToast(result.getResMessage());
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                setScoreDrawEnd(true);
                ToastUtil.showToast(error);
            }

            @Override
            public Class getClassType() {
                return ScoreDrawStateEntity.class;
            }
        });
    }

    @Override
    public void getScoreDrawResultV2ForJson(String jsonUrl ,String id, String key, String url,String roundKey) {
        String uId = SSPreference.getInstance().getUserId();
        // Without a user id or a JSON url, this goes straight to getScoreDrawResultV2.
        if (TextUtils.isEmpty(uId) || TextUtils.isEmpty(jsonUrl)) {
            getScoreDrawResultV2(id, key, url,roundKey);
            return;
        }

        String last = "";
        String userIdSub = uId;
        if(!TextUtils.isEmpty(userIdSub)){
            int length = userIdSub.length();
            if(length>=1){
                // Only the last character of the user id goes into the url. Example: "10087" fills
                // {userId} with "7".
                last = userIdSub.substring(length-1,length);
            }
        }
        String realUrl = jsonUrl.replace("{userId}", last) ;
        HttpUtils.httpGet(realUrl, null, new HttpUtils.RequestCallBack<SignUpUserEntity>() {
            @Override
            public void onSuccess(SignUpUserEntity result) {
                if (result.isOK()) {
                    //可以搜到对象
                    if(result.getRetData() != null && !result.getRetData().user.isEmpty() && result.getRetData().user.containsKey(uId)){
                        if(matchLiveView != null){
                            ScoreDrawStateEntity stateEntity = new ScoreDrawStateEntity();
                            ScoreDrawStateEntity.ScoreDrawState state = new ScoreDrawStateEntity.ScoreDrawState();
                            state.h5_uri = result.getRetData().h5Uri;
                            stateEntity.setResData(state);
                            matchLiveView.getScoreDrawResultSuccessV2(stateEntity);
                        }
                    }
                } else {
                   // A non-OK reply reuses the failure path, so it falls back as well.
                   onFailure("");
                }
            }

            @Override
            public void onFailure(String error) {
                // By position, id fills matchId, key fills roundKey and roundKey fills paramsJson
                // of getScoreDrawResultV2.
                getScoreDrawResultV2(id, key, url,roundKey);
            }

            @Override
            public Class getClassType() {
                return SignUpUserEntity.class;
            }
        });

    }
    @Override
    public void getScoreDrawResultV2(String matchId, String roundKey, String url,String paramsJson) {
        JSONObject paramsNode ;
        if (StringUtils.isEmpty(paramsJson)) {
            //没有提供参数时使用空对象
            paramsNode = new JSONObject();
        } else {
            // paramsJson is parsed as a fastjson object; an empty value gives an empty object.
            paramsNode = JSONObject.parseObject(paramsJson);
        }
        // userId and roundKey are set after parsing, so they override the same keys coming from
        // paramsJson.
        paramsNode.put("userId", SSPreference.getInstance().getUserId());
        paramsNode.put("roundKey",roundKey);

        Logcat.i("------------", paramsNode.toString());

        HttpUtils.httpPost(url, paramsNode, new HttpUtils.RequestCallBack<ScoreDrawStateEntity>() {
            @Override
            public void onSuccess(ScoreDrawStateEntity result) {
                // Non-OK replies are silent; only a transport failure shows a toast.
                if (result.isOK()) {
                    if(matchLiveView != null){
                        matchLiveView.getScoreDrawResultSuccessV2(result);
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showToast(error);
            }

            @Override
            public Class getClassType() {
                return ScoreDrawStateEntity.class;
            }
        });
    }

    public boolean isScoreDrawEnd() {
        // Reflects the last getScoreDrawResult outcome and is false before any reply.
        return isScoreDrawEnd;
    }

    private void setScoreDrawEnd(boolean scoreDrawEnd) {
        isScoreDrawEnd = scoreDrawEnd;
    }

    /**
     * Maps login, membership, volumeNums and trial state to a code. Example: a logged-in
     * non-member with volumeNums 0 and trySeeMatch "true" gives 7; a member with volumeNums 3 and
     * "false" gives 3; a guest always gives 1.
     */
    private int getUserType(String trySeeMatch, int volumeNums){
        if (!LoginUtils.isLogin()) {
            return 1; // 游客
        } else if (!SSPreference.getInstance().isVipPlus() && !SSPreference.getInstance().isVip()){  // 非会员
            if(volumeNums <= 0){
                return "true".equals(trySeeMatch) ? 7 : 6;
            }else {
                return "true".equals(trySeeMatch) ? 11 : 10;
            }
        } else {  // 会员
            if(volumeNums <= 0){
                return "true".equals(trySeeMatch) ? 4 : 5;
            }else {
                return "true".equals(trySeeMatch) ? 2 : 3;
            }
        }
    }

    private void buildPaymentInfoShowReport(List<PaymentInfoButtonEntity.DataDTO.ButtonsDTO> buttonsDTOList, int userType, String campaignId) {

        if (buttonsDTOList == null) {
            return;
        }
        int index = 0;
        for (PaymentInfoButtonEntity.DataDTO.ButtonsDTO item : buttonsDTOList) {
            // Only the first two buttons are reported, as rseat 0 and 1.
            if (index > 1) {
                return;
            }
            // Example event:
            // "&page=400&block=buy&rseat=0&act=2011&cont=6_<ruleId>&grpid=<campaignId>".
            RSDataPost.shared().addEvent("&page=400&block=buy" + "&rseat=" + index + "&act=2011" +"&cont=" +userType+"_"+item.getMallProductRuleId()+"&grpid="+ campaignId);
            index++;
        }
    }

    private void buildPaymentInfoClickReport(int rseat, int userType, String mallProductRuleId,String campaignId) {
        // Same layout as the show event but with act 3030 and the caller's rseat.
        RSDataPost.shared().addEvent("&page=400&block=buy" + "&rseat=" + rseat + "&act=3030" +"&cont=" +userType+"_"+mallProductRuleId+"&grpid="+ campaignId);
    }

    @Override
    public void getHumanWavePersonList(String url) {
        // An empty url reports a null list right away.
        if (TextUtils.isEmpty(url)) {
            if (matchLiveView != null) {
                matchLiveView.setHumanWavePersonList(null);
            }
            return;
        }
        HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<HumanWavePersonListEntity>() {
            @Override
            public void onSuccess(HumanWavePersonListEntity result) {
                // A non-OK reply sends no callback, so the view keeps its previous list; a failure
                // sends null.
                if (result != null && result.isOK()) {
                    if (matchLiveView != null) {
                        matchLiveView.setHumanWavePersonList(result.getRetData());
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                if (matchLiveView != null) {
                    matchLiveView.setHumanWavePersonList(null);
                }
            }

            @Override
            public Class getClassType() {
                return HumanWavePersonListEntity.class;
            }
        });
    }

    @Override
    public void requestJoinHumanWave(String url, String activityId, String matchId) {
        // An empty url sends nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        JSONObject paramsNode = new JSONObject();
        paramsNode.put("userId", SSPreference.getInstance().getUserId());
        // channel is put as the number 1, not a string.
        paramsNode.put("channel", 1);
        paramsNode.put("matchId", matchId);
        paramsNode.put("activityId", activityId);

        Logcat.i("------------", paramsNode.toString());

        HttpUtils.httpPost(url, paramsNode, new HttpUtils.RequestCallBack<HumanWaveSignUpEntity>() {
            // Replies and failures are both ignored.
            @Override
            public void onSuccess(HumanWaveSignUpEntity result) {

            }

            @Override
            public void onFailure(String error) {
            }

            @Override
            public Class getClassType() {
                return HumanWaveSignUpEntity.class;
            }
        });

    }

}
