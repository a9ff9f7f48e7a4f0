package com.ixsatro.appbusinessui.lib.components.player.live;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import com.ixsatro.appbusinessui.lib.PEAppBusinessUILib;
import com.ixsatro.appbusinessui.lib.components.player.ad.interfaces.LiveAdListener;
import com.ixsatro.appbusinessui.lib.components.player.controller.AIEvent.AIEventComponent;
import com.ixsatro.appbusinessui.lib.components.player.controller.tip.ChangeLine2HintComponent;
import com.ixsatro.appbusinessui.lib.components.player.operation.LiveOperationAdLandComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.audioMatch.AudioMatchPanelComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.more.LiveMoreComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.multiDevice.MultiDeviceComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.multiDevice.PlayerLimitComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.rate.IqiyiVideoRate;
import com.ixsatro.appbusinessui.lib.components.player.panel.rights.LoginBuyComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.trysee.TryWatchComponent;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.business.lib.api.passport.Callback;
import com.ixsatro.businessui.lib.PEBusinessUILib;
import com.ixsatro.businessui.lib.components.player.base.BaseBusinessPlayerView;
import com.ixsatro.businessui.lib.components.player.constant.GiftSwitchClickSource;
import com.ixsatro.businessui.lib.components.player.controller.interfaces.IPESportPlayerViewIconListener;
import com.ixsatro.businessui.lib.components.player.entity.PEPlayData;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoRate;
import com.ixsatro.businessui.lib.components.player.floating.PEFloatingVideoListener;
import com.ixsatro.businessui.lib.components.player.interfaces.IPESportPlayerModel;
import com.ixsatro.businessui.lib.components.player.interfaces.PESimpleProxyPlayerListener;
import com.ixsatro.businessui.lib.components.player.panel.PlaceHolderComponent;
import com.ixsatro.businessui.lib.components.player.panel.PlayerStatusComponent;
import com.ixsatro.businessui.lib.components.player.panel.drawer.LiveFloatComponent;
import com.ixsatro.businessui.lib.components.player.panel.line.PlayerLine2SwitcherInterceptor;
import com.ixsatro.businessui.lib.components.player.panel.rights.FreeFloatingLayerComponent;
import com.ixsatro.businessui.lib.utils.PEExUtils;
import com.ixsatro.ui.util.PEToastUtil;
import java.util.List;

