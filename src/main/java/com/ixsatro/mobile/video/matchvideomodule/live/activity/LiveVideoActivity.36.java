package com.ixsatro.mobile.video.matchvideomodule.live.activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.lib.api.router.PERouterIntercept;
import com.ixsatro.business.operation.TYPrecisionOperationManager;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.NewChatroomCfgDTO;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.dlna.DlnaView;
import com.ixsatro.mobile.video.dlna.OnDlnaRemoteControlListener;
import com.ixsatro.mobile.video.encouragement.component.EncouragementComponent;
import com.ixsatro.mobile.video.exclusive.OnExclusiveItemClickListener;
import com.ixsatro.mobile.video.interactionLiveRoom.InteractionLiveRoomComponent;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IAuthInfoCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRInteractiveCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRTransferLifeStateObserver;
import com.ixsatro.mobile.video.interactionLiveRoom.manager.ILRComponentsManager;
import com.ixsatro.mobile.video.liveInteraction.listener.IPopupTouchCallback;
import com.ixsatro.mobile.video.liveInteraction.listener.IWebViewBottomSheetDialogCallback;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.IFirstBuyListener;
import com.ixsatro.mobile.video.matchvideomodule.common.view.LuckyBagComponent;
import com.ixsatro.mobile.video.matchvideomodule.live.SameTermMatchManager;
import com.ixsatro.mobile.video.matchvideomodule.live.call.CallNet;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.tools.GiftTasks;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IActivityLuckDrawListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IAdCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IChatInteractionListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IClickDelayedNarratorListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IGiftListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.ILiveHeaderCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.ILiveHeaderInfoListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.ILiveInteractionClickListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IOnClarifyQuestionClickListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IOnLanLineItemClickListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IOtherFunctionListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IStudioSwitchCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.ITrySeeTipClickListener;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.IMatchLiveExpandView;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLiveAnchorListView;
import com.ixsatro.mobile.video.matchvideomodule.live.utils.CashierUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.utils.TrySeeUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.view.CashierPubPopUpWindow;
import com.ixsatro.mobile.video.matchvideomodule.live.view.ILRTransferManagerCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveChatPubPopUpWindow;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveKickUserLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LivePlayerAuthStateLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.matchvideomodule.utils.PrivacyChatPageManger;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.ExamineUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.zenvilia.GetM3u8UrlCallback;

import java.lang.ref.WeakReference;

