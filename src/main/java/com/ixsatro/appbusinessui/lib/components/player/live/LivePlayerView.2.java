package com.ixsatro.appbusinessui.lib.components.player.live;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.ixsatro.appbusinessui.lib.components.player.ad.interfaces.LiveAdListener;
import com.ixsatro.appbusinessui.lib.components.player.controller.AIEvent.AIEventComponent;
import com.ixsatro.appbusinessui.lib.components.player.controller.tip.ChangeLine2HintComponent;
import com.ixsatro.appbusinessui.lib.components.player.entity.TrialWatching;
import com.ixsatro.appbusinessui.lib.components.player.entity.TrialWatchingData;
import com.ixsatro.appbusinessui.lib.components.player.panel.audioMatch.AudioMatchPanelComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.delayMatch.DelayMatchStartPlayingTipsComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.multiDevice.MultiDeviceComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.multiDevice.PlayerLimitComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.rights.LoginBuyComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.trysee.TryWatchComponent;
import com.ixsatro.base.lib.utils.PEExceptionUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.business.lib.match.entity.EPGLiveData;
import com.ixsatro.business.lib.utils.json.PEGsonUtils;
import com.ixsatro.businessui.lib.components.player.base.BaseBusinessPlayerView;
import com.ixsatro.businessui.lib.components.player.controller.interfaces.IPESportPlayerViewIconListener;
import com.ixsatro.businessui.lib.components.player.entity.MatchRoomInfoBean;
import com.ixsatro.businessui.lib.components.player.entity.PELineData;
import com.ixsatro.businessui.lib.components.player.entity.PEPlayerRate;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoRate;
import com.ixsatro.businessui.lib.components.player.entity.PlayerError;
import com.ixsatro.businessui.lib.components.player.entity.PlayerErrorV2;
import com.ixsatro.businessui.lib.components.player.floating.PEFloatingVideoListener;
import com.ixsatro.businessui.lib.components.player.interfaces.PESimpleProxyPlayerListener;
import com.ixsatro.businessui.lib.components.player.panel.PlayerStatusComponent;
import com.ixsatro.businessui.lib.components.player.panel.line.PlayerLine2SwitcherInterceptor;
import com.ixsatro.businessui.lib.components.player.panel.rights.FreeFloatingLayerComponent;
import com.ixsatro.businessui.lib.components.player.util.EPGLiveDataParser;

import org.json.JSONException;
import org.json.JSONObject;

