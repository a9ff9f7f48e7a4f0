package com.ixsatro.appbusinessui.lib.components.player.demand;
import android.content.Context;
import android.view.View;
import com.ixsatro.appbusinessui.lib.PEAppBusinessUILib;
import com.ixsatro.appbusinessui.lib.components.danmaku.PESendMsgPopupWindow;
import com.ixsatro.appbusinessui.lib.components.danmaku.setting.PEDanMuSettingView;
import com.ixsatro.appbusinessui.lib.components.player.ad.constant.AdTemplateType;
import com.ixsatro.appbusinessui.lib.components.player.interfaces.IDemandPlayerViewSizeChangedListener;
import com.ixsatro.appbusinessui.lib.components.player.interfaces.ISportPlayerControl;
import com.ixsatro.appbusinessui.lib.components.player.panel.rate.DemandLandRateComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.rate.DemandLandRateListener;
import com.ixsatro.appbusinessui.lib.components.player.panel.selection.DemandLandSelectVideoComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.share.DemandLandShareComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.speed.DemandLandSpeedComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.topicvote.DemandLandTopicVoteComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.trysee.TryWatchComponent;
import com.ixsatro.appbusinessui.lib.components.player.series.ISeriesTopicAndVoteListener;
import com.ixsatro.base.lib.utils.PEExceptionUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PENetworkUtils;
import com.ixsatro.base.lib.utils.PEWeakHandler;
import com.ixsatro.business.lib.PEExchangeVideoVOEntity;
import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean;
import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.business.lib.match.entity.PEShopInfoEntity;
import com.ixsatro.business.lib.utils.PEBizUtils;
import com.ixsatro.businessui.lib.components.danmaku.PEDanmuComponent;
import com.ixsatro.businessui.lib.components.player.ad.interfaces.PlayerAdContract;
import com.ixsatro.businessui.lib.components.player.ad.pause.IPauseOverlayAdView;
import com.ixsatro.businessui.lib.components.player.ad.presenter.PlayerAdPresenter;
import com.ixsatro.businessui.lib.components.player.base.BaseBusinessPlayerView;
import com.ixsatro.businessui.lib.components.player.entity.PEPlayerRate;
import com.ixsatro.businessui.lib.components.player.entity.PESpeedBean;
import com.ixsatro.businessui.lib.components.player.floating.PELiveFloatingData;
import com.ixsatro.businessui.lib.components.player.panel.PlayerStatusComponent;
import com.ixsatro.businessui.lib.components.player.panel.rights.FreeFloatingLayerComponent;
import com.ixsatro.ui.util.PEToastUtil;
import java.util.List;

