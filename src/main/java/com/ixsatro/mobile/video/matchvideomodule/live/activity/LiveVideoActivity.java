package com.ixsatro.mobile.video.matchvideomodule.live.activity;
import android.app.Dialog;
import android.media.AudioManager;
import android.os.CountDownTimer;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.flyco.tablayout.SlidingTabProLayout;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.lib.api.router.PERouterIntercept;
import com.ixsatro.business.operation.TYPrecisionOperationManager;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.mobile.common.entity.NewChatroomCfgDTO;
import com.ixsatro.mobile.common.entity.cms.CommonBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.OtherInfoBean;
import com.ixsatro.mobile.common.entity.cms.PayInfoBean;
import com.ixsatro.mobile.common.entity.match.LivingOperatingInfo;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.dlna.DlnaView;
import com.ixsatro.mobile.video.dlna.OnDlnaRemoteControlListener;
import com.ixsatro.mobile.video.encouragement.EncouragementDialog;
import com.ixsatro.mobile.video.encouragement.component.EncouragementComponent;
import com.ixsatro.mobile.video.encouragement.component.EncouragementEntranceComponent;
import com.ixsatro.mobile.video.exclusive.OnExclusiveItemClickListener;
import com.ixsatro.mobile.video.interactionLiveRoom.InteractionLiveRoomComponent;
import com.ixsatro.mobile.video.interactionLiveRoom.InteractionTopMatchComponent;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IAuthInfoCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRInteractiveCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRTransferLifeStateObserver;
import com.ixsatro.mobile.video.interactionLiveRoom.manager.ILRComponentsManager;
import com.ixsatro.mobile.video.interactionLiveRoom.manager.LiveVolumeSubjectImpl;
import com.ixsatro.mobile.video.liveInteraction.listener.IPopupTouchCallback;
import com.ixsatro.mobile.video.liveInteraction.listener.IWebViewBottomSheetDialogCallback;
import com.ixsatro.mobile.video.matchvideomodule.adapter.NotificationDrawerAdapter;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.IFirstBuyListener;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.video.matchvideomodule.common.view.LuckyBagComponent;
import com.ixsatro.mobile.video.matchvideomodule.entity.EnterRoomEntity;
import com.ixsatro.mobile.video.matchvideomodule.entity.FudaiEntry;
import com.ixsatro.mobile.video.matchvideomodule.entity.MsgReplyRequestEntity;
import com.ixsatro.mobile.video.matchvideomodule.entity.NoLoginH5Action;
import com.ixsatro.mobile.video.matchvideomodule.live.SameTermMatchManager;
import com.ixsatro.mobile.video.matchvideomodule.live.audioPlayer.AudioViewModel;
import com.ixsatro.mobile.video.matchvideomodule.live.call.CallNet;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftAvailableNumsEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.MatchChatroomEntity;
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
import com.ixsatro.mobile.video.matchvideomodule.live.module.LiveVideoRedMessageEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.NamiLiveRoomEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.NamiPlayEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.SelectNamiStreamerBean;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.IMatchLiveExpandView;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.LiveSystemGiftPresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLiveAnchorListPresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLiveAnchorListView;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLivePresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.ReservationPosterPresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.view.AnchorListBottomSheetDialog;
import com.ixsatro.mobile.video.matchvideomodule.live.view.HumanWaveHintView;
import com.ixsatro.mobile.video.matchvideomodule.live.view.ILRTransferManagerCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveChatPubPopUpWindow;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveDelayedStateLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveEquityAnimLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveInteractionLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveKickUserLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LivePlayerAuthStateLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveTrySeeWayTwoLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.MatchLiveAnchorCardView;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.wave.WaveView;
import com.ixsatro.mobile.video.matchvideomodule.simultaneous.components.LiveSimultaneousLayout;
import com.ixsatro.mobile.video.matchvideomodule.utils.PrivacyChatPageManger;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.privacychat.dialog.ApplyJoinPrivateChatDialog;
import com.ixsatro.mobile.video.privacychat.dialog.PrivacyChatConfirmDialog;
import com.ixsatro.mobile.video.privacychat.dialog.PrivacyChatShareDialog;
import com.ixsatro.mobile.video.privacychat.manager.PrivacyChatRouterManger;
import com.ixsatro.mobile.video.sportAd.LiveBannerADView;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.utils.AndroidBug5497WorkaroundPro;
import com.ixsatro.mobile.video.utils.TimerWithHandler;
import com.ixsatro.mobile.video.utils.ViewParentSwitcher;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.LiveHeaderInfoView;
import com.ixsatro.mobile.video.view.LiveNarratorView;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.ixsatro.mobile.video.widget.notificationdrawer.NotificationDrawerLayout;
import com.ixsatro.ui.widget.customizeMove.PECustomizeDanmuView;
import com.zenvilia.GetM3u8UrlCallback;

