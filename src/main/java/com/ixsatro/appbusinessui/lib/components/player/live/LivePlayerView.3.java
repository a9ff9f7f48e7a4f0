package com.ixsatro.appbusinessui.lib.components.player.live;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.components.player.ad.interfaces.LiveAdListener;
import com.ixsatro.appbusinessui.lib.components.player.controller.AIEvent.AIEventComponent;
import com.ixsatro.appbusinessui.lib.components.player.controller.tip.ChangeLine2HintComponent;
import com.ixsatro.appbusinessui.lib.components.player.controller.tip.ChangeNetworkLineTipComponent;
import com.ixsatro.appbusinessui.lib.components.player.operation.LiveOperationAdLandComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.BigSmallFloatingLayerComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.SetQipuBgComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.audioMatch.AudioMatchPanelComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.delayMatch.DelayMatchGoalTipsComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.delayMatch.DelayMatchStartPlayingTipsComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.delayMatch.DelayMatchUnstartedComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.multiDevice.MultiDeviceComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.multiDevice.PlayerLimitComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.rate.SsOnRateChangeListener;
import com.ixsatro.appbusinessui.lib.components.player.panel.rights.LiveFinishComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.rights.LoginBuyComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.trysee.TrySeeWay2Component;
import com.ixsatro.appbusinessui.lib.components.player.panel.trysee.TryWatchComponent;
import com.ixsatro.appbusinessui.lib.databinding.PeLayoutPlayerTipBinding;
import com.ixsatro.appbusinessui.lib.databinding.PeLayoutPlayerTipDevicesLimitBinding;
import com.ixsatro.appbusinessui.lib.databinding.PeViewPlayerVipBkBinding;
import com.ixsatro.base.lib.utils.PEExceptionUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.base.lib.utils.PEStringUtils;
import com.ixsatro.business.lib.match.entity.PEPlayerInfo;
import com.ixsatro.businessui.lib.PEBusinessUILib;
import com.ixsatro.businessui.lib.components.player.base.BaseBusinessPlayerView;
import com.ixsatro.businessui.lib.components.player.controller.interfaces.IPESportPlayerViewIconListener;
import com.ixsatro.businessui.lib.components.player.entity.AccountValidityBean;
import com.ixsatro.businessui.lib.components.player.entity.AdLivePushEntity;
import com.ixsatro.businessui.lib.components.player.entity.MatchRoomInfoBean;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoRate;
import com.ixsatro.businessui.lib.components.player.entity.PopupInfo;
import com.ixsatro.businessui.lib.components.player.floating.PELiveFloatingData;
import com.ixsatro.businessui.lib.components.player.interfaces.DefProxyAdListener;
import com.ixsatro.businessui.lib.components.player.interfaces.IProxyAdListener;
import com.ixsatro.businessui.lib.components.player.panel.PlaceHolderComponent;
import com.ixsatro.businessui.lib.components.player.panel.PlayerStatusComponent;
import com.ixsatro.businessui.lib.components.player.panel.drawer.LiveFloatComponent;
import com.ixsatro.businessui.lib.components.player.panel.line.PlayerLine2SwitcherInterceptor;
import com.ixsatro.businessui.lib.components.player.panel.loading.LiveLoadingComponent;
import com.ixsatro.businessui.lib.components.player.panel.rights.FreeFloatingLayerComponent;
import com.ixsatro.ui.base.orientation.PEOrientationWatchDog;

/**
 * Player view for a live match room. It inflates the tip layout into itself, owns the overlay
 * components built on its ViewStubs, and forwards their callbacks to the SportPlayer and the
 * PlayerTipCallback.
 */
