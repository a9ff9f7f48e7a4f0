package com.ixsatro.appbusinessui.lib.components.player.demand;
import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import com.ixsatro.appbusinessui.lib.components.danmaku.setting.PEDanMuSettingView;
import com.ixsatro.appbusinessui.lib.components.player.interfaces.IDemandPlayerViewSizeChangedListener;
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
import com.ixsatro.appbusinessui.lib.pages.demand.helper.PEDemandLargeScreenLayoutManager;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PENetworkUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.base.lib.utils.PEWeakHandler;
import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.business.lib.api.passport.Callback;
import com.ixsatro.business.lib.demand.entity.PEDemandCommItemBean;
import com.ixsatro.business.lib.match.entity.PEShopInfoEntity;
import com.ixsatro.business.lib.utils.PEBizUtils;
import com.ixsatro.businessui.lib.components.player.ad.interfaces.PlayerAdContract;
import com.ixsatro.businessui.lib.components.player.ad.pause.IPauseOverlayAdView;
import com.ixsatro.businessui.lib.components.player.base.BaseBusinessPlayerView;
import com.ixsatro.businessui.lib.components.player.cache.PEVideoPlayConfigManager;
import com.ixsatro.businessui.lib.components.player.entity.PEPlayData;
import com.ixsatro.businessui.lib.components.player.floating.PEFloatingVideoListener;
import com.ixsatro.businessui.lib.components.player.panel.PlaceHolderComponent;
import com.ixsatro.businessui.lib.components.player.panel.PlayerStatusComponent;
import com.ixsatro.businessui.lib.components.player.panel.rights.FreeFloatingLayerComponent;

