package com.ixsatro.mobile.video.matchvideomodule.live.activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.lib.api.router.PERouterIntercept;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.dlna.DlnaView;
import com.ixsatro.mobile.video.dlna.OnDlnaRemoteControlListener;
import com.ixsatro.mobile.video.encouragement.component.EncouragementComponent;
import com.ixsatro.mobile.video.exclusive.OnExclusiveItemClickListener;
import com.ixsatro.mobile.video.interactionLiveRoom.InteractionLiveRoomComponent;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IAuthInfoCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRInteractiveCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRTransferLifeStateObserver;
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
import com.ixsatro.mobile.video.matchvideomodule.live.module.LiveVideoRedMessageEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.IMatchLiveExpandView;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLiveAnchorListView;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLivePresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.view.ILRTransferManagerCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveChatPubPopUpWindow;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveDelayedStateLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveKickUserLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.matchvideomodule.utils.PrivacyChatPageManger;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.push.SSNotificaitonManager;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.zenvilia.GetM3u8UrlCallback;

import java.lang.ref.WeakReference;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack, GamesLiveOutsFragment.GotoActionListener, MatchLiveView, MarqueeView.RollFinishLinstener, IStudioSwitchCallback,
        IGiftListener, GiftTasks.OnPlayNextAnimListener, CallNet.OnAddCallListener, IActivityLuckDrawListener,
        PaymentInfoLayout.IOnPaymentInfoClickListener, IChatInteractionListener, TYRecTaskUtils.SecListener, IFirstBuyListener,
        IMatchLiveExpandView, ILiveHeaderInfoListener, MultiItemTypeAdapter.OnItemClickListener, OnExclusiveItemClickListener,
        MatchLiveAnchorListView, IOtherFunctionListener, IOnLanLineItemClickListener, ILiveInteractionClickListener,
        LiveChatPubPopUpWindow.IOnLiveChatPubMenuClickListener, PrivacyChatPageManger.IPrivacyChatPageCallBack, DlnaView.OnDlnaListener, OnDlnaRemoteControlListener,
        IOnClarifyQuestionClickListener, IILRTransferLifeStateObserver, IILRInteractiveCallback, IOnItemClickListener, LuckyBagComponent.ILuckyBagListener,
        IAuthInfoCallback, ILiveHeaderCallback, IAdCallback, ILRTransferManagerCallback, IWebViewBottomSheetDialogCallback, GetM3u8UrlCallback,
        IPopupTouchCallback, ITYDataExtraParamCallback, TYPrecisionOperationCallback, AppPayManager.AppPayStateInterface, SameTermMatchManager.SameTermMatchInterface,
        LiveKickUserLayout.IOnKickUserInfoClickListener, IClickDelayedNarratorListener, ITrySeeTipClickListener, EncouragementComponent.IOnEncouragementClickListener, PERouterIntercept {

    private WeakReference<LiveVideoActivity> liveVideoActivityWeakReference;
    /**
     * Heartbeat interval in milliseconds: 2 * 60 * 1000 = 120000, so 2 minutes. The same value is
     * sent with each report as the reported span.
     */
    private static int LIVE_REPORT_TIME = 2 * 60 *1000;
    private int liveAdTime = -1;
    private int defaultLiveAdTime;
    private int adCurrentPosition;
    private String currentFormat = null;
    private TextView num_text_video;
    private TextView num_text_video_horizontal;
    private ImageView num_img_video_horizontal;
    private boolean isFromLogin = false;
    private boolean isUseAdLogin=false;
    private int isFromLoginScene = -1;
    public boolean  isVideoNum = false;
    private boolean isFree = false;
    private ImageButton num_img_video;
    private boolean isShowDelayLayout = false;
    private LiveDelayedStateLayout mLiveDelayedStateLayout;
    private boolean mIsActivityPaused=false;
    public boolean isTrySeeFinish = false;

    private boolean isVisitorTrySee = false;
    private boolean isLottery = false;
    private LinearLayout coupons_ll;
    private int comparePlayAdTime = 0;
    public boolean isOnlyLogin = false;
    private Runnable mPrecisionOperationLoginTask;
    private String playerId;
    private boolean fromBuySuc;
    private boolean keepExpertOnNextNamiRefresh;
    private InteractionLiveRoomComponent mInteractionLiveRoomComponent;
    private String mNewFormatNameTemForPay;
    private MatchLivePresenter matchLivePresenter;
    private WeakReference<MatchLivePresenter> matchLivePresenterWeakReference;
    private LiveVideoRedMessageEntity messageEntity;


    /**
     * Holds the activity only weakly, so delayed messages still queued after the screen closes do
     * not keep it in memory. Every case must go through the reference fetched below and stop if it
     * has been collected.
     */
    private static class MyHandler extends Handler {

        WeakReference<LiveVideoActivity> weakReference;

        public MyHandler(LiveVideoActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LiveVideoActivity liveVideoActivity = weakReference.get();
            if (liveVideoActivity == null) {
                return;
            }
            switch (msg.what) {
                // 请求试看
                case 0:
                    liveVideoActivity.requestTryHeart();
                    // After the try-see period has finished, the studio panel is toggled only in
                    // portrait. Position and danmu updates run in both orientations.
                    if (liveVideoActivity.isTrySeeFinish) {
                        if(!liveVideoActivity.isLandscape){
                            Logcat.e("展开演播室面板","TRY_SEE_HEART");
                            liveVideoActivity.showOrHideNarratorView();
                        }
                        liveVideoActivity.delayedNarratorUpdatePosition();
                        liveVideoActivity.showOrHideCustomizeDanmuView(true);
                    }
                    break;
                case 1:
                    liveVideoActivity.setDetailData(liveVideoActivity.retData);
                    break;
                case 2:
                    // While the delayed-state layout is shown, the live heartbeat is skipped for
                    // this tick and nothing reschedules it from here.
                    if (liveVideoActivity.mLiveDelayedStateLayout != null && liveVideoActivity.isShowDelayLayout)
                        return;
                    // The live heartbeat is only requested for non-free content that has started
                    // and only for a logged-in user.
                    if (!liveVideoActivity.isFree && liveVideoActivity.isLiveStarted() && LoginUtils.isLogin())
                        liveVideoActivity.matchLivePresenter.requestLiveHeart(liveVideoActivity, liveVideoActivity.matchId);
                    break;
                case 3:
                    liveVideoActivity.checkCanPlayAd();
                    Logcat.e("广告广告","LIVE_AD");
                    liveVideoActivity.showTimer();
                    // Keeps comparePlayAdTime from running above liveAdTime. For example, with
                    // comparePlayAdTime 30 and liveAdTime 20, it is reset to 20 and mPlayTime goes
                    // up by one. A value of 0 means no comparison has been taken yet, so it is
                    // seeded from liveAdTime without counting a play.
                    if (liveVideoActivity.comparePlayAdTime > liveVideoActivity.liveAdTime) {
                        liveVideoActivity.comparePlayAdTime = liveVideoActivity.liveAdTime;
                        liveVideoActivity.mPlayTime ++ ;
                    }else if(liveVideoActivity.comparePlayAdTime == 0){
                        liveVideoActivity.comparePlayAdTime = liveVideoActivity.liveAdTime;
                    }
                    Logcat.e("广告广告","liveAdTime="+liveVideoActivity.liveAdTime+",defaultLiveAdTime="+liveVideoActivity.defaultLiveAdTime+",adCurrentPosition="+liveVideoActivity.adCurrentPosition+",playTime="+liveVideoActivity.mPlayTime+",ccc="+liveVideoActivity.comparePlayAdTime);
                    liveVideoActivity.showCashierDialog(0);

                    break;
                case 5:
                    // Ad playback is suppressed while the delayed-state layout is shown, and also
                    // when checkCanPlayAd refuses.
                    if(liveVideoActivity.mLiveDelayedStateLayout != null && liveVideoActivity.isShowDelayLayout)
                        return;
                    if(!liveVideoActivity.checkCanPlayAd())return;
                    // Message 3 is queued before the ad URL starts, so the countdown and the
                    // cashier dialog begin alongside playback.
                    liveVideoActivity.handler.sendEmptyMessage(3);
                    liveVideoActivity.playAdUrl();
                    // If the activity is already paused when the ad starts, the player is paused
                    // at once so the ad does not play in the background.
                    if(liveVideoActivity.mIsActivityPaused)
                        liveVideoActivity.getGiraffePlayer().onActivityPause(true);
                    break;
                case 6:
                    // msg.obj must be an Integer here. Any other type fails the cast, and null
                    // fails on unboxing.
                    liveVideoActivity.requestAnchorList((int) msg.obj);
                    break;
                case 200:
                    liveVideoActivity.getDLNAPos();
                    break;
                case 4:
                    Logcat.e("直播间1002心跳上报", "111111111111111");
                    UploadUtil.getInstance().liveHeartData(liveVideoActivity.matchId, liveVideoActivity.getReportQiPuId(), liveVideoActivity.isShimVideo(), liveVideoActivity.playerId,liveVideoActivity.videoUrl, LIVE_REPORT_TIME, liveVideoActivity.isTrySee, isMini(liveVideoActivity), liveVideoActivity.currentFormat);
                    // Schedules the next heartbeat, so once started this repeats every
                    // LIVE_REPORT_TIME until message 4 is removed from the handler.
                    liveVideoActivity.handler.sendEmptyMessageDelayed(4, LIVE_REPORT_TIME);

                    break;
                case 3000:

                    // The landscape count views are always hidden. The portrait text is shown only
                    // in portrait and only when its image button is already visible.
                    liveVideoActivity.num_text_video_horizontal.setVisibility(View.GONE);
                    liveVideoActivity.num_img_video_horizontal.setVisibility(View.GONE);

                    if (liveVideoActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        if (liveVideoActivity.num_img_video.getVisibility() == View.VISIBLE) {
                            liveVideoActivity.num_text_video.setVisibility(View.VISIBLE);
                        }
                    }
                    // Marks the video as started for both the activity and the player.
                    liveVideoActivity.isVideoNum = true;
                    liveVideoActivity.getGiraffePlayer().setIsVideoStart(true);
                    break;
                case 7:
                    if (liveVideoActivity.getLiveInteractionLayout() != null) {
                        // The hide call is guarded so that a failure while hiding does not escape
                        // from the handler. The chat list margin is still reset afterwards.
                        try {
                            liveVideoActivity.getLiveInteractionLayout().hide();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (liveVideoActivity.getChatFragment() != null) {
                            // Margin 0 gives the chat list back the space the interaction layout
                            // took.
                            liveVideoActivity.getChatFragment().setMessageListMarginBottom(0);
                        }

                    }
                    break;
                case 4097:
                    if (liveVideoActivity.getNewLiveInteractionLayout() != null) {
                        try {
                            // Same handling as message 7, but for the new interaction layout,
                            // which has its own message code so each can be cancelled on its own.
                            liveVideoActivity.getNewLiveInteractionLayout().hide();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (liveVideoActivity.getChatFragment() != null) {
                            liveVideoActivity.getChatFragment().setMessageListMarginBottom(0);
                        }

                    }
                    break;
                case 10:
                    liveVideoActivity.restartAudio();
                    break;
            }
        }

        private boolean isMini(LiveVideoActivity liveVideoActivity) {
            return liveVideoActivity.isMIniPlay();
        }

    }

    private final MyHandler handler = new MyHandler(this);

    public int mPlayTime = 0;


    /**
     * Handles both login and payment broadcasts. Any action other than "login_success" takes the
     * else branch, and every such action marks fromBuySuc.
     */
    class PayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent is ignored before any state changes.
            if (intent == null) return;
            // The pending ad countdown is cancelled first, so the cashier dialog from message 3
            // cannot reappear while the state is refreshed.
            handler.removeMessages(3);
            dismissEmoticonDialog();
            // A half-screen shop dialog is left open. Other web dialogs are dismissed.
            if (mWebViewBottomSheetDialog != null && !mWebViewBottomSheetDialog.isHalfShop()) {
                dismissWebDialog();
            }
            dismissClarityDialog();
            if ("login_success".equals(intent.getAction())) {
                // If this activity is on top, the login is treated as one made for the ad.
                // Otherwise only the cashier popup is closed.
                if (BaseActivity.getTopActivity() instanceof LiveVideoActivity){
                    isUseAdLogin = true;//是否是广告登录用的
                }else if (cashierPubPopUpWindow != null){
                    Logcat.e("广告广告","login_success =关闭");
                    cashierPubPopUpWindow.dismiss();
                }
                loginReLoadLiveGiftData();
                // A visitor try-see login, or a login from the "liveouts" source, does not count
                // as a login from this page.
                if(!isVisitorTrySee && !"liveouts".equals(intent.getStringExtra("fromSoure"))) {
                    isFromLogin = true;
                }
                if("LIVE_IM".equals(intent.getStringExtra("fromSoure"))){
                    isOnlyLogin = true;
                }
                // Try-see visitor state is cleared after it has been checked, so it affects only
                // this one login.
                isVisitorTrySee = false;
                // A lottery that was waiting for login is retried once with the saved message. The
                // flag is cleared even when the message or presenter is gone.
                if(isLottery){
                    if (messageEntity != null && matchLivePresenterWeakReference.get() != null) {
                        matchLivePresenterWeakReference.get().getRedPackageData(matchId, messageEntity.getActivityId(), messageEntity.getK(), messageEntity.getTimestamp());
                    }
                    isLottery = false;
                }

                if (getLiveInteractionLayout() != null && getLiveInteractionLayout().isShow()) {
                    // Cards are filtered again for the logged-in user. If any remain, they are
                    // shown and a hide is scheduled after the display time, e.g. 5 s gives 5000
                    // ms. If none remain, any pending hide is dropped and the layout is hidden
                    // immediately.
                    List filterInteractionCardInfos = filterInteractionCard(getLiveInteractionLayout().getInteractionCardInfos(), true);
                    if (!CommonUtils.isListEmpty(filterInteractionCardInfos)) {
                        getLiveInteractionLayout().resetFilterData(filterInteractionCardInfos, getGiraffePlayer().isLiveBoxShow() && !isPortrait());
                        handler.sendEmptyMessageDelayed(7, getLiveInteractionLayout().getActivityDisplayTime() * 1000);
                    } else {
                        handler.removeMessages(7);
                        handler.sendEmptyMessage(7);
                    }
                }

                if (getNewLiveInteractionLayout() != null && getNewLiveInteractionLayout().isShow()) {
                    // Same refiltering as above, but for the new interaction layout and its
                    // message 4097.
                    List filterInteractionCardInfos = filterInteractionCard(getNewLiveInteractionLayout().getInteractionCardInfos(), true);
                    if (!CommonUtils.isListEmpty(filterInteractionCardInfos)) {
                        getNewLiveInteractionLayout().resetFilterData(filterInteractionCardInfos, getGiraffePlayer().isLiveBoxShow() && !isPortrait());
                        handler.sendEmptyMessageDelayed(4097, getNewLiveInteractionLayout().getActivityDisplayTime() * 1000);
                    } else {
                        handler.removeMessages(4097);
                        handler.sendEmptyMessage(4097);
                    }
                }
                matchLivePresenter.getMatchLiveExpandPresenter().getGiftADData(matchId, "0");
                matchLivePresenter.getMatchLiveExpandPresenter().getLiveAllADData(matchId, "0");
                if (mInteractionLiveRoomComponent != null && mInteractionLiveRoomComponent.getmGiftPresenter() != null) {
                    mInteractionLiveRoomComponent.getmGiftPresenter().loadAiDou();
                }
                if (getChatFragment() != null) {
                    getChatFragment().setEditCommentText();
                }
                EventBus.getDefault().post(new MessageEvent("update_all_group_list", 0));
                if (getPrivacyChatHomeFragment() != null) {
                    String currentGroup = getPrivacyChatHomeFragment().getGroupId();
                    if (!TextUtils.isEmpty(currentGroup)) {
                        getPrivacyChatHomeFragment().joinGroupLogic(currentGroup);
                    }
                }
                // The deferred task runs once and is then cleared, so a later login does not
                // repeat it.
                if (mPrecisionOperationLoginTask != null) {
                    mPrecisionOperationLoginTask.run();
                    mPrecisionOperationLoginTask = null;
                }
            } else {
                if ("has_pay_success_action".equals(intent.getAction())) {
                    if (cashierPubPopUpWindow != null) {
                        Logcat.e("广告广告","has_pay_success_action =关闭");
                        cashierPubPopUpWindow.dismiss();
                    }
                    // The format name held back until payment is applied now, and the placeholder
                    // is cleared so a later payment cannot reuse it.
                    mNewFormatName = mNewFormatNameTemForPay;
                    mNewFormatNameTemForPay = null;
                    isFromLogin = false;
                    isFromLoginScene = -1;
                    coupons_ll.setVisibility(View.GONE);
                    //支付成功关闭 试看 面板
                    getGiraffePlayer().trySee(false);
                    SSNotificaitonManager.handleNotification(liveVideoActivityWeakReference.get());
                }
                fromBuySuc = true;
            }
            resetTrySeeWayLayout();
            if (matchLivePresenterWeakReference.get() != null) {
                // The flag is set only for login and just before the detail is fetched again, so
                // that refresh keeps the expert content.
                if ("login_success".equals(intent.getAction())) {
                    keepExpertOnNextNamiRefresh = true;
                }
                // The match detail is fetched again after both login and payment, using the
                // current user id and the selected room.
                matchLivePresenterWeakReference.get().getMatchDetail(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID),
                        matchId, selectRoom);
            }
            getProjectionScreenData();
        }
    }
}
