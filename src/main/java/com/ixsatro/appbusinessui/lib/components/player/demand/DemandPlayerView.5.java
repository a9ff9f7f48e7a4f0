package com.ixsatro.appbusinessui.lib.components.player.demand;
import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.ixsatro.appbusinessui.lib.components.danmaku.PESendMsgPopupWindow;
import com.ixsatro.appbusinessui.lib.components.danmaku.setting.PEDanMuSettingView;
import com.ixsatro.appbusinessui.lib.components.player.ad.max.VideoPauseMaxAdManager;
import com.ixsatro.appbusinessui.lib.components.player.ad.overlay.DemandAdOverlayComponent;
import com.ixsatro.appbusinessui.lib.components.player.ad.tip.DemandPlayerTipAdComponent;
import com.ixsatro.appbusinessui.lib.components.player.interfaces.IDemandPlayerViewSizeChangedListener;
import com.ixsatro.appbusinessui.lib.components.player.panel.rate.DemandLandRateComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.rate.DemandLandRateListener;
import com.ixsatro.appbusinessui.lib.components.player.panel.rights.DemandFreeFloatingComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.rights.LoginBuyComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.selection.DemandLandSelectVideoComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.share.DemandLandShareComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.speed.DemandLandSpeedComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.tip.BottomLeftTipManager;
import com.ixsatro.appbusinessui.lib.components.player.panel.tip.IBottomLeftTip;
import com.ixsatro.appbusinessui.lib.components.player.panel.topicvote.DemandLandTopicVoteComponent;
import com.ixsatro.appbusinessui.lib.components.player.series.ISeriesTopicAndVoteListener;
import com.ixsatro.appbusinessui.lib.components.player.series.SeriesVideoFloatComponent;
import com.ixsatro.appbusinessui.lib.pages.demand.helper.PEDemandLargeScreenLayoutManager;
import com.ixsatro.base.lib.utils.PEBroadcastUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PEWeakHandler;
import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean;
import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.business.lib.demand.entity.PETopicVoteEntry;
import com.ixsatro.business.lib.utils.IxsatroScheduledAsyncTask;
import com.ixsatro.businessui.lib.components.danmaku.PEDanmuComponent;
import com.ixsatro.businessui.lib.components.player.ad.entity.AdPauseOverlayDataEntity;
import com.ixsatro.businessui.lib.components.player.ad.interfaces.PlayerAdContract;
import com.ixsatro.businessui.lib.components.player.ad.pause.IPauseOverlayAdView;
import com.ixsatro.businessui.lib.components.player.base.BaseBusinessPlayerView;
import com.ixsatro.businessui.lib.components.player.entity.AdCommonDataEntity;
import com.ixsatro.businessui.lib.components.player.entity.PEPlayerRate;
import com.ixsatro.businessui.lib.components.player.panel.PlayerStatusComponent;
import com.ixsatro.businessui.lib.components.player.panel.rights.DemandPlayFinishComponent;
import com.ixsatro.businessui.lib.components.player.panel.rights.FreeFloatingLayerComponent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DemandPlayerView extends BaseBusinessPlayerView implements View.OnClickListener, FreeFloatingLayerComponent.FreeFloatingLayerCallback, PEWeakHandler.IHandler, IPauseOverlayAdView, DemandSportPlayer.OnDoubleTapListener
        , DemandLandRateListener, ISeriesTopicAndVoteListener, PlayerAdContract.IView, PlayerStatusComponent.OnPlayerStatusListener, IDemandPlayerViewSizeChangedListener {

    private DemandSportPlayer video_view;
    private boolean isDemand;
    private DemandFreeFloatingComponent freeFloatingComponent;
    private LoginBuyComponent loginBuyComponent;
    private PEDanmuComponent     danmuComponent;
    private boolean isFloating;
    private PEDanMuSettingView danMuSettingView;
    private boolean isMovieStart;
    private DemandLandRateComponent landRateComponent;
    private DemandLandSelectVideoComponent landSelectVideoComponent;
    private DemandLandTopicVoteComponent landTopicVoteComponent;
    private DemandLandSpeedComponent landSpeedComponent;
    private DemandPlayFinishComponent playFinishComponent;
    private PESendMsgPopupWindow mPopupWindow;
    private PlayerTipCallback mPlayerTipCallback;
    private DemandLandShareComponent landShareComponent;
    private SeriesVideoFloatComponent seriesVideoFloatComponent;
    private VideoPauseMaxAdManager videoPauseMaxAdManager;
    private PlayerStatusComponent  playerStatusComponent;
    private final PEWeakHandler mHandler = new PEWeakHandler(this);
    private DemandPlayerTipAdComponent mPlayerTipAdComponent;
    private PEAdTemplateBean mRateAdBean;
    private PEAdTemplateBean mSpeedAdBean;
    private DemandAdOverlayComponent adOverlayComponent;
    private AdCommonDataEntity.AdsData mCommonAdsData;
    private Context mContext;
    private PEDemandLargeScreenLayoutManager mLargeScreenLayoutManager;
    private AdPauseOverlayDataEntity.AdsData mPauseAdsData;
    private IxsatroScheduledAsyncTask mIxsatroScheduledAsyncTask;
    private BottomLeftTipManager tipManager;
    private boolean mInternalLayoutEnabled = true;
    private final Map<String, IBottomLeftTip> tipRegistry = new HashMap<>();
    private boolean mIsLoginForTopicVote = false;
    private boolean mWasLandscapeBeforeTopicVoteLogin = false;
    private boolean mHasHandledTopicVoteLoginSuccess = false;
    private PETopicVoteEntry mTopicVoteEntryForLogin = null;

    /**
     * Switches between a 16:9 ratio in portrait and full size in landscape; only applies when the
     * parent is a ConstraintLayout, otherwise the params are left untouched.
     */
    private void resetPlayerLayoutParams(boolean isPortrait) {
        // When an external layout manager owns the size, this method does nothing.
        if (!mInternalLayoutEnabled) {
            PELogUtils.INSTANCE.d("DemandLivePlayerView", "resetPlayerLayoutParams: disabled by external manager");
            return;
        }

        ViewGroup.LayoutParams params = getLayoutParams();
        if (params instanceof ConstraintLayout.LayoutParams) {
            if (isPortrait) {
                // 竖屏:使用ConstraintLayout的比例属性,16:9比例
                params.width = 0;
                params.height = 0;
                ((ConstraintLayout.LayoutParams) params).dimensionRatio = "16:9";
            } else {
                // 横屏:占满容器
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                // 清除比例属性
                ((ConstraintLayout.LayoutParams) params).dimensionRatio = null;
            }
            setLayoutParams(params);
        }
    }

    /**
     * Order matters: landscape state is set first so the later refresh calls read the new
     * orientation, and layout params are reset before the player view is told about the new size.
     */
    public void refreshUIByScreenType(int screenWidth, int screenHeight, boolean isLandscapeUI) {
        PELogUtils.INSTANCE.d("demand_video_controller", "DemandPlayerView refreshUIByScreenType: w=" + screenWidth + ", h=" + screenHeight + ", isLandscapeUI=" + isLandscapeUI);
        setLandScape(isLandscapeUI);
        boolean isPortrait = !isLandscapeUI;
        refreshPlaceHolderBg();
        if (danmuComponent != null) {
            danmuComponent.onConfigurationChanged(getResources().getConfiguration());
        }
        // Leaving landscape unlocks the player and closes every landscape-only panel, notifying
        // listeners of each one so their state stays in step.
        if (isPortrait) {
            video_view.setLocked(false);
            if (mPlayerTipCallback != null) mPlayerTipCallback.performPlayerLockClick(false);
            landRateComponent.setVisibility(GONE);
            notifyLandRateDisplayChange(false);
            landSelectVideoComponent.setVisibility(GONE);
            notifyLandSelectVideoDisplayChange(false);
            if(landTopicVoteComponent != null){
                landTopicVoteComponent.setVisibility(GONE);
                notifyLandTopicVoteDisplayChange(false);
            }
            landSpeedComponent.setVisibility(GONE);
            notifyLandSpeedDisplayChange(false);
            landShareComponent.hide();
            danMuSettingView.hide();
            loginBuyComponent.refreshMatchBeforeViewParams(false);
            if (loginBuyComponent.isMatchBeforeShown() || playerStatusComponent.isShown()) {
                hideAdOverlayParent();
            }
            if (video_view != null) {
                if (adOverlayComponent.isAdPauseOverlayFeedbackParentShow()) {
                    adOverlayComponent.hideAdPauseOverlayFeedbackParent();
                }
            }
            if (mPopupWindow != null && mPopupWindow.isShowing()) closeInputPanel();
            // 竖屏：使用比例模式（16:9）
            resetPlayerLayoutParams(true);
        } else {
            loginBuyComponent.refreshMatchBeforeViewParams(true);
            // In landscape a playing ad also hides the overlay parent, which portrait does not
            // check.
            if (loginBuyComponent.isMatchBeforeShown() || playerStatusComponent.isShown() || isHasAd()) {
                hideAdOverlayParent();
            }
            updateSelectVideoStatus();
            // 横屏：占满容器
            resetPlayerLayoutParams(false);
            // The entry is read into a local before posting, so the posted call opens the panel
            // with the entry held at this moment even if the field is cleared before it runs.
            PETopicVoteEntry topicVoteEntry = mTopicVoteEntryForLogin;
            if(mIsLoginForTopicVote && topicVoteEntry != null){
                // Posted so the panel opens after this layout pass has applied the landscape
                // parameters.
                post(() -> openTopicVotePanel(topicVoteEntry));
            }
        }
        if (playerStatusComponent.isShown()) {
            playerStatusComponent.refreshScreenType();
        }
        if (video_view != null) {
            // 传递折叠状态参数，让PlayerView能准确检测当前屏幕状态
            video_view.refreshUIByScreenType(screenWidth, screenHeight, isLandscapeUI, 
                    mLargeScreenLayoutManager != null && mLargeScreenLayoutManager.isFoldableExpanded());
        }
        freeFloatingComponent.refreshStyle();
        changeTryWatchLLParams();
        // Pause and common overlay ads are re-shown after the rotation only while no ad is
        // playing, using the data kept from when they were first shown.
        if (!isHasAd()) {
            if (isAdPauseOverlayShow()) showAdPauseOverlayPage(mPauseAdsData);
            if (isAdCommonOverlayShow()) showAdCommonOverlayPage(mCommonAdsData);
        }
        if (playFinishComponent.getVisibility() == VISIBLE) showFinishStatus();
        closePlayerRightFloatView();
        updateFloatingButtonStatus();
        checkBackAndFullscreenIcon();
        if (seriesVideoFloatComponent != null) seriesVideoFloatComponent.setVisibility(isLandscapeUI);
        mPlayerTipAdComponent.onConfigurationChanged(isLandscapeUI);
        // Both the task runner and the pause ad manager must exist; the same pair is checked again
        // when the runnable is cancelled on destroy.
        if (mIxsatroScheduledAsyncTask != null && videoPauseMaxAdManager != null) {
            mIxsatroScheduledAsyncTask.executeInMainThread(mVideoPauseMaxsRunnable);
        }
        showGuideAnimation();
    }

    public void onActivityStart() {
        if (video_view != null) video_view.onActivityStart();
        if (videoPauseMaxAdManager != null) videoPauseMaxAdManager.onStart();
    }

    public void onActivityResumed(boolean deviceHas) {
        // Read before hidePlayerDeviceLimitError below, since hiding it would make this read
        // false.
        boolean limitErrorShowing = isPlayerDevicesLimitErrorShowing();
        if (video_view != null) {
            // For non-demand content a device limit error that was showing counts as the device
            // flag and is hidden; demand content passes deviceHas through unchanged.
            if(!isDemand){
                hidePlayerDeviceLimitError();
                video_view.onActivityResumed(limitErrorShowing || deviceHas );
            }else{
                video_view.onActivityResumed(deviceHas);
            }
            adOverlayComponent.onActivityResume();
        }
        // No bottom controller is shown while an ad plays, while floating, before the movie has
        // started or while locked.
        if (!isHasAd()) {
            // 广告播放时不要显示任何底部控制面板
            if (!isFloating && isMovieStart)
                if(video_view == null || !video_view.isLock())
                    showPlayerControllerNoOhter();
        }
        if (videoPauseMaxAdManager != null) videoPauseMaxAdManager.onResume();
        if (danmuComponent != null && video_view != null) {
            long position = video_view.getCurrentPosition();
            boolean isPlaying = video_view.isPlaying();
        }
        if (videoPauseMaxAdManager != null) videoPauseMaxAdManager.onResume();
        if (video_view != null) video_view.onActivityResume();
        if (freeFloatingComponent != null) {
            freeFloatingComponent.onActivityResume();
        }
        
        // 处理话题投票登录成功后的横屏拉起逻辑
        if (mIsLoginForTopicVote && mWasLandscapeBeforeTopicVoteLogin && mTopicVoteEntryForLogin != null) {
            // The entry is copied to a local so the delayed callbacks still have it after
            // resetTopicVoteLoginState clears the field.
            PETopicVoteEntry topicVoteEntry = mTopicVoteEntryForLogin;
            // The delayed work is posted on the activity's decor view, so nothing happens when the
            // context is not an Activity.
            if (mContext instanceof Activity) {
                Activity activity = (Activity) mContext;
                // The login check is delayed 300 ms after resume so the login result is in place
                // before it is read; mHasHandledTopicVoteLoginSuccess makes sure
                // onTopicVoteLoginSuccess runs at most once even if resume fires again while the
                // flags are still set.
                activity.getWindow().getDecorView().postDelayed(() -> {
                    // 检查是否真的登录成功
                    boolean loginSuccess = PEBusinessLib.INSTANCE.getPassportApi().isLogin();
                    if (loginSuccess) {
                        if(mIsLoginForTopicVote && mTopicVoteEntryForLogin != null){
                            if(!mHasHandledTopicVoteLoginSuccess){
                                mHasHandledTopicVoteLoginSuccess = true;
                                onTopicVoteLoginSuccess();
                            }
                        }
                    } else {
                        // 登录失败,恢复横屏后重新打开投票面板并清理状态
                        restoreLandscapeForTopicVote();
                        // Reopening the vote panel waits 400 ms so the restored landscape
                        // orientation has taken effect first; the login flags are cleared 100 ms
                        // after that, so a resume in between still sees them set.
                        activity.getWindow().getDecorView().postDelayed(() -> {
                            openTopicVotePanel(topicVoteEntry);
                            // 清理登录标志
                            activity.getWindow().getDecorView().postDelayed(() -> resetTopicVoteLoginState(), 100);
                        }, 400); // 给屏幕方向切换留出400ms
                    }
                }, 300);
            }
        }
    }

    private void showPlayerControllerNoOhter() {
        // An open drawer or a locked player blocks the controller.
        if (isShowDrawer()) return;    //抽屉有打开的,不进行显示底部View
        if (video_view != null && video_view.isLock()) return;
        if (!isHasAd() && !isFloating && isMovieStart)
            showPlayerController();
    }



    /* 视频暂停 **/
    public void onActivityPaused() {
        if (video_view != null) {
            video_view.onActivityPaused();
            adOverlayComponent.onActivityPause();
        }
        if (videoPauseMaxAdManager != null) videoPauseMaxAdManager.onPause();
    }

    @Override
    public void onActivityStop() {
        freeFloatingComponent.onActivityStop();
        if (video_view != null) video_view.onActivityStop();
        if (videoPauseMaxAdManager != null) videoPauseMaxAdManager.onStop();
    }

    public void onActivityFinish() {
        if (video_view != null) video_view.onActivityFinish();
    }

    public boolean onBackPressed() {
        if (video_view == null) return false;
        // While locked, back is consumed unless an ad is playing, in which case it is passed on.
        if(video_view.isLock()) return !isHasAd();
        // The large screen manager gets first chance at back, before the player itself.
        if (mLargeScreenLayoutManager != null && mLargeScreenLayoutManager.onBackPressed()) return true;
        if (video_view.onBackPressed()) { // 返回键已被SDK内部实现
            refreshAllNoticeStyle();
            refreshPlaceHolderBg();
            return true;
        } else if (isLandscape()) {
            mPlayerTipCallback.screenChange(false);// 横屏回到竖屏
            return true;
        }
        return false;
    }

    public void onActivityDestroyed() {
        // The handler's pending callbacks and messages are all removed so none run after the view
        // is destroyed.
        unRegisterOverlayAd();
        release();
        if (danmuComponent != null) danmuComponent.onActivityDestroyed();
        if (video_view != null) video_view.onActivityDestroyed();
        if (null != mHandler) mHandler.removeCallbacksAndMessages(null);
        // 销毁底部左侧提示管理器
        if (tipManager != null) {
            tipManager.destroy();
            // Set to null after destroy so later calls skip it.
            tipManager = null;
        }
        tipRegistry.clear();
        if (null != mCommonOverlayRunnable) mIxsatroScheduledAsyncTask.cancelInMainThread(mCommonOverlayRunnable);
        if (videoPauseMaxAdManager != null) videoPauseMaxAdManager.onDestroy();
        if (mIxsatroScheduledAsyncTask != null && videoPauseMaxAdManager != null) {
            mIxsatroScheduledAsyncTask.cancelInMainThread(mVideoPauseMaxsRunnable);
        }
    }

    @Override
    public long getCurrentPosition() {
        if (video_view != null) return video_view.getCurrentPosition();
        // Returns 0 when there is no player view.
        return 0;
    }

    public PEDanmuComponent getDanmuComponent() {
        return danmuComponent;
    }

    public void seekTo(long position) {
        if (video_view != null) {
            video_view.seekTo(position);
        }
    }


    private NetworkReceiver networkReceiver;

    /**
     * Full screen unregisters the network receiver; an IllegalArgumentException from a receiver
     * that is not registered is ignored. Leaving full screen registers a new receiver each time.
     */
    public void onScreenProcess(boolean isFullScreen) {
        if (isFullScreen) {
            try {
                if (null != networkReceiver) mContext.unregisterReceiver(networkReceiver);
            } catch (IllegalArgumentException ignored) {
            }
        } else {
            networkReceiver = new NetworkReceiver();
            IntentFilter intentReceiver = new IntentFilter();
            intentReceiver.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            PEBroadcastUtils.INSTANCE.registerExported(mContext, intentReceiver, networkReceiver);
        }
    }

    /**
     * 刷新视频广告位
     */
    public void refreshVideoPositionAd(PEAdTemplateBean rateAdBean, PEAdTemplateBean speedAdBean) {
        // The ad beans are stored even when the panels are hidden, so the next setData call on the
        // rate panel uses the latest bean.
        mRateAdBean = rateAdBean;
        mSpeedAdBean = speedAdBean;
        // Only panels currently visible are refreshed right away.
        if (landRateComponent != null && landRateComponent.getVisibility() == VISIBLE)
            landRateComponent.refreshAd(mRateAdBean);
        if (landSpeedComponent != null && landSpeedComponent.getVisibility() == VISIBLE)
            landSpeedComponent.refreshAd(mSpeedAdBean);
    }

    public void setSeekBarThumb(String url, int drawableSize, int perFrameInterval) {
        video_view.setSeekBarThumb(url, drawableSize, perFrameInterval);
    }

    public void addRateAndSwitch(List<PEPlayerRate> rates) {
        // A null or empty list leaves the rate panel closed.
        if (rates == null || rates.isEmpty()) {
            PELogUtils.INSTANCE.d("DemandLivePlayerView", "addRateAndSwitch emp 1");
            return;
        }
        landRateComponent.setData(rates, mRateAdBean);
        startTransInAnimFromRight(landRateComponent.getRootView());
        notifyLandRateDisplayChange(true);
        PELogUtils.INSTANCE.d("DemandLivePlayerView", "addRateAndSwitch por");
    }

    public void changePlayRate(final PEPlayerRate rate) {
        video_view.changeBitRate(rate);
        PELogUtils.INSTANCE.i("DemandLivePlayerView", "changePlayRate:" + rate.getSimpleDesc());
    }

    public void hideRateAndSwitch() {
        startTransOutAnimFromLeft(landRateComponent.getRootView());
        notifyLandRateDisplayChange(false);
    }

    public void loginAndHasWatchCoupon(String expireTime, int active) {
        hideMatchBeforeView();
        // The active coupon count is stored before the component refreshes its coupon view.
        mCouponCount = active;
        loginBuyComponent.loginAndHasWatchCoupon(expireTime, active);
        hideAdOverlayParent();
        updateFloatingButtonStatus();
        refreshPlaceHolderState();
        hideTrySeeInfo();
    }

    public void loginAndNoWatchCoupon(String couponCentre) {
        hideMatchBeforeView();
        loginBuyComponent.loginAndNoWatchCoupon(couponCentre);
        hideAdOverlayParent();
        updateFloatingButtonStatus();
        refreshPlaceHolderState();
        hideTrySeeInfo();
    }

    public void unLogin(String buyUrl) {
        hideMatchBeforeView();
        loginBuyComponent.unLogin(buyUrl);
        hideAdOverlayParent();
        updateFloatingButtonStatus();
        refreshPlaceHolderState();
        hideTrySeeInfo();
    }


}
