package com.ixsatro.mobile.video.matchvideomodule.live.activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.lib.api.router.PERouterIntercept;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.adapter.LiveTabFragmentAdapter;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.dlna.DlnaView;
import com.ixsatro.mobile.video.dlna.OnDlnaRemoteControlListener;
import com.ixsatro.mobile.video.encouragement.component.EncouragementComponent;
import com.ixsatro.mobile.video.encouragement.component.EncouragementEntranceComponent;
import com.ixsatro.mobile.video.exclusive.OnExclusiveItemClickListener;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IAuthInfoCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRInteractiveCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRTransferLifeStateObserver;
import com.ixsatro.mobile.video.liveInteraction.listener.IPopupTouchCallback;
import com.ixsatro.mobile.video.liveInteraction.listener.IWebViewBottomSheetDialogCallback;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.IFirstBuyListener;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.video.matchvideomodule.common.view.LuckyBagComponent;
import com.ixsatro.mobile.video.matchvideomodule.entity.MatchGoalEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.SameTermMatchManager;
import com.ixsatro.mobile.video.matchvideomodule.live.call.CallNet;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.downloadutils.NewDownLoadGiftManager;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftUseStatusEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.SendGiftReceiverEntity;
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
import com.ixsatro.mobile.video.matchvideomodule.live.module.NamiLiveRoomEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.SameTimeGamesMessageEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.ScoreDrawStateEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.SelectNamiStreamerBean;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.IMatchLiveExpandView;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLiveAnchorListView;
import com.ixsatro.mobile.video.matchvideomodule.live.utils.LuckDrawOpenMemberUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.utils.TrySeeUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.view.ILRTransferManagerCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveChatPubPopUpWindow;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveKickUserLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LivePlayerAuthStateLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.wave.WaveCardDowunAnimator;
import com.ixsatro.mobile.video.matchvideomodule.utils.PrivacyChatPageManger;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.sportAd.TemplateADData;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.LiveNarratorView;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.zenvilia.GetM3u8UrlCallback;
import java.util.ArrayList;
import java.util.List;

/**
 * Live match room screen. It acts as the callback target for many components, so most of the state
 * below is shared across those callbacks and is touched from the main thread through the handlers.
 */
