package com.ixsatro.appbusinessui.lib.components.player.live;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.components.player.ad.interfaces.LiveAdListener;
import com.ixsatro.appbusinessui.lib.components.player.controller.AIEvent.AIEventComponent;
import com.ixsatro.appbusinessui.lib.components.player.controller.tip.ChangeLine2HintComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.audioMatch.AudioMatchPanelComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.delayMatch.DelayMatchGoalTipsComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.delayMatch.DelayMatchStartPlayingTipsComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.delayMatch.DelayMatchUnstartedComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.line.LiveLineComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.multiDevice.MultiDeviceComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.multiDevice.PlayerLimitComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.rights.LoginBuyComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.trysee.TryWatchComponent;
import com.ixsatro.base.lib.utils.PECommonUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PENetworkUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.business.lib.api.passport.Callback;
import com.ixsatro.business.lib.utils.json.PEGsonUtils;
import com.ixsatro.businessui.lib.PEBusinessUILib;
import com.ixsatro.businessui.lib.components.player.base.BaseBusinessPlayerView;
import com.ixsatro.businessui.lib.components.player.constant.GiftSwitchClickSource;
import com.ixsatro.businessui.lib.components.player.controller.interfaces.IPESportPlayerViewIconListener;
import com.ixsatro.businessui.lib.components.player.entity.PEBitRateInfo;
import com.ixsatro.businessui.lib.components.player.entity.PELineData;
import com.ixsatro.businessui.lib.components.player.entity.PELineInfo;
import com.ixsatro.businessui.lib.components.player.entity.PEPlayerRate;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoRate;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoRateInfo;
import com.ixsatro.businessui.lib.components.player.panel.PlayerStatusComponent;
import com.ixsatro.businessui.lib.components.player.panel.drawer.LiveFloatComponent;
import com.ixsatro.businessui.lib.components.player.panel.line.PlayerLine2SwitcherInterceptor;
import com.ixsatro.businessui.lib.components.player.panel.rights.FreeFloatingLayerComponent;
import com.ixsatro.businessui.lib.utils.PEPlayerRateUtils;
import java.util.ArrayList;
import java.util.List;

public class LivePlayerView extends BaseBusinessPlayerView implements View.OnClickListener, IPESportPlayerViewIconListener, FreeFloatingLayerComponent.FreeFloatingLayerCallback, LiveAdListener, AIEventComponent.OnAIEventListener, PlayerLimitComponent.OnPlayerLimitListener, TryWatchComponent.OnTryWatchListener, LoginBuyComponent.OnLoginBuyListener, PlayerStatusComponent.OnPlayerStatusListener, MultiDeviceComponent.OnMultiDeviceListener, ChangeLine2HintComponent.OnChangeLine2HintListener, PlayerLine2SwitcherInterceptor, AudioMatchPanelComponent.IOnAudioMatchPanelClickListener {
    private Context mContext;
    private SportPlayer video_view;
    private RelativeLayout rl_player_float_base;
    private View player_floating_layer;

    private boolean isPlayControllerShowing = false;
    private PEVideoRate mCurrentRate = null;
    private String mMatch_state = "0";
    private String mQpid = "";
    private String mCurAlbumId = "";
    private String mMatchId = "";
    private int mSport_type;
    private int mPay_type;
    private String mCode_skip_ad;
    private boolean mIsLoadLines = false;
    private AIEventComponent aiEventComponent;
    private DelayMatchStartPlayingTipsComponent mDelayMatchStartPlayingTipsComponent;
    private DelayMatchGoalTipsComponent mDelayMatchGoalTipsComponent;
    private DelayMatchUnstartedComponent mDelayMatchUnstartedComponent;


    private PlayerTipCallback mPlayerTipCallback;

    private LiveFloatComponent playerFloatComponent;
    private LiveLineComponent liveLineComponent;

    private OnPlayerViewStateChangedListener mOnPlyerViewStateChangedListener;
    private View mPlayerFloatView;
    private FrameLayout mFlEncouragementContainerLan;
    private SportPlayerLine2Model.SecurityChecker mSecurityChecker;
    private SportPlayerLine2Model.AdLoader mLine2Adloader;


