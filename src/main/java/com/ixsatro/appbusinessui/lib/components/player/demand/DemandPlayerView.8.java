package com.ixsatro.appbusinessui.lib.components.player.demand;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import com.ixsatro.appbusinessui.lib.components.player.interfaces.IDemandPlayerViewSizeChangedListener;
import com.ixsatro.appbusinessui.lib.components.player.panel.DemandFullscreenIconComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.rate.DemandLandRateListener;
import com.ixsatro.appbusinessui.lib.components.player.panel.rights.DemandFreeFloatingComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.rights.LoginBuyComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.share.DemandLandShareComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.share.DemandPortShareComponent;
import com.ixsatro.appbusinessui.lib.components.player.series.ISeriesTopicAndVoteListener;
import com.ixsatro.appbusinessui.lib.databinding.PeLayoutDemandLiveIxsatroPlayerTipBinding;
import com.ixsatro.appbusinessui.lib.databinding.PeViewPlayerTipDevicesLimitBinding;
import com.ixsatro.appbusinessui.lib.databinding.PeViewPlayerVipBkBinding;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PENetWorkSpeedFormatter;
import com.ixsatro.base.lib.utils.PENetWorkSpeedMonitor;
import com.ixsatro.base.lib.utils.PENetworkUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.base.lib.utils.PEWeakHandler;
import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.business.lib.api.passport.Callback;
import com.ixsatro.businessui.lib.PEBusinessUILib;
import com.ixsatro.businessui.lib.R;
import com.ixsatro.businessui.lib.components.player.ad.interfaces.PlayerAdContract;
import com.ixsatro.businessui.lib.components.player.ad.pause.IPauseOverlayAdView;
import com.ixsatro.businessui.lib.components.player.base.BaseBusinessPlayerView;
import com.ixsatro.businessui.lib.components.player.cache.PEVideoPlayConfigManager;
import com.ixsatro.businessui.lib.components.player.entity.PEBitRateInfo;
import com.ixsatro.businessui.lib.components.player.entity.PEPlayerRate;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoRate;
import com.ixsatro.businessui.lib.components.player.panel.PlaceHolderComponent;
import com.ixsatro.businessui.lib.components.player.panel.PlayerStatusComponent;
import com.ixsatro.businessui.lib.components.player.panel.loading.PlayerViewLoading;
import com.ixsatro.businessui.lib.components.player.panel.rights.DemandPlayFinishComponent;
import com.ixsatro.businessui.lib.components.player.panel.rights.FreeFloatingLayerComponent;
import com.ixsatro.ui.widget.PEIconFontView;

public class DemandPlayerView extends BaseBusinessPlayerView implements View.OnClickListener, FreeFloatingLayerComponent.FreeFloatingLayerCallback, PEWeakHandler.IHandler, IPauseOverlayAdView, DemandSportPlayer.OnDoubleTapListener, DemandLandRateListener, ISeriesTopicAndVoteListener, PlayerAdContract.IView, PlayerStatusComponent.OnPlayerStatusListener, IDemandPlayerViewSizeChangedListener {

    public static int PLAYER_ERROR_CODE_NETWORK_ERROR = 3;

    private Context mContext;

    private LoginBuyComponent loginBuyComponent;
    private DemandPlayFinishComponent playFinishComponent;
    private PlayerStatusComponent playerStatusComponent;
    private DemandFreeFloatingComponent freeFloatingComponent;
    private PlaceHolderComponent placeHolderComponent;
    private DemandFullscreenIconComponent fullscreenIconComponent;
    private DemandLandShareComponent landShareComponent;
    /**
     * 控制面板
     */
    private DemandSportPlayer video_view;
    private PlayerViewLoading video_loading;
    private PEIconFontView back_iv;

    private PlayerTipCallback mPlayerTipCallback;

    @Deprecated
    private PeLayoutDemandLiveIxsatroPlayerTipBinding playerTipVBinding;
    private PeViewPlayerTipDevicesLimitBinding mPlayerDevicesLimitErrorView;
    private PeViewPlayerVipBkBinding mVipBkVBinding;


    private int tryseeState = 0;

    private boolean isDemand;

    private boolean isPlayerControllerDiable = false;

