package com.ixsatro.mobile.video.matchvideomodule.live.activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.lib.api.router.PERouterIntercept;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.match.LivingOperatingInfo;
import com.ixsatro.mobile.common.entity.match.MatchRoomInfo;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.dlna.DlnaView;
import com.ixsatro.mobile.video.dlna.OnDlnaRemoteControlListener;
import com.ixsatro.mobile.video.encouragement.component.EncouragementComponent;
import com.ixsatro.mobile.video.exclusive.OnExclusiveItemClickListener;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IAuthInfoCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRInteractiveCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRTransferLifeStateObserver;
import com.ixsatro.mobile.video.liveInteraction.listener.IPopupTouchCallback;
import com.ixsatro.mobile.video.liveInteraction.listener.IWebViewBottomSheetDialogCallback;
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
import com.ixsatro.mobile.video.matchvideomodule.live.view.ILRTransferManagerCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveChatPubPopUpWindow;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveKickUserLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.matchvideomodule.utils.PrivacyChatPageManger;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.share.ShareDialog;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.umeng.analytics.MobclickAgent;
import com.zenvilia.GetM3u8UrlCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack, GamesLiveOutsFragment.GotoActionListener,
        MatchLiveView, MarqueeView.RollFinishLinstener, IStudioSwitchCallback, IGiftListener,
        GiftTasks.OnPlayNextAnimListener, CallNet.OnAddCallListener, IActivityLuckDrawListener,
        PaymentInfoLayout.IOnPaymentInfoClickListener, IChatInteractionListener,
        TYRecTaskUtils.SecListener, IFirstBuyListener, IMatchLiveExpandView,
        ILiveHeaderInfoListener, MultiItemTypeAdapter.OnItemClickListener,
        OnExclusiveItemClickListener, MatchLiveAnchorListView, IOtherFunctionListener,
        IOnLanLineItemClickListener, ILiveInteractionClickListener,
        LiveChatPubPopUpWindow.IOnLiveChatPubMenuClickListener, PrivacyChatPageManger.IPrivacyChatPageCallBack,
        DlnaView.OnDlnaListener, OnDlnaRemoteControlListener, IOnClarifyQuestionClickListener, IILRTransferLifeStateObserver,
        IILRInteractiveCallback, IOnItemClickListener, LuckyBagComponent.ILuckyBagListener,
        IAuthInfoCallback, ILiveHeaderCallback, IAdCallback, ILRTransferManagerCallback, IWebViewBottomSheetDialogCallback, GetM3u8UrlCallback,
        IPopupTouchCallback, ITYDataExtraParamCallback, TYPrecisionOperationCallback, AppPayManager.AppPayStateInterface,
        SameTermMatchManager.SameTermMatchInterface, LiveKickUserLayout.IOnKickUserInfoClickListener,
        IClickDelayedNarratorListener, ITrySeeTipClickListener, EncouragementComponent.IOnEncouragementClickListener, PERouterIntercept {

    private RelativeLayout guide_room_rl;

    private RelativeLayout line_rl;
    private RelativeLayout horizontal_line;
    private RelativeLayout vertical_line;
    boolean hasMoreLine = false;
    private ShareEntity shareEntity;
    private LivingOperatingInfo livingOperatingInfo;
    private TextView coupons_exchange_tv;
    private FrameLayout fl_same_term_match_count;
    private ImageView iv_same_term_tip;
    /** 延迟球进球提示 */
    private TextView tv_delayed_goal_tip;
    private ImageView iv_jump_living;
    private ImageButton num_img_video;
    private ImageView refresh_img;
    private ImageView feed_back_img;
    private LinearLayout nostart_login_rl;

    protected ImageView img_lian_ji;

    public boolean isTrySeeFinish = false;//是否试看结束

    private ImageView narrator_status_button;
    private boolean isMemberOnly = false;

    private String currentRoom;

    // Calls below pass the activity through this reference. They assume it has been set before any
    // click arrives, since get() is not checked for null.
    private WeakReference<LiveVideoActivity> liveVideoActivityWeakReference;

    // Hides the delayed-goal tip when it runs. The delayed-goal tap handler removes this callback
    // from the same view, so the tip is not hidden a second time after it was already dismissed.
    Runnable delayed2601TxtRunnable = new Runnable() {
        @Override
        public void run() {
            if (tv_delayed_goal_tip != null) {
                tv_delayed_goal_tip.setVisibility(View.GONE);
            }
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // Both line-guide orientations clear the same preference flag, so dismissing
                // either one stops the guide for both.
                case R.id.guide_horizontal_line_img:
                    horizontal_line.setVisibility(View.GONE);
                    SSPreference.getInstance().putBoolean(SSPreference.PrefID.FRIST_MORE_LINE_LIVE, false);
                    break;
                case R.id.guide_vertical_line_img:
                    vertical_line.setVisibility(View.GONE);
                    SSPreference.getInstance().putBoolean(SSPreference.PrefID.FRIST_MORE_LINE_LIVE, false);
                    break;
                case R.id.refresh_img:
                    refreshLive();
                    break;
                case R.id.share_img_video:
                    // The dialog gets a fresh copy rather than shareEntity, so the per-click
                    // overrides below (content id, type label, URL with room, stat type) never
                    // change the stored entity.
                    ShareEntity shareEntityTemp = new ShareEntity();
                    // With no share data yet, the tap does nothing. The empty copy made above is
                    // dropped.
                    if (shareEntity == null) {
                        break;
                    }
                    shareEntityTemp.setContent_id(shareEntity.getContent_id());
                    shareEntityTemp.setShare_title(shareEntity.getShare_title());
                    shareEntityTemp.setShare_icon(shareEntity.getShare_icon());
                    shareEntityTemp.setShare_desc(shareEntity.getShare_desc());
                    shareEntityTemp.setShare_type(shareEntity.getShare_type());
                    shareEntityTemp.setShare_type_sc(shareEntity.getShare_type_sc());
                    shareEntityTemp.setShare_new_url(shareEntity.getShare_new_url());
                    shareEntityTemp.setIsWeibo(shareEntity.getIsWeibo());
                    shareEntityTemp.setIsCopyLink(shareEntity.getIsCopyLink());
                    shareEntityTemp.setIsQQFriend(shareEntity.getIsQQFriend());
                    shareEntityTemp.setIsWeixinCircle(shareEntity.getIsWeixinCircle());
                    shareEntityTemp.setIsWeixinFriend(shareEntity.getIsWeixinFriend());
                    shareEntityTemp.setShare_stat_type(0);

                    MobclickAgent.onEvent(liveVideoActivityWeakReference.get(), "V400_50001");

                    // Any share type other than "2" is replaced with the video share type. Type
                    // "2" is passed through as it is.
                    if (!"2".equals(shareEntityTemp.getShare_type())) {
                        shareEntityTemp.setShare_type("share_type_video");
                    }
                    // The content id copied above is replaced with the match id.
                    shareEntityTemp.setContent_id(matchId);
                    shareEntityTemp.setShare_type_sc("直播");
                    // The share URL is reset here and then always set again just below from the
                    // stored entity's URL.
                    shareEntityTemp.setShare_url("");

                    // The share URL gets the current room as a query parameter, joined with "&"
                    // when the base URL already has a "?" and with "?" otherwise, so "a?x=1"
                    // becomes "a?x=1&matchRoom=r" and "a" becomes "a?matchRoom=r". If shareEntity
                    // has no share URL, the contains call fails before the dialog opens.
                    if (shareEntity.getShare_url().contains("?")) {
                        shareEntityTemp.setShare_url(shareEntity.getShare_url() + "&matchRoom="+ currentRoom);
                    } else {
                        shareEntityTemp.setShare_url(shareEntity.getShare_url() + "?matchRoom="+ currentRoom);
                    }

                    shareDialog = ShareDialog.showDialog(liveVideoActivityWeakReference.get(), shareEntityTemp);
                    break;
                case R.id.try_see_finish_login_rl:
                    uploadVideoButtonClick("5354");
                    gotoLogin();
                    break;

                case R.id.narrator_status_button:
                    // Clearing the auto-hide callbacks after a manual toggle stops a pending timer
                    // from hiding the narrator view again right away.
                    showOrHideNarratorView();
                    clearNarratorAutoHideCallbacks();
                    break;

                case R.id.finish_buy_tv:
                    uploadVideoButtonClick("5354");
                    // The same button leads to payment after a trial ends and to login otherwise.
                    // isMemberOnly picks the pay path.
                    if (isTrySeeFinish) {
                        gotoPay(isMemberOnly, "normal", 1);
                    } else {
                        gotoLogin();
                    }
                    break;
                case R.id.img_lian_ji:
                    onLianJiClick();
                    break;

                case R.id.coupons_exchange_tv:
                    UploadUtil.getInstance().uploadLiveChangeCoupon(matchId);
                    couponsExchange();
                    break;
                case R.id.finish_img:
                    hideInputMethod(view);
                    onBackPressed();
                    break;
                // Dismissing the room guide clears its first-open flag, so it is not shown again.
                // It then goes on to the multi-line guide when more than one line exists.
                case R.id.room_guide_img:
                    guide_room_rl.setVisibility(View.GONE);
                    SSPreference.getInstance().putBoolean(SSPreference.PrefID.FRIST_OPEN_LIVE, false);
                    if (hasMoreLine) {
                        showGuideMoreLine();
                    }
                    break;
                case R.id.nostart_login_rl:
                    uploadButtonClick("514", "514", "1");
                    gotoLogin();
                    break;
                case R.id.feed_back_img:
                    jumpFeedBack();
                    break;
                // Hides the line panel and keeps isLineShow in step with it. Code elsewhere that
                // reads the flag would be wrong if only the view were hidden.
                case R.id.line_rl:
                    line_rl.setVisibility(View.GONE);
                    isLineShow = false;
                    break;
                case R.id.select_rl:
                    dismissClarityDialog();
                    isRateShow = false;
                    break;
                case R.id.fl_same_term_match_count:
                    clickSameTermMatchEntry();
                    break;
                case R.id.iv_same_term_tip:
                    iv_same_term_tip.setVisibility(View.GONE);
                    break;
                case R.id.iv_jump_living:
                case R.id.tv_delayed_goal_tip:
                    //延迟球跳转
                    if (retData != null && !CommonUtils.isListEmpty(retData.matchDelayRoomInfosV2)) {
                        MatchRoomInfo matchRoomInfo = retData.matchDelayRoomInfosV2.get(0);
                        if (matchRoomInfo != null) {
                            String buttonJumpUri = matchRoomInfo.buttonJumpUri;
                            if (!TextUtils.isEmpty(buttonJumpUri)) {
                                RSRouter.shared().jumpToWithUri(LiveVideoActivity.this, buttonJumpUri);
                            }
                        }
                        //隐藏布局
                        if(tv_delayed_goal_tip != null){
                            tv_delayed_goal_tip.setVisibility(View.GONE);
                            tv_delayed_goal_tip.removeCallbacks(delayed2601TxtRunnable);
                        }
                    }
                    // The event string is built with mQiPuId and matchId even when either is null,
                    // in which case the text "null" ends up in the parameters.
                    String params = "&page=pt_sportsliveroom_" + mQiPuId +"&rseat=delay_tip&act=3030&block=S1001&cont="+matchId;
                    RSDataPost.shared().addEvent(params);
                    break;
                case R.id.join_chatball_img:
                    // This case uses return, not break. Any early exit skips the rest of onClick,
                    // which is the same effect here because this is the last step.
                    if (retData == null || livingOperatingInfo == null || livingOperatingInfo.interactionAdConfig_2 == null) {
                        return;
                    }
                    // With type "interaction" the tap opens the chat room, or login when signed
                    // out. Any other type is treated as an ad and opens the jump URI from
                    // liveUrlEntity's config, not from livingOperatingInfo.
                    if ("interaction".equals(livingOperatingInfo.interactionAdConfig_2.type)) {
                        UploadUtil.getInstance().uploadLiveRoomData(matchId, "living", "small");
                        if (isLogin()) {
                            IntentUtils.startEnterImRoomActivity(liveVideoActivityWeakReference.get(), matchId);
                        } else {
                            gotoLogin();
                        }

                    } else {//跳转广告
                        // Each link in the ad config chain is checked for null before the URI is
                        // read. The click is tracked only when the full chain is present.
                        if (liveUrlEntity != null && liveUrlEntity.getInteractionAdConfig_2() != null
                                && liveUrlEntity.getInteractionAdConfig_2().jump != null
                                && liveUrlEntity.getInteractionAdConfig_2().jump.jumpInfo != null) {
                            UploadUtil.getInstance().createTrackId("400", "558");
                            UploadUtil.getInstance().uploadClickAdData(liveUrlEntity.getInteractionAdConfig_2().id);
                            String ixsatroAndroidUri = liveUrlEntity.getInteractionAdConfig_2().jump.jumpInfo.getIxsatroAndroidUri();
                            RSRouter.shared().jumpToWithUri(LiveVideoActivity.this, ixsatroAndroidUri);
                        }
                    }
                    break;
                case R.id.tv_img:
                    String str = "&page=400&block=castplay&rseat=1&act=3030&cont="+ matchId +"&sscr=" + (isLandscape ? "1" : "0");
                    RSDataPost.shared().addEvent(str);
                    // The cast event is posted before this check, so it is counted even when
                    // casting is refused because the live has ended.
                    if(getLiveVideoHasEnd()) {
                        Logcat.d("LiveVideoActivity", "<----直播--handleDlna---getLiveVideoHasEnd--->");
                        return;
                    }

                    clickTvImg = true;
                    handleDlna();
                    break;
                case R.id.num_img_video:
                    UploadUtil.getInstance().uploadPortraitBMScreenButtonClickOrShow("3030", "", matchId);
                    // Same-match switching is offered only while the player is playing. Any
                    // exception from the switch is swallowed, so a failed tap does nothing
                    // visible.
                    if (getGiraffePlayer().isPlaying()) {
                        try {
                            getGiraffePlayer().performClickSameMatch();
                        } catch (Exception e) {
                        }
                    } else {
                        ToastUtil.showShortToast("请先播放本场比赛~");
                    }

                    break;
            }
        }
    };

    public boolean isOnlyLogin = false;
    boolean isFromHandleDlna = false;

    Map<String, String> clarityTitleMap = new HashMap<>();

    private boolean oldHasEquity = false;

    private Map<String, Integer> roomCanSeeFormatMap = new HashMap<>();

    // One handler for this activity, used for the human wave countdown.
    private final MyHandler handler = new MyHandler(this);

    private HashMap<String, String> fudaiReport = new HashMap<String, String>();


    private boolean hasShowAdGift = false;

    public int mPlayTime = 0;
    boolean changeDelayedNarratorRoom = false;

    // Runs only while the live has not started. It makes a new player id and reloads the live. If
    // the nami start dialog takes the continuation, the reload is left to that dialog and does not
    // run here.
    private Runnable randomRunnable = new Runnable() {

        @Override
        public void run() {
            if (!isLiveStarted()) {
                Runnable continueRuntimeRunnable = new Runnable() {
                    @Override
                    public void run() {
                        genericPlayerId();
                        refreshLive();
                    }
                };
                if (tryInterceptNamiMatchStartDialog(continueRuntimeRunnable)) {
                    return;
                }
                continueRuntimeRunnable.run();
            }
        }
    };


    boolean isClickLuckyDraw = false;

    boolean sameTeamGoalMute = false;

    int counts = 0;

    //start human wave
    private boolean mIsJoinHumanWave = false;
    private long mCurTotalCount = 0;
    private long mStepCount = 0;
    private List<String> mHumanWavePersonList = new ArrayList<>();
    private boolean isHumanWaveOnStop = false;
    // Ticks once a second. It counts mCountDownTime down to no lower than 0 and updates the hint.
    // It posts itself again while time remains and calls doCountDownFinish once it reaches 0. A
    // start value of 0 or less finishes on the first run.
    private final Runnable updateHumanWaveHintRunnable = new Runnable() {
        @Override
        public void run() {
            Logcat.i("yzjlog", "NewLiveVideoActivity updateRunnable run========= mCountDownTime=" + mCountDownTime);
            if (mCountDownTime > 0) {
                mCountDownTime--;
            }
            setHumanWaveCountTime();
            if (mCountDownTime > 0) {
                // Always true, since handler is final and set when the object is built.
                if (handler != null) {
                    handler.postDelayed(this, 1000);
                }
            } else {
                doCountDownFinish();
            }
        }
    };
    private int mCountDownTime;
    // Shows the wave notice danmaku and posts its show event, but only if canShowHumanWave still
    // holds when the runnable fires, since conditions can change after it was scheduled.
    private final Runnable startHumanWaveNoticeDanmuRunnable = new Runnable() {
        @Override
        public void run() {
            boolean canShowHumanWave = canShowHumanWave();
            Logcat.i("yzjlog", "NewLiveVideoActivity startHumanWaveNoticeDanmuRunnable run canShowHumanWave=" + canShowHumanWave);
            if (!canShowHumanWave) {
                return;
            }
            String str = "&page=400&rseat=&act=2011&block=waveshow&cont=" + matchId;
            RSDataPost.shared().addEvent(str);
            showHumanWaveDanmuNotice();
        }
    };
    // Checks canShowHumanWave again at run time, for the same reason as the notice runnable.
    private final Runnable startHumanWaveDanmuRunnable = new Runnable() {
        @Override
        public void run() {
            boolean canShowHumanWave = canShowHumanWave();
            Logcat.i("yzjlog", "NewLiveVideoActivity startHumanWaveDanmuRunnable run canShowHumanWave=" + canShowHumanWave);
            if (!canShowHumanWave) {
                return;
            }
            showHumanWaveDanmu();
        }
    };
    //end human wave

}