public class LivePlayerView extends BaseBusinessPlayerView implements View.OnClickListener,
        IPESportPlayerViewIconListener, FreeFloatingLayerComponent.FreeFloatingLayerCallback, LiveAdListener,
        AIEventComponent.OnAIEventListener, PlayerLimitComponent.OnPlayerLimitListener,
        TryWatchComponent.OnTryWatchListener, LoginBuyComponent.OnLoginBuyListener,
        PlayerStatusComponent.OnPlayerStatusListener, MultiDeviceComponent.OnMultiDeviceListener,
        ChangeLine2HintComponent.OnChangeLine2HintListener, PlayerLine2SwitcherInterceptor,
        AudioMatchPanelComponent.IOnAudioMatchPanelClickListener {

    private PlayerTipCallback mPlayerTipCallback;
    private Context mContext;
    private LayoutInflater mInflater;
    private View mRootView;
    private PeLayoutPlayerTipBinding playerTipVBinding;
    private PeLayoutPlayerTipDevicesLimitBinding mPlayerDevicesLimitErrorView;
    private PeViewPlayerVipBkBinding mVipBkVBinding;
    private boolean mSameDataMatch = false;//是否为资料库播放源
    private boolean canShowPlayerController = true;
    private PEPlayerInfo mPlayerInfo;
    private boolean bigSmallScreenMode = false;
    private boolean isMovieStart;
    private PEVideoRate mCurrentRate = null;
    private String mQpid = "";
    private String mPlayingAlbumId = "";


    private View video_view_fl;
    private SportPlayer video_view;
    private View player_floating_layer;
    private PlayerStatusComponent playerStatusComponent;
    private ChangeLine2HintComponent changeLine2HintComponent;
    private NetworkReceiver networkReceiver;
    private ChangeNetworkLineTipComponent changeNetworkLineTipComponent;
    private RelativeLayout rl_player_float_base;
    private LiveFloatComponent playerFloatComponent;
    private PlaceHolderComponent placeHolderComponent;//赛程、集锦、精彩赛事集锦、球员详情等占位
    private SetQipuBgComponent setQipuBgComponent;
    private LiveLoadingComponent liveLoadingComponent;//加载框UI
    private BigSmallFloatingLayerComponent bigSmallFloatingLayerComponent;//大小球悬浮信息
    private LiveOperationAdLandComponent liveOperationAdLandComponent;//直播间新的运营位
    private LoginBuyComponent loginBuyComponent;
    private TryWatchComponent tryWatchComponent;//直播间内试看组件

    private LiveFinishComponent liveFinishComponent;//直播间内结束态弹层组件


    private TrySeeWay2Component trySeeWay2Component;//直播间内第二种试看组件
    private ExchangeMatchReceiver exchangeMatchReceiver;
    private AIEventComponent aiEventComponent;
    private FreeFloatingLayerComponent free_floating_ffl;
    private DelayMatchUnstartedComponent mDelayMatchUnstartedComponent;//延迟直播比赛未启Overlay 3
    private DelayMatchStartPlayingTipsComponent mDelayMatchStartPlayingTipsComponent;//延迟直播提示
    private DelayMatchGoalTipsComponent mDelayMatchGoalTipsComponent;//延迟直播进球提示

    private PlayerLimitComponent playerLimitComponent;
    private MultiDeviceComponent multiDeviceComponent;
    private boolean renewLockStatus;
    //鼓励入口容器
    private FrameLayout mFlEncouragementContainerLan;
    //切换后的赛事id，赛事类型
    private int mLeagueType, mLeagueId;
    private boolean mIsLoadLines = false;

    /**
     * Ad listener handed to the player. It casts mContext to Activity, so this view must be
     * created with an Activity context before any ad asks for one.
     */
    private IProxyAdListener mAdDefaultListener = new DefProxyAdListener() {
        @Override
        public Activity getActivity() {
            return (Activity) mContext;
        }

        @Override
        public boolean onAdUIEvent(int eventType, String eventData) {
            if (mPlayerTipCallback != null) {
                mPlayerTipCallback.onAdUIEvent(eventType, eventData);
            }
            // Returning false means the ad UI event is never reported as consumed here, even after
            // it has been passed on to the callback.
            PELogUtils.INSTANCE.i("PlayerDefaultListener", "i: ");
            return false;
        }
    };

    private SsOnRateChangeListener mOnRateChangeListener = new SsOnRateChangeListener() {
        @Override
        public void onRateChanging(PEVideoRate fromRate, PEVideoRate toRate) {
            // During a trial view with no logged-in user, rate changes are ignored completely, so
            // the player is not told about them and mCurrentRate stays as it was.
            if (isTrySee() && !PEBusinessUILib.INSTANCE.getHostApi().getPassportApi().isLogin()) {
                return;
            }
            video_view.onVideoRateChange(false, fromRate, toRate);
        }

        @Override
        public void onRateChanged(int code, PEVideoRate fromRate, PEVideoRate toRate) {
            if (isTrySee() && !PEBusinessUILib.INSTANCE.getHostApi().getPassportApi().isLogin()) {
                return;
            }
            video_view.onVideoRateChange(true, fromRate, toRate);
            // Only a successful change (code 0) to a rate that compares as different updates the
            // stored rate and the title. A failed change, or a switch back to the same rate, still
            // notifies the player but leaves the title unchanged.
            if (code == 0 && fromRate.compareTo(toRate) != 0) {
                mCurrentRate = toRate;
                video_view.setCurrentRate(mCurrentRate);
                setBitRateTitle();
            }
        }
    };

    /**
     * Every constructor ends in initView, so all components exist once construction returns.
     * Methods that use them without a null check depend on this.
     */
    public LivePlayerView(Context context) {
        super(context);
        initView(context);
    }

    public LivePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LivePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public PEPlayerInfo getPlayerInfo() {
        return mPlayerInfo;
    }

    public String getPlayingAlbumId() {
        return mPlayingAlbumId;
    }

    /**
     * A new qpid clears mIsLoadLines, so the lines for the new source are loaded again.
     */
    public void setQpid(String qpid) {
        this.mQpid = qpid;
        mIsLoadLines = false;
    }

    public void setPlayerTipCallback(PlayerTipCallback playerTipCallback) {
        mPlayerTipCallback = playerTipCallback;
    }

    public void setConfigurationChangedListener(SportPlayer.ConfigurationChangedListener listener) {
        if (video_view != null) {
            video_view.setConfigurationChangedListener(listener);
        }
    }

    public void setCanShowPlayerController(boolean canShowPlayerController) {
        this.canShowPlayerController = canShowPlayerController;
    }

    public void setPlayerTouchAvailability(boolean isAvaliable) {
        video_view.setPlayerTouchAvailability(isAvaliable);
    }


    private Boolean firstShowRecordNumber = true;


    public void setFirstShowRecordNumber(Boolean firstShowRecordNumber) {
        this.firstShowRecordNumber = firstShowRecordNumber;
    }

    /**
     * The flag layer is hidden whatever the value passed in, even false.
     */
    public void setSameDataMatch(boolean dataMatch) {
        this.mSameDataMatch = dataMatch;
        bigSmallFloatingLayerComponent.setFlagVisibility(GONE);//不显示标签
    }

    private MatchRoomInfoBean mCurMatchRoomInfoBean;//记录当前正在使用的信息
    private boolean mShowBuyRefreshBtn;

    public void showBuyRefreshBtn() {
        mShowBuyRefreshBtn = true;
        loginBuyComponent.setBuyRefreshBtnShow(mShowBuyRefreshBtn);
    }

    /**
     * Playback counts as watchable only when this is not a trial view and the pre-match buy panel
     * is not visible.
     */
    public boolean checkIsWatch() {
        return !isTrySee() && loginBuyComponent.getMatchBeforeVisibility() != View.VISIBLE;
    }

    public boolean isBuyShowing() {
        if (loginBuyComponent != null && loginBuyComponent.getMatchBeforeVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    /**
     * Build order matters. The binding must be inflated before any component takes its stub, and
     * video_view must be found before TrySeeWay2Component is built and before the player listeners
     * are attached. Otherwise the components receive null views.
     */
    private void initView(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        playerTipVBinding = PeLayoutPlayerTipBinding.inflate(LayoutInflater.from(getContext()), this, true);
        mRootView = playerTipVBinding.getRoot();

        // The stub bindings are set only when their stubs inflate. Until then
        // mPlayerDevicesLimitErrorView and mVipBkVBinding stay null.
        playerTipVBinding.playerDevicesLoginLimitErrorStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                mPlayerDevicesLimitErrorView = PeLayoutPlayerTipDevicesLimitBinding.bind(inflated);
            }
        });

        playerTipVBinding.vipTipBkStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                mVipBkVBinding = PeViewPlayerVipBkBinding.bind(inflated);
            }
        });

        // The network receiver is registered once, here, at construction. The exchange-match
        // receiver is registered only while the view is attached to a window.
        networkReceiver = new NetworkReceiver();
        networkReceiver.register(context);
        exchangeMatchReceiver = new ExchangeMatchReceiver();

        video_view_fl = mRootView.findViewById(R.id.video_view_fl);
        video_view = (SportPlayer) mRootView.findViewById(R.id.video_view);
        player_floating_layer = (View) mRootView.findViewById(R.id.player_floating_layer);

        setQipuBgComponent = new SetQipuBgComponent(playerTipVBinding.vsSetQipuBg);
        liveLoadingComponent = new LiveLoadingComponent(playerTipVBinding.vsVideoLoading);
        playerStatusComponent = new PlayerStatusComponent(playerTipVBinding.vsPlayerStatus, this);
        changeLine2HintComponent = new ChangeLine2HintComponent(playerTipVBinding.vsPlayerChangeLine2, this);
        liveFinishComponent = new LiveFinishComponent(playerTipVBinding.vsLiveFinish);
        placeHolderComponent = new PlaceHolderComponent(playerTipVBinding.vsPlaceHolder, false);
        liveOperationAdLandComponent = new LiveOperationAdLandComponent(playerTipVBinding.vsOperationAdLand, this);
        aiEventComponent = new AIEventComponent(playerTipVBinding.vsAiEvent, this);
        // setClipToOutline is only available from Lollipop on, so older devices skip the outline
        // clipping.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            aiEventComponent.setClipToOutline(true);
        }
        changeNetworkLineTipComponent = new ChangeNetworkLineTipComponent(playerTipVBinding.vsChangeNetworkLineTip);

        rl_player_float_base = (RelativeLayout) mRootView.findViewById(R.id.rl_player_float_base);
        playerFloatComponent = (LiveFloatComponent) mRootView.findViewById(R.id.playerFloatComponent);
        mRootView.findViewById(R.id.v_player_float_left_view).setOnClickListener(this);
        mFlEncouragementContainerLan = (FrameLayout) mRootView.findViewById(R.id.fl_encouragement_entrance_container_lan);

        loginBuyComponent = new LoginBuyComponent(playerTipVBinding.vsLoginBuy, this);

        //延迟直播未开赛overlay
        mDelayMatchUnstartedComponent = new DelayMatchUnstartedComponent(playerTipVBinding.vsDelayMatchUnstarted);
        mDelayMatchUnstartedComponent.setUnstartedClickListener(new DelayMatchUnstartedComponent.IOnDelayMatchUnstartedClickListener() {
            @Override
            public void onDelayMatchUnstartOverlay3TipsClick() {
                jumpToFromDelayRoom();
            }
        });


        mDelayMatchStartPlayingTipsComponent = new DelayMatchStartPlayingTipsComponent(playerTipVBinding.vsDelayMatchTips);

        mDelayMatchGoalTipsComponent = new DelayMatchGoalTipsComponent(playerTipVBinding.vsDelayMatchGoalTips);
        mDelayMatchGoalTipsComponent.setGoalTipsClickListener(() -> {
            hideDelayMatchGoalTips();
            hidePlayerController();
            jumpToFromDelayRoom();
        });
        tryWatchComponent = new TryWatchComponent(playerTipVBinding.vsTryWatch, false, this);
        trySeeWay2Component = new TrySeeWay2Component(playerTipVBinding.vsTrySeeWay2, mContext, video_view, playerTipVBinding.videoParent, this);
        video_view.setSportPlayerViewIconListener(this);
        // Listeners are attached after initPlayer. This view is also passed in as the icon
        // listener and the line-2 switch interceptor.
        video_view.initPlayer("");
        video_view.setVideoViewListener(mPlayerDefaultListener, mAdDefaultListener);
        video_view.setVideoRateChangeListener(mOnRateChangeListener);
        video_view.setOnSportPlayerListener(mOnLiveSportPlayerListener);
        video_view.setLine2SwitcherInterceptor(this);
        bigSmallFloatingLayerComponent = new BigSmallFloatingLayerComponent(playerTipVBinding.vsBigSmallFloatingLayer);

        free_floating_ffl = (FreeFloatingLayerComponent) mRootView.findViewById(R.id.free_floating_ffl);
        free_floating_ffl.setFreeFloatingLayerListener(this);

        playerLimitComponent = new PlayerLimitComponent(playerTipVBinding.vsPlayerLimit, this);
        refreshPlayerLimitFloatStyle();
        // The receiver is registered on every attach and unregistered on every detach, so a view
        // that is detached and then attached again keeps receiving match-change broadcasts.
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                exchangeMatchReceiver.regiest(context);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                if (exchangeMatchReceiver != null) {
                    exchangeMatchReceiver.unregister();
                }
            }
        });
        multiDeviceComponent = new MultiDeviceComponent(playerTipVBinding.vsMultiDevice, this);
        initOrientationWatchDog();
    }

    /**
     * Only reads whether the room's jump URI is empty and ignores the result, so both delay-match
     * tip clicks end here without navigating.
     */
    private void jumpToFromDelayRoom() {
        if (mCurMatchRoomInfoBean != null) {
            PEStringUtils.INSTANCE.isEmpty(mCurMatchRoomInfoBean.getButtonJumpUri());
        }
    }

    // detect screen orientation
    private PEOrientationWatchDog orientationEventListener;

    private void initOrientationWatchDog() {
        // The watchdog starts as soon as the view is built and stays running. Orientation events
        // reach the view through InnerOrientationListener.
        orientationEventListener = new PEOrientationWatchDog(true, mContext);
        orientationEventListener.setOnOrientationListener(new InnerOrientationListener(this));
        orientationEventListener.startWatch();
    }

    /**
     * Both values are parsed inside one try block. If leagueType is not a number, neither field
     * changes. If only leagueId fails, mLeagueType takes its new value and mLeagueId keeps the old
     * one. A null string also ends up in the catch block.
     */
    public void setLeague(String leagueType, String leagueId) {
        try {
            mLeagueType = Integer.parseInt(leagueType);
            mLeagueId = Integer.parseInt(leagueId);
        } catch (Exception e) {
            PEExceptionUtils.INSTANCE.printStackTrace(e);
        }
    }

    /**
     * Clears the AI event panel by passing null data with the flag set to false.
     */
    public void reset() {
        aiEventComponent.updateAIEvent(null, false);
    }

    @Override
    public ViewGroup getPlayerContainer() {
        return video_view.getPlayerContainer();
    }

    public View getPlayerView() {
        return video_view.getPlayerView();
    }

    /**
     * @param playerView         从悬浮层传递来的VIEW
     * @param isPipRestored      是否是画中画恢复VIEW
     * @param freeFloatData      悬浮数据
     * @param isCloseFloatPlayer 是否关闭悬浮播放
     */
    @Override
    public void onBackFromFloating(View playerView, boolean isPipRestored, PELiveFloatingData freeFloatData, boolean isCloseFloatPlayer) {
        // The view passed back from floating is attached to the player first, before the loading
        // state or the floating state is read.
        video_view.setPlayerView(playerView, isPipRestored, freeFloatData);
        // Picture-in-picture restore only hides the loading view. Restoring from the floating ball
        // also resets the floating flag and sets the player listeners again.
        if (isPipRestored) {
            //画中画 recover
            if (isPlaying()) {
                hideLoading();
            }
        } else {
            //悬浮球 recover
            if (isCloseFloatPlayer) {
                setFloating(false);
            } else {
                setFloating(true);
                // isFloatingError is cleared once it has been read, so the next return from
                // floating does not apply the same error a second time.
                if (freeFloatData != null) {
                    //仅需更新一次
                    setFloatingPlay(freeFloatData.isFloatingError);
                    freeFloatData.isFloatingError = false;
                }
            }
            video_view.setVideoViewListener(mPlayerDefaultListener, mAdDefaultListener);

            if (isPlaying()) {
                hideLoading();
                // The status panel stays up while it, or the line-2 hint, is still showing an
                // error.
                if (!isPlayStatusError()) {
                    hidePlayerStatus();
                }
            }
        }
    }

    /**
     * Due to && binding tighter than ||, this is true when either panel is non-null and visible.
     */
    public boolean isPlayStatusError() {
        if (playerStatusComponent != null && playerStatusComponent.getVisibility() == View.VISIBLE
                || changeLine2HintComponent != null && changeLine2HintComponent.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    private boolean isFloating;

    public void setFloating(boolean floating) {
        isFloating = floating;
        video_view.setFloating(isFloating);
    }

    /**
     * A null bean skips showing the limit panel, but the line-2 hint and the PiP error hint are
     * still cleared.
     */
    public void showPlayerLimitFloatView(AccountValidityBean bean) {
        if (null != bean) {
            playerLimitComponent.show(bean);
        }
        changeLine2HintComponent.setVisibility(GONE);
        showPipErrorHint(null);
    }

    public void hidePlayerLimitFloatView() {
        playerLimitComponent.dismiss();
    }

    public boolean isPlayerLimitFloatViewShow() {
        return playerLimitComponent.isShowing();
    }

    public void showMemberIconAdView(AdLivePushEntity entity) {
        video_view.showMemberIconAdView(entity);
    }

    public void hideMemberIconAdView() {
        video_view.hideMemberIconAdView();
    }

    public boolean isMemberIconAdShow() {
        return video_view.isMemberIconAdShow();
    }

    public void showMarqueeAdView(AdLivePushEntity entity) {
        video_view.showMarqueeAdView(entity);
    }

    public void hideMarqueeAdView() {
        video_view.hideMarqueeAdView();
    }

    public boolean isMarqueeAdShow() {
        return video_view.isMarqueeAdShow();
    }

    public void ShowMutilDeviceManage(PopupInfo popupInfo) {
        if (popupInfo == null) {
            return;
        }
        // Argument 1 shows the placeholder and 0 hides it, as hideMutilDeviceManage shows. The
        // other error panels are hidden so that only the device panel remains visible.
        showOrHidePlaceHolder(1);
        playerStatusComponent.setVisibility(GONE);
        changeLine2HintComponent.setVisibility(GONE);
        multiDeviceComponent.setVisibility(VISIBLE);

        showPipErrorHint(null);

        multiDeviceComponent.setData(popupInfo);
        update7102Visible();
    }

    private void hideMutilDeviceManage() {
        showOrHidePlaceHolder(0);
        multiDeviceComponent.setVisibility(GONE);
        hidePipErrorHint();
        update7102Visible();
    }

    private boolean isMutilDeviceManageShowing() {
        return multiDeviceComponent.getVisibility() == VISIBLE;
    }

    public boolean hasFloatViewShowing() {
        return isMutilDeviceManageShowing();
    }


    /**
     * The cast assumes mContext is an Activity. Exit checks for this, but enter does not.
     */
    private void onEnterFullScreenClicked() {
        PEScreenUtils.INSTANCE.changeScreen(((Activity) mContext), true, false, true);
    }

    /**
     * Nothing happens unless the Activity is currently in landscape, so calling exit while in
     * portrait does no work.
     */
    private void onExitFullScreenClicked() {
        if (mContext != null && mContext instanceof Activity) {
            if (PEScreenUtils.INSTANCE.isLandscape((Activity) mContext)) {
                PEScreenUtils.INSTANCE.changeScreen((Activity) mContext, false, false, false);
                screenChange(false);
            }

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        PELogUtils.INSTANCE.d("PlayerView", "执行到onConfigurationChanged");
        if (video_view != null) {
            video_view.onConfigurationChanged(newConfig);
        }
        // Any orientation other than landscape is treated as not full screen.
        boolean isFullScreen = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (null != liveOperationAdLandComponent) {
            // In big/small screen mode the operation ad is not told about the rotation, but its
            // layout is still refreshed on the next line.
            if (!bigSmallScreenMode) {
                liveOperationAdLandComponent.onConfigurationChanged(isFullScreen);
            }
        }
        //旋转屏幕时，重新布局运营位
        updateNewOperationShowing();

        // Every rotation clears the renew-lock flag and dismisses both delay-match tips, so none
        // of them carries over into the new orientation.
        renewLockStatus = false;
        if (changeLine2HintComponent != null) {
            changeLine2HintComponent.onConfigurationChanged(isFullScreen);
        }

        hideDelayMatchStartPlayingTips();
        hideDelayMatchGoalTips();
        // The guide animation is shown again after rotation only once playback has started.
        if (isMovieStart && shouldShowGuideAnimation()) {
            showGuideAnimation();
        }
    }

}
