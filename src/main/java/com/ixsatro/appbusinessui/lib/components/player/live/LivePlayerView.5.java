package com.ixsatro.appbusinessui.lib.components.player.live;
import android.content.Context;
import android.view.View;
import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.components.player.ad.interfaces.LiveAdListener;
import com.ixsatro.appbusinessui.lib.components.player.controller.AIEvent.AIEventComponent;
import com.ixsatro.appbusinessui.lib.components.player.controller.tip.ChangeLine2HintComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.SetQipuBgComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.audioMatch.AudioMatchPanelComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.delayMatch.DelayMatchPresenter;
import com.ixsatro.appbusinessui.lib.components.player.panel.delayMatch.DelayMatchUnstartedComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.multiDevice.MultiDeviceComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.multiDevice.PlayerLimitComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.rate.IqiyiVideoRate;
import com.ixsatro.appbusinessui.lib.components.player.panel.rights.LoginBuyComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.trysee.TryWatchComponent;
import com.ixsatro.appbusinessui.lib.databinding.PeLayoutPlayerTipBinding;
import com.ixsatro.appbusinessui.lib.databinding.PeLayoutPlayerTipDevicesLimitBinding;
import com.ixsatro.appbusinessui.lib.databinding.PeViewPlayerVipBkBinding;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PENetworkUtils;
import com.ixsatro.business.lib.api.net.PEHttpCallback;
import com.ixsatro.business.lib.api.net.PEHttpError;
import com.ixsatro.business.lib.demand.entity.PEVideoAuthTokenEntity;
import com.ixsatro.business.lib.match.entity.PEPlayerInfo;
import com.ixsatro.business.lib.match.entity.WatermarkEntity;
import com.ixsatro.business.lib.utils.json.PEGsonUtils;
import com.ixsatro.businessui.lib.PEBusinessUILib;
import com.ixsatro.businessui.lib.components.player.base.BaseBusinessPlayerView;
import com.ixsatro.businessui.lib.components.player.constant.TrySeeWay;
import com.ixsatro.businessui.lib.components.player.controller.interfaces.IPESportPlayerViewIconListener;
import com.ixsatro.businessui.lib.components.player.entity.MatchRoomInfoBean;
import com.ixsatro.businessui.lib.components.player.entity.PECupidPlayData;
import com.ixsatro.businessui.lib.components.player.entity.PELineData;
import com.ixsatro.businessui.lib.components.player.entity.PEPlayData;
import com.ixsatro.businessui.lib.components.player.entity.PEPlayerStatistics;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoRate;
import com.ixsatro.businessui.lib.components.player.panel.PlaceHolderComponent;
import com.ixsatro.businessui.lib.components.player.panel.PlayerStatusComponent;
import com.ixsatro.businessui.lib.components.player.panel.line.PlayerLine2SwitcherInterceptor;
import com.ixsatro.businessui.lib.components.player.panel.loading.LiveLoadingComponent;
import com.ixsatro.businessui.lib.components.player.panel.rights.FreeFloatingLayerComponent;
import com.ixsatro.businessui.lib.utils.PEPlayerRateUtils;
import com.ixsatro.ui.base.PageParamUtils;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public class LivePlayerView extends BaseBusinessPlayerView implements View.OnClickListener
        , IPESportPlayerViewIconListener
        , FreeFloatingLayerComponent.FreeFloatingLayerCallback
        , LiveAdListener
        , AIEventComponent.OnAIEventListener
        , PlayerLimitComponent.OnPlayerLimitListener
        , TryWatchComponent.OnTryWatchListener
        , LoginBuyComponent.OnLoginBuyListener
        , PlayerStatusComponent.OnPlayerStatusListener
        , MultiDeviceComponent.OnMultiDeviceListener
        , ChangeLine2HintComponent.OnChangeLine2HintListener
        , PlayerLine2SwitcherInterceptor
        , AudioMatchPanelComponent.IOnAudioMatchPanelClickListener
{

    private String mCode_skip_ad;
    private int mSport_type, mPay_type;
    private int mLeagueType, mLeagueId;

    private Context mContext;
    private MatchRoomInfoBean mCurMatchRoomInfoBean;
    private PEPlayerInfo mPlayerInfo;
    private PlayerTipCallback mPlayerTipCallback;
    private Boolean oldIsLogin;
    private PEHttpCallback<PEVideoAuthTokenEntity> tokenCb;
    private String mPlayerDefaultListenerAlbumId;

    private LoginBuyComponent loginBuyComponent;
    private LiveLoadingComponent liveLoadingComponent;


    private SportPlayer video_view;
    private PlaceHolderComponent placeHolderComponent;
    private PlayerStatusComponent playerStatusComponent;
    private FreeFloatingLayerComponent free_floating_ffl;

    private PeLayoutPlayerTipBinding playerTipVBinding;
    private PeViewPlayerVipBkBinding mVipBkVBinding;
    private PeLayoutPlayerTipDevicesLimitBinding mPlayerDevicesLimitErrorView;

    private DelayMatchUnstartedComponent mDelayMatchUnstartedComponent;

    private boolean isBeforeMatchShim;
    private boolean isFloating;
    private boolean isPlayerPrepared;
    // 是影片的开始还是续接，后者忽略续接后的正常播放，
    private boolean isMovieStart;
    private SetQipuBgComponent setQipuBgComponent;
    private ChangeLine2HintComponent changeLine2HintComponent;

    private int tryseeState = 0;
    private long mTryseeRestTimeMs = 0L;
    private boolean hasAd = false;
    private boolean mIsPause = false;
    private boolean mRefresh = true;
    private boolean canShowWatermark = false;
    private PEVideoRate mCurrentRate = null;
    private String mMatchTitle = "";
    private String mRecordNumber = "";
    private String mMatch_state = "0";
    private String mQpid = "";
    private String mCurAlbumId = "";
    private String mMatchId = "";
    private String mPlayingAlbumId = "";
    private Map<String, Long> lastTimestamp = new HashMap<>();
    private boolean mIsShowExchangeSuccessToast = false;


    public boolean setAlbumIdInner(String albumId, String contId, String code, int sport_type, int pay_type, String matchState, int playSource) {

        // Resets all per-album playback state before anything else, so that every early return
        // below leaves no trial, pause or toast state from the previous album.
        mTryseeRestTimeMs = 0;
        tryseeState = 0;
        isPlayerPrepared = false;
        isMovieStart = false;
        // A floating player that is not playing is taken out of floating mode first, so the
        // not-floating branches below prepare a full player.
        if (!isPlaying() && isFloating) {
            setFloating(false);
        }
        hideMutilDeviceManage();
        onTrySeeStateChanged(false);
        video_view.setHasTrySee(isTrySee());
        mIsPause = false;
        mIsShowExchangeSuccessToast = false;
        hideWatermark();
        free_floating_ffl.setVisibility(GONE);
        onSetAlbumId(albumId);
        this.mCurAlbumId = albumId;
        mPlayerDefaultListenerAlbumId = albumId;
        this.mCode_skip_ad = code;
        this.mSport_type = sport_type;
        this.mPay_type = pay_type;
        this.mMatch_state = matchState;
        mPlayingAlbumId = albumId;


        //延期赛延期的优先级比结束的优先级更高
        //属于延期赛直接返回，不再判断播放错误
        if (checkToShowDelayMatchRoomUnstarted()) {
            return false;
        }

        if (checkMatchCompletedState()) {
            return false;
        }

        if (!PENetworkUtils.INSTANCE.isNetAvailable(mContext)) {
            setPlayerStatus(
                    mContext.getString(R.string.pe_net_error_tip)
                    , "刷新重试"
                    , true
                    , false);
            return false;
        }
        // On mobile data, when the host does not allow mobile playback on the current line, the
        // free-flow check decides; when it returns false, playback is not started.
        if ((PENetworkUtils.INSTANCE.isMobileNetwork(mContext))
                && !PEBusinessUILib.INSTANCE.getHostApi().getPlayerApi()
                .isPlayOnMobileNetEnable(video_view.isLine1())) {
            PELogUtils.INSTANCE.i("freebus", "setAlbumId");
            if (!processMobileNetFreeBus(false)) {
                return false;
            }
        }


        Long staySec = 0L;
        Long lastTime = System.currentTimeMillis();
        // Keeps the first time each album was entered; later entries for the same album read it
        // back and leave it unchanged. The map is never pruned, so it grows by one entry per
        // distinct album id.
        if (lastTimestamp.containsKey(albumId)) {
            staySec = lastTimestamp.get(albumId);
        } else {
            lastTimestamp.put(albumId, lastTime);
        }


        showOrHidePlaceHolder(View.VISIBLE);
        onPreparePlayer();
        playReport(1);
        hideMatchBefore();
        hidePlayerStatus();
        hideTrySeeInfo(true);
        //视频播放未开始前展示封面图——比如播放切换，小窗切换等。
        video_view.showPlayerFrameView(View.VISIBLE);
        // While floating, the current playback keeps running and is not stopped; the cover,
        // loading and stop are only done for the full player.
        if (!isFloating) {
            setQipuBgComponent.setVisibility(View.VISIBLE);
            PELogUtils.INSTANCE.i("PlayerView", "showLoading setAlbumId");
            showLoading(false, false);

            video_view.stopPlayBack(false);
        }

        if (video_view.getVisibility() != View.VISIBLE) {
            video_view.setVisibility(View.VISIBLE);
        }
        PELogUtils.INSTANCE.i("albumId", "albumId: " + albumId);
        PELogUtils.INSTANCE.i("reports", "vv2map: " + video_view.getVv2Map());


        String extendInfo = "";
        PEPlayerStatistics playerStatistics = new PEPlayerStatistics.Builder()
                .fromType(149)
                .fromSubType(0)
                .fv("XySport")
                .vv2Map(video_view.getVv2Map())
                .vv2BizNewMap(video_view.getVv2Map())
                .build();
        // extendInfo stays an empty string when JSON building throws, and playback continues
        // without the extension flags.
        try {
            JSONObject obj = new JSONObject();
            obj.put("support_high_fr", 1);
            obj.put("av1_live", 1);
            extendInfo = obj.toString();
        } catch (Exception e) {

        }
        PEPlayData.Builder playDataBuilder = new PEPlayData.Builder()
                .albumId(albumId)
                .tvId(albumId)
                .ctype(3)
                .extend_info(extendInfo)
                .playerStatistics(playerStatistics)
                .lastVideoTimeStamp(0L);

        boolean isLogin = PEBusinessUILib.INSTANCE.getHostApi().getPassportApi().isLogin();

        // The previously chosen rate is reused only while the login state matches the last start;
        // the first call (oldIsLogin null) or a login change falls back to the default rate for
        // the current login state and records that state.
        if (oldIsLogin != null && oldIsLogin == isLogin) {
            if (mCurrentRate != null) {
                playDataBuilder.bitRate(mCurrentRate.getRate());
            } else {
                playDataBuilder.bitRate(getDefRate());
            }
        } else {
            playDataBuilder.bitRate(getDefRate());
            oldIsLogin = isLogin;
        }

        PECupidPlayData.Builder builder = new PECupidPlayData.Builder();
        // Integer.MIN_VALUE means no play source was given: ad targeting then receives the skip-ad
        // code, sport type and pay type; otherwise only the play source is set and those three
        // fields stay off the ad data.
        if(playSource == Integer.MIN_VALUE) {
            builder.codeForAd(code).sportType(sport_type).payType(pay_type);
        } else {
            playDataBuilder.playSource(playSource);
        }
        //广告参数都传
        builder.setCategoryID(mLeagueType)
                .setLeagueID(mLeagueId);
        playDataBuilder.cupidPlayData(builder.build());
        // Cleared after being copied into the builder, so the rate reused above applies to this
        // start only; the next start uses the default unless a rate is chosen again.
        mCurrentRate = null;
        video_view.setCurrentRate(null);

        // Token loading and playback start happen only when not floating; a floating player is
        // instead restored into the page by onRestoreFloating below.
        if (!isFloating) {
            //添加播放器默认的event set
            video_view.changePlayerModel(mPlayerDefaultListener, this.mAdDefaultListener);
            loadToken(playDataBuilder);
        }

        mPlayerInfo = video_view.getNullablePlayerInfo();


        if (PENetworkUtils.INSTANCE.isMobileNetwork(mContext)) {
            free_floating_ffl.checkFreeFlowStatus("1".equals(mMatch_state));
        }
        // Must come before setFloating(false), because onRestoreFloating passes the still-true
        // floating flag to onFirstFrame.
        if (isFloating) {
            onRestoreFloating();
        }
        setFloating(false);
        update7102Visible();
        return true;
    }

    @Override
    protected String getCurrentAlbumId() {
        return mCurAlbumId;
    }

    @Override
    public String getReqQiPuIdOrArticleId() {
        return PEBusinessUILib.INSTANCE.isAiqiyi() ? mCurAlbumId : mMatchId;
    }

    @Override
    protected void showWatermark(List<WatermarkEntity> infos) {
        if (video_view != null) {
            video_view.showWatermark(infos);
        }
    }

    /**
     * 如果符合显示延迟赛的倒计时，并展示
     *
     * @return true:符合
     */
    private boolean checkToShowDelayMatchRoomUnstarted() {
        // Shown only for category 1 (delayed match) whose start time is still in the future;
        // mRefresh is set so a later call reloads once the countdown ends.
        if (mCurMatchRoomInfoBean != null &&
                //延期赛
                mCurMatchRoomInfoBean.getCategory() == 1
                //距离开赛时间还有
                && DelayMatchPresenter.diffTime(mCurMatchRoomInfoBean) > 0) {
            //隐藏其余浮层
            hideMatchBefore();
            hideLoading();
            hidePlayerStatus();
            hideTrySeeInfo(true);
            mRefresh = true;
            showDelayMatchUnstarted();
            return true;
        }

        return false;
    }

    private void loadToken(final PEPlayData.Builder builder) {
        tokenCb = new PEHttpCallback<PEVideoAuthTokenEntity>() {
            @Override
            public void onSuccess(PEVideoAuthTokenEntity response) {
                // Only the most recently issued callback may start playback: each loadToken call
                // replaces tokenCb, so a late response for an earlier album fails the identity
                // check and is dropped instead of playing stale data.
                if (tokenCb == this) {
                    onToken(builder, response);
                }
            }

            @Override
            public void onError(PEHttpError error) {
                // A failed token request still starts playback, only without the vrsParam, so an
                // auth outage degrades to an unauthenticated play request rather than a stuck
                // loader.
                if (tokenCb == this) {
                    onToken(builder, null);
                }

            }
        };

        mVideoAuthenticationModel.getAuthToken(mCurAlbumId, tokenCb);

    }


    private void onToken(PEPlayData.Builder builder, PEVideoAuthTokenEntity response) {
        // A null response or a response with null data both leave the auth token entity null, and
        // then no vrsParam is added.
        mVideoAuthTokenEntity = (response == null ? null : response.getData());
        if (mVideoAuthTokenEntity != null) {
            builder.vrsParam("spt=" + mVideoAuthTokenEntity.getAuthToken());
        }
        setPlayTrack();
        video_view.playBack(builder.build());
        if (!isBeforeMatchShim) {
            TrySeeWay.trySeeWayLog("播放器鉴权起播");
        }
    }

    private void setPlayTrack() {
        if (getPlayTrack() != null) {
            getPlayTrack().setCont(mQpid);
            getPlayTrack().setVv_type("0");
            getPlayTrack().setPlid(PageParamUtils.INSTANCE.generateSess());
            getPlayTrack().setVideoType("1");
            //1=爱奇艺线路 2=其他线路
            getPlayTrack().setLine(!isAqiLine() ? "2" : "1");
            getPlayTrack().setDr(PEPlayerRateUtils.getReportDr(mCurrentRate));
        }
    }

    public void setBeforeMatchShim(boolean beforeMatchShim) {
        this.isBeforeMatchShim = beforeMatchShim;
    }

    /**
     * Default rate per login state from the line data: 8 for a user who is not logged in and 16
     * for a logged-in user, unless the line data gives a positive value, which is converted
     * through sport2IQiYiRate with the same fallback.
     */
    private int getDefRate() {
        boolean isLogin = PEBusinessUILib.INSTANCE.getHostApi().getPassportApi().isLogin();
        PELineData lineData = null;
        if (!isLogin) {
            lineData = video_view != null ? getLineData() : null;
            return lineData != null && lineData.getUnLoginDefault() > 0
                    ? IqiyiVideoRate.sport2IQiYiRate(lineData.getUnLoginDefault(), 8) :
                    8;
        } else {
            lineData = video_view != null ? getLineData() : null;
            return lineData != null && lineData.getLoginDefault() > 0
                    ? IqiyiVideoRate.sport2IQiYiRate(lineData.getLoginDefault(), 16) :
                    16;
        }
    }

    private PELineData getLineData() {
        // Line data arrives as a JSON string and is parsed again on every call.
        String data = video_view.getLineData();
        return PEGsonUtils.getInstance().fromJson(data, PELineData.class);
    }

    private void onRestoreFloating() {
        // Only a player that is still playing gets its first-frame handling, the floating report
        // (type 2) and movie start callback replayed; otherwise nothing is restored.
        if (isPlaying()) {
            onFirstFrame(isFloating, false);
            //小窗打点
            playReport(2);
            hideLoading();
            hidePlayerStatus();
            playOrPause(isPlaying());
            checkShowReplay();
            setBitRateTitle();
            if (mPlayerTipCallback != null) {
                mPlayerTipCallback.onMovieStart();
            }
        }
    }


    private View.OnClickListener getPlayerDeviceLimitLoginClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-login first logs the current account out, then opens login with no success
                // callback.
                logout();
                PEBusinessUILib.INSTANCE.getHostApi().getPassportApi().loginWithSuccessCallback(null);
            }
        };
    }


    /**
     * The device limit error is dismissed only once a user is logged in again.
     */
    private void onResumePlayerDeviceLImit() {
        if (PEBusinessUILib.INSTANCE.getHostApi().getPassportApi().isLogin()) {
            hidePlayerDeviceLimitError();
        }
    }

    private void showPlayerDeviceLimitError(String msg, boolean showDevicesManageBtn, boolean showReloginBtn, View.OnClickListener deviceManageListener, View.OnClickListener reloginListener) {
        showPipErrorHint(null);
        // The stubs are inflated only when the bound views are still null; the bindings are
        // expected to be assigned on inflation, since the fields below are used without a null
        // check.
        if (mVipBkVBinding == null) {
            playerTipVBinding.vipTipBkStub.inflate();
        }

        if (mPlayerDevicesLimitErrorView == null) {
            playerTipVBinding.playerDevicesLoginLimitErrorStub.inflate();
        }


        playerTipVBinding.getRoot().setVisibility(VISIBLE);
        playerTipVBinding.vipTipBkStub.setVisibility(View.VISIBLE);
        // A null message is shown as empty text.
        if (msg == null) {
            msg = "";
        }

        mPlayerDevicesLimitErrorView.tipMsgTv.setText(msg);


        int visibility = showDevicesManageBtn ? View.VISIBLE : View.GONE;

        // Visibility is written only when it changes, to avoid needless layout passes.
        if (mPlayerDevicesLimitErrorView.devicesManagerBtn.getVisibility() != visibility) {
            mPlayerDevicesLimitErrorView.devicesManagerBtn.setVisibility(visibility);
        }

        visibility = showReloginBtn ? View.VISIBLE : View.GONE;

        if (mPlayerDevicesLimitErrorView.reloginBtn.getVisibility() != visibility) {
            mPlayerDevicesLimitErrorView.reloginBtn.setVisibility(visibility);
        }

        mPlayerDevicesLimitErrorView.devicesManagerBtn.setOnClickListener(deviceManageListener);
        mPlayerDevicesLimitErrorView.reloginBtn.setOnClickListener(reloginListener);
        playerTipVBinding.playerDevicesLoginLimitErrorStub.setVisibility(View.VISIBLE);

        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.onMultiDeviceManageLayerShow();
        }
    }

    public boolean isPlayerDevicesLimitErrorShowing() {
        return mPlayerDevicesLimitErrorView != null

                && mPlayerDevicesLimitErrorView.getRoot().getVisibility() == VISIBLE;
    }

    public void hidePlayerDeviceLimitError() {
        hidePipErrorHint();
        if (mPlayerDevicesLimitErrorView != null) {
            if (mPlayerDevicesLimitErrorView.getRoot().getVisibility() == VISIBLE) {
                mPlayerDevicesLimitErrorView.getRoot().setVisibility(GONE);
                if (mVipBkVBinding != null) {
                    mVipBkVBinding.getRoot().setVisibility(GONE);
                }
            }

        }
    }


    /**
     * Shows the relogin button only, with no device manager.
     */
    private void showError00313(String msg) {
        showPlayerDeviceLimitError(msg, false, true, null, getPlayerDeviceLimitLoginClickListener());
    }

    /**
     * Shows both device manager and relogin; device manager notifies the callback, then closes the
     * error layer.
     */
    private void showError00501(String msg) {

        showPlayerDeviceLimitError(msg, true, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayerTipCallback != null) {
                    mPlayerTipCallback.onDeviceManagerClick();
                }
                hidePlayerDeviceLimitError();
            }
        }, getPlayerDeviceLimitLoginClickListener());
    }

    public void pausePlay() {

        hideLoading();
        // Only a playing video has its loading stopped and is paused; loading UI is hidden either
        // way.
        if (video_view.isPlaying()) {
            //停止加载
            video_view.stopLoad();
            //暂停播放
            video_view.playOrPause(false);
        }
    }


    /**
     * 显示或隐藏占位背景，0 隐藏，1 显示
     */
    public void showOrHidePlaceHolder(int type) {
        // Values other than 0 and 1 leave visibility unchanged but still refresh the background.
        if (type == 0) {
            placeHolderComponent.setVisibility(GONE);
        } else if (type == 1) {
            placeHolderComponent.setVisibility(View.VISIBLE);
        }
        refreshPlaceHolderBg();
    }

    /**
     * 设置标题
     */
    public void setVideoTitle(String title) {
        mMatchTitle = title;
        video_view.setVideoTitle(title);
    }

    public void setVideoRecordNumber(String recordNumber) {
        mRecordNumber = recordNumber;
    }

    /**
     * 显示水印
     */
    public void showWatermark() {
        if (video_view != null) {
            video_view.showWatermark();
        }
        PELogUtils.INSTANCE.i("PlayerView", "showWater on " + video_view);
    }

    public void refreshWatermark() {
        if (video_view != null) {
            video_view.refreshWatermark();
        }
    }

    /**
     * 隐藏水印
     */
    public void hideWatermark() {
        if (video_view != null) {
            video_view.hideWatermark();
        }
        PELogUtils.INSTANCE.i("PlayerView", "hideWater on " + video_view);

    }


    public void hideWatermarkView() {
        hideWatermark();
        // Marks the watermark as allowed to show again later after this explicit hide.
        canShowWatermark = true;
    }


    public void showDanMu() {
        video_view.showDanMu();
    }


    public void hideDanMu() {
        video_view.hideDanMu();
    }


    public void changeGiftStatus(boolean show) {
        video_view.changeGiftStatus(show);
    }

    //请求安全和鉴权前
    public void requestSecurityBefore() {
        // Clearing this album id before the security and auth request means the default listener
        // no longer matches the previous album while the new request is pending.
        mPlayerDefaultListenerAlbumId = null;
        video_view.stopPlayBack(false);

        tryseeState = 0;
        hasAd = false;
        onTrySeeStateChanged(false);
        video_view.setHasTrySee(isTrySee());
        PELogUtils.INSTANCE.i("PlayerView", "requestSecurityBefore==>showLoading...");
        showLoading();
        hideMatchBefore();
        hideTrySeeInfo(true);


        isPlayerPrepared = false;

    }

    /**
     * Reports whether any blocking layer is up: match-before, status, multi-device, free flow,
     * line 2 hint or delayed match countdown.
     */
    public boolean hasPlayFlowlayerShow() {
        if ((loginBuyComponent.getMatchBeforeVisibility() == View.VISIBLE)
                || playerStatusComponent.getVisibility() == View.VISIBLE
                || isMutilDeviceManageShowing()
                || (free_floating_ffl.getVisibility() == View.VISIBLE)
                || (changeLine2HintComponent.getVisibility() == View.VISIBLE)
                || (mDelayMatchUnstartedComponent != null && mDelayMatchUnstartedComponent.isShowing())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 其他浮层是否都已隐藏
     */
    public boolean is7102Enable() {

        // Unlike hasPlayFlowlayerShow, loading and placeholder also count as blocking, while the
        // delayed match countdown does not.
        return !((loginBuyComponent.getMatchBeforeVisibility() == View.VISIBLE)
                || playerStatusComponent.getVisibility() == View.VISIBLE
                || liveLoadingComponent.getVisibility() == View.VISIBLE
                || isMutilDeviceManageShowing()
                || placeHolderComponent.getVisibility() == View.VISIBLE
                || (free_floating_ffl.getVisibility() == View.VISIBLE)
                || (changeLine2HintComponent.getVisibility() == View.VISIBLE));
    }
}
