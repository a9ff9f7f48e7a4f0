package com.ixsatro.appbusinessui.lib.components.player.demand;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.ixsatro.appbusinessui.lib.components.player.interfaces.IDemandPlayerViewSizeChangedListener;
import com.ixsatro.appbusinessui.lib.components.player.panel.rate.DemandLandRateListener;
import com.ixsatro.appbusinessui.lib.components.player.panel.rights.DemandFreeFloatingComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.selection.DemandLandSelectVideoComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.tip.BottomLeftTipManager;
import com.ixsatro.appbusinessui.lib.components.player.panel.tip.NextVideoTip;
import com.ixsatro.appbusinessui.lib.components.player.series.ISeriesTopicAndVoteListener;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PEWeakHandler;
import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.business.lib.demand.entity.PEDemandCommItemBean;
import com.ixsatro.business.lib.demand.entity.PETopicVoteEntry;
import com.ixsatro.business.lib.demand.model.PEPlayRecordModel;
import com.ixsatro.business.lib.match.entity.EPGLiveData;
import com.ixsatro.businessui.lib.R;
import com.ixsatro.businessui.lib.components.base.PEBasePlayerVmActivity;
import com.ixsatro.businessui.lib.components.danmaku.PEDanmuComponent;
import com.ixsatro.businessui.lib.components.player.ad.interfaces.PlayerAdContract;
import com.ixsatro.businessui.lib.components.player.ad.pause.IPauseOverlayAdView;
import com.ixsatro.businessui.lib.components.player.base.BaseBusinessPlayerView;
import com.ixsatro.businessui.lib.components.player.constant.BigCoreErrorCodeConstants;
import com.ixsatro.businessui.lib.components.player.entity.PEPlayerRate;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoParams;
import com.ixsatro.businessui.lib.components.player.entity.PlayerError;
import com.ixsatro.businessui.lib.components.player.entity.PlayerErrorV2;
import com.ixsatro.businessui.lib.components.player.floating.PEFloatingVideoListener;
import com.ixsatro.businessui.lib.components.player.interfaces.DefProxyPlayerListener;
import com.ixsatro.businessui.lib.components.player.interfaces.IProxyPlayerListener;
import com.ixsatro.businessui.lib.components.player.panel.PlayerStatusComponent;
import com.ixsatro.businessui.lib.components.player.panel.rights.FreeFloatingLayerComponent;
import com.ixsatro.businessui.lib.components.player.util.EPGLiveDataParser;
import com.ixsatro.businessui.lib.utils.PETimeUtils;

/**
 * Video player view for on-demand content. It turns player events from mPlayerDefaultListener into
 * UI state (loading, errors, trial view, ads, danmaku, tips) and forwards them to
 * mPlayerTipCallback and floatingVideoListener. Several of these flags persist across one playback
 * and decide how later events are handled.
 */
