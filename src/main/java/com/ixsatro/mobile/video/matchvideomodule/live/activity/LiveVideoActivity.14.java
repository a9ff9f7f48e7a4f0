package com.ixsatro.mobile.video.matchvideomodule.live.activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.flyco.tablayout.SlidingTabProLayout;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.lib.api.router.PERouterIntercept;
import com.ixsatro.business.operation.TYPrecisionOperationManager;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.mobile.common.entity.cms.PayInfoBean;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.dlna.DlnaView;
import com.ixsatro.mobile.video.dlna.OnDlnaRemoteControlListener;
import com.ixsatro.mobile.video.encouragement.EncouragementDialog;
import com.ixsatro.mobile.video.encouragement.component.EncouragementComponent;
import com.ixsatro.mobile.video.exclusive.OnExclusiveItemClickListener;
import com.ixsatro.mobile.video.interactionLiveRoom.InteractionLiveRoomComponent;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IAuthInfoCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRInteractiveCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRTransferLifeStateObserver;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.ILiveVolumeSubject;
import com.ixsatro.mobile.video.interactionLiveRoom.manager.ILRComponentsManager;
import com.ixsatro.mobile.video.interactionLiveRoom.manager.LiveVolumeSubjectImpl;
import com.ixsatro.mobile.video.liveInteraction.listener.IPopupTouchCallback;
import com.ixsatro.mobile.video.liveInteraction.listener.IWebViewBottomSheetDialogCallback;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.IFirstBuyListener;
import com.ixsatro.mobile.video.matchvideomodule.common.view.LuckyBagComponent;
import com.ixsatro.mobile.video.matchvideomodule.live.SameTermMatchManager;
import com.ixsatro.mobile.video.matchvideomodule.live.call.CallNet;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.tools.GiftTasks;
import com.ixsatro.mobile.video.matchvideomodule.live.entryanimation.EntryAnimationController;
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
import com.ixsatro.mobile.video.matchvideomodule.live.utils.GiftCheckUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.view.ILRTransferManagerCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveChatPubPopUpWindow;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveKickUserLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LivePlayerAuthStateLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.MatchLiveAnchorCardView;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.matchvideomodule.simultaneous.components.LiveSimultaneousLayout;
import com.ixsatro.mobile.video.matchvideomodule.utils.PrivacyChatPageManger;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.privacychat.manager.PrivacyChatRouterManger;
import com.ixsatro.mobile.video.sportAd.LiveBannerADView;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.ViewParentSwitcher;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.LiveHeaderInfoView;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.zenvilia.GetM3u8UrlCallback;

import java.lang.ref.WeakReference;
import org.greenrobot.eventbus.EventBus;