public class LivePlayerView extends BaseBusinessPlayerView implements View.OnClickListener, IPESportPlayerViewIconListener,
        FreeFloatingLayerComponent.FreeFloatingLayerCallback,LiveAdListener, AIEventComponent.OnAIEventListener,
        PlayerLimitComponent.OnPlayerLimitListener, TryWatchComponent.OnTryWatchListener,
        LoginBuyComponent.OnLoginBuyListener, PlayerStatusComponent.OnPlayerStatusListener,
        MultiDeviceComponent.OnMultiDeviceListener, ChangeLine2HintComponent.OnChangeLine2HintListener,
        PlayerLine2SwitcherInterceptor, AudioMatchPanelComponent.IOnAudioMatchPanelClickListener {


    private LiveMoreComponent liveMoreComponent;
    private SportPlayer       video_view;

    private RelativeLayout rl_player_float_base;

    private Context mContext;

    private boolean pipEnabled;
    private String mPlayerDefaultListenerAlbumId;

    //0:还没开启试看；1：正在试看
    private int tryseeState = 0;
    private PEFloatingVideoListener floatingVideoListener;

    private ChangeLine2HintComponent changeLine2HintComponent;

    private LoginBuyComponent loginBuyComponent;

    private boolean isFoldExpand;
    private boolean isScreenReverse;

    private OnPlayerViewStateChangedListener mOnPlyerViewStateChangedListener;
    private FreeFloatingLayerComponent free_floating_ffl;
    private boolean isAnchorRoom;

    private LiveOperationAdLandComponent liveOperationAdLandComponent;
    private PEVideoRate mFormRate;
    private PlaceHolderComponent placeHolderComponent;
    private LiveFloatComponent playerFloatComponent;
    private PlayerStatusComponent playerStatusComponent;
    private boolean isPlayControllerShowing = false;
    private PEVideoRate mCurrentRate = null;
    private String mCurAlbumId = "";
    private String mPlayingAlbumId = "";


    public void updateRedPoint(boolean hasRedPoint) {
        video_view.updateRedPoint(hasRedPoint);
    }


    public interface OnPlayerViewStateChangedListener {
        /**
         * PlayerRight Float View State Changed
         * @param isOpen
         */
        void onPlayerRightFloatViewStateChanged(boolean isOpen);
    }


    public void setOnPlayerViewStateChangedListener(OnPlayerViewStateChangedListener listener) {
        this.mOnPlyerViewStateChangedListener = listener;
    }

    /**
     * Handles a pick from the rate dialog. Null input and picking the rate already playing are
     * both ignored. VIP streams need a login and a route other than line 2. If the login state
     * recorded on the rate no longer matches, security is re-requested and the switch is refused
     * with a toast. Only an s value of -1 or 0 is passed on as an item click. Any other s value
     * goes to changeRate and closes the float panel.
     */
    public void onRateDialogItemClick(PEVideoRate rate) {
        if (rate == null) {
            return;
        }
        getContext();
        if (rate.compareTo(mCurrentRate) == 0) {
            return;
        }

        PELogUtils.INSTANCE.i("changeRate", rate.toJsonString());
        PELogUtils.INSTANCE.i("changeRate", "getAllVipTypes:" + PEBusinessUILib.INSTANCE.getHostApi().getPassportApi().getIQYAllVipTypes());
        if (rate.isVipBitStream()) {
            // Being logged out and being on line 2 both lead to the same outcome: the tip
            // callback's changeRate is called and the panel is closed.
            if (!PEBusinessUILib.INSTANCE.getHostApi().getPassportApi().isLogin() || rate.isLine2()) {//未登录或线路2
                if (mPlayerTipCallback != null) {
                    mPlayerTipCallback.changeRate();
                }
                closePlayerFloatView(rl_player_float_base);
                return;
            }

            if (PEBusinessUILib.INSTANCE.getHostApi().getPassportApi().isUserStatusChange(rate.getUt())) {//登录态发生变化
                requestSecurity();
                closePlayerFloatView(rl_player_float_base);
                PEToastUtil.INSTANCE.showShortToast(mContext, "切换失败，稍后重试！");
                return;
            }
            if (rate.getS() == -1 || rate.getS() == 0) {
                if (mPlayerTipCallback != null) {
                    mPlayerTipCallback.PlayRateItemClick(rate);
                }
            } else {
                if (mPlayerTipCallback != null) {
                    mPlayerTipCallback.changeRate();
                }
                closePlayerFloatView(rl_player_float_base);
            }
        } else {

            // Free-with-login rates off line 2 start a login and stop here. The success callback
            // only logs, so the user has to pick the rate again after logging in.
            if (!PEBusinessUILib.INSTANCE.getHostApi().getPassportApi().isLogin() && rate.isFreeLogin() && !rate.isLine2()) {//未登录
                PEBusinessUILib.INSTANCE.getHostApi().getPassportApi().loginWithSuccessCallback(new Callback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        PELogUtils.INSTANCE.i("freeLoginRate loginSuccess", s);
                    }
                });
                return;
            } else {
                if (mPlayerTipCallback != null) {
                    mPlayerTipCallback.PlayRateItemClick(rate);
                }
            }
        }
    }
    public void showVideoMoment(String toastText) {
        if (video_view != null) {
            video_view.showVideoMoment(toastText);
        }
    }

    public void hideVideoMomentRedHint() {
        if (video_view != null) {
            video_view.hideVideoMomentRedHint();
        }
    }

    /**
     * The land operation ad is visible only in landscape or on an expanded fold screen, and only
     * while the play controller is showing and a land common ad exists. In every other case it is
     * GONE.
     */
    public void updateNewOperationShowing() {
        int visibility;
        if (isLandScreen() || isFoldExpand) {
            if (isPlayControllerShowing && hasLandCommonAd()) {
                visibility = View.VISIBLE;
            } else {
                visibility = View.GONE;
            }
        } else {
            visibility = View.GONE;
        }

        liveOperationAdLandComponent.setVisibility(visibility);
    }

    /**
     * 全屏和窗口都会修改面板的宽和高
     *
     */
    public void setVideoWH(boolean z) {
        if (video_view != null) {
            video_view.setVideoWH(z);
        }
        setAdWH(z);
    }

    /**
     * 宽和高
     *
     * @param z 是否为全屏
     */
    private void setAdWH(boolean z) {
        if (liveOperationAdLandComponent == null) {
            return;
        }

        if (z) {
            if (isFoldExpandScreenFull()) {
                liveOperationAdLandComponent.setWH(-1, -1);
            } else {
                int width = PEScreenUtils.INSTANCE.getScreenWidth(mContext);
                int height = Math.round(width * 9 / 16f);
                liveOperationAdLandComponent.setWH(-1, height);
            }
        } else {
            liveOperationAdLandComponent.setWH(-1, -1);
        }
    }

    /**
     * (折叠屏)展开收起UI
     *
     * @param foldExpand ture展开
     */
    public void setFoldExpandUI(boolean foldExpand) {
        isFoldExpand = foldExpand;
        if (video_view != null) {
            video_view.setFoldExpandUI(isFoldExpand);
        }
        setAdWH(isFoldExpand);
        updateNewOperationShowing();
    }

    /**
     * Reports true when any blocking overlay is visible. These are the status panel, the line 2
     * hint, the free floating layer, the pre-match login/buy layer, the placeholder and
     * multi-device management. The placeholder check has no null guard, so placeHolderComponent
     * must already exist.
     */
    public boolean isPlayError() {
        if (playerStatusComponent!= null && playerStatusComponent.getVisibility() == View.VISIBLE) {
            return true;
        }
        if (changeLine2HintComponent != null && changeLine2HintComponent.getVisibility() == View.VISIBLE) {
            return true;
        }

        if (free_floating_ffl != null && free_floating_ffl.getVisibility() == View.VISIBLE) {
            return true;
        }

        if (loginBuyComponent != null && loginBuyComponent.getMatchBeforeVisibility() == View.VISIBLE) {
            return true;
        }

        if (placeHolderComponent.getVisibility() == View.VISIBLE) {
            return true;
        }

        if (isMutilDeviceManageShowing()) {
            return true;
        }

        return false;
    }

    @Override
    public void setPipView(boolean pipMode) {
        setFloating(pipMode);
    }

    private void showPipErrorHint(String message) {
        if (floatingVideoListener != null) {
            floatingVideoListener.showFloatingError(message);
        }
        closeLockScreen(false);
    }

    private void hidePipErrorHint() {
        if (floatingVideoListener != null) {
            floatingVideoListener.hideFloatingError();
        }
    }

    public void setPipEnabled(boolean enabled) {
        pipEnabled = enabled;
        if (video_view != null) {
            video_view.setPipEnabled(enabled);
        }
    }

    public IPESportPlayerModel getSportPlayerModel() {
        if (video_view != null) {
            return video_view.getSportPlayerModel();
        }
        return null;
    }

    @Override
    public PEPlayData getPlayData() {
        if (video_view != null) {
            return video_view.getPlayData();
        }
        return null;
    }

    @Override
    public boolean getMute() {
        if (video_view != null) {
            return video_view.isMute();
        }
        return false;
    }

    @Override
    public boolean isFullScreen() {
        if (mContext != null) {
            return PEExUtils.INSTANCE.isFullScreen(mContext);
        }
        return false;
    }

    @Override
    public void setFloatingVideoListener(PEFloatingVideoListener floatingListener) {
        this.floatingVideoListener = floatingListener;
    }

    @Override
    public void onActivityPause() {
        onActivityPaused();
    }

    /**
     * 获取播放器的默认监听
     */
    public PESimpleProxyPlayerListener getPlayerDefaultListener() {
        return mPlayerDefaultListener;
    }

    @Override
    public boolean isAqiLine() {
        return video_view.isLine1();
    }

    @Override
    public boolean isADPlaying() {
        if (video_view != null) {
            return video_view.isAdPlaying();
        }
        return false;
    }

    @Override
    public boolean isTrySeePlaying() {
        return tryseeState == 1;
    }

    @Override
    public boolean isScreenMirroring() {
        return PEAppBusinessUILib.INSTANCE.getHostApi().getPEDlnaContract().isDlna();
    }

    @Override
    public void refreshPlay(boolean openAd, boolean isReplay) {
        if (video_view != null) {
            video_view.refreshPlay(openAd, isReplay);
        }
    }

    /**
     * Empty album ids are ignored. The default-listener album id is kept only when the room is not
     * playing yet. While playing, it is cleared to null.
     */
    public void refreshRoomAcid(String albumId, boolean isPlaying) {
        if (!TextUtils.isEmpty(albumId)) {
            mCurAlbumId = albumId;
            mPlayingAlbumId = albumId;

            if (!isPlaying) {
                mPlayerDefaultListenerAlbumId = albumId;
            } else {
                mPlayerDefaultListenerAlbumId = null;
            }
        }
    }

    public void playToLiveNew() {
        if (floatingVideoListener != null) {
            floatingVideoListener.onPlayToLiveNew();
        }
    }

    public void clearData() {
        if (liveOperationAdLandComponent != null) {
            liveOperationAdLandComponent.setVisibility(GONE);
            liveOperationAdLandComponent.release();
        }
        if (video_view != null) {
            video_view.clearData();
        }
    }

    @Override
    public void onFloatingViewChange() {
        if (mContext == null) return;

        if (video_view != null) {
            video_view.onFloatingViewChange(isLandScreen());
        }
    }

    /**
     * Despite its name, isForcePlay true does nothing. Only a non-forced call on a player that is
     * not playing resumes and reloads it, without ads and as a replay.
     */
    public void setFloatingPlay(boolean isForcePlay) {
        if (!isForcePlay && (!isPlaying())) {
            if (video_view != null) {
                video_view.playOrPause(true);
                video_view.startLoad();
                video_view.refreshPlay(false, true);
            }
        }
    }

    /**
     * Only a rotation coming from portrait is acted on. The reverse flag is recorded before the
     * fold check, so it still updates on an expanded fold screen even though the screen is not
     * rotated there.
     */
    private void changedToLandForwardScape(boolean fromPort, boolean isScreenReverse) {
        PELogUtils.INSTANCE.d("PlayerView", "横屏旋转 是否是从竖屏过来 fromPort=" + fromPort + "，portrait=" + !isLandScreen());
        if (!fromPort) {
            return;
        }
        this.isScreenReverse = isScreenReverse;
        if (isFoldExpand) {
            return;
        }
        if (isScreenReverse) {
            // Requires mContext to be an Activity, otherwise this cast throws.
            PEScreenUtils.INSTANCE.changeScreen((Activity) mContext, true, true, true);
            PELogUtils.INSTANCE.d("PlayerView", "横屏旋转完毕-逆转");
        } else {
            PEScreenUtils.INSTANCE.changeScreen((Activity) mContext, true, false, true);
            PELogUtils.INSTANCE.d("PlayerView", "横屏旋转完毕");
        }
    }

    /**
     * Does nothing while the screen is locked. Otherwise it clears the reverse flag and returns to
     * portrait only when the screen is landscape and the change came from landscape.
     */
    private void changedToPortrait(boolean fromLand) {
        if (isLock()) {
            return;
        }
        isScreenReverse = false;
        if (isFoldExpand) {
            return;
        }
        if (isLandScreen() && fromLand) {
            PEScreenUtils.INSTANCE.changeScreen((Activity) mContext, false, false, false);
            PELogUtils.INSTANCE.d("PlayerView", "竖屏旋转完毕");
        }
    }

    private boolean renewLockStatus;

    private boolean isLandScreen() {
        return mContext != null && mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public boolean isLock() {
        if (video_view != null) {
            if (video_view.isLock()) {
                return true;
            }
        }

        if (isBeforeMatchShimLock()) {
            return true;
        }
        return false;
    }

    /**
     * With keepLock set in landscape, an active lock is remembered so that renewLockScreenStatus
     * can reopen it later. The lock is closed in either case.
     */
    public void closeLockScreen(boolean keepLock) {
        if (keepLock && isLandScreen()) {
            if (video_view != null) {
                if (video_view.isLock()) {
                    renewLockStatus = true;
                }
            }
        }
        if (video_view != null) {
            if (video_view.isLock()) {
                video_view.closeLockScreen();
                video_view.performPlayerLockClick(false);
            }
        }
    }

    /**
     * Reopens the lock only once, and only in landscape. If the device is still in portrait, the
     * flag stays set until a later landscape call.
     */
    public void renewLockScreenStatus() {
        if (renewLockStatus && isLandScreen()) {
            if (video_view != null) {
                video_view.openLockScreen();
                renewLockStatus = false;
            }
        }
    }

    public boolean isMuteBtnStatus() {
        return video_view != null && video_view.isMuteBtnStatus();
    }


    private LivePlayerView.PlayerTipCallback mPlayerTipCallback;

    /**
     * The more panel and its listener are created once and reused. Each action closes the float
     * panel after running. The width is fixed at 320dp and the padding is cleared every time the
     * panel is shown.
     */
    private void showMoreComponent() {
        if (liveMoreComponent == null) {
            liveMoreComponent = new LiveMoreComponent(getContext());
            liveMoreComponent.setLiveMoreListener(new LiveMoreComponent.LiveMoreListener() {
                @Override
                public void setScreenFull(boolean screenFull) {
                    LivePlayerView.this.setScreenFull(screenFull);
                }

                @Override
                public void barrageSettingClick() {
                    LivePlayerView.this.barrageSettingClick();
                    LivePlayerView.this.closePlayerFloatView();
                }

                @Override
                public void openPipMode() {
                    LivePlayerView.this.openPipMode();
                    LivePlayerView.this.closePlayerFloatView();
                }

                @Override
                public void reportClick() {
                    LivePlayerView.this.reportClick();
                    LivePlayerView.this.closePlayerFloatView();
                }

                @Override
                public void giftSwitchClick() {
                    LivePlayerView.this.liwu_closeClick(GiftSwitchClickSource.LAND_MORE);
                    LivePlayerView.this.closePlayerFloatView();
                }
            });
        }

        // Calls video_view without a null check, so the player view must already be set.
        liveMoreComponent.showLiveMore(isAqiLine(), isTrySee(),pipEnabled, video_view.isScreenFull());
        liveMoreComponent.setFoldExpandUI(isFoldExpand);
        playerFloatComponent.setPadding(0, 0, 0, 0);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerFloatComponent.getLayoutParams();
        params.width = PEScreenUtils.INSTANCE.dip2px(mContext, 320);
        playerFloatComponent.setLayoutParams(params);
        playerFloatComponent.showFloat(liveMoreComponent);
        openPlayerFloatView(rl_player_float_base); //显示浮层
    }

    public void setScreenFull(boolean screenFull) {
        if (video_view != null) {
            video_view.setScreenFull(screenFull);
        }
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.setScreenFull(screenFull);
        }
    }

    public boolean isScreenFull() {
        return video_view.isScreenFull();
    }

    public boolean isFoldExpandScreenFull() {
        if (video_view != null) {
            return video_view.isFoldExpandScreenFull();
        }
        return false;
    }

    public void setFoldExpandScreenFullStatus(boolean screenFull) {
        if (video_view != null) {
            video_view.setFoldExpandScreenFullStatus(screenFull);
        }
    }

    public boolean checkIsShowLiwu() {
        if (video_view != null) {
            return video_view.checkIsShowLiwu();
        }
        return false;
    }

    /**
     * A pause caused by going to the background still counts as playing, so the state can be
     * resumed afterwards.
     */
    @Override
    public boolean isPlayingState() {
        if (video_view != null) {
            if (video_view.isPausedByBackground()) {
                return true;
            }
            return isPlaying();
        }
        return false;
    }

    @Override
    public boolean isPipEnabled() {
        return pipEnabled;
    }

    /**
     * Switches the stream to an anchor-room rate, or back again. With fromAnchor false, the
     * current rate is first saved in mFormRate. The sport rate number is then mapped with
     * IqiyiVideoRate.sport2IQiYiRate(rate, 200), and the first entry in getPlayerRates() whose bid
     * matches is applied. With fromAnchor true, the rate saved in mFormRate is restored. Any
     * exception is printed and swallowed, so a failed switch leaves the current rate in place.
     */
    public void changePlayRate(boolean fromAnchor, int rate, boolean anchor) {
        isAnchorRoom = anchor;
        try {
            if (fromAnchor) {
                changePlayRate(mFormRate);
            } else {
                // This has to happen before the lookup. Calling it again while already switched
                // overwrites mFormRate with the switched rate, so the original rate can no longer
                // be restored.
                mFormRate = mCurrentRate;
                List<PEVideoRate> list = getPlayerRates();
                rate = IqiyiVideoRate.sport2IQiYiRate(rate, 200);
                if (list != null) {
                    for (PEVideoRate inList : list) {
                        if (inList != null && inList.getBid() == rate) {
                            // The switch is skipped when the matching bid is already playing. The
                            // loop stops at the first match whether or not it switched, so
                            // duplicate bids further down the list are never considered.
                            if (mCurrentRate == null || mCurrentRate.getBid() != inList.getBid()) {
                                changePlayRate(inList);
                                PELogUtils.INSTANCE.d("PlayerView", "主播-主播小窗切换到360啦=" + inList.getBid());
                            } else {
                                PELogUtils.INSTANCE.d("PlayerView", "主播-已经是当前码率无需切换");
                            }
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Runnable mRetryRateChangeRun = () -> refreshRate();

    /**
     * Runs directly or from the posted retry runnable. Any pending repost is removed first so that
     * only one retry is ever queued.
     */
    private void refreshRate() {
        removeCallbacks(mRetryRateChangeRun);
        // No rate change is made while the video is being cast to a TV screen.
        if (isTvScreen()) {
            PELogUtils.INSTANCE.d("PlayerView", "主播-投屏中不切换");
            return;
        }
        if (isAnchorRoom) {
            PELogUtils.INSTANCE.d("PlayerView", "主播-全屏-需要切换到360");
            // The value 4 is a sport rate number that changePlayRate converts to a player bid
            // before the lookup.
            changePlayRate(false, 4, true);
        } else {
            if (mFormRate == null) {
                PELogUtils.INSTANCE.d("PlayerView", "主播-无需切换");
                return;
            }
            // This is a reference comparison, not compareTo. An equal rate held in a different
            // object still triggers a restore.
            if (mFormRate == mCurrentRate) {
                PELogUtils.INSTANCE.d("PlayerView", "主播-无需切换");
                return;
            }
            PELogUtils.INSTANCE.d("PlayerView", "主播-退出-恢复至之前的码率");
            // The 0 is ignored on this path. Only the rate saved in mFormRate is applied.
            changePlayRate(true, 0, false);
        }
    }


}