public class DemandPlayerView extends BaseBusinessPlayerView implements View.OnClickListener, FreeFloatingLayerComponent.FreeFloatingLayerCallback, PEWeakHandler.IHandler, IPauseOverlayAdView, DemandSportPlayer.OnDoubleTapListener, DemandLandRateListener, ISeriesTopicAndVoteListener, PlayerAdContract.IView, PlayerStatusComponent.OnPlayerStatusListener, IDemandPlayerViewSizeChangedListener {
    /**
     * Error code passed to playerAnyError from onErrorV2. It is a mutable static, so a change made
     * anywhere applies to every instance.
     */
    public static int PLAYER_ERROR_CODE_ON_ERROR = 1;
    private DemandSportPlayer video_view;
    private boolean isPlayerPrepared; //视频加载完成
    private boolean mBuffering;
    private DemandFreeFloatingComponent freeFloatingComponent;
    private OnPlayProgressChangeListener mOnPlayProgressChangeListener;
    private PlayerTipCallback mPlayerTipCallback;
    private PEVideoParams videoParams;
    private PEDemandCommItemBean mArticleDetail;
    private DemandLandSelectVideoComponent landSelectVideoComponent;
    private BottomLeftTipManager tipManager;
    private PEDanmuComponent danmuComponent;
    private PEFloatingVideoListener floatingVideoListener;
    private final PEPlayRecordModel mPlayRecordModel = new PEPlayRecordModel();
    private Context mContext;
    private boolean isMovieStart; //视频是否开始播放，单纯开始播放不一定会执行onmoviestart。有可能在播放广告
    private long adTotalTime;
    private long mRateChangeMs;
    private boolean isFloating;//是否是开启了小窗。
    private boolean retryFlag;//是否是重试
    /**
     * The value only moves forward: onTrialWatchingStart sets 1 and onTrialWatchingEnd sets 2.
     * onAdStateChange reads 1 to resume the trial UI once an ad ends.
     */
    private int tryseeState = 0; //试看 0 未试看、1试看中、2 试看完成
    /**
     * Topic vote entry held back until the movie itself starts. It is opened in onMovieStart only
     * when no ad is playing, and it is dropped whenever an ad begins.
     */
    private PETopicVoteEntry mTopicVoteEntryAfterLogin = null;
    private boolean mPendingOpenTopicVoteAfterLogin = false;
    private final PEWeakHandler mHandler = new PEWeakHandler(this);
    /**
     * Runs 500 ms after buffering starts and shows loading only if buffering is still going on by
     * then. Short stalls therefore never flash the spinner.
     */
    Runnable mBufferingChecker = new Runnable() {
        @Override
        public void run() {
            if (mBuffering && !isLoadingShow()) {
                PELogUtils.INSTANCE.i("DemandLivePlayerView", "showLoading mBufferingChecker" );
                showLoading(true);
            }
        }
    };

