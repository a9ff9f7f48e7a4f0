package com.ixsatro.appbusinessui.lib.components.player.live;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.components.player.ad.interfaces.LiveAdListener;
import com.ixsatro.appbusinessui.lib.components.player.controller.AIEvent.AIEventComponent;
import com.ixsatro.appbusinessui.lib.components.player.controller.tip.ChangeLine2HintComponent;
import com.ixsatro.appbusinessui.lib.components.player.entity.AIEventEntity;
import com.ixsatro.appbusinessui.lib.components.player.panel.audioMatch.AudioMatchPanelComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.commentary.LiveMultiComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.delayMatch.DelayMatchGoalTipsComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.delayMatch.DelayMatchUnstartedComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.line.LiveLineComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.multiDevice.MultiDeviceComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.multiDevice.MutilDeviceNoticeDialog;
import com.ixsatro.appbusinessui.lib.components.player.panel.multiDevice.PlayerLimitComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.rate.LiveRateComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.rights.ExchangeAccountDialog;
import com.ixsatro.appbusinessui.lib.components.player.panel.rights.LoginBuyComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.trysee.TryWatchComponent;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PENetWorkSpeedFormatter;
import com.ixsatro.base.lib.utils.PENetWorkSpeedMonitor;
import com.ixsatro.base.lib.utils.PENetworkUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean;
import com.ixsatro.business.lib.api.passport.Callback;
import com.ixsatro.businessui.lib.PEBusinessUILib;
import com.ixsatro.businessui.lib.components.player.base.BaseBusinessPlayerView;
import com.ixsatro.businessui.lib.components.player.controller.interfaces.IPESportPlayerViewIconListener;
import com.ixsatro.businessui.lib.components.player.entity.AccountValidityBean;
import com.ixsatro.businessui.lib.components.player.entity.MatchRoomInfoBean;
import com.ixsatro.businessui.lib.components.player.entity.PELineInfo;
import com.ixsatro.businessui.lib.components.player.entity.PopupInfo;
import com.ixsatro.businessui.lib.components.player.panel.PlaceHolderComponent;
import com.ixsatro.businessui.lib.components.player.panel.PlayerStatusComponent;
import com.ixsatro.businessui.lib.components.player.panel.line.PlayerLine2SwitcherInterceptor;
import com.ixsatro.businessui.lib.components.player.panel.loading.LiveLoadingComponent;
import com.ixsatro.businessui.lib.components.player.panel.rights.FreeFloatingLayerComponent;
import com.ixsatro.ui.base.orientation.PEOrientationWatchDog;

