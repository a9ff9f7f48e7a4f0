/*
 * Plays a live non-football match and runs its room features. setMatchData turns the presenter's
 * detail and token JSON into a LiveUrlEntity tree of languages, rooms, lines and formats, each
 * with a URL or the "notplay" marker. Handler message 1 then runs setDetailData, which picks match
 * type A, B or C and the match state, and routes through chargeMatchLogic or freeMatchLogic to
 * preparePlay, which requests pre-roll ads or calls playLiveUrl. Other MyHandler codes drive
 * try-see checks, heartbeats, the ad countdown and stream reports. The select*, current* and
 * nomal* fields hold the picked, playing and resolving choice; login and payment broadcasts
 * trigger a fresh detail request.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.CountDownTimer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;
import com.flyco.tablayout.SlidingTabProLayout;
import com.velvirel.base.rsenginemodule.common.RSSecTask;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.CommonBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.OtherInfoBean;
import com.ixsatro.mobile.common.entity.cms.PayInfoBean;
import com.ixsatro.mobile.common.entity.match.LivingOperatingInfo;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.adapter.LiveNoFootballTabFragmentAdapter;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftAvailableNumsEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftUseStatusEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.MatchChatroomEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.SendGiftReceiverEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.tools.GiftTasks;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IActivityLuckDrawListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IGiftListener;
import com.ixsatro.mobile.video.matchvideomodule.live.module.LiveVideoRedMessageEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.SameTimeGamesMessageEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLivePresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.sportAd.LiveBannerADView;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.LiveNarratorView;
import com.ixsatro.mobile.video.view.MarqueeView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.WebViewActivity;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.share.ShareDialog;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.umeng.analytics.MobclickAgent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.danmu.DanmuController;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.view.horatal.PerformGiftHoratalLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.view.vertacal.PerformGiftVerticalLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLivePresenterImpl;
import com.ixsatro.mobile.video.matchvideomodule.live.redrain.view.RainEntranceView;
import com.ixsatro.mobile.video.matchvideomodule.live.redrain.view.RainEntranceViewL;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import master.flame.danmaku.ui.widget.DanmakuView;
import android.content.pm.ActivityInfo;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.ValidateEntity;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.video.utils.ChatDanMuUtils;
import com.ixsatro.mobile.video.widget.IMSendDanmuDialog;
import com.ixsatro.mobile.video.widget.Toast;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import androidx.fragment.app.Fragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.config.UrlConfigUtils;
import com.ixsatro.mobile.video.listener.CommonListener;
import com.ixsatro.mobile.video.matchvideomodule.common.activity.GamesChatFragment;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.UIHelper;
import org.greenrobot.eventbus.EventBus;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.ixsatro.mobile.common.entity.match.MatchRoomInfo;
import com.ixsatro.mobile.video.MultiVideoModule.AIEventEntity;
import com.ixsatro.mobile.video.utils.ShareUtils;
import android.view.Gravity;
import com.ixsatro.mobile.common.utils.TimeUtils;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import com.ixsatro.mobile.common.entity.cms.PlayInfoBean;
import com.ixsatro.mobile.common.entity.SSLiveHeartEntity;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.video.cardgroups.utils.CacheUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.module.PaymentInfoButtonEntity;
import com.ixsatro.mobile.video.utils.AddressCacheUtil;
import com.ixsatro.mobile.video.utils.ReportCompete;
import com.ixsatro.mobile.video.utils.Utils;
import android.graphics.Bitmap;
import android.net.Uri;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import platinum.Device;
import com.ixsatro.mobile.common.entity.RedPacketEntity;
import com.ixsatro.mobile.dlna.DlnaManager;
import com.ixsatro.mobile.video.matchvideomodule.live.module.LiveVideoAdMessageEntity;
import java.util.Random;
import android.os.Handler;
import android.view.MotionEvent;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftAllEntity;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.common.entity.SSSendGiftEntity;
import com.ixsatro.mobile.common.entity.wx.PayGoldTotalEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.LuckDrawEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.SendGiftEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.view.chatInteractive.ChatInteractionDialog;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.view.horatal.BallSelectHGiftDialog;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.view.luckdraw.ActivityLuckDrawDialog;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.view.vertacal.BallSelectGiftDialog;
import android.content.DialogInterface;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity.EmoticonEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity.EmoticonEntranceEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity.SendEmoticonResultEntity;
import com.ixsatro.mobile.video.utils.SingleToastUtils;
import android.os.Message;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.downloadutils.SelectTeamEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.ScoreDrawStateEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IClickNarratorListener;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.CheckSelectTeamEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.NamiLiveRoomEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.NamiPlayEntity;
import com.ixsatro.mobile.video.widget.ScreenSizeRelativeLayout;
import com.ixsatro.mobile.video.push.SSNotificaitonManager;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveNoFootballVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack,
        GamesNoFootballOutsFragment.GotoActionListener, MatchLiveView, MarqueeView.RollFinishLinstener,
        IClickNarratorListener, GiftTasks.OnPlayNextAnimListener,
        GamesLiveOutsFragment.GotoActionListener, IGiftListener, IActivityLuckDrawListener, RSSecTask.SecListener,
        PaymentInfoLayout.IOnPaymentInfoClickListener {
	
    private static final String TAG = LiveNoFootballVideoActivity.class.getSimpleName();
    /**
     * Marker string for a format the user's level does not unlock. The URL-building and playback
     * code compares against the literal "notplay" rather than this constant, so both must be
     * changed together.
     */
    private static final String DNOTPLAY = "notplay";
    
    
    /**
     * User-level strings as they come back in the token's userLevel field; setDetailData and
     * requestTryHeart compare liveUrlEntity.getUserLevel() against the same literals rather than
     * these constants.
     */
    private static final String VIPPLUS = "VIPPLUS";
    private static final String VIP = "VIP";
    
    /**
     * MyHandler switches on literal codes; these constants carry the same values. Code 1 runs
     * setDetailData, code 2 requests a live heartbeat and code 0 runs the try-see time check.
     */
    private static final int START_LIVE = 1;// 启动直播任务的标识
    private static final int SATRT_LIVE_HEART = 2;//启动直播心跳上传
    /**
     * Same value as the 10-second delay requestTryHeart and onActivityResumePlayer use between
     * try-see checks; those call sites write the number directly.
     */
    private static final int TRY_HEART = 10000;
    private static final int TRY_SEE_HEART = 0;//试看心跳上传
    /**
     * The three values convertMatchType returns; they steer gotoPay, setVideoStatus and the
     * setDetailData branches.
     */
    public static final String MATCH_TYPE_B = "B";
    public static final String MATCH_TYPE_A = "A";
    public static final String MATCH_TYPE_C = "C";
    /**
     * Equal to both the message code and the delay, in milliseconds, that hide the horizontal
     * same-time label after it first appears.
     */
    private static final int SEND_VIDEO_NUM = 3000;
    /**
     * System broadcast sent when a stream volume changes; MyVolumeReceiver matches on this, while
     * registerVolumeReceiver registers the same literal.
     */
    public static final String VOLUME_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    
    /**
     * Same values as handler codes 3 (ad countdown tick), 4 (stream report) and 5 (start ad then
     * countdown); the handler uses literals.
     */
    private static final  int  LIVE_AD=3; //直播广告
    private static final int  LIVE_REPORT = 4;
    private static final int PLAY_AD = 5;


 
    /**
     * Fetched in registerPayReceiver, so that call must come before setVolumeForPlayer and before
     * any volume broadcast arrives.
     */
    private AudioManager audioManager;
 
    private MyVolumeReceiver volumeReceiver;
        
    private RelativeLayout red_rl;
    
    /**
     * Image URL of the red packet last tapped, kept so showRedResultLayout can show it in the
     * result dialog.
     */
    String red_ad_img_url;
    /**
     * One manager per local receiver: the pay/login receiver, the no-pay receiver and the
     * chat-ball receiver; onDestroy unregisters each through the manager it was registered on.
     */
    private LocalBroadcastManager myLocalBroadcast , myLocalBroadcast2, myLocalBroadcast3;
    /**
     * Set by handler code 3000 once the horizontal same-time label has been hidden; showTvShareImg
     * then also reveals the portrait count text.
     */
    public boolean isVideoNum = false;
    /**
     * Set the first time the same-time indicator is shown; later updates only rewrite its text
     * instead of re-running the reveal and the 3-second hide message.
     */
    public boolean isVideoStart = false;
    private LivingOperatingInfo livingOperatingInfo;
    
    private PayReceiver receiver;
    private NoPayReceiver noPayReceiver;
    private EnterChatballReceiver chatballEnterReceiver;
    
    private String matchname;
    /**
     * Starts as the intent's "state" extra and is replaced by matchBaseInfo.status in
     * setMatchData; player callbacks skip their reports while it is "2".
     */
    private String match_state;
    
    private PayInfoBean payInfo;
    private CommonBaseInfoBean commonBaseInfo;
    private OtherInfoBean otherInfo;
    /**
     * Format list from the match detail; setMatchData walks it for every line so each line gets
     * one entry per format the line actually has.
     */
    private List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> clarity;
    
    private FrameLayout bottm_rl;
    private ImageView back_img;
    private RelativeLayout line_rl;
    private ScrollView line_scrollview;
    private LinearLayout line_item_ll;
    private RelativeLayout rate_rl;
    private ScrollView rate_scrollview;
    //--------------------私有参数-------------------

    private LinearLayout rate_item_ll;
    private RelativeLayout live_ll;
    private RelativeLayout horizontal_line;
    private ImageView horizontal_line_img;
    private RelativeLayout imgLoading;
    private RelativeLayout connect_state_rl;
    private TextView disconnect_but;
    private LinearLayout connect_rl;
    private TextView cut_device_tv, connect_state_tv, connect_device_tv, cut_rate_but;
    /**
     * Latest payment-button data, used only to pass its grpid to the exposure report in
     * setDetailData.
     */
    private PaymentInfoButtonEntity.DataDTO paymentInfoDto;
    private ImageView reconnect_img;
    private RelativeLayout guide_room_rl;
    private ImageView roome_guide_img;
    private ImageButton num_img_video;
    private TextView num_text_video;
    private ImageButton share_video_img;
    FrameLayout try_see_rl;
    protected ImageView img_lian_ji;
    LinearLayout nostart_login_rl;
    LinearLayout try_see_finish_login_rl;
    private ShareEntity shareEntity;
    private ImageView num_img_video_horizontal;
    private TextView num_text_video_horizontal;
    TextView txt_open_vip;
    private RelativeLayout vertical_line;
    private ImageView vertical_line_img;
    /**
     * 70dp converted to pixels; the narrator panel slides by this distance and keeps it as a
     * negative top margin when collapsed.
     */
    int moveY;

    /**
     * Impression tracking URLs of the current ad creative, reported when ad playback reaches the
     * playing state.
     */
    private List<String> impLists;

    /**
     * Click tracking URLs of the current creative, reported at most once per creative through its
     * isReport flag.
     */
    private List<String> clkLists; // 点击跟踪地址


    private ViewPager viewPager;
    private LiveNoFootballTabFragmentAdapter pagerAdapter = null;

    /**
     * Seconds left in the pre-roll as computed by showTimer; -1 after the ad chain gives up on
     * errors.
     */
    private int liveAdTime = -1; // 直播广告时间
    /**
     * First video of the current creative; set to "" when the creative has no video or the list is
     * used up, which callers treat as nothing to play.
     */
    private String adUrl = null;
    /**
     * Position in the ad list that parseAd reads; advanced on completion or error and reset to 0
     * before a new chain.
     */
    private int adIndex = 0;

    private String trySeeUrl = null; // 试看地址
    /**
     * 当前线路对应的URL
     */
    private String currentVideoUrl = null;
    /**
     * 当前格式
     */
    private String currentFormat = null;
    /**
     * 当前选择清晰度
     */
    private String selectFormat = null;
    /**
     * Format that was playing when the rate menu opened; showClarityChangeHint compares it with
     * currentFormat to show the change hint once.
     */
    private String mLastSelectedFormat;
    /**
     * Title of the format just switched to, shown in the clarity-change hint.
     */
    private String mNewFormatName;
    /**
     * Total ad duration and the minimum watched time before skipping, both parsed from the ad
     * response by parseAd and read by isSkip.
     */
    private Double mTotalDuration;
    private Double mAdSkipDuration;
    /**
     * The ad response's skip flag; only the exact text "true" allows skipping.
     */
    private String  mSkip;
    private String  mSkipText;
    /**
     * Alternate qipu id from the match base info; playLiveUrl uses it on a "line_1" line before
     * the room's start time.
     */
    private String  mFillerQipuId;
    /**当前线路*/
    private String currentLine;

    /**
     * One-based tab number from the intent; getDefaultItem turns it into a zero-based page index.
     */
    private String mDefaultTabIndex;

    /**
     * 当前选择线路
     */
    private String selectLine;

    /**本次登录时候观看线路*/
    private String nomalRoom;
    /**
     * The nomal* fields (language, room, line, format) are what getVideoUrlForRoomFormat resolves
     * the normal URL from when chargeMatchLogic or freeMatchLogic runs.
     */
    private String nomalLine;// 普通的地址


    /**当前选择听原声*/
    private String currentRoom;
    /**
     * 当前选择听的解说代码
     */
    private String selectLanguage;
    /**
     * Snapshot of liveUrlEntity's language list taken in setDetailData; getVideoUrl and
     * getTrySeeVideoUrlForRoomFormat search it and do nothing while it is null.
     */
    private List<LiveUrlEntity.LiveLanguage> languageList;
    private ImageView narrator_status_img,img_lian_ji_portart;
    private ImageView narrator_sign_img;
    private FrameLayout narrator_tip_tl;
    /**
     * Set once any resolved room has more than one line; dismissing the room guide then shows the
     * line guide.
     */
    private boolean hasMoreLine = false; // 是否有多条线路

    /**
     * Guards playLiveUrl so the heartbeat (code 2) and stream report (code 4) loops are started
     * only the first time formal playback begins.
     */
    private boolean isStartHeart = true;
    /**
     * True once formal playback has started or an ad was skipped; onActivityResumePlayer restarts
     * the heartbeat and report loops only when it is set.
     */
    private boolean isLive = false; // 是否直播中
    /** 是否从登陆状态的回调 用来区分并保持登陆前的状态不变*/
    private boolean isFromLogin = false;
    private List<String> lineList = new ArrayList<>();

    /**
     * Set by the refresh button; chargeMatchLogic skips its coupon-count request while it is true.
     */
    private boolean isRefresh = false;
    /**
     * Number of watch coupons from showCouponPrompt; shown in the exchange prompt and passed to
     * the single-match purchase page.
     */
    private int watchCount = 0;
    private String qipuId;
    /**
     * Holds the start time set on the HTTP thread in initData; onDestroy replaces it with the
     * elapsed milliseconds.
     */
    private long timeOffset = 0;
    /**
     * Heartbeat interval in milliseconds, five minutes unless initView finds appHeartBeatTime in
     * seconds, for example "120" gives 120000.
     */
    private int LIVE_HEART = 5 * 60 * 1000;
    private SlidingTabProLayout mIndicator;
    private LiveNarratorView narratorView;

    /**
     * The token's isSkipAd value, also copied onto liveUrlEntity.
     */
    private String isSkip;
    /**
     * Whether the narrator strip is expanded; toggled by showOrHideNarratorView and cleared when
     * only one room exists.
     */
    private boolean isNarratorShow = true;

    private SportAdEntity.RetDataBean mRetData;
    private List<SportAdEntity.RetDataBean.AdmBean> admLists;
    private RelativeLayout ad_rl;
    /**用来标识是否认证广告**/
    private boolean isValadateAd = false;
    private String adId;
    private SportAdEntity.RetDataBean.AdmBean.CreativeBean creative;
    private LiveBannerADView livebannerADView;
    /**
     * Whole seconds of pre-roll taken from the ad response duration, lowered as creatives finish;
     * showTimer counts down from it.
     */
    private int defaultLiveAdTime;
    /**
     * Try-see window bounds in seconds: start from the detail's trySeeInfoNew (milliseconds
     * divided by 1000), end from the token's signal end time.
     */
    private long trySeeStartTime;
    private long trySeeEndTime;
    /*1-未登录 2-免费试看兑换观赛券 3-试看*/
    private int click_trysee_type;

    /**
     * Whole ad response; parseAd and the error path read its creative list by adIndex.
     */
    private SportAdEntity mAdEntity;
    PaymentInfoLayout rl_buy_status;
    private boolean isPlayStart = false;
    private String trySeeType;
    TextView buy_tv;
    //--------------活动赛直播样式控件-----------------------------------//
    private LinearLayout coupons_ll;
    private TextView coupons_count_tv;
    private TextView coupons_exchange_tv;
    TextView buy_statue_tv;
    /**
     * True while a same-time games count is being shown in portrait; cleared on error.
     */
    private boolean hasSameTimeGames = false;
    /**
     * Last count shown; a different count briefly shows the player controls so the change is seen.
     */
    private String gamesCount = "";

    //聊天
    private MatchLivePresenter matchLivePresenter ;
    /**
     * Weak handles used by listeners and dialogs so callbacks that outlive the activity find null
     * instead of holding it.
     */
    private WeakReference<MatchLivePresenter> matchLivePresenterWeakReference;
    private WeakReference<LiveNoFootballVideoActivity> liveVideoActivityWeakReference;
    private MatchChatroomEntity.MatchChatroomBean matchChatroomBean;//聊天室信息
    /**
     * The viewer's watching right: true during try-see, after buying or on free matches; gates
     * danmu, gifts and emoticons, and is pushed to the tab adapter whenever it changes.
     */
    private boolean canSendMessage;

    private String nomalLanguage;
    /**
     * "true" when the match allows try-see, copied from playInfo.trySeeInfoNew.canTrySee in
     * setDetailData.
     */
    String trySeeMatch;
    TextView trysee_coupons_count_tv;
    TextView title_tv;
    TextView subtitle_tv;
    /**
     * Seconds of the last send; danmu and emoticon sending share it, so the one-second limit spans
     * both.
     */
    private long lastSendTime;
    /**
     * Delay timer of the most recently added red packet; cancelled in onDestroy.
     */
    CountDownTimer redShowTimer;
    CountDownTimer aiqiuTimer;
    /**
     * Kept so orientation changes and leaving multi-screen mode can redraw the same-time
     * indicator.
     */
    private SameTimeGamesMessageEntity sameTimeMessage;
    TextView trysee_finish_text;
    LinearLayout trysee_coupons_rl;

    RelativeLayout no_start_rl;
    RelativeLayout try_see_finish_rl;
    TextView time_tv;
    ImageView refresh_img;
    ImageView refresh_back_img;
    /**
     * Set by PayReceiver after login or purchase; getVideoUrlForRoomFormat then restores the
     * previous or default selection when the chosen URL is still not playable.
     */
    private boolean fromBuySuc;
    private String source_page;

    TextView trysee_finish_buy_tv;
    /**
     * 当前直播流的String
     */
    private String playerId;
    /**
     * Time of the send being checked, in seconds; compared with lastSendTime.
     */
    private long curSendTime;
    private String lastSendText;
    /**
     * Current time in seconds as last stamped by requestTryHeart; preparePlay compares it with
     * trySeeEndTime.
     */
    long currentTime;
    GIftAvailableNumsEntity gIftAvailableNumsEntity;
    TextView trysee_coupons_change_tv;
 

    /**
     * Server order of gift ids; giftSort rebuilds the gift list in this order.
     */
    List<Integer> giftSorts = new ArrayList<>();
    /**
     * True while a narrator slide animation runs; showOrHideNarratorView ignores taps meanwhile.
     */
    boolean isAnimaPlaying;
    /**
     * Set once the gift-order request has answered; with an empty order giftSort then drops
     * limited-free gifts.
     */
    boolean loadGiftSort = false;
    /**
     * Result of the available-count request, assumed true until it fails, so gift loading picks
     * between the normal and the error handling.
     */
    boolean availableNumsSuccess = true;
    /**
     * One status per limited-free gift: can it be sent, cool-down left, sends left and available
     * count; onSecTaskExcute counts the cool-downs down.
     */
    private List<GIftUseStatusEntity> gIftUseStatusEntityList = new ArrayList<>();
    public boolean hasLimitGift = false;
    /**
     * Set once a gift dialog has been opened; only then does onSecTaskExcute run the cool-down
     * countdown.
     */
    boolean hashShowGiftDialog = false;
    // 获取并管理event消息
    private List<MessageEvent> messageEventList = new ArrayList<>();
    /**
     * Posted ten seconds after setDetailData when there is more than one language, collapsing the
     * narrator strip unless the activity is finishing.
     */
    private Runnable mHideNarratorTask = new Runnable() {
        @Override
        public void run() {
            if (!isFinished()) {
                showOrHideNarratorView();
            }
        }
    };
    /**
     * Keeps the try-see toast to once per activity instance.
     */
    public boolean trySeeToastShow = false;
    /**
     * Set on resume during an ad so showTimer counts from the saved position while the player
     * still reports 0.
     */
    private boolean isAdOnResume;
    /**
     * Makes the address prefetch in onResume run only once, on the first resume while logged in.
     */
    private boolean firstIn = true;
    private boolean dlnaInited;

    /**
     * Last red packet added; PayReceiver uses it to fetch the packet again after a login started
     * from the packet.
     */
    LiveVideoRedMessageEntity messageEntity;
    private SendGiftReceiverEntity sendGiftReceiverEntity = null;
    String trysee;
    String subtitle;

    private static final int REQUEST_CODE = 0x01;
    private long userTrySeeEndTime;
    /**
     * Stream report interval in milliseconds; static, and replaced in initView when
     * appLiveReportTime is set, in seconds.
     */
    private static int LIVE_REPORT_TIME = 110 * 1000;

    int bitmap_height,bitmap_width;
    //拿到当前设备适合图片大小【0】为宽度 【1】为高度
    int[] imageSize;

    /**当前选择听解说*/
    private String currentLanguage;

    /**
     * Ad playback position in milliseconds saved when pausing during an ad, used to resume and to
     * rebuild the countdown.
     */
    int adCurrentPosition;


    /**
     * Mirrors the music stream volume into the player each time the system reports a volume
     * change.
     */
    private class MyVolumeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(VOLUME_ACTION)) {
                int currentvolume = audioManager
                        .getStreamVolume(AudioManager.STREAM_MUSIC);
                getGiraffePlayer().setVideoAudio(currentvolume);
            }
        }
    }


    /**
     * Closes this activity when the "enter_chatball" local broadcast arrives.
     */
    class EnterChatballReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if ("enter_chatball".equals(intent.getAction())) {

                finish();
            }
        }
    }

    /**
     * One listener shared by the activity's buttons; it dispatches on the view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        public void onClick(View v) {
            switch (v.getId()) {
                // Both coupon exchange buttons open the same confirm dialog and report the
                // exchange click.
                case R.id.coupons_exchange_tv:
                    couponsExchange();
                    UploadUtil.getInstance().uploadLiveChangeCoupon(matchId);
                    break;
                case R.id.trysee_coupons_exchange_tv:
                    couponsExchange();
                    UploadUtil.getInstance().uploadLiveChangeCoupon(matchId);
                    break;
                case R.id.rl_buy_status://立即购买
                    // No network means no purchase flow; only a toast is shown.
                    if (!RSNetUtils.isNetworkConnected(SSApp.getInstance().getContext())) {
                        ToastUtil.showShortToast("网络错误，请检查网络");
                        return;
                    }
                    uploadButtonClick("509", "509", "1");
                    gotoPay(isMemberOnly, "normal");
                    break;
                case R.id.try_see_buy:
                    uploadButtonClick("523", "523", "1");
                    // With coupons available the try-see button exchanges a coupon instead of
                    // opening the purchase flow.
                    if (click_trysee_type == 2) {
                        couponsExchange();
                        break;
                    }
                    // Marks a visitor's purchase attempt so the flow continues to payment after
                    // the login broadcast returns.
                    if (!LoginUtils.isLogin()) {
                        isFromLogin = true;
                    }
                    gotoPay(isMemberOnly, "trySee");
                    break;
                case R.id.nostart_login_rl:
                    uploadButtonClick("514", "514", "1");
                    gotoLogin();
                    break;
                case R.id.try_see_finish_login_rl:
                    uploadVideoButtonClick("5354");
                    gotoLogin();
                    break;
                case R.id.img_answer:
                    openAnswerLayout(false);
                    break;
                case R.id.fl_live_answer_landscape:
                    openAnswerLandscrapeLayout(false);
                    break;

                case R.id.finish_img:
                    hideInputMethod(v);
                    onBackPressed();
                    break;

                case R.id.share_img_video:
                    // Copies the share settings, then forces the content id to this match and
                    // appends the current room to the share URL.
                    ShareEntity entity = new ShareEntity();
                    if (shareEntity == null) return;
                    entity.setContent_id(shareEntity.getContent_id());
                    entity.setShare_title(shareEntity.getShare_title());
                    entity.setShare_icon(shareEntity.getShare_icon());
                    entity.setShare_desc(shareEntity.getShare_desc());
                    entity.setShare_type(shareEntity.getShare_type());
                    entity.setShare_type_sc(shareEntity.getShare_type_sc());
                    entity.setShare_new_url(shareEntity.getShare_new_url());
                    entity.setIsWeibo(shareEntity.getIsWeibo());
                    entity.setIsCopyLink(shareEntity.getIsCopyLink());
                    entity.setIsQQFriend(shareEntity.getIsQQFriend());
                    entity.setIsWeixinCircle(shareEntity.getIsWeixinCircle());
                    entity.setIsWeixinFriend(shareEntity.getIsWeixinFriend());

                    entity.setShare_stat_type(0);
                    entity.setShare_url("");
                    entity.setContent_id(matchId);


                    // A URL that already has a query gets "&matchRoom=", others get "?matchRoom=";
                    // for example "page" with room "r1" becomes "page?matchRoom=r1".
                    if (shareEntity.getShare_url().contains("?")) {
                        entity.setShare_url(shareEntity.getShare_url() + "&matchRoom=" + currentRoom);
                    } else {
                        entity.setShare_url(shareEntity.getShare_url() + "?matchRoom=" + currentRoom);
                    }
                    MobclickAgent.onEvent(liveVideoActivityWeakReference.get(), "V400_50001");
                    // Share type "2" is kept as is; every other type is sent as a video share.
                    if (!"2".equals(entity.getShare_type()))
                        entity.setShare_type("share_type_video");
                    shareDialog = ShareDialog.showDialog(liveVideoActivityWeakReference.get(), entity);
                    break;
                // Dismissing either line guide clears the first-time flag that showGuideMoreLine
                // checks, so the guide is not shown again.
                case R.id.guide_horizontal_line_img:
                    horizontal_line.setVisibility(View.GONE);
                    SSPreference.getInstance().putBoolean(SSPreference.PrefID.FRIST_MORE_LINE_LIVE, false);
                    break;
                case R.id.guide_vertical_line_img:
                    vertical_line.setVisibility(View.GONE);
                    SSPreference.getInstance().putBoolean(SSPreference.PrefID.FRIST_MORE_LINE_LIVE, false);
                    break;
                // Closing the room guide clears its flag and, when the room has more than one
                // line, goes on to the line guide.
                case R.id.room_guide_img:
                    guide_room_rl.setVisibility(View.GONE);
                    SSPreference.getInstance().putBoolean(SSPreference.PrefID.FRIST_OPEN_LIVE, false);
                    if (hasMoreLine) {
                        showGuideMoreLine();
                    }
                    break;
                // Tapping the rate or line overlay closes it and clears the flag setEnterLiveBoxUI
                // uses to bring it back.
                case R.id.select_rl:
                    rate_rl.setVisibility(View.GONE);
                    isRateShow = false;
                    break;
                case R.id.line_rl:
                    line_rl.setVisibility(View.GONE);
                    isLineShow = false;
                    break;
                // Spins the refresh icon, reports a refresh (code "4"), then asks again for the
                // match detail for nomalRoom and the payment buttons.
                case R.id.refresh_img:
                    Animation rotateAnim = AnimationUtils.loadAnimation(liveVideoActivityWeakReference.get(), R.anim.games_refresh_rotate_anim);
                    rotateAnim.setInterpolator(new LinearInterpolator());
                    refresh_back_img.startAnimation(rotateAnim);
                    if (matchLivePresenterWeakReference.get() != null) {
                        UploadUtil upload = UploadUtil.getInstance();
                        upload.liveData2(LiveNoFootballVideoActivity.this, mQiPuId, isShimVideo(), "4", "", matchId, playerId, videoUrl, isTrySee, currentFormat);
                        matchLivePresenterWeakReference.get().getMatchDetail(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), matchId, nomalRoom);
                        matchLivePresenterWeakReference.get().requestPaymentButtonInfo(matchId);
                    }
                    isRefresh = true;
                    break;
                case R.id.num_img_video:
                    UploadUtil.getInstance().uploadPortraitBMScreenButtonClickOrShow("3030", "", matchId);
                    // Switching to another match is only offered while this one is playing;
                    // otherwise a toast asks the user to start playback.
                    if (getGiraffePlayer().isPlaying()) {
                        try {
                            getGiraffePlayer().performClickSameMatch();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtil.showShortToast("请先播放本场比赛");
                    }
                    break;
                case R.id.tv_img:
                    UploadUtil.getInstance().tvImageDlnaClick(tv_img.getContext(), "400", matchId);
                    handleDlna(true);
                    break;
                case R.id.cut_device_tv:
                    handleDlna(false);
                    break;
                case R.id.disconnect_but:
                    exitDlna();
                    break;
                case R.id.reconnect_img:
                    retryDlanConn();
                    break;
                // The button still shows its placeholder text until a format title has been
                // resolved, and then no format list is offered.
                case R.id.cut_rate_but:
                    if (TextUtils.equals("清晰度", cut_rate_but.getText().toString()))
                        return;
                    if (retData != null && retData.clarity != null) {
                        showDlanClarity(cut_rate_but, selectFormat, retData.clarity);
                    }
                    break;
                case R.id.join_chatball_img:
                    // The second interaction config decides the target: "h5" opens its page in the
                    // web view, "interaction" opens the IM room, going through login first for
                    // visitors.
                    if (retData != null && livingOperatingInfo != null && livingOperatingInfo.interactionAdConfig_2 != null) {
                        if ("h5".equals(livingOperatingInfo.interactionAdConfig_2.type)) {
                            WebViewActivity.startActivity(liveVideoActivityWeakReference.get(), livingOperatingInfo.interactionAdConfig_2.action, livingOperatingInfo.interactionAdConfig_2.title);
                        } else if ("interaction".equals(livingOperatingInfo.interactionAdConfig_2.type)) {
                            UploadUtil.getInstance().uploadLiveRoomData(matchId, "living","small");
                            if (isLogin()) {
                                IntentUtils.startEnterImRoomActivity(liveVideoActivityWeakReference.get(), matchId);
                            } else {
                                gotoLogin();
                            }
                        }
                    }
                    break;
                case R.id.narrator_status_img:
                    showOrHideNarratorView();
                    break;
                case R.id.finish_buy_tv:
                    uploadVideoButtonClick("5354");
                    // requestTryHeart sets isTrySeeFinish only for logged-in users, so after a
                    // visitor's try-see ends this button leads to login instead of payment.
                    if (isTrySeeFinish) {
                        gotoPay(isMemberOnly, "normal");
                    } else {
                        gotoLogin();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private boolean isReqAdDone = false;

    /**
     * "1" while the current time lies inside the try-see window; set in chargeMatchLogic and
     * checked by preparePlay.
     */
    String trySeeStatus = "0";

    /**
     * True for type B (member-only) matches; handed to the purchase and login pages.
     */
    boolean isMemberOnly = false;

    boolean isFree = false;

    /**
     * True when the detail's buy field is exactly "true".
     */
    boolean isbuy = false;

    /**
     * Match state and newState from the base info: setDetailData treats "0" as not started, "1" as
     * live, "2" as ended and "3" as postponed.
     */
    String state = "1";

    String newState = "1";

    /**
     * Set when try-see ended for a logged-in viewer; the finish button then goes to payment.
     */
    public boolean isTrySeeFinish = false;

    private final MyHandler handler = new MyHandler(this);

    /**
     * Set once the countdown to the room start has run out or the start has already passed, so the
     * refresh in switchLive happens once.
     */
    boolean hasSwitchLive = false;

    /**
     * Seconds until the room start time; -1 means diffTime() has not computed it yet.
     */
    long diffTime = -1L;

    // 试看中按当前试看类型（1 未登录、2 兑换、3 购买）切换购买按钮的短文案
    private Runnable mTrySeeTipsTask = new Runnable() {
        @Override
        public void run() {
            // Runs five seconds after playback or an error during try-see and replaces the button
            // text with the short wording for the current mode.
            if (!isFinishing() && buy_tv != null && isTrySee) {
                if (click_trysee_type == 1) {
                    buy_tv.setText(Html.fromHtml(getResources().getString(R.string.live_trysee_unlogin_short)));
                    setBuyTvIcon(false);
                } else if (click_trysee_type == 2) {
                    buy_tv.setText(Html.fromHtml(getResources().getString(R.string.live_trysee_exchange_short)));
                    setBuyTvIcon(false);
                } else if (click_trysee_type == 3) {
                    buy_tv.setText(Html.fromHtml(getResources().getString(R.string.live_trysee_short)));
                    setBuyTvIcon(false);
                }
            }
        }
    };

    // 按付费信息返回比赛类型：免费为 C，单场权益为 A，特定或公共权益为 B，其余为 C
    public String convertMatchType() {
        if (payInfo != null) {
            String isFree = payInfo.getIsFree();
            String isPublicRight = payInfo.getIsPublicRight();
            String isSingleRight = payInfo.getIsSingleRight();
            String isSpecificRight = payInfo.getIsSpecificRight();
            // The checks run in order, so free wins over a single-match right, which wins over a
            // specific or public right. Example: isFree "0", isSingleRight "1", isPublicRight "1"
            // gives "A"; a null payInfo gives "C".
            if (TextUtils.equals(isFree, "1")) {
                return "C";
            }
            if (TextUtils.equals(isSingleRight, "1")) {
                return "A";
            }
            if (TextUtils.equals(isSpecificRight, "1") || TextUtils.equals(isPublicRight, "1")) {
                return "B";
            }
        }
        return "C";
    }

    /**
     * Order matters: initIntentData creates the weak reference and presenter that the receivers
     * use, registerPayReceiver obtains the AudioManager that setVolumeForPlayer reads, and
     * initView finds the gift layouts before initTask hands them the animation queue.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears gift settings left by an earlier room; onGiftDataLoadSuccess sets them again for
        // this match.
        SSApplication.mGlobalInfoBean = null;
        // The shared task calls onSecTaskExcute, which drives the gift cool-downs and the
        // countdown to room start.
        RSSecTask.shared().startTask();
        RSSecTask.shared().setSecListener(this);
        keepScreenLight(true);
        View rootView = LayoutInflater.from(this).inflate(R.layout.actvity_games_nofootball_live, null);
        setContentView(rootView);
        contentView = (ScreenSizeRelativeLayout) rootView.findViewById(R.id.rl_root);
        initIntentData();
        registerPayReceiver();
        registerVolumeReceiver();
        registerNetWorkReceiver();
        registerChatBallReceiver();
        setVolumeForPlayer();
        requestHistoryMsg();
        initView();
        initBottom();
        initNoPlayView();
        initTrySeeView();
        initTrySeeFinishView();
        initTask();
        initData();
    }

    /**
     * Reuses this instance for a new match: the intent is re-read and the detail reloaded, while
     * views and receivers stay as they are.
     */
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logcat.e(TAG, "onNewIntent: Old MatchId:" + matchId);
        setIntent(intent);
        initIntentData();

        requestHistoryMsg();
        requestAuth();
        initData();
        Logcat.e(TAG, "onNewIntent: New MatchId:" + matchId);
    }

    /**
     * Points the IM manager at this activity so its messages reach this activity's listener
     * methods.
     */
    private void requestHistoryMsg() {
        TencentLiveIMManager.getInstance().setBaseView(liveVideoActivityWeakReference.get(), false);
        TencentLiveIMManager.getInstance().setMsgListener(this);
    }

    /**
     * Sends the current music volume and the match id to the player before playback starts.
     */
    private void setVolumeForPlayer() {
        int currVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        getGiraffePlayer().setVideoAudio(currVolume);
        getGiraffePlayer().setMatchid(matchId);
    }

    /**
     * Loads gifts, creates a new session id, requests the match detail, gift order and available
     * counts, and the banner ad; config loading runs on the HTTP thread, and all overlays stay
     * hidden until playback decides what to show.
     */
    private void initData() {
        matchLivePresenter.loadGiftDatas(matchId);
        playerId = String.format("000%s", System.currentTimeMillis());
        requestAuth();
        matchLivePresenter.giftSort(matchId);
        matchLivePresenter.giftAvailableNums(matchId);
        livebannerADView.getADData(matchId, "0");
        Dispatcher.runOnHttpThread(() -> {
            timeOffset = System.currentTimeMillis();
            loadConfig();
        });

        pushRedThread();
        hideDanmaku();
        hide9105Danmaku();
        hideFullScreenDanmaku();
        hideGiftLayout();
    }

    private void registerChatBallReceiver() {
        // Local broadcasts only reach receivers inside this app process.
        myLocalBroadcast3 = LocalBroadcastManager.getInstance(liveVideoActivityWeakReference.get());
        chatballEnterReceiver = new LiveNoFootballVideoActivity.EnterChatballReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("enter_chatball");
        myLocalBroadcast3.registerReceiver(chatballEnterReceiver, filter);
    }

    private void registerVolumeReceiver() {
        volumeReceiver = new MyVolumeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(volumeReceiver, filter);
    }

    private void registerPayReceiver() {
        // The AudioManager is fetched here, ahead of the receivers, because setVolumeForPlayer and
        // MyVolumeReceiver read it.
        audioManager = (AudioManager) liveVideoActivityWeakReference.get().getSystemService(Context.AUDIO_SERVICE);

        receiver = new PayReceiver();
        myLocalBroadcast = LocalBroadcastManager.getInstance(liveVideoActivityWeakReference.get());
        IntentFilter filter = new IntentFilter();
        // Successful payment and login both lead PayReceiver to reload the match detail.
        filter.addAction("has_pay_success_action");
        filter.addAction("login_success");
        myLocalBroadcast.registerReceiver(receiver, filter);
        noPayReceiver = new NoPayReceiver();
        myLocalBroadcast2 = LocalBroadcastManager.getInstance(liveVideoActivityWeakReference.get());
        IntentFilter filter1 = new IntentFilter();
        // Sent when the user leaves purchase or login without finishing; NoPayReceiver then
        // restores the previous selection.
        filter1.addAction("no_pay_back");
        filter1.addAction("no_login_success");
        myLocalBroadcast2.registerReceiver(noPayReceiver, filter1);
    }

    private void initIntentData() {
        // Router launches pass one JSON "params" string; other launches pass separate extras. The
        // JSON path sets no state or source page.
        Intent intent = getIntent();
        String params = intent.getStringExtra("params");
        if (TextUtils.isEmpty(params)) {
            matchId = intent.getStringExtra("matchid");
            match_state = intent.getStringExtra("state");
            source_page = intent.getStringExtra("source_page");
            selectRoom = intent.getStringExtra("selectRoom");
            mDefaultTabIndex = intent.getStringExtra("default_tab");
        } else {
            try {
                JSONObject jsonObject = JSONObject.parseObject(params);
                matchId = jsonObject.getString("match_id");
                selectRoom = jsonObject.getString("room");
                mDefaultTabIndex = jsonObject.getString("default_tab");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // The language is the part of the room id before the first underscore; for example "cn_r2"
        // selects language "cn".
        if (!TextUtils.isEmpty(selectRoom)) {
            StringUtils stringUtils = new StringUtils();
            String[] strings = stringUtils.splitString(selectRoom, "_");
            if (strings != null && strings.length > 0) {
                selectLanguage = strings[0];
            }
        }

        // A fresh entity per intent, so a new match does not inherit the previous match's rooms.
        liveUrlEntity = new LiveUrlEntity();
        liveUrlEntity.setMatchid(matchId);
        if (getIntent().hasExtra("backMainActitiy")) {
            backMainActitiy = getIntent().getBooleanExtra("backMainActitiy", backMainActitiy);
        }
        // Creates the weak reference and presenter used by nearly every later step, so this method
        // must run before them.
        liveVideoActivityWeakReference = new WeakReference<>(this);
        matchLivePresenter = new MatchLivePresenterImpl(this, liveVideoActivityWeakReference.get(), false);
        matchLivePresenterWeakReference = new WeakReference<MatchLivePresenter>(matchLivePresenter);
        UploadUtil.getInstance().enterPageUpLoad(LiveNoFootballVideoActivity.this, "400", matchId);
        mTaskStatistic.setMatchId(matchId);
    }

    @Override
    public void requestAuth() {
        super.requestAuth();
        matchLivePresenter.getMatchDetail(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), matchId, selectRoom);
    }

    /**
     * One queue feeds both the portrait and landscape gift performers, and this activity is told
     * when the next animation can run.
     */
    private void initTask() {
        mAnimTasks = new GiftTasks();
        mAnimTasks.listener = this;

        mPVGL.setAnimTask(mAnimTasks);
        mPGHL.setAnimTask(mAnimTasks);
    }

    private void initView() {
        // Config values are seconds; for example "30" gives a 30000 ms heartbeat or report
        // interval.
        if (!TextUtils.isEmpty(SSApplication.appHeartBeatTime)) {
            LIVE_HEART = Integer.valueOf(SSApplication.appHeartBeatTime) * 1000;
        }
        if (!TextUtils.isEmpty(SSApplication.appLiveReportTime)) {
            LIVE_REPORT_TIME = Integer.valueOf(SSApplication.appLiveReportTime) * 1000;
        }
        ratioRelativeLayout = (RelativeLayout) findViewById(R.id.video_player);
        setPlayerLayoutParams();


        back_img = (ImageView) findViewById(R.id.finish_img);
        tv_img = (ImageView) findViewById(R.id.tv_img);
        share_video_img = (ImageButton) findViewById(R.id.share_img_video);

        mPVGL = (PerformGiftVerticalLayout) findViewById(R.id.perform_layout);
        mPGHL = (PerformGiftHoratalLayout) findViewById(R.id.perform_gift_horatal_layout);
        narratorView = (LiveNarratorView) findViewById(R.id.narrator_rl);
        narratorView.setClickNarratorListener(this);

        narrator_tip_tl = (FrameLayout) findViewById(R.id.narrator_tip_tl);
        narrator_status_img = (ImageView) findViewById(R.id.narrator_status_img);
        narrator_sign_img = (ImageView) findViewById(R.id.narrator_sign_img);
        live_ll = (RelativeLayout) findViewById(R.id.live_ll);

        rate_rl = (RelativeLayout) findViewById(R.id.select_rl);
        rate_scrollview = (ScrollView) findViewById(R.id.rate_scrollview);
        rate_item_ll = (LinearLayout) findViewById(R.id.rate_item_ll);
        num_img_video = (ImageButton) findViewById(R.id.num_img_video);
        num_text_video = (TextView) findViewById(R.id.num_text_video);
        num_text_video_horizontal = (TextView) findViewById(R.id.num_text_video_horizontal);
        num_img_video_horizontal = (ImageView) findViewById(R.id.num_img_video_horizontal);

        line_rl = (RelativeLayout) findViewById(R.id.line_rl);
        line_scrollview = (ScrollView) findViewById(R.id.line_scrollview);
        line_item_ll = (LinearLayout) findViewById(R.id.line_item_ll);
        connect_rl = (LinearLayout) findViewById(R.id.connect_rl);
        cut_device_tv = (TextView) findViewById(R.id.cut_device_tv);
        connect_state_rl = (RelativeLayout) findViewById(R.id.connect_tv_bg);
        connect_state_tv = (TextView) findViewById(R.id.connect_state_tv);
        connect_device_tv = (TextView) findViewById(R.id.connect_device_tv);
        reconnect_img = (ImageView) findViewById(R.id.reconnect_img);
        disconnect_but = (TextView) findViewById(R.id.disconnect_but);

        cut_rate_but = (TextView) findViewById(R.id.cut_rate_but);

        guide_room_rl = (RelativeLayout) findViewById(R.id.guide_room_rl);
        roome_guide_img = (ImageView) findViewById(R.id.room_guide_img);
        vertical_line = (RelativeLayout) findViewById(R.id.guide_vertical_line_rl);
        horizontal_line = (RelativeLayout) findViewById(R.id.guide_horizontal_line_rl);
        vertical_line_img = (ImageView) findViewById(R.id.guide_vertical_line_img);
        horizontal_line_img = (ImageView) findViewById(R.id.guide_horizontal_line_img);

        coupons_ll = (LinearLayout) findViewById(R.id.live_coupons_rl);
        coupons_exchange_tv = (TextView) findViewById(R.id.coupons_exchange_tv);
        coupons_count_tv = (TextView) findViewById(R.id.coupons_count_tv);
        red_rl = (RelativeLayout) findViewById(R.id.red_rl);
        ad_rl = (RelativeLayout) findViewById(R.id.ad_rl);


        narrator_status_img.setOnClickListener(onClickListener);
        roome_guide_img.setOnClickListener(onClickListener);
        vertical_line_img.setOnClickListener(onClickListener);
        horizontal_line_img.setOnClickListener(onClickListener);

        rate_rl.setOnClickListener(onClickListener);
        line_rl.setOnClickListener(onClickListener);

        back_img.setOnClickListener(onClickListener);
        tv_img.setOnClickListener(onClickListener);
        num_img_video.setOnClickListener(onClickListener);
        share_video_img.setOnClickListener(onClickListener);
        cut_device_tv.setOnClickListener(onClickListener);
        reconnect_img.setOnClickListener(onClickListener);
        disconnect_but.setOnClickListener(onClickListener);
        cut_rate_but.setOnClickListener(onClickListener);
        coupons_exchange_tv.setOnClickListener(onClickListener);
        getGiraffePlayer().setCallBack(this);
        getGiraffePlayer().setBarrageImageVisibale(true);
        initVideo();

        imgLoading = (RelativeLayout) findViewById(R.id.live_loading);

        // Three danmaku channels: the normal one bound to the player helper, a full-screen one,
        // and one limited to five lines; the last two scroll at 0.6 of normal speed.
        mDanmakuView = (DanmakuView) findViewById(R.id.danmakuView);
        mDanmuController = new DanmuController(liveVideoActivityWeakReference.get(), mDanmakuView, getPlayerHelper());
        mDmFullScreenDanmu = (DanmakuView) findViewById(R.id.dm_full_screen_dan_mu);
        mFullScreenController = new DanmuController(liveVideoActivityWeakReference.get(), mDmFullScreenDanmu, null);
        mDm9105Danmu = (DanmakuView) findViewById(R.id.dm_9105_screen_dan_mu);
        mDm9105Controller = new DanmuController(liveVideoActivityWeakReference.get(), mDm9105Danmu, null);
        mDm9105Controller.setMaximumLines(5);

        mFullScreenController.setScrollSpeedFactor(0.6f);
        mDm9105Controller.setScrollSpeedFactor(0.6f);
        moveY = ScreenUtils.dip2px(LiveNoFootballVideoActivity.this, 70);
        rl_live_base = (RelativeLayout) findViewById(R.id.rl_live_base);

        img_lian_ji = (ImageView) findViewById(R.id.img_lian_ji);
        img_lian_ji_portart = (ImageView) findViewById(R.id.img_lian_ji_portrat);
        img_lian_ji_portart.setOnClickListener(view -> {
            onLianJiClick();
        });
        img_lian_ji.setOnClickListener(view -> {
            onLianJiClick();
        });

        img_answer = (ImageView) findViewById(R.id.img_answer);
        img_answer.setOnClickListener(onClickListener);


        txt_delay_landscape = (TextView) findViewById(R.id.txt_delay_landscape);
        txt_delay = (TextView) findViewById(R.id.txt_delay);

        rainEntranceView = (RainEntranceView) findViewById(R.id.fl_live_rain);
        rainEntranceView.setGiraffePlayer2(getGiraffePlayer());
        rainEntranceViewL = (RainEntranceViewL) findViewById(R.id.fl_live_rain_landscape);
        rainEntranceViewL.setGiraffePlayer2(getGiraffePlayer());

        fl_live_answer_landscape = (FrameLayout) findViewById(R.id.fl_live_answer_landscape);
        fl_live_answer_landscape.setOnClickListener(onClickListener);
        fr_answer_layout = findViewById(R.id.fr_answer_layout);
        view_line = findViewById(R.id.view_line);

        livebannerADView = (LiveBannerADView) findViewById(R.id.livebannerADView);
    }

    /**
     * Reports buffering (code "5") unless the match has ended.
     */
    @Override
    public void onVPBuffering() {
        if (!"2".equals(match_state)) {
            UploadUtil.getInstance().liveData2(this, mQiPuId, isShimVideo(), "5", "", matchId, playerId, videoUrl, isTrySee, currentFormat);
        }
    }

    /**
     * Only in portrait: the TV, share and same-time icons appear when not casting, not landscape
     * and not in an ad; the TV icon also stays hidden during try-see.
     */
    @Override
    public void showTvShareImg(boolean is_show) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (is_show && !isDlna && !ScreenUtils.isScreenLanscape(liveVideoActivityWeakReference.get()) && !getGiraffePlayer().isPlayAd()) {
                if (!getGiraffePlayer().isTrySee()) {
                    tv_img.setVisibility(View.VISIBLE);
                }
                share_video_img.setVisibility(View.VISIBLE);
                // The same-time icon also needs formal playback, known games and an indicator that
                // has already been started.
                if (!isTrySee && hasSameTimeGames && isVideoStart) {
                    num_img_video.setVisibility(View.VISIBLE);
                    UploadUtil.getInstance().uploadBMScreenButtonClickOrShow("2011", "2", matchId);
                    if (isVideoNum) {
                        num_text_video.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                tv_img.setVisibility(View.GONE);
                share_video_img.setVisibility(View.GONE);
                num_img_video.setVisibility(View.GONE);
                num_text_video.setVisibility(View.GONE);
                num_img_video_horizontal.setVisibility(View.GONE);
                num_text_video_horizontal.setVisibility(View.GONE);
            }
        }
    }

    /**
     * During an ad, a tap sends the click tracking once per creative, reports the click and opens
     * the creative's link when it has one.
     */
    @Override
    public void onTouchPlayer() {
        Logcat.d(TAG, "点击播放器---------");
        if (getGiraffePlayer().isPlayAd()) {
            if (clkLists != null && creative.isReport() == false) {
                SportAdUtils.report(clkLists);
                creative.setReport(true);
            }
            UploadUtil.getInstance().uploadVideoAdClick(matchId, adId, "", adUrl, "400", "1");
            if (creative == null || TextUtils.isEmpty(creative.getUri())) {
                return;
            }
            BaseViewUtils.intentToJumpUri(liveVideoActivityWeakReference.get(), creative.getUri());
        }
    }

    /**
     * Entering multi-screen mode hides red packets, gifts, rain and the emoticon dialog.
     */
    @Override
    public void onEnterMultiMode() {
        if (red_rl != null) {
            red_rl.setVisibility(View.INVISIBLE);
        }
        hideGiftLayout();
        showOrHideRed(false);
        closeRainDown();
        dismissEmoticonDialog();
    }

    /**
     * Leaving multi-screen mode restores danmaku, red packets and gifts, and redraws the same-time
     * indicator if an update waited.
     */
    @Override
    public void onOutMultiMode() {

        if (mDanmakuView != null && getGiraffePlayer().switchBarrage) {
            showDanmaku();
        }

        show9105Danmaku();

        showFullScreenDanmaku();

        if (red_rl != null) {
            red_rl.setVisibility(View.VISIBLE);
        }
        showOrHideRed(true);
        if (getGiraffePlayer().isSwitchGiftAndRed()) {
            if (mPGHL != null ){
                mPGHL.setVisibility(View.VISIBLE);
                if (mAnimTasks != null) {
                    mAnimTasks.notifyTask();
                }
            }
        }
        txt_delay.setVisibility(View.GONE);
        txt_delay_landscape.setVisibility(View.GONE);

        if (sameTimeMessage != null && sameTimeMessage.isNeedDelayUpdate()){
            showSameTimeGamesInner();
            sameTimeMessage.setNeedDelayUpdate(false);
        }
    }

    /**
     * Multi-dot mode hides the main danmaku always and the other two channels only in landscape.
     */
    @Override
    public void onEnterMultiDotMode() {
        if (red_rl != null) {
            red_rl.setVisibility(View.INVISIBLE);
        }
        hideDanmaku();
        if (!isPortrait()){
            hide9105Danmaku();
            hideFullScreenDanmaku();
        }
        showOrHideRed(false);
        hideGiftLayout();
        closeRainDown();
        hideRainLView();
        dismissEmoticonDialog();
    }

    /**
     * Danmaku come back only in landscape, and the gift layout for the current orientation
     * restarts its queue.
     */
    @Override
    public void onOutMultiDotMode() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mDanmakuView != null && getGiraffePlayer().switchBarrage) {
                showDanmaku();
            }

            show9105Danmaku();
        }
        showFullScreenDanmaku();

        if (red_rl != null) {
            red_rl.setVisibility(View.VISIBLE);
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (getGiraffePlayer().isSwitchGiftAndRed()) {
                if (mPVGL != null) {
                    mPVGL.setVisibility(View.VISIBLE);
                    mAnimTasks.notifyTask();
                }
            }
        }else {
            if (getGiraffePlayer().isSwitchGiftAndRed()) {
                if (mPGHL != null){
                    mPGHL.setVisibility(View.VISIBLE);
                    mAnimTasks.notifyTask();
                }
            }
        }

        showOrHideRed(true);
        txt_delay.setVisibility(View.GONE);
        txt_delay_landscape.setVisibility(View.GONE);


    }

    /**
     * Reports first loading (code "2") unless the match has ended.
     */
    @Override
    public void onVPFirstLoading() {
        if (!"2".equals(match_state)) {
            UploadUtil.getInstance().liveData2(this, mQiPuId, isShimVideo(), "2", "", matchId, playerId, videoUrl, isTrySee, currentFormat);
        }
    }

    @Override
    public void onRenderStart() {
    }

    @Override
    public void onLoadingEnd() {
    }

    @Override
    public void onTouchVideView() {
    }

    /**
     * Reports playing (code "6") and lays out the controls for what is playing: a formal stream, a
     * try-see stream or an ad.
     */
    @Override
    public void onVPPlaying() {
        if (!"2".equals(match_state)) {
            UploadUtil.getInstance().liveData2(this, mQiPuId, isShimVideo(), "6", "", matchId, playerId, videoUrl, isTrySee, currentFormat);
            // Any pending tip from an earlier start is removed so only one five-second timer is
            // waiting.
            handler.removeCallbacks(mTrySeeTipsTask);
            if (!getGiraffePlayer().isTrySee() && !getGiraffePlayer().isPlayAd()) {
                showTvImg();
            } else {
                tv_img.setVisibility(View.GONE);

                handler.postDelayed(mTrySeeTipsTask, 5000);
            }
            if (getGiraffePlayer().isPlayAd()) {
                if (impLists != null) {
                    SportAdUtils.report(impLists);
                }
                // Removing before sending keeps a single countdown tick chain while an ad plays.
                handler.removeMessages(3);
                handler.sendEmptyMessage(3);

            }
            // The portrait back button stays hidden over ads and the box ad.
            if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE  && !getGiraffePlayer().isPlayAd() && !getGiraffePlayer().isShowBoxAd()) {
                back_img.setVisibility(View.VISIBLE);
            } else {
                back_img.setVisibility(View.GONE);
            }

            if (getGiraffePlayer().isTrySee()) {
                try_see_rl.setVisibility(View.VISIBLE);
            } else {
                try_see_rl.setVisibility(View.GONE);
            }

            if (!trySeeToastShow && getGiraffePlayer().isTrySee()) {
                trySeeToastShow = true;

                ToastUtil.showShortToast("您正在试看比赛，完整观赛请购买");
            }


            // Danmaku run only in landscape with the switch on and no ad, and are shown only
            // outside multi-screen mode.
            if (getGiraffePlayer().isSwitchBarrage() && !getGiraffePlayer().isPlayAd() && isLandscape) {
                if (playInfo != null) {
                    onStartHandlerDanmu(playInfo.chartId);
                    if (getGiraffePlayer().multiView!=null&&!getGiraffePlayer().multiView.isInMultiMode) {
                        showDanmaku();
                        show9105Danmaku();
                    }
                } else {
                    hide9105Danmaku();
                }


            } else {
                hideDanmaku();
                hide9105Danmaku();

                hide9105Danmaku();
            }

            // Prize danmaku show in portrait; in landscape they need playInfo and must be outside
            // multi-screen mode.
            if (canShowWinnigResultsDanmu() && !getGiraffePlayer().isPlayAd()) {
                if (isLandscape) {
                    if (playInfo != null&&getGiraffePlayer().multiView!=null&&!getGiraffePlayer().multiView.isInMultiMode) {
                        showFullScreenDanmaku();
                    }else{
                        hideFullScreenDanmaku();
                    }
                } else {
                    showFullScreenDanmaku();
                }
            } else {
                hideFullScreenDanmaku();
            }
            showClarityChangeHint();

        }

    }

    /**
     * Shows the change hint once per switch. Example: last "720", current "1080", name "HD" shows
     * the hint and sets last to "1080", so the next playing callback stays quiet.
     */
    private void showClarityChangeHint() {
        if (!StringUtils.isEmpty(mLastSelectedFormat)  && !TextUtils.equals(mLastSelectedFormat, currentFormat) && !StringUtils.isEmpty(mNewFormatName) ) {
            mLastSelectedFormat = currentFormat;
            getGiraffePlayer().showClarityChanged(mNewFormatName);
        }
    }

    /**
     * On ad completion moves to the next creative; when none is left it drops ad mode and starts
     * the stream.
     */
    @Override
    public void onVPComplete() {
        if (!"2".equals(match_state)) {
            if (getGiraffePlayer().isPlayAd()) {
                UploadUtil.getInstance().liveData2(this, mQiPuId, isShimVideo(), "7", "", matchId, playerId, videoUrl, isTrySee, currentFormat);
            }
            UploadUtil.getInstance().uploadVideoAdPlayStop(matchId, adId, "", adUrl, "400", "1", "1");
            // 广告播放停止第一条上报
            handler.removeMessages(3);

            // parseAd clears the creative when the index passes the end of the list, which sends
            // control to the else branch below.
            adIndex++;
            parseAd();

            if (creative != null && getGiraffePlayer().isPlayAd()) {
                setAdClickInfo();
                if (!TextUtils.isEmpty(adUrl)) {

                    // With three ads, finishing the first leaves adIndex 1, so the first
                    // creative's duration is taken off the countdown base; the bound keeps adIndex
                    // within 1 to size−1.
                    if (admLists != null  && defaultLiveAdTime !=0 && !(adIndex <= 0 || adIndex > admLists.size() - 1)) {
                        // 直播默认的播放位置，应该是直播广告的位置减去已经播放的广告的时长
                        defaultLiveAdTime -= Double.valueOf(mAdEntity.getRetData().getAdm().get(adIndex - 1).getCreative().getDuration());
                    }

                    getGiraffePlayer().playAd(true).play(adUrl);
                    UploadUtil.getInstance().uploadVideoAdPlayStop(matchId, adId, "", adUrl, "400", "0", "1");
                } else {
                    // A creative without a video goes through the player's error path, so
                    // onVPError moves the chain on.
                    getGiraffePlayer().onError();
                }
            } else {
                // Chain finished: reset the index, stop asking for ads, start the stream if still
                // in ad mode and clear the ad timer label.
                adIndex = 0;
                needPlayAdv = false;
                if (getGiraffePlayer().isPlayAd()) {
                    preparePlay();
                }
                getGiraffePlayer().setAdTime("");
            }

        }
        removeDLNAProgress();

    }

    /**
     * Playback error: in an ad, skip to the next creative or fall back to the stream; otherwise
     * restore the back button and stop danmaku. The error is reported as code "3" with "1002".
     */
    @Override
    public void onVPError() {
        if (!"2".equals(match_state)) {

            if (getGiraffePlayer().isPlayAd()) {
                UploadUtil.getInstance().uploadVideoAdPlayStop(matchId, adId, "", adUrl, "400", "1", "1");
                // Another creative remains only while adIndex is below the last index.
                if (mAdEntity.getRetData().getAdm() != null && adIndex < mAdEntity.getRetData().getAdm().size() - 1) {
                    adIndex++;

                    parseAd();

                    setAdClickInfo();

                    if (!TextUtils.isEmpty(adUrl)) {
                        // Here the creative duration is divided by 1000 before it is taken off the
                        // countdown base.
                        if (defaultLiveAdTime !=0 && !(adIndex <= 0 || adIndex > mAdEntity.getRetData().getAdm().size() - 1)) {
                            // 直播默认的播放位置，应该是直播广告的位置减去已经播放的广告的时长
                            defaultLiveAdTime -= (Double.valueOf(mAdEntity.getRetData().getAdm().get(adIndex - 1).getCreative().getDuration()) / 1000);
                        }

                        getGiraffePlayer().playAd(true).play(adUrl);
                        UploadUtil.getInstance().uploadVideoAdPlayStop(matchId, adId, "", adUrl, "400", "0", "1");

                    } else {
                        adIndex =0;
                        liveAdTime = -1;
                        needPlayAdv = false;
                        preparePlay();
                        getGiraffePlayer().setAdTime("");
                    }
                } else {
                    adIndex =0;
                    liveAdTime = -1;
                    needPlayAdv = false;
                    if (getGiraffePlayer().isPlayAd()) {
                        preparePlay();
                    }
                    getGiraffePlayer().setAdTime("");
                }

            } else {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && !getGiraffePlayer().isShowBoxAd()) {
                    back_img.setVisibility(View.VISIBLE);
                }
                hideDanmaku();
                hide9105Danmaku();
                hideFullScreenDanmaku();
            }
            if (matchLivePresenterWeakReference.get()==null) return;
            UploadUtil.getInstance().liveData2(this, mQiPuId, isShimVideo(), "3", "1002", matchId, playerId, videoUrl, isTrySee, currentFormat);
        }

        // A try-see viewer gets the short-tip button text five seconds after the error.
        if (isTrySee) {
            handler.postDelayed(mTrySeeTipsTask, 5000);
        }
    }

    /**
     * Skipping needs the flag "true"; a skip duration of 0 or less allows it at once, otherwise
     * the time already taken off the countdown base must reach it. Example: total 30, base 22,
     * skip duration 5 gives 8 ≥ 5, so true.
     */
    private boolean isSkip() {
        if (!TextUtils.equals(mSkip, "true")) {
            return false;
        }
        if (mAdSkipDuration <= 0) {
            return true;
        }
        return mTotalDuration - defaultLiveAdTime >= mAdSkipDuration;
    }

    /**
     * Handles the player's own control buttons by resource id.
     */
    private void initVideo() {
        getGiraffePlayer().onViewClickListener(new GiraffePlayer2.OnViewClickListener() {
            @Override
            public void onViewClick(int res) {
                if (res == R.id.app_video_fullscreen || res == R.id.app_video_status_but) {

                } else if (res == R.id.app_video_rate) {

                    // Visitors in try-see are sent to login before they can change rate.
                    if (isTrySee && !LoginUtils.isLogin()) {
                        gotoLogin();
                        return;
                    }

                    // Remembers the playing format so the hint appears after a switch.
                    mLastSelectedFormat = currentFormat;
                    if(retData == null) return;
                    rate_rl.setVisibility(View.VISIBLE);
                    isRateShow = true;
                } else if (res == R.id.app_video_line) {
                    if(retData == null) return;
                    line_rl.setVisibility(View.VISIBLE);
                    isLineShow = true;

                } else if (res == R.id.app_connect_tv){
                    handleDlna(true);
                } else if (res == R.id.ad_detail_tv) {
                    // Click tracking is sent once per creative; the link opens only when the
                    // creative has one.
                    if(clkLists != null && !creative.isReport()) {
                        SportAdUtils.report(clkLists);
                        creative.setReport(true);
                    }
                    //广告点击上报
                    UploadUtil.getInstance().uploadVideoAdClick(matchId, adId, "", adUrl, "400", "1");
                    if (creative != null && !TextUtils.isEmpty(creative.getUri())) {
                        handler.removeMessages(3);

                        //跳转至广告链接
                        BaseViewUtils.intentToJumpUri(liveVideoActivityWeakReference.get(), creative.getUri());
                    }
                } else if (res == R.id.ad_detail_tv2) {
                    if(clkLists != null && !creative.isReport()) {
                        SportAdUtils.report(clkLists);
                        creative.setReport(true);
                    }
                    //广告点击上报
                    UploadUtil.getInstance().uploadVideoAdClick(matchId, adId, "", adUrl, "400", "1");
                    if (creative != null && !TextUtils.isEmpty(creative.getUri())) {
                        handler.removeMessages(3);

                        //跳转至广告链接
                        BaseViewUtils.intentToJumpUri(liveVideoActivityWeakReference.get(), creative.getUri());
                    }
                } else if (res == R.id.ad_jump_rl) {
                    // The skip button stops the countdown tick; when skipping is not allowed yet
                    // it opens the purchase flow instead.
                    handler.removeMessages(3);

                    if (!isSkip()) {
                        uploadVideoButtonClick("5351");
                        gotoPay(isMemberOnly, "normal");

                    }else{
                        // Skipping marks live as started so resume restarts the heartbeat loops.
                        needPlayAdv = false;
                        preparePlay();
                        isLive =true;
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            back_img.setVisibility(View.VISIBLE);
                        }

                        if (SSPreference.getInstance().isMemberUser()) {
                            showToast("\u4f53\u80b2\u4f1a\u5458\u5df2\u4e3a\u60a8\u8df3\u8fc7\u5e7f\u544a");
                        }
                    }

                    //跳过广告上报
                    UploadUtil.getInstance().uploadVideoAdPlayStop(matchId, adId, "", adUrl, "400", "1", "2");//广告结束上报

                } else if (res == R.id.app_video_share) {//点击分享
                    final ShareEntity shareInfo = new ShareEntity();
                    if (shareEntity == null) return;

                    // In landscape the screen turns to portrait first, and the share dialog is
                    // built 150 ms later so it opens in the new orientation.
                    if (ScreenUtils.isScreenLanscape(LiveNoFootballVideoActivity.this)) {
                        //竖屏
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }

                    handler.postDelayed(() -> {
                        shareInfo.setContent_id(matchId);
                        shareInfo.setShare_title(shareEntity.getShare_title());
                        shareInfo.setShare_icon(shareEntity.getShare_icon());
                        shareInfo.setShare_desc(shareEntity.getShare_desc());
                        shareInfo.setShare_type(shareEntity.getShare_type());
                        shareInfo.setShare_type_sc(shareEntity.getShare_type_sc());
                        shareInfo.setShare_new_url(shareEntity.getShare_new_url());
                        shareInfo.setIsWeibo(shareEntity.getIsWeibo());
                        shareInfo.setIsCopyLink(shareEntity.getIsCopyLink());
                        shareInfo.setIsQQFriend(shareEntity.getIsQQFriend());
                        shareInfo.setIsWeixinCircle(shareEntity.getIsWeixinCircle());
                        shareInfo.setIsWeixinFriend(shareEntity.getIsWeixinFriend());
                        MobclickAgent.onEvent(liveVideoActivityWeakReference.get(), "V400_50001");
                        shareInfo.setShare_stat_type(0);
                        if (!"2".equals(shareInfo.getShare_type())) {
                            shareInfo.setShare_type("share_type_video");
                        }
                        shareInfo.setContent_id(matchId);

                        shareInfo.setShare_type_sc("\u76f4\u64ad");

                        shareInfo.setShare_url("");
                        //分享地址，需要拼接上matchRoom字段
                        if (shareEntity.getShare_url().contains("?")){
                            shareInfo.setShare_url(shareEntity.getShare_url()+"&matchRoom="+currentRoom);
                        }else{
                            shareInfo.setShare_url(shareEntity.getShare_url()+"?matchRoom="+currentRoom);
                        }
                        shareDialog = ShareDialog.showDialog(liveVideoActivityWeakReference.get(), shareInfo);
                    }, 150);

                } else if (res == R.id.app_barrage_img) {
                    //弹幕开关
                    if (getGiraffePlayer().isSwitchBarrage()) {
                        if (playInfo != null){
                            //显示弹幕
                            showDanmaku();
                            onStartHandlerDanmu(playInfo.chartId);
                            show9105Danmaku();
                            showFullScreenDanmaku();
                        }
                    } else {
                        //隐藏弹幕
                        hideDanmaku();
                        hide9105Danmaku();
                        hideFullScreenDanmaku();
                    }
                } else if (res == R.id.send_barrage_img) {
                    // Visitors go to login with the "LIVE_IM" source, which PayReceiver uses to
                    // set isOnlyLogin.
                    if (!isLogin()) {//未登录，跳转至登录页
                        IntentUtils.startLoginActivity(liveVideoActivityWeakReference.get(), "normal", "LIVE_IM");
                        return;
                    }

                    // Without a watching right the user is only told to buy before chatting.
                    if (!canSendMessage) {
                        ToastUtil.showShortToast("\u8d2d\u4e70\u89c2\u8d5b\u6743\u76ca\uff0c\u53c2\u52a0\u4e92\u52a8\u804a\u5929");
                        return;
                    }

                    // The dialog is built once and reused, so its send rule keeps the shared
                    // lastSendTime and lastSendText.
                    if (imSendDanmuDialog == null) {
                        imSendDanmuDialog = new IMSendDanmuDialog("\u6211\u6765\u8bf4\u4e24\u53e5...", new IMSendDanmuDialog.SendListener() {
                            @Override
                            public void sendComment(String commentText) {

                                //以下2个if：连续发言间隔需大于1秒，5分钟内不允许发相同内容
                                curSendTime = System.currentTimeMillis() / 1000;
                                // Times are whole seconds: last 100 and now 101 gives 1 ≤ 1, so
                                // the send is refused; now 102 passes this check.
                                if (curSendTime - lastSendTime <= 1){
                                    ToastUtil.showShortToast("\u53d1\u8a00\u592a\u5feb\u5566\uff0c\u8bf7 1 \u79d2\u540e\u91cd\u8bd5");
                                    return;
                                }

                                //五分钟内发文字与上条发言相同
                                if (curSendTime - lastSendTime < 300) {
                                    if (!TextUtils.isEmpty(lastSendText) && lastSendText.equals(commentText)) {
                                        ToastUtil.showShortToast("\u8bf7\u52ff\u53d1\u9001\u91cd\u590d\u5185\u5bb9");
                                        return;
                                    }
                                }
                                //敏感词汇检验
                                validateContent(commentText);
                                // The time and text are stored when the check request goes out,
                                // before the server validates the content.
                                lastSendTime = curSendTime;
                                lastSendText = commentText;
                                imSendDanmuDialog.dismiss();
                            }
                        });
                    }

                    imSendDanmuDialog.show(liveVideoActivityWeakReference.get().getSupportFragmentManager(), "IM");
                } else if (res == R.id.app_screen_change_img) {
                    //弹幕界面切换
                    hideDanmaku();
                    hide9105Danmaku();
                    hideFullScreenDanmaku();
                } else if (res == R.id.lock_screen_img) {
                    //有无红包埋点
                    boolean visibility = red_rl.getVisibility() == View.VISIBLE;
                    if (visibility) {
                        UploadUtil.getInstance().uploadClickLockButton("2", "1");
                    } else {
                        UploadUtil.getInstance().uploadClickLockButton("2", "0");
                    }
                } else if (res == R.id.rv_live_gift) {
                    // 无足球 礼物
                    String mTagId03 = "";
                    String mType = "";
                    if (mSelectTeamEntity != null) {
                        mTagId03=mSelectTeamEntity.getTeamTeamId();
                        mType="01";
                    } else {
                        mType="02";
                    }
                    onGiftDialogShow("", "", "", mTagId03, mType, mSelectTeamEntity!=null?mSelectTeamEntity.getTeamTeamId():"");
                } else if (res == R.id.iv_live_red) {
                    //无足球 红包
                    showRedManage(rl_live_base);
                } else if (res == R.id.iv_live_emoticon) {
                    //无足球 表情
                    showEmoticonDialog("", 274);
                } else if (res == R.id.iv_live_gift_cont) {
                    //无足球 切换按钮
                    showOrHideGiftLayout(getGiraffePlayer().isSwitchGiftAndRed());
                    clearRedList();
                }
            }
        });
    }

    /**
     * Shows or hides the gift layout for the current orientation; the combo button appears only
     * when the first gift is in double-click mode and the send layout has a child view.
     */
    private void showOrHideGiftLayout(boolean isShow) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mPGHL.setVisibility(isShow ? View.VISIBLE : View.GONE);
            if (!isShow) {//隐藏 礼物
                img_lian_ji.setVisibility(View.GONE);
            } else if (mPGHL != null && mPGHL.mFirstGift != null) {//显示 礼物 需先检查是否存在连击的情况
                if (mPGHL.mFirstGift.isDoubleClick()) {
                    //如果是连击状态
                    if (mPGHL.isHasChild(mPGHL.frAnimSendLayout)) {
                        if (mPGHL.mFirstGift.isDoubleClick()) {
                            //显示连击按钮
                            img_lian_ji.setVisibility(View.VISIBLE);
                        } else {
                            //隐藏连击
                            img_lian_ji.setVisibility(View.GONE);
                        }
                    } else {
                        //隐藏连击
                        img_lian_ji.setVisibility(View.GONE);
                    }
                } else {//隐藏连击
                    img_lian_ji.setVisibility(View.GONE);
                }
            }
        } else {
            mPVGL.setVisibility(isShow ? View.VISIBLE : View.GONE);
            if (!isShow) { //隐藏 礼物 并 连击按钮 隐藏
                img_lian_ji_portart.setVisibility(View.GONE);
            } else if (mPVGL != null && mPVGL.mFirstGift != null) {//显示 礼物 需先检查是否存在连击的情况
                if (mPVGL.mFirstGift.isDoubleClick()) {
                    //说明有连击 再根据 是否有集满动画显示连击按钮
                    if (mPVGL.isHasChild(mPVGL.frAnimSendLayout)) {
                        if (mPVGL.mFirstGift.isDoubleClick()) {
                            //显示连击按钮
                            img_lian_ji_portart.setVisibility(View.VISIBLE);
                        } else {
                            img_lian_ji_portart.setVisibility(View.GONE);
                        }
                    } else {
                        img_lian_ji_portart.setVisibility(View.GONE);
                    }
                } else {
                    img_lian_ji_portart.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The server checks the text and returns the content to send, which is what goes to chat; a
     * failure shows its message.
     */
    private void validateContent(String commentText) {
        String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        String imei = SSDevice.Dev.getDeviceID(liveVideoActivityWeakReference.get());
        ChatDanMuUtils.httpGet(liveVideoActivityWeakReference.get(), userId, imei, matchId, commentText, new ChatDanMuUtils.RequestCallBack() {
            @Override
            public void onSuccess(SSHandler.SResp responseInfo) {
                ValidateEntity entity = (ValidateEntity)responseInfo.getEntity();
                sendMessage(entity.getRetData().getContent());
            }

            @Override
            public void onFailure(String msg) {
                Toast.makeText(liveVideoActivityWeakReference.get(), msg, 1500).show();
            }
        });
    }

    /**
     * Sends chat text through the IM manager with message type "1001".
     */
    private void sendMessage(String content) {
        TencentLiveIMManager.getInstance().sendTxtMessage(content, "1001");
    }

    private void initTrySeeView() {
        try_see_rl = (FrameLayout) findViewById(R.id.try_see_rl);
        buy_tv = (TextView) findViewById(R.id.try_see_buy);
        buy_tv.setOnClickListener(onClickListener);
    }

    private void initTrySeeFinishView() {
        try_see_finish_rl = (RelativeLayout) findViewById(R.id.try_see_finish_rl);
        try_see_finish_login_rl = (LinearLayout) findViewById(R.id.try_see_finish_login_rl);
        trysee_finish_buy_tv = (TextView)findViewById(R.id.finish_buy_tv);
        trysee_finish_text = (TextView)findViewById(R.id.text_finish);
        trysee_coupons_rl = (LinearLayout)findViewById(R.id.trysee_coupons_rl);
        trysee_coupons_count_tv = (TextView)findViewById(R.id.trysee_coupons_count_tv);
        trysee_coupons_change_tv = (TextView)findViewById(R.id.trysee_coupons_exchange_tv);

        trysee_finish_buy_tv.setOnClickListener(onClickListener);
        try_see_finish_login_rl.setOnClickListener(onClickListener);
        trysee_coupons_change_tv.setOnClickListener(onClickListener);
    }

    private void initNoPlayView() {
        rl_buy_status = findViewById(R.id.rl_buy_status);
        no_start_rl = (RelativeLayout)findViewById(R.id.video_no_start_rl);
        refresh_img = findViewById(R.id.refresh_img);
        refresh_back_img = findViewById(R.id.refresh_back_img);
        time_tv = findViewById(R.id.start_time_tv);
        title_tv = findViewById(R.id.title_tv);
        subtitle_tv = findViewById(R.id.sub_title_tv);
        buy_statue_tv = findViewById(R.id.buy_statue_tv);
        txt_open_vip = findViewById(R.id.txt_open_vip);
        nostart_login_rl = findViewById(R.id.nostart_login_rl);
        refresh_img.setOnClickListener(onClickListener);
        rl_buy_status.setOnClickListener(onClickListener);
        nostart_login_rl.setOnClickListener(onClickListener);
        rl_buy_status.setIOnPaymentInfoClickListener(this);

    }

    /**
     * The bottom tabs: moving to the chat page resumes the gift queue; any other page drops other
     * users' gift messages and hides the combo button.
     */
    private void initBottom() {
        bottm_rl = findViewById(R.id.viewpager);
        viewPager = (ViewPager) findViewById(R.id.video_viewpager);
        mIndicator = (SlidingTabProLayout) findViewById(R.id.indicator);
        mIndicator.setOnItemClick(new SlidingTabLayout.OnItemClick() {
            @Override
            public void onItemClick(String url) {
            }
        });

        viewPager.addOnPageChangeListener(new CommonListener.CommonnOnPageChangeListener() {
            @Override
            public void onPageSelected(int postions) {
                super.onPageSelected(postions);
                mCurrentPageIndex = postions;
                Logcat.i("-------------", "当前postions"+postions);
                Fragment fragment = getChatFragment(postions);
                if (fragment instanceof GamesChatFragment) {
                    mAnimTasks.notifyTask();
                } else {
                    //清掉其他列表的礼物消息
                    if (mAnimTasks != null)
                        mAnimTasks.clearOtherGiftMSg();
                    setLianJiShowState(false);
                }
            }
        });
    }

    /**
     * The index is not used; the adapter's chat fragment is returned for every page.
     */
    private Fragment getChatFragment(int index) {
        return pagerAdapter.getGamesChatFragment();
    }

    /**
     * Ignored while a slide runs; otherwise toggles the narrator strip, swaps the arrow and
     * reports which way it went.
     */
    private void showOrHideNarratorView() {
        if (isAnimaPlaying) {
            return;
        }
        if (isNarratorShow) {
            isNarratorShow = false;
            setNarratorGone(500);
            narrator_sign_img.setBackgroundResource(R.drawable.narrator_down);

            UploadUtil.getInstance().uploadOpenNarrator("shouqiyanboshi", matchId);
        } else {
            setNarratorVisiable();
            isNarratorShow = true;
            narrator_sign_img.setBackgroundResource(R.drawable.narrator_up);
            UploadUtil.getInstance().uploadOpenNarrator("zhanshiyanboshi", matchId);
        }
    }

    /**
     * Slides the strip up by moveY; at the end the offset becomes a real negative top margin and
     * the animation is cleared, so the view stays put. setDetailData passes 10 ms to collapse it
     * almost at once.
     */
    private void setNarratorGone(long duration) {
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -moveY);
        animation.setFillAfter(true);
        animation.setDuration(duration);
        isAnimaPlaying = true;
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) live_ll.getLayoutParams();
                params.setMargins(0, -moveY, 0, 0);
                live_ll.setLayoutParams(params);
                live_ll.clearAnimation();
                isAnimaPlaying = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        live_ll.startAnimation(animation);
    }

    /**
     * Reverse slide: the margin returns to 0 when the animation ends.
     */
    private void setNarratorVisiable() {
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, moveY);
        animation.setDuration(500);
        animation.setFillAfter(true);
        isAnimaPlaying = true;
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //解决动画跳动  停留在结束位置
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) live_ll.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
                live_ll.setLayoutParams(params);
                live_ll.clearAnimation();
                isAnimaPlaying = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        live_ll.startAnimation(animation);
    }

    /**
     * Confirms using one coupon, showing the coupon count; on confirm the presenter exchanges it
     * and exChageMatchSuccess broadcasts payment success, which reloads the detail.
     */
    private void couponsExchange() {
        String prompt = getResources().getString(R.string.live_voucher_count, watchCount + "") + ",";
        DialogUtil.couponLivePromptDialog(liveVideoActivityWeakReference.get(),
                Html.fromHtml(prompt), "确定兑换",
                new Runnable() {
                    @Override
                    public void run() {
                        if (matchLivePresenterWeakReference.get() != null) {
                            matchLivePresenterWeakReference.get().exChangeMatch(matchId);
                        }
                    }
                }, "取消",
                null);
    }

    public void hideInputMethod(View et) {
        if (et != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
        }
    }

    //免费和付费模式跳转
    @Override
    public void gotoLogin() {
        isOnlyLogin = true;
        LoginUtils.login(liveVideoActivityWeakReference.get());
    }

    /**
     * Nothing happens without pay info. Logged in: type A opens the single-match purchase with the
     * coupon count, other types open the ticket page. Logged out: the login page receives the
     * match, type, free flag and action to continue with.
     */
    private void gotoPay(boolean isMemberOnly,String action) {
        if(payInfo != null) {
            String matchType = convertMatchType();
            String team_title = matchBaseInfo == null ? "" : org.apache.commons.lang3.StringUtils.defaultIfEmpty(matchBaseInfo.homeTeamName, "");
            if (this.isLogin()) {
                if (TextUtils.equals(matchType, "A")) {
                    IntentUtils.startBuyMatchActivity(liveVideoActivityWeakReference.get(), matchId, matchType, team_title, watchCount + "","400","509", 1);
                } else {
                    IntentUtils.startOpenBuyTicketActivityN(liveVideoActivityWeakReference.get(), false, null,"400","509", 1);
                }
            } else {
                IntentUtils.startLoginActivity(liveVideoActivityWeakReference.get(), matchId, team_title, matchType, isFree, "openmatch",action,isMemberOnly);
            }
        }
    }

    @Override
    public void gotoAction(String action) {
        gotoPay(isMemberOnly,action);
    }

    /**
     * Rebuilds the layout for the new orientation and re-applies gift visibility for the current
     * switch.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getGiraffePlayer().onConfigurationChanged(newConfig);
        showOrHideGiftLayout(getGiraffePlayer().isSwitchGiftAndRed());
        // Portrait restores the navigation bar, player size and bottom tabs, hides danmaku and the
        // rate panel, and closes landscape-only dialogs.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            isLandscape = false;
            showFullScreenNavigation();
            setPlayerLayoutParams();
            if (!getGiraffePlayer().isPlayAd()) {
                back_img.setVisibility(View.VISIBLE);
                getGiraffePlayer().showAdFullScreen(true);
            }
            bottm_rl.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            mIndicator.setVisibility(View.VISIBLE);

            rate_rl.setVisibility(View.GONE);
            isRateShow = false;

            //竖屏不显示弹幕
            if(mDanmakuView != null) {
                hideDanmaku();
            }
            hide9105Danmaku();

            //隐藏发送弹幕弹框
           if(imSendDanmuDialog !=null){
               imSendDanmuDialog.dismiss();
           }
            dismissEmoticonDialog();

            setLianJiVisible(false);

            // The landscape gift dialog is closed after 100 ms, giving the rotation time to
            // settle.
            Dispatcher.getMainHandler().postDelayed(()->{
                if(ballSelectHGiftDialog !=null && ballSelectHGiftDialog.isShowing()){
                    ballSelectHGiftDialog.dismiss();
                }
            },100);



            //切换竖屏后把礼物和红包的牌放在正确的布局中
            EventBus.getDefault().post(new MessageEvent("gift_switch",0));
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape hides the portrait-only controls and restarts danmaku when the switch is
            // on and no ad plays.
            isLandscape = true;
            hideFullScreenNavigation();
            setPlayerLayoutParams();

            back_img.setVisibility(View.GONE);
            tv_img.setVisibility(View.GONE);
            share_video_img.setVisibility(View.GONE);
            bottm_rl.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            mIndicator.setVisibility(View.GONE);
            num_img_video.setVisibility(View.GONE);
            num_text_video.setVisibility(View.GONE);
            num_img_video_horizontal.setVisibility(View.GONE);
            num_text_video_horizontal.setVisibility(View.GONE);

            boolean fullBarrage = getGiraffePlayer().isSwitchBarrage();
            if (fullBarrage && !getGiraffePlayer().isPlayAd()) {
                if (playInfo != null) {
                    onStartHandlerDanmu(playInfo.chartId);
                    showDanmaku();
                    show9105Danmaku();
                }
            }

            dismissEmoticonDialog();
            setLianJiVisible(true);
            Dispatcher.getMainHandler().postDelayed(()->{
                if(ballSelectGiftDialog !=null && ballSelectGiftDialog.isShowing()) {
                    ballSelectGiftDialog.dismiss();
                }
            },100);

        }

        // The same-time indicator is redrawn for the new orientation.
        showSameTimeGamesInner();

    }

    /**
     * true means landscape: the portrait combo button is hidden and the landscape one shown if the
     * horizontal layout has a pending combo; false does the reverse.
     */
    private void setLianJiVisible(boolean visible) {
        if (visible) {
            img_lian_ji_portart.setVisibility(View.GONE);
            if(mPGHL!=null && mPGHL.mFirstGift !=null) {
                if (mPGHL.mFirstGift.isDoubleClick() && mPGHL.isHasChild(mPGHL.frAnimSendLayout)) {
                    if (mPGHL.mFirstGift.isDoubleClick()) {
                        img_lian_ji.setVisibility(View.VISIBLE);
                    } else {
                        img_lian_ji.setVisibility(View.GONE);
                    }
                } else {
                    img_lian_ji.setVisibility(View.GONE);
                }
            }
        } else {
            img_lian_ji.setVisibility(View.GONE);
            if(mPVGL!=null && mPVGL.mFirstGift!=null) {
                if (mPVGL.mFirstGift.isDoubleClick() && mPVGL.isHasChild(mPVGL.frAnimSendLayout)) {
                    if (mPVGL.mFirstGift.isDoubleClick()) {
                        img_lian_ji_portart.setVisibility(View.VISIBLE);
                    } else {
                        img_lian_ji_portart.setVisibility(View.GONE);
                    }
                } else {
                    img_lian_ji_portart.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 调整播放器的大小
     */
    private void setPlayerLayoutParams() {
        if(!RSScreenUtils.isLargeScreen) {
            ViewGroup.LayoutParams params = ratioRelativeLayout.getLayoutParams();
            int sW = ScreenUtils.getScreenWidth(liveVideoActivityWeakReference.get());
            int sH = ScreenUtils.getScreenHeight(liveVideoActivityWeakReference.get());
            Logcat.d(TAG,"sW--------"+sW + "------- sH-------"+ sH);
            if(sW > sH){
                //横屏模式
                params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            } else {
                //竖屏模式
                params.width =  sW;
                // Integer division happens first: a 1080 px width gives 1080 / 16 = 67, then 67 ×
                // 9 = 603.
                params.height = params.width / 16 * 9;
            }
            ratioRelativeLayout.setLayoutParams(params);
        } else {
            UIHelper.setPlayerLayoutParams(this,ratioRelativeLayout);
        }
    }

    @Override
    public void initViewPager() {
        if (pagerAdapter == null) {
            mIndicator.setISlidingTabImageLoader((imageView, item) -> GlideUtils.loadImage(
                    LiveNoFootballVideoActivity.this, item,
                    imageView, R.drawable.ic_emoticon_place_holder,
                    R.drawable.ic_emoticon_place_holder));
            pagerAdapter = new LiveNoFootballTabFragmentAdapter(this, getSupportFragmentManager(),
                    viewPager, mIndicator, liveUrlEntity, videoUrl, canSendMessage, UrlConfigUtils.buildUrlMap(retData),
                    retData.tabList);
            viewPager.setAdapter(pagerAdapter);
            mIndicator.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    upLoadData(liveUrlEntity.getNewMatchid(), position);
                }

                @Override
                public void onTabReselect(int position) {
                }
            });
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mIndicator.getLayoutParams();
            // More than four tabs get a 20dp right margin on the indicator.
            if (pagerAdapter.getCount() > 4) {
                lp.rightMargin = ScreenUtils.dip2px(LiveNoFootballVideoActivity.this, 20);
            } else {
                lp.rightMargin = 0;
            }
            upLoadAllTabs(matchId);

            final int defaultItem = getDefaultItem();
            mIndicator.setViewPager(viewPager);
            // Every page is kept alive, so switching tabs does not recreate fragments.
            viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
            mIndicator.setCurrentTab(defaultItem);
            viewPager.setCurrentItem(defaultItem);
        } else {
            pagerAdapter.setData(liveUrlEntity, selectLanguage, selectRoom, selectLine, selectFormat, videoUrl);
        }

        pagerAdapter.setDefalutRoom(currentRoom);
    }

    /**
     * Reports a tab click with the tab's type; errors are swallowed because reporting must not
     * break the UI.
     */
    private void upLoadData(String matchId, int tabIndex) {
        try {
            String url = "&page=400&act=3030&block=tab&rseat=" + pagerAdapter.getLiveTabType(tabIndex) + "&cont="
                    + matchId + BaseActivity.getSourceParams(this);
            RSDataPost.shared().addEvent(url);
        } catch (Exception e) {
        }
    }

    /**
     * Reports one exposure event per tab.
     */
    private void upLoadAllTabs(String matchId) {
        try {
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                String url = "&page=400&act=2011&block=tab&rseat=" + pagerAdapter.getLiveTabType(i)
                        + "&cont=" + matchId + BaseActivity.getSourceParams(this);
                RSDataPost.shared().addEvent(url);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Converts the one-based tab number. Examples: "3" gives index 2; "0" gives max(0, −1) = 0;
     * "9" with five tabs keeps the adapter's current item; text that is not a number is caught and
     * also keeps it.
     */
    private int getDefaultItem() {
        int defaultIndex = pagerAdapter.getCurrentItem();
        if (!TextUtils.isEmpty(mDefaultTabIndex)) {
            try {
                int selectIndex = Math.max(0, Integer.parseInt(mDefaultTabIndex) - 1);
                if (selectIndex >= 0 && selectIndex < pagerAdapter.getCount()) {
                    defaultIndex = selectIndex;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultIndex;
    }

    @Override
    public void showLoading() {
        imgLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        imgLoading.setVisibility(View.GONE);
    }

    /**
     * Stores the count, URL and JSON so the indicator can be redrawn later, then draws it.
     */
    @Override
    public void showSameTimeGames(String url, String logo, int count, org.json.JSONObject json) {
        String prompt = "同期还有"+ count + "场比赛正在直播";
        sameTimeMessage = new SameTimeGamesMessageEntity();
        sameTimeMessage.setCount(count+"");
        sameTimeMessage.setJsonURL(url);
        sameTimeMessage.setPrompt(prompt);
        sameTimeMessage.setSameTimeGemsJson(json);
        showSameTimeGamesInner();
    }

    /**
     * Multi-dot data is applied only when the split flag is "1".
     */
    @Override
    public void showMultiDotList(AIEventEntity aiEventEntity) {
        if (!TextUtils.equals(liveUrlEntity.getSplit(), "1"))
            return;

        getGiraffePlayer().showAlEventData(aiEventEntity);

        if (aiEventEntity != null && aiEventEntity.getRetData() != null && aiEventEntity.getRetData().getSplitData() != null) {
            getGiraffePlayer().animateRight(aiEventEntity.getRetData().getSplitData());
        }
    }

    /**
     * Draws the same-time indicator in portrait when formal playback (not an ad or try-see) is
     * running and the count is not "0"; landscape hands the message to the player.
     */
    private void showSameTimeGamesInner() {
        try {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (sameTimeMessage != null && !"0".equals(sameTimeMessage.getCount())
                        && !getGiraffePlayer().isPlayAd() && !isTrySee && getGiraffePlayer().isPlayFormalUrl()) {
                    hasSameTimeGames = true;

                    // A changed count shows the controls for five seconds, except in multi-screen,
                    // multi-dot or red rain and answer modes.
                    if (!isTrySee && !gamesCount.equals(sameTimeMessage.getCount()) && !getGiraffePlayer().multiView.isInMultiMode
                            && !getGiraffePlayer().multiView.isInMultDotiMode && !getGiraffePlayer().multiView.isEnterRedRainOrAnswer) {
                        getGiraffePlayer().show(5000);
                    }
                    gamesCount = sameTimeMessage.getCount();
                    if (isVideoStart) {
                        //通知数更新变化
                        num_text_video.setText("同期" + sameTimeMessage.getCount() + "场");
                    } else {
                        isVideoStart = true;
                        num_img_video.setVisibility(View.VISIBLE);
                        num_img_video_horizontal.setVisibility(View.VISIBLE);
                        num_text_video_horizontal.setVisibility(View.VISIBLE);
                        num_text_video_horizontal.setText(sameTimeMessage.getPrompt());
                        getSameTimeGamesLayoutParams(num_text_video_horizontal);
                        num_text_video.setText("同期" + sameTimeMessage.getCount() + "场");
                        // Code 3000 hides the horizontal label after three seconds and turns on
                        // the count text.
                        handler.sendEmptyMessageDelayed(3000, 3000L);
                    }
                }
            } else {
                getGiraffePlayer().setSwitchScreenMessage(sameTimeMessage, sameTimeMessage.getSameTimeGemsJson());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides every same-time view and clears the player's copy.
     */
    @Override
    public void showSameTimeGamesError() {
        hasSameTimeGames = false;
        gamesCount = "0";
        //通知数更新变化
        num_img_video.setVisibility(View.GONE);
        num_text_video.setVisibility(View.GONE);
        num_img_video_horizontal.setVisibility(View.GONE);
        num_text_video_horizontal.setVisibility(View.GONE);
        getGiraffePlayer().setSwitchScreenMessage(null, null);
    }

    @Override
    public void showOnUrlKeyFail(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showShortToast(message);
        }
    }

    @Override
    public void loadLiveAd() {
        // The play status sent with the ad request is the pay info's free flag, free ("1") when absent.
        String playStatus = payInfo != null && !TextUtils.isEmpty(payInfo.getIsFree()) ? payInfo.getIsFree() : "1";
        matchLivePresenter.loadLiveAd(matchId, "0", playStatus);
    }

    /**
     * Starts an ad chain. With no creatives, message 1 runs setDetailData again with ads off;
     * otherwise the countdown base comes from the duration, for example "30.0" gives 30, and
     * message 5 plays the first ad and starts the countdown.
     */
    @Override
    public void loadAdSuccess(SportAdEntity sportAdEntity) {
        sportAdEntity.getRetData().getSkip();
        adIndex = 0;
        this.mAdEntity = sportAdEntity;
        parseAd();

        if (admLists == null || admLists.size() == 0) {
            needPlayAdv = false;
            handler.sendEmptyMessage(1);
            return;
        }

        if (mRetData != null) {
            defaultLiveAdTime = (int) Double.parseDouble(mRetData.getDuration());
        }
        isReqAdDone = true;
        needPlayAdv = true;
        handler.sendEmptyMessage(5);

    }

    /**
     * Loads the creative at adIndex with its URL and tracking lists; an index past the end clears
     * all of them so callers see no creative.
     */
    private void parseAd() {
        if (mAdEntity.getRetData().getAdm() != null && adIndex < mAdEntity.getRetData().getAdm().size()) {
            admLists = mAdEntity.getRetData().getAdm();
            creative = admLists.get(adIndex).getCreative();
            mRetData = mAdEntity.getRetData();
            adId = mRetData.getRid();
            mAdSkipDuration = Double.valueOf(mRetData.getSkip_duration());
            mTotalDuration = Double.valueOf(mRetData.getDuration());
            mSkip = mRetData.getSkip();
            mSkipText = mRetData.getSkiptext();
            List<String> videos = creative.getVideo();
            if (videos != null && videos.size() > 0) {
                adUrl = videos.get(0);
            } else {
                adUrl = ""; //这种情况不知道怎么处理
            }

            if (creative != null) {
                impLists = creative.getImp();

                clkLists = creative.getClk();
            } else {
                impLists = null;
                clkLists = null;
            }

        } else {
            //广告取完了
            admLists = null;
            creative = null;
            mRetData = null;
            adUrl = "";
            impLists = null;
            clkLists = null;
        }
    }

    /**
     * A failed ad request turns ads off and runs setDetailData again, which then plays the stream.
     */
    @Override
    public void loadAdFailure(String errorMsg) {
        isReqAdDone = true;
        needPlayAdv = false;
        handler.sendEmptyMessage(1);
        Logcat.d(TAG, "不播放广告--------------");
    }

    /**
     * Parses the detail and the token and builds the room tree; handler message 1 then applies it.
     */
    @Override
    public void setMatchData(String netData, String token) {
        try {
            if (!TextUtils.isEmpty(netData)) {
                JSON.parseObject(netData);
                retData = JSONObject.parseObject(netData, NewMatchDetailEntity.class).retData;
                if (retData != null) {
                    matchBaseInfo = retData.matchBaseInfo;
                    commonBaseInfo = retData.commonBaseInfo;
                    otherInfo = retData.otherInfo;
                    livingOperatingInfo = retData.livingOperatingInfo;
                    playInfo = retData.playInfo;
                    clarity = retData.clarity;
                    // Once the detail arrives, the match state comes from the server rather than
                    // from the intent.
                    if (matchBaseInfo != null) {
                        match_state = matchBaseInfo.status;
                    }
                    if (commonBaseInfo != null) {
                        payInfo = commonBaseInfo.getPayInfo();
                    }
                    if (playInfo != null) {
                        liveUrlEntity.setSplit(playInfo.split);
                        if (playInfo.getAnswerDrawInfo() != null) {
                            playInfo.getAnswerDrawInfo().isOpen();
                            setAnserViewVisible(playInfo.getAnswerDrawInfo().isOpen());
                        }
                    }
                    matchEmoticonPackage();
                    diffTime();
                }
            }

            JSONObject tryseeObj = null;
            if (!TextUtils.isEmpty(token)) {
                tryseeObj = JSON.parseObject(token);
            }
            JSONArray securityArr = null;
            LiveUrlEntity.TrySeeInfo trySeeInfo = null;
            // The token's security list carries the per-room access levels; trySeeInfo carries the
            // try-see URL and end times.
            if (tryseeObj != null && tryseeObj.getJSONObject("retData") != null) {
                if (tryseeObj.getJSONObject("retData").getJSONArray("security").size() != 0) {
                    securityArr = tryseeObj.getJSONObject("retData").getJSONArray("security");
                }

                if (tryseeObj.getJSONObject("retData").getJSONObject("trySeeInfo") != null) {
                    trySeeInfo = JSON.parseObject(tryseeObj.getJSONObject("retData").getString("trySeeInfo"), LiveUrlEntity.TrySeeInfo.class);
                }
            }

            // Without a detail nothing else can be built, so the token is not applied.
            if (retData == null) {
                return;
            }

            if (playInfo != null) {
                TencentLiveIMManager.getInstance().joinGroup(playInfo.chartId);
            }
            liveUrlEntity.setMatchid(commonBaseInfo.getValue());
            liveUrlEntity.setLeagueid(matchBaseInfo.leagueId);
            liveUrlEntity.setState(matchBaseInfo.status);
            liveUrlEntity.setNewState(matchBaseInfo.newState);
            liveUrlEntity.setHomename(matchBaseInfo.homeTeamName);
            liveUrlEntity.setGuestname(matchBaseInfo.guestTeamName);
            liveUrlEntity.setHome_img(matchBaseInfo.homeTeamIcon);
            liveUrlEntity.setGuest_img(matchBaseInfo.guestTeamIcon);
            liveUrlEntity.setIs_eng(matchBaseInfo.isEn);
            liveUrlEntity.setIs_yue(matchBaseInfo.isYue);
            liveUrlEntity.setHomeid(matchBaseInfo.homeTeamId);
            liveUrlEntity.setGuestid(matchBaseInfo.guestTeamId);
            liveUrlEntity.setShare(ShareUtils.buildShareEntity(otherInfo.getShareInfo()));

            // The barrage flag is "0" when playInfo exists without a chat id; otherwise it is the
            // detail's barrage isOpen value.
            guid1 = (playInfo != null && TextUtils.isEmpty(playInfo.chartId)) ? "0" : retData.barrageInfo.isOpen;
            if (playInfo != null) {
                getGiraffePlayer().setChatId(playInfo.chartId);
                liveUrlEntity.setChatRoomId(playInfo.chartId);
                getGiraffePlayer().setIsIQYSwitchOpen(playInfo.isIqiyiPlay);
            }
            liveUrlEntity.setGuid1(guid1);
            getGiraffePlayer().setGuid1(guid1);
            liveUrlEntity.setTimeStamp(Long.valueOf(matchBaseInfo.startTimeStamp));

            if (livingOperatingInfo != null) {
                liveUrlEntity.setAd1_display(org.apache.commons.lang3.StringUtils.defaultIfEmpty(livingOperatingInfo.ad1_display, ""));
                liveUrlEntity.setInteractionAdConfig_1(livingOperatingInfo.interactionAdConfig_1);
                liveUrlEntity.setInteractionAdConfig_2(livingOperatingInfo.interactionAdConfig_2);
                liveUrlEntity.setInteractionAdConfig_3(livingOperatingInfo.interactionAdConfig_3);
            }

            if (tryseeObj != null && tryseeObj.getJSONObject("retData") != null) {
                retData.setBuy(tryseeObj.getJSONObject("retData").getString("buy"));
                liveUrlEntity.setBuy(tryseeObj.getJSONObject("retData").getString("buy"));
                liveUrlEntity.setUserLevel(tryseeObj.getJSONObject("retData").getString("userLevel"));
                liveUrlEntity.setVipEndTime(tryseeObj.getJSONObject("retData").getString("vipEndTime"));
                liveUrlEntity.setDefaultLanguage(tryseeObj.getJSONObject("retData").getString("defaultLanguage"));
                liveUrlEntity.setDefaultFormat(tryseeObj.getJSONObject("retData").getString("defaultFormat"));
                liveUrlEntity.setDefaultKey(tryseeObj.getJSONObject("retData").getString("defaultKey"));
                liveUrlEntity.setDefaultLine(getDefaultLine(tryseeObj.getJSONObject("retData").getString("defaultLine")));
                liveUrlEntity.setDefaultRoom(tryseeObj.getJSONObject("retData").getString("defaultRoom"));
                liveUrlEntity.setDevice(tryseeObj.getJSONObject("retData").getString("device"));
                liveUrlEntity.setUserLevel(tryseeObj.getJSONObject("retData").getString("userLevel"));
                isSkip = tryseeObj.getJSONObject("retData").getString("isSkipAd");
                liveUrlEntity.setIsSkipAd(isSkip);
                if (trySeeInfo != null) {
                    liveUrlEntity.setTrySeeInfo(trySeeInfo);
                }
            }
            state = matchBaseInfo.status;
            newState = matchBaseInfo.newState;
            isbuy = "true".equals(retData.getBuy()) ? true : false;

            // An explicit selection always updates nomal*, and current* only when it is still
            // empty; without one, defaults fill all three sets only when nothing was chosen
            // before. Example: empty selectRoom and nomalRoom with default room "r1" sets current,
            // nomal and select to "r1".
            if (!TextUtils.isEmpty(selectLanguage)) {
                if (TextUtils.isEmpty(currentLanguage)) {
                    currentLanguage = selectLanguage;
                    nomalLanguage = selectLanguage;
                } else {
                    nomalLanguage = selectLanguage;
                }
            } else {
                if (TextUtils.isEmpty(nomalLanguage)) {
                    currentLanguage = nomalLanguage = liveUrlEntity.getDefaultLanguage();
                    selectLanguage = nomalLanguage;
                }
            }

            if (!TextUtils.isEmpty(selectRoom)) {
                if (TextUtils.isEmpty(currentRoom)) {
                    currentRoom = selectRoom;
                    nomalRoom = selectRoom;
                } else {
                    nomalRoom = selectRoom;
                }
            } else {
                if (TextUtils.isEmpty(nomalRoom)) {
                    currentRoom = nomalRoom = liveUrlEntity.getDefaultRoom();
                    selectRoom = nomalRoom;
                }
            }

            if (!TextUtils.isEmpty(selectLine)) {
                if (TextUtils.isEmpty(currentLine)) {
                    currentLine = selectLine;
                    nomalLine = selectLine;
                } else {
                    nomalLine = selectLine;
                }
            } else {
                if (TextUtils.isEmpty(nomalLine)) {
                    currentLine = nomalLine = liveUrlEntity.getDefaultLine();
                    selectLine = nomalLine;
                }
            }

            // Format follows the same rule, except an explicit selection leaves currentFormat
            // alone.
            if (!TextUtils.isEmpty(selectFormat)) {
                nomalFormat = selectFormat;
            } else {
                if (TextUtils.isEmpty(nomalFormat)) {
                    nomalFormat = selectFormat = liveUrlEntity.getDefaultFormat();
                    currentFormat = nomalFormat;
                }
            }

            List<LiveUrlEntity.LiveLanguage> liveLanguages = new ArrayList<>();
            if (retData != null && retData.matchRoomInfo != null) {
                String barrage = null;
                // Each room record becomes one language holding one room.
                for (int j = 0; j < retData.matchRoomInfo.size(); j++) {
                    MatchRoomInfo roomInfo = retData.matchRoomInfo.get(j);
                    LiveUrlEntity.LiveLanguage liveLanguage = new LiveUrlEntity.LiveLanguage();
                    LiveUrlEntity.LiveRoom liveRoom = new LiveUrlEntity.LiveRoom();
                    String languageName = retData.matchRoomInfo.get(j).language;
                    liveLanguage.setTitle(retData.matchRoomInfo.get(j).title);
                    liveLanguage.setMatchRoomPayType(retData.matchRoomInfo.get(j).matchRoomPayType);
                    liveLanguage.setLanguagename(languageName);
                    List<LiveUrlEntity.LiveRoom> liveRooms = new ArrayList<>();
                    //房间游戏的各种属性
                    String roomName = roomInfo.room;
                    int lineSize = roomInfo.lineInfos.size();
                    String iqy_cid = roomInfo.qipuId;
                    String narrator1Name = roomInfo.narrator1Name;
                    String narrator2Name = roomInfo.narrator2Name;
                    String narrator3Name = roomInfo.narrator3Name;
                    StringBuilder barrageStr = new StringBuilder();
                    // Narrator names are joined with "&" and the last "&" is removed: names "A"
                    // and "B" give "A&B".
                    if (!TextUtils.isEmpty(narrator1Name)) {
                        barrageStr.append(narrator1Name);
                        barrageStr.append("&");
                    }

                    if (!TextUtils.isEmpty(narrator2Name)) {
                        barrageStr.append(narrator2Name);
                        barrageStr.append("&");
                    }

                    if (!TextUtils.isEmpty(narrator3Name)) {
                        barrageStr.append(narrator3Name);
                        barrageStr.append("&");
                    }

                    if (!TextUtils.isEmpty(barrageStr.toString())) {
                        barrage = barrageStr.deleteCharAt(barrageStr.length() - 1).toString();
                    }

                    List<LiveUrlEntity.LiveRoomLine> roomLines = new ArrayList<>();
                    for (int i = 0; i < lineSize; i++) {
                        JSONObject lineInfo = JSON.parseObject(roomInfo.lineInfos.get(i));
                        LiveUrlEntity.LiveRoomLine roomLine = new LiveUrlEntity.LiveRoomLine();
                        List<LiveUrlEntity.LineFromat> lineFromatList = new ArrayList<>();
                        String tempUrl;
                        String line_name = (String) lineInfo.get("line_name");
                        String ine_name_ch = (String) lineInfo.get("ine_name_ch");
                        int isIqiyiLine = lineInfo.getIntValue("isIqiyiLine");
                        // Every format gets an entry only when the line info has a key named
                        // line_name + "_" + format.
                        for (int f = 0; f < clarity.size(); f++) {
                            int format = Integer.valueOf(clarity.get(f).format);
                            String bid = clarity.get(f).bid;

                            // Starts as not playable; only a matching security entry with a high
                            // enough level replaces it.
                            tempUrl = "notplay";
                            if (securityArr != null) {
                                for (int n = 0; n < securityArr.size(); n++) {
                                    if (TextUtils.equals(roomName, securityArr.getJSONObject(n).getString("room"))) {
                                        int userLevelTemp = Integer.valueOf(securityArr.getJSONObject(n).getString("canSee"));
                                        String line = securityArr.getJSONObject(n).getString("defalut");
                                        liveRoom.setDefaultLine(getDefaultLine(line));
                                        liveRoom.setCanShow("true");
                                        // A format is playable when its number does not exceed the
                                        // room's canSee level. The URL from the line info gets the
                                        // security string as its query: "base" becomes "base?tok",
                                        // and "base?a=1" becomes "base?a=1&tok"; a missing base
                                        // URL uses the security string alone.
                                        if (format <= userLevelTemp) {
                                            tempUrl = lineInfo.getString(line_name + "_" + format);
                                            String shitString = securityArr.getJSONObject(n).getString(line_name + "_" + format);

                                            if (TextUtils.isEmpty(tempUrl)) {
                                                tempUrl = shitString;
                                            } else {
                                                if (tempUrl.contains("?")) {//如果二次赋值了，接着拼接问号
                                                    tempUrl = tempUrl + "&" + shitString;
                                                } else {
                                                    tempUrl = tempUrl + "?" + shitString;
                                                }
                                            }
                                        } else {
                                            tempUrl = "notplay";
                                        }
                                    }
                                }
                            }

                            if (lineInfo.containsKey(line_name + "_" + format)) {
                                LiveUrlEntity.LineFromat lineFromat = new LiveUrlEntity.LineFromat();
                                lineFromat.setLine_fromat(line_name);
                                lineFromat.setFromate("" + format);
                                lineFromat.setBid(bid);
                                lineFromat.setUrl(tempUrl);
                                lineFromat.setTitle(clarity.get(f).title);
                                lineFromatList.add(lineFromat);
                            }
                            roomLine.setLiveLine(lineFromatList);
                        }
                        roomLine.setLinename(line_name);
                        roomLine.setLineTitle(ine_name_ch);
                        roomLine.setIsIqiyiLine(isIqiyiLine);
                        roomLines.add(roomLine);
                        liveRoom.setLiveRoomLines(roomLines);
                    }

                    liveRoom.setCommentary(barrage);
                    liveRoom.setIqy_cid(iqy_cid);
                    liveRoom.setRoomname(roomName);
                    liveRoom.lineDesc = getLineDesc(roomName, securityArr);
                    liveRooms.add(liveRoom);
                    liveLanguage.setLiveRooms(liveRooms);
                    liveLanguages.add(liveLanguage);
                    liveUrlEntity.setLanguageList(liveLanguages);
                }
            }

            qipuId = matchBaseInfo.qipuid;
            mFillerQipuId = matchBaseInfo.fillerqpid;

            // Pre-roll ads are tried only when the ad SDK flag in preferences is "1".
            if ("1".equals(SSPreference.getInstance().getString(SSPreference.PrefID.INIT_AIQIYI_AD_SDK))) {
                needPlayAdv = true;
            } else {
                needPlayAdv = false;
            }
            // Applies the detail on the main thread through setDetailData.
            handler.sendEmptyMessage(1);

            // Same-time games and multi-dot data are requested only while the match is live.
            if ("1".equals(state)) {
                // 获取同期赛事
                matchLivePresenter.getSameTimeGames(null, matchId);
                // 获取多画面信息
                matchLivePresenter.getMultiDotList(matchId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the first two underscore parts: "line_1_720" becomes "line_1"; empty input gives "".
     */
    private String getDefaultLine(String selectLanguage) {
        if (TextUtils.isEmpty(selectLanguage)) {
            return "";
        }
        String[] split = selectLanguage.split("_");
        return split[0] + "_" + split[1];
    }

    /**
     * Used after a format change: casting re-sends the URL, otherwise the stream restarts without
     * a pre-roll.
     */
    private void setPlayerUrl(){
        try {
            if (isDlna) {
                handleDlna(true);
            } else {
                needPlayAdv = false;
                preparePlay();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Tells the player which ad button style to show, using the creative's template number, or 1
     * when it has none.
     */
    private void setAdClickInfo() {
        if (mAdEntity.getRetData().getAdm() != null && adIndex < mAdEntity.getRetData().getAdm().size()) {
            SportAdEntity.RetDataBean.AdmBean admBean = mAdEntity.getRetData().getAdm().get(adIndex);
            String adType = admBean.getCreative().getTemplate();
            if (!TextUtils.isEmpty(adType)) {
                getGiraffePlayer().setAdButtoyType(admBean.getCreative().getLandtext(),Integer.valueOf(adType));
            } else {
                getGiraffePlayer().setAdButtoyType(admBean.getCreative().getLandtext(),1);
            }
        }
    }

    public void noAdScource() {
        needPlayAdv = false;
        handler.sendEmptyMessage(1);
        Logcat.d(TAG,"没有广告资源--------------");
    }

    /**
     * Compares the room start with the current time in seconds; an equal time counts as not
     * started, and a start time that cannot be parsed counts as started.
     */
    private boolean isLiveStarted() {
        try {
            long currentTime = System.currentTimeMillis()/1000;
            long liveStartTime = Long.parseLong(matchBaseInfo.matchRoomStartTimeStamp);
            if(currentTime - liveStartTime <= 0){
                return false;
            }else {
                return true;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Single entry point for starting playback: it reports preparing (code "1"), hides the
     * not-started overlay, then re-casts, requests ads or plays the stream.
     */
    private void preparePlay() {
        try {
            DialogUtil.hideLiveCouponDialog();
            UploadUtil.getInstance().liveData2(LiveNoFootballVideoActivity.this, mQiPuId, isShimVideo(), "1", "", matchId, playerId, videoUrl, isTrySee, currentFormat);
            if (no_start_rl.getVisibility() == View.VISIBLE) {
                no_start_rl.setVisibility(View.GONE);
            }
            // A cached cast target means the stream goes to the TV again instead of the local
            // player.
            if (checkDlanCacheIsExist()) {
                if (fromBuySuc) {
                    fromBuySuc = false;
                    reSetDlna();
                } else {
                    reSetDlna();
                }
            } else {
                fromBuySuc = false;
                isFromLogin = false;
                // A running ad is stopped so the new ad chain starts from the first creative.
                if (needPlayAdv) {
                    adIndex = 0;
                    handler.removeMessages(3);
                    if (getGiraffePlayer().isPlayAd()) {
                        liveAdTime = 0;
                        getGiraffePlayer().stop();
                    }
                    try_see_rl.setVisibility(View.GONE);
                    //没有直播地址且不能试看
                    if (TextUtils.isEmpty(videoUrl) && !("true".equals(trySeeMatch) && "1".equals(trySeeStatus)
                            && currentTime < trySeeEndTime && !TextUtils.isEmpty(trySeeUrl))) {
                        needPlayAdv = false;
                        handler.sendEmptyMessage(1);
                        return;
                    }

                    // A logged-in user without the convergence flag gets no new ad chain while the
                    // player is already in ad mode.
                    if (LoginUtils.isLogin() && !SSPreference.getInstance().getBoolean(SSPreference.PrefID.PREF_USER_IS_CONVERGENCE) && getGiraffePlayer().isPlayAd()) {
                        needPlayAdv = false;
                        handler.sendEmptyMessage(1);
                        return;
                    }

                    loadLiveAd();
                } else {
                    playLiveUrl();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the current creative: hides share, TV and same-time icons, resets the saved position,
     * closes the box ad and starts the countdown from the base seconds.
     */
    private void playAdUrl() {
        if (admLists == null || admLists.size() <= 0) {
            handler.sendEmptyMessage(1);
            return;
        }
        // A missing creative turns ads off and re-applies the detail, but the code still goes on
        // to play adUrl below.
        if (creative == null) {
            noAdScource();
        }
        setAdClickInfo();
        share_video_img.setVisibility(View.GONE);
        tv_img.setVisibility(View.GONE);
        num_img_video.setVisibility(View.GONE);
        num_text_video.setVisibility(View.GONE);
        num_img_video_horizontal.setVisibility(View.GONE);
        num_text_video_horizontal.setVisibility(View.GONE);
        if (liveUrlEntity != null && playInfo != null) {
            getGiraffePlayer().setJumpAdImage(mSkip,mSkipText);
        }
        adCurrentPosition = 0;
        if (getGiraffePlayer().isShowBoxAd()) {
            getGiraffePlayer().closeLiveBoxAd(false);
        }
        getGiraffePlayer().setAdTime("" + defaultLiveAdTime);
        getGiraffePlayer().playAd(true).trySee(false).setPlayFormalUrl(false).play(adUrl);
        showAdHideElse();
        Logcat.d(TAG, "播放广告--------------" + adUrl);
        back_img.setVisibility(View.GONE);
        UploadUtil.getInstance().uploadVideoAdPlayStop( matchId, adId, "", adUrl, "400", "0", "1");
        if (playInfo != null && playInfo.getAnswerDrawInfo() != null) {
            playInfo.getAnswerDrawInfo().isOpen();
            setAnserViewVisible(playInfo.getAnswerDrawInfo().isOpen());
        }
    }

    /**
     * Same idea as showSameTimeGamesInner, but it also needs the games JSON to be non-empty and
     * never pops up the player controls.
     */
    @Override
    protected void setNumImg() {
        try{
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (sameTimeMessage != null && !"0".equals(sameTimeMessage.getCount())
                        && sameTimeMessage.getSameTimeGemsJson() != null && sameTimeMessage.getSameTimeGemsJson().length() > 0 && !getGiraffePlayer().isPlayAd() && !isTrySee) {
                    hasSameTimeGames = true;
                    gamesCount = sameTimeMessage.getCount();
                    if (isVideoStart) {
                        num_text_video.setText("同期" + sameTimeMessage.getCount() + "场");
                    } else {
                        isVideoStart = true;
                        num_img_video.setVisibility(View.VISIBLE);
                        num_img_video_horizontal.setVisibility(View.VISIBLE);
                        num_text_video_horizontal.setVisibility(View.VISIBLE);
                        num_text_video_horizontal.setText(sameTimeMessage.getPrompt());
                        getSameTimeGamesLayoutParams(num_text_video_horizontal);
                        num_text_video.setText("同期" + sameTimeMessage.getCount() + "场");
                        handler.sendEmptyMessageDelayed(3000, 3*1000);
                    }
                }
            } else {
                getGiraffePlayer().setShowVideoNum();
            }
        }catch (Exception e){
        }
    }

    /**
     * Starts the stream for the current mode: the try-see URL with the try-see check loop, or the
     * formal URL with the heartbeat and report loops.
     */
    private void playLiveUrl() {
        needPlayAdv = false;
        getGiraffePlayer().playAd(false);
        showShareImage();
        showTvImage();
        isPlayStart = true;
        showOrHideRed(true);
        setNumImg();
        showOrHideGiftLayout(getGiraffePlayer().isSwitchGiftAndRed());
        if(playInfo!=null && playInfo.getAnswerDrawInfo() != null ){
            playInfo.getAnswerDrawInfo().isOpen();
            setAnserViewVisible(playInfo.getAnswerDrawInfo().isOpen());
        }
        if(isTrySee){
            Logcat.e("ZONE","trysee: IQYLine: "+mIQYLine+" QiPuId: "+mQiPuId+" trySeeUrl: "+trySeeUrl);
            // With a qipu id the try-see stream always uses line type "1".
            if (!StringUtils.isEmpty(mQiPuId)){
                getGiraffePlayer().playAd(false).trySee(isTrySee).setPlayFormalUrl(false).isIQYLine("1").setQiPuId(mQiPuId).play(trySeeUrl);
            }else {
                getGiraffePlayer().playAd(false).trySee(isTrySee).setPlayFormalUrl(false).isIQYLine(mIQYLine).setQiPuId(mQiPuId).play(trySeeUrl);
            }

            requestTryHeart();
            setMenuPermission();

        }else {
            // The two repeating loops start once per activity; removing pending codes first keeps
            // one of each.
            if (isStartHeart) {
                isStartHeart = false;
                isLive = true;
                handler.removeMessages(3);
                handler.removeMessages(0);
                handler.removeMessages(2);
                handler.sendEmptyMessageDelayed(2, LIVE_HEART);
                handler.sendEmptyMessageDelayed(4, LIVE_REPORT_TIME);
            }
            Logcat.e("ZONE","no trysee: DNOTPLAY: notplay videoUrl: "+videoUrl+" currentVideoUrl: "+currentVideoUrl+" QiPuId："+mQiPuId+" mIQYLine: "+mIQYLine);
            // When the new choice is not playable but something was playing, that earlier stream
            // keeps playing.
            if ("notplay".equals(videoUrl) && !TextUtils.isEmpty(currentVideoUrl) && !"notplay".equals(currentVideoUrl)) { //当前地址为notplay时继续播放之前的直播地址
                getGiraffePlayer().playAd(false).trySee(isTrySee).setPlayFormalUrl(true).isIQYLine(mIQYLine).setQiPuId(mQiPuId).play(currentVideoUrl);
                videoUrl = currentVideoUrl;
                setMenuPermission();

            } else if(!"notplay".equals(videoUrl) && !TextUtils.isEmpty(videoUrl)){
                String curQipuId ;
                String curLine;
                // Before the room start, a "line_1" line plays the alternate qipu id as line type
                // "1".
                if (!StringUtils.isEmpty(currentLine) && currentLine.contains("line_1") && !StringUtils.isEmpty(mFillerQipuId) && !isLiveStarted()){
                    curQipuId = mFillerQipuId;
                    curLine = "1";
                }else {
                    curQipuId = mQiPuId;
                    curLine = mIQYLine;
                }
                Logcat.e("ZONE","curQipuId: "+curQipuId+" fillerQipuId: "+mFillerQipuId+" mQipuid: "+mQiPuId+" curLine: "+curLine);
                getGiraffePlayer().playAd(false).trySee(isTrySee).setPlayFormalUrl(true).isIQYLine(curLine).setQiPuId(curQipuId).play(videoUrl);
                currentVideoUrl = videoUrl;
                setMenuPermission();
            }else {
                // No playable URL at all shows the not-started overlay.
                no_start_rl.setVisibility(View.VISIBLE);
            }
            Logcat.d(TAG, "videourl-----> " + videoUrl);
        }
    }

    /**
     * Applies the parsed detail: screen titles, buy texts, playback route and narrator strip.
     */
    private void setDetailData(NewMatchDetailEntity.RetDataBean retData) {
        if (playInfo != null && playInfo.trySeeInfoNew != null){
            trySeeMatch = playInfo.trySeeInfoNew.canTrySee; //是否允许试看
            if (!TextUtils.isEmpty(playInfo.trySeeInfoNew.trySeeStartTimeStamp + "")){
                // The try-see start time is in milliseconds and is stored in seconds.
                trySeeStartTime = Long.valueOf(playInfo.trySeeInfoNew.trySeeStartTimeStamp) / 1000;
            }

        }
        shareEntity = ShareUtils.buildShareEntity(retData.otherInfo.getShareInfo());
        languageList = liveUrlEntity.getLanguageList();

        matchname = matchBaseInfo.homeTeamName;
        isFree = false;
        refresh_img.setOnClickListener(onClickListener);
        getGiraffePlayer().setHaveLogo(playInfo.getIsHaveLogo() + "");
        getGiraffePlayer().setLiveLogoUrl(playInfo.getLogoURL());
        getGiraffePlayer().setLiveLogoType(playInfo.getLogoPosition());
        getGiraffePlayer().setTitle(matchname);
        time_tv.setText(TimeUtils.formatMatch2(Long.valueOf(matchBaseInfo.startTimeStamp)));
        if ("0".equals(state)) {
            title_tv.setText("未开始");
        } else if ("1".equals(state)) {
            title_tv.setText("直播中");
        } else if ("2".equals(state)) {
            title_tv.setText("已结束");
        } else if ("3".equals(state)) {
            title_tv.setText("比赛延期");
        }
        isFree(payInfo);
        // VIP covers both member levels here; the B branches below accept only "VIP" or a
        // purchase.
        boolean isVip = "VIP".equals(liveUrlEntity.getUserLevel()) || "VIPPLUS".equals(liveUrlEntity.getUserLevel());
        String matchType = convertMatchType();
        setVideoStatus(this.retData.copyInfo, matchType, isVip, isbuy);
        // Live matches play on demand; A goes through the paid route; B plays freely for members
        // or buyers; C is free.
        if (("1".equals(state) || "1".equals(newState))) {
            if ("A".equals(matchType)) {//付费赛事
                isMemberOnly = false;
                chargeMatchLogic(playInfo, isbuy, true);
            }else if ("B".equals(matchType)){
                isMemberOnly = true;
                isFree = true;
                if(isLogin() && ("VIP".equals(liveUrlEntity.getUserLevel()) || isbuy)){//会员
                    freeMatchLogic(true);
                }else {
                    chargeMatchLogic(playInfo, isbuy, true);//付费赛事样式
                }

            } else if ("C".equals(matchType)){
                isMemberOnly = false;
                isFree = true;
                freeMatchLogic(true);
            }
        } else if ("2".equals(state) || "2".equals(newState)) {//结束赛事
            handler.removeMessages(0);
            handler.removeMessages(2);
            time_tv.setText("");
            subtitle_tv.setText("");
            noStartStatue();
            buy_statue_tv.setVisibility(View.INVISIBLE);
            nostart_login_rl.setVisibility(View.INVISIBLE);
            back_img.setVisibility(View.VISIBLE);
        } else {
            back_img.setVisibility(View.VISIBLE);
            noStartStatue();
            if ("A".equals(matchType)){
                isMemberOnly = false;
                chargeMatchLogic(playInfo, isbuy, false);
            }else if ("B".equals(matchType)){
                isMemberOnly = true;
                isFree = true;
                if(isLogin() && ("VIP".equals(liveUrlEntity.getUserLevel()) || isbuy)){//会员
                    freeMatchLogic(false);
                }else {
                    chargeMatchLogic(playInfo, isbuy, false);//付费赛事样式
                }

            }else if ("C".equals(matchType)){
                isMemberOnly = false;
                isFree = true;
                freeMatchLogic(false);
            }

        }

        initViewPager();
        if(liveUrlEntity!= null && liveUrlEntity.getLanguageList() != null && liveUrlEntity.getLanguageList().size() !=0){
            narratorView.setVisibility(View.VISIBLE);
            narrator_tip_tl.setVisibility(View.VISIBLE);
            // With only one room the strip collapses almost at once.
            if(liveUrlEntity.getLanguageList().size() == 1 && liveUrlEntity.getLanguageList().get(0) != null && liveUrlEntity.getLanguageList().get(0).getLiveRooms().size() == 1) {//只有一种直播源
                isNarratorShow = false;
                setNarratorGone(10);
                narrator_sign_img.setBackgroundResource( com.ixsatro.mobile.video.R.drawable.narrator_down);//显示下按钮
            }

            narratorView.setNarratorDatas(liveUrlEntity, selectLanguage, selectRoom, selectLine, selectFormat, videoUrl, isFree, false);

            // With more than one language the strip collapses by itself after ten seconds.
            if (isNarratorShow && (liveUrlEntity.getLanguageList() != null && liveUrlEntity.getLanguageList().size() > 1)){
                handler.postDelayed(mHideNarratorTask, 10 * 1000);
            }
        }else {
            isNarratorShow = false;
            narratorView.setVisibility(View.GONE);
            narrator_tip_tl.setVisibility(View.GONE);
        }
        addHDTabIcon();

        // A visible buy panel is reported as shown, with the payment group id when known.
        if (rl_buy_status.getVisibility() ==  View.VISIBLE ){
            matchLivePresenter.statisticPaymentInfoShowReport(trySeeMatch, paymentInfoDto == null ? null : paymentInfoDto.getGrpid());
        }

    }

    /**
     * The first argument is not read; the button always gets the buy text and the promotion text
     * goes under it.
     */
    public void setBuyStatus(String has_ticket,String promote_text){
        txt_open_vip.setText("立即购买");
        txt_open_vip.setGravity(Gravity.CENTER);
        buy_statue_tv.setText(promote_text);
    }

    /**
     * Picks the promotion text by match type and login state; hideBuyStatus (callers pass the
     * bought flag) hides the panel.
     */
    private void setVideoStatus(NewMatchDetailEntity.RetDataBean.CopyInfoBean copyInfoBean, String status, boolean isTicket, boolean hideBuyStatus) {
        try {
            NewMatchDetailEntity.RetDataBean.CopyInfoBean.MatchSaleCopyBean matchSaleCopy = copyInfoBean.matchSaleCopy;
            if (null != matchSaleCopy) {

                NewMatchDetailEntity.RetDataBean.CopyInfoBean.MatchSaleCopyBean.PayAndVipBean payAndVip = matchSaleCopy.PayAndVip;
                NewMatchDetailEntity.RetDataBean.CopyInfoBean.MatchSaleCopyBean.PayAndNoVipBean payAndNoVip = matchSaleCopy.PayAndNoVip;
                NewMatchDetailEntity.RetDataBean.CopyInfoBean.MatchSaleCopyBean.VipCanWatchBean vipCanWatch = matchSaleCopy.VipCanWatch;
                NewMatchDetailEntity.RetDataBean.CopyInfoBean.MatchSaleCopyBean.FreeBean free = matchSaleCopy.Free;

                if ("A".equals(status)) {
                    if (isLogin()) {
                        if (!hideBuyStatus) {
                            subtitle = "本场为体育付费直播";
                            if (isTicket) {
                                setBuyStatus("购买球票", payAndVip.desc);
                            } else {
                                setBuyStatus("开通会员", payAndNoVip.desc);
                            }
                        }
                        nostart_login_rl.setVisibility(View.GONE);
                    } else {
                        subtitle = "本场为体育付费直播";
                        nostart_login_rl.setVisibility(View.VISIBLE);
                        setBuyStatus("开通会员", payAndNoVip.desc);
                    }
                } else if ("B".equals(status)) {

                    subtitle = "本场为体育付费直播";
                    if (isLogin()) {
                        nostart_login_rl.setVisibility(View.GONE);
                        if (!hideBuyStatus) {
                            setBuyStatus("开通会员", vipCanWatch.desc);
                        }
                    } else {
                        nostart_login_rl.setVisibility(View.VISIBLE);
                        setBuyStatus("开通会员", vipCanWatch.desc);
                    }
                } else if ("C".equals(status)) {
                    if (!hideBuyStatus) {
                        subtitle = "本场为体育付费直播";
                        setBuyStatus("开通会员", free.desc);
                    }

                    if (isLogin()) {
                        nostart_login_rl.setVisibility(View.GONE);
                    } else {
                        nostart_login_rl.setVisibility(View.VISIBLE);
                    }
                }
            }
            subtitle_tv.setText(subtitle);
            if (hideBuyStatus) {
                subtitle_tv.setVisibility(View.GONE);
                rl_buy_status.setVisibility(View.GONE);
            } else {
                // The tag stores 0, which is View.VISIBLE, so requestPaymentInfoFailed can show
                // the panel again with that value.
                rl_buy_status.setTag(R.id.rl_buy_status, 0);
                matchLivePresenter.requestPaymentButtonInfo(matchId);
                uploadMenberBuyShow();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Empty or "true" counts as free; setDetailData overrides the flag again by match type
     * afterwards.
     */
    private void isFree(PayInfoBean payInfo) {
        String date = payInfo.getIsFree();
        if (TextUtils.isEmpty(date)) {
            isFree = true;
        } else if ("true".equals(date)) {
            isFree = true;
        } else {
            isFree = false;
        }
    }

    /**
     * 收费比赛逻辑
     */
    private void chargeMatchLogic(PlayInfoBean playinfoBean, boolean isPlayBack, boolean isOnDemand) {
        if (!isPlayBack) {//视频未开始
            // Back from a purchase-driven login without a playable URL: B non-VIP and unbought A
            // go straight on to payment.
            if (isFromLogin && !isOnlyLogin) {
                if (TextUtils.isEmpty(videoUrl) || "notplay".equals(videoUrl)) {
                    String match_str = convertMatchType();
                    if (match_str.equals("B")) {
                            if ("VIP".equals(liveUrlEntity.getUserLevel())) {//会员开通

                            } else {
                                gotoPay(isMemberOnly, "normal");
                            }
                    } else if (match_str.equals("A") && !isPlayBack){
                        gotoPay(isMemberOnly, "normal");
                    }
                }
            }

            back_img.setVisibility(View.VISIBLE);

            if (isLogin() == false) {
                click_trysee_type = 1;
                buy_tv.setText(Html.fromHtml(getResources().getString(R.string.live_trysee_unlogin)));
                setBuyTvIcon(true);
            } else {
                buy_tv.setText(Html.fromHtml(getResources().getString(R.string.live_trysee)));
                setBuyTvIcon(true);
            }

            if (liveUrlEntity != null && liveUrlEntity.getTrySeeInfo() != null) {
                trySeeUrl = liveUrlEntity.getTrySeeInfo().getTrySeeUrl();
                trySeeType = liveUrlEntity.getTrySeeInfo().getStatus();

                String endTime = liveUrlEntity.getTrySeeInfo().getSignalEndTime();
                String userTrySeeTime = liveUrlEntity.getTrySeeInfo().getTrySeeEndTime();
                // Token end times are seconds; missing values leave the earlier ones in place.
                if (!TextUtils.isEmpty(endTime)) {
                    trySeeEndTime = Long.valueOf(endTime);
                }
                if (!TextUtils.isEmpty(userTrySeeTime)) {
                    userTrySeeEndTime = Long.valueOf(userTrySeeTime);
                }
            }
            long currentTime = System.currentTimeMillis() / 1000;
            // Example: start 900, end 2000, now 1000 sets the status to "1"; at 2000 or later it
            // is left as it was.
            if (currentTime > trySeeStartTime && currentTime < trySeeEndTime) {
                trySeeStatus = "1";
            }

            // Try-see also needs the per-user end: with user end 1500, now 1000 starts try-see and
            // now 1600 ends it.
            if ("true".equals(trySeeMatch) && "1".equals(trySeeStatus) && currentTime < trySeeEndTime && !TextUtils.isEmpty(trySeeUrl) && currentTime < userTrySeeEndTime) {//用户在试看时间内且试看未结束
                canSendMessage = true;
                isTrySee = true;
                trySeeStatue();
                handler.removeMessages(0);
                // Pending try-see checks are removed first; playLiveUrl starts a fresh one.
                preparePlay();
                if(playinfoBean != null && playinfoBean.trySeeInfoNew != null) {
                    getGiraffePlayer().setRate(playinfoBean.trySeeInfoNew.trySeeClarityTitle, false);
                }
                isVisitorTrySee = !isLogin();
            } else {//试看结束
                if (currentTime >= userTrySeeEndTime) {//用户试看结束
                    canSendMessage = false;
                    trySeeEndAndNoTrySee(isPlayBack);
                } else {
                    canSendMessage = false;
                    trySeeEndAndNoTrySee(isPlayBack);
                }
            }


            if(pagerAdapter != null){
                pagerAdapter.setCanSendMessage(canSendMessage);
            }
            // Logged-in viewers without a playable URL get their coupon count, unless a refresh is
            // marked.
            if(isLogin() && (TextUtils.isEmpty(videoUrl) ||"notplay".equals(videoUrl) ) && !isRefresh)
            {
                if(matchLivePresenterWeakReference.get() != null){
                    matchLivePresenterWeakReference.get().getCouponCount(matchId);
                }
                isRefresh = false;
            }

            mQiPuId = matchBaseInfo.qipuid;

            // Chooses the try-see line and format after the route has been decided.
            getTrySeeVideoUrlForRoomFormat();

            Logcat.e("ZONE", "试看：qipuID: " + mQiPuId);

        } else {//正常播放
            canSendMessage = true;
            if(pagerAdapter != null) {
                pagerAdapter.setCanSendMessage(true);
            }
            no_start_rl.setVisibility(View.GONE);

            // Bought: the normal selection is resolved and played when allowed, else the player
            // stops and the not-started overlay shows.
            if (languageList != null) {
                getVideoUrlForRoomFormat(nomalLanguage, nomalRoom, nomalLine, nomalFormat);
            }
            if (!TextUtils.isEmpty(videoUrl) && !"notplay".equals(videoUrl) && isOnDemand) {
                isTrySee = false;
                preparePlay();
            } else {
                if(getGiraffePlayer() != null) {
                    getGiraffePlayer().stop();
                    isTrySee = false;
                    getGiraffePlayer().trySee(isTrySee);
                    try_see_rl.setVisibility(View.GONE);
                    share_video_img.setVisibility(View.GONE);
                    getGiraffePlayer().playAd(false);
                }
                no_start_rl.setVisibility(View.VISIBLE);
                buy_statue_tv.setVisibility(View.INVISIBLE);
                nostart_login_rl.setVisibility(View.INVISIBLE);
                back_img.setVisibility(View.VISIBLE);
            }

            try_see_rl.setVisibility(View.GONE);
            try_see_finish_rl.setVisibility(View.GONE);
        }
    }

    /**
     * true puts the try-see icon left of the button text; false removes it.
     */
    private void setBuyTvIcon(boolean flag) {

        if (flag) {

            Drawable drawableParent = ContextCompat.getDrawable(this, R.mipmap.ic_try_see);
            if (drawableParent != null) {
                drawableParent.setBounds(0, 0, drawableParent.getIntrinsicWidth(), drawableParent.getIntrinsicHeight());
                buy_tv.setCompoundDrawables(drawableParent, null, null, null);

            }

        } else {
            buy_tv.setCompoundDrawables(null, null, null, null);

        }
    }

    /**
     * 试看结束且没有购买
     */
    private void trySeeEndAndNoTrySee(boolean login) {

        if (isFromLogin && !isOnlyLogin) {

            if (TextUtils.isEmpty(videoUrl) || "notplay".equals(videoUrl)) {
                String match_str = convertMatchType();
                if (match_str.equals("B")) {
                    if ("VIP".equals(liveUrlEntity.getUserLevel())) {//会员开通

                    } else {
                        gotoPay(isMemberOnly, "normal");
                    }
                } else if (match_str.equals("A") && !login) {
                    gotoPay(isMemberOnly, "normal");
                }
            }
        }
        share_video_img.setVisibility(View.GONE);

        noStartStatue();
        if (getGiraffePlayer().isPlayAd()) {
            getGiraffePlayer().stop();
            handler.removeMessages(3);
        }

        // Member-only matches show the overlay with login for visitors; other matches toggle both
        // login entries by login state.
        if (isMemberOnly) {//仅供会员观看

            no_start_rl.setVisibility(View.VISIBLE);

            if (!isLogin()) {
                nostart_login_rl.setVisibility(View.VISIBLE);
            } else if (isLogin()) {
                nostart_login_rl.setVisibility(View.INVISIBLE);
            }
        } else {
            if (isLogin()) {
                nostart_login_rl.setVisibility(View.INVISIBLE);
                try_see_finish_login_rl.setVisibility(View.INVISIBLE);

            } else {
                nostart_login_rl.setVisibility(View.VISIBLE);
                try_see_finish_login_rl.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 免费比赛逻辑
     */
    private void freeMatchLogic(boolean isOnDemand) {

        if (languageList != null) {
            //每次进入这个界面默认都去获取正常观看的地址

            getVideoUrlForRoomFormat(nomalLanguage, nomalRoom, nomalLine, nomalFormat);
        }


        // After a purchase-driven login the same payment rules as the paid route apply.
        if (isFromLogin && !isOnlyLogin) {

            if (TextUtils.isEmpty(videoUrl) || "notplay".equals(videoUrl)) {
                String match_str = convertMatchType();
                if (match_str.equals("B")) {
                    if ("VIP".equals(liveUrlEntity.getUserLevel())) {

                    } else {
                        gotoPay(isMemberOnly, "normal");
                    }
                } else if (match_str.equals("A") && !isbuy) {
                    gotoPay(isMemberOnly, "normal");
                }
            }
        }

        canSendMessage = true;
        if(pagerAdapter != null) {
            pagerAdapter.setCanSendMessage(true);
        }
        // Not playable or not on demand: stop and show the overlay, with login for visitors.
        if (TextUtils.isEmpty(videoUrl) || "notplay".equals(videoUrl) || !isOnDemand) {
            back_img.setVisibility(View.VISIBLE);

            if(getGiraffePlayer() != null) {
                getGiraffePlayer().stop();
                isTrySee = false;
                getGiraffePlayer().trySee(isTrySee);
                getGiraffePlayer().playAd(false);
                try_see_rl.setVisibility(View.GONE);
                share_video_img.setVisibility(View.GONE);
            }
            if (isLogin()) {
                nostart_login_rl.setVisibility(View.GONE);
            } else {
                nostart_login_rl.setVisibility(View.VISIBLE);
            }
            no_start_rl.setVisibility(View.VISIBLE);

        } else {
            isTrySee = false;
            preparePlay();
            no_start_rl.setVisibility(View.GONE);
            try_see_finish_rl.setVisibility(View.GONE);

        }
    }

    /**
     * The no-start, try-see and finish overlays are mutually exclusive; these helpers show one and
     * hide the others.
     */
    private void noStartStatue() {
        try_see_rl.setVisibility(View.GONE);
        try_see_finish_rl.setVisibility(View.GONE);
        no_start_rl.setVisibility(View.VISIBLE);
    }

    private void trySeeStatue() {
        no_start_rl.setVisibility(View.GONE);
        try_see_finish_rl.setVisibility(View.GONE);
        try_see_rl.setVisibility(View.VISIBLE);
    }

    /**
     * Resolves a URL for the given choice and commits it to all three selection sets when
     * playable.
     */
    private void getVideoUrlForRoomFormat(String language, String room, String line, String format) {
        getVideoUrl(language, room, line, format);
        if (TextUtils.isEmpty(videoUrl) || "notplay".equals(videoUrl)) {
            // videoUrl is already not playable here, so this test turns on isFromLogin: not from
            // login restores a choice, from login goes to payment.
            if ((!TextUtils.isEmpty(videoUrl) && !"notplay".equals(videoUrl)) || !isFromLogin) {
                // After a purchase with a stream already playing, the playing choice is resolved
                // again.
                if (fromBuySuc && !TextUtils.isEmpty(currentVideoUrl) && !"notplay".equals(currentVideoUrl)) {
                    nomalLanguage = currentLanguage;
                    selectLanguage = nomalLanguage;

                    nomalRoom = currentRoom;
                    selectRoom = nomalRoom;

                    nomalLine = currentLine;
                    selectLine = nomalLine;

                    nomalFormat = currentFormat;
                    selectFormat = nomalFormat;

                    getVideoUrl(nomalLanguage, nomalRoom, nomalLine, nomalFormat);
                } else if (fromBuySuc && (TextUtils.isEmpty(currentVideoUrl) || "notplay".equals(currentVideoUrl))) {
                    nomalLanguage = liveUrlEntity.getDefaultLanguage();
                    currentLanguage = nomalLanguage;
                    selectLanguage = nomalLanguage;

                    nomalRoom = liveUrlEntity.getDefaultRoom();
                    currentRoom = nomalRoom;
                    selectRoom = nomalRoom;

                    nomalLine = liveUrlEntity.getDefaultLine();
                    currentLine = nomalLine;
                    selectLine = nomalLine;

                    nomalFormat = liveUrlEntity.getDefaultFormat();
                    currentFormat = nomalFormat;
                    selectFormat = nomalFormat;

                    getVideoUrl(nomalLanguage, nomalRoom, nomalLine, nomalFormat);
                } else {
                    needPlayAdv = false;

                    nomalLanguage = currentLanguage;
                    selectLanguage = nomalLanguage;

                    nomalRoom = currentRoom;
                    selectRoom = nomalRoom;

                    nomalLine = currentLine;
                    selectLine = nomalLine;

                    selectFormat = currentFormat;
                    nomalFormat = currentFormat;
                }
            } else {
                gotoPay(isMemberOnly, "normal");
            }
        } else {
            // A playable choice becomes playing, selected and normal at once; the saved earlier
            // URL is cleared.
            currentVideoUrl = "";
            selectLanguage = language;
            nomalLanguage = language;
            currentLanguage = language;
            selectRoom = room;
            nomalRoom = room;
            currentRoom = room;
            selectLine = line;
            nomalLine = line;
            currentLine = line;
            selectFormat = format;
            nomalFormat = format;
            currentFormat = format;
        }
        if (null != retData && null != retData.clarity) {
            addRateAndSwitch(retData.clarity);
        }

        if(pagerAdapter != null) {
            pagerAdapter.setDefalutRoom(currentRoom);
        }
    }

    /**
     * Chooses the first line flagged isIqiyiLine 1 across all languages and rooms, picks a format
     * and resolves it.
     */
    private void getTrySeeVideoUrlForRoomFormat() {

        if (languageList == null) {
            return;
        }
        boolean isFormate1080 = false;
        LiveUrlEntity.LineFromat line720 = null;
        for (LiveUrlEntity.LiveLanguage playLanguage : languageList) {

            List<LiveUrlEntity.LiveRoom> liveRooms = playLanguage.getLiveRooms();
            for (LiveUrlEntity.LiveRoom playRoom : liveRooms) {

                List<LiveUrlEntity.LiveRoomLine> liveRoomLines = playRoom.getLiveRoomLines();
                for (LiveUrlEntity.LiveRoomLine roomLine : liveRoomLines) {

                    if (roomLine.getIsIqiyiLine() == 1) {
                        List<LiveUrlEntity.LineFromat> lineLiveFormats = roomLine.getLiveLine();
                        for (LiveUrlEntity.LineFromat lineLiveFormat : lineLiveFormats) {
                            if ("1080".equals(lineLiveFormat.getFromate())) {
                                isFormate1080 = true;
                                mNewFormatName = lineLiveFormat.getTitle();
                            } else if ("720".equals(lineLiveFormat.getFromate())) {
                                line720 = lineLiveFormat;
                            }
                        }
                        currentLanguage = playLanguage.getLanguagename();
                        currentRoom = playRoom.getRoomname();
                        currentLine = roomLine.getLinename();
                        // Example: formats 480, 720, 1080 give a visitor 720 and a logged-in
                        // viewer 1080 with no hint name; without 1080 it is 720 or else the line's
                        // first format.
                        if (isFormate1080) {
                            if (!isLogin()) {
                                if (line720 == null) {
                                    currentFormat = lineLiveFormats.get(0).getFromate();
                                } else {
                                    currentFormat = line720.getFromate();
                                }
                            } else {
                                currentFormat = "1080";
                            }
                            if(!isLogin()) {
                                if (line720 == null) {
                                    mNewFormatName = lineLiveFormats.get(0).getTitle();
                                } else {
                                    mNewFormatName = line720.getTitle();
                                }
                            } else {
                                mNewFormatName = "";
                            }
                        } else {
                            if (line720 == null) {
                                currentFormat = lineLiveFormats.get(0).getFromate();
                                mNewFormatName = lineLiveFormats.get(0).getTitle();
                            } else {
                                currentFormat = line720.getFromate();
                                mNewFormatName = line720.getTitle();
                            }
                        }
                        nomalFormat = currentFormat;
                        mLastSelectedFormat = currentFormat;
                        getVideoUrlForRoomFormat(playLanguage.getLanguagename(), playRoom.getRoomname(), roomLine.getLinename(), currentFormat);
                        return;
                    }

                }

            }
        }
    }

    /**
     * 设置播放视频  语言    直播间号  线路  和清晰度
     *
     * @param languageName
     * @param roomName
     * @param lineName
     * @param format
     */
    private void getVideoUrl(String languageName, String roomName, String lineName, String format) {
        if (languageList == null) {
            return;
        }
        for (int i = 0; i < languageList.size(); i++) {
            if (languageList.get(i).getLanguagename().equals(languageName)) {
                List<LiveUrlEntity.LiveRoom> rooms = languageList.get(i).getLiveRooms();
                for (int j = 0; j < rooms.size(); j++) {
                    if (rooms.get(j).getRoomname().equals(roomName)) {
                        List<LiveUrlEntity.LiveRoomLine> lines = rooms.get(j).getLiveRoomLines();
                        if (lines != null) {
                            for (int k = 0; k < lines.size(); k++) {
                                if (lines.get(k).getLinename().equals(lineName)) {
                                    for (int l = 0; l < lines.get(k).getLiveLine().size(); l++) {
                                        if (lines.get(k).getLiveLine().get(l).getFromate().equals(format)) {
                                            getGiraffePlayer().setRate(format, true);
                                            videoUrl = lines.get(k).getLiveLine().get(l).getUrl();
                                            // The title is taken from the clarity list at the same
                                            // index as the format within the line, and only for
                                            // playable URLs.
                                            if (this.clarity != null && this.clarity.size() > l) {
                                                if(!"notplay".equals(videoUrl)){
                                                    clarityTitle = this.clarity.get(l).title;
                                                    cut_rate_but.setText(this.clarity.get(l).title);
                                                }
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        // The matched room's line menu and rate menu are rebuilt even when no line
                        // or format matched.
                        setLineShow(rooms.get(j));
                        addLineAndSwitch(rooms.get(j));
                        filterRate(rooms.get(j));
                    }
                }
            }
        }
    }

    /**
     * 根据线路数量设置是否可切换线路
     */
    private void setLineShow(LiveUrlEntity.LiveRoom room) {
        int lineCount = room.getLiveRoomLines() == null ? 0 : room.getLiveRoomLines().size();
        if (lineCount > 1) {
            hasMoreLine = true;
            showGuideMoreLine();
            getGiraffePlayer().setLineStatus(true);
        } else {
            getGiraffePlayer().setLineStatus(false);
        }
    }

    /**
     * 显示引导
     */
    private void showGuideMoreLine() {
        if (guide_room_rl.getVisibility() != View.VISIBLE && SSPreference.getInstance().getBoolean(SSPreference.PrefID.FRIST_MORE_LINE_LIVE)) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                vertical_line.setVisibility(View.VISIBLE);
                vertical_line_img.setImageResource(R.drawable.guide_vertical_line_img);
            } else {
                horizontal_line.setVisibility(View.VISIBLE);
                horizontal_line_img.setImageResource(R.drawable.guide_horizontal_line_img);
            }
        }
    }

    /**
     * 选择清晰度
     *
     * @param room
     */
    public void filterRate(LiveUrlEntity.LiveRoom room) {
        List<LiveUrlEntity.LiveRoomLine> liveRoomLines = room .getLiveRoomLines();
        List<LiveUrlEntity.LineFromat> lineFromats;
        if (liveRoomLines != null && liveRoomLines.size() > 0) {
            lineFromats = liveRoomLines.get(0).getLiveLine();
            if (lineFromats.size() != 0) {
                retData.clarity = new ArrayList<>();
                for (int j = 0; j < lineFromats.size(); j++) {
                    NewMatchDetailEntity.RetDataBean.CharatyInfoBean msg = new NewMatchDetailEntity.RetDataBean.CharatyInfoBean();
                    LiveUrlEntity.LineFromat lineL = lineFromats.get(j);
                    String id = lineL.getBid();
                    if(!verifyIQIBid(id, lineL.getFromate())){
                        Logcat.d(TAG,"\u7231\u5947\u5f02\u64ad\u653e\u5668\u4e0d\u652f\u6301\u5f53\u524d\u7801\u7387="+id);
                        continue;
                    }
                    String title = lineL.getTitle();
                    lineL.getUrl();
                    String format = lineL.getFromate();
                    msg.title = title;
                    msg.format = format;
                    msg.bid = lineL.getBid();
                    retData.clarity.add(msg);
                }
                if (retData.clarity.size() <= 0){
                    filterRateDdf(lineFromats);
                    Logcat.d(TAG,"\u7231\u5947\u5f02\u64ad\u653e\u5668\u4e00\u4e2a\u4e5f\u4e0d\u652f\u6301\uff0c\u4f7f\u7528\u63a5\u53e3\u8fd4\u56de\u7684");
                }
            }
            addRateAndSwitch(retData.clarity);
        }
    }

    /**
     * 添加清晰度，并切换
     *
     * @param msgList
     */
    private void addRateAndSwitch(List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> msgList) {
        if (rate_item_ll != null) {
            rate_item_ll.removeAllViews();
        }
        if (msgList == null || msgList.size() == 0) {
            return;
        }
        checkDefFormat(msgList);

        for (int i = 0; i < msgList.size(); i++) {
            View view = LayoutInflater.from(liveVideoActivityWeakReference.get()).inflate(R.layout.live_line_item_layout, null, false);
            TextView rate_tv = view.findViewById(R.id.line_item_tv);
            rate_tv.setTag(i);
            rate_tv.setOnClickListener(v -> rateClick(rate_tv));
            rate_tv.setText(msgList.get(i).title);
            if (msgList != null && msgList.size() > 0) {
                if (TextUtils.equals(nomalFormat, msgList.get(i).format)) {
                    rate_tv.setTextColor(getResources().getColor(R.color.app_color));
                    getGiraffePlayer().setRate(msgList.get(i).title, true);
                    getGiraffePlayer().setCurrentFormate(msgList.get(i).bid, currentFormat);
                    Logcat.d(TAG,"\u7231\u5947\u827a\u7801\u7387="+msgList.get(i).bid+",\u5bf9\u5e94\u81ea\u5df1format="+msgList.get(i).format);
                    Logcat.e("ZONE","\u7231\u5947\u827a\u7801\u7387="+msgList.get(i).bid+",\u5bf9\u5e94\u81ea\u5df1format="+msgList.get(i).format);
                }
            }
            rate_item_ll.addView(view);
        }
    }

    /**
     * 添加并相应线路切换
     */
    private void addLineAndSwitch(LiveUrlEntity.LiveRoom liveRoom) {
        if (line_item_ll != null) {
            line_item_ll.removeAllViews();
        }
        int size = (liveRoom==null || liveRoom.getLiveRoomLines() == null) ? 0 : liveRoom.getLiveRoomLines().size();
        if (size == 0) {
            return;
        }
        if (liveRoom.getLiveRoomLines() == null) {
            return;
        }
        for (int i = 0; i < size; i++) {
            View view = LayoutInflater.from(liveVideoActivityWeakReference.get()).inflate(R.layout.live_line_item_layout, null, false);
            TextView line_tv = view.findViewById(R.id.line_item_tv);
            line_tv.setTag(i);
            line_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) line_tv.getTag();
                    //设置未选择状态
                    if (line_item_ll != null) {
                        int childCount = line_item_ll.getChildCount();
                        for (int j = 0; j < childCount; j++) {
                            if (j != position) {
                                ((TextView) line_item_ll.getChildAt(j).findViewById(R.id.line_item_tv)).setTextColor(getResources().getColor(R.color.color_999));
                            } else {
                                ((TextView) line_item_ll.getChildAt(j).findViewById(R.id.line_item_tv)).setTextColor(getResources().getColor(R.color.app_color));
                                try {
                                    currentLine = liveRoom.getLiveRoomLines().get(position).getLinename();
                                    selectLine = currentLine;
                                    setIqiyiLine(currentLine,liveRoom);
                                    mQiPuId = liveRoom.getIqy_cid();
                                    Logcat.d(TAG,"\u5f53\u524d\u64ad\u653e\u89c6\u9891\u68cb\u8c31id="+mQiPuId+"mIQYLine="+mIQYLine);
                                    narratorView.setLine(currentLine);
                                    for (int k = 0; k < liveRoom.getLiveRoomLines().get(position).getLiveLine().size(); k++) {
                                        // The line's URL for the current format is taken, and a
                                        // non-playable one is reported as a purchase-button event.
                                        if (currentFormat.equals(liveRoom.getLiveRoomLines().get(position).getLiveLine().get(k).getFromate())) {
                                            videoUrl = liveRoom.getLiveRoomLines().get(position).getLiveLine().get(k).getUrl();
                                            if(TextUtils.isEmpty(videoUrl) || "notplay".equals(videoUrl)){
                                                uploadVideoButtonClick("5352");
                                            }
                                        }
                                    }

                                    // When an ad chain is pending the ad path starts playback, so
                                    // preparePlay is not called here.
                                    if (!needPlayAdv) {
                                        preparePlay();
                                    }
                                    getGiraffePlayer().setLine(liveRoom.getLiveRoomLines().get(position).getLineTitle(), true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    line_rl.setVisibility(View.GONE);
                    isLineShow = false;
                }
            });
            if (liveRoom != null) {
                if (liveRoom.getLiveRoomLines() != null && liveRoom.getLiveRoomLines().size() > i) {
                    String lineTitle = liveRoom.getLiveRoomLines().get(i).getLineTitle();
                    lineList.add(i, lineTitle);
                    line_tv.setText(lineTitle);
                }
                // The item for the playing line is highlighted, and its qipu id and line type go
                // to playback.
                if (TextUtils.equals(currentLine, liveRoom.getLiveRoomLines().get(i).getLinename())) {
                    line_tv.setTextColor(getResources().getColor(R.color.app_color));
                    getGiraffePlayer().setLine(line_tv.getText().toString(), true);
                    mQiPuId = liveRoom.getIqy_cid();
                    setIqiyiLine(currentLine,liveRoom);
                    Logcat.d(TAG,"\u5f53\u524d\u64ad\u653e\u89c6\u9891\u68cb\u8c31id="+mQiPuId+"mIQYLine="+mIQYLine);
                }
            }

            line_item_ll.addView(view);
        }
    }

    /**
     * 试看计时：未到结束时间则10秒后再检查，否则结束试看并显示结束提示
     */
    private void requestTryHeart() {
        long currentTime1 = System.currentTimeMillis() / 1000;
        currentTime = currentTime1;
        // Both the signal window and the per-user window must still be open to check again in ten
        // seconds.
        if (currentTime1 < trySeeEndTime && currentTime1 < userTrySeeEndTime) {
            handler.sendEmptyMessageDelayed(0, 10000);
        } else {
            // The signal end is checked first; members get the buy-or-exchange text, others the
            // membership text, and the finish button then leads to payment.
            if (currentTime1 >= trySeeEndTime) {

                if (isLogin() && ("VIP".equals(liveUrlEntity.getUserLevel()) || "VIPPLUS".equals(liveUrlEntity.getUserLevel()))) {
                    trysee_finish_text.setText("\u514d\u8d39\u8bd5\u770b\u7ed3\u675f\uff0c\u8d2d\u4e70\u6216\u5151\u6362\u7acb\u4eab\u5168\u573a\u7cbe\u5f69");
                } else {
                    trysee_finish_text.setText("\u514d\u8d39\u8bd5\u770b\u7ed3\u675f\uff0c\u6210\u4e3a\u5c0a\u4eab\u4f1a\u5458\u7acb\u4eab\u5168\u573a\u7cbe\u5f69");
                }
                isTrySeeFinish = true;
                uploadVideoButtonShow();
            } else if (currentTime1 >= userTrySeeEndTime) {
                if (isLogin()) {
                    if ("VIP".equals(liveUrlEntity.getUserLevel()) || "VIPPLUS".equals(liveUrlEntity.getUserLevel())) {
                        trysee_finish_text.setText("\u514d\u8d39\u8bd5\u770b\u7ed3\u675f\uff0c\u8d2d\u4e70\u6216\u5151\u6362\u7acb\u4eab\u5168\u573a\u7cbe\u5f69");
                    } else {
                        trysee_finish_text.setText("\u514d\u8d39\u8bd5\u770b\u7ed3\u675f\uff0c\u6210\u4e3a\u5c0a\u4eab\u4f1a\u5458\u7acb\u4eab\u5168\u573a\u7cbe\u5f69");
                    }
                    isTrySeeFinish = true;
                    uploadVideoButtonShow();
                } else {
                    trysee_finish_text.setText("\u6e38\u5ba2\u8bd5\u770b\u7ed3\u675f\uff0c\u767b\u5f55\u540e\u53ef\u7ee7\u7eed\u672c\u573a\u8bd5\u770b");
                    isTrySeeFinish = false;
                }
            }
            canSendMessage = false;
            if (pagerAdapter != null) {
                pagerAdapter.setCanSendMessage(false);
            }
            // Try-see over: the watching right is removed, the player stops and the finish overlay
            // shows.
            getGiraffePlayer().trySee(false).stop();
            handler.removeMessages(0);
            title_tv.setText("");
            title_tv.setVisibility(View.VISIBLE);
            no_start_rl.setVisibility(View.GONE);
            try_see_rl.setVisibility(View.GONE);
            try_see_finish_rl.setBackgroundResource(R.drawable.try_see_finish);
            try_see_finish_rl.setVisibility(View.VISIBLE);
            isVisitorTrySee = false;
            isTrySee = false;
            try_see_finish_login_rl.setVisibility(View.GONE);
            if(!isPortrait()){
                back_img.setVisibility(View.VISIBLE);
            }
            if (watchCount == 0) {
                coupons_ll.setVisibility(View.GONE);
            }
            getGiraffePlayer().closeLiveBoxAd(true);
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                if(mPGHL != null){
                    mPGHL.setVisibility(View.GONE);
                }
            }
            showOrHideRed(true);
            setMenuPermission();
        }
    }

    @Override
    public void removeLiveHeart() {
        handler.removeMessages(2);
        handler.sendEmptyMessageDelayed(2, LIVE_HEART);
    }

    @Override
    public void sendLiveHeart(SSLiveHeartEntity entity) {
        Logcat.d(TAG,"\u76f4\u64ad\u5fc3\u6001------------");
        // Code "101" means the account was used elsewhere: the heartbeat stops and the user is
        // logged out.
        if("101".equals(entity.getCode())){
            handler.removeMessages(2);
            kickLiveLogin("\u60a8\u7684\u8d26\u53f7\u5728\u5176\u4ed6\u8bbe\u5907\u767b\u5f55");
            getGiraffePlayer().onActivityPause();
        }else{
            handler.removeMessages(2);
            handler.sendEmptyMessageDelayed(2, LIVE_HEART);
        }
    }

    @Override
    public void onSecTaskExcute() {
        if(hashShowGiftDialog){
            if(gIftUseStatusEntityList != null && gIftUseStatusEntityList.size() > 0){
                if(!StringUtils.isEmpty(SSApplication.mGlobalInfoBean.limitedFreeCount) && !StringUtils.isEmpty(SSApplication.mGlobalInfoBean.coolDownTime)){
                    for (int i = 0; i < gIftUseStatusEntityList.size();i++) {
                        GIftUseStatusEntity eg = gIftUseStatusEntityList.get(i);
                        if(!eg.canUse){
                            if(TextUtils.equals("0",eg.coolDownTime)){
                                EventBus.getDefault().post(new MessageEvent("limit_gift_lottie_anim", 0));
                                eg.canUse = true;
                                matchLivePresenter.giftReport(matchId,eg.giftId);
                            }else{
                                int hour = Integer.parseInt(eg.coolDownTime);
                                hour = hour -1;
                                eg.coolDownTime = hour+"";
                                if(hour == 0){
                                    eg.canUse = true;
                                    matchLivePresenter.giftReport(matchId,eg.giftId);
                                    EventBus.getDefault().post(new MessageEvent("limit_gift_lottie_anim", 0));
                                    getGiraffePlayer().setHLottotateAnimView();
                                }
                            }
                        }
                    }
                }

            }
        }
        // Advances the countdown to the room start on every tick as well.
        switchLive();
    }

    /**
     * 每秒倒数到直播间开始时间，到点后重新请求比赛详情和付费按钮信息
     */
    public void switchLive() {
        try {
            if (!hasSwitchLive && diffTime != -1 && matchBaseInfo != null && matchBaseInfo.matchRoomStartTimeStamp != null) {
                Logcat.e("\u57ab\u7247\u5012\u8ba1\u65f6=", "diffTime=" + diffTime);
                // At zero the refresh waits five more seconds; hasSwitchLive stops it from
                // repeating.
                if (diffTime > 0) {
                    diffTime--;
                } else {
                    hasSwitchLive = true;
                    Dispatcher.getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (matchLivePresenterWeakReference != null && matchLivePresenterWeakReference.get() != null) {
                                matchLivePresenterWeakReference.get().getMatchDetail(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), matchId, nomalRoom);
                                matchLivePresenterWeakReference.get().requestPaymentButtonInfo(matchId);
                            }
                        }
                    }, 5000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 计算距直播间开始时间的秒数
     */
    public void diffTime() {
        // Example: start 1000 and now 940 give 60 seconds; a start already passed sets
        // hasSwitchLive so no countdown runs.
        try {
            if (matchBaseInfo != null && matchBaseInfo.matchRoomStartTimeStamp != null) {
                long currentTimeMillis = System.currentTimeMillis();
                long startTime = Long.parseLong(matchBaseInfo.matchRoomStartTimeStamp);
                diffTime = startTime - currentTimeMillis / 1000;
                Logcat.e("\u57ab\u7247\u5012\u8ba1\u65f6=", "matchRoomStartTimeStamp=" + startTime + ",nowTime=" + currentTimeMillis / 1000);
                if (diffTime <= 0) {
                    hasSwitchLive = true;
                } else {
                    hasSwitchLive = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * May be called off the main thread, so the kick dialog is posted to the UI thread.
     */
    public void onLoginChanged(String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                kickLiveLogin(message);
            }
        });
    }

    /**
     * Clears the session and casting first; the dialog then offers login or cancel, and both close
     * this screen.
     */
    public void kickLiveLogin(String message) {
        SSPreference.getInstance().deleteUserInfo();
        LoginUtils.logout();
        onDLNAPlayStopForKickOffTheLine();
        if (isFinishing()) {
            return;
        }
        DialogUtil.confirm_tick(liveVideoActivityWeakReference.get(), "", message, "去登录", new Runnable() {
            @Override
            public void run() {
                IntentUtils.startLoginActivity(BaseActivity.filterMainActivity(), "normal");
                finish();
            }
        }, getString(R.string.cancel), new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        RSSecTask.shared().setSecListener(null);
        handleSelectGiftDialogCountTime("live_active_pause");
        onActivityPausedPlayer();
        UploadUtil.getInstance().updateOldPage("400");
    }

    @Override
    protected void onResume() {
        super.onResume();
        RSSecTask.shared().setSecListener(this);
        handleSelectGiftDialogCountTime("live_active_resume");
        SSApplication.mSSAphoneApp.muteAudio(true);
        ReportCompete.getInstance().report("" + TimeUtils.getMillisecond());
        onActivityResumePlayer();
        //登录AddressUtil 获取一次User信息
        try {
            if (LoginUtils.isLogin() && firstIn) {
                firstIn = false;
                AddressCacheUtil.shared().getAdress();
            }

            if (activityLuckDrawDialog != null) {
                activityLuckDrawDialog.toUpdateAddress();
            }
        } catch (Exception e){
        }
    }

    @Override
    protected void onActivityResumePlayer() {
        super.onActivityResumePlayer();
        if (getGiraffePlayer() != null) {
            if (!isDlna) {
                if (getGiraffePlayer().isPlayAd()) {
                    if(!isDlna) {
                        isAdOnResume = true;
                        needPlayAdv = true;
                        getGiraffePlayer().onActivityResume(adCurrentPosition);
                    }
                } else {
                    if (retData != null) {
                        Logcat.d(TAG, "试看总时间----" + trySeeEndTime + "用户试看时间----" + userTrySeeEndTime + "当前时间----" + (System.currentTimeMillis() / 1000));
                        if (isTrySee && retData.getBuy() != null && "false".equals(retData.getBuy()) && playInfo != null && playInfo.trySeeInfoNew != null && "true".equals(trySeeMatch) && trySeeEndTime > (System.currentTimeMillis() / 1000)) {
                            if (!isDlna) {
                                getGiraffePlayer().onActivityResume(0);
                            }
                            handler.sendEmptyMessageDelayed(0, 10 * 1000);
                        } else if (isLive) {
                            if(try_see_finish_rl.getVisibility() != View.VISIBLE) {
                                if (!isDlna) {
                                    getGiraffePlayer().onActivityResume(0);
                                }
                                handler.removeMessages(2);
                                handler.removeMessages(4);
                                handler.sendEmptyMessageDelayed(2, LIVE_HEART);
                                handler.sendEmptyMessageDelayed(4, LIVE_REPORT_TIME);
                            }
                        }
                    }
                }
            }
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                tv_img.setVisibility(View.GONE);
                hideFullScreenNavigation();
            }
        }
    }

    @Override
    protected void onActivityPausedPlayer() {
        super.onActivityPausedPlayer();
        if (getGiraffePlayer().isPlayAd()) {
            adCurrentPosition = getGiraffePlayer().getCurrentPosition();
        }
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().onActivityPause();
        }
        handler.removeMessages(3);
        handler.removeMessages(4);

        handler.removeMessages(0);
    }

    /**
     * 刷新广告剩余时间，广告仍在播放时一秒后再次刷新
     */
    private void showTimer() {
            liveAdTime = getGiraffePlayer().getCurrentPosition() / 1000;

        Logcat.d(TAG,"adTime11111111--------" + liveAdTime);
            if (liveAdTime <= 0 && isAdOnResume) {
                liveAdTime = defaultLiveAdTime - (adCurrentPosition / 1000);
            } else {
                liveAdTime = defaultLiveAdTime - liveAdTime;
                isAdOnResume = false;
            }
        Logcat.d(TAG,"adTime22222222--------" + liveAdTime);

        // Negative values show as "0"; ticks continue once a second only while time remains and an
        // ad plays.
        if (liveAdTime >= 0) {
                getGiraffePlayer().setAdTime(liveAdTime + "");
            } else {
                getGiraffePlayer().setAdTime("0");
            }
            if (liveAdTime > 0 ) {
                if (getGiraffePlayer().isPlayAd()) {
                    sendTimerMsg();
                }
            }
    }

    private void sendTimerMsg() {
        handler.sendEmptyMessageDelayed(3, 1 * 1000);
    }

    @Override
    protected void onDestroy() {
        CacheUtils.mCacheAlEventEntity = null;
        keepScreenLight(false);
        handler.removeMessages(0);
        handler.removeMessages(2);
        handler.removeMessages(4);
        handler.removeMessages(3);
        handler.removeMessages(5);
        handler.removeMessages(1);
        handler.removeCallbacksAndMessages(mTrySeeTipsTask);

        removeDLNAProgress();
        handler.removeCallbacksAndMessages(null);


        isLive = false;
        if(getGiraffePlayer() != null) {
            getGiraffePlayer().onDestroy();
            UploadUtil.getInstance().liveData2(this, mQiPuId, isShimVideo(), "10","", matchId,playerId, videoUrl,isTrySee, currentFormat);
        }
        if (receiver != null) {
            myLocalBroadcast.unregisterReceiver(receiver);
        }
        if (volumeReceiver != null) {
            unregisterReceiver(volumeReceiver);
        }
        if (noPayReceiver != null) {
          myLocalBroadcast2.unregisterReceiver(noPayReceiver);
        }

        if (chatballEnterReceiver != null) {
            myLocalBroadcast3.unregisterReceiver(chatballEnterReceiver);
        }
        if (playInfo != null) {
            Dispatcher.runOnHttpThread(new Runnable() {
                @Override
                public void run() {
                    TencentLiveIMManager.getInstance().quitGroup(playInfo.chartId);
                }
            });
        }
        if (redShowTimer != null) {
            redShowTimer.cancel();
        }
        if (aiqiuTimer != null) {
            aiqiuTimer.cancel();
        }
        if (mDanmuController != null) {
            mDanmuController.onDestroy();
        }
        if (matchLivePresenter != null) {
            matchLivePresenter.onDestroy();
        }

        Dispatcher.runOnHttpThread(()->{
            UploadUtil.getInstance().uploadVideoAdPlayStop(matchId,adId,"",adUrl, "400", "1", "1");
            timeOffset = System.currentTimeMillis() - timeOffset;
        });
        if (mAnimTasks != null) {
            mAnimTasks.clear();
        }

        handler.removeCallbacks(mHideNarratorTask);

        System.gc();
        RSSecTask.shared().setSecListener(null);
        if (messageEventList != null && messageEventList.size() > 0) {
            for (int i = 0; i < messageEventList.size(); i++) {
                EventBus.getDefault().removeStickyEvent(messageEventList.get(i));
            }
        }
        super.onDestroy();
    }

    @Override
    public void onSwitchNarrator(int streamType, String language, String room, String line, String format, String url,
                                 String lineTitle, boolean hasMoreLine, LiveUrlEntity.LiveRoom liveRoom, LiveUrlEntity.LiveLanguage liveLanguage) {
        onSwitchNarrator(language, room, line, format, url, lineTitle, hasMoreLine, liveRoom);
    }

    /**
     * Switches room or narrator. Ended matches ignore it; a free match that has not started needs
     * login first.
     */
    public void onSwitchNarrator(String subsection, String room, String line, String format, String url,String lineName, boolean lineStatus, LiveUrlEntity.LiveRoom location) {
        if ("2".equals(state) || "2".equals(newState)) {
            return;
        }
        closeRainDown();
        UploadUtil.getInstance().createTrackId("400", "528");
        UploadUtil.getInstance().uploadSwitchRoom("400", "528", matchId, currentRoom);
        String matchType = convertMatchType();
        if (("C".equals(matchType) || ("A".equals(matchType) && isFree)) && "0".equals(state) && "0".equals(newState)) {
            //登录
            if (!isLogin()) {
                gotoLogin();
                return;
            }
        }
        // Picking the room already playing the same playable URL does nothing.
        if (room.equals(currentRoom) && !TextUtils.isEmpty(url) && !"notplay".equals(url) && url.equals(videoUrl)) {
            return;
        }

        line_rl.setVisibility(View.GONE);
        isLineShow = false;
        selectLanguage = subsection;
        selectRoom = room;
        selectLine = line;
        selectFormat = format;
        if (location != null) {
            qipuId = location.getIqy_cid();
        }
        String tips = getResources().getString(R.string.switch_room_prompt);
        if (!TextUtils.isEmpty(url) && !"notplay".equals(url)) {
            switchRoomUrl(url, lineName);
            addLineAndSwitch(location);
            filterRate(location);
            getGiraffePlayer().setLineStatus(lineStatus);
            if (isDlna) {
                handleDlna(true);
            } else {
                // Playback restarts unless state and newState are both "0", with a pre-roll when
                // the ad SDK flag is "1".
                if (!"0".equals(state) || !"0".equals(newState)) {
                    if ("1".equals(SSPreference.getInstance().getString(SSPreference.PrefID.INIT_AIQIYI_AD_SDK))) {
                        needPlayAdv = true;
                    }
                    preparePlay();
                }
            }
            if (pagerAdapter != null) {
                pagerAdapter.setDefalutRoom(currentRoom);
            }
        } else {
            // A locked room sends visitors to payment; members are asked, and cancelling puts the
            // select* fields back to what is playing.
            if (!isLogin()) {
                gotoPay(isMemberOnly, "normal");
            } else {
                DialogUtil.confirm(liveVideoActivityWeakReference.get(), "", tips, "开通", new Runnable() {
                    @Override
                    public void run() {
                        uploadButtonClick("528", matchId, currentRoom);
                        gotoPay(isMemberOnly, "normal");
                    }
                }, "取消", new Runnable() {
                    @Override
                    public void run() {
                        selectLanguage = currentLanguage;
                        selectRoom = currentRoom;
                        selectLine = currentLine;
                        selectFormat = currentFormat;
                    }
                });
            }
        }

    }

    /**
     * Commits the selected choice as playing and normal, then highlights the line item whose title
     * matches.
     */
    public void switchRoomUrl(String url, String lineName) {
        videoUrl = url;
        currentLanguage = selectLanguage;
        currentRoom = selectRoom;
        nomalLanguage = selectLanguage;
        nomalRoom = selectRoom;
        currentLine = selectLine;
        nomalLine = selectLine;
        currentFormat = selectFormat;
        nomalFormat = selectFormat;
        getGiraffePlayer().setLine(lineName,true);
        for (int i = 0; i < line_item_ll.getChildCount(); i++) {
            if (((TextView) line_item_ll.getChildAt(i).findViewById(R.id.line_item_tv)).getText().toString().equals(lineName)) {
                ((TextView) line_item_ll.getChildAt(i).findViewById(R.id.line_item_tv)).setTextColor(getResources().getColor(R.color.app_color));
            } else {
                ((TextView) line_item_ll.getChildAt(i).findViewById(R.id.line_item_tv)).setTextColor(getResources().getColor(R.color.color_999));
            }
        }
    }

    /**
     * The payment panel's all-shop entry: a display only reports the exposure, a click reports and
     * opens the purchase (through login when logged out).
     */
    @Override
    public void onPaymentAllShopInfoClick(View view, boolean isEventShown) {
        String s = "&page=pt_sportsliveroom_" + matchId + "&block=XYTY1146&cont=" + matchId;
        if (isEventShown) {
            RSDataPost.shared().addEvent(s + "&act=2011&rseat=");
            return;
        }
        RSDataPost.shared().addEvent(s + "&act=3030&rseat=1");
        gotoPay(isMemberOnly, "normal");
    }

    @Override
    public void onPaymentInfoClick(View paymentInfoLayout, PaymentInfoButtonEntity.DataDTO.ButtonsDTO button, int index, int realRank, String grpid, boolean isShowTrySeeLogin) {
        if(!LoginUtils.isLogin()) {
            LoginUtils.login(liveVideoActivityWeakReference.get());
            matchLivePresenter.statisticPaymentInfoClickReport(button, index, realRank, trySeeMatch, grpid);
            return;
        }
        if (button != null) {
            if("1".equals(button.getJumpType())){
                String leagueType = matchBaseInfo == null ? "" : matchBaseInfo.leagueType;
                String matchTitle = matchBaseInfo == null ? "" : matchBaseInfo.leagueChname;
                String url = "xytynew://event?page_key=living_shop&match_id=" + matchId + "&match_title=" + matchTitle + "&league_type=" + leagueType + "&s2=400&s3=buy&tab=" + button.getMenuId() + "&position=" + button.getMallProductRuleId();
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(LiveNoFootballVideoActivity.this), url);
            } else if("3".equals(button.getJumpType())) {
                couponsExchange();
            } else {
                String customJumpText = button.getCustomJumpText();
                //如果已登录，跳转购买页面時，將need_login由1改為0
                if (LoginUtils.isLogin()) {
                    // For a logged-in user "need_login=1" in the link becomes "need_login=0"
                    // before the source parameters are appended.
                    customJumpText = customJumpText.replace("need_login=1", "need_login=0");
                }
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(LiveNoFootballVideoActivity.this), customJumpText + "&s2=400&s3=buy");
            }
        }
        matchLivePresenter.statisticPaymentInfoClickReport(button, index, realRank, trySeeMatch, grpid);
    }

    @Override
    public void exChageMatchSuccess() {
        LocalBroadcastManager.getInstance(liveVideoActivityWeakReference.get()).sendBroadcast(new Intent("has_pay_success_action"));
    }

    @Override
    public void exChageMatchFail(String msg) {
        ToastUtil.showShortToast(msg);
    }

    /*
     * 获取广告、推荐球赛、单关竞彩、红包数据
     * */

    /**
     * 展示直播广告
     *
     * @param messageEntity
     */
    @Override
    public void setLiveAdMeesage(LiveVideoAdMessageEntity messageEntity) {

        super.setLiveAdMeesage(messageEntity);

        showAdView(messageEntity);

    }

    /**
     * 展示直播红包
     *
     * @param messageEntity
     */
    @Override
    public void setLiveRedBackMeesage(LiveVideoRedMessageEntity messageEntity) {

        super.setLiveRedBackMeesage(messageEntity);

        showRedPacket(messageEntity);

    }

    @Override
    public void AIEventMessage(AIEventEntity aiEventEntity) {

        if (TextUtils.equals(liveUrlEntity.getSplit(), "1")) {

            getGiraffePlayer().showAlEventData(aiEventEntity);

            if (aiEventEntity != null && aiEventEntity.getRetData() != null && aiEventEntity.getRetData().getSplitData() != null) {
                getGiraffePlayer().animateRight(aiEventEntity.getRetData().getSplitData());

            }

        }

    }

    /**
     * 展示直播间盒子广告
     */
    @Override
    public void showLiveBoxAd(LiveMessageEntity liveMessageEntity) {
        super.showLiveBoxAd(liveMessageEntity);

        if (matchLivePresenter != null) {
            matchLivePresenter.loadLiveBoxAd(matchId);
        }

    }

    /**
     * 获取当前赛事相类似的赛事
     */
    @Override
    public void setSameTimeGameMessage(SameTimeGamesMessageEntity entity) {

        super.setSameTimeGameMessage(entity);

        if (entity != null) {
            matchLivePresenter.getSameTimeGames(entity.getJsonURL(), matchId);
        }

    }

    // ===========================直播的投屏回调 start===========================

    /**
     * @return 是否执行播放命令 true为执行成功 false为执行失败
     */
    private boolean play(boolean isPlay) {

        if (isPlay && DlnaManager.getInstance().set() != 0) {
            return false;
        }

        if (DlnaManager.getInstance().play() != 0) {
            return false;
        }

        return true;
    }

    private void retryDlanConn() {
        ToastUtil.showShortToast(R.string.tv_error);
        dlnaConnOut();
    }

    /**
     * 是否有当前设备
     *
     * @param uuid
     * @return
     */
    private boolean hasDlnaDevice(String uuid) {
        //查询是否有此设备了
        List<Device> deviceList = DlnaManager.getInstance().list();
        if (deviceList == null || deviceList.size() == 0) {
            return false;
        }

        for (Device device : deviceList) {

            if (uuid.equals(device.getUuid())) {

                return true;

            }
        }
        return false;

    }

    /**
     * 是否显示分享按钮
     */
    public void showShareImage() {

        if (!isDlna && !ScreenUtils.isScreenLanscape(liveVideoActivityWeakReference.get()) && !getGiraffePlayer().isPlayAd()) {

            share_video_img.setVisibility(View.VISIBLE);
        } else {
            share_video_img.setVisibility(View.GONE);
        }
    }

    /**
     * 根据当前条件判定是否显示tv小图标
     */
    private void showTvImg() {

        if (canShowTvImg()) {
            getGiraffePlayer().setTvVisible(true);
        } else {
            getGiraffePlayer().setTvVisible(false);
        }

    }

    /**
     * 判断当前用户是否可以看直播
     *
     * @return true为可以
     */
    private boolean canShowTvImg() {

        if (retData == null) {
            return false;
        }

        if (payInfo != null && payInfo.getIsFree().equals("1")) {
            return true;
        }

        return "true".equals(retData.getBuy());
    }

    /**
     * 是否提示用户使用优惠券
     */
    @Override
    public void showCouponPrompt(int count) {


        String matchtype = convertMatchType();

        this.watchCount = count;


        /*
         * 如果是活动直播，观赛券的提示都在top布局
         * */

        if ("A".equals(matchtype)) {

            coupons_ll.setVisibility(View.VISIBLE);

            if (!isbuy && count > 0) {
                coupons_count_tv.setVisibility(View.VISIBLE);
                coupons_count_tv.setText(Html.fromHtml(getString(R.string.live_voucher_count_new, "" + count)));

                trysee_coupons_rl.setVisibility(View.VISIBLE);
                coupons_exchange_tv.setVisibility(View.VISIBLE);

                trysee_coupons_count_tv.setText("您有" + count + "张观赛券");
            } else {
                trysee_coupons_rl.setVisibility(View.GONE);
                coupons_exchange_tv.setVisibility(View.GONE);
                coupons_count_tv.setVisibility(View.GONE);
            }
        }

        if (!isLogin()) {
            /*未登录*/
            click_trysee_type = 1;
            buy_tv.setText(Html.fromHtml(getResources().getString(R.string.live_trysee_unlogin)));
            setBuyTvIcon(true);
        } else {
            if (watchCount > 0) {/*有兑换券*/
                click_trysee_type = 2;
                buy_tv.setText(Html.fromHtml(getResources().getString(R.string.live_trysee_exchange)));
                setBuyTvIcon(true);
            } else {/*无兑换券*/
                click_trysee_type = 3;
                buy_tv.setText(Html.fromHtml(getResources().getString(R.string.live_trysee)));
                setBuyTvIcon(true);
            }
        }
    }

    /*
     * 展示直播间红包
     * */
    private void addRedPacket(LiveVideoRedMessageEntity messageEntity) {

        View red_view = LayoutInflater.from(liveVideoActivityWeakReference.get()).inflate(R.layout.live_red_packet_layout, null, false);

        ImageView red_close_img = red_view.findViewById(R.id.red_close_img);
        SimpleDraweeView red_img = red_view.findViewById(R.id.red_img);
        TextView red_info_tv = red_view.findViewById(R.id.red_info_tv);
        red_close_img.setTag(messageEntity);
        red_img.setTag(messageEntity);
        red_view.setTag(messageEntity);

        red_close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!getGiraffePlayer().getIsLock()) {
                    removeRedPacket(view);
                }
            }
        });

        red_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!getGiraffePlayer().getIsLock()) {

                    //上报点击红包数据
                    uploadRedOrAd("533", messageEntity.getRedId(), "533", "1");

                    removeRedPacket(view);

                    if (isLogin()) {
                        //登录之后点击红包
                        if (messageEntity != null && matchLivePresenterWeakReference.get() != null) {
                            matchLivePresenterWeakReference.get().getRedPackageData(matchId, messageEntity.getActivityId(), messageEntity.getK(), messageEntity.getTimestamp());
                        }
                    } else {
                        // isLottery lets PayReceiver fetch this packet after the login finishes.
                        gotoLogin();
                        isLottery = true;
                    }

                    if (messageEntity != null)
                        red_ad_img_url = messageEntity.getApp_ad_img();
                }
            }
        });

        if (messageEntity != null) {

            red_info_tv.setText(messageEntity.getTitle());

            if (!TextUtils.isEmpty(messageEntity.getApp_img()))
                red_img.setController(Fresco.newDraweeControllerBuilder().setUri(Uri.parse(messageEntity.getApp_img())).setAutoPlayAnimations(true).build());
            else
                red_img.setImageResource(R.drawable.red_package);


        }

        /*
         * 展示红包之前 需要等待后台给定的时间
         * */
        if (messageEntity != null) {


            int time = 0;
            // The delay is a random whole number of seconds below the maximum: 5 gives 0 to 4; a
            // maximum of 0 or less gives nextInt(1), which is 0.
            int max_delay = messageEntity.getMaxDelay();
            if (max_delay > 0) {

                time = max_delay;

            } else {
                time = 1;
            }


            //生成随机数
            final int randomTime = new Random().nextInt(time);

            Logcat.e(TAG, "延迟时间----" + randomTime);


            redShowTimer = new CountDownTimer(randomTime * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                    Logcat.e(TAG, "延迟时间----" + millisUntilFinished / 1000);

                }

                @Override
                public void onFinish() {
                    Logcat.e(TAG, "延迟时间----" + "onfinish");

                    // Once shown, the presenter starts the packet's timeout and the display is
                    // reported.
                    red_rl.addView(red_view);

                    if (matchLivePresenterWeakReference.get() != null) {
                        matchLivePresenterWeakReference.get().hideRedPacketMessage(red_view);

                        LiveVideoRedMessageEntity messageEntity1 = messageEntity;

                        UploadUtil.getInstance().uploadShowRedData(matchId, messageEntity1.getRedId(), "2005");
                    }

                    if (red_rl.getVisibility() == View.GONE || red_rl.getVisibility() == View.INVISIBLE) {
                        red_rl.setVisibility(View.VISIBLE);
                    }

                    if (getGiraffePlayer().getIsLock()) {
                        getGiraffePlayer().setLockPrompt("解锁屏幕抢红包");
                    }

                    cancel();

                }
            };

            redShowTimer.start();


        }
        this.messageEntity = messageEntity;

    }

    /**
     * 根据弹出时机判断是否展示红包
     */
    @Override
    public void showRedPacket(LiveVideoRedMessageEntity entity) {

        if (!getGiraffePlayer().isPlayAd() && !getGiraffePlayer().isDoubleScreen()) {

            if ("0".equals(entity.getPop_time_interval()) && (getGiraffePlayer().isPlayFormalUrl() || getGiraffePlayer().isTrySee())) {
                addRedPacket(entity);
            } else if ("1".equals(entity.getPop_time_interval()) && getGiraffePlayer().isTrySee() && !getGiraffePlayer().isPlayFormalUrl()) {
                addRedPacket(entity);
            } else if ("2".equals(entity.getPop_time_interval()) && getGiraffePlayer().isPlayFormalUrl() && !getGiraffePlayer().isTrySee()) {
                addRedPacket(entity);
            }
        }
    }

    /**
     * 展示打开红包的结果
     *
     * @param redPacketEntity
     */
    @Override
    public void showRedResultLayout(RedPacketEntity redPacketEntity) {

        isLottery = false;

        String title = "";
        String text = "";
        String button = "知道了";

        // Prize type "1" points to the delivery address page, others to the rewards page;
        // non-members who win nothing get a button that leads to payment.
        if ("1".equals(redPacketEntity.getRetData().getIs_prize())) {
            title = "恭喜您获得:" + redPacketEntity.getRetData().getLottory_name();
            text = "1".equals(redPacketEntity.getRetData().getPrize_type()) ? "请尽快到“我的-设置-账号与安全-修改收货地址”填写收货地址，等着惊喜到家吧！" : "您可在“我的—活动奖励”中查看奖品";

        } else {
            title = "谢谢参与";
            button = "知道了";

            if (SSPreference.getInstance().isMemberUser() || SSPreference.getInstance().isVip() || SSPreference.getInstance().isVipPlus()) {
                text = "您是尊享会员，中奖概率很高，下次再来试试吧！";
            } else {
                text = "开通尊享会员中奖概率极高，不信你试试！";
                button = "立即开通";
            }

        }

        final String buttonText = button;

        liveRedDialog = DialogUtil.liveRedDialog(liveVideoActivityWeakReference.get(), title, text, red_ad_img_url, buttonText, new Runnable() {
            @Override
            public void run() {
                if ("立即开通".equals(buttonText)) {

                    gotoPay(isMemberOnly, "normal");
                } else if ("3".equals(redPacketEntity.getRetData().getPrize_type())) {
                    //去刷新下cms请求，刷新下用户权益

                    if (matchLivePresenterWeakReference.get() == null) return;

                    matchLivePresenterWeakReference.get().getMatchDetail(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), matchId, nomalRoom);

                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (matchLivePresenterWeakReference.get() == null) return;

                if ("3".equals(redPacketEntity.getRetData().getPrize_type())) {
                    //去刷新下cms请求，刷新下用户权益
                    matchLivePresenterWeakReference.get().getMatchDetail(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), matchId, nomalRoom);

                }
            }
        });

        liveRedDialog.show();

    }

    @Override
    public void hideRedPacket(View view) {
        removeRedPacket(view);
    }

    /**
     * Removes every packet view whose key matches the view's entity and hides the container when
     * none remain.
     */
    private void removeRedPacket(View view) {

        for (int i = 0; i < red_rl.getChildCount(); i++) {
            if ((((LiveVideoRedMessageEntity) red_rl.getChildAt(i).getTag()).getK()).equals(((LiveVideoRedMessageEntity) view.getTag()).getK())) {

                if (matchLivePresenterWeakReference.get() != null) {
                    matchLivePresenterWeakReference.get().cancelRedTimmer(view);
                }

                red_rl.removeView(red_rl.getChildAt(i));

                Logcat.e(TAG, "移除第" + i + "个红包view");
            }
        }
        if (red_rl.getChildCount() == 0) {
            Logcat.e(TAG, "全部红包移除");

            red_rl.setVisibility(View.GONE);

        }
    }

    /**
     * Adds a chat image ad; the image is sized through the presenter, and the presenter removes it
     * when its time is up.
     */
    private void addImAd(LiveVideoAdMessageEntity messageEntity) {

        View ad_view = LayoutInflater.from(liveVideoActivityWeakReference.get()).inflate(R.layout.live_im_ad_layout, null, false);

        RelativeLayout ad_img_rl = ad_view.findViewById(R.id.live_image_ad_rl);

        ImageView ad_img = ad_view.findViewById(R.id.live_im_ad_img);
        ImageView ad_img_close = ad_view.findViewById(R.id.live_im_ad_img_close);

        ad_view.setTag(messageEntity);
        ad_img_close.setTag(messageEntity);
        ad_img.setTag(messageEntity);

        messageEntity.getContent();

        String app_image = messageEntity.getApp_img();
        if (!TextUtils.isEmpty(app_image)) {

            ad_img_rl.setVisibility(View.VISIBLE);

            Glide.with(getApplicationContext()).asBitmap().load(app_image).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                    //获取原生图片的宽高像素值
                    bitmap_width = resource.getWidth();
                    bitmap_height = resource.getHeight();

                    if (matchLivePresenterWeakReference.get() != null) {
                        imageSize = matchLivePresenterWeakReference.get().getImageSize(liveVideoActivityWeakReference.get(), bitmap_width, bitmap_height);
                    }
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ad_img.getLayoutParams();
                    // Width and height come from imageSize entries 0 and 1.
                    layoutParams.width = imageSize[0];
                    layoutParams.height = imageSize[1];
                    ad_img.setLayoutParams(layoutParams);

                    ad_img.setImageBitmap(resource);
                }
            });

        } else {
            ad_img_rl.setVisibility(View.GONE);
        }


        ad_img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!getGiraffePlayer().getIsLock()) {
                    closeImAdView(ad_img_close);
                }

            }
        });

        ad_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!getGiraffePlayer().getIsLock()) {
                    clickImAdView(messageEntity, view);
                }
            }
        });

        ad_rl.addView(ad_view);

        if (ad_rl.getVisibility() == View.GONE) {
            ad_rl.setVisibility(View.VISIBLE);
        }

        if (matchLivePresenterWeakReference.get() == null) return;
        matchLivePresenterWeakReference.get().hideImAdMessage(ad_view);

    }

    /**
     * Removes the ad views whose message id matches the tapped view and hides the container when
     * empty.
     */
    private void closeImAdView(View view) {

        Logcat.d("NoFootballLiveActivity ---", "广告数据---- " + ad_rl.getChildCount());


        for (int i = 0; i < ad_rl.getChildCount(); i++) {
            if ((((LiveVideoAdMessageEntity) ad_rl.getChildAt(i).getTag()).getMsgId()).equals(((LiveVideoAdMessageEntity) view.getTag()).getMsgId())) {


                if (matchLivePresenterWeakReference.get() != null) {
                    matchLivePresenterWeakReference.get().cancelAdTimmer(view);
                }

                ad_rl.removeView(ad_rl.getChildAt(i));

            }
        }
        if (ad_rl.getChildCount() == 0) {
            ad_rl.setVisibility(View.GONE);

        }


    }

    /**
     * Link type "no" leaves the ad open; "h5" opens the in-app web view, "h5_out" the browser, and
     * any other link type just closes the ad.
     */
    private void clickImAdView(LiveVideoAdMessageEntity entity, View finalAdView) {
        //上报点击
        uploadRedOrAd("522", entity.getMsgId(), "533", "1");

        if(!"no".equals(entity.getApp_link_type())){
            if("h5".equals(entity.getApp_link_type())){
                WebViewActivity.startActivity(liveVideoActivityWeakReference.get(),entity.getApp_link_addr());
            }else if("h5_out".equals(entity.getApp_link_type())){
                IntentUtils.startBrowser(liveVideoActivityWeakReference.get(),entity.getApp_link_addr());
            }
            closeImAdView(finalAdView);
        }
    }

    @Override
    public void showAdView(LiveVideoAdMessageEntity entity) {

        if ((getGiraffePlayer().isPlayAd() || getGiraffePlayer().isDoubleScreen()) || (!getGiraffePlayer().isTrySee() && !getGiraffePlayer().isPlayFormalUrl())) {
            return;
        }

        if ("1".equals(entity.getMsgType())) {
            UploadUtil.getInstance().uploadShowRedData(matchId, entity.getMsgId(), "2006");
            addImAd(entity);
        } else if ("2".equals(entity.getMsgType())) {
            if (!getGiraffePlayer().isTrySee()) {
                UploadUtil.getInstance().uploadShowMarqueeData();
                addMarqueeView(entity);
            }
        }
    }

    @Override
    public void hideAdView(View adView) {
        closeImAdView(adView);
    }

    /**
     * The marquee scrolls its text showTimes times, and a tap opens its link through SSOpen unless
     * the screen is locked.
     */
    private void addMarqueeView(final LiveVideoAdMessageEntity messageEntity) {
        RelativeLayout rl = (RelativeLayout) LayoutInflater.from(liveVideoActivityWeakReference.get()).inflate(R.layout.live_marquee_layout, null, false);
        MarqueeView marqueeView = (MarqueeView) rl.findViewById(R.id.message_tv);
        View marqueeBg = rl.findViewById(R.id.marquee_bg);
        moveBottom(marqueeBg);
        if (messageEntity != null) {
            marqueeView.setRollFinishLinstener(liveVideoActivityWeakReference.get());
            marqueeView.setContent(messageEntity.getContent());
            marqueeView.setRollCont(Integer.valueOf(messageEntity.getShowTimes()));
            marqueeView.setData(messageEntity);

            getGiraffePlayer().addMarqueeView(rl,messageEntity);

            marqueeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!getGiraffePlayer().getIsLock()){
                        UploadUtil.getInstance().createTrackId("400", "522");
                        Content content =new Content();
                        content.setNew_version_type(messageEntity.getApp_link_type());
                        content.setVc2clickgourl(messageEntity.getApp_link_addr());
                        content.setNumarticleid(messageEntity.getApp_link_addr());
                        content.setNew_version_action(messageEntity.getApp_link_addr());
                        content.setVc2title(messageEntity.getContent());
                        SSOpen.OpenContent.open((Context) liveVideoActivityWeakReference.get(),content);
                    }

                }
            });
        }
    }

    @Override
    public void onRollFinish(final LiveVideoAdMessageEntity messageEntity) {
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                getGiraffePlayer().removeMarqueeView(messageEntity);
            }
        });
    }

    /**
     * 底部到中间
     *
     * @param addView
     */
    private void moveBottom(View addView) {
        if (addView != null) {
            //实例化Animation对象
            Animation animation = AnimationUtils.loadAnimation(liveVideoActivityWeakReference.get(), R.anim.move_bottom_up_in);
            addView.startAnimation(animation);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideInputMethod(getCurrentFocus());
            return super.dispatchTouchEvent(event);
        }
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    public NewMatchDetailEntity.RetDataBean getDetail() {
        return retData;
    }

    @Override
    public ShareEntity getShareEntity() {
        NewMatchDetailEntity.RetDataBean detailEntity = getDetail();
        ShareEntity shareEntity = null;
        if (detailEntity != null && detailEntity.otherInfo != null) {
            shareEntity = ShareUtils.buildShareEntity(detailEntity.otherInfo.getShareInfo());
            if(detailEntity.commonBaseInfo!=null){
                shareEntity.setContent_id(detailEntity.commonBaseInfo.getValue());
            }
        }
        return shareEntity;
    }

    /**
     * 上传按钮点击
     */
    private void uploadButtonClick(String buttonTag, String newVer,String vipId) {
        UploadUtil.getInstance().createTrackId("400", buttonTag);
        UploadUtil.getInstance().clickButtonUpLoad("400", buttonTag, matchId, newVer,vipId,"");
    }

    /**
     * 上传开通会员按钮点击
     */
    private void uploadVideoButtonClick(String buttonTag) {
        UploadUtil.getInstance().createTrackId("400", buttonTag);
        UploadUtil.getInstance().ReportVideoClickBuyView("400", matchId, buttonTag);
    }

    /**
     * 上传会员入口按钮曝光
     */
    public void uploadVideoButtonShow() {
        RSDataPost.shared().addEvent("&page=400&rseat=1&act=2011&block=523");
    }

    /**
     * 红包,广告点击上报
     */
    private void uploadRedOrAd(String tag, String hbId, String block,String hbSeat) {
        UploadUtil.getInstance().createTrackId("400", tag); //设置埋点Id
        UploadUtil.getInstance().uploadClickRedData(
                "400",
                tag,
                matchId,
                hbId,
                block,
                hbSeat
        );
    }

    /**
     * 上传会员按钮曝光
     */
    private void uploadMenberBuyShow() {
        RSDataPost.shared().addEvent("&page=400&rseat=1&act=2011&block=509");
    }

    @Override
    protected void showTvUI() {
        setTvVisible();
    }

    /**
     * The tapped item's tag indexes retData.clarity; the switch is tried first and the highlight
     * moves only when it went ahead.
     */
    private void rateClick(TextView view) {

        try {
            if (retData == null || retData.clarity == null || retData.clarity.isEmpty()) {
                return;
            }

            List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> clarityBean = retData.clarity;
            int position = (int) view.getTag();

            rate_rl.setVisibility(View.GONE);
            isRateShow = false;
            if (rate_item_ll != null) {

                int childCount = rate_item_ll.getChildCount();
                claritySelect(clarityBean.get(position));
                // An unplayable 1080 or 720 keeps the old highlight unless this is try-see with a
                // qipu id.
                if ("1080".equals(clarityBean.get(position).format) && videoUrl.equals("notplay")) {
                    if (!isTrySee || StringUtils.isEmpty(mQiPuId)) {
                        return;
                    }
                } else if ("720".equals(clarityBean.get(position).format) && videoUrl.equals("notplay")
                        && (!isTrySee || StringUtils.isEmpty(mQiPuId))) {
                    return;
                }

                for (int i = 0; i < childCount; i++) {

                    if (i != position) {
                        TextView line_tv = rate_item_ll.getChildAt(i).findViewById(R.id.line_item_tv);
                        line_tv.setTextColor(getResources().getColor(R.color.color_999));
                    } else {
                        TextView line_tv = rate_item_ll.getChildAt(i).findViewById(R.id.line_item_tv);
                        line_tv.setTextColor(getResources().getColor(R.color.app_color));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean claritySelect(final NewMatchDetailEntity.RetDataBean.CharatyInfoBean clarityBean) {

        try {
            if (!"notplay".equals(videoUrl) && !TextUtils.isEmpty(videoUrl)) {
                currentVideoUrl = videoUrl;
            }

            getVideoUrlForRoomFormat(currentLanguage, currentRoom, currentLine, clarityBean.format);

            if (!isTrySee) {
                if ("108050".equals(clarityBean.format) && videoUrl.equals("notplay")) {
                    DialogUtil.confirm(liveVideoActivityWeakReference.get(),
                            "", getResources().getString(R.string.switch_1080P50), "开通",
                            new Runnable() {
                                @Override
                                public void run() {
                                    selectFormat = clarityBean.format;
                                    uploadVideoButtonClick("5355");

                                    gotoPay(isMemberOnly, "normal");
                                }
                            }, "取消", null);
                    return false;
                } else if ("1080".equals(clarityBean.format) && videoUrl.equals("notplay")) {
                    DialogUtil.confirm(liveVideoActivityWeakReference.get(),
                            "", getResources().getString(R.string.switch_1080), "开通",
                            new Runnable() {
                                @Override
                                public void run() {
                                    selectFormat = clarityBean.format;
                                    uploadVideoButtonClick("5355");

                                    gotoPay(isMemberOnly, "normal");
                                }
                            }, "取消", null);
                    return false;
                } else if ("720".equals(clarityBean.format) && videoUrl.equals("notplay")) {
                    DialogUtil.confirm(liveVideoActivityWeakReference.get(),
                            "", getResources().getString(R.string.switch_720), "开通",
                            new Runnable() {
                                @Override
                                public void run() {
                                    selectFormat = clarityBean.format;
                                    uploadVideoButtonClick("5355");

                                    gotoPay(isMemberOnly, "normal");
                                }
                            }, "取消", null);
                    return false;
                }
            }
            // On success the player pauses, the new format and bid go to the player, narrator
            // strip and label, and playback restarts.
            pauseRun();

            currentFormat =selectFormat = clarityBean.format;
            mNewFormatName = clarityBean.title;
            // 切换码率
            getGiraffePlayer().setCurrentFormate(clarityBean.bid, currentFormat);
            Logcat.d(TAG,"爱奇艺切换码率="+clarityBean.bid);
            getGiraffePlayer().setRate(clarityBean.title, true);

            narratorView.setRate(currentFormat);
            cut_rate_but.setText(clarityBean.title);

            setPlayerUrl();

        } catch (Exception e) {
            e.printStackTrace();
        }


        return false;
    }

    @Override
    protected void removeDLNAProgress() {
        if (handler != null) {
            handler.removeMessages(200);
        }

    }

    @Override
    protected void sendDLNAProgress(long delayMillis) {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(200, delayMillis);
        }
    }

    @Override
    public void loadLiveBoxAdSuccess(SportAdEntity.RetDataBean.AdmBean.CreativeBean creativeBean) {
        if (isFinishing()) {
            return;
        }

        showLiveBoxAdUI(creativeBean);

    }

    @Override
    public void openLiveBoxAdPop(String link_type, String link_addr) {
        openLiveBoxAdPopBase(link_type, link_addr);
    }

    @Override
    public void setEnterLiveBoxUI(boolean isVisible, boolean isTryISee) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) { //竖屏才设置
            back_img.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }

        if (isTryISee && isTrySee) {
            try_see_rl.setVisibility(View.VISIBLE);
        } else {
            try_see_rl.setVisibility(View.GONE);
        }

        if (isVisible) {
            if (isLineShow ) {
                line_rl.setVisibility(View.VISIBLE);
            }
            if (isRateShow ) {
                rate_rl.setVisibility(View.VISIBLE);
            }
        } else {
            line_rl.setVisibility(View.GONE);
            rate_rl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEnterRedRainAndAnswerMode() {
        line_rl.setVisibility(View.GONE);
        rate_rl.setVisibility(View.GONE);
        try_see_rl.setVisibility(View.GONE);
    }

    @Override
    public void onExitRedRainAndAnswerMode() {
        if (rainEntranceViewL != null) {
            rainEntranceViewL.onExitRedRain();
        }
        txt_delay.setVisibility(View.GONE);
        txt_delay_landscape.setVisibility(View.GONE);
        if (isLineShow ) {
            line_rl.setVisibility(View.VISIBLE);
        }
        if (isRateShow ) {
            rate_rl.setVisibility(View.VISIBLE);
        }
        if (isTrySee) {
            try_see_rl.setVisibility(View.VISIBLE);
        }

        if(getGiraffePlayer().isSwitchGiftAndRed()) {
            /** 显示礼物动画 */
            if (mPGHL != null) {
                mPGHL.setVisibility(View.VISIBLE);
                if(mAnimTasks!= null){
                    /** 执行动画 */
                    mAnimTasks.notifyTask();
                }
            }
        }
    }

    @Override
    public void loadDotLiveAd() {
        super.loadDotLiveAd();
        if (matchLivePresenter != null) {
            matchLivePresenter.loadDotLiveAd();
        }
    }

    @Override
    public void onAdDone(List<SportAdEntity.RetDataBean.AdmBean> admList) {
        mAdmLists = admList;
        if (getGiraffePlayer().multiView != null && getGiraffePlayer().multiView.isInMultDotiMode) {
            getGiraffePlayer().multiView.setMultiLiveAdData();
        }
    }

    @Override
    public void onGiftDataLoadSuccess(List<GIftAllEntity.RetDataBean.GiftDtoBean> dataList,GIftAllEntity giftAllEntity) {
        try{
            mGiftDataLists = dataList;
            mGiftAllEntity = giftAllEntity;
            if(mGiftAllEntity != null && mGiftAllEntity.getRetData() != null){
                if(mGiftAllEntity.getRetData().getGlobalInfo() != null){
                    playExplain = mGiftAllEntity.getRetData().getGlobalInfo().textExplain;
                    limitCall = giftAllEntity.getRetData().getGlobalInfo().limitCall;
                    SSApplication.mGlobalInfoBean = giftAllEntity.getRetData().getGlobalInfo();
                }
                List<GIftAllEntity.RetDataBean.GiftDtoBean> mGiftFreeDtoLists;
                if(giftAllEntity.getRetData().getGiftFreeDto() != null && giftAllEntity.getRetData().getGiftFreeDto().size() > 0){

                    mGiftFreeDtoLists = giftAllEntity.getRetData().getGiftFreeDto();
                    for(int i =0;i<mGiftFreeDtoLists.size();i++){
                        GIftUseStatusEntity gIftUseStatusEntity = new GIftUseStatusEntity();
                        gIftUseStatusEntity.giftId = mGiftFreeDtoLists.get(i).getId();
                        gIftUseStatusEntity.canUse = false;
                        if (SSApplication.mGlobalInfoBean != null) {
                            gIftUseStatusEntity.coolDownTime = SSApplication.mGlobalInfoBean.coolDownTime;
                            gIftUseStatusEntity.ableNumsFree= "0";
                            gIftUseStatusEntity.sendNumsFree = SSApplication.mGlobalInfoBean.limitedFreeCount;
                        }
                        gIftUseStatusEntityList.add(gIftUseStatusEntity);
                        assemblyGiftData(mGiftFreeDtoLists.get(i));

                    }

                }
            }
            giftSort();

            if(availableNumsSuccess) {
                //可用次数请求成功，展示免费礼物可用次数
                handleGiftAvailableNums();
            } else {
                //可用次数请求失败时的处理
                handleGiftAvailableNumsError();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Example: gift ids a, b and free gift c gives a, b, c with c at price "0"; free gift b only
     * sets b's price to "0".
     */
    private void assemblyGiftData(GIftAllEntity.RetDataBean.GiftDtoBean giftFreeDto) {
        if (mGiftDataLists == null || mGiftDataLists.size() <= 0)
            return;
        for(int i=0; i<mGiftDataLists.size(); i++) {
            GIftAllEntity.RetDataBean.GiftDtoBean giftDtoBean = mGiftDataLists.get(i);
            if(i == mGiftDataLists.size()-1 && !TextUtils.equals(giftFreeDto.getId(),giftDtoBean.getId())) {
                giftFreeDto.setBeanPriceAndroid("0");
                mGiftDataLists.add(giftFreeDto);
            } else {
                if(TextUtils.equals(giftFreeDto.getId(),giftDtoBean.getId())) {
                    giftDtoBean.setBeanPriceAndroid("0");
                    break;
                }
            }
        }
    }

    @Override
    protected void showSelectGiftDialog(String userBean,String avatar,String liveId,String matchSummary,String homeScore,String awayScore) {
        super.showSelectGiftDialog(userBean,avatar,liveId,matchSummary,homeScore,awayScore);
        onGiftDialogShow(userBean,avatar,liveId,matchSummary,"00",awayScore);
    }

    @Override
    public void onGiftDialogShow(String userBean,String avatar,String liveId,String matchSummary,String homeScore,String awayScore) {
        if(getGiraffePlayer().isSwitchGiftAndRed()) {
            onGiftDialogShow(userBean,avatar,liveId,matchSummary,homeScore,awayScore,false,false);
        } else {
            ToastUtil.showToast("请先开启礼物功能哦");
        }
    }

    @Override
    public void onGiftDialogShow(String mNickName, String mNickImg, String mTargetMessages, String uid, String targetType,String supportTeamId,boolean needTurnAroundLongVideoDialog,boolean fromLuckDraw) {
        if (!SSPreference.getInstance().isLogin()){
            LoginUtils.login(this);
            return;
        }
        if (!canSendMessage){
            Toast.makeText(this,R.string.red_gift_hint,1500).show();
            return ;
        }
        if(!RSNetUtils.isNetworkConnected(this)){
            Toast.makeText(this,"网络错误，请检查网络",1500).show();
            return;
        }

        if (mGiftDataLists == null || mGiftDataLists.size() == 0 ){
            Toast.makeText(this,"礼物准备中，请稍后",1500).show();
            return;
        }

        reFilterDataLists();//过滤礼物所有数据
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            if (ballSelectGiftDialog != null && ballSelectGiftDialog.isShowing()){
                return;
            }

            ballSelectGiftDialog = new BallSelectGiftDialog(this);
            sendGiftReceiverEntity = buildSenderReceiverEntity(mNickName,mNickImg,mTargetMessages,uid,targetType,supportTeamId);
            if(mPayGoldTotalEntity!=null && mPayGoldTotalEntity.getRetData()!=null) {
                ballSelectGiftDialog.setAiDouTotal(Utils.rvZeroAndDot(mPayGoldTotalEntity.getRetData().getTotal()));
            }
            if (matchChatroomBean != null) {
                sendGiftReceiverEntity.setPropsFloatPic(matchChatroomBean.propsFloatPic);
                sendGiftReceiverEntity.setPropsFloatTitle(matchChatroomBean.propsFloatTitle);
                sendGiftReceiverEntity.setActivityFlag(matchChatroomBean.activityFlag);
            }
            ballSelectGiftDialog.setSenderReceiverData(sendGiftReceiverEntity);
            //判断是否需要限购

            ballSelectGiftDialog.setLimitGiftData(gIftUseStatusEntityList);
            ballSelectGiftDialog.setGiftData(mGiftDataLists,isLandscape);
            Dispatcher.getMainHandler().postDelayed(() -> ballSelectGiftDialog.show(), 100);
        }else {
            if (ballSelectHGiftDialog != null && ballSelectHGiftDialog.isShowing()){
                return;
            }
            ballSelectHGiftDialog = new BallSelectHGiftDialog(this);
            SendGiftReceiverEntity senderReceiverEntity = buildSenderReceiverEntity(mNickName,mNickImg,mTargetMessages,uid,targetType,supportTeamId);
            if(mPayGoldTotalEntity!=null && mPayGoldTotalEntity.getRetData()!=null) {
                ballSelectHGiftDialog.setAiDouTotal(Utils.rvZeroAndDot(mPayGoldTotalEntity.getRetData().getTotal()));
            }
            ballSelectHGiftDialog.setSenderReceiverData(senderReceiverEntity);
            ballSelectHGiftDialog.setLimitGiftData(gIftUseStatusEntityList);
            ballSelectHGiftDialog.setGiftData(mGiftDataLists);

            Dispatcher.getMainHandler().postDelayed(() -> ballSelectHGiftDialog.show(), 100);
        }
        // Every opening starts with the first gift selected.
        if (mGiftDataLists!=null && mGiftDataLists.size()>0) {
            mSelectGift = mGiftDataLists.get(0);
            mSelectIndex = 0;
            mSelectPos = 0;
        }
        mDialogSelectTeam = "";

        hashShowGiftDialog =true;

    }

    /**
     * 全局通知礼物面板剩余时间
     */
    public void handleSelectGiftDialogCountTime(String countTime) {
        if (ballSelectGiftDialog != null && ballSelectGiftDialog.isShowing()) {
            EventBus.getDefault().post(new MessageEvent(countTime, 0));
        }
    }

    @Override
    public void setTotal(PayGoldTotalEntity payGoldTotalEntity) {
        mPayGoldTotalEntity = payGoldTotalEntity;
       if (mPayGoldTotalEntity!=null && mPayGoldTotalEntity.getRetData()!=null) {
           if (ballSelectHGiftDialog!=null)
            ballSelectHGiftDialog.setAiDouTotal(Utils.rvZeroAndDot(payGoldTotalEntity.getRetData().getTotal()));
           if (ballSelectGiftDialog!=null)
            ballSelectGiftDialog.setAiDouTotal(Utils.rvZeroAndDot(payGoldTotalEntity.getRetData().getTotal()));
           Intent gesturesIntent = new Intent("com.ixsatro.video.update_send_btn");
           if (mPayGoldTotalEntity != null && mPayGoldTotalEntity.getRetData() != null && mSelectGift != null) {
               String beanPrice = mPayGoldTotalEntity.getRetData().getTotal();
                if (Integer.valueOf(Utils.rvZeroAndDot(mSelectGift.getBeanPriceAndroid()))>Integer.valueOf(Utils.rvZeroAndDot(beanPrice))){
                    gesturesIntent.putExtra("flag", true);
                } else {
                    gesturesIntent.putExtra("flag", false);
                }
                LocalBroadcastManager.getInstance(this).sendBroadcast(gesturesIntent);
           } else  {
               gesturesIntent.putExtra("flag", true);
               LocalBroadcastManager.getInstance(this).sendBroadcast(gesturesIntent);
           }
        }
    }

    //执行正常送赠逻辑
    @Override
    public void sendGiftBySelf(SendGiftReceiverEntity sendGiftReceiverEntity) {
        if (mSelectGift==null) {
            return;
        }
        if (ballSelectHGiftDialog != null) {
            ballSelectHGiftDialog.dismiss();
        }
        if (ballSelectGiftDialog != null) {
            ballSelectGiftDialog.dismiss();
        }
        String beanPrice = mSelectGift.getBeanPriceAndroid();
        sendGiftEntity = buildSendGiftEntity(SSPreference.getInstance()
                        .getString(SSPreference.PrefID.PREF_USER_NICKNAME),
                SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_PHOTOURL),
                "",
                mSelectGift.getShowSize(),
                mSelectGift.getId(),
                mSelectGift.isIsDoubleHit(),
                sendGiftReceiverEntity.getTargetId(),
                sendGiftReceiverEntity.getTargetName(),
                sendGiftReceiverEntity.getTargetIcon(),
                sendGiftReceiverEntity.getTargetType(),
                sendGiftReceiverEntity.getSendMessageContent(),
                "1",
                mSelectGift.getUseMode(),
                true);
        sendGiftEntity.setUid(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        if (!isGiftDownLoadDone(sendGiftEntity)) {
            return;
        }
        if (!TextUtils.equals(beanPrice, "0")) {
            Integer price = Integer.valueOf(Utils.rvZeroAndDot(beanPrice));
            if (mPayGoldTotalEntity == null || mPayGoldTotalEntity.getRetData()==null){
                //点击进入爱豆商城
                BaseViewUtils.intentToJumpUri(this, "xytynew://event?page_key=aiDouShop&need_login=1&s2=400&s3=propfloating");
                String s = "&page=400&block=propfloating&rseat=2&cont=" + matchId + "&act=3030";
                RSDataPost.shared().addEvent( s);
                return;
            }
            String ai_total = (mPayGoldTotalEntity.getRetData().getTotal());
            if (!TextUtils.isEmpty(ai_total)) {
                Integer total = Integer.valueOf(Utils.rvZeroAndDot(ai_total));
                if (price > total){
                    BaseViewUtils.intentToJumpUri(this, "xytynew://event?page_key=aiDouShop&need_login=1&s2=400&s3=propfloating");//直接跳转到爱豆商店
                    String s = "&page=400&block=propfloating&rseat=2&cont=" + matchId + "&act=3030";
                    RSDataPost.shared().addEvent( s);
                    return;
                }

                // The balance is lowered locally right away: 500 minus 120 leaves 380.
                int i = total - price;
                mPayGoldTotalEntity.getRetData().setTotal(String.valueOf(i));
            }
        }

        // Eight gifts per page: page 1, position 3 gives list index 11.
        int i = mSelectIndex * 8 + mSelectPos;
        if (i < mGiftDataLists.size()) {
            mGiftDataLists.set(i, mSelectGift);
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (getGiraffePlayer().isSwitchGiftAndRed()) {//竖向礼物开关
                mPVGL.sendGiftBySelf(sendGiftEntity);
            }
        } else {
            if (getGiraffePlayer().isSwitchGiftAndRed()) {//横向礼物开关
                mPGHL.sendGiftBySelf(sendGiftEntity);
            }
        }
        try {//送赠埋点
            String s = "&page=400&block=propfloating&rseat=1&cont=" + matchId + "&act=3030&s3=" + SSPreference.getInstance().getString("prop_source");
            RSDataPost.shared().addEvent( s);
        }catch (Exception e){

        }
    }

    //礼物点击监听（右上角标记爱豆数量）
    @Override
    public void onGiftItemClick(GIftAllEntity.RetDataBean.GiftDtoBean giftDtoBean,int pos,int index) {
        mSelectGift = giftDtoBean;
        mSelectPos = pos;
        mSelectIndex = index;
        if (mPayGoldTotalEntity!=null && mPayGoldTotalEntity.getRetData()!=null) {
            String ai_total = Utils.rvZeroAndDot(mPayGoldTotalEntity.getRetData().getTotal());
            if (!TextUtils.isEmpty(ai_total)) {
                Integer total = Integer.valueOf(ai_total);
                String bean_price = Utils.rvZeroAndDot(giftDtoBean.getBeanPriceAndroid());
                if (!TextUtils.isEmpty(bean_price) && !TextUtils.equals("0",bean_price)) {
                    Integer beanPrice = Integer.valueOf(bean_price);
                    Intent gesturesIntent = new Intent("com.ixsatro.video.update_send_btn");
                    if (total < beanPrice) {
                        gesturesIntent.putExtra("flag", true);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(gesturesIntent);
                    } else {
                        gesturesIntent.putExtra("flag", false);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(gesturesIntent);
                    }
                }
            }
        }
    }

    @Override
    public void showSendGiftDialog(SendGiftEntity giftEntity) {
        super.showSendGiftDialog(giftEntity);
        if (giftEntity != null) {
            onGiftDialogShow(giftEntity.getNickName(), giftEntity.getNickIcon(), giftEntity.getSendMsgContent(), giftEntity.getUid(), giftEntity.getTargetType(),giftEntity.getSupportTeamId());
        }
    }

    @Override
    public void onDoubleHitEnable(boolean enable,String msg) {//面板显示连击
       super.onDoubleHitEnable(enable, msg);
        if ( getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){//竖向
            if(isTalkFragmentShow()) {//显示互动
                setLianJiShowState(enable);
            } else {//互动隐藏
                setLianJiShowState(false);
            }
        }else {//横向
            img_lian_ji.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows only the combo button for the current orientation, and only while the gift switch is
     * on.
     */
    public void setLianJiShowState(boolean state){
        if ( getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){//竖向
            img_lian_ji.setVisibility(View.GONE);
            if (getGiraffePlayer().isSwitchGiftAndRed()){
                img_lian_ji_portart.setVisibility(state ? View.VISIBLE : View.GONE);
            }else {
                img_lian_ji_portart.setVisibility(View.GONE);
            }
        }else {//横向
            img_lian_ji_portart.setVisibility(View.GONE);
            if (getGiraffePlayer().isSwitchGiftAndRed()){

                img_lian_ji.setVisibility(state ? View.VISIBLE : View.GONE);
            }else {
                img_lian_ji.setVisibility(View.GONE);

            }
        }
    }

    @Override
    public void sendGiftToService(String trackKey) {
        if (sendGiftEntity != null && matchLivePresenter != null) {
            matchLivePresenter.sendGift(matchId,
                    sendGiftEntity.getTargetId(),
                    mSelectGift.getId(),
                    sendGiftEntity.getChartId(),
                    sendGiftEntity.getSendMsgContent(),
                    trackKey,
                    sendGiftEntity.getSendType(),
                    TencentLiveIMManager.getInstance().getImUserName(),
                    "",
                    mSelectGift.getThumbnailImage(),
                    sendGiftEntity.getTargetName(),
                    SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_PHOTOURL),
                    sendGiftEntity.getTagetIcon(),
                    sendGiftEntity.getNickName(),
                    TencentLiveIMManager.getInstance().getUserLevelPlus(),
                    TencentLiveIMManager.getInstance().getUserLevel(),
                    sendGiftEntity.getGiftSize());


        }
    }

    @Override
    public void playNextAnim() {//竖向播放礼物列表
        if (getGiraffePlayer().multiView!=null && (getGiraffePlayer().multiView.isInMultDotiMode || getGiraffePlayer().multiView.isInMultiMode || getGiraffePlayer().multiView.isEnterRedRainOrAnswer)){
            return;
        }
        if ( getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            SendGiftEntity sendGiftEntity = mAnimTasks.peekFirst();
            if (sendGiftEntity == null) {
                return;
            }
            if (!getGiraffePlayer().isSwitchGiftAndRed()) {//竖向礼物开关
                return;
            }
            if (SSPreference.getInstance().isLogin()){
                if (TextUtils.equals(sendGiftEntity.getTargetId(), SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))||isTalkFragmentShow()) {
                    //礼物是自己的或互动页显示中
                }else {
                    return;
                }
            }else {
                if (isTalkFragmentShow()) {
                    //互动页显示中
                }else {
                    return;
                }
            }
            if (mPVGL != null) {
                mPVGL.setVisibility(View.VISIBLE);
                mPVGL.playNextAnim();
            }
            if (mPGHL != null) {

                mPGHL.setVisibility(View.GONE);
            }

        }else {
            if (getGiraffePlayer().isShowBoxAd()){
                return;
            }
            if (getGiraffePlayer().isPlayAd()){
                return;
            }
            if (!getGiraffePlayer().isSwitchGiftAndRed()) {//横向礼物开关
                return;
            }

            if (!isTrySee && !getGiraffePlayer().isPlayFormalUrl()){//试看显示
                return;
            }

            if (mPGHL != null) {
                mPGHL.setVisibility(View.VISIBLE);
                mPGHL.playNextAnim();
            }
            if (mPVGL != null) {
                mPVGL.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 刷新余额
     */
    @Override
    public void refreshBalance() {
        super.refreshBalance();
        if (matchLivePresenter != null) {
            matchLivePresenter.loadAiDouCount();
        }
    }

    /**
     * Only landscape has a gift dialog, layout and combo button to hide here.
     */
    private void hideGiftLayout() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            if (ballSelectHGiftDialog!=null) {
               ballSelectHGiftDialog.dismiss();
            }
            if (mPGHL != null) {
                mPGHL.setVisibility(View.GONE);
            }
            img_lian_ji.setVisibility(View.GONE);//连击
        }
    }

    @Override
    public boolean isTalkFragmentShow() {
        if (pagerAdapter != null && pagerAdapter.mFragments != null && getChatFragment(mCurrentPageIndex) instanceof GamesChatFragment) {
            return true;
        }
        return super.isTalkFragmentShow();
    }

    @Override
    public void changeToChatFragment() {
        super.changeToChatFragment();
        if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
            viewPager.setCurrentItem(pagerAdapter.getLiveChatIndex());
        }
    }

    /**
     * 计算右边距离
     */
    private RelativeLayout.LayoutParams getSameTimeGamesLayoutParams(TextView sameGamesNum) {
        int paddings = ScreenUtils.dip2px(this, 170) - (int) sameGamesNum.getPaint().measureText(sameGamesNum.getText().toString()) / 2;
        paddings -= 20;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sameGamesNum.getLayoutParams();
        layoutParams.rightMargin = paddings;
        return layoutParams;
    }

    @Override
    public void refreshDanMu() {
        refreshDanMuBase();
    }

    //红包礼物开关竖向监听
    @Override
    public void setGiftSwitch() {
         getGiraffePlayer().setIsSwitchGiftAndRed();
         showOrHideGiftLayout(getGiraffePlayer().isSwitchGiftAndRed());
    }

    @Override
    public void onILRChatInteractionDialogShow(String type, String id, String nickName, String content, String blockId, String dialogId, String scene) {

    }

    @Override
    public void onChatInteractionDialogShow(String uid, String guideLanguage, String posIndex, String moduleType, String gameId, String tabId, String gameNo) {
        ChatInteractionDialog chatInteractionDialog = new ChatInteractionDialog(this);
        chatInteractionDialog.setInfo(uid,guideLanguage,posIndex,moduleType,gameId,tabId,gameNo);
        chatInteractionDialog.show();
    }

    @Override
    public void closeRainAndAnswerDown() {
        closeRainDown();
        hideRainLView();
        closeAnswerDown();
    }

    @Override
    public void onActivityLuckDrawDialogShow(LuckDrawEntity.LuckDrawBean luckDrawData) {
        if (activityLuckDrawDialog != null && activityLuckDrawDialog.isShowing()){
            return;
        }

        isAidou = luckDrawData.prizeInfo.prizeType;
        activityLuckDrawDialog = new ActivityLuckDrawDialog(this);
        activityLuckDrawDialog.setLuckDrawData(luckDrawData);
        activityLuckDrawDialog.setShareEntity(getShareEntity());
        updateLuckDrawEntranceInfo(luckDrawData.prizeProcess);

        Dispatcher.getMainHandler().postDelayed(() -> activityLuckDrawDialog.show(), 100);
    }

    @Override
    public void sendGiftSuccess(SSSendGiftEntity.ActivityLuckDrawData data) {
        if(data != null && data.prizeProcess != null) {
            matchChatroomBean.prizeProcess.remainPriceCnt = data.prizeProcess.remainPriceCnt;
            matchChatroomBean.prizeProcess.hasPropsCount = data.prizeProcess.hasPropsCount;
            matchChatroomBean.prizeProcess.propsCount = data.prizeProcess.propsCount;
        }

        MessageEvent messageEvent = new MessageEvent("query_match_chatroom", 0, matchChatroomBean);

        messageEventList.add(messageEvent);

        EventBus.getDefault().postSticky(messageEvent);
    }

    /**
     * 送出礼物后，限免赠送次数减1，可用次数减1;
     */
    @Override
    public void handleGiftNums(String giftId) {
        if (gIftUseStatusEntityList != null && gIftUseStatusEntityList.size() > 0) {
            for (int i = 0; i < gIftUseStatusEntityList.size(); i++) {
                if (giftId.equals(gIftUseStatusEntityList.get(i).giftId)) {
                    GIftUseStatusEntity gIftUseStatusEntity = gIftUseStatusEntityList.get(i);
                    if (!"0".equals(gIftUseStatusEntity.sendNumsFree)) {
                        int sendNumsFreeInt = Integer.parseInt(gIftUseStatusEntity.sendNumsFree) - 1;
                        gIftUseStatusEntity.sendNumsFree = "" + sendNumsFreeInt;

                    }
                    if (!"0".equals(gIftUseStatusEntity.ableNumsFree)) {
                        int ableNumsFreeInt = Integer.parseInt(gIftUseStatusEntity.ableNumsFree) - 1;
                        gIftUseStatusEntity.ableNumsFree = "" + ableNumsFreeInt;
                        if (ableNumsFreeInt > 0) {
                            gIftUseStatusEntity.canUse = true;
                            gIftUseStatusEntity.coolDownTime = "0";
                        } else {
                            gIftUseStatusEntity.canUse = false;
                            gIftUseStatusEntity.coolDownTime = SSApplication.mGlobalInfoBean.coolDownTime;
                        }
                    } else {
                        gIftUseStatusEntity.canUse = false;
                        gIftUseStatusEntity.coolDownTime = SSApplication.mGlobalInfoBean.coolDownTime;
                    }
                    break;
                }
            }
            queryHasSurplusGift();
        }
    }

    /**
     * Any gift with sends left stops the check; only when every one is "0" is the limited-gift
     * animation hidden.
     */
    public void queryHasSurplusGift() {
        if (gIftUseStatusEntityList != null && gIftUseStatusEntityList.size() > 0) {
            for (int i = 0; i < gIftUseStatusEntityList.size(); i++) {
                if (!TextUtils.equals(gIftUseStatusEntityList.get(i).sendNumsFree, "0")) {
                    break;
                }
                if (i == gIftUseStatusEntityList.size() - 1 && TextUtils.equals(gIftUseStatusEntityList.get(i).sendNumsFree, "0")) {
                    EventBus.getDefault().post(new MessageEvent("hide_limit_gift_lottie", 0));
                    getGiraffePlayer().hideLottotateAnimView();
                }
            }
        }
    }

    @Override
    public void queryMatchChatroomSuccess(MatchChatroomEntity matchChatroomEntity) {
        if (matchChatroomEntity != null && matchChatroomEntity.getResData() != null && matchChatroomEntity.getResData().prizeProcess != null && Integer.parseInt(matchChatroomEntity.getResData().prizeProcess.propsCount) > 0) {
            this.matchChatroomBean = matchChatroomEntity.getResData();
            MessageEvent messageEvent = new MessageEvent("query_match_chatroom", 0, matchChatroomBean);
            messageEventList.add(messageEvent);
            EventBus.getDefault().postSticky(messageEvent);
            addHDTabIcon();
        }
    }

    @Override
    public void giftSortSuccess(List<Integer> giftSorts) {
        this.giftSorts = giftSorts;
        loadGiftSort = true;
        giftSort();
        if (availableNumsSuccess) {
            handleGiftAvailableNums();
        } else {
            handleGiftAvailableNumsError();

        }
    }

    @Override
    public void giftSortError() {
        loadGiftSort = true;
        gIftUseStatusEntityList.clear();
        if (mGiftDataLists != null && mGiftDataLists.size() > 0) {
            for (int i = mGiftDataLists.size() - 1; i >= 0; i--) {
                if (TextUtils.equals("1", mGiftDataLists.get(i).getLimitTimeFree())) {
                    mGiftDataLists.remove(i);
                }
            }
        }
        if (availableNumsSuccess) {
            handleGiftAvailableNums();
        } else {
            handleGiftAvailableNumsError();

        }
    }

    /**
     * Example: order 3, 1 with gifts 1, 2, 3 gives 3, 1 and drops 2; if no id matches, the old
     * list stays.
     */
    public void giftSort() {
        if (mGiftDataLists != null) {
            if (giftSorts.size() > 0) {
                List<GIftAllEntity.RetDataBean.GiftDtoBean> newGiftList = new ArrayList<>();
                for (int i = 0; i < giftSorts.size(); i++) {
                    for (int j = 0; j < mGiftDataLists.size(); j++) {
                        if (TextUtils.equals(mGiftDataLists.get(j).getId(), giftSorts.get(i).toString())) {
                            newGiftList.add(mGiftDataLists.get(j));
                        }
                    }
                }
                if (newGiftList.size() > 0) {
                    mGiftDataLists = newGiftList;
                }
            } else if (loadGiftSort) {
                gIftUseStatusEntityList.clear();
                for (int i = mGiftDataLists.size() - 1; i >= 0; i--) {
                    if (TextUtils.equals("1", mGiftDataLists.get(i).getLimitTimeFree())) {
                        mGiftDataLists.remove(i);
                    }
                }
            }
        }
    }

    @Override
    public void giftAvailableNumsSuccess(GIftAvailableNumsEntity gIftAvailableNumsEntity) {
        this.gIftAvailableNumsEntity = gIftAvailableNumsEntity;
        availableNumsSuccess = true;
        handleGiftAvailableNums();
    }

    @Override
    public void giftAvailableNumsError() {
        availableNumsSuccess = false;
        handleGiftAvailableNumsError();
    }

    /**
     * With limit settings present, the animation shows even though the counts failed to load.
     */
    private void handleGiftAvailableNumsError() {
        if (gIftUseStatusEntityList != null && gIftUseStatusEntityList.size() > 0) {
            if (SSApplication.mGlobalInfoBean != null && !StringUtils.isEmpty(SSApplication.mGlobalInfoBean.limitedFreeCount) && !StringUtils.isEmpty(SSApplication.mGlobalInfoBean.coolDownTime)) {
                hasLimitGift = true;
                EventBus.getDefault().post(new MessageEvent("limit_gift_lottie_anim", 0));
                getGiraffePlayer().setLottotateAnimView(true);
            }
        }
    }

    @Override
    public void onMatchDetailError() {
        String title = "\u7acb\u5373\u8d2d\u4e70";
        rl_buy_status.setVisibility(View.VISIBLE);
        setBuyStatus(title, "");
    }

    /**
     * Example: limit 5 with 2 sent leaves 3 (never below 0); a gift is usable only when the
     * server's available count and the remainder are both above zero.
     */
    private void handleGiftAvailableNums() {
        try {
            if (gIftAvailableNumsEntity != null) {
                if (gIftUseStatusEntityList != null && gIftUseStatusEntityList.size() > 0) {
                    List<GIftAvailableNumsEntity.AvailableNums> retData = gIftAvailableNumsEntity.getRetData();
                    for (int i = 0; i < retData.size(); i++) {
                        for (int j = 0; j < gIftUseStatusEntityList.size(); j++) {
                            if (retData.get(i).giftId.equals(gIftUseStatusEntityList.get(j).giftId)) {
                                GIftUseStatusEntity gIftUseStatusEntity = gIftUseStatusEntityList.get(j);
                                String limitedFreeCount = SSApplication.mGlobalInfoBean.limitedFreeCount;
                                int shengyuNums = 0;
                                if (!limitedFreeCount.trim().isEmpty()) {
                                    shengyuNums = Integer.parseInt(limitedFreeCount)
                                            - Integer.parseInt(retData.get(i).sendNumsFree);
                                }
                                gIftUseStatusEntity.sendNumsFree = "" + Math.max(shengyuNums, 0);
                                gIftUseStatusEntity.coolDownTime = SSApplication.mGlobalInfoBean.coolDownTime;
                                if (StringUtils.isEmpty(SSApplication.mGlobalInfoBean.coolDownTime)) {
                                    gIftUseStatusEntity.coolDownTime = "0";
                                }
                                gIftUseStatusEntity.ableNumsFree = retData.get(i).ableNumsFree;
                                if (retData.get(i).ableNumsFree != null) {
                                    if (Integer.parseInt(retData.get(i).ableNumsFree) > 0) {
                                        gIftUseStatusEntity.canUse = shengyuNums > 0;
                                    } else {
                                        gIftUseStatusEntity.canUse = false;
                                    }
                                } else {
                                    gIftUseStatusEntity.canUse = false;
                                }
                               
                                if (shengyuNums > 0 && !StringUtils.isEmpty(SSApplication.mGlobalInfoBean.limitedFreeCount) && !StringUtils.isEmpty(SSApplication.mGlobalInfoBean.coolDownTime)) {
                                    hasLimitGift = true;
                                    EventBus.getDefault().post(new MessageEvent("limit_gift_lottie_anim", 0));
                                    getGiraffePlayer().setLottotateAnimView(true);
                                }
                            }
                        }
                    }

                   
                    // An empty server list with limit settings present still shows the
                    // limited-gift animation.
                    if (retData.size() == 0 && !StringUtils.isEmpty(SSApplication.mGlobalInfoBean.limitedFreeCount) && !StringUtils.isEmpty(SSApplication.mGlobalInfoBean.coolDownTime)) {
                        hasLimitGift = true;
                        EventBus.getDefault().post(new MessageEvent("limit_gift_lottie_anim", 0));
                        getGiraffePlayer().setLottotateAnimView(true);
                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestPaymentInfoSuccess(PaymentInfoButtonEntity.DataDTO data) {
        paymentInfoDto = data;
        rl_buy_status.setData(data, false);
    }

    @Override
    public void requestPaymentInfoFailed(String msg) {
        Object object = rl_buy_status.getTag(R.id.rl_buy_status);
        if (object instanceof Integer) {
            Integer value = (Integer) object;
            rl_buy_status.setVisibility(value);
        }
        rl_buy_status.rollBackDefaultView();
    }

    /**
     * Copies the draw progress into the chat room data and posts it as a sticky event.
     */
    public void updateLuckDrawEntranceInfo(LuckDrawEntity.LuckDrawBean.PrizeProcess prizeProcess) {
        matchChatroomBean.prizeProcess.remainPriceCnt = prizeProcess.remainPriceCnt;
        matchChatroomBean.prizeProcess.hasPropsCount = prizeProcess.hasPropsCount;
        matchChatroomBean.prizeProcess.propsCount = prizeProcess.propsCount;
        MessageEvent messageEvent = new MessageEvent("query_match_chatroom", 0, matchChatroomBean);
        messageEventList.add(messageEvent);
        EventBus.getDefault().postSticky(messageEvent);
    }

    public RSImage getTabHDIcon(String icon) {
        if (TextUtils.isEmpty(icon)) return null;
        RSImage imageView = RSUIFactory.image(this, null, icon, -1);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    /**
     * Adds the activity icon to the chat tab once, when barrage is on, a chat room exists, the
     * activity flag is 1 and a tab picture is set.
     */
    public void addHDTabIcon() {
        try {
            if (matchChatroomBean == null)
                return;
            if (pagerAdapter.tabFragmentUtils.liveChatMenuIndex < 0)
                return;
            if (mIndicator.hasAddHDIcon(pagerAdapter.tabFragmentUtils.liveChatMenuIndex)) {
                return;
            }

            if ("1".equals(guid1) && !TextUtils.isEmpty(liveUrlEntity.getChatRoomId()) && !"0".equals(liveUrlEntity.getChatRoomId()) && matchChatroomBean.activityFlag == 1) {
                if (TextUtils.isEmpty(matchChatroomBean.chatroomTabPic)) {
                    return;
                }
                RSImage hdTabView = getTabHDIcon(matchChatroomBean.chatroomTabPic);
                if (hdTabView != null) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(58), RSScreenUtils.SCREEN_VALUE(24));
                    mIndicator.addMarkView(pagerAdapter.tabFragmentUtils.liveChatMenuIndex, hdTabView, layoutParams);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showWinAwardMsg(LiveMessageEntity messageEntity) {
        super.showWinAwardMsg(messageEntity);
    }

    @Override
    public void activeOffline() {
        super.activeOffline();
        try {
            if (matchChatroomBean != null) {
                matchChatroomBean.activityFlag = 0;
                MessageEvent messageEvent = new MessageEvent("query_match_chatroom", 0, matchChatroomBean);
                messageEventList.add(messageEvent);
                EventBus.getDefault().postSticky(messageEvent);
                if (matchChatroomBean!=null && pagerAdapter.tabFragmentUtils.liveChatMenuIndex >= 0 && mIndicator.hasAddHDIcon(pagerAdapter.tabFragmentUtils.liveChatMenuIndex)) {
                    mIndicator.removeHDIcon(pagerAdapter.tabFragmentUtils.liveChatMenuIndex);
                }
                if (matchChatroomBean != null && sendGiftReceiverEntity != null) {
                    sendGiftReceiverEntity.setPropsFloatPic(matchChatroomBean.propsFloatPic);
                    sendGiftReceiverEntity.setPropsFloatTitle(matchChatroomBean.propsFloatTitle);
                    sendGiftReceiverEntity.setActivityFlag(matchChatroomBean.activityFlag);
                }
                ballSelectGiftDialog.hideActivityDataInfo(sendGiftReceiverEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void matchEmoticonPackage() {
        EmoticonEntranceEntity entranceEntity = null;
        if (retData != null && retData.matchBaseInfo != null) {
            mEmoticonPackagePresenter.matchEmoticonPackage(matchBaseInfo.leagueId, matchBaseInfo.homeTeamId, retData.matchBaseInfo.guestTeamId);
            entranceEntity = mEmoticonPackagePresenter.matchEntranceData();
        }
        if (entranceEntity == null) return;
        getGiraffePlayer().setEmoticonButton(entranceEntity.getEntranceEmoticonHPic(), entranceEntity.isHasAllNew());
        GamesChatFragment chatFragment = getChatFragment();
        if (chatFragment != null && chatFragment.isAdded())
            chatFragment.showOrHideEmoticonEntrance();
    }

    @Override
    public EmoticonEntranceEntity showOrHideEmoticonEntrance() {
        EmoticonEntranceEntity entity = mEmoticonPackagePresenter.matchEntranceData();
        getGiraffePlayer().setEmoticonButton(entity.getEntranceEmoticonHPic(), entity.isHasAllNew());
        GamesChatFragment chatFragment = getChatFragment();
        if (chatFragment != null && chatFragment.isAdded())
            chatFragment.setEmoticonButton(entity.getEntranceEmoticonVPic(), entity.isHasAllNew());
        return entity;
    }

    /**
     * @param emoticon 表情
     * @param position 表情列表位置
     */
    @Override
    public void sendEmoticon(String seat, EmoticonEntity.Emoticon emoticon, int position) {
        if (playInfo != null && TextUtils.isEmpty(playInfo.chartId) || TextUtils.isEmpty(seat) || emoticon == null) {
            SingleToastUtils.showToast(getString(R.string.un_support_emoticon));
            return;
        }

        curSendTime = System.currentTimeMillis() / 1000;
        // Shares the one-second limit with danmu; a refused send still stamps the time.
        if (curSendTime - lastSendTime <= 1) {
            SingleToastUtils.showToast(getString(R.string.send_emoticon_too_fast));
            return;
        }
        if (!emoticonSendAuthentication(emoticon)) {
            lastSendTime = curSendTime;
            return;
        }
        dismissEmoticonDialog();
        RSDataPost.shared().addEvent("&page=400&block=emosend&rseat=" + seat
                + "&act=3030&cont=" + emoticon.getExpressionId() + "&mid=" + matchId + "&s2=" + mParams.S2 + "&s3=" + mParams.S3);

        mEmoticonPackagePresenter.requestSendEmoticon(com.ixsatro.mobile.video.matchvideomodule.utils.Utils.getMatchId(LiveNoFootballVideoActivity.this), seat, emoticon, playInfo.chartId,
                getSelectTeam() == null ? "" : getSelectTeam().getTeamTeamId(), position);
        lastSendTime = curSendTime;
    }

    /**
     * 发送鉴权
     */
    public boolean emoticonSendAuthentication(EmoticonEntity.Emoticon emoticon) {
        if (emoticon == null) return false;
        if ("2".equals(emoticon.getEmoticonType())) {
            if (!SSPreference.getInstance().isVip() && !SSPreference.getInstance().isVipPlus()) {
                SingleToastUtils.showToast(getResources().getString(R.string.emoticon_no_vip_hint));
                return false;
            }
        }

        if (!canSendMessage) {
            SingleToastUtils.showToast(getResources().getString(R.string.emoticon_unpurchased_hint));
            return false;
        }
        return true;
    }

    /**
     * 表情发送结果
     */
    @Override
    public void onSendEmoticonSuccess(SendEmoticonResultEntity sendEmoticonResultEntity, int position) {
        if (sendEmoticonResultEntity == null || sendEmoticonResultEntity.getResData() == null || TextUtils.isEmpty(sendEmoticonResultEntity.getResData().getExpressionPreviewPic())) {
            ToastUtil.showToast(getString(R.string.send_emoticon_error));
        } else {
            LiveMessageEntity message = sendEmoticonResultEntity.getResData();
            if (message == null || message.getExtra() == null) return;
            if (getSelectTeam() != null) message.getExtra().setCamp(getSelectTeam().getTeamTeamId());
            GamesChatFragment fragment = getChatFragment();
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                message.setText(StringUtils.formatEmoticonText(message));
                setChatMessage(sendEmoticonResultEntity.getResData(), true);
            }
            if (fragment != null && fragment.isAdded())
                fragment.setChatMessage(sendEmoticonResultEntity.getResData(), true);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            GamesChatFragment chatFragment = getChatFragment();
            if (chatFragment != null && chatFragment.isAdded())
                chatFragment.showOrHideEmoticonEntrance();
        } else {
            showOrHideEmoticonEntrance();
        }
    }

    public GamesChatFragment getChatFragment() {
        if (pagerAdapter != null && pagerAdapter.mFragments != null)
            return pagerAdapter.getGamesChatFragment();
        return null;
    }

    @Override
    public String getIsHasWatchingRight() {
        return canSendMessage ? "1" : "0";
    }

    /*自己的弹幕是否发出跳转登陆*/
    boolean isOnlyLogin = false;

    /**
     * Sticky events arrive on the main thread, including ones posted before registration.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void event(MessageEvent busbean) {

        String tag_str = busbean.getmTag();
        switch (tag_str) {

            case "active_offline":
                activeOffline();
                break;

            case "dialog_dismiss_vertacal":
                if (ballSelectGiftDialog != null && ballSelectGiftDialog.isShowing()) {
                    ballSelectGiftDialog.dismiss();
                }
                break;
        }
    }

    /**
     * The remaining view callbacks have empty bodies in this activity.
     */
    @Override
    public void addCallValue(int i, String s, String s1) {

    }

    @Override
    public void checkSelectTeam() {

    }

    @Override
    public void getScoreDrawResultSuccess(ScoreDrawStateEntity result) {

    }

    @Override
    public void getScoreDrawStateError(String msg) {

    }

    @Override
    public void getScoreDrawResultSuccessV2(ScoreDrawStateEntity entity) {

    }

    @Override
    public void setNamiLiveRoomData(NamiLiveRoomEntity.RetData data) {

    }

    @Override
    public void onNamiPlaySuccess(NamiPlayEntity.RetData data) {

    }

    @Override
    public void onNamiPlayFail() {

    }

    @Override
    public void setAudioUrlKeyData(String audioUrlKeyData) {

    }

    @Override
    public void setHumanWavePersonList(List<String> personList) {

    }

    @Override
    public void onProjectionScreenSuccess(String ugcId) {

    }

    @Override
    public void onProjectionScreenFail(String msg) {

    }

    @Override
    public void getScoreDrawStateSuccess(ScoreDrawStateEntity result) {

    }

    @Override
    public void getScoreDrawUserListSuccess(List<String> data) {

    }

    @Override
    public void onLuckyDrawDialogShow() {

    }

    @Override
    public void onSelectTeam(SelectTeamEntity entity, CheckSelectTeamEntity checkSelectTeamEntity, int animId, boolean moive) {

    }

    @Override
    public void onUnSelectTeam(boolean dialogIsShow) {

    }

    @Override
    public void scoreDrawSignUpSuccess() {

    }

    @Override
    public void selectTeam(boolean set) {

    }

    @Override
    public void senfGiftForActivity(String gift) {

    }

    @Override
    public void senfGiftForActivityAnim(String gift) {

    }

    @Override
    public void showOtherFunctionDialog() {

    }

    @Override
    public void showSameTermGoalsDialog() {

    }

    @Override
    public void toStepOnOrZan(String gift, String s, String s1) {

    }

    /**
     * 防止内存泄漏
     */
    private static class MyHandler extends Handler {
        /**
         * Holds the activity weakly so pending messages cannot keep a destroyed screen alive; each
         * message does nothing once it is gone.
         */
        WeakReference<LiveNoFootballVideoActivity> weakReference;

        public MyHandler(LiveNoFootballVideoActivity activity) {
            weakReference = new WeakReference<LiveNoFootballVideoActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LiveNoFootballVideoActivity activity = weakReference.get();
            if (activity == null)//判断activity是否被清除
                return;
            switch (msg.what) {
                case 0:
                    activity.requestTryHeart();
                    break;
                case 1:
                    activity.setDetailData(activity.retData);
                    break;
                case 2:
                    activity.matchLivePresenter.requestLiveHeart(activity, activity.matchId);
                    break;
                case 3:
                    activity.showTimer();
                    break;
                case 4: //直播流上报
                    Logcat.d(TAG, "直播上报--------");
                    // The stream report reschedules itself, so it repeats every LIVE_REPORT_TIME
                    // until code 4 is removed.
                    UploadUtil.getInstance().liveHeartData(activity.matchId, activity.mQiPuId, activity.isShimVideo(), activity.playerId, activity.videoUrl, LIVE_REPORT_TIME, activity.isTrySee);
                    activity.handler.sendEmptyMessageDelayed(4, LIVE_REPORT_TIME);
                    break;
                case 5:
                    // The countdown starts straight after the ad.
                    activity.playAdUrl();
                    activity.handler.sendEmptyMessage(3);
                    break;
                // The portrait count text returns only in portrait and only if its icon is already
                // visible.
                case 3000:
                    activity.num_text_video_horizontal.setVisibility(View.GONE);
                    activity.num_img_video_horizontal.setVisibility(View.GONE);
                    // The vertical view count text is restored
                    // only in portrait, and only when its icon is already visible.
                    if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        if (activity.num_img_video.getVisibility() == View.VISIBLE) {
                            activity.num_text_video.setVisibility(View.VISIBLE);
                        }
                    }
                    activity.isVideoNum = true;
                    activity.getGiraffePlayer().setIsVideoStart(true);
                    break;
                case 200:
                    activity.getDLNAPos();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * "no_pay_back" restores the playing choice when a room or format switch was pending;
     * "no_login_success" clears the login-driven flags.
     */
    class NoPayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("no_pay_back".equals(intent.getAction())) {
                if((!TextUtils.isEmpty(currentRoom) && !currentRoom.equals(selectRoom)) || (!TextUtils.isEmpty(currentFormat) && !currentFormat.equals(selectFormat))){
                    //如果没有购买 则返回前一个视频
                    fromBuySuc = false;
                    selectLanguage = currentLanguage;
                    selectRoom = currentRoom;
                    selectLine = currentLine;
                    selectFormat = currentFormat;
                    if (!TextUtils.isEmpty(currentVideoUrl) && !"notplay".equals(currentVideoUrl)) {
                        videoUrl = currentVideoUrl;
                    }
                    if (getGiraffePlayer().isPlayAd()) {
                        needPlayAdv = true;
                    }
                    // Back from an abandoned login, the restored choice is resolved and played
                    // again.
                    if (isFromLogin) {
                        isFromLogin = false;
                        getVideoUrlForRoomFormat(currentLanguage, currentRoom, currentLine, currentFormat);
                        preparePlay();
                    }
                    //将恢复后的值设置给View
                    pagerAdapter.setData(liveUrlEntity, currentLanguage, currentRoom, currentLine, currentFormat, videoUrl);
                    narratorView.setNarratorDatas(liveUrlEntity, currentLanguage, currentRoom, currentLine, currentFormat, videoUrl, isFree, false);
                }
            } else if ("no_login_success".equals(intent.getAction())) {
                isFromLogin = false;
                isLottery = false;
            }
        }
    }

    /**
     * Login and payment both end in a detail reload with fromBuySuc set, so the route methods
     * treat this as a return from buying.
     */
    class PayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent == null) {
                return;
            }

            handler.removeMessages(3);

            dismissEmoticonDialog();

            if ("login_success".equals(intent.getAction())) {
                //表示当前登录场景不是来源于试看状态且客户端的直播列表界面
                if (!isVisitorTrySee && !"liveouts".equals(intent.getStringExtra("fromSoure"))) {
                    isFromLogin = true;
                }
                if ("LIVE_IM".equals(intent.getStringExtra("fromSoure"))) {
                    isOnlyLogin = true;
                }
                isVisitorTrySee = false;

                /** 登录前参与了红包活动，登录后重新请求红包数据 **/
                if (isLottery) {
                    if (messageEntity != null && matchLivePresenterWeakReference.get()!= null) {
                        matchLivePresenterWeakReference.get()
                                .getRedPackageData(matchId, messageEntity.getActivityId(),
                                        messageEntity.getK(), messageEntity.getTimestamp());
                    }
                    isLottery = false;
                }
                matchLivePresenter.requestPaymentButtonInfo(matchId);

                //如果试看领取红包或者答题  继续发方法
                if (getGiraffePlayer().multiView != null && getGiraffePlayer().multiView.isEnterRedRainOrAnswer){
                    if(mStartPrepareAnswerDialog != null && mStartPrepareAnswerDialog.isShowing()){
                        mStartPrepareAnswerDialog.performAnim();
                    }
                    if(answerQuestionView != null){
                        answerQuestionView.performAnim();
                    }
                }

                AddressCacheUtil.shared().getAdress();
            } else if ("has_pay_success_action".equals(intent.getAction())) {
                isFromLogin = false;
                coupons_ll.setVisibility(View.GONE);
                trysee_coupons_rl.setVisibility(View.GONE);
                getGiraffePlayer().trySee(false);
                SSNotificaitonManager.handleNotification(liveVideoActivityWeakReference.get());
            }
            try_see_finish_rl.setVisibility(View.GONE);
            fromBuySuc = true;
            isValadateAd = true;
            if (matchLivePresenterWeakReference.get() != null){
                matchLivePresenterWeakReference.get().getMatchDetail(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), matchId, nomalRoom);
            }
        }
    }

    /**
     * 是否参与了红包活动
     */
    boolean isLottery = false;

    /**
     * Set when try-see starts as a visitor; a login from that state does not set isFromLogin.
     */
    private boolean isVisitorTrySee = false;
}
