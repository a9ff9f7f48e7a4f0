package com.ixsatro.appbusinessui.lib.components.player.demand;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ixsatro.appbusinessui.lib.components.danmaku.setting.PEDanMuSettingView;
import com.ixsatro.appbusinessui.lib.components.player.ad.overlay.DemandAdOverlayComponent;
import com.ixsatro.appbusinessui.lib.components.player.ad.tip.DemandPlayerTipAdComponent;
import com.ixsatro.appbusinessui.lib.components.player.controller.demand.DemandPlayerControl;
import com.ixsatro.appbusinessui.lib.components.player.interfaces.IDemandPlayerViewSizeChangedListener;
import com.ixsatro.appbusinessui.lib.components.player.interfaces.ISportPlayerControl;
import com.ixsatro.appbusinessui.lib.components.player.panel.DemandFullscreenIconComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.rate.DemandLandRateComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.rate.DemandLandRateListener;
import com.ixsatro.appbusinessui.lib.components.player.panel.rights.DemandCommTipsComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.rights.DemandFreeFloatingComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.rights.LoginBuyComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.selection.DemandLandSelectVideoComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.share.DemandLandShareComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.speed.DemandLandSpeedComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.topicvote.DemandLandTopicVoteComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.trysee.TryWatchComponent;
import com.ixsatro.appbusinessui.lib.components.player.series.ISeriesTopicAndVoteListener;
import com.ixsatro.appbusinessui.lib.components.player.series.SeriesVideoFloatComponent;
import com.ixsatro.appbusinessui.lib.databinding.PeLayoutDemandLiveIxsatroPlayerTipBinding;
import com.ixsatro.appbusinessui.lib.databinding.PeViewPlayerTipDevicesLimitBinding;
import com.ixsatro.appbusinessui.lib.databinding.PeViewPlayerVipBkBinding;
import com.ixsatro.appbusinessui.lib.pages.demand.helper.PEDemandLargeScreenLayoutManager;
import com.ixsatro.base.lib.utils.PEBroadcastUtils;
import com.ixsatro.base.lib.utils.PECommonUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PENetworkUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.base.lib.utils.PEWeakHandler;
import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean;
import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.business.lib.demand.entity.PEDemandCommItemBean;
import com.ixsatro.business.lib.match.entity.PEPlayerInfo;
import com.ixsatro.business.lib.newsinfo.entity.PERelatedRecMatchEntity;
import com.ixsatro.business.lib.utils.PEBizUtils;
import com.ixsatro.business.lib.utils.IxsatroAppDefHandler;
import com.ixsatro.business.lib.utils.IxsatroScheduledAsyncTask;
import com.ixsatro.businessui.lib.PEBusinessUILib;
import com.ixsatro.businessui.lib.components.player.ad.interfaces.PlayerAdContract;
import com.ixsatro.businessui.lib.components.player.ad.pause.IPauseOverlayAdView;
import com.ixsatro.businessui.lib.components.player.ad.presenter.PlayerAdPresenter;
import com.ixsatro.businessui.lib.components.player.base.BaseBusinessPlayerView;
import com.ixsatro.businessui.lib.components.player.entity.PEPlayerRate;
import com.ixsatro.businessui.lib.components.player.panel.PlaceHolderComponent;
import com.ixsatro.businessui.lib.components.player.panel.PlayerStatusComponent;
import com.ixsatro.businessui.lib.components.player.panel.loading.PlayerViewLoading;
import com.ixsatro.businessui.lib.components.player.panel.rights.DemandPlayFinishComponent;
import com.ixsatro.businessui.lib.components.player.panel.rights.FreeFloatingLayerComponent;
import com.ixsatro.ui.widget.PEIconFontView;

import java.util.ArrayList;
import java.util.List;