    private boolean isPlayerPrepared;

    private boolean mIsPause = false;

    private boolean mRefresh = true;

    private boolean isMovieStart;

    private PENetWorkSpeedMonitor networkSpeedMonitor;

    private boolean isMonitoringSpeed = false;

    private boolean currentLoadingStyle = false;

    private PEPlayerRate mCurrentRate = null;

    private DemandPortShareComponent portShareComponent = null;

    public void showWatermark() {
        if (video_view != null) {
            video_view.setWatermarkShow(true);
        }
    }

    public void hideWatermark() {
        if (video_view != null) {
            video_view.setWatermarkShow(false);
        }
    }

    public void requestSecurityBefore() {
        // The reset of state comes before the loading view so that stale prepare, trial and ad
        // flags do not affect the new security request.
        isPlayerPrepared = false;
        // Playback is stopped, then the trial state, start flag and ad state are cleared, so the
        // controller will not show until the movie starts again.
        video_view.stopPlayBack(false);
        tryseeState = 0;
        isMovieStart = false;
        setHasAd(false);
        video_view.refreshAdState(isHasAd());
        if (PELogUtils.INSTANCE.isDebug()) {
            PELogUtils.INSTANCE.i("DemandLivePlayerView", "showLoading SecurityBefore");
        }
        showLoading(false);
        hideMatchBefore();
        hideTrySeeInfo();
        hidePlayerStatus();
        hidePlayerDeviceLimitError();
        hideCommTips();
    }