public class LivePlayerView extends BaseBusinessPlayerView implements View.OnClickListener, IPESportPlayerViewIconListener,
        FreeFloatingLayerComponent.FreeFloatingLayerCallback , LiveAdListener,
        AIEventComponent.OnAIEventListener,PlayerLimitComponent.OnPlayerLimitListener,
        TryWatchComponent.OnTryWatchListener, LoginBuyComponent.OnLoginBuyListener,PlayerStatusComponent.OnPlayerStatusListener,
        MultiDeviceComponent.OnMultiDeviceListener, ChangeLine2HintComponent.OnChangeLine2HintListener,
        PlayerLine2SwitcherInterceptor, AudioMatchPanelComponent.IOnAudioMatchPanelClickListener{
    private  Context mContext;

    private  SportPlayer video_view;
    private PlayerStatusComponent playerStatusComponent;
    private PlaceHolderComponent placeHolderComponent;

    private LiveLoadingComponent liveLoadingComponent;
    private FreeFloatingLayerComponent free_floating_ffl;
    private LiveLineComponent liveLineComponent;
    private LiveRateComponent liveRateComponent;
    private ChangeLine2HintComponent changeLine2HintComponent;
    private LiveMultiComponent liveMultiComponent;
    private LoginBuyComponent loginBuyComponent;

    private PlayerTipCallback mPlayerTipCallback;
    private PEAdTemplateBean rateAdTemplate;
    /**
     * When true, resuming continues the paused stream instead of reloading it.
     */
    private boolean mIsPause = false; //区别暂停继续播放与重新播放
    /**
     * When true, the status button and the free-flow continue path call refresh(0); when false
     * they call continuePlay(). processMobileNetFreeBus sets it depending on whether playback was
     * running when it stopped.
     */
    private boolean mRefresh = true; //区别暂停继续播放与重新播放

    private boolean bigSmallScreenMode = false;
    private int bigSmallScreenShowStyle = 0;

    private NetworkReceiver networkReceiver;

    private PEOrientationWatchDog orientationEventListener;

    private String mMatch_state = "0";

    private RelativeLayout rl_player_float_base;
    private String mCurAlbumId = "";
    private int copywritingFlag = 0;

    private long adTotalTime;

    private boolean isMovieStart;
    private MatchRoomInfoBean mCurMatchRoomInfoBean;
    private MatchRoomInfoBean mNearestDelayMatchRoomInfoBean;

    private PENetWorkSpeedMonitor networkSpeedMonitor;
    private boolean isMonitoringSpeed = false;

    private void startNetworkSpeedMonitoring() {
        // Guards against starting the monitor twice; a second start would otherwise run a
        // duplicate sampling loop.
        if (isMonitoringSpeed) {
            return;
        }

        // The monitor and its listener are built once and reused on every later start, so stopping
        // and restarting does not add more listeners.
        if (networkSpeedMonitor == null) {
            networkSpeedMonitor = new PENetWorkSpeedMonitor(mContext);
            networkSpeedMonitor.setOnNetworkRawSpeedListener(new PENetWorkSpeedMonitor.OnNetworkRawSpeedListener() {
                @Override
                public void onNetworkRawSpeedChanged(final int speedBytesPerSecond) {
                    // The speed listener may fire off the UI thread, so the tip update is posted
                    // to this view's thread before any view is touched.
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

        // The speed is sampled every 1000 ms, so the loading tip changes at most about once a
        // second.
        networkSpeedMonitor.startMonitoring(1000);
    }

    private void stopNetworkSpeedMonitoring() {
        if (networkSpeedMonitor != null && isMonitoringSpeed) {
            networkSpeedMonitor.stopMonitoring();
            isMonitoringSpeed = false;
        }
    }

    private void updateLoadingSpeedText(int speedBytesPerSecond) {
        // While the loading panel is hidden the speed is not shown at all, so samples arriving
        // after loading ends are dropped.
        if (liveLoadingComponent.getVisibility() == GONE) {
            return;
        }
        // Speeds under 1 KB/s, including zero and negative values, leave the previous tip text as
        // it was rather than showing a near-zero figure.
        if (speedBytesPerSecond <= 0 || speedBytesPerSecond < 1024) {
            return;
        }
        String tip = PENetWorkSpeedFormatter.INSTANCE.formatSpeedText(speedBytesPerSecond)
                + " " + mContext.getString(com.ixsatro.businessui.lib.R.string.pe_player_loading_text);
        liveLoadingComponent.setTipText(tip);
    }
    /**
     * False while the loading component has not been created.
     */
    public boolean isPlayLoading() {
        return liveLoadingComponent != null && liveLoadingComponent.getVisibility() == VISIBLE;
    }

    @Override
    public void aiEventClick(int aiSeeType, AIEventEntity.SplitDataEntity splitDataBean) {
        // While the screen is locked, an AI event tap only brings back the controller and is not
        // forwarded to the callback.
        if (isLock()) {
            showPlayerController();
            return;
        }

        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.aiEventClick(aiSeeType, splitDataBean);
        }
    }

    @Override
    public void onPlayerLimitLoginAgainClick(AccountValidityBean.Button button, int btn) {
        // A user who is not logged in goes straight to login. A logged-in user must first confirm
        // switching accounts, which logs out and then starts login. Cancelling does nothing.
        if(!PEBusinessUILib.INSTANCE.getHostApi().getPassportApi().isLogin()) {
            onPlayerLimitLogin();
        } else {
            onExchangeAccount(button, new ExchangeAccountDialog.OnExchangeAccountDialogListener() {
                @Override
                public void onSure() {
                    logout();
                    onPlayerLimitLogin();
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }
    private void logout() {
        // Logout is skipped when no one is logged in.
        if (!PEBusinessUILib.INSTANCE.getHostApi().getPassportApi().isLogin()) return;

        PEBusinessUILib.INSTANCE.getHostApi().getPassportApi().logout();
    }
    private void onPlayerLimitLogin() {
        PEBusinessUILib.INSTANCE.getHostApi().getPassportApi().loginWithSuccessCallback(new Callback<String>() {
            @Override
            public void onSuccess(String s) {
                PELogUtils.INSTANCE.d("videoList","onSuccess==>s="+s);
                hidePlayerLimitFloatView();
                hideMatchBefore();
            }
        });
    }

    @Override
    public void onTryWatchLoginClick() {
        login();
    }

    @Override
    public void onTryWatchBuyMatchClick() {
        buyMatch(null);
    }

    @Override
    public void onTryWatchExchangeMatchClick() {
        exchangeMatch();
    }

    @Override
    public void onLoginBuyWithLoginClick(LoginBuyComponent.ButtonDetail detail) {
        login();
    }

    @Override
    public void onLoginBuyWithBuyMatchClick(LoginBuyComponent.ButtonDetail detail) {
        buyMatch(detail);
    }

    @Override
    public void onLoginBuyWithBuyAllMatchShowClick(boolean isDelayMatchRoom) {
        // Inside a delay match room the buy-all action is not forwarded.
        if (!isDelayMatchRoom) {
            if(mPlayerTipCallback != null){
                mPlayerTipCallback.buyMatch();
            }
        }
    }

    @Override
    public void onLoginBuyWithBuyMatchShow(String category, String selectCategory, String alertType, String btnFlag) {
        buyMatchShow(category, selectCategory, alertType, btnFlag);
        checkToMoveDelayMatchRoomPosition();
    }

    @Override
    public void onLoginBuyWithBuyMatchClick(String category, String selectCategory, String alertType, String btnFlag) {
        buyMatch(category, selectCategory, alertType, btnFlag);
    }

    @Override
    public void onLoginBuyWithExchangeMatchClick(LoginBuyComponent.ButtonDetail detail) {
        exchangeMatch();
    }

    @Override
    public void onLoginBuyRequestSecurity(boolean hasOpenSecurity) {
        // If security is already open it is requested here; otherwise the callback is told to
        // handle it with true.
        if (hasOpenSecurity) {
            requestSecurity();
        } else if (mPlayerTipCallback != null){
            mPlayerTipCallback.onRequestSecurity(true);
        }
    }

    @Override
    public void onLoginBuyReportContentShow(String category, String selectCategory, String iType) {
        checkToMoveDelayMatchRoomPosition();
    }

    @Override
    public void onLoginBuyWidthTrySeeWay2Show(LoginBuyComponent.ButtonDetail buttonDetail) {
        checkToMoveDelayMatchRoomPosition();
    }

    @Override
    public void onLoginBuyWidthTrySeeWay3Show(LoginBuyComponent.ButtonDetail buttonDetail) {
        checkToMoveDelayMatchRoomPosition();
    }

    @Override
    public void onPlayerStatusBtnClick(View view) {
        // Without a current album id there is nothing to reload, so the status panel stays
        // visible.
        if(TextUtils.isEmpty(mCurAlbumId)) {
            return;
        }

        hidePlayerStatus();
        // Matching on the button text means only the "继续观看" label grants mobile-data playback for
        // the current line. Other labels go straight on to the network check.
        if (((TextView) view).getText().equals("继续观看") && !PEBusinessUILib.INSTANCE.getHostApi().getPlayerApi().isPlayOnMobileNetEnable(video_view.isLine1())) {
            PEBusinessUILib.INSTANCE.getHostApi().getPlayerApi().setPlayOnMobileNetEnable(video_view.isLine1(), true);
        }
        // With no network the error hint with a retry button is shown and neither refresh nor
        // continue runs.
        if (PENetworkUtils.INSTANCE.isNetAvailable(mContext)) {
            if (PENetworkUtils.INSTANCE.isMobileNetwork(mContext)) {
                processMobileNetFreeBus("1".equals(mMatch_state));
            }
            PELogUtils.INSTANCE.d("PlayerView", "player_status_but refresh/continue = " + mRefresh);
            if (mRefresh) {
                refresh(0);
            } else {
                continuePlay();
            }
            playReport(4);
        } else {
            String tip = mContext.getString(R.string.pe_net_error_tip);
            NetworkProcess(tip, "刷新重试");
        }
    }

    @Override
    public void onMultiDeviceLoginNewAccountClick(PopupInfo popupInfo) {
        new MutilDeviceNoticeDialog(mContext).Show(
                popupInfo.title, popupInfo.text3, popupInfo.text4, new Runnable() {
            @Override
            public void run() {
                logout();
            }
        }, null);
    }

    private void refreshPlaceHolderBg() {
        // The placeholder image is 60 dp in small-window style 1, 90 dp in portrait and 120 dp in
        // landscape. For example, at density 3, portrait gives 270 px square.
        if (bigSmallScreenMode && bigSmallScreenShowStyle == 1) {
            int size = PEScreenUtils.INSTANCE.dip2px(mContext, 60);
            placeHolderComponent.setIvPlaceHolderWH(size, size);
        } else if (!PEScreenUtils.INSTANCE.isLandscape(mContext)) {
            int size = PEScreenUtils.INSTANCE.dip2px(mContext, 90);
            placeHolderComponent.setIvPlaceHolderWH(size, size);
        } else {
            int size = PEScreenUtils.INSTANCE.dip2px(mContext, 120);
            placeHolderComponent.setIvPlaceHolderWH(size, size);
        }
    }

    public void addMsgView(View msgView, FrameLayout.LayoutParams layoutParams){
        video_view.addMsgView(msgView,layoutParams);
    }

    public void removeMsgView(){
        video_view.removeMsgView();
    }

    //移动网络免流判断
    private boolean processMobileNetFreeBus(boolean isLeague) {
        if (PEBusinessUILib.INSTANCE.getHostApi().getPlayerApi().isPlayOnMobileNetEnable(video_view.isLine1())) {
            free_floating_ffl.checkFreeFlowStatus(isLeague);
            return true;
        }

        // The third argument is true when the current line is not line 1.
        if (free_floating_ffl.StatusProcess(false, isLeague,!video_view.isLine1())) {
            return true;
        }

        showOrHidePlaceHolder(1);
        hideMatchBefore();
        hideTrySeeInfo(false);
        playerStatusComponent.setVisibility(GONE);
        changeLine2HintComponent.setVisibility(GONE);
        showPipErrorHint(null);

        //移动网络停止播放
        if (video_view.isPlaying()) {
            hideLoading();
            video_view.stopLoad();
            video_view.playOrPause(false);
            mIsPause = true;
            mRefresh = false;
        } else {
            mRefresh = true;
            hideLoading();
            video_view.stopLoad();
        }
        update7102Visible();
        return false;
    }

    //免流点击检查
    @Override
    public void showFreeFlowLayer(int type){
        if (mPlayerTipCallback != null) {
            // The second argument of FreeFloatEvent marks the action in this class: 0 when the
            // layer is shown, 1 on continue, 2 for the order page, 3 for the opened toast.
            mPlayerTipCallback.FreeFloatEvent(type, 0);
        }
        showPipErrorHint(null);
    }

    //免流继续播放
    @Override
    public void freeFlowContinuePlay(int type){
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.FreeFloatEvent(type, 1);
        }
        free_floating_ffl.setVisibility(GONE);
        // Mobile playback is allowed for the current line before reloading. Otherwise the next
        // mobile-network check would stop playback again.
        if(!PEBusinessUILib.INSTANCE.getHostApi().getPlayerApi().isPlayOnMobileNetEnable(video_view.isLine1())){
            PEBusinessUILib.INSTANCE.getHostApi().getPlayerApi().setPlayOnMobileNetEnable(video_view.isLine1(), true);
        }
        // With no network, mRefresh is left unchanged, so a later retry still picks the same
        // refresh or continue path.
        if (!PENetworkUtils.INSTANCE.isNetAvailable(mContext)) {
            String tip = mContext.getString(R.string.pe_net_error_tip);
            NetworkProcess(tip, "刷新重试");
            return;
        }
        PELogUtils.INSTANCE.d("PlayerView", "freeFlowContinuPlay refresh/continuePlay " + mRefresh);
        if (mRefresh) {
            refresh(0);
        } else {
            continuePlay();
        }
        update7102Visible();
    }

    //免流开通验证
    @Override
    public void jumpFreeFlowOrderPage() {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.FreeFloatEvent(0, 2);
        }
    }

    @Override
    public void showFreeFlowOpenToast() {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.FreeFloatEvent(0, 3);
        }
    }

    //显示加载码率的广告
    public void setRateAdsData(PEAdTemplateBean rateAdTemplate) {
        this.rateAdTemplate = rateAdTemplate;
        if (liveRateComponent != null) {
            liveRateComponent.refreshAd(rateAdTemplate);
        }
    }

    public long getAdTotalTime(){
        return adTotalTime;
    }

    private DelayMatchUnstartedComponent mDelayMatchUnstartedComponent;
    private DelayMatchGoalTipsComponent mDelayMatchGoalTipsComponent;
    public void onLanguageChanged(MatchRoomInfoBean curMatchRoomInfoBean, MatchRoomInfoBean nearestDelayMatchRoomInfoBean) {
        this.mCurMatchRoomInfoBean = curMatchRoomInfoBean;
        this.mNearestDelayMatchRoomInfoBean = nearestDelayMatchRoomInfoBean;
        if (loginBuyComponent != null) {
            // On a language change the nearest delay room passed to the login/buy panel is
            // cleared, while this view keeps the new value.
            loginBuyComponent.setNearestDelayMatchRoom(null);
        }
    }

    public void onDelayMatchRoomCountDown() {
        if (mDelayMatchUnstartedComponent != null) {
            mDelayMatchUnstartedComponent.onDelayMatchRoomCountDown(mCurMatchRoomInfoBean);
        }
        if (liveMultiComponent != null) {
            liveMultiComponent.onDelayMatchRoomCountDown();
        }
    }

    @Override
    public boolean isInterceptLine2() {
        // Line 2 is intercepted only for rooms whose category is 1. With no current room nothing
        // is intercepted.
        return mCurMatchRoomInfoBean != null && mCurMatchRoomInfoBean.getCategory() == 1;
    }


    public void onLineChanged(PELineInfo line) {
        // The line component is initialised first, so the change is delivered even if the panel
        // has never been shown.
        initLineComponent();
        if (liveLineComponent != null) {
            liveLineComponent.onLineChangedOutSize(line);
        }
    }

    //延时赛事进球点提示
    public void onIMDelayMatchGoalTips(final String msgId) {
        // Goal tips are not shown during an ad or before the movie has started.
        if (isHasAd()) return;
        if (!isMovieStart()) return;
        mDelayMatchGoalTipsComponent.showDelayMatchPlayingTips(msgId);
        video_view.showPlayerController();
    }

    public boolean isAudioMatchPanelShown() {
        return loginBuyComponent != null && loginBuyComponent.isAudioMatchPanelShown();
    }


    public void onSameTermVideoComponentVisibleChanged(boolean isShow, boolean previousPanelShow) {
        if (loginBuyComponent != null) {
            loginBuyComponent.onSameTermVideoComponentVisibleChanged(isShow, previousPanelShow);
        }
    }

    /**
     * 广告文本显示位置
     */
    private void configCopywritingTvLocation(int flag) {
        // Only the flag is kept.
        copywritingFlag = flag;
        int screenWidth = PEScreenUtils.INSTANCE.getScreenWidth(mContext);
        if (flag == 0) {
            //广告区域
            int left = (screenWidth - PEScreenUtils.INSTANCE.dip2px(mContext, 220)) / 2;
            int top = PEScreenUtils.INSTANCE.dip2px(getContext(), 170);
        } else if (flag == 1) {
            //左下方
            int left = (screenWidth - PEScreenUtils.INSTANCE.dip2px(mContext, 100)) / 2;
            int top = PEScreenUtils.INSTANCE.dip2px(getContext(), 50);
        } else if (flag == 2) {
            //暂停
            int left = (screenWidth - PEScreenUtils.INSTANCE.dip2px(mContext, 220)) / 2;
            int top = PEScreenUtils.INSTANCE.dip2px(getContext(), 50);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.v_player_float_left_view) {
            closePlayerFloatView(rl_player_float_base);
        }
    }
    private void onExchangeAccount(AccountValidityBean.Button button, ExchangeAccountDialog.OnExchangeAccountDialogListener listener) {
        ExchangeAccountDialog dialog = new ExchangeAccountDialog(mContext);
        dialog.setData(button);
        dialog.setOnExchangeAccountDialogListener(listener);
        dialog.show();
    }
    private void login() {
        // Login is only started when no one is logged in; otherwise the click has no effect.
        if (!PEBusinessUILib.INSTANCE.getHostApi().getPassportApi().isLogin()) {
            PEBusinessUILib.INSTANCE.getHostApi().getPassportApi().loginWithSuccessCallback(new Callback<String>() {
                @Override
                public void onSuccess(String token) {
                    hideMatchBefore();
                }
            });
        }
    }

    private void buyMatch(LoginBuyComponent.ButtonDetail detail) {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.buyMatch();
        }
    }
    private void buyMatch(String category, String selectCategory, String alertType, String btnFlag) {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.buyMatch();
        }
    }


    private void requestSecurity() {
        requestSecurityBefore();
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.requestSecurity();
        }
    }

    public void stop() {
        video_view.stopPlayBack(true);
    }
    private void release() {
        // The flag is set before the teardown steps that follow.
        isMovieStart = true;
        hideDelayMatchStartPlayingTips();

        onRelease();

        // Playback is stopped before the player is destroyed.
        video_view.stopPlayBack(true);

        video_view.destoryPlayer();

        // The receiver is set to null after unregistering, so a second release does not unregister
        // it again.
        if (networkReceiver != null) {
            networkReceiver.unRegister();
            networkReceiver = null;
        }

        PELogUtils.INSTANCE.i("PlayerView", "PlayerView orientationEventListener destroy...");
        if (orientationEventListener != null)
            orientationEventListener.destroy();
    }

}
