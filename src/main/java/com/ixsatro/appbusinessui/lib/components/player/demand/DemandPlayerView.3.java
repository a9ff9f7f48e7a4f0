package com.ixsatro.appbusinessui.lib.components.player.demand;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ixsatro.appbusinessui.lib.components.player.ad.max.VideoPauseMaxAdManager;
import com.ixsatro.appbusinessui.lib.components.player.entity.AdTemplate;
import com.ixsatro.appbusinessui.lib.components.player.interfaces.IDemandPlayerViewSizeChangedListener;
import com.ixsatro.appbusinessui.lib.components.player.panel.rate.DemandLandRateListener;
import com.ixsatro.appbusinessui.lib.components.player.panel.share.DemandPortShareComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.tip.BottomLeftTipManager;
import com.ixsatro.appbusinessui.lib.components.player.panel.tip.DemandTip;
import com.ixsatro.appbusinessui.lib.components.player.panel.tip.IBottomLeftTip;
import com.ixsatro.appbusinessui.lib.components.player.panel.tip.NextVideoTip;
import com.ixsatro.appbusinessui.lib.components.player.panel.tip.StutterTip;
import com.ixsatro.appbusinessui.lib.components.player.panel.tip.TryWatchTip;
import com.ixsatro.appbusinessui.lib.components.player.series.ISeriesTopicAndVoteListener;
import com.ixsatro.appbusinessui.lib.pages.demand.helper.PEDemandLargeScreenLayoutManager;
import com.ixsatro.base.lib.report.context.PageContext;
import com.ixsatro.base.lib.utils.PECommonUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PENumberUtils;
import com.ixsatro.base.lib.utils.PEWeakHandler;
import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.business.lib.demand.entity.PEDemandCommItemBean;
import com.ixsatro.businessui.lib.components.player.ad.interfaces.PlayerAdContract;
import com.ixsatro.businessui.lib.components.player.ad.pause.IPauseOverlayAdView;
import com.ixsatro.businessui.lib.components.player.base.BaseBusinessPlayerView;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoParams;
import com.ixsatro.businessui.lib.components.player.interfaces.DefProxyAdListener;
import com.ixsatro.businessui.lib.components.player.interfaces.IProxyAdListener;
import com.ixsatro.businessui.lib.components.player.panel.PlayerStatusComponent;
import com.ixsatro.businessui.lib.components.player.panel.rights.FreeFloatingLayerComponent;
import com.ixsatro.businessui.lib.utils.PEPlayerRateUtils;
import com.ixsatro.ui.widget.PEDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Desc: 点播播放器控件
 */
