package com.ixsatro.appbusinessui.lib.components.player.live;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.components.player.ad.interfaces.LiveAdListener;
import com.ixsatro.appbusinessui.lib.components.player.controller.AIEvent.AIEventComponent;
import com.ixsatro.appbusinessui.lib.components.player.controller.live.LiveInteractHeaderView;
import com.ixsatro.appbusinessui.lib.components.player.controller.tip.ChangeLine2HintComponent;
import com.ixsatro.appbusinessui.lib.components.player.entity.AIEventEntity;
import com.ixsatro.appbusinessui.lib.components.player.entity.DisplayInfo;
import com.ixsatro.appbusinessui.lib.components.player.operation.LiveOperationAdLandComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.BigSmallFloatingLayerComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.SetQipuBgComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.audioMatch.AudioMatchPanelComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.delayMatch.DelayMatchUnstartedComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.multiDevice.MultiDeviceComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.multiDevice.PlayerLimitComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.rights.LiveFinishComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.rights.LoginBuyComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.trysee.TrySeeWay2Component;
import com.ixsatro.appbusinessui.lib.components.player.panel.trysee.TryWatchComponent;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean;
import com.ixsatro.businessui.lib.components.player.base.BaseBusinessPlayerView;
import com.ixsatro.businessui.lib.components.player.controller.interfaces.IPESportPlayerViewIconListener;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoRate;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoRateInfo;
import com.ixsatro.businessui.lib.components.player.panel.PlaceHolderComponent;
import com.ixsatro.businessui.lib.components.player.panel.PlayerStatusComponent;
import com.ixsatro.businessui.lib.components.player.panel.line.PlayerLine2SwitcherInterceptor;
import com.ixsatro.businessui.lib.components.player.panel.loading.LiveLoadingComponent;
import com.ixsatro.businessui.lib.components.player.panel.rights.FreeFloatingLayerComponent;
import java.util.List;

/**
 * Live player view. It stacks overlay components (loading, status, finish, try-see, AI events,
 * big/small floating layer) over a SportPlayer and decides which overlays may show together. Most
 * methods use the component fields without null checks, so they must all be bound before any
 * public method is called.
 */