    public interface OnPlayerViewStateChangedListener {
        void onPlayerRightFloatViewStateChanged(boolean show);
    }

    private void hideDelayMatchStartPlayingTips() {
        if (mDelayMatchStartPlayingTipsComponent != null) {
            mDelayMatchStartPlayingTipsComponent.hide();
        }
    }

    private void hideDelayMatchGoalTips() {
        if (mDelayMatchGoalTipsComponent != null) {
            mDelayMatchGoalTipsComponent.hide();
        }
    }

    private void hideDelayMatchUnstarted() {
        if (mDelayMatchUnstartedComponent != null) {
            mDelayMatchUnstartedComponent.hide();
        }
    }

    public FrameLayout getFlEncouragementContainerLan() {
        return mFlEncouragementContainerLan;
    }

    @Override
    public void tvScreeningClick() {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.tvScreeningClick();
        }
    }

    @Override
    public void shareClick() {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.shareClick();
        }
    }

    @Override
    public void bitRateClick() {
        // During a trial while logged out, the login page opens and the rate panel is not shown;
        // only the login result is logged.
        if (needTrialWath1080P()) return;
        // The play controller is hidden first so it cannot cover the float panel.
        video_view.hidePlayerController();
        // A float panel already open blocks a second one.
        if (isShowPlayerFloat()) {
            return;
        }
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.bitRateClick();
        }
        if (video_view.getVideoRateInfo() != null) {
            addRateAndSwitch(getPlayerRates());
        }
    }

    public List<PEVideoRate> getPlayerRates() {
        PEVideoRateInfo rateInfo = video_view.getVideoRateInfo();
        if (rateInfo != null) {
            List<PEVideoRate> rates = rateInfo.getAllBitRates();
            if (isTrySee()) {
                PELineData lineData = getLineData();
                if (lineData != null) {
                    int bid = PEBusinessUILib.INSTANCE.getHostApi().getPassportApi().isLogin() ? lineData.getLoginTrySeeDefault() : lineData.getUnLoginTrySeeDefault();
                    // A bid of 0 or less means no try-see default is set, so the full list from
                    // the rate info is kept unfiltered.
                    if (bid > 0) {
                        List<PEVideoRate> r = new ArrayList<>();
                        for (PEVideoRate item : rates) {
                            // Only rates at or below the try-see default bid, not HDR and at
                            // exactly 25 fps are offered during a trial; a 50 fps or HDR rate with
                            // a lower bid is still dropped.
                            if (item.getBid() <= bid && !item.isHdr() && item.getFrameRate() == 25) {
                                r.add(item);
                            }
                        }
                        rates = r;
                    }
                }
            }
            // If filtering leaves nothing, the rate now playing is offered alone so the switcher
            // never opens with an empty list; with no current rate the empty or null list is
            // returned as is.
            if (PECommonUtils.INSTANCE.isListEmpty(rates) && mCurrentRate != null) {
                rates = new ArrayList<>();
                rates.add(mCurrentRate);
            }
            return rates;
        }
        // Null means the player has no rate info yet; bitRateClick checks for this before building
        // the switcher.
        return null;
    }

    public PEVideoRateInfo getVideoRateInfo() {
        return video_view.getVideoRateInfo();
    }

    @Override
    public String getReportDr() {
        return PEPlayerRateUtils.getReportDr(video_view.getBitRateInfo());
    }

    public void showNetworkLine2(boolean show) {
        closeLockScreen(false);
        video_view.showNetworkLine2(show);
    }

    public void setLine1Data(PELineData line) {
        video_view.playLine1(line);
    }

    public void playLine1(PELineData data) {
        // The stored rate is cleared so getPlayerRates cannot fall back to a rate from the
        // previous stream.
        mCurrentRate = null;
        showOrHidePlaceHolder(1);
        PELogUtils.INSTANCE.d("PlayerView", "playLine1...");
        showLoading();
        video_view.playLine1(data);
        video_view.setLiving(true);
        refreshPlayerSize();
    }

    private PELineData mLine2Data;

    public void playLine2(PELineData line2Data) {
        // The line 2 data is kept even when the start is refused below, so a later refresh can
        // retry with it.
        mLine2Data = line2Data;
        hidePlayerStatus();
        // When the network check fails, isLine2StartEnable has already shown the status panel or
        // the mobile-data prompt, so this only logs and stops.
        if (!isLine2StartEnable()) {
            PELogUtils.INSTANCE.d("PlayerView", "playLine2 abort by netState");
            return;
        }
        PELogUtils.INSTANCE.d("PlayerView", "playLine2...");
        showOrHidePlaceHolder(1);
        showLoading();
        video_view.playLine2(line2Data, getLine2SecurityChecker(), getLine2Adloader());
        video_view.setLiving(true);
    }

    public boolean isLine2StartEnable() {
        if (PENetworkUtils.INSTANCE.isNetAvailable(mContext)) {
            // On mobile data the host decides, separately for line 1 and line 2, whether playback
            // may start; when it may not, the free-data flow decides, and false stops the start.
            if (PENetworkUtils.INSTANCE.isMobileNetwork(mContext) && !PEBusinessUILib.INSTANCE.getHostApi().getPlayerApi().isPlayOnMobileNetEnable(video_view.isLine1())) {
                PELogUtils.INSTANCE.i("freebus", "setAlbumId");
                if (!processMobileNetFreeBus(false)) {
                    return false;
                }
            }
        } else {
            // With no network the error panel is shown with a retry button and line 2 is not
            // started.
            setPlayerStatus(mContext.getString(R.string.pe_net_error_tip), "刷新重试", true, false);
            return false;
        }
        return true;
    }

    private boolean isShowPlayerFloat() {
        if (rl_player_float_base.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    @Override
    public void changeNetworkLineClick() {
        video_view.hidePlayerController();
        if (isShowPlayerFloat()) {
            return;
        }
    }

    private void initLineComponent() {
        if (liveLineComponent == null) {
            liveLineComponent = new LiveLineComponent(getContext());
            liveLineComponent.setLiveLineListener(new LiveLineComponent.LiveLineListener() {
                @Override
                public void onClose() {
                    closePlayerFloatView(rl_player_float_base);
                }

                @Override
                public void onChangeLine(PELineInfo line) {
                    LivePlayerView.this.onChangeLine(line);
                }

                @Override
                public void onChangeLoadLine(boolean isChange) {
                    // Records whether the line panel is in the middle of loading lines.
                    mIsLoadLines = isChange;
                }
            });
        }
    }

    /**
     * 获取2线安全校验，默认不需要校验
     */
    private SportPlayerLine2Model.SecurityChecker getLine2SecurityChecker() {
        if (mSecurityChecker != null) {
            return mSecurityChecker;
        }
        mSecurityChecker = new SportPlayerLine2Model.SecurityChecker() {
            @Override
            public boolean isNeedLine2Security() {
                return false;
            }

            @Override
            public void checkSecurity(SportPlayerLine2Model.OnSecurityCheckerCallback onSecurityCheckerCallback) {

            }
        };
        return mSecurityChecker;
    }

    /**
     * 获取2线广告
     */
    private SportPlayerLine2Model.AdLoader getLine2Adloader() {
        if (mLine2Adloader != null) {
            return mLine2Adloader;
        }
        // The loader is built once; loadAd does nothing and never calls its callback.
        mLine2Adloader = new SportPlayerLine2Model.AdLoader() {
            @Override
            public void loadAd(SportPlayerLine2Model.AdLoadCallback adLoadCallback) {

            }
        };
        return mLine2Adloader;
    }

    @Override
    public void refresh(int loading_type) {
        if (!video_view.isLine1()) {
            //刷新切二线
            PELogUtils.INSTANCE.d("PlayerView", "refresh line2");
            String line1 = video_view.getLineData();
            PELineData line1Data = PEGsonUtils.getInstance().fromJson(line1, PELineData.class);
            // This compares object references, not contents: the parsed line 1 data is a new
            // object, so unless both sides are null this branch restarts line 2 through playLine2
            // with its network checks.
            if (line1Data != mLine2Data) {
                playLine2(mLine2Data);
            } else {
                // Reached when the parsed data and mLine2Data are both null; the player replays
                // line 2 itself.
                video_view.replayLine2(true);
            }
        } else if (!TextUtils.isEmpty(mCurAlbumId)) {
            setAlbumId(mCurAlbumId, mMatchId, mCode_skip_ad, mSport_type, mPay_type, mMatch_state);
        }

    }


    /**
     * True only when a trial is playing and the user is not logged in; in that case login has
     * already been started.
     */
    private boolean needTrialWath1080P() {
        boolean trySee = isTrySee();
        PELogUtils.INSTANCE.d("PlayerView", "trySee=" + trySee + ", mQpid=" + mQpid + ", vvid=" + video_view.getCurrentVvId());
        if (trySee && !PEBusinessUILib.INSTANCE.getHostApi().getPassportApi().isLogin()) {
            PEBusinessUILib.INSTANCE.getHostApi().getPassportApi().loginWithSuccessCallback(new Callback<String>() {
                @Override
                public void onSuccess(String s) {
                    PELogUtils.INSTANCE.d("PlayerView", "登录回调：" + s);
                }
            });
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only looks for a matching rate and returns in every case; nothing is switched here. The
     * try-see default for the current login state counts only when it is above 0.
     */
    public void changeToTrySeeDefRate() {

        if (!isTrySee()) {
            return;
        }
        PEBitRateInfo bitRateInfo = video_view.getBitRateInfo();
        if (bitRateInfo == null) {
            return;
        }
        List<PEPlayerRate> rates = bitRateInfo.getAllBitRates();
        if (rates == null || rates.isEmpty()) {
            return;
        }

        PELineData lineData = getLineData();
        if (lineData == null) {
            return;
        }
        boolean isLogin = PEBusinessUILib.INSTANCE.getHostApi().getPassportApi().isLogin();
        int bid = 0;
        if (!isLogin) {
            if (lineData.getUnLoginTrySeeDefault() > 0) {
                bid = lineData.getUnLoginTrySeeDefault();
            }
        } else {
            if (lineData.getLoginTrySeeDefault() > 0) {
                bid = lineData.getLoginTrySeeDefault();
            }
        }
        if (bid > 0) {
            for (PEPlayerRate rate : rates) {
                if (rate != null) {
                    // Matches the same filter as getPlayerRates: exact bid, no HDR and 25 fps.
                    if (rate.getBid() == bid && !rate.isSupportHdr() && rate.getFrameRate() == 25) {
                        return;
                    }
                }
            }
            return;
        }

        // With no try-see default, a logged-in user is only checked for a 1080P rate.
        if (isLogin) {
            for (PEPlayerRate rate : rates) {
                if (rate != null) {
                    if (rate.is1080P()) {
                        return;
                    }
                }
            }
        }

    }

    public PEVideoRate getCurrentRate() {
        return mCurrentRate;
    }

    @Override
    public void barrageClick(boolean open) {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.barrageClick(open);
        }
    }

    @Override
    public void barrageSettingClick() {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.barrageSettingClick();
        }
    }

    @Override
    public void barrageSendClick() {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.barrageSendClick();
        }
    }

    @Override
    public void screenChange(boolean fullscreen) {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.screenChange(fullscreen);
        }
        // In portrait the AI event panel always hides; in fullscreen it shows only while the
        // controller is visible.
        if (!fullscreen) {
            hideAIEvent();
        } else if (video_view.getPlayerControllerShowState()) {
            showAIEvent(fullscreen);
        }
        refreshAllNoticeStyle(fullscreen);
    }

    @Override
    public void reportClick() {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.reportClick();
        }
    }

    @Override
    public boolean playClick(boolean isPlay) {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.playClick(isPlay);
        }
        PELogUtils.INSTANCE.i("playClick", "playClick play view " + isPlay);
        // Reports code 9 for play and 8 for pause.
        playReport(isPlay ? 9 : 8);
        // Returns false whatever the callback does.
        return false;
    }

    @Override
    public void playerControllerStateChange(boolean isShowing) {
        PELogUtils.INSTANCE.d("PlayerView", "播控的显示和隐藏=" + isShowing);
        // updateNewOperationShowing runs only when the showing state really changes, not on every
        // repeated callback.
        if (isPlayControllerShowing != isShowing) {
            isPlayControllerShowing = isShowing;
            updateNewOperationShowing();
        }


        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.playerControllerStateChange(isShowing);
        }

        if (isShowing) {
            showAIEvent(false);
            PELogUtils.INSTANCE.i("pb_shangbao", "s1002,s1002");
        } else {
            // The AI event panel stays up while the user is touching it, even after the controller
            // hides.
            if (!aiEventComponent.isEventRCInTouch()) {
                hideAIEvent();
            }
        }
        // The bottom tips move with the controller so it does not cover them.
        setTryWatchLayoutParams(isShowing);
        setDelayWatchTipsLayoutParams(isShowing);
        setEncouragementEntranceLayoutParams(isShowing);

    }

    private void setEncouragementEntranceLayoutParams(boolean isShowing) {
        ViewGroup.LayoutParams layoutParams = mFlEncouragementContainerLan.getLayoutParams();
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams flayoutParams = (FrameLayout.LayoutParams) layoutParams;
            // Raises the entrance to 78dp above the bottom while the controller shows and lowers
            // it to 24dp when it hides; other layout param types are left as they are.
            flayoutParams.bottomMargin = mContext.getResources().getDimensionPixelSize(isShowing ? com.ixsatro.ui.lib.R.dimen.dp78 : com.ixsatro.ui.lib.R.dimen.dp24);
            mFlEncouragementContainerLan.setLayoutParams(flayoutParams);
        }
    }

    @Override
    public void liwu_closeClick(GiftSwitchClickSource source) {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.liwu_closeClick(source);
        }
    }

    @Override
    public void liwuSendClick(boolean isLiwu) {
        if (mPlayerTipCallback != null) {
            // Always passes true whatever isLiwu is.
            mPlayerTipCallback.liwuSendClick(true);
        }
    }

    private void onPlayerRightFloatViewShow() {
        if (mOnPlyerViewStateChangedListener != null) {
            mOnPlyerViewStateChangedListener.onPlayerRightFloatViewStateChanged(true);
        }
    }

    private void onPlayerRightFloatViewHide() {
        if (mOnPlyerViewStateChangedListener != null) {
            mOnPlyerViewStateChangedListener.onPlayerRightFloatViewStateChanged(false);
        }
    }

    @Override
    public boolean closePlayerRightFloatView() {
        // Returns false when no right float view is open, so the caller can handle the close
        // itself.
        if (mPlayerFloatView == null) {
            return false;
        }
        closePlayerFloatView(mPlayerFloatView);
        return true;
    }

    private void openPlayerFloatView(View view) {
        if (view == null) {
            return;
        }
        mPlayerFloatView = view;
        // Slides in from one screen width off to the right to 0 over 500 ms.
        ObjectAnimator oa = ObjectAnimator.ofFloat(view, "translationX", PEScreenUtils.INSTANCE.getScreenWidth(mContext), 0);
        oa.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Made visible only when the animation starts, so it never flashes at its old
                // position first.
                view.setVisibility(View.VISIBLE);
                // A transparent background is set on the floating layer during the slide and
                // removed when it ends.
                player_floating_layer.setBackgroundResource(com.ixsatro.ui.lib.R.color.pe_transparent);
                onPlayerRightFloatViewShow();

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                player_floating_layer.setBackground(null);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        oa.setDuration(500);
        oa.start();
    }

    /**
     * Hides the whole float base and tells the listener; this is also where the float component is
     * told to hide.
     */
    private void closePlayerFloatView() {
        rl_player_float_base.setVisibility(View.GONE);
        onPlayerRightFloatViewHide();
        if (playerFloatComponent != null) {
            playerFloatComponent.hideFloat();
        }
    }

    private void closePlayerFloatView(View view) {
        // Cleared at once so a second close request during the 500 ms slide-out returns false.
        mPlayerFloatView = null;
        ObjectAnimator oa = ObjectAnimator.ofFloat(view, "translationX", 0,
                PEScreenUtils.INSTANCE.getScreenWidth(mContext));
        oa.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The view is hidden and the base closed only after the slide ends, so cancelling
                // the animation leaves the base visible.
                view.setVisibility(View.GONE);
                closePlayerFloatView();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        oa.setDuration(500);
        oa.start();
    }

    @Override
    public void emojiSendClick() {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.emojiSendClick();
        }
    }
}