public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack, GamesLiveOutsFragment.GotoActionListener, MatchLiveView,
        MarqueeView.RollFinishLinstener, IStudioSwitchCallback, IGiftListener, GiftTasks.OnPlayNextAnimListener, CallNet.OnAddCallListener, IActivityLuckDrawListener,
        PaymentInfoLayout.IOnPaymentInfoClickListener, IChatInteractionListener, TYRecTaskUtils.SecListener, IFirstBuyListener,
        IMatchLiveExpandView, ILiveHeaderInfoListener, MultiItemTypeAdapter.OnItemClickListener, OnExclusiveItemClickListener,
        MatchLiveAnchorListView, IOtherFunctionListener, IOnLanLineItemClickListener, ILiveInteractionClickListener,
        LiveChatPubPopUpWindow.IOnLiveChatPubMenuClickListener, PrivacyChatPageManger.IPrivacyChatPageCallBack,
        DlnaView.OnDlnaListener, OnDlnaRemoteControlListener, IOnClarifyQuestionClickListener, IILRTransferLifeStateObserver, IILRInteractiveCallback,
        IOnItemClickListener, LuckyBagComponent.ILuckyBagListener, IAuthInfoCallback, ILiveHeaderCallback, IAdCallback, ILRTransferManagerCallback,
        IWebViewBottomSheetDialogCallback, GetM3u8UrlCallback, IPopupTouchCallback, ITYDataExtraParamCallback, TYPrecisionOperationCallback,
        AppPayManager.AppPayStateInterface, SameTermMatchManager.SameTermMatchInterface, LiveKickUserLayout.IOnKickUserInfoClickListener,
        IClickDelayedNarratorListener, ITrySeeTipClickListener, EncouragementComponent.IOnEncouragementClickListener, PERouterIntercept {

    private boolean isFromLogin = false;//是否需要登录
    private int isFromLoginScene = -1;
    private boolean isMemberOnly = false;//购买是否按会员优先
    private ImageButton num_img_video;
    private TextView num_text_video;
    private ImageView share_video_img, feed_back_img;
    private ImageView num_img_video_horizontal;
    private TextView num_text_video_horizontal;
    private WeakReference<LiveVideoActivity> liveVideoActivityWeakReference;
    private SlidingTabProLayout mIndicator;
    private ViewPager viewPager;
    private PayInfoBean payInfo;
    private String buyMatchname;
    private int watchCount = 0;
    private RelativeLayout line_rl;
    private FrameLayout bottm_rl;
    private LiveBannerADView bottomLivebannerADView;
    private LiveBannerADView livebannerADView;
    private EntryAnimationController entryAnimationController;
    private FrameLayout flAnchorGuide;
    private FrameLayout fl_match_info;
    private FrameLayout fl_same_term_match_count;
    protected ImageView img_lian_ji;
    private LiveHeaderInfoView liveHeaderInfoView;
    private ILRComponentsManager mILRTransferManager;
    private LiveVolumeSubjectImpl mILiveVolumeSubject;
    private ViewParentSwitcher mInteractionLayoutParentSwitcher;
    private ViewParentSwitcher mNewInteractionLayoutParentSwitcher;
    private ViewParentSwitcher mNotificationDrawerSwitcher;
    private InteractionLiveRoomComponent mInteractionLiveRoomComponent;
    private LivePlayerAuthStateLayout mLivePlayerAuthStateLayout;
    private LiveSimultaneousLayout mLiveSimultaneousLayout;
    private MatchLiveAnchorCardView mMatchLiveAnchorCardView;
    private TYPrecisionOperationManager mOperationManager;
    private PrivacyChatRouterManger mPrivacyChatManger;

    private boolean mNeedRecaculateDistance = false;
    private int showLuckyBagType = -1;//1 竖屏显示吸底红包、宝箱，2 隐藏
    private EncouragementDialog mEncouragementDialog; //我要应援弹窗
    private EncouragementComponent mEncouragementComponent; //我要应援入口
    /**
     * 应援入口父视图切换
     */
    private ViewParentSwitcher mEncouragementEntranceParentSwitcher;

    @Override
    public ILiveVolumeSubject getILiveVolumeSubject() {
        return mILiveVolumeSubject;
    }

    public void gotoLoginAndToBuy() {
        isFromLogin = true;
        loginInner();
    }

    public void loginInner() {
        // The activity is read from a weak reference; if it has been cleared, null is passed to
        // login.
        LoginUtils.login(liveVideoActivityWeakReference.get(), isLargeExpandMode());
    }

    private void gotoPay(boolean isMemberSp, String regiReason, int scene) {
        // Does nothing without pay info, and keeps the login state as it was.
        if (payInfo != null) {
            String s = convertMatchType();
            boolean isLogin = isLogin();
            if (isLogin) {
                // A logged-in user whose match type is not "A" and who has no positive scene opens
                // the ticket purchase page; any other case opens the match purchase page with that
                // scene.
                if (!TextUtils.equals(s, "A") && scene <= 0) {
                    IntentUtils.startOpenBuyTicketActivityN(this.liveVideoActivityWeakReference.get(), false, null, "400", "509", 1);
                } else {
                    IntentUtils.startBuyMatchActivity(this.liveVideoActivityWeakReference.get(), matchId, s, buyMatchname, watchCount + "", "400", "509", scene, 1);
                }
                // The pending login and scene are cleared once payment is started, so a later
                // login does not start the purchase again.
                isFromLogin = false;
                isFromLoginScene = -1;
            } else {
                // When not logged in, the scene is kept so the purchase can continue with the same
                // scene after login.
                isFromLogin = true;
                isFromLoginScene = scene;
                loginInner();
            }
        }
    }

    private void gotoPay(boolean isMemberSp, String regiReason) {
        // -1 means no scene, so a logged-in user with a match type other than "A" goes to the
        // ticket page.
        gotoPay(isMemberSp, regiReason, -1);
    }

    @Override
    public void gotoAction(String regiReason) {
        gotoPay(isMemberOnly, regiReason);
    }

    /**
     * 屏幕旋转时调用
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (entryAnimationController != null) {
            entryAnimationController.dismiss();
        }
        // Any orientation other than portrait, including undefined, counts as landscape here, but
        // the two branches below run only for exactly PORTRAIT or LANDSCAPE.
        isLandscape = newConfig.orientation != Configuration.ORIENTATION_PORTRAIT;
        Logcat.d("LiveVideoActivity", "onConfigurationChanged------------");
        hideDelayTips();
        getGiraffePlayer().onConfigurationChanged(newConfig);
        if (RSScreenUtils.isLargeScreen) {
            if (livebannerADView != null) {
                livebannerADView.setAdLayoutParams(1);
                livebannerADView.setAdImageLayoutParams();
            }
            if (bottomLivebannerADView != null) {
                bottomLivebannerADView.setAdLayoutParams(2);
                bottomLivebannerADView.setAdImageLayoutParams();
            }
        }

        if (getChatFragment() != null) {
            getChatFragment().getLiveCallView().refreshData(true, true);
        }

        showOrHideGiftLayout(getGiraffePlayer().isSwitchGiftAndRed(), GiftCheckUtils.getInstance().isVerticalSwitchGiftAndRed(matchId));
        getNotificationDrawerLayout().refreshDataSetByOldData();
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // A live room that was hidden only for landscape (hideLiveRoomTemp) is brought back
            // when returning to portrait.
            mILRTransferManager.reShowLiveRoomByTempClose();

            // showLuckyBagType 1 shows the bottom red packet and treasure box in portrait; 2 hides
            // them in landscape.
            showLuckyBagType = 1;
            showLuckyBag(showLuckyBagType);

            //竖屏时 根据聊天室是否可见决定底部广告显示
            if (getChatFragment() != null) {
                showBottomLivebannerADView(getChatFragment().isVisible);
            }

            //竖屏隐藏返回按钮
            if (mLivePlayerAuthStateLayout != null) {
                mLivePlayerAuthStateLayout.showBackIcon(false);
            }
            fl_match_info.setVisibility(View.VISIBLE);
            showFullScreenNavigation();
            setPlayerLayoutParams();
            if (!isPlayAd()) {
                getGiraffePlayer().showAdFullScreen(true);
            }
            bottm_rl.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            mIndicator.setVisibility(View.VISIBLE);
            dismissClarityDialog();
            isRateShow = false;
            if (mDanmakuView != null) hideDanmaku();
            hide9105Danmaku();
            if (imSendDanmuDialog != null) {
                imSendDanmuDialog.dismiss();
            }
            img_lian_ji.setVisibility(View.GONE);
            // hideAllMultiModeMenu runs 100 ms later, after the player has handled the rotation.
            Dispatcher.getMainHandler().postDelayed(
                    () -> getGiraffePlayer().hideAllMultiModeMenu(), 100
            );

            dismissEmoticonDialog();

            setLianJiVisible(false);
            getGiraffePlayer().hideGuideGreen();//退出全屏后引导框Gone


            EventBus.getDefault().post(new MessageEvent("gift_switch", 0));
            if (mMatchLiveAnchorCardView != null) {
                mMatchLiveAnchorCardView.onConfigurationChanged(false);
            }
            if (mInteractionLayoutParentSwitcher != null) {
                mInteractionLayoutParentSwitcher.switchParent(0);
            }
            if (mNewInteractionLayoutParentSwitcher != null) {
                mNewInteractionLayoutParentSwitcher.switchParent(0);
            }
            switchNotificationDrawerDirection(true);
            if (getPrivacyChatHomeFragment() != null) {
                getPrivacyChatHomeFragment().onResumeOuter();
            }
            // A mute the user chose is kept when returning to portrait; the interaction live room
            // is then always muted.
            if (mILiveVolumeSubject.isMatchVolumeMuteByUser()) {
                // 视频原本播放就是静音

                getGiraffePlayer().setMute(true);
            }
            // Muted in portrait whatever the user's match volume setting is.
            mInteractionLiveRoomComponent.setMute(true);

            if (liveHeaderInfoView != null) {
                liveHeaderInfoView.uploadHeaderAnchor();
            }

            // 大屏模式下按需重新计算位移缩放
            if (RSScreenUtils.isLargeScreen && mNeedRecaculateDistance) {
                recalculateDistance();
                mNeedRecaculateDistance = false;
            }

            if (mLiveSimultaneousLayout.isShowing()) {
                mLiveSimultaneousLayout.hideLiveSimultaneousLayout();
            }
            Logcat.e("InteractionLiveRoom", "onConfigurationChanged: reShowLiveRoomByTempClose");
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (cashierPubPopUpWindow != null) {
                cashierPubPopUpWindow.dismiss();
            }

            // In landscape the live room is hidden only temporarily so the portrait branch can
            // restore it through reShowLiveRoomByTempClose.
            mILRTransferManager.hideLiveRoomTemp(true, false);
            showLuckyBagType = 2;
            showLuckyBag(showLuckyBagType);
            resetCallAd();
            showBottomLivebannerADView(false);
            if (liveHeaderInfoView != null) {
                liveHeaderInfoView.hideAnchorTip();
            }
            fl_match_info.setVisibility(View.GONE);
            hideFullScreenNavigation();
            setPlayerLayoutParams();
            fl_same_term_match_count.setVisibility(View.GONE);

            tv_img.setVisibility(View.GONE);
            share_video_img.setVisibility(View.GONE);
            feed_back_img.setVisibility(View.GONE);
            bottm_rl.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            mIndicator.setVisibility(View.GONE);
            num_img_video.setVisibility(View.GONE);
            num_text_video.setVisibility(View.GONE);
            num_img_video_horizontal.setVisibility(View.GONE);
            num_text_video_horizontal.setVisibility(View.GONE);
            // Barrage is restarted in landscape only when the barrage switch is on, no ad is
            // playing and play info exists, because it needs playInfo.chartId.
            if (getGiraffePlayer().isSwitchBarrage() && !isPlayAd() && playInfo != null) {
                onStartHandlerDanmu(playInfo.chartId);
                clearFullScreenDanmaku();
                clear9105Danmaku();
                showDanmaku();
                show9105Danmaku();
            }
            // The gift selection dialog is dismissed after 100 ms, after the rotation has settled.
            Dispatcher.getMainHandler().postDelayed(
                    () -> {
                        if (ballSelectGiftDialog != null) {
                            if (ballSelectGiftDialog.isShowing()) {
                                ballSelectGiftDialog.dismiss();
                            }
                        }
                    }, 100
            );
            line_rl.setVisibility(View.GONE);
            dismissSelectTeamDialog();
            dismissOtherFunctionDialog();
            dismissShareDialog();
            dismissShieldConfirmDialog();
            dismissClarityDialog();
            if (getChatFragment() != null) {
                getChatFragment().dismissConfirmSupportTeamDialog();
                getChatFragment().dismissSendDanmuDialog();
            }
            dismissChatInteractionDialog();
            dismissILRChatInteractionDialog();
            flAnchorGuide.setVisibility(View.GONE);

            dismissEmoticonDialog();

            setLianJiVisible(true);
            if (newYearLuckDrawDialog != null && newYearLuckDrawDialog.isShowing()) {
                newYearLuckDrawDialog.dismiss();
            }

            if (mMatchLiveAnchorCardView != null) {
                mMatchLiveAnchorCardView.onConfigurationChanged(true);
            }

            if (mInteractionLayoutParentSwitcher != null) {
                //切换为横屏父视图
                mInteractionLayoutParentSwitcher.switchParent(1);
            }

            if (mNewInteractionLayoutParentSwitcher != null) {
                mNewInteractionLayoutParentSwitcher.switchParent(1);
            }

            //切换通知视图的父视图，调整位置
            switchNotificationDrawerDirection(false);

            // In landscape the player is unmuted only if the user did not mute the match volume,
            // so muting done for portrait is undone.
            if (!mILiveVolumeSubject.isMatchVolumeMuteByUser()) {
                if (getGiraffePlayer().isMute()) {
                    getGiraffePlayer().setMute(false);
                }
            }

            // The back icon is shown in landscape only outside large screen mode; checkReShowBack
            // then checks it again for the current mode.
            if (!isLargeScreenMode()) {
                mLivePlayerAuthStateLayout.showBackIcon(true);
            }
            mLivePlayerAuthStateLayout.checkReShowBack(isLargeScreenMode());

            mOperationManager.clearAllWindowDialog();
        }

        mPrivacyChatManger.onConfigurationChanged(newConfig);

        // The support entrance moves to parent 1 in landscape and parent 0 otherwise, the same
        // numbering the interaction switchers use.
        if (mEncouragementEntranceParentSwitcher != null) {
            getEncouragementEntranceParentSwitcher().switchParent(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0);
        }
        if (mEncouragementComponent != null) {
            getEncouragementComponent().onConfigurationChangedInner(newConfig);
        }
        if (mEncouragementDialog != null && mEncouragementDialog.isShowing()) {
            mEncouragementDialog.dismiss();
        }
        Logcat.i("yzjlog", "NewLiveVideoActivity onConfigurationChanged isLandScreen=" + isLandscape);

        changeHumanWaveHintConfiguration();
        checkEncouragementEntranceShowOrHide();
    }

    public void dismissShareDialog() {
        if (shareDialog != null) {
            // dismissAllowingStateLoss lets the dialog close during a rotation, even after the
            // state has been saved.
            shareDialog.dismissAllowingStateLoss();
        }
    }

    private Dialog mShieldConfirmDialog;

    // Dismissed only while it is showing, so calling this more than once does nothing extra.
    public void dismissShieldConfirmDialog() {
        if (mShieldConfirmDialog != null && mShieldConfirmDialog.isShowing()) {
            mShieldConfirmDialog.dismiss();
        }
    }

    public static boolean isSupportInteractive() {
        // Interactive features are on only when the shared config exists and its display value is
        // exactly "1".
        return SSApplication.sInteractiveConfig != null && TextUtils.equals(SSApplication.sInteractiveConfig.display, "1");
    }

    /**
     * 切换通知视图的父视图及显示状态
     *
     * @param isPortrait 是否竖屏
     */
    private void switchNotificationDrawerDirection(boolean isPortrait) {
        // Returns without moving anything if the switcher, the chat fragment or the drawer is
        // missing, so the drawer stays in its current parent.
        if (mNotificationDrawerSwitcher == null || getChatFragment() == null || getNotificationDrawerLayout() == null) return;
        // Any exception while switching parents is caught and printed, so a failed move leaves the
        // drawer where it is instead of ending the rotation handling.
        try {
            // The drawer is paused before it is moved to the other parent and resumed only after
            // the next layout, so it does not run against the old parent's size while it is being
            // moved.
            getNotificationDrawerLayout().onPause();
            mNotificationDrawerSwitcher.switchParent(isPortrait ? 0 : 1);
            if (isPortrait) {
                getNotificationDrawerLayout().setVisibility(View.VISIBLE);
            } else {
                //横屏页显示
                if (!isPlayAd() && getGiraffePlayer().switchBarrage) {
                    getNotificationDrawerLayout().setVisibility(View.VISIBLE);
                } else {
                    getNotificationDrawerLayout().setVisibility(View.INVISIBLE);
                }

            }
            getNotificationDrawerLayout().requestLayout();
            getNotificationDrawerLayout().invalidate();

            ViewTreeObserver observer = getNotificationDrawerLayout().getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself on the first global layout, so the drawer is
                    // resumed exactly once, after it has been laid out in its new parent; leaving
                    // it registered would call onResume on every later layout pass.
                    getNotificationDrawerLayout().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    getNotificationDrawerLayout().onResume();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