    private View.OnClickListener getPlayerDeviceLimitLoginClickListener() {
        return v -> {
            // In demand mode the account switch flow handles the login. Otherwise any current
            // session is logged out first, so the login that follows starts from a logged out
            // state.
            if (isDemand) {
                PEBusinessLib.INSTANCE.getPassportApi().changeAccount();
            } else {
                if (PEBusinessLib.INSTANCE.getPassportApi().isLogin()) {
                    PEBusinessLib.INSTANCE.getPassportApi().logout();
                }
                PEBusinessLib.INSTANCE.getPassportApi().loginWithSuccessCallback(new Callback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // The error view is hidden only after a successful login; a failed or
                        // cancelled login leaves it showing.
                        hidePlayerDeviceLimitError();
                    }
                });
            }
        };
    }

    private void showPlayerDeviceLimitError(String tip, boolean deviceManagerBtnShow, boolean loginBtnShow, View.OnClickListener deviceManagerBtnClickListener, View.OnClickListener loginBtnClickListener) {
        hidePlayerStatus();
        hideLoading();
        showPipErrorHint(null);
        if (mVipBkVBinding == null) {
            // Inflating a stub only happens while its binding field is still null, so the first
            // call creates the view and later calls reuse it; the binding is expected to be
            // assigned outside this method once the stub inflates.
            playerTipVBinding.vipTipBkStub.inflate();
        }
        if (mPlayerDevicesLimitErrorView == null) {
            playerTipVBinding.playerDevicesLoginLimitErrorStub.inflate();
        }
        playerTipVBinding.getRoot().setVisibility(VISIBLE);
        playerTipVBinding.vipTipBkStub.setVisibility(VISIBLE);
        if (tip == null) {
            tip = "";
        }
        // A null tip is turned into an empty string above, so the message view is always set and
        // never keeps text from an earlier error.
        mPlayerDevicesLimitErrorView.tipMsgTv.setText(tip);
        int btnDeviceManagerVisibility = deviceManagerBtnShow ? VISIBLE : GONE;
        int btnLoginVisibility = loginBtnShow ? VISIBLE : GONE;
        // Visibility is written only when it differs from the wanted value, so showing the same
        // error twice leaves the buttons alone.
        if (mPlayerDevicesLimitErrorView.devicesManagerBtn.getVisibility() != btnDeviceManagerVisibility) {
            mPlayerDevicesLimitErrorView.devicesManagerBtn.setVisibility(btnDeviceManagerVisibility);
        }
        if (mPlayerDevicesLimitErrorView.reloginBtn.getVisibility() != btnLoginVisibility) {
            mPlayerDevicesLimitErrorView.reloginBtn.setVisibility(btnLoginVisibility);
        }
        // Both click listeners are replaced on every call, so a listener from an earlier error
        // type does not stay attached; showError00313 passes null to clear the device manager
        // action.
        mPlayerDevicesLimitErrorView.devicesManagerBtn.setOnClickListener(deviceManagerBtnClickListener);
        mPlayerDevicesLimitErrorView.reloginBtn.setOnClickListener(loginBtnClickListener);
        playerTipVBinding.playerDevicesLoginLimitErrorStub.setVisibility(VISIBLE);
    }

    public boolean isPlayerDevicesLimitErrorShowing() {
        return mPlayerDevicesLimitErrorView != null && mPlayerDevicesLimitErrorView.getRoot().getVisibility() == VISIBLE;
    }

    public void hidePlayerDeviceLimitError() {
        hidePipErrorHint();
        if (isPlayerDevicesLimitErrorShowing()) {
            mPlayerDevicesLimitErrorView.getRoot().setVisibility(GONE);
            if (mVipBkVBinding != null) {
                mVipBkVBinding.getRoot().setVisibility(GONE);
            }
        }
    }

    private void showError00313(String tip) {
        showPlayerDeviceLimitError(tip, false, true, null, getPlayerDeviceLimitLoginClickListener());
    }

    private void showError00501(String tip) {
        showPlayerDeviceLimitError(tip, true, true, v -> {
            if (mPlayerTipCallback != null) {
                mPlayerTipCallback.onDeviceManagerClick();
            }
        }, getPlayerDeviceLimitLoginClickListener());
    }

    private void refreshAllNoticeStyle() {
        if (playerStatusComponent != null) {
            playerStatusComponent.refreshScreenType();
        }
    }

    @Override
    public void showPlayerController() {
        // The controller is shown only after the movie has started; before that, calls do nothing.
        if (video_view != null && isMovieStart) {
            video_view.showPlayerController();
        }
    }

    @Override
    public void hidePlayerController() {
        if (video_view != null) {
            video_view.hidePlayerController();
        }
    }

    public void setMute(boolean isMute) {
        if (video_view != null) {
            video_view.setMute(isMute);
        }
    }

    private boolean mCollectionStatus;
    public void setCollectionStatus(boolean status) {
        this.mCollectionStatus = status;
        if (video_view != null) {
            video_view.setCollecionStatus(status);
        }

        if (landShareComponent != null) {
            landShareComponent.setCollection(status);
        }

        if (portShareComponent != null) {
            portShareComponent.setCollection(status);
            // A collection change also closes the portrait more panel, so it does not keep showing
            // the old state.
            hidePortMore();
        }
    }

    private void setBitRateTitle() {
        PEBitRateInfo bitRateInfo = null;
        if (video_view != null) {
            bitRateInfo = video_view.getBitRateInfo();
        }

        if (bitRateInfo != null) {
            // The current rate from the player's bitrate info replaces the stored one. If there is
            // no info, the last known rate is still used for the title.
            setCurrentRate(bitRateInfo.getCurrentBitRate());
        }

        if (mCurrentRate != null) {
            if (video_view != null) {
                video_view.setBitRateTitle(PEVideoRate.toVideoRate(mCurrentRate));
            }
        }
        PELogUtils.INSTANCE.d("DemandLivePlayerView", "setBitRateTitle: " + bitRateInfo + " currentRate " + mCurrentRate);
    }

    /**
     * 设置播放器状态提示
     *
     * @param title  中部提示内容
     * @param btnStr 按钮文案
     */
    private void setPlayerStatus(String title, String btnStr, boolean isRefresh) {
        setPlayerStatus(title, "", btnStr, isRefresh, true);
    }

    private void setPlayerStatus(String title, String desc, String btnStr, boolean isRefresh) {
        setPlayerStatus(title, desc, btnStr, isRefresh, true);
    }

    private void setPlayerStatus(String title, String desc, String btnStr, boolean isRefresh, boolean showBtn) {
        hideMatchBefore();
        hideTrySeeInfo();
        hideAdOverlayParent();
        hideLoading();
        int btnVisibility = showBtn ? VISIBLE : GONE;
        playerStatusComponent.setVisibility(VISIBLE);
        showPipErrorHint(null);
        playerStatusComponent.setStatusText(title, desc);
        // mRefresh records whether the status button should reload or only resume.
        mRefresh = isRefresh;
        playerStatusComponent.setBtnText(btnStr, btnVisibility);
        setStatusStyle(btnVisibility);
        updateFloatingButtonStatus();
        refreshPlaceHolderState();
    }

    private void hidePlayerStatus() {
        playerStatusComponent.setVisibility(GONE);
        checkBackAndFullscreenIcon();
        hidePipErrorHint();
        refreshPlaceHolderState();
    }

    private void setStatusStyle(int btnVisibility) {
        PELogUtils.INSTANCE.i("DemandLivePlayerView", "errorCode：0");
        if (playerStatusComponent.getVisibility() == VISIBLE) {
            playerStatusComponent.setBtnVisibility(btnVisibility);
            if (mContext != null && mContext instanceof Activity) {
                playerStatusComponent.refreshScreenType();
            }
            if (PLAYER_ERROR_CODE_NETWORK_ERROR == 0) {
                playerStatusComponent.setStatusText(getContext().getString(com.ixsatro.appbusinessui.lib.R.string.pe_net_error_tip), "");
            }
        }
    }

    private void hideMatchBeforeView() {
        loginBuyComponent.hideMatchBeforeView();
        fullscreenIconComponent.setEnterFullscreenVisibility(GONE);
        fullscreenIconComponent.setExitFullscreenVisibility(GONE);
    }

    public void hideLoading() {
        hideLoading(true);
    }

    private void hideLoading(boolean needStopAnim) {
        PELogUtils.INSTANCE.i("DemandLivePlayerView", "hideLoading==>");
        PELogUtils.INSTANCE.i("DemandLivePlayerView", "hideLoading");

        stopNetworkSpeedMonitoring();

        video_loading.setVisibility(GONE);
        refreshPlaceHolderState();

    }

    // 显示重新拉起前的loading
    private void showLastPlayLoading(String loadingText) {
        video_loading.setVisibility(VISIBLE);
        setLoadingStyle(false, loadingText);
        refreshPlaceHolderState();
    }

    private void showLoading(boolean simpleStyle) {
        // While floating and already playing, the loading view is not shown, so a short rebuffer
        // does not cover a picture that is still moving.
        if (isFloating && isPlaying()) {
            return;
        }
        PELogUtils.INSTANCE.i("DemandLivePlayerView", "showLoading simpleStyle==>" + simpleStyle);
        playerStatusComponent.setVisibility(GONE);
        video_loading.setVisibility(VISIBLE);

        // Speed monitoring runs only while loading is visible; hideLoading stops it, so callers
        // must pair showLoading with hideLoading or the monitor keeps sampling.
        startNetworkSpeedMonitoring();

        setLoadingStyle(simpleStyle, mContext.getString(R.string.pe_player_loading_text));

        // The simple style leaves the placeholder alone; only the full loading style refreshes it.
        if (!simpleStyle) {
            refreshPlaceHolderState();
        }
    }

    private boolean isLoadingShow() {
      return video_loading != null && video_loading.getVisibility() == VISIBLE;
    }

    private void startNetworkSpeedMonitoring() {
        // The flag stops a second startMonitoring call while one is already running. The monitor
        // and its listener are created once and reused across later loads.
        if (isMonitoringSpeed) {
            return;
        }
        if (networkSpeedMonitor == null) {
            networkSpeedMonitor = new PENetWorkSpeedMonitor(mContext);
            networkSpeedMonitor.setOnNetworkRawSpeedListener(new PENetWorkSpeedMonitor.OnNetworkRawSpeedListener() {
                @Override
                public void onNetworkRawSpeedChanged(int speedBytesPerSecond) {
                    // The speed callback is posted to the view's thread before it touches the
                    // loading text, since the callback may arrive on another thread.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            updateLoadingSpeedText(speedBytesPerSecond);
                        }
                    });
                }
            });
        }
        isMonitoringSpeed = true;
        // The monitor samples every 1000 ms, so the speed text changes about once a second.
        networkSpeedMonitor.startMonitoring(1000L);
    }

    private void stopNetworkSpeedMonitoring() {
        if (networkSpeedMonitor != null && isMonitoringSpeed) {
            networkSpeedMonitor.stopMonitoring();
            isMonitoringSpeed = false;
        }
    }

    private void updateLoadingSpeedText(int speedBytesPerSecond) {
        // Samples that arrive after loading was hidden are dropped, so a late callback cannot
        // write into a hidden view.
        if (!isLoadingShow()) {
            return;
        }
        if (speedBytesPerSecond <= 0) {
            return;
        }
        // Speeds under 1024 bytes per second leave the previous text in place. For example, 500
        // B/s shows nothing new, while 2048 B/s gets formatted and put in front of the loading
        // text.
        if (speedBytesPerSecond < 1024) {
            // Show only when speed >= 1KB/s
            return;
        }
        String formatted = PENetWorkSpeedFormatter.INSTANCE.formatSpeedText(speedBytesPerSecond);
        String style = formatted + " " + mContext.getString(R.string.pe_player_loading_text);
        // The last loading style is reused, so a speed update does not switch between simple and
        // full styles.
        setLoadingStyle(currentLoadingStyle, style);
    }

    private void setPlayerSize(int videoWidth, int videoHeight, int availableHeight) {
        PELogUtils.INSTANCE.i("DemandLivePlayerView", "setPlayerSize:" + videoWidth + "," + videoHeight);
        video_view.setPlayerSize(videoWidth, videoHeight, availableHeight);
    }

    private void setLoadingStyle(boolean simpleStyle, String title) {
        // The style is stored before the text is applied, so later speed updates keep this style.
        // Text is applied only while loading is visible, but the style is always set.
        currentLoadingStyle = simpleStyle;
        if (video_loading.getVisibility() == VISIBLE) {
            video_loading.setTipText(title);
        }
        video_loading.setStyle(simpleStyle);
    }

    private void refreshPlaceHolderBg() {
        int placeHolderBgHeight = 0;
        // The placeholder image is square: 90 dp per side in portrait and 180 dp in landscape.
        if (!PEScreenUtils.INSTANCE.isScreenLanscape(mContext)) {
            placeHolderBgHeight = PEScreenUtils.INSTANCE.dip2px(mContext,90);
        } else {
            placeHolderBgHeight = PEScreenUtils.INSTANCE.dip2px(mContext,180);
        }
        placeHolderComponent.setIvPlaceHolderWH(placeHolderBgHeight, placeHolderBgHeight);
    }

    public void setBackBtnDisable(boolean disable) {
        mBackBtnDisable = disable;
        // The back button is hidden only when it is disabled and the screen is in portrait; in
        // landscape it always stays visible.
        back_iv.setVisibility(disable && !isLandscape() ? GONE : VISIBLE);
        Log.d("ZONE", "setBackIv gone 01");
    }

    private boolean mBackBtnDisable;

    private boolean isFloating;

    private boolean processMobileNetFreeBus(boolean isUserSure) {

        // 如果免流量处理
        if (PEVideoPlayConfigManager.getInstance().isCanAutoPlayingOnMobile()) {
            freeFloatingComponent.checkFreeFlowStatus(isUserSure);
            return true;
        }

        // A true result from statusProcess means a data plan is active, so playback goes on
        // without the mobile data hint.
        boolean ordered = freeFloatingComponent.statusProcess(false, isUserSure, false);
        if (ordered) {
            return true;
        }

        hideOtherUIForNetworkHint();

        //移动网络播放
        pausePlayAndSetRefreshFlag();

        refreshPlaceHolderState();

        // false tells the caller that playback is held back waiting for the user.
        return false;
    }

    private boolean processWifiAutoPlay() {
        // true means playback on wifi may start at once; otherwise playback stops and the wifi
        // auto play hint is shown.
        if (PEBusinessUILib.INSTANCE.getHostApi().getPlayerApi().isCanAutoPlayOnWifiNetwork()) {
            return true;
        }
        hideOtherUIForNetworkHint();
        pausePlayAndSetRefreshFlag();
        freeFloatingComponent.showWifiAutoPlayHint(getContext().getString(com.ixsatro.appbusinessui.lib.R.string.pe_wifi_auto_play_tip));
        refreshPlaceHolderState();
        return false;
    }

    private void setAutoPlaySwitchByNetworkType() {
        PENetworkUtils.Type netType = PENetworkUtils.INSTANCE.getType(mContext);
        if (netType == PENetworkUtils.Type.WIFI) {
            // The wifi auto play switch is only turned on here and never off. It is set only when
            // the current network is wifi.
            if (!PEBusinessUILib.INSTANCE.getHostApi().getPlayerApi().isCanAutoPlayOnWifiNetwork()) {
                PEBusinessUILib.INSTANCE.getHostApi().getPlayerApi().setCanAutoPlayOnWifiNetwork(true);
            }
        }
    }

    private void pausePlayAndSetRefreshFlag() {
        // When playback was running, mRefresh is set to false and the pause is recorded, so the
        // stream resumes instead of reloading. When nothing was playing, mRefresh is set to true
        // so the next action reloads.
        if (video_view.isPlaying()) {
            PELogUtils.INSTANCE.i("DemandLivePlayerView", "pausePlayAndSetRefreshFlag==>hideLoading....isPlaying");
            hideLoading();
            video_view.stopLoad();
            video_view.playOrPause(false);
            mIsPause = true;
            mRefresh = false;
        } else {
            mRefresh = true;
            PELogUtils.INSTANCE.i("DemandLivePlayerView", "pausePlayAndSetRefreshFlag==>hideLoading....no isPlaying");
            hideLoading();
            video_view.stopLoad();
        }
    }

    private void hideOtherUIForNetworkHint() {
        hideMatchBefore();
        hideTrySeeInfo();
        playerStatusComponent.setVisibility(GONE);
        checkBackAndFullscreenIcon();
        showPipErrorHint(null);
    }

    private void checkBackAndFullscreenIcon() {
        // While the match-before view, the status panel or the finish view is showing, those views
        // own the back and fullscreen icons, so nothing here changes them.
        if (loginBuyComponent.isMatchBeforeShown() || playerStatusComponent.isShown() ||
                playFinishComponent.getVisibility() == VISIBLE) {
            return;
        }

        // The back button shows in portrait when there is no ad and neither the controller nor the
        // back button is disabled. It also always shows while the free flow layer is visible, so
        // the user can leave the hint.
        if (!isHasAd() && !isPlayerControllerDiable && !isBackButtonDisable() && !video_view.isLandscapeUI()
            || (freeFloatingComponent.getVisibility() == VISIBLE)) {
            back_iv.setVisibility(VISIBLE);
        } else {
            back_iv.setVisibility(GONE);
        }

        // The fullscreen icons are always hidden on this path.
        fullscreenIconComponent.setEnterFullscreenVisibility(GONE);
        fullscreenIconComponent.setExitFullscreenVisibility(GONE);
    }

    @Override
    public void showFreeFlowLayer(int why) {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.FreeFloatEvent(why, 0);
        }
        showPipErrorHint(null);
    }

    @Override
    public void freeFlowContinuePlay(int ordered) {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.FreeFloatEvent(ordered, 1);
        }

        // An ordered value of 1 turns on wifi auto play, but only when the current network is
        // wifi.
        if (ordered == 1) {
            setAutoPlaySwitchByNetworkType();
        }

        freeFloatingComponent.setVisibility(GONE);

        boolean isNetAvailable = PENetworkUtils.INSTANCE.isNetAvailable(mContext);
        // With no network, the error panel is shown and the method returns before refresh, so no
        // reload is tried offline.
        if (!isNetAvailable) {
            NetworkProcess(getContext().getString(com.ixsatro.appbusinessui.lib.R.string.pe_net_error_tip), "刷新重试");
            return;
        }
        PENetworkUtils.Type netType = PENetworkUtils.INSTANCE.getType(mContext);
        if (netType == PENetworkUtils.Type.MOBILE) {
            // isUserSure is true because the user has just confirmed on the free flow layer.
            processMobileNetFreeBus(true);
        } else if (netType == PENetworkUtils.Type.WIFI) {
            processWifiAutoPlay();
        }

        // refresh(0) runs after the network checks on every connected path, even when those checks
        // held playback back.
        refresh(0);
    }
}