public class DemandPlayerView extends BaseBusinessPlayerView implements View.OnClickListener,
        FreeFloatingLayerComponent.FreeFloatingLayerCallback,
        PEWeakHandler.IHandler,
        IPauseOverlayAdView,
        DemandSportPlayer.OnDoubleTapListener,
        DemandLandRateListener,
        ISeriesTopicAndVoteListener,
        PlayerAdContract.IView,
        PlayerStatusComponent.OnPlayerStatusListener,
        IDemandPlayerViewSizeChangedListener {
    private DemandSportPlayer video_view;
    private Context mContext;
    /**
     * Defaults to true, which lets the container change its own layout until the host turns this
     * off.
     */
    private boolean mInternalLayoutEnabled = true;
    private boolean isMovieStart;
    private String mDemandTip;
    private PEDemandLargeScreenLayoutManager mLargeScreenLayoutManager;

    private BottomLeftTipManager tipManager;
    private final Map<String, IBottomLeftTip> tipRegistry = new HashMap<>();


    private AdTemplate mPlayerTipAd;



    public DemandPlayerView(Context context) {
        super(context);
        initView(context);
    }

    public DemandPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DemandPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    protected boolean needPlayRecord() {
        /**
         * 非登录状态，就不恢复播放历史
         */
        return PEBusinessLib.INSTANCE.getPassportApi().isLogin();
    }

    /**
     * The orientation guide animation is offered only once the movie has started, and never for
     * news-type videos.
     */
    @Override
    protected boolean shouldShowGuideAnimation() {
        return isMovieStart && videoParams.videoType != PEVideoParams.VideoType.NEWS;
    }

    /**
     * 是否允许容器内部修改布局
     */
    public void setInternalLayoutEnabled(boolean enabled) {
        this.mInternalLayoutEnabled = enabled;
        PELogUtils.INSTANCE.d("DemandLivePlayerView", "setInternalLayoutEnabled: " + enabled);
    }

    /**
     * 根据tipId获取prompt实例
     */
    private IBottomLeftTip getTip(String tipId) {
        return tipRegistry.get(tipId);
    }

    /**
     * 获取指定类型的prompt实例
     */
    @SuppressWarnings("unchecked")
    private <T extends IBottomLeftTip> T getTipAs(String tipId, Class<T> targetClass) {
        // Returns null when no tip has this id or when the stored tip is not of the requested
        // class, so callers must null-check.
        IBottomLeftTip tip = tipRegistry.get(tipId);
        if (tip != null && targetClass.isInstance(tip)) {
            return (T) tip;
        }
        return null;
    }

    /**
     * 注册prompt到统一管理
     */
    private void registerTip(IBottomLeftTip tip) {
        // A null tip is ignored. A tip with an existing id replaces the previous entry in the
        // registry map.
        if (tip != null) {
            tipRegistry.put(tip.getTipId(), tip);
            // The tip is always recorded locally, but it is passed to the manager only if the
            // manager already exists.
            if (tipManager != null) {
                tipManager.registerTip(tip);
            }
        }
    }

    /**
     * 获取tryWatch实例
     */
    private TryWatchTip getTryWatchTip() {
        return getTipAs("try_watch", TryWatchTip.class);
    }

    /**
     * 获取nextVideo实例
     */
    private NextVideoTip getNextVideoTip() {
        return getTipAs("next_video", NextVideoTip.class);
    }

    /**
     * 获取stutter实例
     */
    private StutterTip getStutterTip() {
        return getTipAs("stutter", StutterTip.class);
    }

    /**
     * 获取demand实例
     */
    private DemandTip getDemandTip() {
        return getTipAs("demand_tip", DemandTip.class);
    }


    /**
     * 设置大屏布局管理器
     */
    public void setDemandLargeScreenLayoutManager(PEDemandLargeScreenLayoutManager demand_large_screen_layout_manager) {
        this.mLargeScreenLayoutManager = demand_large_screen_layout_manager;
    }

    /**
     * 点播：设置是否获取优惠与否信息
     */
    public void setNeedReqCoupon(boolean bReqCoupon) {
        this.mNeedReqCoupon = bReqCoupon;
    }

    /**
     * 点播：设置是否获取水印与否信息
     */
    public void setNeedReqWaterMark(boolean bReqWaterMark) {
        this.mNeedReqWatermark = bReqWaterMark;
    }

    /**
     * 设置播放器广告位贴片
     */
    public void setPlayerTipAd(AdTemplate ad) {
        this.mPlayerTipAd = ad;
        // The ad state is refreshed right away only while the movie is playing; otherwise the
        // stored ad waits until playback starts.
        if (isMovieStart) {
            refreshPlayerTipAdState(video_view.getCurrentPosition());
        }
    }


    /**
     * 返回优惠券张数
     */
    @Override
    public int getCouponCount() {
        return mCouponCount;
    }


    private boolean isDemand;

    public void setDemand(boolean demand) {
        isDemand = demand;
    }

    /**
     * Starts as an empty string rather than null until an album id is set.
     */
    private String mCurAlbumId = "";

    /**
     * 设置当前播放专辑id
     */
    public void setQpid(String albumId) {
        this.mCurAlbumId = albumId;
    }

    private PlayerTipCallback mPlayerTipCallback;

    public void setPlayerTipCallback(PlayerTipCallback playerTipCallback) {
        this.mPlayerTipCallback = playerTipCallback;
        // The next-video tip can only be created once the tip manager exists, so a callback set
        // earlier is stored and not yet registered here.
        if (tipManager != null) {
            createAndRegisterNextVideoTip();
        }
    }

    /**
     * 设置页面上下文
     */
    public DemandPlayerView setPageInfo(PageContext context) {
        video_view.setPageInfo(context);
        return this;
    }

    /**
     * 设置屏幕类型
     */
    public DemandPlayerView setScreenType(int screenType) {
        video_view.setScreenType(screenType);
        return this;
    }

    /**
     * 屏幕类型
     */
    public String getScreenType() {
        return video_view.getScreenType();
    }

    /**
     * 获取当前码率上报的dr
     */
    @Override
    public String getReportDr() {
        // Returns null when the player view is missing, rather than failing; callers must accept a
        // null report value.
        if (video_view == null) return null;
        return PEPlayerRateUtils.getReportDr(video_view.getBitRateInfo());
    }



    private final List<PEDemandCommItemBean> mDemandCommItemBeans = new ArrayList<>();

    //更新视频列表并刷新选中状态
    public void updateListData(List<PEDemandCommItemBean> list) {
        // The list is always cleared first, so a null or empty input leaves it empty and the
        // selection state is still refreshed.
        mDemandCommItemBeans.clear();
        if (!PECommonUtils.INSTANCE.isListEmpty(list)) {
            mDemandCommItemBeans.addAll(list);
        }
        updateSelectVideoStatus();
    }

    public void refreshUserStatusUI() {
        if (video_view != null) {
            video_view.refreshUserStatusUI();
        }
    }

    public void setDemandTip(String demandTip) {
        this.mDemandTip = demandTip;
        PELogUtils.INSTANCE.d("BottomLeftTipManager", "setDemandTip: tip " + demandTip);
        // Before the movie starts, the text is only stored; it is shown later by showDemandTip
        // once playback has begun.
        if (isMovieStart) {
            showDemandTip();
        }
    }

    private void showDemandTip() {
        // Other common tips are hidden first so that the demand tip is not shown alongside them.
        hideCommTips();
        DemandTip demandTip = getDemandTip();
        // If the demand tip is not registered or the manager is absent, the text stays pending and
        // is not cleared.
        if (demandTip != null && tipManager != null) {
            demandTip.setTipText(mDemandTip);
            tipManager.refresh();
            // The pending text is cleared after it is shown, so it is applied once; the following
            // log line therefore always prints null.
            mDemandTip = null;
            PELogUtils.INSTANCE.w("BottomLeftTipManager", "showDemandTip: tip refresh " + mDemandTip);
        }
        PELogUtils.INSTANCE.w("BottomLeftTipManager", "showDemandTip: tip " + mDemandTip);
    }

    private final IProxyAdListener mAdDefaultListener = new DefProxyAdListener() {
        @Override
        public Activity getActivity() {
            PELogUtils.INSTANCE.d("DemandLivePlayerView", "执行此处getActivity");
            super.getActivity();
            // This assumes the view was created with an Activity context; any other context type
            // makes this cast fail.
            return (Activity) mContext;
        }

        @Override
        public boolean onAdUIEvent(int eventCode, String eventMsg) {
            PELogUtils.INSTANCE.d("DemandLivePlayerView", "执行此处onAdUIEvent");
            // UI events are forwarded to the page callback before the default handling, when a
            // callback has been set.
            if (mPlayerTipCallback != null) {
                mPlayerTipCallback.onAdUIEvent(eventCode, eventMsg);
            }
            PELogUtils.INSTANCE.i("PlayerDefaultListener", "i: ");
            return super.onAdUIEvent(eventCode, eventMsg);
        }

        @Override
        public void onAdDataSourceReady(String data) {
            super.onAdDataSourceReady(data);
            PELogUtils.INSTANCE.i("onAdDataSourceReady", "data=" + data);
        }

        @Override
        public void onAdsCallback(int eventCode, String eventMsg) {
            super.onAdsCallback(eventCode, eventMsg);
            PELogUtils.INSTANCE.d("DemandLivePlayerView", "执行此处onAdsCallback adData " + eventMsg + " adCallbackType " + eventCode);
        }

        @Override
        public boolean isNeedRequestPauseAds() {
            // This defers to the outer view so that the pause-ad request rule is decided in one
            // place.
            return DemandPlayerView.this.isNeedRequestPauseAds();
        }
    };

    private DemandPortShareComponent portShareComponent = null; // 点播分享组件
    private PEDialog portMoreDialog = null;

    public int getCurrentVvId() {
        // On the Aiqiyi build, the id comes from the player; otherwise it is the article id parsed
        // as an integer.
        if (PEBusinessLib.INSTANCE.isAiqiyi()) {
            return video_view.getCurrentVvId();
        } else {
            return PENumberUtils.INSTANCE.parseInt(getArticleId());
        }
    }

    // 按当前屏幕尺寸刷新暂停大图广告，正在展示时刷新其界面
    private final Runnable mVideoPauseMaxsRunnable = new Runnable() {
        @Override
        public void run() {
            // This skips the refresh if the hosting activity is finishing, since the view may
            // already be torn down.
            if (PECommonUtils.INSTANCE.isActFinishing(mContext)) {
                return;
            }
            if (videoPauseMaxAdManager != null) {
                // The current orientation and measured size are always pushed to the ad manager;
                // the visible UI is redrawn only while the ad is on screen.
                videoPauseMaxAdManager.refreshScreenSize(isLandscape(), getMeasuredWidth(), getMeasuredHeight());
                if (videoPauseMaxAdManager.isShow()) {
                    videoPauseMaxAdManager.refreshUI();
                }
            }
        }
    };

    private VideoPauseMaxAdManager videoPauseMaxAdManager;
    private PEVideoParams videoParams;
}