public class DemandPlayerView extends BaseBusinessPlayerView implements View.OnClickListener, FreeFloatingLayerComponent.FreeFloatingLayerCallback,PEWeakHandler.IHandler,
        IPauseOverlayAdView, DemandSportPlayer.OnDoubleTapListener, DemandLandRateListener, ISeriesTopicAndVoteListener, PlayerAdContract.IView, PlayerStatusComponent.OnPlayerStatusListener, IDemandPlayerViewSizeChangedListener {

    private Context mContext;
    private DemandSportPlayer video_view;
    private TryWatchComponent tryWatchComponent;

    private PEDanmuComponent danmuComponent;
    private PESendMsgPopupWindow mPopupWindow;
    private PEDanMuSettingView danMuSettingView;


    private DemandLandSelectVideoComponent landSelectVideoComponent;
    private DemandLandTopicVoteComponent landTopicVoteComponent;
    private DemandLandShareComponent landShareComponent;
    private DemandLandRateComponent landRateComponent;
    private PlayerStatusComponent playerStatusComponent;
    private DemandLandSpeedComponent landSpeedComponent;

    private ISportPlayerControl iSportPlayerControl;
    private List<PESpeedBean> PESpeedBeanList;

    private PlayerAdPresenter mPlayerAdPresenter;

    private boolean showAdOrTrySeeError;
    private boolean isBackFromFloating;

    private PlayerTipCallback mPlayerTipCallback;


    private boolean isFloating;

    private boolean floatingEnabled;

    private boolean mBarrageEnabledBeforeFloating = true;//进入画中画之前是否开启了弹幕

    private int tryseeState = 0;
    /**
     * 是否隐藏播放器控制栏
     */
    private boolean isPlayerControllerDiable = false;

    private PEPlayerRate mCurrentRate = null;
    private PEAdTemplateBean mSpeedAdBean;

    private String mCurAlbumId = "";


    private void onTrialWatching() {
        setTrySee(true);

        if (danmuComponent != null) {
            danmuComponent.showDanmaku(false);
        }

        if (danMuSettingView != null && danMuSettingView.isShow()) {
            danMuSettingView.hide();
        }
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        showTrySeeInfo(false, mCouponCount);
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.showTrialWatchTip(false);
        }

    }



    @Override
    public void setTrySee(boolean trySee) {
        super.setTrySee(trySee);
        video_view.setTrySee(trySee);

    }

    /**
     * 展示移动网络流量size
     */
    private void showMobileNetFlowTip() {
        long bitRateLength = 0;
        if (video_view.getBitRateInfo() != null && video_view.getBitRateInfo().getCurrentBitRate() != null) {
            bitRateLength = video_view.getBitRateInfo().getCurrentBitRate().getLength();
        }
        PELogUtils.INSTANCE.d("DemandLivePlayerView", "showMobileNetFlowTip==>bitRateLength=" + bitRateLength);
        if (bitRateLength > 0) {
            String networkFLowSize = PENetworkUtils.INSTANCE.getNetworkFLowSize(bitRateLength);
            tryWatchComponent.showMobileNetFlowTip(networkFLowSize);
            changeTryWatchLLParams();
        }
    }

    /**
     * Only a non-null bean whose isSucceed() is true counts as success; a null bean takes the
     * failure toast. After a successful exchange, requestSecurity(0) re-runs authentication so the
     * new rights take effect before the toast shows.
     */
    public void onExchangeVideoFinished(PEExchangeVideoVOEntity bean) {
        if (bean != null && bean.isSucceed()) {
            //兑换成功，重新鉴权
            requestSecurity(0);
            PEToastUtil.INSTANCE.showShortToast(getContext(),
                    getContext().getString(com.ixsatro.appbusinessui.lib.R.string.pe_exchange_video_succeed));
        } else {
            PEToastUtil.INSTANCE.showShortToast(getContext(),
                    getContext().getString(com.ixsatro.appbusinessui.lib.R.string.pe_exchange_video_failed));
        }
    }


    @Override
    protected boolean playReport(int event) {
        return playReport(event, false);
    }

    /**
     * Returns true both when the base class handles the event and when this class schedules it, so
     * callers always see true unless the base returns false and an exception is thrown first. The
     * report runs 100 ms later on the player's looper, and nothing is scheduled when the callback
     * or the player is null.
     */
    protected boolean playReport(int event, boolean reportInitHeart) {
        if (super.playReport(event)) {
            return true;
        }
        try {
            if (mPlayerTipCallback != null && video_view != null) {
                video_view.postDelayed(() -> {
                    reportPlayerEvent(event);
                    //开始心跳上报
                    if (event == 2 && reportInitHeart) {
                        startReportHeart();
                    }
                    // This runs inside the delayed task, so mPlayerTipCallback and the bit-rate
                    // info are read 100 ms after the call, not at the moment of the call.
                    mPlayerTipCallback.onPlayerEvent(event,video_view.getBitRateInfo(),getPlayTrack().getVv_type());

                }, 100);
            }
        } catch (Exception e) {
            PEExceptionUtils.INSTANCE.printStackTrace(e);
        } catch (Throwable e) {
            PEExceptionUtils.INSTANCE.printStackTrace(e);
        }
        return true;
    }

    public void setSupportLongPressSpeed(boolean supportLongPressSpeed) {
        if (video_view != null) {
            video_view.setSupportLongPressSpeed(supportLongPressSpeed);
        }
    }

    private void moveStartShowPlayerController() {
        video_view.showPlayerController();
    }



    public void setPlayerControllerDisable(boolean isGone) {
        this.isPlayerControllerDiable = isGone;
        if (video_view != null) {
            video_view.setPlayerControllerDisable(isGone);
        }
    }

    @Override
    public void onAdClick(AdTemplateType type, PEAdTemplateBean bean) {
        closePlayerRightFloatView();
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.onAdClick(type, bean);
        }
    }

    @Override
    public void onAdShowReport(AdTemplateType type, PEAdTemplateBean bean) {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.onAdShowReport(type, bean);
        }
    }


    @Override
    public void onLandRateLeftClick(View view) {
        startTransOutAnimFromLeft(landRateComponent.getRootView());
        notifyLandRateDisplayChange(false);
    }


    @Override
    public void onRateDialogItemClick(PEPlayerRate bean, String isLocal) {
        // The click is reported before the equality check, so picking the rate already in use is
        // still reported, with an empty string when no rate has been set yet.
        PB_Sports_Reports_Click(isLocal, mCurrentRate == null ? "" :String.valueOf(mCurrentRate.rt), "2");
        if (bean.compareTo(mCurrentRate) == 0) {
            return;
        }
        PELogUtils.INSTANCE.i("DemandLivePlayerView", bean.toJsonString());
        PELogUtils.INSTANCE.i("DemandLivePlayerView", "getAllVipTypes:" + PEBusinessLib.INSTANCE.getPassportApi().getIQYAllVipTypes());
        // During trial watching (tryseeState == 1), all VIP and login checks are skipped and the
        // choice goes straight to the callback.
        if (tryseeState == 1) {
            if (mPlayerTipCallback != null) {
                mPlayerTipCallback.PlayRateItemClick(bean);
            }
            return;
        }

        // For a VIP bit stream, a user who is not logged in goes to the shop only when isAiqiyi()
        // is true. The isLogin() test inside this branch is always false here, and otherwise only
        // a landscape login prompt is raised.
        if (bean.isVipBitStream) {
            if (!PEBusinessLib.INSTANCE.getPassportApi().isLogin()) {
                if (mPlayerTipCallback != null) {
                    mPlayerTipCallback.changeRate();
                }
                if (PEBusinessLib.INSTANCE.isAiqiyi() || PEBusinessLib.INSTANCE.getPassportApi().isLogin()) {
                    PEShopInfoEntity p = getPEShopInfoEntity();
                    p.setVut(bean.getVut());
                    PEBizUtils.jumpToShop(mContext, p);
                    startTransOutAnimFromLeft(landRateComponent.getRootView());
                    notifyLandRateDisplayChange(false);
                    return;
                }
                if (isLandscape() && mPlayerTipCallback != null) {
                    mPlayerTipCallback.screenChangeAndCheckLogin(false);
                }
                return;
            }
            //判断拿着的用户状态是否切换了，如果切了，就提示，重新鉴权
            if (PEBusinessLib.INSTANCE.getPassportApi().isUserStatusChange(bean.getUt())) {
                //重新鉴权
                requestSecurity(0);

                startTransOutAnimFromLeft(landRateComponent.getRootView());
                notifyLandRateDisplayChange(false);
                PEToastUtil.INSTANCE.showShortToast(mContext, "切换失败，稍后重试！");
            } else {
                // An s value other than -1 or 0 is handled the same way as the not-logged-in case:
                // go to the shop, or raise a landscape login prompt. Only -1 or 0 lets the VIP
                // rate be applied.
                if (bean.getS() != -1 && bean.getS() != 0) {
                    if (mPlayerTipCallback != null) {
                        mPlayerTipCallback.changeRate();
                    }
                    if (PEBusinessLib.INSTANCE.isAiqiyi() || PEBusinessLib.INSTANCE.getPassportApi().isLogin()) {
                        PEShopInfoEntity p = getPEShopInfoEntity();
                        p.setVut(bean.getVut());
                        PEBizUtils.jumpToShop(mContext, p);
                        startTransOutAnimFromLeft(landRateComponent.getRootView());
                        notifyLandRateDisplayChange(false);
                        return;
                    }
                    if (isLandscape() && mPlayerTipCallback != null) {
                        mPlayerTipCallback.screenChangeAndCheckLogin(false);
                    }
                    return;
                }
                if (mPlayerTipCallback != null) {
                    mPlayerTipCallback.PlayRateItemClick(bean);
                }
            }
        } else {
            if (mPlayerTipCallback != null) {
                mPlayerTipCallback.PlayRateItemClick(bean);
            }
        }

    }


    public void setTvBtnClose(boolean isClose) {
        PELogUtils.INSTANCE.d("隐藏投屏", "隐藏投屏功能1isClose=" + isClose);
        if (video_view != null) {
            video_view.setTvBtnClose(isClose);
            PELogUtils.INSTANCE.d("隐藏投屏", "隐藏投屏功能1");
        }

    }

    public void hideOtherBtn(boolean isClose) {
        PELogUtils.INSTANCE.d("DemandLivePlayerView", "是图文资讯界面=" + isClose);
        if (video_view != null) {
            video_view.hideOtherBtn(isClose);
        }

    }

    /**
     * 关闭当前播放器视频框的红点提示
     */
    public void hintVideoRedHint() {
        if (video_view != null) {
            video_view.hintVideoRedHint();
        }
    }

    /**
     * 投票面板显示时，以动画关闭
     */
    public void closeLandTopicVotePanelIfShown() {
        if (landTopicVoteComponent != null && landTopicVoteComponent.getVisibility() == View.VISIBLE) {
            startTransOutAnimFromLeft(landTopicVoteComponent.getRootView());
            notifyLandTopicVoteDisplayChange(false);
        }
    }

    /**
     * 投票面板显示时，立即关闭（无动画）
     */
    private void closeLandTopicVotePanelImmediatelyIfShown() {
        if (landTopicVoteComponent != null && landTopicVoteComponent.getVisibility() == View.VISIBLE) {
            landTopicVoteComponent.getRootView().setVisibility(View.GONE);
            notifyLandTopicVoteDisplayChange(false);
        }
    }


    @Override
    public boolean closePlayerRightFloatView() {
        // landSelectVideoComponent, landRateComponent, landSpeedComponent, landShareComponent and
        // danMuSettingView are dereferenced without null checks, so this method must run only
        // after they exist. It always returns false.
        if (landSelectVideoComponent.getVisibility() == View.VISIBLE) {
            landSelectVideoComponent.setVisibility(View.GONE);
            notifyLandSelectVideoDisplayChange(false);
        }
        if (landTopicVoteComponent != null && landTopicVoteComponent.getVisibility() == View.VISIBLE) {
            landTopicVoteComponent.setVisibility(View.GONE);
            notifyLandTopicVoteDisplayChange(false);
        }
        closePlayerFloat();
        return false;
    }


    public void setFloatingEnabled(boolean enable) {
        // floatingEnabled, set through setPipEnabled, caps this call: when it is false, PiP stays
        // off whatever enable is passed.
        if (!floatingEnabled) {
            enable = false;
        }
        if (video_view != null) {
            video_view.setPipEnabled(enable);
        }
    }


    public void setPipEnabled(boolean pipEnabled) {
        // Stores the cap that setFloatingEnabled checks, and applies it to the player right away.
        this.floatingEnabled = pipEnabled;

        if (video_view != null)
            video_view.setPipEnabled(floatingEnabled);
    }


    @Override
    public PESpeedBean getCurrentSpeed() {
        if (video_view != null) {
            return video_view.getCurrentSpeedBean();
        }
        return null;
    }

    @Override
    public PlayerAdPresenter getPlayerAdPresenter() {
        return mPlayerAdPresenter;
    }


    public List<PESpeedBean> getPESpeedBeanList() {
        // The default list is created once and kept; later calls return the same cached list.
        if (PESpeedBeanList == null) {
            PESpeedBeanList = PESpeedBean.getDefData();
        }
        return PESpeedBeanList;
    }

    public void onSpeedItemClick(PESpeedBean bean, String isLocal) {
        if (bean == null) {
            return;
        }
        if (video_view != null) {
            video_view.changeVideoSpeed(bean);
        }
        // The danmaku speed is changed only when speedType is positive, so a zero or negative
        // speedType changes the video speed but not the danmaku speed.
        if (danmuComponent != null && bean.speedType > 0) {
            danmuComponent.setVideoSpeed(bean.speedType);
        }

    }

    public void showSpeedViewLand() {
        // This call fills PESpeedBeanList if it is null; the check below still returns when the
        // default data is empty.
        getPESpeedBeanList();
        if (PESpeedBeanList == null || PESpeedBeanList.size() == 0) {

            return;
        }
        //判断是否是弹窗展示
        if (iSportPlayerControl != null && iSportPlayerControl.isShowDialogLand()) {
            iSportPlayerControl.showSpeedViewLand(mContext, PESpeedBeanList, getCurrentSpeed(), videoSpeedListener);
            return;
        }
        landSpeedComponent.changeSpeedClick(PESpeedBeanList, getCurrentSpeed(), mSpeedAdBean);
        startTransInAnimFromRight(landSpeedComponent.getRootView());
        notifyLandSpeedDisplayChange(true);


    }

    /**
     * 横屏倍速面板是否显示
     */
    private boolean isShowPlayerFloat() {
        if (landSpeedComponent.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    private void closePlayerFloat() {
        if (landRateComponent.getVisibility() == View.VISIBLE) {
            landRateComponent.setVisibility(View.GONE);
            notifyLandRateDisplayChange(false);
        }
        if (isShowPlayerFloat()) {//关闭横屏速度浮窗
            landSpeedComponent.setVisibility(View.GONE);
            notifyLandSpeedDisplayChange(false);
        }
        if (landShareComponent.isShow()) {
            landShareComponent.hide();
        }
        if (danMuSettingView.isShow()) {
            danMuSettingView.hide();
        }
        if (iSportPlayerControl != null) {
            iSportPlayerControl.closeDialog();
        }
    }


    @Override
    public void onBackFromFloating(View view, boolean isFullscreen, PELiveFloatingData extra, boolean isPlaying) {
        // A null view means there is nothing to restore, so no state is changed, including
        // showAdOrTrySeeError and isBackFromFloating.
        if (view == null) {
            return;
        }
        video_view.setPlayerView(view, isFullscreen, extra);
        // Playback resumes only for a fullscreen return that follows an ad or try-see error. The
        // flag is cleared below in every non-null case.
        if (isFullscreen && showAdOrTrySeeError) {
            playOrPause(true);
        }
        showAdOrTrySeeError = false;
        isBackFromFloating = true;
        if (isFullscreen) {
            if (isPlaying()) {
                hideLoading();
            }
            checkBackAndFullscreenIcon();
        } else {
            if (extra != null) {
                mCurAlbumId = extra.qpid;
                if (extra.playerAdPresenter != null) {
                    // The floating window's ad presenter replaces the current one and is rebound
                    // to this view, so ad callbacks reach this instance.
                    mPlayerAdPresenter = extra.playerAdPresenter;
                    mPlayerAdPresenter.onViewChange(this);
                }
            }

            // isPlaying here is the floating player's state as passed in. When it was not playing,
            // the view stays in floating mode and resumes only if the floating window had no
            // error. The error flag is then reset so it is not reused.
            if (isPlaying) {
                setFloating(false);
            } else {
                setFloating(true);
                if (extra != null) {
                    setFloatingPlay(extra.isFloatingError);
                    extra.isFloatingError = false;
                }
            }
            // Listeners are set again after reattaching, so player and ad events reach this view.
            video_view.setVideoViewListener(mPlayerDefaultListener, mAdDefaultListener);

            if (isPlaying()) {
                hideLoading();
                // The status panel is kept while it shows an error, even if playback is running.
                if (!isPlayStatusError()) {
                    hidePlayerStatus();
                }
            }
        }
        PELogUtils.INSTANCE.d("PEFloatService", "onRestoreFloating onBackFromFloating");

    }


    @Override
    public boolean isPipEnabled() {
        return video_view.isPipEnabled();
    }


    @Override
    public boolean isLock() {
        return video_view.isLock();
    }

    @Override
    public boolean isADPlaying() {
        return video_view.isAdPlaying();
    }

    @Override
    public boolean isTrySeePlaying() {
        return tryseeState == 1;
    }

    @Override
    public boolean isScreenMirroring() {
        return PEAppBusinessUILib.INSTANCE.getHostApi().getPEDlnaContract().isDlna();
    }

    public void setFloatingPlay(boolean hasError) {
        // Starts playback only when there is no error and the player is not already playing, to
        // avoid restarting a running stream.
        if (!hasError && !isPlaying()) {
            if (video_view != null) {
                video_view.playOrPause(true);
                video_view.startLoad();
            }
        }
    }

    public boolean isPlayStatusError() {
        return playerStatusComponent != null && playerStatusComponent.getVisibility() == VISIBLE;
    }


    public boolean isFloating() {
        return isFloating;
    }

    public void setFloating(boolean floating) {
        // The previous value is kept so the danmaku state is saved only when entering floating
        // mode and restored only when leaving it. Calling this twice with the same value leaves
        // the saved state untouched.
        boolean preFloating = isFloating;
        this.isFloating = floating;

        // video_view is dereferenced without a null check, so this must be called only after the
        // player view exists.
        video_view.setFloating(isFloating);
        if (danmuComponent != null) {
            if (isFloating && !preFloating) {
                //判断之前是否开启了弹幕
                mBarrageEnabledBeforeFloating = danmuComponent.isShown();
                //进入画中画后关闭弹幕
                danmuComponent.showDanmaku(false);
            } else if (!isFloating && preFloating) {
                //恢复弹幕按钮状态到进入画中画之前
                danmuComponent.showDanmaku(mBarrageEnabledBeforeFloating);
            }
        }
        /**
         * 切换成悬浮窗后隐藏水印
         */
        if (isFloating) {
            // The watermark is hidden in floating mode and shown again in every other case,
            // including repeated calls with false.
            hideWatermark();
        } else {
            showWatermark();
        }
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.onFloatingModeChanged(isFloating);
        }
    }

}