public class LivePlayerView
        extends BaseBusinessPlayerView
        implements View.OnClickListener, IPESportPlayerViewIconListener,
        FreeFloatingLayerComponent.FreeFloatingLayerCallback, LiveAdListener, AIEventComponent.OnAIEventListener,
        PlayerLimitComponent.OnPlayerLimitListener, TryWatchComponent.OnTryWatchListener,
        LoginBuyComponent.OnLoginBuyListener, PlayerStatusComponent.OnPlayerStatusListener,
        MultiDeviceComponent.OnMultiDeviceListener, ChangeLine2HintComponent.OnChangeLine2HintListener,
        PlayerLine2SwitcherInterceptor, AudioMatchPanelComponent.IOnAudioMatchPanelClickListener {


    /**
     * Trial state: 0 not begun, 1 playing, 2 ended.
     */
    private int tryseeState = 0; // 0:not begin 1:Playing 2:trysee end
    /**
     * Remaining trial time in milliseconds; 0 means no countdown is set.
     */
    private long mTryseeRestTimeMs = 0;
    private long adTotalTime;
    private View mRootView;
    private SportPlayer video_view;
    private boolean isPlayerPrepared;
    private boolean isMovieStart;
    private boolean isAnchorRoom;
    private PEFloatingVideoListener floatingVideoListener;
    private boolean isFloating;
    private boolean mBuffering;
    private boolean mBufferEnable;
    private PlayerTipCallback mPlayerTipCallback;
    private boolean hasAd = false;
    private boolean isPlayControllerShowing = false;
    private boolean mSameDataMatch = false;
    private boolean bigSmallScreenMode = false;
    private int orientation;
    private LoginBuyComponent loginBuyComponent;
    private PEVideoRate mCurrentRate = null;
    private PEVideoRate mFormRate;
    private MatchRoomInfoBean mCurMatchRoomInfoBean;
    private MatchRoomInfoBean mNearestDelayMatchRoomInfoBean;
    private PlayerLimitComponent playerLimitComponent;
    private DelayMatchStartPlayingTipsComponent mDelayMatchStartPlayingTipsComponent;
    private FreeFloatingLayerComponent free_floating_ffl;//免流窗口
    private String mMatch_state="0";
    private String mQpid = "";
    /**
     * Time in milliseconds when a rate change last failed, or 0 after a success.
     */
    private long mRateChangeMs;

    /**
     * Retries the rate list after a failed rate change; it is posted with a 5000 ms delay and
     * removed when a change succeeds.
     */
    private Runnable mRetryRateChangeRun = () -> {
        refreshRate();
    };

    /**
     * Shows loading only if buffering is still active when this runs and loading is not already
     * visible.
     */
    Runnable mBufferingChecker = new Runnable() {
        @Override
        public void run() {
            if (mBuffering && !isPlayLoading()) {
                PELogUtils.INSTANCE.i("PlayerView", "showLoading mBufferingChecker");
                showLoading(true, true);
            }
        }
    };

    private PESimpleProxyPlayerListener mPlayerDefaultListener = new PESimpleProxyPlayerListener() {
        @Override
        public void onError(PlayerError error) {
            // Every callback first checks isPlayerDefaultListenerCurAlbumId and returns when it
            // fails, so events that arrive for a different album id than the current one change no
            // state here.
            if (!isPlayerDefaultListenerCurAlbumId()) {
                return;
            }
            PELogUtils.INSTANCE.i("PlayerView", "PlayerError " + error);
            super.onError(error);
        }

        @Override
        public void onErrorV2(PlayerErrorV2 errorV2) {
            if (!isPlayerDefaultListenerCurAlbumId()) {
                return;
            }
            mVideoAuthenticationModel.cancel();
            isMovieStart = false;
            PELogUtils.INSTANCE.i("PlayerView", errorV2 == null ? "PlayerErrorV2 null" : errorV2.toString());

            if (mPlayerTipCallback != null) {
                mPlayerTipCallback.playerAnyError(1, errorV2.getVirtualErrorCode());
            }
            video_view.stopPlayBack(false);
            hideLoading();
            String details = errorV2.getDetails();
            // Error details select the reaction: A00000-502 shows a plain error, 3-3-Q00501 opens
            // multi-device management, Q00501 shows its own error, and Q00313 does nothing here
            // because onBusinessEvent event 6 handles it.
            if ("A00000-502".equals(errorV2.getDetails())) {
                setPlayerStatus(errorV2.getDesc(), "播放错误", false,false,false);
            } else if ("3-3-Q00501".equals(details)) {
                if (mPlayerTipCallback != null) {
                    mPlayerTipCallback.multiDeviceManage();
                    mPlayerTipCallback.onMultiDeviceManageLayerShow();
                }
            } else if ("Q00501".equals(details)) {
                showError00501(errorV2.getDescWithoutCode());
            } else if ("Q00313".equals(details)) {
            } else if ("21-2_404".equals(details)) {
                if (mPlayerTipCallback != null) {
                    mPlayerTipCallback.playerAnyError(1, details);
                }
                video_view.stopPlayBack(false);
                hideLoading();
                if (mSameDataMatch) {
                    setBigSmallPlayerStatus("播放错误，请选择其他场次观看", "播放错误", "点我刷新", true,false,false);
                } else {
                    String errorStr = "[" + details + "]";
                    showChangeLine2Hint();
                    setPlayerStatus("别着急，您需要重新刷新一下" + errorStr, "点我刷新", true,false);
                }
                PELogUtils.INSTANCE.i("PlayerView", "onError:" + errorV2.getDesc());
            } else {
                if (mSameDataMatch) {
                    setBigSmallPlayerStatus("播放错误，请选择其他场次观看", "播放错误", "点我刷新", true,false,false);
                } else {
                    // The virtual error code is appended in brackets only when it is not empty.
                    String errorStr = TextUtils.isEmpty(errorV2.getVirtualErrorCode()) ? "" : "[" + errorV2.getVirtualErrorCode() + "]";
                    showChangeLine2Hint();
                    setPlayerStatus("别着急，您需要重新刷新一下" + errorStr, "点我刷新", true,false);
                }
            }
            // Report 3 is sent for every error path before the floating listener and the base
            // class are told.
            playReport(3);
            if (floatingVideoListener != null) {
                floatingVideoListener.onErrorV2(errorV2);
            }
            super.onErrorV2(errorV2);
            setChangeLanguageEnabled(true);
        }

        @Override
        public void onPrepared() {
            super.onPrepared();
            // super.onPrepared runs before the album check, so the base class sees every prepare
            // event while this view reacts only to the current album.
            if (!isPlayerDefaultListenerCurAlbumId()) {
                return;
            }
            if (mVideoAuthenticationModel != null) {
                mVideoAuthenticationModel.cancel();
            }
            isPlayerPrepared = true;
            PELogUtils.INSTANCE.i("PlayerView", "onPrepared");
            setBitRateTitle();
            setChangeLanguageEnabled(true);
            if (mPlayerTipCallback != null) {
                // When the tip callback returns false from onPreparedAndPlay, the prepared stream
                // is paused at once instead of starting on its own.
                if (!mPlayerTipCallback.onPreparedAndPlay()) {
                    playOrPause(false);
                }
            }
        }

        @Override
        public void onPrepareMovieSync(long currentTime, String data) {
            super.onPrepareMovieSync(currentTime, data);
            if (!isPlayerDefaultListenerCurAlbumId()) {
                return;
            }
            if (mBufferEnable) {
                setPlayBuffer(data, mBufferEnable);
            }
        }

        @Override
        public void onBufferingUpdate(boolean b) {
            super.onBufferingUpdate(b);
            if (!isPlayerDefaultListenerCurAlbumId()) {
                return;
            }
            PELogUtils.INSTANCE.i("PlayerView", "onBufferingUpdate:" + b);
            PELogUtils.INSTANCE.i("PlayerView", "onBufferingUpdate==>b=" + b + "... true ? showLoading...");
            mBuffering = b;
            // The pending checker is removed on every update, so a quick true, false, true
            // sequence keeps only the newest 500 ms wait.
            removeCallbacks(mBufferingChecker);
            if (b) {
                // Loading appears only if buffering is still on after 500 ms and loading is not
                // already shown, so short stalls never flash the spinner.
                postDelayed(mBufferingChecker, 500);
                playReport(5);
                if (video_view != null) {
                    video_view.notifyBufferingState(true);
                }
            } else {
                removeCallbacks(mBufferingChecker);
                hideLoading();
                playReport(6);
                if (video_view != null) {
                    video_view.notifyBufferingState(false);
                }
            }
            if (mPlayerTipCallback != null) {
                mPlayerTipCallback.onBufferingUpdate(b);
            }
        }

        @Override
        public void onEpisodeMessage(int i, String s) {
            super.onEpisodeMessage(i, s);
            if (!isPlayerDefaultListenerCurAlbumId()) {
                return;
            }
            if (mVideoAuthenticationModel != null) {
                mVideoAuthenticationModel.cancel();
            }
            PELogUtils.INSTANCE.i("PlayerView", "onEpisodeMessage==>type=" + i + ", data:" + s + ", mQpid=" + mQpid);
            EPGLiveDataParser epgLiveDataParser = new EPGLiveDataParser();
            EPGLiveData liveData = epgLiveDataParser.parse(s);
            // The VRS result is shown in brackets when present and is otherwise empty, for example
            // "[A00111]".
            String errMsg = TextUtils.isEmpty(liveData.getVrsResult()) ? "" : "[" + liveData.getVrsResult() + "]";
            PELogUtils.INSTANCE.i("PlayerView", "onEpisodeMessage==>" + "msgType=" + liveData.getMsgType() + ", msg=" + errMsg + ", failType=" + liveData.getFailType());
            if ("cannotPlayEposide".equals(liveData.getMsgType())) {
                setChangeLanguageEnabled(true);
                // A region block is reported only when the fail type is vrsNotAuthorized and the
                // VRS result is A00111 together; any other combination falls through to the other
                // branches.
                if ("vrsNotAuthorized".equals(liveData.getFailType()) && "A00111".equals(liveData.getVrsResult())) {
                    hideLoading();
                    PlayEposideProcess("因版权限制，您所在的地区无法观看此视频" + errMsg, false);
                } else if ("eposideNotBegin".equals(liveData.getFailType())) {
                    // mMatch_state "0" means not started and "2" means ended; these are the values
                    // this class writes.
                    mMatch_state = "0";
                    PELogUtils.INSTANCE.i("PlayerView", "onEpisodeMessage==>eposideNotBegin...isCharge=" + liveData.isCharge());
                    PELogUtils.INSTANCE.i("PlayerView", "showShim onEpisodeMessage-eposideNotBegin");
                    onShowNoStartTipState();
                } else if ("eposideEnd".equals(liveData.getFailType())) {
                    mMatch_state="2";
                    hideLoading();
                    PlayEposideProcess("别着急，您需要重新刷新一下"+errMsg, true);
                } else if ("validityFailure".equals(liveData.getFailType())) {
                    hideLoading();
                    updateLiveFinishStatus();
                }else {
                    hideLoading();
                    PlayEposideProcess("别着急，您需要重新刷新一下"+errMsg, true);
                }
            } else if ("allEposidePlayComplete".equals(liveData.getMsgType())) {
                PELogUtils.INSTANCE.i("PlayerView", "onEpisodeMessage==>直播结束。。。。");
                setChangeLanguageEnabled(true);
                updateLiveFinishStatus();
            }
            PELogUtils.INSTANCE.i("PlayerView", "onEpisodeMessage==>liveData=" + liveData.toString());
        }

        @Override
        public void onBusinessEvent(int eventType, String eventContent) {
            if (!isPlayerDefaultListenerCurAlbumId()) {
                return;
            }
            PELogUtils.INSTANCE.i("PlayerView", "onBusinessEvent eventType:" + eventType + ", data: " + eventContent);
            switch (eventType) {
                // Event 6 carries a nested JSON string under server_json. Only code Q00313 shows a
                // tip, and malformed JSON is logged and ignored.
                case 6:
                    try {
                        JSONObject jsonObject = new JSONObject(eventContent);
                        String msg = jsonObject.getString("server_json");
                        jsonObject = new JSONObject(msg);
                        if ("Q00313".equals(jsonObject.getString("code"))) {
                            String tips = jsonObject.getString("msg");
                            showError00313(tips);
                        }
                    } catch (JSONException e) {
                        PEExceptionUtils.INSTANCE.printStackTrace(e);
                    }
                    break;
                // Event 39 updates the free-data floating layer, passing whether the current line
                // is not line 1.
                case 39:
                    PELogUtils.INSTANCE.i("freebus", "onBusinessEvent");
                    free_floating_ffl.StatusProcess(true, true, !video_view.isLine1());
                    break;
            }
        }

        @Override
        public void showOrHideLoading(boolean isShowing) {
            super.showOrHideLoading(isShowing);
            if (!isPlayerDefaultListenerCurAlbumId()) {
                return;
            }
            PELogUtils.INSTANCE.i("PlayerView", "showLoading showOrHideLoading=" + isShowing);
            if(isShowing){
               showLoading(true, true);
               playReport(5);
            }else {
                hideLoading();
                playReport(6);
            }
        }

        @Override
        public void onPlaying() {
            super.onPlaying();
            if (!isPlayerDefaultListenerCurAlbumId()) {
                return;
            }
            PELogUtils.INSTANCE.i("PlayerView", "zhibo_status onPlaying");
            if (floatingVideoListener != null) {
                floatingVideoListener.onPlaying();
            }

            if (mPlayerTipCallback != null) {
                mPlayerTipCallback.onPlaying();
            }

            // Loading and status are cleared only when the player confirms it is actually playing.
            if(isPlaying()){
                hideLoading();
                hidePlayerStatus();
                // Touch is re-enabled only outside big-small screen mode.
                if (!bigSmallScreenMode) {
                    setPlayerTouchAvailability(true);
                }
            }

            if (isPlayerLimitFloatViewShow()) {
                hidePlayerLimitFloatView();
            }
        }

        @Override
        public void onPaused() {
            super.onPaused();
            if (!isPlayerDefaultListenerCurAlbumId()) {
                return;
            }
            PELogUtils.INSTANCE.i("PlayerView", "zhibo_status onPaused");
            // On pause, lines other than line 1 are no longer marked as living.
            if (!video_view.isLine1()) {
                video_view.setLiving(false);
            }
            if (floatingVideoListener != null) {
                floatingVideoListener.onPaused();
            }
        }

        @Override
        public void onAdStateChange(int ad_start) {
            super.onAdStateChange(ad_start);
            if (!isPlayerDefaultListenerCurAlbumId()) {
                return;
            }
            PELogUtils.INSTANCE.i("PlayerView", "onAdStateChange: " + ad_start);
            hideTip();
            // ad_start 1 marks an ad beginning: the first frame is reported as an ad frame, and
            // the countdown is saved as the ad total time. Any other value means the ad is over.
            if (ad_start == 1) {
                onFirstFrame(isFloating, true);
                hasAd = true;
                adTotalTime = video_view.getAdCountDown();
                playReport(2);
                hideLoading();
                hidePlayerStatus();
                hideTrySeeInfo(true);
                if (video_view != null) {
                    video_view.setAdMute(false);
                }
            } else {
                hasAd = false;
                int orientation = getContext().getResources().getConfiguration().orientation;
                setMute(isMuteBtnStatus());
                // Content that started during the ad has its start work deferred until now.
                if (isMovieStart) {
                    onMovieStart();
                }
            }
            if (mPlayerTipCallback != null) {
                mPlayerTipCallback.onAdStateChange(ad_start);
            }
            //回看
            checkShowReplay();
        }

        @Override
        public void onTrialWatchingStart(String data) {
            super.onTrialWatchingStart(data);
            if (!isPlayerDefaultListenerCurAlbumId()) {
                return;
            }
            TrialWatchingData trialWatchingData = PEGsonUtils.getInstance().fromJson(data, TrialWatchingData.class);
            mTryseeRestTimeMs = 0;
            PELogUtils.INSTANCE.d("PlayerView", "onTrialWatchingStart trysee_json=" + trialWatchingData.trysee_json + ", " + trialWatchingData.trysee_startime + ", " + trialWatchingData.trysee_endtime + ", " + trialWatchingData.trysee_type + ", " + trialWatchingData.toString());
            // Any parse failure of the inner trial JSON is logged, and the rest time stays 0. The
            // same-data or trial-state step below still runs.
            try {
                TrialWatching trySeeInfo = new Gson().fromJson(trialWatchingData.trysee_json, TrialWatching.class);
                if (trySeeInfo != null && "3".equals(trySeeInfo.getPreviewType())) {
                    TrialWatching.Data dataNew = trySeeInfo.getData();
                    // For preview type "3", a rest time of 5 or less ends the trial at once:
                    // playback is paused, stopped and routed through onTrialWatchingEnd, and the
                    // rest of this method is skipped.
                    if (dataNew != null && dataNew.getRest_time() <= 5) {
                        PELogUtils.INSTANCE.d("PlayerView", "End TrialWatch with PreviewType==3 & Rest_time < 5s");
                        pausePlay();
                        video_view.stopPlayBack(false);
                        onTrialWatchingEnd();
                        return;
                    } else if (dataNew != null && dataNew.getRest_time() > 0) {
                        PELogUtils.INSTANCE.d("PlayerView", "TrialWatch with PreviewType==3 & Rest_time " + dataNew.getRest_time());
                        // Rest time arrives in seconds and is stored in milliseconds; for example,
                        // 90 becomes 90000.
                        mTryseeRestTimeMs = dataNew.getRest_time() * 1000;
                    }

                } else {
                    // Only trial type 4 takes its length from end minus start, for example 300000
                    // - 120000 = 180000 ms. Other types leave the rest time at 0, so onMovieStart
                    // sets no countdown.
                    if (trialWatchingData.trysee_type == 4) {
                        mTryseeRestTimeMs = trialWatchingData.trysee_endtime - trialWatchingData.trysee_startime;
                    }
                }
            } catch (Exception e) {
                PEExceptionUtils.INSTANCE.printStackTrace(e);
            }
            // In same-data mode a trial start is shown as paid content and loading stops.
            // Otherwise tryseeState becomes 1, which onMovieStart later reads.
            if (mSameDataMatch) {
                hideLoading();
                video_view.stopLoad();
                setBigSmallPlayerStatus("本场为付费内容，请您去商城购买后观看", "付费内容", "点我刷新", true, false,true);
            } else {
                tryseeState = 1;
            }
        }

        @Override
        public void onTrialWatchingEnd() {
            super.onTrialWatchingEnd();
            if (!isPlayerDefaultListenerCurAlbumId()) {
                return;
            }
            PELogUtils.INSTANCE.d("PlayerView", "onTrialWatchingEnd " + getPlayingAlbumId());
            // In same-data mode the paid-content status was already set when the trial started, so
            // the end changes nothing.
            if (mSameDataMatch) {
                return;
            }

            if (loginBuyComponent != null) {
                loginBuyComponent.setNearestDelayMatchRoom(mNearestDelayMatchRoomInfoBean);
                PELogUtils.INSTANCE.d("PlayerView", "checkShowDelayMatchRoomHint trySeeEnd");
            }
            // State 2 marks the trial as over. Later trial-state checks rely on this value, so it
            // is set before the UI is torn down.
            tryseeState = 2;
            onTrySeeStateChanged(false);
            PELogUtils.INSTANCE.i("PlayerView", "onTrialWatchingEnd");
            hideTrySeeInfo(true);
            if (mPlayerTipCallback != null) {
                // The tip is posted to the root view so it shows after the current event handling
                // has finished.
                mRootView.post(new Runnable() {
                    @Override
                    public void run() {
                        mPlayerTipCallback.showTip();
                    }
                });
            }
            checkShowReplay();
            hidePlayerController();
            closeLockScreen(false);
            boolean unsupportTrysee = !isPlayerPrepared;
            checkToMoveDelayMatchRoomPosition();
            setChangeLanguageEnabled(true);
        }

        @Override
        public void onRateChangeFail(int reason, String from, String to) {
            super.onRateChangeFail(reason, from, to);
            if (!isPlayerDefaultListenerCurAlbumId()) {
                return;
            }
            PELogUtils.INSTANCE.d("PlayerView", "onRateChangeFail reason：" + reason + ", from:" + from + "->" + to);
            PELogUtils.INSTANCE.d("PlayerView", "主播-切换码率失败");
            // The rate list is refreshed now and again after 5000 ms. A later successful rate
            // change cancels the delayed retry.
            refreshRate();
            postDelayed(mRetryRateChangeRun, 5000);
        }

        @Override
        public void onRateChange(boolean success, String from, String to) {
            super.onRateChange(success, from, to);
            if (!isPlayerDefaultListenerCurAlbumId()) {
                return;
            }
            if (!success) {
                // A failed attempt records its start time; the next success logs the elapsed
                // milliseconds and resets it to 0.
                mRateChangeMs = System.currentTimeMillis();
            } else {
                PELogUtils.INSTANCE.d("PlayerView", from + " to " + to + " ChangeRateMs: " + ((System.currentTimeMillis() - mRateChangeMs)));
                mRateChangeMs = 0;
            }
            PELogUtils.INSTANCE.d("PlayerView", "onRateChange finish：" + success + ", from:" + from + "->" + to);
            PELineData lineData = PEGsonUtils.getInstance().fromJson(video_view.getLineData(), PELineData.class);
            PEVideoRate fromRate = PEVideoRate.toVideoRate(PEGsonUtils.getInstance().fromJson(from, PEPlayerRate.class), lineData);
            PEVideoRate toRate = PEVideoRate.toVideoRate(PEGsonUtils.getInstance().fromJson(to, PEPlayerRate.class), lineData);
            if (!isPlayerLimitFloatViewShow()) {
                video_view.onVideoRateChange(success, fromRate, toRate);
            }
            // The current rate and title are updated only when the switch succeeded and actually
            // changed the rate; compareTo 0 means both sides are equal.
            if (success && fromRate.compareTo(toRate) != 0) {
                mCurrentRate = toRate;
                video_view.setCurrentRate(mCurrentRate);
                setBitRateTitle();
            }

            if (success) {
                PELogUtils.INSTANCE.d("PlayerView", "主播-切换码率成功");
                // The remembered form rate is kept only in anchor rooms; elsewhere a successful
                // switch clears it.
                if (!isAnchorRoom) {
                    mFormRate = null;
                }
                removeCallbacks(mRetryRateChangeRun);
                // If another overlay is showing, the new stream is paused so it does not play
                // behind it.
                if (isShowPlayerOtherView()) {
                    pausePlay();
                }
            }
        }

        @Override
        public void onLiveStreamCallback(int code, String data) {
            super.onLiveStreamCallback(code, data);
            if (!isPlayerDefaultListenerCurAlbumId()) {
                return;
            }
            hideLoading();
            PELogUtils.INSTANCE.i("PlayerView", "onLiveStreamCallback==>i=" + code + ", s=" + data);
            setBitRateTitle();
            // Stream callback code 4 is handled as the live broadcast having finished.
            if (code == 4) {
                updateLiveFinishStatus();
            }
        }

        @Override
        public void onMovieStart() {
            super.onMovieStart();
            if (!isPlayerDefaultListenerCurAlbumId()) {
                return;
            }
            isMovieStart = true;
            // isMovieStart is recorded before this return. While an ad plays, the rest of the
            // start work is skipped, and onAdStateChange replays onMovieStart when the ad ends.
            if (hasAd) return;

            // Trial state 1 is set in onTrialWatchingStart; it is announced here only once real
            // content frames begin.
            if (tryseeState == 1) {
                onTrySeeStateChanged(true);
            }
            PELogUtils.INSTANCE.d("PlayerView", "setLiveTrialWatchingLeftTime " + mTryseeRestTimeMs);
            onFirstFrame(isFloating, false);
            playReport(2);
            startReportHeart();
            // A countdown is handed to the player only when a positive trial rest time was
            // computed.
            if (mTryseeRestTimeMs > 0) {
                video_view.setLiveTrialWatchingLeftTime(mTryseeRestTimeMs);
            }
            PELogUtils.INSTANCE.d("PlayerView", "onMovieStart mQpid=" + mQpid + ", getTrySeeLeftTime= " + video_view.getTrySeeLeftTime());
            changeToTrySeeDefRate();
            hideLoading(false);
            if (mPlayerTipCallback != null) {
                mPlayerTipCallback.onMovieStart();
            }
            hideTip();
            PELogUtils.INSTANCE.i("PlayerView", "onMovieStart");
            setBitRateTitle();
            checkShowReplay();
            showGuideAnimation();

            // Same-data mode hides the controller and returns early, skipping status hiding,
            // limit-panel hiding and delayed-match tips.
            if (mSameDataMatch) {
                hidePlayerController();
                return;
            } else {
                if (!bigSmallScreenMode) {
                    setPlayerTouchAvailability(true);
                }
                video_view.onMovieStart();
                hideLoading();

                setBitRateTitle();
                if ( isTrySee()) {
                    if (mPlayerTipCallback != null) {
                        mPlayerTipCallback.showTrialWatchTip(false);
                    }
                } else {
                    hideTrySeeInfo(true);
                }
                setChangeLanguageEnabled(true);
            }

            hidePlayerStatus();
            setChangeLanguageEnabled(true);

            if (playerLimitComponent != null && playerLimitComponent.isShowing()) {
                hidePlayerLimitFloatView();
            }

            hideDelayMatchUnstarted();
            // Category 1 rooms get the delayed-match playing tips, laid out to match whether the
            // controller is showing.
            if (mCurMatchRoomInfoBean != null && mCurMatchRoomInfoBean.getCategory() == 1) {
                mDelayMatchStartPlayingTipsComponent.showDelayMatchPlayingTips(mCurMatchRoomInfoBean);
                setDelayWatchTipsLayoutParams(isPlayControllerShowing);
            }
        }

        @Override
        public void showLivingTip(int status) {
            super.showLivingTip(status);
            if (!isPlayerDefaultListenerCurAlbumId()) {
                return;
            }
            hideLoading();
            PELogUtils.INSTANCE.i("PlayerView", "showLivingTip");
            hideTrySeeInfo(false);
            if (mSameDataMatch) {
                setBigSmallPlayerStatus("本场为付费内容，请您去商城购买后观看", "付费内容", "点我刷新", true, false,true);
            } else {
                if (mPlayerTipCallback != null) {
                    mRootView.post(new Runnable() {
                        @Override
                        public void run() {
                            mPlayerTipCallback.showTip();
                        }
                    });
                }
            }
            setChangeLanguageEnabled(true);
        }

        @Override
        public void showVipTip(String message) {
            super.showVipTip(message);
            if (!isPlayerDefaultListenerCurAlbumId()) {
                return;
            }
            hideLoading();
            hideTrySeeInfo(false);
            PELogUtils.INSTANCE.i("PlayerView", "showVipTip");
            if (mSameDataMatch) {
                setBigSmallPlayerStatus("本场为付费内容，请您去商城购买后观看", "付费内容", "点我刷新", true, false,true);
            } else {
                if (mPlayerTipCallback != null) {
                    mRootView.post(new Runnable() {
                        @Override
                        public void run() {
                            mPlayerTipCallback.showTip();
                        }
                    });
                }
            }
            setChangeLanguageEnabled(true);
        }

        @Override
        public void onCompletion() {
            super.onCompletion();
            if (!isPlayerDefaultListenerCurAlbumId()) {
                return;
            }
            // Completion hides loading and sends report 7.
            hideLoading(false);
            PELogUtils.INSTANCE.i("PlayerView", "onCompletion");
            playReport(7);
        }
    };
}