public class DemandPlayerView extends BaseBusinessPlayerView implements View.OnClickListener,
        FreeFloatingLayerComponent.FreeFloatingLayerCallback, PEWeakHandler.IHandler,
        IPauseOverlayAdView, DemandSportPlayer.OnDoubleTapListener, DemandLandRateListener,
        ISeriesTopicAndVoteListener, PlayerAdContract.IView, PlayerStatusComponent.OnPlayerStatusListener,
        IDemandPlayerViewSizeChangedListener {

    private ISportPlayerControl iSportPlayerControl;

    private Context               mContext;
    private DemandSportPlayer     video_view;

    private PlaceHolderComponent  placeHolderComponent;

    private LoginBuyComponent loginBuyComponent;

    private TryWatchComponent     tryWatchComponent;

    private PEIconFontView        back_iv;   //返回
    private PlayerViewLoading     video_loading;

    private DemandFreeFloatingComponent freeFloatingComponent;
    private PlayerStatusComponent playerStatusComponent;

    private DemandPlayerTipAdComponent mPlayerTipAdComponent;
    private DemandAdOverlayComponent adOverlayComponent;

    private PeViewPlayerTipDevicesLimitBinding mPlayerDevicesLimitErrorView; //设备限制
    private PeViewPlayerVipBkBinding           mVipBkVBinding;
    private RelativeLayout mOverlayAdFeedbackParent;  //广告反馈

    private DemandLandSelectVideoComponent landSelectVideoComponent;
    // 码率切换
    private DemandLandRateComponent landRateComponent;

    private DemandPlayFinishComponent playFinishComponent;

    private DemandFullscreenIconComponent fullscreenIconComponent;

    // 横屏大屏布局管理
    private PEDemandLargeScreenLayoutManager mLargeScreenLayoutManager;

    private DemandLandTopicVoteComponent landTopicVoteComponent;
    private DemandCommTipsComponent commTipsComponent;
    private SeriesVideoFloatComponent seriesVideoFloatComponent;

    private DemandLandSpeedComponent landSpeedComponent;
    private DemandLandShareComponent landShareComponent;
    private PEDanMuSettingView        danMuSettingView; //弹幕设置
    private String mDanmuCount;

    private boolean isPlayerControllerDiable = false;

    private PlayerTipCallback mPlayerTipCallback;
    private int mPlayerTipShowCount;

    private boolean mRefresh = true;

    private NetworkReceiver networkReceiver;

    private PEPlayerRate mCurrentRate = null;

    private String mCurAlbumId="";

    private PEDemandCommItemBean mArticleDetail;

    @Deprecated
    private PeLayoutDemandLiveIxsatroPlayerTipBinding playerTipVBinding;
    private PlayerAdPresenter mPlayerAdPresenter;
    private PEPlayerInfo mPlayerInfo;
    private IxsatroScheduledAsyncTask mIxsatroScheduledAsyncTask;

    private final List<PEDemandCommItemBean> mDemandCommItemBeans = new ArrayList<>();

    private void initView(Context context) {
        mContext = context;
        iSportPlayerControl = new DemandPlayerControl();
        inflate(mContext, com.ixsatro.appbusinessui.lib.R.layout.pe_layout_demand_live_ixsatro_player_tip, this);
        playerTipVBinding = PeLayoutDemandLiveIxsatroPlayerTipBinding.bind(this);
        // The devices-limit and VIP background bindings are assigned only when their stubs
        // inflate. The two fields stay null until then, so any use must check for null first.
        playerTipVBinding.playerDevicesLoginLimitErrorStub.setOnInflateListener((stub, inflated) -> mPlayerDevicesLimitErrorView = PeViewPlayerTipDevicesLimitBinding.bind(inflated));
        playerTipVBinding.vipTipBkStub.setOnInflateListener((stub, inflated) -> mVipBkVBinding = PeViewPlayerVipBkBinding.bind(inflated));
        networkReceiver = new NetworkReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The connectivity receiver is registered here. No code in this view unregisters it, so
        // whoever owns this view's lifecycle has to pair it with an unregister.
        PEBroadcastUtils.INSTANCE.registerExported(mContext, filter, networkReceiver);
        mPlayerAdPresenter = new PlayerAdPresenter(this);
        mIxsatroScheduledAsyncTask = IxsatroAppDefHandler.instance();
        // video_view must be set before the next lines, which configure it directly with no null
        // check. initView therefore requires the layout to contain a DemandSportPlayer with this
        // id.
        video_view = (DemandSportPlayer) findViewById(com.ixsatro.appbusinessui.lib.R.id.video_view);
        // The controller-disable flag and danmu count are copied into the player once, at init.
        // They carry the field values held at that moment, false and null by default.
        video_view.setPlayerControllerDisable(isPlayerControllerDiable);
        video_view.setIDemandPlayerViewSizeChangedListener(this);
        video_view.setOnDoubleTapListener(this);
        video_view.setDanmuCount(mDanmuCount);
        video_loading = (PlayerViewLoading) findViewById(com.ixsatro.appbusinessui.lib.R.id.video_loading);
        playerStatusComponent = new PlayerStatusComponent(playerTipVBinding.vsPlayerStatus, this);
        //占位
        placeHolderComponent = new PlaceHolderComponent((ViewStub) findViewById(com.ixsatro.appbusinessui.lib.R.id.vs_place_holder), true);

        //返回按钮
        back_iv = (PEIconFontView) findViewById(com.ixsatro.appbusinessui.lib.R.id.back_iv);
        back_iv.setOnClickListener(this);
        // 码率切换
        landRateComponent = new DemandLandRateComponent(playerTipVBinding.vsRate, mContext, this);
        landSelectVideoComponent = new DemandLandSelectVideoComponent(playerTipVBinding.vsSelectVideo, mContext, demandLandSelectVideoListener);

        landTopicVoteComponent = new DemandLandTopicVoteComponent(playerTipVBinding.vsTopicVote, mContext, demandLandTopicVoteListener);

        mOverlayAdFeedbackParent = (RelativeLayout) findViewById(com.ixsatro.appbusinessui.lib.R.id.overlay_ad_feekback_parent);
        //登陆购买
        loginBuyComponent = new LoginBuyComponent(playerTipVBinding.vsLoginBuy, new LoginBuyComponent.OnLoginBuyListener() {
            @Override
            public void onLoginBuyDelayMatchHintClick() {
                // pass
            }

            @Override
            public void onLoginBuyRequestSecurity(boolean isSecurityReq) {
                // pass
            }

            @Override
            public void onLoginBuyReportContentShow(String matchSubjectId, String reportContentTitle, String reportSubTitle) {
                // pass
            }

            @Override
            public void onLoginBuyWithLoginClick(LoginBuyComponent.ButtonDetail buttonDetail) {
                // Login and buy requests from the login/buy panel pass 1, while the same actions
                // from the try-watch panel pass 0. The argument tells the handlers which panel the
                // request came from.
                login(1);
            }

            @Override
            public void onLoginBuyWithBuyMatchShow(String matchSubjectId, String matchSubjectName, String matchName, String matchId) {
                // pass
            }

            @Override
            public void onLoginBuyWidthTrySeeWay2Show(LoginBuyComponent.ButtonDetail buttonDetail) {
                // pass
            }

            @Override
            public void onLoginBuyWidthTrySeeWay3Show(LoginBuyComponent.ButtonDetail buttonDetail) {
                // pass
            }

            @Override
            public void onLoginBuyWithBuyMatchClick(LoginBuyComponent.ButtonDetail buttonDetail) {
                buyMatch(1);
            }

            @Override
            public void onLoginBuyWithBuyAllMatchShowClick(boolean isFirstShow) {
                // pass
            }

            @Override
            public void onLoginBuyWithBuyMatchClick(String matchSubjectId, String matchSubjectName, String matchName, String matchId) {
                // pass
            }

            @Override
            public void onLoginBuyWithExchangeMatchClick(LoginBuyComponent.ButtonDetail buttonDetail) {
                exchangeMatch(1);
            }
        });

        //全屏
        fullscreenIconComponent = new DemandFullscreenIconComponent(playerTipVBinding.vsFullscreenIcon, mContext, new DemandFullscreenIconComponent.DemandFullscreenIconListener() {
            @Override
            public void onFullScreenIconEnterClick() {
                onEnterFullScreenClicked();
                PB_Sports_Reports_Click("horizontal", "1", "1");
            }

            @Override
            public void onFullScreenIconExitClick() {
                onExitFullScreenClicked();
            }
        });
        // 试看
        tryWatchComponent = new TryWatchComponent(playerTipVBinding.vsTryWatch, true, new TryWatchComponent.OnTryWatchListener() {
            @Override
            public void onTryWatchLoginClick() {
                // The try-watch panel passes 0 to login, buyMatch and exchangeMatch, setting these
                // apart from the login/buy panel's 1.
                login(0);
            }

            @Override
            public void onTryWatchBuyMatchClick() {
                buyMatch(0);
            }

            @Override
            public void onTryWatchExchangeMatchClick() {
                exchangeMatch(0);
            }
        });

        mPlayerTipAdComponent = new DemandPlayerTipAdComponent(mContext, playerTipVBinding.vsPlayerTipAd);
        mPlayerTipAdComponent.setOnDemandPlayerTipAdListener(new DemandPlayerTipAdComponent.OnDemandPlayerTipAdListener() {
            @Override
            public void onDemandPlayerTipAdCloseClick() {

            }

            @Override
            public void onDemandPlayerTipAdClick(View view, PEAdTemplateBean bean) {
                if (null != mPlayerTipCallback) {
                    mPlayerTipCallback.onAdClick(view, bean);
                }
            }

            @Override
            public void onDemandPlayerTipAdShow(View view, PEAdTemplateBean bean) {
                // The show count goes up on every tip-ad show, even when no callback is set, so it
                // counts displays and not callback deliveries.
                mPlayerTipShowCount++;
                if (null != mPlayerTipCallback) {
                    mPlayerTipCallback.onAdShow(view, bean);
                }
            }
        });


        commTipsComponent = new DemandCommTipsComponent(playerTipVBinding.vsCommTips, mContext);

        video_view.setSportPlayerViewIconListener(this);
        // The player is initialised with an empty string before the listeners below are attached.
        // Callbacks fired during initPlayer itself will not reach them.
        video_view.initPlayer("");
        video_view.setVideoViewListener(mPlayerDefaultListener, mAdDefaultListener);
        video_view.setOnSportPlayerListener(mOnSportPlayerListener);
        freeFloatingComponent=new DemandFreeFloatingComponent(playerTipVBinding.vsFreeFloating,this, this);
        initTips();

        playFinishComponent = new DemandPlayFinishComponent(playerTipVBinding.vsPlayFinish, mContext, new DemandPlayFinishComponent.DemandPlayFinishListener() {
            @Override
            public void onDemandPlayFinishReplay() {
                // Replay reloads the current album with the stored article detail and a zero
                // argument, rather than seeking. It depends on mCurAlbumId and mArticleDetail
                // still holding the last played item.
                setAlbumId(mCurAlbumId,mArticleDetail,0);
            }

            @Override
            public void onDemandPlayShareClick() {
                finishShare();
            }

            @Override
            public void onFinishedAlbumItemClick(PERelatedRecMatchEntity entity, int pos) {
            }
        });
        PELogUtils.INSTANCE.i("DemandLivePlayerView", "showLoading initView");
        // Loading is shown as soon as initView runs, so the view starts in a loading state before
        // any content is requested.
        showLoading(false);
        //倍速
        landSpeedComponent = new DemandLandSpeedComponent(playerTipVBinding.vsSpeed, mContext, videoSpeedListener);
        seriesVideoFloatComponent = new SeriesVideoFloatComponent(playerTipVBinding.vsVideoFloat, this, this);
        landShareComponent = new DemandLandShareComponent(playerTipVBinding.vsShare, mContext, new DemandLandShareComponent.OnMoreItemClickListener() {
            @Override
            public void onCollectClick() {
                collectionClick();
            }

            @Override
            public void onFeedBackClick() {
                jumpFeedBack();
            }

            @Override
            public void onShareItemClick(String shareType) {
                notifyShareClickReport();
                notifyShareItemClick(shareType);
            }

            @Override
            public void onPipModeClick() {
                openPipMode();
            }
        });
        danMuSettingView = new PEDanMuSettingView(playerTipVBinding.vsDanmusetting, mContext, 2);
        adOverlayComponent = new DemandAdOverlayComponent((ViewStub) findViewById(com.ixsatro.appbusinessui.lib.R.id.vs_ad_overlay), mContext);
    }

    private void jumpFeedBack() {
        // Feedback opens through the router with the page uri marked as coming from "demand". The
        // report callback then fires only when a tip callback is set.
        PEBusinessLib.INSTANCE.getRouterApi().jumpToWithUri(mContext, PEBizUtils.replaceUri("xytynew://event?page_key=feedback", "demand"));
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.onFeedBackClickReport();
        }
    }

    private void notifyShareClickReport() {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.onShareItemClickReport();
        }
    }

    private void notifyShareItemClick(String shareType) {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.onShareItemClick(shareType);
        }
    }

    private void reportAdShow(PEAdTemplateBean bean) {
        PEBusinessUILib.INSTANCE.getHostApi().getPEAdApi().onAdShow(bean);
    }

    @Override
    public void onPlayerStatusBtnClick(View view) {
        hidePlayerStatus();
        TextView tvActionBtn = (TextView) view;
        PENetworkUtils.Type type = PENetworkUtils.INSTANCE.getType(mContext);
        // The action button's text is compared with the "continue watch" string to choose the
        // path. Only that label changes the auto-play switch, so renaming the string resource
        // changes the behaviour.
        if (tvActionBtn.getText().equals(getContext().getString(com.ixsatro.appbusinessui.lib.R.string.pe_continue_watch))) {
            setAutoPlaySwitchByNetworkType();
        }
        // With a network available, the free-traffic check runs for mobile and auto-play handling
        // runs for Wi-Fi. Playback then either fully refreshes or resumes, depending on mRefresh.
        if (PENetworkUtils.INSTANCE.isNetAvailable(mContext)) {
            if (type == PENetworkUtils.Type.MOBILE) {
                processMobileNetFreeBus(true);
            } else if (type == PENetworkUtils.Type.WIFI) {
                processWifiAutoPlay();
            }
            // mRefresh starts as true, so the first retry after a status prompt reloads from
            // scratch rather than continuing playback.
            if (mRefresh) {
                refresh(0);
            } else {
                continuePlay();
            }
            playReport(4);
        } else {
            // With no network the status prompt is shown again with a retry label, and the
            // floating button state is synced to it.
            NetworkProcess(getContext().getString(com.ixsatro.appbusinessui.lib.R.string.pe_net_error_tip), "刷新重试");
            updateFloatingButtonStatus();
        }
    }

    @Override
    public ViewGroup getPlayerContainer() {
        // This delegates to video_view without a null check, so it must only be called after
        // initView.
        return video_view.getPlayerContainer();
    }

    public View getPlayerView() {
        return video_view.getPlayerView();
    }

    public PEPlayerRate getRate(){
        // This returns null until a rate has been chosen.
        return mCurrentRate;
    }

    public PEPlayerInfo getPlayerInfo() {
        return mPlayerInfo;
    }

    /**
     * 播放列表组件状态刷新
     */
    private void updateSelectVideoStatus() {
        // The select-video entry is enabled only when the item list is non-empty.
        video_view.setSelectVideoEnabled(!PECommonUtils.INSTANCE.isListEmpty(mDemandCommItemBeans));
        // The landscape video list is refreshed only when that dialog is showing. Otherwise the
        // inline selection panel is refreshed only while it is visible.
        if (iSportPlayerControl != null && iSportPlayerControl.isShowDialogLand()) {
            iSportPlayerControl.refreshVideoListLand();
        } else if (landSelectVideoComponent != null && landSelectVideoComponent.getVisibility() == VISIBLE) {
            updateLandSelectVideoDataAndPlaying();
        }
    }
    public void setNextButtonVisible(boolean visible)
    {
        // These setters skip the call while video_view is null, which is the case until initView
        // has run.
        if (video_view != null) {
            video_view.setNextButtonVisible(visible);
        }
    }
    public void setSnapshotButton(String hasSnapshot)
    {
        // The snapshot flag is passed on as a string, unchanged, to the player view.
        if (video_view != null) {
            video_view.setSnapshotButton(hasSnapshot);
        }
    }

    @Override
    public boolean isLandscape() {
        // On large-screen devices rotation does not decide landscape. Only the manual full-screen
        // state does, so a rotated tablet that was not switched manually still reports false.
        if (isLargeScreenDevice()) {
            return isManualFullScreen();
        }
        return super.isLandscape();
    }

    /**
     * 是否手动切换了全屏/小屏
     */
    private boolean isManualFullScreen() {
        // This is false while no large-screen layout manager is set, so without one the view falls
        // back to the base orientation logic.
        return mLargeScreenLayoutManager != null && mLargeScreenLayoutManager.isManualFullScreen();
    }

    /**
     * 是否为大屏设备
     */
    private boolean isLargeScreenDevice() {
        return mLargeScreenLayoutManager != null && mLargeScreenLayoutManager.isLargeScreenDevice();
    }

    /**
     * 配置更改
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Large-screen devices return early and keep their current layout, because size there
        // follows the manual full-screen switch and not device rotation.
        if (mLargeScreenLayoutManager != null && mLargeScreenLayoutManager.isLargeScreenDevice()) {
            return;
        }
        int calHeight;
        int widgetWidth = PEScreenUtils.INSTANCE.getWidthRealTime(mContext);
        // In portrait the player height is derived from the live screen width at a 9:16 ratio,
        // e.g. a width of 1080 px gives Math.round(1080 * 9 / 16) = 608 px. In landscape the
        // player takes the full live screen height.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 9:16
            calHeight = Math.round(widgetWidth * 9.0f / 16);
        } else {
            calHeight = PEScreenUtils.INSTANCE.getHeightRealTime(mContext);
        }
        // The landscape flag passed down comes from the new configuration's orientation, not from
        // isLandscape(). On the path that reaches this call the two match, since large-screen
        // devices have already returned.
        refreshUIByScreenType(widgetWidth, calHeight, newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    /**
     * 刷新界面
     * @param widthPixels 实际宽度
     * @param heightPixels 实际高度
     */
    public void refreshUIByScreenType(int widthPixels, int heightPixels) {
        // This overload takes its landscape flag from isLandscape(), so on large-screen devices it
        // follows the manual full-screen state. onConfigurationChanged instead passes the
        // orientation from the configuration.
        boolean isLandscape = isLandscape();
        refreshUIByScreenType(widthPixels, heightPixels, isLandscape);
    }

}