public class DemandPlayerView extends BaseBusinessPlayerView implements View.OnClickListener, FreeFloatingLayerComponent.FreeFloatingLayerCallback, PEWeakHandler.IHandler, IPauseOverlayAdView, DemandSportPlayer.OnDoubleTapListener,
        DemandLandRateListener, ISeriesTopicAndVoteListener, PlayerAdContract.IView, PlayerStatusComponent.OnPlayerStatusListener, IDemandPlayerViewSizeChangedListener {

    private DemandSportPlayer video_view;
    private PEDanMuSettingView danMuSettingView;
    private String mDanmuCount;
    private LoginBuyComponent loginBuyComponent;//登录购买
    private DemandFreeFloatingComponent freeFloatingComponent;//免流
    private DemandCommTipsComponent commTipsComponent;//错误提示
    private DemandLandSelectVideoComponent landSelectVideoComponent;//选集
    private DemandLandTopicVoteComponent landTopicVoteComponent;//专题投票
    private DemandLandRateComponent landRateComponent;//分辨率
    private DemandLandSpeedComponent landSpeedComponent;//倍速
    private SeriesVideoFloatComponent seriesVideoFloatComponent;//连播引导 (专辑 剧集)
    private DemandLandShareComponent landShareComponent;//分享
    private DemandFullscreenIconComponent fullscreenIconComponent;//全屏播放
    private TryWatchComponent tryWatchComponent;//引导观赛
    private PlaceHolderComponent placeHolderComponent;//错误占位
    private PlayerStatusComponent playerStatusComponent;//访问网络播放不可用时的 player status
    @Deprecated
    private PeLayoutDemandLiveIxsatroPlayerTipBinding playerTipVBinding;//利用旧的布局 layout
    private Context mContext;
    private int tryseeState = 0;
    private boolean isDemand;
    private final PEWeakHandler mHandler = new PEWeakHandler(this);
    private OnPlayProgressChangeListener mOnPlayProgressChangeListener;
    private PEFloatingVideoListener floatingVideoListener;
    private PlayerTipCallback mPlayerTipCallback;
    private PEDemandCommItemBean mArticleDetail;
    private ViewGroup tvSmallContainer;
    private PEDemandLargeScreenLayoutManager mLargeScreenLayoutManager;
    private String mCurAlbumId = "";
    private long adTotalTime;

    /**
     * Forwards to the tip callback; this is a no-op when no callback is set.
     */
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

    /**
     * Drives the try-watch prompt text. Messages 1 (not logged in), 2 (logged in, not bought) and
     * 4 (logged in, has watch coupons) carry a counter in arg1. While the counter is 6 or less,
     * the same message is re-sent with counter + 1. The prompt text is set only on counter 1;
     * later rounds just keep the cycle going. Once the counter passes 6, pending messages of that
     * kind are removed and the final call-to-action text is shown. For example, a chain started at
     * 1 runs rounds 1..6 and ends on the 7th delivery. Every round, including the last, calls
     * checkShowReplay().
     */
    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1://试看未登录
                int count = message.arg1;
                PELogUtils.INSTANCE.d("DemandLivePlayerView", "handleMessage==>TRY_SEE_UNLOGIN_MSG...count=" + count);
                if (count <= 6) {
                    if(count == 1) {
                        tryWatchComponent.setTrySeeBuyTextContent("正在试看，观看完整内容请", "请购买");
                        tryWatchComponent.setTrySeeUnLoginTextContent("；已是会员请", "请登录");
                    }
                    sendTrySeeMessageDelayed(1, count + 1);
                } else {
                    mHandler.removeMessages(1);
                    tryWatchComponent.setNextUnloginAndBuyTextContent("立即购买", " 立即登录");
                }
                checkShowReplay();
                break;
            case 2://已登录未购买
                count = message.arg1;
                PELogUtils.INSTANCE.d("DemandLivePlayerView", "handleMessage==>TRY_SEE_LOGIN_UNBUY_MSG...couponMsgCount=" + count + ", mCouponCount=" + mCouponCount);
                if (count <= 6) {
                    if (count == 1) {
                        tryWatchComponent.setTrySeeBuyTextContent("正在试看，观看完整内容请", "请购买");
                    }
                    sendTrySeeMessageDelayed(2, count + 1);
                } else {
                    mHandler.removeMessages(2);
                    tryWatchComponent.setNextBuyTextContent("立即购买");
                }
                checkShowReplay();
                break;
            case 4://试看观赛券
                count = message.arg1;
                PELogUtils.INSTANCE.d("DemandLivePlayerView", "handleMessage==>TRY_SEE_LOGIN_AND_HAS_COUPON_MSG...couponMsgCount=" + count + ", mCouponCount=" + mCouponCount);
                if (count <= 6) {
                    if (count == 1) {
                        // The coupon count is read when round 1 fires, not when the chain was
                        // started.
                        String couponCount = String.valueOf(mCouponCount);
                        tryWatchComponent.setTrySeeCouponExchangeTextContent("正在试看，剩余", couponCount, "张观赛券可兑换完整内容，使用", "1", "张", "立即兑换");
                    }
                    sendTrySeeMessageDelayed(4, count + 1);
                } else {
                    mHandler.removeMessages(4);
                    tryWatchComponent.setNextCouponExchangeTextContent("立即兑换");
                }
                checkShowReplay();
                break;
        }
    }
    public void setShowMore(boolean showMore) {
        if(video_view != null) {
            video_view.setShowMore(showMore);
        }
    }

    public void setScaleGestureDisable(boolean disable) {
        if(video_view != null) {
            video_view.setScaleGestureDisable(disable);
        }
    }

    /**
     * Only state 1 counts as try-watch.
     */
    @Override
    public boolean isTrySee() {
        return tryseeState == 1;
    }

    /**
     * Treats the player as in an error state if any blocking layer is showing: the player status
     * panel, the free-flow layer, the login/buy pre-match layer, or the placeholder. The checks
     * are ordered, so the first visible layer decides. placeHolderComponent is read without a null
     * check and must exist by the time this is called.
     */
    public boolean isPlayError() {
        if (playerStatusComponent != null && playerStatusComponent.getVisibility() == VISIBLE) {
            return true;
        }

        if (freeFloatingComponent != null && freeFloatingComponent.getVisibility() == VISIBLE) {
            return true;
        }

        if (loginBuyComponent != null && loginBuyComponent.isMatchBeforeShown()) {
            return true;
        }

        return placeHolderComponent.getVisibility() == VISIBLE;
    }

    /**
     * Lazily inflates the stub on first use and caches the result. A ViewStub can be inflated only
     * once, so later calls must return the cached container.
     */
    public ViewGroup getTvSmallContainer() {
        if (tvSmallContainer == null) {
            ViewStub vs = playerTipVBinding.vsTvSmallContainer;
            tvSmallContainer = (ViewGroup) vs.inflate();
        }

        return tvSmallContainer;
    }

    public void setDanmuCount(String count) {
        mDanmuCount = count;
        if (video_view != null) {
            video_view.setDanmuCount(mDanmuCount);
        }
    }

    public void setLoop(boolean isLooping) {
        if (video_view != null) {
            video_view.setLoop(isLooping);
        }
    }

    /**
     * Reports no looping when there is no player.
     */
    private boolean getLoop() {
        if (video_view != null) {
            return video_view.getLoop();
        }
        return false;
    }

    /**
     * Counts how many landscape input panels are open. Looping stays on while at least one is
     * open. The counter is clamped at 0 so extra hide events cannot drive it negative.
     */
    private int mLandscapeInputCount = 0;
    public void onLandscapeInputVisibilityChange(boolean isVisible) {
        // Events arriving in portrait are ignored completely, including hides. A panel shown in
        // landscape and hidden after rotating to portrait therefore leaves the counter above 0.
        if (!PEScreenUtils.INSTANCE.isScreenLanscape(mContext)) {
            return;
        }

        if (isVisible) {
            mLandscapeInputCount += 1;
        } else {
            mLandscapeInputCount = Math.max(0, mLandscapeInputCount - 1);
        }

        boolean isLooping = mLandscapeInputCount > 0;
        setLoop(isLooping);
    }

    /**
     * The player's own controls get fixed dp paddings chosen by orientation, not the safe-area
     * values. The overlay components and the back button get the raw safe-area insets. Only
     * landTopicVoteComponent and seriesVideoFloatComponent may be absent here; the other
     * components are dereferenced directly.
     */
    public void refreshSystemWindowInsets(int safeAreaLeft, int safeAreaTop, int safeAreaRight, int safeAreaBottom) {
        if (isLandscape()) {
            int left;
            int top;
            int right;
            int bottom;

            // On an expanded foldable in landscape, the paddings are 57dp left and right, 32dp top
            // and 12dp bottom. In other landscape cases they are 57dp on the sides and 12dp top
            // and bottom.
            if (mLargeScreenLayoutManager != null && mLargeScreenLayoutManager.isFoldableExpanded()) {
                right = PEScreenUtils.INSTANCE.dip2px(mContext, 57);
                top = PEScreenUtils.INSTANCE.dip2px(mContext, 32);

                bottom = PEScreenUtils.INSTANCE.dip2px(mContext, 12);
                left = right;
            } else {
                left = PEScreenUtils.INSTANCE.dip2px(mContext, 57);
                top = PEScreenUtils.INSTANCE.dip2px(mContext, 12);

                right = left;
                bottom = top;
            }

            video_view.refreshSystemWindowInsets(left, top, right, bottom);
        } else {
            // In portrait there is no side padding, only 8dp at the top and bottom.
            int verticalPadding = PEScreenUtils.INSTANCE.dip2px(mContext, 8);
            video_view.refreshSystemWindowInsets(0, verticalPadding, 0, verticalPadding);
        }

        tryWatchComponent.refreshSystemWindowInsets(safeAreaLeft, safeAreaTop, safeAreaRight, safeAreaBottom);
        commTipsComponent.refreshSystemWindowInsets(safeAreaLeft, safeAreaTop, safeAreaRight, safeAreaBottom);
        landSelectVideoComponent.refreshSystemWindowInsets(safeAreaLeft, safeAreaTop, safeAreaRight, safeAreaBottom);
        if (landTopicVoteComponent != null) {
            landTopicVoteComponent.refreshSystemWindowInsets(safeAreaLeft, safeAreaTop, safeAreaRight, safeAreaBottom);
        }
        landRateComponent.refreshSystemWindowInsets(safeAreaLeft, safeAreaTop, safeAreaRight, safeAreaBottom);
        landSpeedComponent.refreshSystemWindowInsets(safeAreaLeft, safeAreaTop, safeAreaRight, safeAreaBottom);
        if (seriesVideoFloatComponent != null) {
            seriesVideoFloatComponent.refreshSystemWindowInsets(safeAreaLeft, safeAreaTop, safeAreaRight, safeAreaBottom);
        }
        landShareComponent.refreshSystemWindowInsets(safeAreaLeft, safeAreaTop, safeAreaRight, safeAreaBottom);
        danMuSettingView.refreshSystemWindowInsets(safeAreaLeft, safeAreaTop, safeAreaRight, safeAreaBottom);
        fullscreenIconComponent.refreshSystemWindowInsets(safeAreaLeft, safeAreaTop, safeAreaRight, safeAreaBottom);

        // The back button is moved by the safe-area left and top insets so it stays clear of
        // cutouts. Its layout params must be MarginLayoutParams, or this cast throws.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) playerTipVBinding.backIv.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.leftMargin = safeAreaLeft;
            layoutParams.topMargin = safeAreaTop;

            playerTipVBinding.backIv.setLayoutParams(layoutParams);
        }
    }

    /**
     * Returns 0 when there is no player. The try-watch getters below do the same.
     */
    public int getAdCountDown() {
        if (video_view != null) {
            return video_view.getAdCountDown();
        }
        return 0;
    }

    public int getTrySeeStartTime() {
        if (video_view != null) {
            return video_view.getTrySeeStartTime();
        }
        return 0;
    }

    public int getTrySeeEndTime() {
        if (video_view != null) {
            return video_view.getTrySeeEndTime();
        }
        return 0;
    }

    public long getTrySeeLeftTime() {
        if (video_view != null) {
            return video_view.getTrySeeLeftTime();
        }
        return 0;
    }

    public long getAdTotalTime() {
        return adTotalTime;
    }

    /**
     * Chooses the try-watch prompt. Logged in with at least one coupon gives the coupon prompt;
     * logged in with none gives the buy prompt; otherwise the login prompt is shown. The title
     * stays empty when no special info is available.
     */
    private void showTip() {
        String articleTitle = "";
        if(mArticleDetail != null && mArticleDetail.getSpecialBaseInfo() != null) {
            articleTitle = mArticleDetail.getSpecialBaseInfo().getTitle();
        }
        boolean isLogin = PEBusinessLib.INSTANCE.getPassportApi().isLogin();
        if(isLogin && mCouponCount > 0){
            loginAndHasWatchCoupon(articleTitle, mCouponCount);
        } else if(isLogin) {
            loginAndNoWatchCoupon(articleTitle);
        } else {
            unLogin(articleTitle);
        }
    }

    public interface OnPlayProgressChangeListener {
        void onProgressChanged(long playTime);
    }

    public void setOnPlayProgressChangeListener(OnPlayProgressChangeListener listener) {
        mOnPlayProgressChangeListener = listener;
    }

    @Override
    public long getDuration() {
        if (video_view != null) {
            return video_view.getDuration();
        }
        return 0;
    }

    @Override
    public View getVideoView() {
        return video_view.getPlayerView();
    }

    @Override
    public int getVideoViewWidth() {
        return video_view.getWidth();
    }

    @Override
    public int getVideoViewHeight() {
        return video_view.getHeight();
    }

    @Override
    public void resizeVideoWH(boolean isLandscape) {
        video_view.setVideoWH(isLandscape);
    }

    /**
     * The network checks run only when starting playback; pausing always goes straight through.
     * With no network, an error status with a retry action is shown instead of playing. On mobile
     * data, when auto-play on mobile is not allowed, the free-flow handling takes over and
     * playback is not started here.
     */
    @Override
    public void playOrPause() {
        boolean isPlay = !video_view.isPlaying();
        if (isPlay) {
            if (!PENetworkUtils.INSTANCE.isNetAvailable(mContext)) {
                setPlayerStatus(mContext.getString(com.ixsatro.appbusinessui.lib.R.string.pe_net_error_tip), "刷新重试", true);
                return;
            }

            if (PENetworkUtils.INSTANCE.isMobileNetwork(mContext) && !PEVideoPlayConfigManager.getInstance().isCanAutoPlayingOnMobile()) {
                PELogUtils.INSTANCE.i("freebus", "playOrPause");
                processMobileNetFreeBus(true);
                return;
            }
        }
        if (video_view != null) {
            video_view.playOrPause(isPlay);
        }
    }

    @Override
    public PEPlayData getPlayData() {
        return video_view.getPlayData();
    }

    @Override
    public boolean getMute() {
        return video_view.isMute();
    }

    @Override
    public boolean isFullScreen() {
        return video_view.isFullScreen(mContext);
    }

    @Override
    public void setFloatingVideoListener(PEFloatingVideoListener listener) {
        floatingVideoListener = listener;
    }

    @Override
    public void onActivityPause() {
        onActivityPaused();
    }

    /**
     * The back button first offers the click to the callback; returning true consumes it.
     * Otherwise, in landscape it leaves fullscreen and refreshes the floating button, and in
     * portrait it forwards back to the Activity. Nothing happens when the context is not an
     * Activity.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == com.ixsatro.appbusinessui.lib.R.id.back_iv) {
            if (mPlayerTipCallback != null) {
                boolean isNeedHandled = mPlayerTipCallback.onBackButtonClicked();
                if (isNeedHandled) {
                    return;
                }
            }

            if (mContext != null && mContext instanceof Activity) {
                Activity activity = (Activity) mContext;

                if (isLandscape()) {
                    screenChange(false);
                    updateFloatingButtonStatus();
                } else {
                    activity.onBackPressed();
                }
            }
        }
    }

    private Activity getBaseActivity() {
        if (mContext != null && mContext instanceof Activity) {
            return (Activity) mContext;
        }

        return null;
    }

    private void onEnterFullScreenClicked() {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.screenChange(true);
        }
        updateFloatingButtonStatus();
    }

    private void onExitFullScreenClicked() {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.screenChange(false);
        }
        updateFloatingButtonStatus();
    }

    /**
     * Does nothing if the user is already logged in. The success callback is attached only when
     * isDemand is false. On success it hides the pre-match layer and, if a connection exists,
     * re-requests playback from position 0.
     */
    private void login(int type) {
        if (!PEBusinessLib.INSTANCE.getPassportApi().isLogin()) {
            Callback<String> callback = isDemand ? null : new Callback<String>() {
                @Override
                public void onSuccess(String data) {
                    hideMatchBefore();
                    if (PENetworkUtils.INSTANCE.isConnected(getContext())) {
                        requestSecurity(0);
                    }
                }
            };
            if (mPlayerTipCallback != null) {
                mPlayerTipCallback.login(type, callback);
            }
        }
    }

    private void buyMatch(int type) {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.buyMatch(type);
        }
    }

    private void exchangeMatch(int type) {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.exchangeMatch(type, getReqQiPuIdOrArticleId(), mCouponCount, mRightsDays);
        }
    }

    /**
     * The shop page is opened with force-un-normal set on the entity built from the current album
     * and article.
     */
    public void jumpToShopPage() {
        PEShopInfoEntity entity = getPEShopInfoEntity();

        entity.setForceUnNormal(true);
        PEBizUtils.jumpToShop(mContext, entity);
    }

    /**
     * requestSecurityBefore() runs before the callback so local state is prepared before the
     * request goes out. With no callback set, only that preparation happens.
     */
    private void requestSecurity(int videoSeek) {
        requestSecurityBefore();

        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.requestSecurity(videoSeek);
        }
    }

    /**
     * The qpid always comes from mCurAlbumId, which is empty until it is assigned. The title,
     * video id, pay info and page id are set only when their source objects exist.
     */
    private PEShopInfoEntity getPEShopInfoEntity() {
        PEShopInfoEntity entity = new PEShopInfoEntity();
        entity.setQpid(mCurAlbumId);
        if(mArticleDetail != null) {
            if(mArticleDetail.getSpecialBaseInfo() != null) {
                entity.setVideoTitle(mArticleDetail.getSpecialBaseInfo().getTitle());
            }
            if(mArticleDetail.getCommonBaseInfo() != null) {
                entity.setVideoId(mArticleDetail.getCommonBaseInfo().getValue());
                entity.setPayInfo(mArticleDetail.getCommonBaseInfo().getPayInfo());
            }
        }

        if(video_view.getPageInfo() != null) {
            entity.setRpage(video_view.getPageInfo().getPageId());
        }

        return entity;
    }
}
