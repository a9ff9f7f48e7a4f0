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

public class LiveNoFootballVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack,
        GamesNoFootballOutsFragment.GotoActionListener, MatchLiveView, MarqueeView.RollFinishLinstener,
        LiveNarratorView.ClickNarratorListener, GiftTasks.OnPlayNextAnimListener,
        GamesLiveOutsFragment.GotoActionListener, IGiftListener, IActivityLuckDrawListener, RSSecTask.SecListener,
        PaymentInfoLayout.IOnPaymentInfoClickListener {
	
    private static final String TAG = LiveNoFootballVideoActivity.class.getSimpleName();
    private static final String DNOTPLAY = "notplay";
    
    
    /**
     * VIPPLUS and VIP are compared as exact strings, so case and spelling must match the values
     * they are checked against.
     */
    private static final String VIPPLUS = "VIPPLUS";
    private static final String VIP = "VIP";
    
    /**
     * Message codes START_LIVE, SATRT_LIVE_HEART, LIVE_AD, LIVE_REPORT and PLAY_AD must stay
     * distinct from one another, because a handler tells them apart by value alone.
     */
    private static final int START_LIVE = 1;// 启动直播任务的标识
    private static final int SATRT_LIVE_HEART = 2;//启动直播心跳上传
    /**
     * Ten seconds in milliseconds.
     */
    private static final int TRY_HEART = 10000;
    /**
     * Zero, so as a message code it must not clash with any other code handled by the same
     * handler.
     */
    private static final int TRY_SEE_HEART = 0;//试看心跳上传
    /**
     * Match type codes A, B and C are public so other classes can compare against the same
     * strings.
     */
    public static final String MATCH_TYPE_B = "B";
    public static final String MATCH_TYPE_A = "A";
    public static final String MATCH_TYPE_C = "C";
    /**
     * Three seconds in milliseconds.
     */
    private static final int SEND_VIDEO_NUM = 3000;
    public static final String VOLUME_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    
    private static final  int  LIVE_AD=3; //直播广告
    private static final int  LIVE_REPORT = 4;
    private static final int PLAY_AD = 5;


 
    private AudioManager audioManager;
 
    private MyVolumeReceiver volumeReceiver;
        
    private RelativeLayout red_rl;
    
    String red_ad_img_url;
    /**
     * Three separate manager fields; each receiver must be unregistered through the same manager
     * it was registered with.
     */
    private LocalBroadcastManager myLocalBroadcast , myLocalBroadcast2, myLocalBroadcast3;
    public boolean isVideoNum = false;
    public boolean isVideoStart = false;
    private LivingOperatingInfo livingOperatingInfo;
    
    private PayReceiver receiver;
    private NoPayReceiver noPayReceiver;
    private EnterChatballReceiver chatballEnterReceiver;
    
    private String matchname;
    private String match_state;
    
    private PayInfoBean payInfo;
    private CommonBaseInfoBean commonBaseInfo;
    private OtherInfoBean otherInfo;
    private List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> clarity;
    
    private FrameLayout bottm_rl;
    private ImageView back_img;
    private RelativeLayout line_rl;
    private ScrollView line_scrollview;
    private LinearLayout line_item_ll;
    private RelativeLayout rate_rl;
    private ScrollView rate_scrollview;
    private LinearLayout rate_item_ll;
    private RelativeLayout live_ll;
    private RelativeLayout horizontal_line;
    private ImageView horizontal_line_img;
    private RelativeLayout imgLoading;
    private RelativeLayout connect_state_rl;
    private TextView disconnect_but;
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
    int moveY;

    private List<String> impLists;

    private List<String> clkLists; // 点击跟踪地址


    private ViewPager viewPager;
    private LiveNoFootballTabFragmentAdapter pagerAdapter = null;

    /**
     * -1 means no live ad time has been set yet, which keeps it apart from a real duration of
     * zero.
     */
    private int liveAdTime = -1; // 直播广告时间
    private String adUrl = null;
    private int adIndex = 0;

    private String trySeeUrl = null; // 试看地址
    private String currentVideoUrl = null;
    private String currentFormat = null;
    private String selectFormat = null;
    private String mLastSelectedFormat;
    private String mNewFormatName;
    private Double mTotalDuration;
    private Double mAdSkipDuration;
    private String  mSkip;
    private String  mSkipText;
    private String  mFillerQipuId;
    private String currentLine; // 当前地址

    private String mDefaultTabIndex;

    private String selectLine;// 选择的地址

    private String nomalRoom;
    private String nomalLine;// 普通的地址


    private String currentRoom;
    private String selectLanguage;
    private List<LiveUrlEntity.LiveLanguage> languageList;
    private ImageView narrator_status_img,img_lian_ji_portart;
    private ImageView narrator_sign_img;
    private FrameLayout narrator_tip_tl;
    private boolean hasMoreLine = false; // 是否有多条线路

    private boolean isStartHeart = true;
    private boolean isLive = false; // 是否直播中
    private boolean isFromLogin = false;
    /**
     * Starts empty rather than null, so callers can check its size or iterate it before any line
     * is loaded.
     */
    private List<String> lineList = new ArrayList<>();

    private boolean isRefresh = false;
    private int watchCount = 0;
    private String qipuId;
    private long timeOffset = 0;
    /**
     * Five minutes in milliseconds: 5 * 60 * 1000 = 300000.
     */
    private int LIVE_HEART = 5 * 60 * 1000;
    private SlidingTabProLayout mIndicator;
    private LiveNarratorView narratorView;

    private String isSkip;
    private boolean isNarratorShow = true;

    private SportAdEntity.RetDataBean mRetData;
    private List<SportAdEntity.RetDataBean.AdmBean> admLists;
    private RelativeLayout ad_rl;
    private boolean isValadateAd = false;
    private String adId;
    private SportAdEntity.RetDataBean.AdmBean.CreativeBean creative;
    private LiveBannerADView livebannerADView;
    private int defaultLiveAdTime;
    private long trySeeStartTime;
    private long trySeeEndTime;
    private int click_trysee_type;

    private SportAdEntity mAdEntity;
    PaymentInfoLayout rl_buy_status;
    private boolean isPlayStart = false;
    private String trySeeType;
    TextView buy_tv;
    private LinearLayout coupons_ll;
    private TextView coupons_count_tv;
    private TextView coupons_exchange_tv;
    TextView buy_statue_tv;
    private boolean hasSameTimeGames = false;
    private String gamesCount = "";

    //聊天
    private MatchLivePresenter matchLivePresenter ;
    /**
     * Weak references let background work reach the presenter and this activity without keeping
     * them alive after the screen is destroyed.
     */
    private WeakReference<MatchLivePresenter> matchLivePresenterWeakReference;
    private WeakReference<LiveNoFootballVideoActivity> liveVideoActivityWeakReference;
    private MatchChatroomEntity.MatchChatroomBean matchChatroomBean;//聊天室信息
    private boolean canSendMessage;

    private String nomalLanguage;
    String trySeeMatch;
    TextView trysee_coupons_count_tv;
    TextView title_tv;
    TextView subtitle_tv;
    private long lastSendTime;
    CountDownTimer redShowTimer;
    CountDownTimer aiqiuTimer;
    private SameTimeGamesMessageEntity sameTimeMessage;
    TextView trysee_finish_text;
    LinearLayout trysee_coupons_rl;

    RelativeLayout no_start_rl;
    RelativeLayout try_see_finish_rl;
    TextView time_tv;
    ImageView refresh_img;
    ImageView refresh_back_img;
    private boolean fromBuySuc;
    private String source_page;

    TextView trysee_finish_buy_tv;
    private String playerId;
    private long curSendTime;
    private String lastSendText;
    long currentTime;
    GIftAvailableNumsEntity gIftAvailableNumsEntity;
    TextView trysee_coupons_change_tv;
 

    /**
     * The gift collections start empty, so queueing gifts never has to check for null.
     */
    List<Integer> giftSorts = new ArrayList<>();
    boolean isAnimaPlaying;
    boolean loadGiftSort = false;
    boolean availableNumsSuccess = true;
    private List<GIftUseStatusEntity> gIftUseStatusEntityList = new ArrayList<>();
    public boolean hasLimitGift = false;
    boolean hashShowGiftDialog = false;
    private List<MessageEvent> messageEventList = new ArrayList<>();
    /**
     * Posted as a delayed task; the isFinished check keeps a late run from touching the narrator
     * view after the activity has begun finishing.
     */
    private Runnable mHideNarratorTask = new Runnable() {
        @Override
        public void run() {
            if (!isFinished()) {
                showOrHideNarratorView();
            }
        }
    };
    public boolean trySeeToastShow = false;
    private boolean isAdOnResume;
    private boolean firstIn = true;
    private boolean dlnaInited;

    LiveVideoRedMessageEntity messageEntity;
    private SendGiftReceiverEntity sendGiftReceiverEntity = null;
    String trysee;
    String subtitle;

    private static final int REQUEST_CODE = 0x01;
    private long userTrySeeEndTime;
    /**
     * 110 seconds in milliseconds, 110 * 1000 = 110000. It is static and not final, so a change
     * made from one instance is seen by every instance.
     */
    private static int LIVE_REPORT_TIME = 110 * 1000;

    int bitmap_height,bitmap_width;
    int[] imageSize;

    private String currentLanguage;

    int adCurrentPosition;


    private class MyVolumeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is read with equals on the intent's own value, so a broadcast delivered
            // with a null action would throw here; only VOLUME_ACTION updates the player.
            if (intent.getAction().equals(VOLUME_ACTION)) {
                // Only the music stream is read, so changes to ring, alarm or notification volume
                // reach the player as the current music volume, not as their own level.
                int currentvolume = audioManager
                        .getStreamVolume(AudioManager.STREAM_MUSIC);
                // The player is handed the raw stream index, not a fraction of the stream maximum,
                // so its scale depends on the device's maximum music volume.
                getGiraffePlayer().setVideoAudio(currentvolume);
            }
        }
    }


    class EnterChatballReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Any other action delivered to this receiver is ignored; the literal must match the
            // action string used by the sender exactly.
            if ("enter_chatball".equals(intent.getAction())) {

                // Closing this screen when the chat-ball screen is entered stops this live player
                // from running alongside it.
                finish();
            }
        }
    }
}