public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack, GamesLiveOutsFragment.GotoActionListener, MatchLiveView, MarqueeView.RollFinishLinstener, IStudioSwitchCallback
        , IGiftListener, GiftTasks.OnPlayNextAnimListener, CallNet.OnAddCallListener, IActivityLuckDrawListener, PaymentInfoLayout.IOnPaymentInfoClickListener, IChatInteractionListener
        , TYRecTaskUtils.SecListener, IFirstBuyListener, IMatchLiveExpandView, ILiveHeaderInfoListener, MultiItemTypeAdapter.OnItemClickListener, OnExclusiveItemClickListener, MatchLiveAnchorListView, IOtherFunctionListener
        ,IOnLanLineItemClickListener, ILiveInteractionClickListener, LiveChatPubPopUpWindow.IOnLiveChatPubMenuClickListener, PrivacyChatPageManger.IPrivacyChatPageCallBack, DlnaView.OnDlnaListener
        , OnDlnaRemoteControlListener, IOnClarifyQuestionClickListener, IILRTransferLifeStateObserver, IILRInteractiveCallback
        , IOnItemClickListener, LuckyBagComponent.ILuckyBagListener, IAuthInfoCallback, ILiveHeaderCallback, IAdCallback, ILRTransferManagerCallback, IWebViewBottomSheetDialogCallback
        , GetM3u8UrlCallback, IPopupTouchCallback, ITYDataExtraParamCallback, TYPrecisionOperationCallback, AppPayManager.AppPayStateInterface, SameTermMatchManager.SameTermMatchInterface, LiveKickUserLayout.IOnKickUserInfoClickListener
        , IClickDelayedNarratorListener, ITrySeeTipClickListener, EncouragementComponent.IOnEncouragementClickListener, PERouterIntercept {

    private int adCurrentPosition;
    private int defaultLiveAdTime;
    private ILRComponentsManager mILRTransferManager;
    private InteractionLiveRoomComponent mInteractionLiveRoomComponent;
    private LiveKickUserLayout mLiveKickUserLayout;
    private LivePlayerAuthStateLayout mLivePlayerAuthStateLayout;
    private TYPrecisionOperationManager mOperationManager;
    private boolean isCashierPopTouch = false;
    private final MyHandler handler = new MyHandler(this);


    public int mPlayTime = 0;

    public boolean autoOrientationInterceptor() {
        boolean isTrySeeWayTwo = false;
        // The trial method is looked up only in trial mode. Value "2" alone blocks rotation.
        if(isTrySee){
            isTrySeeWayTwo = "2".equals(TrySeeUtils.getInstance().getTrySeeWay(retData, selectRoom));
        }
        // Returns true when any listed overlay, dialog, casting state or full-screen room is
        // active. mLivePlayerAuthStateLayout and mLiveKickUserLayout are used without null checks,
        // so they must be set before this is called.
        return ((mWebViewBottomSheetDialog != null && mWebViewBottomSheetDialog.isAdded()) || (cashierPubPopUpWindow != null && cashierPubPopUpWindow.isShowing())
                || (mOperationManager != null && mOperationManager.isPrecisionOperationDialogShowing()) || isDlna() || mLivePlayerAuthStateLayout.isPaymentInfoShowing()
                || mLiveKickUserLayout.getVisibility() == View.VISIBLE || (getGiraffePlayer().isLanMenuLanControllerShow() && getGiraffePlayer().getCurrentLanType() == 261)
                || isILRFullScreen() || isTrySeeWayTwo
                || (mSameTermGoalsBottomSheetDialog != null && mSameTermGoalsBottomSheetDialog.getDialog() != null && mSameTermGoalsBottomSheetDialog.getDialog().isShowing()) || isDlnaDeviceDialogShowing()
                || isShowDelayTime() || (shareDialog != null && shareDialog.isAdded() && shareDialog.isPreviewMode()));
    }

    @Override
    public void jumpToWithUriWithIntercept(String uri) {
        doWithInteractionRouter(uri);
    }

    public NewChatroomCfgDTO.ChatroomInfoItemDTO chatroomInfoItemDTO;

    private boolean isMIniPlay() {
        return mILRTransferManager != null && mILRTransferManager.getILRState() == 1;
    }

    //发送playerView距离屏幕底部的距离
    private int mPlayerDistanceToScreenBottom;
    private boolean hasShowWebViewDialog = false;


    /**
     * jumpType 0 means the ad countdown trigger and 1 means the trial task trigger. Any exception
     * inside is caught and printed, so a failure never reaches the caller.
     */
    private void showCashierDialog(int jumpType) {//0:广告倒计时时显示  1：试看任务的时候显示
        try {
            if (ExamineUtils.isAuditing()) { // 审核状态
                return;
            }
            if (isLandscape) return;
            if (hasShowWebViewDialog) return;

            // When the popup is triggered by an ad, it is skipped if the video can already be
            // watched.
            if (jumpType == 0 && getVideoCanSeeStatus()) return;
            if (getLiveInteractionLayout() != null && getLiveInteractionLayout().isShow()) return;

            if (getNewLiveInteractionLayout() != null && getNewLiveInteractionLayout().isShow())
                return;
            // Nothing happens without a configured popup and a non-empty uri.
            if (SSApplication.popupWindowBean != null) {
                if (!TextUtils.isEmpty(SSApplication.popupWindowBean.uri)) {
                    String delaySecond = "";
                    String staySecond = "";
                    if (jumpType == 0) {//广告
                        delaySecond = SSApplication.popupWindowBean.adSecond;
                        staySecond = SSApplication.popupWindowBean.staySecond;
                    } else {
                        delaySecond = SSApplication.popupWindowBean.trySeeSecond;
                        staySecond = SSApplication.popupWindowBean.staySecond;
                    }
                    Logcat.e("广告广告", "delaySecond=" + delaySecond + ",staySecond=" + staySecond);
                    // A blank or "0" stay time means the popup stays up, so the timed hide below
                    // is ignored.
                    int isAlwaysShow = TextUtils.isEmpty(staySecond) || "0".equals(staySecond) ? 1 : 0; //是否一直显示
                    // Without a delay for this trigger nothing is shown or hidden.
                    if (TextUtils.isEmpty(delaySecond)) return;
                    // canShow is keyed by matchId. showCashierWindow records each display through
                    // putCashierData, so this result depends on earlier displays for the same
                    // match.
                    boolean doubleCode = CashierUtils.getInstance().canShow(matchId);
                    // A delay of "0" opens the popup straight away, whatever the play time.
                    if ("0".equals(delaySecond) && doubleCode) {
                        String uri = SSApplication.popupWindowBean.uri;
                        if (!StringUtils.isEmpty(uri)) {
                            jumpToCashier(uri, mPlayerDistanceToScreenBottom, null);
                        }
                    } else if (("" + mPlayTime).equals(delaySecond) && doubleCode) {
                        String uri = SSApplication.popupWindowBean.uri;
                        if (!StringUtils.isEmpty(uri)) {
                            jumpToCashier(uri, mPlayerDistanceToScreenBottom, null);
                        }
                    }
                    boolean handleHide = false;
                    try {
                        // handleHide is true only in the one second when mPlayTime equals delay
                        // plus stay. For example, delay "5" and stay "10" hide the popup at
                        // mPlayTime 15. A blank or non-numeric value makes the parse fail, so
                        // handleHide stays false.
                        handleHide = (Integer.parseInt(staySecond) + Integer.parseInt(delaySecond)) == mPlayTime;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    hideCashierDialog(jumpType, isAlwaysShow == 0 && handleHide);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void jumpToCashier(String uriStr, int playerDistanceToScreenBottom, String realColor) {
        // Input dialogs and player menus are closed first so they do not sit over the cashier
        // page.
        if (mInteractionLiveRoomComponent != null) mInteractionLiveRoomComponent.hideInputDialog();
        hideInputDialog();
        getGiraffePlayer().hideAllMultiModeMenu();
        if (!StringUtils.isEmpty(uriStr)) {
            Bundle bundle = new Bundle();
            bundle.putString("url", uriStr);
            // With no colour given, the studio subject colour is used. An empty string is used
            // when there is no chatroom info.
            if (StringUtils.isEmpty(realColor)) realColor = chatroomInfoItemDTO == null ? "" : chatroomInfoItemDTO.getStudioSubjectColor();
            bundle.putString("theme_color", realColor);
            bundle.putString("from_page", "1");
            showCashierWindow(bundle, playerDistanceToScreenBottom);
        }
    }

    public void showCashierWindow(Bundle bundle, int playerDistanceToScreenBottom) {
        try {
            // Each call builds a new window and replaces the field, so later hide calls only reach
            // the latest one.
            cashierPubPopUpWindow = new CashierPubPopUpWindow(this, bundle, playerDistanceToScreenBottom, this);
            cashierPubPopUpWindow.setIJumpToFilterH5Callback(this);
            cashierPubPopUpWindow.setIPopupTouchCallback(this);
            // The popup is anchored to the decor view of the first dialog found showing, so it
            // appears over that dialog and not behind it. If no listed dialog is showing,
            // view_line is used.
            if (selectTeamDialog != null && selectTeamDialog.isShowing()) {
                cashierPubPopUpWindow.show(selectTeamDialog.getWindow().getDecorView());
            } else if (ballSelectGiftDialog != null && ballSelectGiftDialog.isShowing()) {
                cashierPubPopUpWindow.show(ballSelectGiftDialog.getWindow().getDecorView());
            } else if (anchorGiftSelectDialog != null && anchorGiftSelectDialog.isShowing()) {
                cashierPubPopUpWindow.show(anchorGiftSelectDialog.getWindow().getDecorView());
            } else if (otherFunctionDialog != null && otherFunctionDialog.isShowing()) {
                cashierPubPopUpWindow.show(otherFunctionDialog.getWindow().getDecorView());
            } else if (mEmoticonDialog != null && mEmoticonDialog.isShowing()) {
                cashierPubPopUpWindow.show(mEmoticonDialog.getWindow().getDecorView());
            } else if (chatInteractionDialog != null && chatInteractionDialog.isShowing()) {
                cashierPubPopUpWindow.show(chatInteractionDialog.getWindow().getDecorView());
            } else if (mILRChatInteractionDialog != null && mILRChatInteractionDialog.isShowing()) {
                cashierPubPopUpWindow.show(mILRChatInteractionDialog.getWindow().getDecorView());
            } else if (getClarityDialog() != null && getClarityDialog().getDialog() != null && getClarityDialog().getDialog().isShowing()) {
                cashierPubPopUpWindow.show(getClarityDialog().getDialog().getWindow().getDecorView());
            } else {
                cashierPubPopUpWindow.show(view_line);
            }
        } catch (Exception e) {
            // If anchoring to a dialog throws, the popup is shown on view_line instead.
            e.printStackTrace();
            cashierPubPopUpWindow.show(view_line);
        }
        // The display is recorded for this match after either show path.
        CashierUtils.getInstance().putCashierData(matchId);
    }

    private void hideCashierDialog(int from, boolean needHide) {
        // A popup the user has touched is never dismissed automatically by these timers.
        if (isCashierPopTouch) return;
        if (from == 0) {//广告
            // In the ad case the popup closes when the countdown has run out, the ad is no longer
            // playing, or the stay time has passed.
            if (liveAdTime <= 0 || (!isPlayAd() || needHide)) {
                if (cashierPubPopUpWindow != null) {
                    Logcat.e("广告广告", "hideCashierDialog 11111=关闭");
                    cashierPubPopUpWindow.dismiss();
                }
            }
        } else {
            // In the trial case the popup closes when trial viewing has ended or the stay time has
            // passed.
            if (!isTrySee || needHide) {
                if (cashierPubPopUpWindow != null) {
                    Logcat.e("广告广告", "hideCashierDialog 22222=关闭");
                    cashierPubPopUpWindow.dismiss();
                }
            }
        }
    }

    private int liveAdTime = -1;
    private boolean isAdOnResume;

    private void showTimer() {//显示广告倒计时以及处理弹出窗
        // The player position is in milliseconds and is turned into whole seconds of ad already
        // played.
        liveAdTime = (int) (getGiraffePlayer().getCurrentPosition() / 1000);
        Logcat.d("LiveVideoActivity", "adTime11111111--------" + liveAdTime);
        // After a resume the player may report 0, so the position saved before the pause is used.
        // For example, defaultLiveAdTime 15 and adCurrentPosition 6000 leave 9 seconds.
        if (liveAdTime <= 0 && isAdOnResume) {
            liveAdTime = defaultLiveAdTime - adCurrentPosition / 1000;
        } else {
            // Seconds left are the full ad time minus the seconds played. Position 4000 with
            // defaultLiveAdTime 15 leaves 11. The resume flag is cleared so later ticks use the
            // live position.
            liveAdTime = (defaultLiveAdTime - liveAdTime);
            isAdOnResume = false;
        }
        Logcat.d("LiveVideoActivity", "adTime22222222--------" + liveAdTime);
        // A negative remainder is shown as 0 and never as a negative countdown.
        if (liveAdTime >= 0) {
            getGiraffePlayer().setAdTime("" + liveAdTime);
        } else {
            getGiraffePlayer().setAdTime("" + 0);
        }
        // The handler ticks once a second while ad time remains and an ad is playing. Otherwise
        // the ad-triggered cashier popup is offered for dismissal.
        if (liveAdTime > 0 && isPlayAd()) {
            sendTimerMsg();
        } else {
            hideCashierDialog(0, false);
        }
    }

    private void sendTimerMsg() {
        // Message 3 drives the next showTimer tick one second later.
        handler.sendEmptyMessageDelayed(3, 1000);
    }


    @Override
    public void onLoginChanged(final String msg) {
        // The callback may arrive off the main thread, and the dialog must be built on the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                kickLiveLogin(msg);
            }
        });
    }

    public void kickLiveLogin(String msg) {

        // Local user info is cleared and logout runs before the finishing check, so the session
        // ends even when no dialog can be shown.
        SSPreference.getInstance().deleteUserInfo();
        LoginUtils.logout();
        if (this.isFinishing())
            return;
        // Both buttons finish the activity, so after this kick the page always closes once a
        // choice is made.
        DialogUtil.confirm_tick(liveVideoActivityWeakReference.get(), "温馨提示", msg, "去登录", new Runnable() {
            @Override
            public void run() {
                LoginUtils.login(liveVideoActivityWeakReference.get());
                LiveVideoActivity.this.finish();
            }
        }, getString(com.ixsatro.mobile.video.R.string.cancel), new Runnable() {
            @Override
            public void run() {
                LiveVideoActivity.this.finish();
            }
        });
    }

    /**
     * Reason 1 logs out only when the user confirms, and the page stays open. Cancel just reports
     * the click. Any other reason logs out at once through the other overload.
     */
    public void kickLiveLogin(int reason, String msg) {

        if (reason == 1) {
            if (this.isFinishing())
                return;
            // The kick dialog display is reported before it is shown.
            uploadKickUserShow("2");
            DialogUtil.confirm_tick(liveVideoActivityWeakReference.get(), "温馨提示", msg, "确认", new Runnable() {
                @Override
                public void run() {
                    SSPreference.getInstance().deleteUserInfo();
                    LoginUtils.logout();
                    LoginUtils.login(liveVideoActivityWeakReference.get());

                    uploadKickUserButtonClick("", "device_limit", "4");
                    // Only the confirm path resets the kicked-user state.
                    resetKickUserLoginOut();
                }
            }, getString(com.ixsatro.mobile.video.R.string.cancel), new Runnable() {
                @Override
                public void run() {
                    uploadKickUserButtonClick("", "device_limit", "3");
                }
            });
        } else {
            kickLiveLogin(msg);
        }
    }

    /**
     * The dialog calls go through this reference, and it must be set before kickLiveLogin runs.
     */
    private WeakReference<LiveVideoActivity> liveVideoActivityWeakReference;

}