public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack, GamesLiveOutsFragment.GotoActionListener, MatchLiveView, MarqueeView.RollFinishLinstener, IStudioSwitchCallback, IGiftListener, GiftTasks.OnPlayNextAnimListener, CallNet.OnAddCallListener, IActivityLuckDrawListener, PaymentInfoLayout.IOnPaymentInfoClickListener, IChatInteractionListener, TYRecTaskUtils.SecListener, IFirstBuyListener, IMatchLiveExpandView, ILiveHeaderInfoListener, MultiItemTypeAdapter.OnItemClickListener, OnExclusiveItemClickListener, MatchLiveAnchorListView, IOtherFunctionListener, IOnLanLineItemClickListener, ILiveInteractionClickListener, LiveChatPubPopUpWindow.IOnLiveChatPubMenuClickListener, PrivacyChatPageManger.IPrivacyChatPageCallBack, DlnaView.OnDlnaListener, OnDlnaRemoteControlListener, IOnClarifyQuestionClickListener, IILRTransferLifeStateObserver, IILRInteractiveCallback, IOnItemClickListener, LuckyBagComponent.ILuckyBagListener, IAuthInfoCallback, ILiveHeaderCallback, IAdCallback, ILRTransferManagerCallback, IWebViewBottomSheetDialogCallback, GetM3u8UrlCallback, IPopupTouchCallback, ITYDataExtraParamCallback, TYPrecisionOperationCallback, AppPayManager.AppPayStateInterface, SameTermMatchManager.SameTermMatchInterface, LiveKickUserLayout.IOnKickUserInfoClickListener, IClickDelayedNarratorListener, ITrySeeTipClickListener, EncouragementComponent.IOnEncouragementClickListener, PERouterIntercept {
    private TextView buy_tv;
    private int click_trysee_type;
    private EncouragementComponent mEncouragementComponent;
    private String mJumpUrlAfterBackground;
    private LivePlayerAuthStateLayout mLivePlayerAuthStateLayout;
    private LiveNarratorView narratorView;
    /**
     * Final, so every posted task and its later removal go through this same handler instance.
     */
    private final MyHandler handler = new MyHandler(this);
    private ImageView refresh_img;
    public MatchGoalEntity.ResDataDTO resDataDTO;
    private String rid;
    private RelativeLayout rl_bottom_ad;
    private String roomId;
    private ImageView roome_guide_img;
    private SameTermMatchManager sameTermMatchManager;
    private SameTimeGamesMessageEntity sameTimeMessage;
    private ScoreDrawStateEntity scoreDrawStateEntity;
    private String selectLanguage;
    private String selectLine;
    private NamiLiveRoomEntity.NamiStreamer selectedExpertStreamer;
    private ShareEntity shareEntity;
    private ImageView share_video_img;
    private String source_page;
    private boolean stayExpertWithoutReplayOnNextNamiRefresh;
    private String subtitle;
    private TextView subtitle_tv;
    private TemplateADData templateADData;
    private TextView time_tv;
    private TextView title_tv;
    private long trySeeEndTime;
    int trySeeHeartCount;
    private String trySeeMatch;
    private long trySeeStartTime;
    private String trySeeType;
    private FrameLayout try_see_rl;
    private String trysee;
    private TextView tv_delayed_goal_tip;
    private TextView tv_delayed_info;
    private TextView tv_same_term_match_count;
    private TextView txt_login;
    private TextView txt_open_vip;
    private long userTrySeeEndTime;
    private RelativeLayout vertical_line;
    private ImageView vertical_line_img;
    private ViewPager viewPager;
    private View view_mantle;
    private MyVolumeReceiver volumeReceiver;
    private WaveCardDowunAnimator waveCardDowunAnimator;
    private int LIVE_HEART = 300000;
    private LiveTabFragmentAdapter pagerAdapter = null;
    private int liveAdTime = -1;
    private String adUrl = null;
    private int adIndex = 0;
    private String trySeeUrl = null;
    private String currentVideoUrl = null;
    private String currentFormat = null;
    private String selectFormat = null;
    private boolean isFirstSelectFormat = true;
    boolean hasMoreLine = false;
    boolean isStartHeart = true;
    boolean isLive = false;
    private boolean hasDelayRoom = false;
    private long trySeeStartPlayTime = -1L;
    /**
     * Starts empty rather than null, so reads need no null check before lines are loaded.
     */
    private List<String> lineList = new ArrayList<>();
    private List<LiveUrlEntity.LiveRoomLine> mLiveRoomLines = new ArrayList<>();
    private boolean isFromLogin = false;
    private boolean isUseAdLogin = false;
    private int isFromLoginScene = -1;
    private boolean isRefresh = false;
    private int watchCount = 0;
    private long timeOffset = 0L;
    private boolean isNarratorShow = true;
    private List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> clarityTP = new ArrayList<>();
    private boolean isPlayStart = false;
    private boolean hasSameTimeGames = false;
    /**
     * Starts as an empty string rather than null.
     */
    private String gamesCount = "";
    public boolean hasLimitGift = false;
    public boolean isVideoNum = false;
    public boolean isVideoStart = false;
    private boolean firstIn = true;
    private boolean isFirstRequstEnterRoomAPI = true;
    SendGiftReceiverEntity sendGiftReceiverEntity = null;
    private List<GIftUseStatusEntity> gIftUseStatusEntityList = new ArrayList<>();
    private List<MessageEvent> messageEventList = new ArrayList<>();
    boolean isRefreshImg = false;
    LuckDrawOpenMemberUtils luckDrawOpenMemberUtils = new LuckDrawOpenMemberUtils();
    public int goalsNum = 0;
    public boolean hasNewGoal = false;
    private boolean hasChangeTrySeeTwo = false;
    private boolean trySeeToastShow = false;
    private String mSkip = "";
    private String mSkipText = "";
    /**
     * Status strings start as "0", not null, so string comparisons on them do not need a null
     * check.
     */
    private String trySeeStatus = "0";
    private boolean isMemberOnly = false;
    private boolean isFree = false;
    private boolean isbuy = false;
    private String state = "0";
    private String newState = "0";
    private String statusV2 = "0";
    private boolean isShowDelayLayout = false;
    public int mDelayedLiveTime = -100;
    private boolean mIsActivityPaused = false;
    private int audioTimeout = 0;
    private boolean isAudioBuffering = false;
    public boolean isTrySeeFinish = false;
    private boolean isTrySeeNoLogin = false;
    private boolean isUnSelectFormatNoLogin = true;
    private boolean isVisitorTrySee = false;
    private boolean hasSwitchLive = false;
    private boolean hasReStartErrorMatch = false;
    private long diffTime = -1L;
    private boolean isLottery = false;
    boolean hashShowGiftDialog = false;
    boolean wantShowAnim = true;
    private boolean isF = true;
    private List<Integer> giftSorts = new ArrayList<>();
    private boolean loadGiftSort = false;
    public boolean isGiftSortEmpty = false;
    public boolean isGiftDataEmpty = false;
    private boolean availableNumsSuccess = true;
    private boolean lcDrawHasEnd = false;
    private boolean audioVolumeStatus = true;
    private boolean luckyBagTimeEnd = false;
    private long luckyBagTime = -1L;
    private int showLuckyBagType = -1;
    private int callAdDuration = -1;
    public boolean isCallViewShow = false;
    public int showCallAdTime = -1;
    private boolean isMsgReply = false;
    private boolean isJq = false;
    private boolean isLanClick = false;
    public boolean mIsFoldDeviceExpand = false;
    private boolean mNeedRecaculateDistance = false;
    private int anchorGuide = -1;
    private String mILRModeFormat = "";
    private String anchorPutStatus = "";
    private boolean isPlayTrySee = false;
    private boolean delayedCountdownEnds = false;
    private boolean hasShowWebViewDialog = false;
    private boolean isExpertStudioSelected = false;
    private boolean expertIsLiving = false;
    private boolean expertCountdownAutoSwitchDone = false;
    private boolean hasTriedAutoSwitchExpertOnEnter = false;
    private boolean suppressHideNarratorOnExpertEnter = false;
    private boolean hasScheduledAutoHideNarrator = false;
    /**
     * Final. It is one shared instance whose contents change, rather than being replaced.
     */
    private final SelectNamiStreamerBean selectNamiStreamerBean = new SelectNamiStreamerBean();
    /**
     * The next two values are stored together at one sync point. hasNamiServerClockSync says
     * whether they hold a real pair, because 0 is also their initial value.
     */
    private long namiElapsedRealtimeAtSync = 0L;
    private long namiServerTimeAtSync = 0L;
    private boolean hasNamiServerClockSync = false;
    private boolean namiAuthSuccess = false;
    private boolean isFirstCheckDelayed = true;
    private long oldClickPlayerTime = 0L;
    private int comparePlayAdTime = 0;
    private boolean isCashierPopTouch = false;
    private boolean isHasSameTimeMatch = false;
    private boolean firstEnterRoomToDlna = false;
    public boolean isDelayLiving = false;
    private boolean canAdShow = true;
    public String delayStatusInfo = "";
    private NewDownLoadGiftManager downloadUtil = new NewDownLoadGiftManager();
    private Runnable mBackGroundIMJumpTask = new Runnable() {
        @Override
        public void run() {
            // The pending URL is used once and then cleared. A later run of the same task passes
            // null instead of repeating the jump.
            jumpToFilterH5Inner(mJumpUrlAfterBackground);
            mJumpUrlAfterBackground = null;
        }
    };
    private final EncouragementEntranceComponent.IEncouragementEntranceCallback mEncouragementEntranceCallback = new EncouragementEntranceComponent.IEncouragementEntranceCallback() {
        @Override
        public void onEncouragementEntranceClicked(LiveMessageEntity msgExBean) {
            if (LoginUtils.isLogin()) {
                // The event is reported only for logged-in users, before the dialog opens.
                // Logged-out users go to login and no event is sent.
                RSDataPost.shared().addEvent("&page=400&block=support&rseat=&act=3030&cont=" + matchId + getExtraReportParams());
                changeOrientationToPortrait();
                // The orientation is changed first, and the dialog is shown 200 ms later so it is
                // laid out after the rotation rather than during it.
                handler.postDelayed(() -> {
                    showEncouragementDialog(msgExBean);
                }, 200);
            } else {
                // Uses the application context so the login call does not hold this activity.
                LoginUtils.login(getApplicationContext());
            }
        }

        @Override
        public void onEncouragementPanelNeedShow(LiveMessageEntity msgBean) {
            showEncouragementDialog(msgBean);
        }

        @Override
        public void onEncouragementCountDownFinished() {
            // The timer is shared through getTimerWithHandler(). When the component is gone or the
            // activity is not in front, all its listeners are dropped and it is paused, so nothing
            // keeps ticking for a hidden screen.
            if (null == mEncouragementComponent || !isFront) {
                getTimerWithHandler().removeAllListeners();
                getTimerWithHandler().pause();
            }
        }
    };
    private Runnable mTrySeeTipsTask = new Runnable() {
        @Override
        public void run() {
            // This task runs after a delay, so it bails out once the activity is finishing or the
            // button view is not bound.
            if (isFinishing() || buy_tv == null) {
                return;
            }
            if (isTrySee) {
                // Maps the clicked try-see type to the style code passed to TrySeeUtils: 1 gives
                // 6, 2 gives 4 and 3 gives 2. Any other type leaves the button text and icon
                // unchanged. Nothing changes unless isTrySee is set.
                if (click_trysee_type == 1) {
                    TrySeeUtils.getInstance().trySeeBuyOrLoginStr(LiveVideoActivity.this, buy_tv, 6, LiveVideoActivity.this);
                    setBuyTvIcon(true);
                } else if (click_trysee_type == 2) {
                    TrySeeUtils.getInstance().trySeeBuyOrLoginStr(LiveVideoActivity.this, buy_tv, 4, LiveVideoActivity.this);
                    setBuyTvIcon(true);
                } else if (click_trysee_type == 3) {
                    TrySeeUtils.getInstance().trySeeBuyOrLoginStr(LiveVideoActivity.this, buy_tv, 2, LiveVideoActivity.this);
                    setBuyTvIcon(true);
                }
            }
        }
    };
    private Runnable mTransToLanDelayTask = () -> {
        // Toggles rather than sets full screen, so running this twice returns to the previous
        // mode.
        getGiraffePlayer().toggleFullScreen();
        // The back icon is shown only while the auth state layout is visible over the player.
        if (mLivePlayerAuthStateLayout.getVisibility() == View.VISIBLE) {
            mLivePlayerAuthStateLayout.showBackIcon(true);
        }
    };
    /**
     * Bound to the main looper so the hide tasks posted here always touch views on the UI thread,
     * whatever thread posts them.
     */
    private final Handler mNarratorAutoHideHandler = new Handler(Looper.getMainLooper());
    private Runnable mHideNarratorTask = () -> {
        // Skipped once the activity is finished, since the delayed post can outlive the screen.
        if (!isFinished()) {
            forceHideLiveNarratorView();
        }
    };
    // Hides the narrator view again unless it is already meant to be hidden and really is hidden.
    private Runnable mHideNarratorWatchdogTask = () -> {
        // Same guard as the hide task, plus a null view check, because this can fire before the
        // narrator view is bound or after the screen is finished.
        if (isFinished() || narratorView == null) {
            return;
        }
        // The layout params may be null. The null check keeps the cast result from being
        // dereferenced.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) narratorView.getLayoutParams();
        // Counts as hidden only when the narrator is not meant to show and is invisible, has zero
        // layout height or has no measured height. When isNarratorShow is true, this always forces
        // the hide.
        boolean alreadyHidden = !isNarratorShow
                && (narratorView.getVisibility() != View.VISIBLE
                        || (lp != null && lp.height == 0)
                        || narratorView.getHeight() <= 0);
        if (!alreadyHidden) {
            forceHideLiveNarratorView();
        }
    };
    private Runnable mTaskAdapterHDR = () -> {
        // Clarity switching runs only once retData exists. An early run does nothing and is not
        // retried here.
        if (null != retData) {
            addRateAndSwitch(retData.clarity);
        }
    };
    /**
     * Value in the same units as the other delays passed to the handlers. Changing it shifts how
     * long the interactive view stays.
     */
    private int mInteractiveStayTimes = 5000;
    Runnable delayedTxtRunnable = new Runnable() {
        @Override
        public void run() {
            // Null-checked because this delayed task can run before the view is bound.
            if (tv_delayed_info != null) {
                tv_delayed_info.setVisibility(View.GONE);
            }
        }
    };
    Runnable delayed2601TxtRunnable = new Runnable() {
        @Override
        public void run() {
            // Null-checked for the same reason as the delayed info text.
            if (tv_delayed_goal_tip != null) {
                tv_delayed_goal_tip.setVisibility(View.GONE);
            }
        }
    };
}