    /**
     * Central player callback. Each override calls super first, except onPrepared (which registers
     * the overlay ad before super) and onBusinessEvent (which does not call super).
     */
    private final IProxyPlayerListener mPlayerDefaultListener = new DefProxyPlayerListener() {

        @Override
        public void onProgressChanged(long progress) {
            super.onProgressChanged(progress);
            if (mOnPlayProgressChangeListener != null) {
                mOnPlayProgressChangeListener.onProgressChanged(progress);
            }

            // Progress is recorded only after onMovieStart has set isMovieStart. Ad progress
            // therefore never enters the play record.
            if (needPlayRecord() && mArticleDetail != null && isMovieStart) {
                long totalTime = video_view != null ? video_view.getDuration() : 0;
                String albumId = String.valueOf(mArticleDetail.getSeriesId());
                String mediaId = getArticleId();
                mPlayRecordModel.onProgressChangedMillis(albumId, mediaId, progress, totalTime);
            }

            if (isPlayerPrepared) {
                NextVideoTip nextVideoTip = getNextVideoTip();
                if (nextVideoTip != null) {
                    if (tipManager != null) {
                        // video_view is dereferenced here without a null check, so this path
                        // relies on the player existing once isPlayerPrepared is true.
                        nextVideoTip.refresh(progress, video_view.getDuration(), getLoop(), isPlayerPrepared);
                        tipManager.refresh();
                    }
                }
                refreshNextTitle(progress);
            }

            onMovieEventUpdate();

            refreshPlayerTipAdState(progress);

            // Danmaku follows progress only in the non-floating view, only after the movie starts,
            // and never while an ad plays. onPlayStart and load are called on every tick.
            if (!isFloating && danmuComponent != null && video_view != null && isMovieStart) {
                boolean duringAd = video_view.isAdPlaying();
                if (!duringAd) {
                    danmuComponent.onPlayStart();
                    danmuComponent.load(progress);
                    danmuComponent.onVideoProgressChanged(progress);
                }
            }
            if (mPlayerTipCallback != null) {
                mPlayerTipCallback.onVideoProgressChanged(progress,getDuration());
            }
        }

        @Override
        public void onError(PlayerError playerError) {
            super.onError(playerError);
        }

        @Override
        public void onErrorV2(PlayerErrorV2 playerError) {
            super.onErrorV2(playerError);
            if (PELogUtils.INSTANCE.isDebug()) {
                PELogUtils.INSTANCE.d("DemandLivePlayerView", "onBusinessEvent " + playerError);
            }
            if (danmuComponent != null) {
                danmuComponent.onPlayError();
            }

            if (mPlayerTipCallback != null) {
                // Business listeners are notified before playback stops, so they still see the
                // failed session.
                mPlayerTipCallback.playerAnyError(PLAYER_ERROR_CODE_ON_ERROR,playerError.getVirtualErrorCode());
            }
            video_view.stopPlayBack(false);
            hideLoading();

            if ("A00000-502".equals(playerError.getDetails())) {
                setPlayerStatus(mContext.getString(R.string.copyright_restrictions), playerError.getFormatCode(), "", false, false);
            } else if (BigCoreErrorCodeConstants.isAuthFailedType(playerError.getDetails()) && 3 == playerError.getType()
                    && 3 == playerError.getBusiness()) {
                hideLoading();
                if (mPlayerTipCallback != null){
                    mPlayerTipCallback.showTip();
                }
                showTip();
                showBuyTip();
                PELogUtils.INSTANCE.d("videoList", "Video Auth Failed : onErrorV2");
            } else {
                setPlayerStatus(mContext.getResources().getString(com.ixsatro.appbusinessui.lib.R.string.pe_demand_live_play_error),
                        playerError.getFormatCode(), "刷新重试", true);
            }
            playReport(3);
            if (floatingVideoListener != null) {
                floatingVideoListener.onErrorV2(playerError);
            }
        }

        @Override
        public void onCapturePicture(Bitmap bitmapOne) {

            DemandPlayerView.this.onCapturePicture(bitmapOne);

        }

        @Override
        public void onPrepared() {
            // Called before super.onPrepared so the overlay ad is in place before base preparation
            // runs.
            registerOverlayAd();
            super.onPrepared();
            isPlayerPrepared = true;
            PELogUtils.INSTANCE.i("DemandLivePlayerView", "onPrepared" );
            setBitRateTitle();
            long currentPosition = video_view.getCurrentPosition();

            PELogUtils.INSTANCE.d("DemandLivePlayerView", "onPrepared==>currentPosition=" + currentPosition);
            // The resume message appears only when the start position is past 1 ms, the user is
            // logged in, loading is visible, and this is not a retry. Example: a position of
            // 125000 ms is shown as the string for 125 seconds.
            if (currentPosition > 1 && PEBusinessLib.INSTANCE.getPassportApi().isLogin() && isLoadingShow() && !retryFlag) {
                hideLoading();
                String desc = "上次观看至" + PETimeUtils.INSTANCE.convertSecondsToString(currentPosition / 1000) + ", 正在续播";
                showLastPlayLoading(desc);
            }
            if (danmuComponent != null) {
                danmuComponent.onPrepared();
            }

            if (mPlayerTipCallback != null){
               // A false return means the business layer left start/pause to this view, so
               // playback is paused here.
               boolean isNotPause = mPlayerTipCallback.onPreparedAndPlay();
               if(!isNotPause){
                   //如果返回值为false，说明业务层没有处理，需要自己处理是否播放
                   playOrPause(false);
               }
            }
        }

        @Override
        public void onPrepareMovieSync(long position, String url) {
            super.onPrepareMovieSync(position, url);
        }

        @Override
        public void onBufferingUpdate(boolean isBufferingStart) {
            super.onBufferingUpdate(isBufferingStart);
            if (mPlayerTipCallback != null) {
                mPlayerTipCallback.onBufferingUpdate(isBufferingStart);
            }
            if (PELogUtils.INSTANCE.isDebug()) {
                PELogUtils.INSTANCE.i("DemandLivePlayerView", "showLoading onBufferingUpdate:" + isBufferingStart);
            }
            // The state is stored before the checker is rescheduled, because the delayed runnable
            // reads mBuffering when it fires. Removing pending callbacks first keeps a stale check
            // from showing loading after buffering ends.
            mBuffering = isBufferingStart;
            removeCallbacks(mBufferingChecker);
            if (isBufferingStart) {
                postDelayed(mBufferingChecker, 500);
                playReport(5);
                if (video_view != null) {
                    video_view.notifyBufferingState(true);
                }
                if (danmuComponent != null) {
                    danmuComponent.onBufferingStart();
                }
            } else {
                hideLoading();
                playReport(6);
                if (video_view != null) {
                    video_view.notifyBufferingState(false);
                }
                if (danmuComponent != null) {
                    danmuComponent.onBufferingEnd();
                }
            }
        }

        @Override
        public void onEpisodeMessage(int arg, String msg) {
            super.onEpisodeMessage(arg, msg);
            PELogUtils.INSTANCE.d("DemandLivePlayerView", "onEpisodeMessage type " + arg + " data " + msg);
            EPGLiveData data = new EPGLiveDataParser().parse(msg);
            // The VRS result is wrapped in brackets for display, for example "[X]". When it is
            // empty no code is shown.
            String strVrsResult = TextUtils.isEmpty(data.getVrsResult()) ? "" : "[" + data.getVrsResult() + "]";
            // Only the cannotPlayEposide message type changes the UI. Other episode messages are
            // logged only.
            if ("cannotPlayEposide".equals(data.getMsgType())) {
                hideLoading();
                if ("eposideNotBegin".equals(data.getFailType())) {
                    if (mPlayerTipCallback != null) {
                        mPlayerTipCallback.showTip();
                    }
                    showBuyTip();

                } else if ("eposideEnd".equals(data.getFailType())) {
                    PlayEposideProcess(mContext.getResources().getString(com.ixsatro.appbusinessui.lib.R.string.pe_demand_live_play_error), strVrsResult, true);
                } else if ("vrsNotAuthorized".equals(data.getFailType()) && "A00111".equals(data.getVrsResult())) {
                    hideLoading();
                    setPlayerStatus(mContext.getString(R.string.copyright_restrictions), strVrsResult, "点我刷新", false, false);
                } else {
                    PlayEposideProcess(mContext.getResources().getString(com.ixsatro.appbusinessui.lib.R.string.pe_demand_live_play_error), strVrsResult, true);
                }
            }
            PELogUtils.INSTANCE.i("DemandLivePlayerView", "onEpisodeMessage" + data);
        }

        @Override
        public void onBusinessEvent(int arg, String data) {
            PELogUtils.INSTANCE.d("DemandLivePlayerView", "onBusinessEvent:" + arg + " " + data);
            // Event 39 switches the free floating layer into its status state. Other business
            // events are logged only.
            if (arg == 39) {
                PELogUtils.INSTANCE.i("DemandLivePlayerView", "onBusinessEvent" );
                // freeFloatingComponent is not null-checked here, so it must be set before event
                // 39 can arrive.
                freeFloatingComponent.statusProcess(true, true, false);
            }
        }

        @Override
        public void showOrHideLoading(final boolean isShow) {
            PELogUtils.INSTANCE.i("DemandLivePlayerView", "showLoading showOrHideLoading:" + isShow);
            super.showOrHideLoading(isShow);
            if (isShow) {
                showLoading(true);
                playReport(5);
            } else {
                hideLoading();
                playReport(6);
            }
        }

        @Override
        public void onPlaying() {
            super.onPlaying();
            PELogUtils.INSTANCE.i("DemandLivePlayerView", "onPlaying" );
            if (floatingVideoListener != null) {
                floatingVideoListener.onPlaying();
            }
            if (mPlayerTipCallback != null){
                mPlayerTipCallback.onPlaying();
            }
            // onPlaying may arrive while the player isn't actually playing. The overlays are
            // cleared only when isPlaying() confirms playback.
            if (isPlaying()) {
                hideLoading();
                hidePlayerStatus();
                setPlayerTouchAvailability(true);
            }
        }

        @Override
        public void onAdStateChange(int adState) {
            super.onAdStateChange(adState);
            PELogUtils.INSTANCE.d("DemandLivePlayerView", "onAdStateChange: " + adState);
            // Touch is disabled only while adState is 1 (ad playing). Every other state re-enables
            // it.
            setPlayerTouchAvailability(adState != 1);
            // When an ad starts, danmaku and the side panels are hidden and any pending topic vote
            // is cancelled. onFirstFrame is reported with the ad flag set, followed by the
            // first-frame report for the activity.
            if (adState == 1) {
                onShowAdOrTrySeeError();
                setHasAd(true);
                // While an ad plays, the player duration is the ad's length.
                adTotalTime = video_view.getDuration();
                video_view.refreshAdState(isHasAd());
                checkRefreshVideoViewUIState();
                if (danmuComponent != null) {
                    danmuComponent.showDanmaku(false);
                }
                mPendingOpenTopicVoteAfterLogin = false;
                mTopicVoteEntryAfterLogin = null;
                onFirstFrame(isFloating, true);

                if (getContext() instanceof PEBasePlayerVmActivity) {
                    ((PEBasePlayerVmActivity) getContext()).reportPlayerFirstFrame();
                }
                playReport(2, false);
                hideLoading();
                hideTrySeeInfo();
                hideWatermark();
                // landSelectVideoComponent is dereferenced here without a null check.
                startTransOutAnimFromLeft(landSelectVideoComponent.getRootView());
                notifyLandSelectVideoDisplayChange(false);
                closeLandTopicVotePanelImmediatelyIfShown();  //广告播放时，关闭话题投票面板
                checkNeedPausedVideo();
            } else {
                setHasAd(false);
                video_view.refreshAdState(isHasAd());
                // If the trial started during the ad, the trial info deferred in
                // onTrialWatchingStart is shown here instead.
                if (tryseeState == 1) { //处于试看中
                    hideLoading();
                    setBitRateTitle();
                    onTrialWatching();
                }
                if (mPlayerTipCallback != null){
                    mPlayerTipCallback.getWatermarkInfo();
                }
                if (danmuComponent != null) {
                    // Danmaku is not shown again during a trial view.
                    if (!isTrySee()) {
                        danmuComponent.showDanmaku(true);
                    }
                }
            }
            if (mPlayerTipCallback != null){
                mPlayerTipCallback.onAdStateChange(adState);
            }

            if (video_view != null) {
                video_view.notifyAdPlayStateChanged();
            }

            checkShowReplay();

            // videoParams mirrors the ad flag, and the controller is hidden while an ad is
            // present.
            if (videoParams != null) {
                videoParams.isHasAd = isHasAd();
                if (isHasAd()) {
                    hidePlayerController();
                }
            }

            checkBackAndFullscreenIcon();
        }

        @Override
        public void onTrialWatchingStart(String data) {
            super.onTrialWatchingStart(data);
            DemandPlayerView.this.onTrialWatchingStart();
            PELogUtils.INSTANCE.d("DemandLivePlayerView", "onTrialWatchingStart==>hasAd=" + isHasAd() + " trialWatchingData " + data);
            onShowAdOrTrySeeError();
            setFloatingEnabled(false);
            setPlayerTouchAvailability(true);
            // The state is set before the branch so that onAdStateChange, which runs when the ad
            // ends, can resume the trial UI.
            tryseeState = 1;
            if (isHasAd()) {
                hideTrySeeInfo();
            } else {
                hideLoading();
                setBitRateTitle();
                // Trial info is shown after 2 s, and only if no ad has begun by then. Otherwise
                // the end of the ad triggers it.
                mHandler.postDelayed(()->{
                    if(!isHasAd()) {
                        onTrialWatching();
                    }
                },2000);
                if (mPlayerTipCallback != null){
                    mPlayerTipCallback.getWatermarkInfo();
                }
            }

        }

        @Override
        public void onTrialWatchingEnd() {
            super.onTrialWatchingEnd();
            DemandPlayerView.this.onTrialWatchingEnd();
            PELogUtils.INSTANCE.d("DemandLivePlayerView", "onTrialWatchingEnd");
            // A trial end is final. The buy tip replaces the trial info and the replay check runs
            // again.
            tryseeState = 2;
            hideTrySeeInfo();
            if (mPlayerTipCallback != null){
                mPlayerTipCallback.showTip();
            }
            showTip();
            showBuyTip();
            checkShowReplay();
        }

        @Override
        public void onRateChange(boolean isChangedFinish, String from, String to) {
            super.onRateChange(isChangedFinish, from, to);
            Gson gson = new Gson();
            PEPlayerRate fromRate = gson.fromJson(from, PEPlayerRate.class);
            PEPlayerRate toRate = gson.fromJson(to, PEPlayerRate.class);
            // The start time is captured when the rate switch begins and cleared when it finishes,
            // so the logged value is the time the switch took. Example: a start at 1000 and a
            // finish at 1750 logs ChangeRateMs 750.
            if (!isChangedFinish) {
                mRateChangeMs = System.currentTimeMillis();
            } else {
                PELogUtils.INSTANCE.d("DemandLivePlayerView", fromRate.getDescription() + " to " + toRate.getDescription()
                        + " ChangeRateMs: " + (System.currentTimeMillis() - mRateChangeMs));
                mRateChangeMs = 0;
            }


            PELogUtils.INSTANCE.i("DemandLivePlayerView", "isChangedFinish:" + isChangedFinish);
            PELogUtils.INSTANCE.i("DemandLivePlayerView", "from:" + fromRate.getSimpleDesc());
            PELogUtils.INSTANCE.i("DemandLivePlayerView", "to:" + toRate.getSimpleDesc());
            PELogUtils.INSTANCE.i("DemandLivePlayerView", "onRateChange==>isChangedFinish=" + isChangedFinish + ", from=" + fromRate.getSimpleDesc() + ", to=" + toRate.getSimpleDesc());
            DemandPlayerView.this.video_view.onRateChange(isChangedFinish, fromRate, toRate);
            // The current rate and title are updated only on a finished switch to a different
            // rate.
            if (isChangedFinish && fromRate.compareTo(toRate) != 0) {
                setCurrentRate(toRate);
                setBitRateTitle();
            }
        }

        @Override
        public void onLiveStreamCallback(int opcode, String data) {
            super.onLiveStreamCallback(opcode, data);
            hideLoading();
            PELogUtils.INSTANCE.i("DemandLivePlayerView", "onLiveStreamCallback");
            setBitRateTitle();
        }

        @Override
        public void onMovieStart() {
            super.onMovieStart();

            // Outside the isAiqiyi build, onMovieStart arrives during an ad as well and is ignored
            // then. In that build, every call counts as the movie start.
            if(!PEBusinessLib.INSTANCE.isAiqiyi()) {
                if (video_view.isAdPlaying()) {
                    return;
                }
            }
            isMovieStart = true;
            onFirstFrame(DemandPlayerView.this.isFloating, false);
            showDemandTip();
            onMovieEventStart();
            if (mPlayerTipCallback != null) {
                if (!isHasAd()) {
                    mPlayerTipCallback.getWatermarkInfo();
                }
            }
            PELogUtils.INSTANCE.i("DemandLivePlayerView", "onMovieStart");
            DemandPlayerView.this.playReport(2, true);
            hideLoading();
            moveStartShowPlayerController();
            PELogUtils.INSTANCE.i("DemandLivePlayerView", "onMovieStart");
            setBitRateTitle();
            checkShowReplay();
            PELogUtils.INSTANCE.d("DemandLivePlayerView", "onMovieStart==>");
            checkBackAndFullscreenIcon();

            // videoParams is dereferenced here without a null check. News videos skip the guide
            // animation.
            if (videoParams.videoType != PEVideoParams.VideoType.NEWS) {
                showGuideAnimation();
            }
            // A retry restarts from the beginning instead of the resume position, and the flag is
            // cleared so that only this start is affected.
            if (retryFlag) {
                seekTo(0L);
                retryFlag = false;
            }
            if (mPlayerTipCallback != null) {
                mPlayerTipCallback.onMovieStart();
            }
            if (floatingVideoListener != null) {
                floatingVideoListener.onMovieStart();
            }
            setPlayerTouchAvailability(true);

            if (danmuComponent != null) {
                danmuComponent.onRenderStart();
            }

            // The pending vote is consumed either way. It opens only when neither the player nor
            // the view reports an ad.
            if (mPendingOpenTopicVoteAfterLogin && mTopicVoteEntryAfterLogin != null) {
                if ((video_view == null || !video_view.isAdPlaying()) && !isHasAd()) {
                    openTopicVotePanel(mTopicVoteEntryAfterLogin);
                }
                mPendingOpenTopicVoteAfterLogin = false;
                mTopicVoteEntryAfterLogin = null;
            }
            checkNeedPausedVideo();
        }

        @Override
        public void showLivingTip(int startTs) {
            super.showLivingTip(startTs);
            hideLoading();
            PELogUtils.INSTANCE.i("DemandLivePlayerView", "showLivingTip");
            if (mPlayerTipCallback != null){
                mPlayerTipCallback.showTip();
            }
            showBuyTip();
        }

        @Override
        public void showVipTip(String buyInfo) {
            PELogUtils.INSTANCE.d("DemandLivePlayerView", "showVipTip buyInfo " + buyInfo);
            super.showVipTip(buyInfo);
            hideLoading();
            PELogUtils.INSTANCE.i("DemandLivePlayerView", "showVipTip");
            if (mPlayerTipCallback != null){
                mPlayerTipCallback.showTip();
            }
            showBuyTip();
        }

        @Override
        public void onPaused() {
            super.onPaused();
            PELogUtils.INSTANCE.d("DemandLivePlayerView", "onPaused==>");
            onMovieEventPaused();
            if (floatingVideoListener != null) {
                floatingVideoListener.onPaused();
            }
            if (mPlayerTipCallback != null) {
                mPlayerTipCallback.onPaused();
            }
            if (danmuComponent != null) {
                danmuComponent.onPlayPause();
            }
        }

        @Override
        public void onStopped() {
            super.onStopped();
            PELogUtils.INSTANCE.d("DemandLivePlayerView", "onStopped==>");
            if (mPlayerTipCallback != null){
                mPlayerTipCallback.onStopped();
            }
            if (danmuComponent != null) {
                danmuComponent.onPlayStop();
            }
        }

        @Override
        public void onCompletion() {
            super.onCompletion();
            if (needPlayRecord() && mArticleDetail != null) {
                long totalTime = video_view != null ? video_view.getDuration() : 0;
                String albumId = String.valueOf(mArticleDetail.getSeriesId());
                String mediaId = getArticleId();

                // On completion the full duration is reported in seconds as both position and
                // total. Example: a 90500 ms video is reported as 90 and 90.
                mPlayRecordModel.reportPlayPosition(albumId, mediaId, totalTime / 1000, totalTime / 1000, null);
            }
            hideLoading();
            onPlayCompletionHideComponent();
            PELogUtils.INSTANCE.i("DemandLivePlayerView", "onCompletion");
            if (mPlayerTipCallback != null){
                mPlayerTipCallback.onCompletion();
            }
            onMovieEventCompletion();
            playReport(7);
            if (danmuComponent != null) {
                danmuComponent.onPlayCompletion();
            }
        }

        @Override
        public void onSeekBegin() {
            super.onSeekBegin();
            if (mPlayerTipCallback != null) {
                mPlayerTipCallback.onSeekBegin();
            }
        }

        @Override
        public void onSeekComplete() {
            super.onSeekComplete();
            // Danmaku is re-synced to the player's current position after a seek, but only once
            // the movie has started and no ad is playing.
            if (danmuComponent != null && video_view != null && isMovieStart) {
                boolean duringAd = video_view.isAdPlaying();
                if (!duringAd) {
                    long progress = video_view.getCurrentPosition();
                    danmuComponent.onSeekDone(progress);
                }
            }
            if (mPlayerTipCallback != null){
                mPlayerTipCallback.onSeekComplete();
            }
        }

    };


}