public class LivePlayerView extends BaseBusinessPlayerView implements View.OnClickListener, IPESportPlayerViewIconListener, FreeFloatingLayerComponent.FreeFloatingLayerCallback, LiveAdListener, AIEventComponent.OnAIEventListener, PlayerLimitComponent.OnPlayerLimitListener, TryWatchComponent.OnTryWatchListener, LoginBuyComponent.OnLoginBuyListener, PlayerStatusComponent.OnPlayerStatusListener, MultiDeviceComponent.OnMultiDeviceListener, ChangeLine2HintComponent.OnChangeLine2HintListener, PlayerLine2SwitcherInterceptor, AudioMatchPanelComponent.IOnAudioMatchPanelClickListener {
    private SportPlayer video_view;
    private FreeFloatingLayerComponent free_floating_ffl;
    private BigSmallFloatingLayerComponent bigSmallFloatingLayerComponent;
    private PlayerTipCallback mPlayerTipCallback;
    private PlaceHolderComponent placeHolderComponent;
    private LoginBuyComponent loginBuyComponent;
    private PlayerStatusComponent playerStatusComponent;
    private LiveLoadingComponent liveLoadingComponent;
    private LiveFinishComponent liveFinishComponent;
    private SetQipuBgComponent setQipuBgComponent;
    private AIEventComponent aiEventComponent;
    private ChangeLine2HintComponent changeLine2HintComponent;
    private DelayMatchUnstartedComponent mDelayMatchUnstartedComponent;
    private TrySeeWay2Component trySeeWay2Component;
    private View player_floating_layer;
    private boolean hasAd = false;
    private boolean isFloating;
    private boolean mRefresh = true;
    private boolean mSameDataMatch = false;
    private boolean isSmallLiveTagEnable = false;//控制直播小标签是否可以显示
    private boolean canShowPlayerController = true;//控制能否可显示播放器的菜单栏
    private boolean bigSmallScreenMode = false;//控制大小屏状态
    private int bigSmallScreenShowStyle = 0;//控制大小屏状态下的显示样式，1表示小样式
    private boolean redBagRainMode = false;//小屏模式控制
    private boolean canShowWatermark = false;
    private int orientation;
    private LiveOperationAdLandComponent liveOperationAdLandComponent;
    private String mBigSmallScreen_Big_Msg;
    private String mBigSmallScreen_Small_Msg;
    private Context mContext;
    private int tryseeState = 0;
    private PEVideoRate mCurrentRate = null;//当前清晰度
    private String mMatch_state = "0";

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        final float innerW = w;
        final float innnerH = h;
        PELogUtils.INSTANCE.i("dddd_playerSize", "PlayerView onSizeChanged:" + w + ", " + h + "==" + Math.round(innerW * 9.0f / 16) + "?, " + orientation + ", ow:" + ow + ", oh: " + oh);
        // A view whose height equals round(width * 9 / 16) counts as portrait, and anything else
        // counts as landscape. For example, 1080 x 608 gives round(607.5) = 608, so it is
        // portrait, while a full-screen 2340 x 1080 is landscape. The test depends only on the
        // aspect ratio and never reads the device configuration.
        if (Math.round(innerW * 9.0f / 16) == innnerH) {
            orientation = Configuration.ORIENTATION_PORTRAIT;
        } else {
            orientation = Configuration.ORIENTATION_LANDSCAPE;
        }
        setPlayerSize(w, h, orientation);
    }

    private void refreshPlayerSize() {
        // This takes orientation from the Configuration, unlike onSizeChanged, which infers it
        // from the 9:16 ratio. The two sources can disagree for the same size.
        setPlayerSize(getWidth(), getHeight(), mContext.getResources().getConfiguration().orientation);
    }

    @Deprecated
    public void setPlayerSize(int width, int height, int orientation) {
        PELogUtils.INSTANCE.i("dddd_", "setPlayerSize:" + width + "," + height + "==" + Math.round(width * 9.0f / 16) + "?, " + orientation);
        // This overwrites the orientation that onSizeChanged inferred, so the last caller wins.
        this.orientation = orientation;
        video_view.setPlayerSize(width, height, orientation);
    }

    /**
     * Leaves small and big/small screen mode. Touch comes back only when no ad is playing and the
     * try-see way-2 panel is hidden. A watermark hidden by setBigSmallScreenMode is shown again
     * once, and its flag is then cleared.
     */
    public void restoreScreenMode() {
        video_view.setPlayerTouchAvailability(!hasAd && !trySeeWay2Component.isShow());
        hidePlayerBigSmallFloatingLayer();
        showPlayerFloatingLayer();
        redBagRainMode = false;
        bigSmallScreenMode = false;
        if (canShowWatermark) {
            // Clear the flag before showing the watermark so that a second restore does not show
            // it again.
            canShowWatermark = false;
            showWatermark();
        }
        if (mContext != null && mContext.getResources() != null)
            setAllScreenDevice(mContext.getResources().getConfiguration());
        //刷新placeholder的布局
        refreshPlaceHolderBg();
        if (video_view != null) {
            video_view.restoreScreenMode();
        }
    }

    /**
     * Red-bag-rain or small-screen mode. Touch and the controller are disabled, and the normal
     * floating layer is swapped for the big/small layer. isSmallScreenMode reports this flag.
     */
    public void setSmallScreenMode() {
        redBagRainMode = true;
        video_view.setPlayerTouchAvailability(false);
        hidePlayerFloatingLayer();
        hidePlayerController();
        showPlayerBigSmallFloatingLayer();
        if (mContext != null && mContext.getResources() != null)
            setAllScreenDevice(mContext.getResources().getConfiguration());
        if (video_view != null) {
            video_view.setSmallScreenMode();
        }
    }

    public boolean isSmallScreenMode() {
        return redBagRainMode;
    }

    public void setBigSmallScreenMode() {
        setBigSmallScreenMode(false);
    }

    public void setBigSmallScreenMode(boolean isInteractLive) {
        // This must be set before setSmallScreenMode. showPlayerBigSmallFloatingLayer reads
        // bigSmallScreenMode to decide whether the live flag shows.
        bigSmallScreenMode = true;
        setSmallScreenMode();
        //非互动直播时隐藏水印，恢复时再显示
        if (!isInteractLive && video_view != null && video_view.isWatermarkVisible()) {
            video_view.hideWatermark();
            canShowWatermark = true;
        }
    }

    /**
     * bigSmallScreenShowStyle 1 means the small style. Loading is always given the simple style
     * here. The status text is re-picked from the stored big or small messages, and the
     * placeholder background is then refreshed.
     */
    public void setBigSmallScreenShowStyle(int bigSmallScreenShowStyle, int bigSmallScreenFlag) {
        this.bigSmallScreenShowStyle = bigSmallScreenShowStyle;
        setSmallBigScreenLoadingStyle(true);
        setSmallBigScreenStatusStyle(bigSmallScreenFlag);
        setSmallBigLiveFlagStyle(bigSmallScreenFlag);
        refreshBigSmallPlayerStatus();
        refreshPlaceHolderBg();
    }

    private void setSmallBigScreenLoadingStyle(boolean isSmallScreen) {
        // Only a visible loading view is restyled. A hidden one keeps its old style until
        // showLoading calls this again.
        if (liveLoadingComponent.getVisibility() == View.VISIBLE) {
            if (isSmallScreen || bigSmallScreenShowStyle == 1) {
                liveLoadingComponent.setSimpleStyle(true);
            } else {
                liveLoadingComponent.setSimpleStyle(false);
            }
        }
    }

    private void setSmallBigScreenStatusStyle(int bigSmallScreenFlag) {
        if (playerStatusComponent != null)
            playerStatusComponent.setSmallStyle(bigSmallScreenShowStyle == 1);
    }

    private void setSmallBigLiveFlagStyle(int bigSmallScreenFlag) {

        bigSmallFloatingLayerComponent.setSmallBigLiveFlagStyle(bigSmallScreenShowStyle);
    }

    private void refreshAllNoticeStyle(boolean isSmallScreen) {
        playerStatusComponent.refreshScreenType();
    }


    public void setCanShowFullScreenBtn(boolean isShow) {
        video_view.setCanShowFullScreenBtn(isShow);
    }

    @Override
    public void showPlayerController() {
        // The controller is suppressed while disabled or while the before-match shim is showing.
        // In big/small mode only the try-see flag is updated and the controller itself stays
        // hidden.
        if (video_view == null || !canShowPlayerController || isBeforeMatchShimShowing()) {
            return;
        }
        PELogUtils.INSTANCE.i("PlayerView", "showPlayerController");
        video_view.setHasTrySee(isTrySee());
        if (!bigSmallScreenMode) {
            video_view.showPlayerController();
        }
    }

    @Override
    public boolean showAIEvent(boolean isPlayingIcon) {
        //仅在线路1中显示
        if (null == video_view || !video_view.isLine1()) {
            hideAIEvent();
            return false;
        }
        // The AI event shows only when no loading, status, line-2 hint, ad, try-see, big/small or
        // small-screen overlay is present, it is not already visible, and the context is an
        // Activity. It then also needs landscape or the playing-icon trigger.
        if (liveLoadingComponent.getVisibility() != View.VISIBLE &&
                playerStatusComponent.getVisibility() != View.VISIBLE &&
                changeLine2HintComponent.getVisibility() != View.VISIBLE &&
                !hasAd && !isTrySee() && !bigSmallScreenMode && !redBagRainMode && aiEventComponent.getVisibility() != View.VISIBLE && null != mContext && mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            if (PEScreenUtils.INSTANCE.isLandscape(activity) || isPlayingIcon) {
                aiEventComponent.setVisibility(View.VISIBLE);
                //这里需要刷新一下控制器
                video_view.showPlayerController();
                return true;
            }
        }
        return false;
    }

    public void updateAIEvent(AIEventEntity.RetData event, boolean isInit) {
        aiEventComponent.updateAIEvent(event, isInit);
    }

    private void hideAIEvent() {
        aiEventComponent.setVisibility(View.GONE);
    }

    @Override
    public void hidePlayerController() {
        PELogUtils.INSTANCE.i("PlayerView", "hidePlayerController==>");
        video_view.hidePlayerController();
        setChangeNetworkLineTipFlVisibility(false);
    }

    public void setMute(boolean mute) {
        if (video_view != null) {
            video_view.setMute(mute);
        }
    }

    public void setSmallLiveTagEnable(boolean smallLiveTagEnable) {
        isSmallLiveTagEnable = smallLiveTagEnable;
        ShowLiveFlagTv(smallLiveTagEnable);
    }

    public void ShowLiveFlagTv(boolean show) {
        //如果同步数据的情况，是不可以高亮直播标签的
        if (show && !mSameDataMatch)
            bigSmallFloatingLayerComponent.setFlagVisibility(View.VISIBLE);
        else
            bigSmallFloatingLayerComponent.setFlagVisibility(View.GONE);
    }

    @Override
    public boolean isPlaying() {
        return video_view.isPlaying();
    }

    private void showPlayerFloatingLayer() {
        player_floating_layer.setVisibility(View.VISIBLE);
    }

    private void hidePlayerFloatingLayer() {
        player_floating_layer.setVisibility(View.GONE);
    }

    private void showPlayerBigSmallFloatingLayer() {
        bigSmallFloatingLayerComponent.setVisibility(View.VISIBLE);
        // The live flag appears on the big/small layer only when the small live tag is enabled and
        // big/small mode is active.
        if (isSmallLiveTagEnable && bigSmallScreenMode) {
            bigSmallFloatingLayerComponent.setFlagVisibility(View.VISIBLE);
        } else {
            bigSmallFloatingLayerComponent.setFlagVisibility(View.GONE);
        }
    }

    private void hidePlayerBigSmallFloatingLayer() {
        bigSmallFloatingLayerComponent.setVisibility(View.GONE);
    }

    /**
     * 设置标题的清晰度
     */
    private void setBitRateTitle() {
        PEVideoRateInfo bitRateInfo = video_view.getVideoRateInfo();
        if (bitRateInfo != null) {
            // mCurrentRate keeps the last known rate when the player has no rate info. The title
            // then still shows the previous rate, and it stays empty if no rate was ever known.
            mCurrentRate = bitRateInfo.getCurrentBitRate();
            video_view.setCurrentRate(mCurrentRate);
        }

        if (mCurrentRate != null) {
            video_view.setBitRateTitle(mCurrentRate);
        }
    }

    private void setPlayerStatus(String title, String info, boolean isShowBtn, boolean isScheduleMatch) {
        setPlayerStatus(title, info, isShowBtn, true, isScheduleMatch);
    }

    private void setBigSmallPlayerStatus(String bigTitle, String smallTitle, String info, boolean isShowBtn, boolean isRefresh, boolean isScheduleMatch) {
        mBigSmallScreen_Big_Msg = bigTitle;
        mBigSmallScreen_Small_Msg = smallTitle;
        // The big title is what the status panel shows by default. refreshBigSmallPlayerStatus
        // swaps in the small title only for synced-data matches with the small style.
        setPlayerStatus(bigTitle, info, isShowBtn, isRefresh, isScheduleMatch);
        refreshBigSmallPlayerStatus();
        video_view.showPlayerFrameView(4);
        hideLoading();
    }

    private void refreshBigSmallPlayerStatus() {
        // The stored big and small messages are used only for synced-data matches. Otherwise the
        // status text is left untouched.
        if (mSameDataMatch) {
            if (bigSmallScreenShowStyle == 1) {
                playerStatusComponent.setStatusText(mBigSmallScreen_Small_Msg, "");
            } else {
                playerStatusComponent.setStatusText(mBigSmallScreen_Big_Msg, "");
            }
        }
    }

    public void updateLiveFinishStatus() {
        PELogUtils.INSTANCE.i("PlayerView", "updateLiveFinishStatus==>");
        hideLoading();
        video_view.stopLoad();
        setPlayerFinishStatus(true);
        if (mPlayerTipCallback != null) {
            // Code 2 is passed to the tip callback when the live stream ends.
            mPlayerTipCallback.playerAnyError(2, "");
        }

    }

    private void setPlayerFinishStatus(boolean isRefresh) {
        PELogUtils.INSTANCE.i("PlayerView", "setPlayerFinishStatus==>isRefresh=" + isRefresh);
        // The finish layer replaces every other overlay: match-before, try-see, status and the
        // line-2 hint. mRefresh records whether a later refresh is allowed.
        showOrHidePlaceHolder(1);
        placeHolderComponent.setIvPlaceHolderVisibility(View.GONE);
        hideMatchBefore();
        hideTrySeeInfo(true);
        playerStatusComponent.setVisibility(View.GONE);
        changeLine2HintComponent.setVisibility(View.GONE);
        showPipErrorHint(mContext.getString(R.string.pe_pip_play_live_end));
        liveFinishComponent.setVisibility(View.VISIBLE);
        mRefresh = isRefresh;
        setSmallBigScreenStatusStyle(0);
        video_view.showPlayerFrameView(0);
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.onPlayFinishLayerShow();
            mPlayerTipCallback.PlayerStatusEvent(true);
        }
        // This casts mContext to Activity without a check, so the context must be an Activity
        // here.
        if (PEScreenUtils.INSTANCE.isScreenLanscape((Activity) mContext)) {
            //横屏时显示返回按钮
            setBackIvVisable(true);
        }
        update7102Visible();
    }

    /**
     * Parameter order is (title, info, isRefresh, isShowBtn, isScheduleMatch). The four-argument
     * overload passes its isShowBtn as isRefresh and always passes true as isShowBtn.
     */
    private void setPlayerStatus(String title, String info, boolean isRefresh, boolean isShowBtn, boolean isScheduleMatch) {
        showOrHidePlaceHolder(1);
        placeHolderComponent.setIvPlaceHolderVisibility(isScheduleMatch ? View.VISIBLE : View.GONE);
        hideMatchBefore();
        hideTrySeeInfo(false);
        // A visible line-2 hint keeps priority over the status panel, except when mMatch_state is
        // "2". Note that a null changeLine2HintComponent still reaches setVisibility on this
        // branch.
        if (changeLine2HintComponent == null || !changeLine2HintComponent.isShown() || "2".equals(mMatch_state)) {
            changeLine2HintComponent.setVisibility(View.GONE);
            playerStatusComponent.setVisibility(View.VISIBLE);
        }
        showPipErrorHint(null);
        playerStatusComponent.setStatusText(title, "");
        mRefresh = isRefresh;
        playerStatusComponent.setBtnText(info, isShowBtn ? View.VISIBLE : View.GONE);
        setSmallBigScreenStatusStyle(0);
        video_view.showPlayerFrameView(0);
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.PlayerStatusEvent(true);
        }
        update7102Visible();
    }


    @Override
    public void hidePlayerStatus() {
        showOrHidePlaceHolder(0);
        playerStatusComponent.setVisibility(View.GONE);
        changeLine2HintComponent.setVisibility(View.GONE);
        hidePipErrorHint();
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.PlayerStatusEvent(false);
        }
        update7102Visible();
    }

    private void hideMatchBeforeView() {
        loginBuyComponent.hideMatchBeforeView();
        liveFinishComponent.setVisibility(View.GONE);
    }

    /**
     * 调用该方法代表业务主动去刷新非广告状态的loading逻辑
     */
    public void showLoading() {
        PELogUtils.INSTANCE.i("PlayerView", "showLoading defalut");
        showLoading(false, true);
    }


    /**
     * @param isShow isShow参数忽略
     */
    private void showLoading(boolean isSimpleSytle, boolean isShow) {
        // While floating and already playing, loading is not shown at all, which avoids flicker
        // over live video.
        if (isFloating && isPlaying()) return;
        PELogUtils.INSTANCE.i("PlayerView", "showLoading simpleSytle=" + isSimpleSytle);
        PELogUtils.INSTANCE.i("changeRate", "showLoading");
        // The status panel or the line-2 hint takes priority. Loading is forced hidden while
        // either one is visible.
        if (playerStatusComponent.getVisibility() == View.VISIBLE || changeLine2HintComponent.getVisibility() == View.VISIBLE) {
            liveLoadingComponent.setVisibility(isSimpleSytle, View.GONE);
        } else {
            liveLoadingComponent.setVisibility(isSimpleSytle, View.VISIBLE);
            // Speed monitoring runs only for the full style. hideLoading stops it unconditionally.
            if (!isSimpleSytle) {
                startNetworkSpeedMonitoring();
                liveLoadingComponent.setTipText(mContext.getString(com.ixsatro.businessui.lib.R.string.pe_player_loading_text));

            }
        }
        update7102Visible();
        setSmallBigScreenLoadingStyle(isSimpleSytle);
    }

    public void hideLoading() {
        hideLoading(true);
    }

    /**
     * @param isRefresh 这个变量暂时没有用途
     */
    private void hideLoading(boolean isRefresh) {
        // Hiding loading also clears the Qipu background and stops the player's refresh indicator.
        stopNetworkSpeedMonitoring();
        setQipuBgComponent.setVisibility(View.GONE);
        PELogUtils.INSTANCE.i("changeRate", "hideLoading");
        liveLoadingComponent.setVisibility(false, View.GONE);
        video_view.stopRefresh();
        update7102Visible();
    }

    /**
     * True when any blocking overlay is visible: match-before, status, loading, multi-device,
     * placeholder, free floating layer, or player limit.
     */
    public boolean isShowPlayerOtherView() {
        return loginBuyComponent.getMatchBeforeVisibility() == View.VISIBLE || playerStatusComponent.getVisibility() == View.VISIBLE
                || liveLoadingComponent.getVisibility() == View.VISIBLE || isMutilDeviceManageShowing() || placeHolderComponent.getVisibility() == View.VISIBLE
                || free_floating_ffl.getVisibility() == View.VISIBLE
                || isPlayerLimitFloatViewShow();
    }

    /**
     * This set is similar to isShowPlayerOtherView, but it leaves out match-before and the
     * placeholder and adds the delayed-match-unstarted panel.
     */
    public boolean isAudioPanelIsCovered() {
        return playerStatusComponent.getVisibility() == View.VISIBLE
                || liveLoadingComponent.getVisibility() == View.VISIBLE || isMutilDeviceManageShowing()
                || free_floating_ffl.getVisibility() == View.VISIBLE || mDelayMatchUnstartedComponent.isShowing()
                || isPlayerLimitFloatViewShow();
    }
    public boolean checkIsShowLineHint() {
        if (isTrySee()) {
            return false;
        }
        //试看结束时不显示
        return tryseeState != 2;
    }

    public void showLandCommonAdContent(List<PEAdTemplateBean> admBeans, List<PEAdTemplateBean> admBeans1, List<PEAdTemplateBean> admBeans2, DisplayInfo displayInfo) {
        if (liveOperationAdLandComponent != null) {
            liveOperationAdLandComponent.setOperationAdData(admBeans, admBeans1, admBeans2, displayInfo);
        }
        updateNewOperationShowing();
    }

    public List<PEAdTemplateBean> getLanOperationAdmBeans() {
        return liveOperationAdLandComponent != null ? liveOperationAdLandComponent.getAdmBeans() : null;
    }

    public List<PEAdTemplateBean> getLanOperationAdmBeans1() {
        return liveOperationAdLandComponent != null ? liveOperationAdLandComponent.getAdmBeans1() : null;
    }

    public void setLandInteractHeader(String bgUrl) {
        if (liveOperationAdLandComponent != null) {
            liveOperationAdLandComponent.setInteractHeader(bgUrl);
        }
    }

    public void refreshLandInteractLiveState(LiveInteractHeaderView.InteractLiveHeaderLiveState state) {
        if (liveOperationAdLandComponent != null) {
            liveOperationAdLandComponent.refreshInteractState(state);
        }
        updateNewOperationShowing();
    }

    public void setInteractTipPopInfo(String text, String popBgUrl) {
        if (liveOperationAdLandComponent != null) {
            liveOperationAdLandComponent.setInteractTipPopInfo(text, popBgUrl);
        }
    }

    @Override
    public void onVideoAdClick(View adView, PEAdTemplateBean peAdTemplateBean, String adReplaceUrl) {
        // While locked, an ad click only brings back the controller and does nothing else.
        if (isLock()) {
            showPlayerController();
            return;
        }
        adView.post(new Runnable() {
            @Override
            public void run() {
            }
        });

    }

    @Override
    public void onInteractHeaderClick(View headerView) {
        if (isLock()) {
            showPlayerController();
        }
    }

    private boolean hasLandCommonAd() {
        return liveOperationAdLandComponent != null && liveOperationAdLandComponent.isShow();
    }

    public boolean isInteractHeaderShown() {
        // The interact header can count as shown only while the landscape operation ad component
        // is showing.
        if (!hasLandCommonAd()) return false;
        return liveOperationAdLandComponent.isInteractHeaderShown();
    }


    public void setSize(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Without existing params, FrameLayout params are created, which assumes the parent is a
        // FrameLayout. Existing params are changed in place, so they take effect at the next
        // layout pass.
        if (params == null) {
            setLayoutParams(new FrameLayout.LayoutParams(width, height));
        } else {
            params.width = width;
            params.height = height;
        }
    }
}