import java.lang.ref.WeakReference;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Live match screen. It implements the callbacks of many components so they can report back to it
 * directly. Most state below is per-screen and is kept in instance fields. The exceptions are the
 * static fields, which are shared by every instance in the process.
 */
public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack, GamesLiveOutsFragment.GotoActionListener, MatchLiveView, MarqueeView.RollFinishLinstener, IStudioSwitchCallback, IGiftListener, GiftTasks.OnPlayNextAnimListener, CallNet.OnAddCallListener, IActivityLuckDrawListener, PaymentInfoLayout.IOnPaymentInfoClickListener, IChatInteractionListener, TYRecTaskUtils.SecListener, IFirstBuyListener, IMatchLiveExpandView, ILiveHeaderInfoListener, MultiItemTypeAdapter.OnItemClickListener, OnExclusiveItemClickListener, MatchLiveAnchorListView, IOtherFunctionListener, IOnLanLineItemClickListener, ILiveInteractionClickListener, LiveChatPubPopUpWindow.IOnLiveChatPubMenuClickListener, PrivacyChatPageManger.IPrivacyChatPageCallBack ,DlnaView.OnDlnaListener, OnDlnaRemoteControlListener, IOnClarifyQuestionClickListener, IILRTransferLifeStateObserver, IILRInteractiveCallback, IOnItemClickListener, LuckyBagComponent.ILuckyBagListener,  IAuthInfoCallback, ILiveHeaderCallback,IAdCallback, ILRTransferManagerCallback, IWebViewBottomSheetDialogCallback, GetM3u8UrlCallback, IPopupTouchCallback, ITYDataExtraParamCallback, TYPrecisionOperationCallback, AppPayManager.AppPayStateInterface, SameTermMatchManager.SameTermMatchInterface, LiveKickUserLayout.IOnKickUserInfoClickListener, IClickDelayedNarratorListener, ITrySeeTipClickListener, EncouragementComponent.IOnEncouragementClickListener, PERouterIntercept {
    public static  final String MATCH_TYPE_A = "A";
    public static  final String MATCH_TYPE_B = "B";
    public static final  String MATCH_TYPE_C = "C";
    public static final String VIP = "VIP";
    public static final String VIPPLUS = "VIPPLUS";
    private static final String TAG = "LiveVideoActivity";
    /**
     * Derived as 60 * 2 * 1000 = 120000 ms, which is two minutes between live reports. It is
     * static and not final, so any code in this class can change it for all instances.
     */
    private static int LIVE_REPORT_TIME = 60 * 2 * 1000;
    /**
     * The int constants from here down are identifiers for message and request kinds. Each one is
     * told apart only by its value. When adding a new identifier, check which existing values it
     * would collide with.
     */
    private static final int START_LIVE = 0x01;
    private static final int SATRT_LIVE_HEART = 0x02;
    private static final int LIVE_AD = 0x03;
    private static final int LIVE_REPORT = 0x04;
    private static final int PLAY_AD = 0x05;
    private static final int REFRESH_ANCHOR = 0X06;
    private static final int HIDE_INTERACTION_VIEW = 0X07;
    /**
     * This identifier uses 0, which sits below the 0x01 to 0x07 range used by the constants above
     * it.
     */
    private static final int TRY_SEE_HEART = 0X00;
    private static final int RESET_AUDIO_BUFFERING = 10;
    private static final int REQUEST_CODE = 1;
    protected ImageView img_lian_ji;
    private ImageView img_lian_ji_portart;

    private static final Log log = LogFactory.getLog(LiveVideoActivity.class);
    /**
     * This is the system broadcast action string for volume changes. It is public so that other
     * classes can register for the same action.
     */
    public static final String VOLUME_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    private TextView coupons_exchange_tv;
    /**
     * Derived as 3 * 1000 = 3000. The value is stored as an int, not a long.
     */
    private static final int SEND_VIDEO_NUM = 3 * 1000;
    /**
     * Derived as 1 * 60 * 10 = 600. It is public, static and mutable, so changing it affects every
     * screen that reads it.
     */
    public static long GUIDE_WAIT_TIME = 1 * 60 * 10;
    /**
     * Starts equal to GUIDE_WAIT_TIME (600), but it is a separate field, so the two values can
     * drift apart after one is reassigned.
     */
    public static long guide_greed_wait_time = 1 * 60 * 10;
    public static final String DNOTPLAY = "notplay";
    public static final String DNOTPLAY2 = "iqiyi";
    /**
     * Static, so the flag outlives this activity and is shared by all instances until it is
     * explicitly reset.
     */
    public static boolean hasSignUp = false;
    private MatchLivePresenter matchLivePresenter;
    /**
     * These weak references let code hold the activity and presenter without keeping them alive
     * after the screen is destroyed. Readers must expect get() to return null.
     */
    private WeakReference<LiveVideoActivity> liveVideoActivityWeakReference;
    private WeakReference<MatchLivePresenter> matchLivePresenterWeakReference;
    private String qipuId, grouproom_type, grouproom_id;
    private boolean isAdOnResume;
    public NewChatroomCfgDTO.ChatroomInfoItemDTO chatroomInfoItemDTO;
    private static final int TRY_HEART = 10000;
    private static final int SHOW_PUSH_IM_MESSAGE = 10;
    private static final int SAME_TERM_MATCH_TIP = 11;
    private static final int HIDE_PUSH_IM_MESSAGE = 11;
    private static final int HIDE_NEW_INTERACTION_VIEW = 4097;
    private TimerWithHandler mTimerWithHandler;
    private SlidingTabProLayout mIndicator;
    private SportAdEntity mAdEntity;
    /**
     * Paired with pendingExpertStudioSession below. While this flag is set, that session is
     * expected to be consumed.
     */
    private boolean hasPendingExpertStudioSession;
    /**
     * The human-wave values are stored together so the hint, notice and wave phases can each be
     * judged against their own start and end times in the fields below.
     */
    private long mHumanWaveTotal;
    private int mHumanWaveNoticeDelay, mHumanWaveAnimationDelay,
            mHumanWaveWaveDelay, mHumanWaveWaveTotal;
    private String mHumanWaveActivityId,
            mHumanWaveTeamId, mHumanWaveActionUrl, mHumanWaveAnimationId, mHumanWaveAnimationColor;
    /**
     * These are start and end pairs for the hint, the wave and the wave notice. Each pair bounds
     * one phase separately from the others.
     */
    private long mHintStartTime, mHintEndTime, mWaveStartTime, mWaveEndTime, mWaveNoticeStartTime, mWaveNoticeEndTime;
    private PrivacyChatConfirmDialog mPrivacyChatConfirmDialog;
    /**
     * mCountDownTime is the remaining value and mTotalCountDownTime is the full length. Both are
     * kept so progress can be expressed against the total.
     */
    private int mCountDownTime, mTotalCountDownTime;

    private int[] imageSize;
    CountDownTimer aiqiuTimer;
    private int defaultLiveAdTime;
    private String nomalRoom;
    private String nomalLine;
    private String nomalLanguage;
    /**
     * The current room, line and language sit beside the nomal* fields above. This lets a switch
     * away from the default be compared with, or returned to, the default selection.
     */
    private String currentRoom;
    private String currentLine;
    private String currentLanguage;
    private LiveHeaderInfoView liveHeaderInfoView;
    public EnterRoomEntity.ResDataDTO enterRoomEntity;
    private PayInfoBean payInfo;

    private List<LiveUrlEntity.LiveLanguage> languageList;
    private LiveUrlEntity.LiveLanguage mLiveLanguage;
    private LiveUrlEntity.LiveRoom mCurrentLiveRoom;
    private FrameLayout fl_live_interaction;
    private FrameLayout fl_match_info;
    private AnchorListBottomSheetDialog mAnchorListBottomSheetDialog;
    private RelativeLayout imgLoading;
    private String playerId;
    private String loginBtnText;
    private String interceptText;

    private NoLoginH5Action mNoLoginH5Action;
    private ImageView iv_jump_living;
    private String mJumpUrlAfterBackground;
    public String mJumpUrlAfterDialogError;
    private ImageView host_img, guest_img;
    private TextView host_name_tv, guest_name_tv;
    private TextView num_text_video, num_text_video_horizontal;
    private int bitmap_width, bitmap_height;
    private ImageButton num_img_video;
    private ImageView num_img_video_horizontal;
    private TextView buy_tv;
    private FrameLayout bottm_rl;
    private String mDefaultTabIndex;

    private GIftAvailableNumsEntity gIftAvailableNumsEntity;
    private boolean isAnimaPlaying;
    private FudaiEntry fudaiEntry;
    private boolean fromBuySuc;
    private String buyMatchname;
    private ImageView feed_back_img;
    private RelativeLayout red_rl;
    private RelativeLayout live_ll, no_start_rl;
    private RelativeLayout guide_room_rl;
    private LinearLayout nostart_login_rl;
    private RelativeLayout horizontal_line;
    private ImageView horizontal_line_img;
    private String mFillerQipuId;
    private FrameLayout games_topbar;
    private boolean dlnaInited;
    private String red_ad_img_url;
    private ImageView refresh_back_img;

    private long currentTime;
    private MatchChatroomEntity.MatchChatroomBean matchChatroomBean;
    private List<String> clkLists;
    private List<String> impLists;
    private RelativeLayout ad_rl;
    private String adId;
    private LiveBannerADView livebannerADView;
    private LiveBannerADView bottomLivebannerADView;
    private RelativeLayout line_rl;
    private ScrollView line_scrollview;
    private LinearLayout line_item_ll;
    private CountDownTimer redShowTimer;
    private String isSkip;
    private NamiLiveRoomEntity.RetData namiLiveRoomData;
    private List<NamiPlayEntity.Stream> namiPlayStreams;
    /**
     * The Nami refresh state below is a set of deferred actions. Each flag or id is stored before
     * a refresh and read once the refresh finishes, so expert-room selection can be kept or
     * restored afterwards.
     */
    private boolean keepExpertOnNextNamiRefresh;
    private boolean pendingReplayExpertAfterNamiRefresh;
    /**
     * The room and streamer ids to restore once the refresh completes. They are only meaningful
     * together with the pending flags next to them.
     */
    private String pendingRestoreExpertRoomId;
    /**
     * When set, the restored expert room stays selected without being replayed.
     */
    private boolean pendingRestoreExpertStayWithoutReplay;
    private String pendingRestoreExpertStreamerId;
    private SelectNamiStreamerBean pendingExpertStudioSession;
    private Dialog mNamiMatchStartDialog;
    /**
     * Tracks whether the match-start dialog has already been shown, so it appears at most once per
     * screen instance.
     */
    private boolean hasShownNamiMatchStartDialog;

    private double mTotalDuration;             //视频进度总播放长度
    /**
     * The ad skip position. It is kept in the same double form as the total duration above so the
     * two can be compared.
     */
    private double mAdSkipDuration;
    private List<SportAdEntity.RetDataBean.AdmBean> admLists;
    /**
     * Gift-related ad entries, held in a list separate from admLists so the two ad sources do not
     * overwrite each other.
     */
    private List<SportAdEntity.RetDataBean.AdmBean> giftAdmLists;
    private String giftFilePath;
    private LiveVideoRedMessageEntity messageEntity;
    private SportAdEntity.RetDataBean.AdmBean.CreativeBean creative;
    private LiveNarratorView narratorView;
    private ImageView narrator_sign_img;
    private ImageView narrator_status_img;
    private ImageView narrator_status_button;
    private String audioUrlKey;
    private AudioManager audioManager;
    private SportAdEntity.RetDataBean mRetData;
    private String matchname;
    private String match_state;
    private AudioViewModel audioViewModel;
    private String liveStatus;
    private TextView buy_statue_tv;
    private String matcStatus;
    private PayReceiver receiver;
    private NoPayReceiver noPayReceiver;
    /**
     * Three LocalBroadcastManager fields are held here, one for each receiver registration made by
     * this screen.
     */
    private LocalBroadcastManager myLocalBroadcast;
    private LocalBroadcastManager myLocalBroadcast2;
    private LocalBroadcastManager myLocalBroadcast3;
    private LinearLayout coupons_ll;
    private TextView coupons_count_tv;
    private ImageView iv_live_bg;

    /**
     * Records which try-see entry was clicked, so later steps can branch on it.
     */
    private int click_trysee_type;

    private int adCurrentPosition;

    private String mIgnoreScreenCapture;

    private OtherInfoBean otherInfo;
    private CommonBaseInfoBean commonBaseInfo;
    private LivingOperatingInfo livingOperatingInfo;
    private LiveInteractionLayout mNewLiveInteractionLayout;
    private FrameLayout mFlNewLiveInteraction;
    private FrameLayout fl_same_term_match_count;
    private ImageView iv_same_term_tip;
    private PECustomizeDanmuView mPECustomizeDanmuView;
    private TYPrecisionOperationManager mOperationManager;
    /**
     * These tasks are held as fields so that an action deferred until login, payment or entry can
     * run after that step finishes, or be dropped without running.
     */
    private Runnable mPrecisionOperationLoginTask;
    private ILRComponentsManager mILRTransferManager;
    private FrameLayout mFlNotificationDrawerRoot, mFlNotificationDrawerRootLan;
    private HumanWaveHintView mHumanWaveHintView;
    private ImageView mIvILRReplaceView;
    private LiveVolumeSubjectImpl mILiveVolumeSubject;
    private EncouragementDialog mEncouragementDialog;
    private ReservationPosterPresenter mReservationPosterPresenter;
    private PrivacyChatShareDialog mPrivacyChatShareDialog;
    private ApplyJoinPrivateChatDialog mApplyJoinPrivateChatDialog;
    private InteractionLiveRoomComponent mInteractionLiveRoomComponent;
    private InteractionTopMatchComponent mInteractionTopMatchComponent;

    private PrivacyChatRouterManger mPrivacyChatManger;
    private WaveView danmuWaveView;
    private FrameLayout narrator_tip_tl;
    private ImageView ivAnchorGuide;
    private FrameLayout flAnchorGuide;

    private String groupType;

    private EntryAnimationController entryAnimationController;

    private EnterChatballReceiver chatballEnterReceiver;

    private LiveSystemGiftPresenter mSystemGiftPresenter;

    private int moveY;
    private LiveEquityAnimLayout mLiveEquityAnimLayout;

    private int mCurrentTab;

    private int mNotificationDrawerBottomMargin;

    private int mPlayerDistanceToScreenBottom;

    private AndroidBug5497WorkaroundPro mAndroidBug5497WorkaroundPro;

    private LiveInteractionLayout mLiveInteractionLayout;

    private LiveKickUserLayout mLiveKickUserLayout;

    private LiveTrySeeWayTwoLayout mLiveTrySeeWayTwoLayout;

    private LiveDelayedStateLayout mLiveDelayedStateLayout;

    private LivePlayerAuthStateLayout mLivePlayerAuthStateLayout;

    private LiveSimultaneousLayout mLiveSimultaneousLayout;

    private LiveChatPubPopUpWindow mLiveChatPubPopUpWindow;

    /**
     * The parent switchers move a view between two containers, for example the portrait and
     * landscape containers, without recreating it. This keeps the view's state across the move.
     */
    private ViewParentSwitcher mInteractionLayoutParentSwitcher;
    /**
     * This is the container that the interaction layout is currently moved into by the switcher
     * above.
     */
    private ViewGroup mInteractionLayoutNewParent;

    private ViewParentSwitcher mNewInteractionLayoutParentSwitcher;
    private ViewParentSwitcher mEncouragementEntranceParentSwitcher;

    private ViewParentSwitcher mNotificationDrawerSwitcher;

    private
    NotificationDrawerLayout mNotificationDrawerLayout;

    private NotificationDrawerAdapter mNotificationAdapter;

    private EncouragementEntranceComponent mEncouragementEntranceComponent;
    private LuckyBagComponent luckyBagComponent;

    private EncouragementComponent mEncouragementComponent;

    private MatchLiveAnchorCardView mMatchLiveAnchorCardView;

    private MatchLiveAnchorListPresenter mMatchLiveAnchorListPresenter;

    private MsgReplyRequestEntity msgReplyRequestEntity;

    private Dialog mShieldConfirmDialog;

    /**
     * These are pending tasks kept as fields so they can be run, or removed, after a later event.
     */
    private Runnable mSinglePayTask;
    private Runnable mExpertEntryJumpTask;

    /**
     * mNewFormatNameTemForPay holds a format name temporarily while a payment is in progress. It
     * sits apart from mLastSelectedFormat so that the last confirmed choice is not overwritten
     * before the payment completes.
     */
    private String mLRDefaultState;
    private String mLastSelectedFormat;
    private String mNewFormatNameTemForPay;

    /**
     * These fields store the last sent text and the send times, so each new message can be
     * compared with the previous one, by content and by time gap.
     */
    private String lastSendText;
    private long lastSendTime;
    private long curSendTime;
}
