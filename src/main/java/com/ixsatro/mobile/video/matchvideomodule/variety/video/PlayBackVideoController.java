package com.ixsatro.mobile.video.matchvideomodule.variety.video;

import android.media.AudioManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import com.ixsatro.danmaku.lib.IDanmakuVideoLifecycle;
import com.ixsatro.mobile.common.entity.ClarityEntity;
import com.ixsatro.mobile.iqyplayer.player.IQYPlayer;
import com.ixsatro.mobile.iqyplayer.player.OnEventHandler;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.dlna.DLNAMangerCallback;
import com.ixsatro.mobile.video.activity.dlna.NewDLNAManager;
import com.ixsatro.mobile.video.dlna.DlnaRemoteControlDialog;
import com.ixsatro.mobile.video.dlna.DlnaView;
import com.ixsatro.mobile.video.dlna.OnDlnaRemoteControlListener;
import com.ixsatro.mobile.video.matchvideomodule.live.overlay.DlnaClarityAdapter;
import com.ixsatro.mobile.video.matchvideomodule.variety.component.PlayBackVideoControllerPresenter;
import com.ixsatro.mobile.video.matchvideomodule.variety.component.VarietyShowSlidingMenuComponent;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IUnifiedRouterInterface;
import com.ixsatro.mobile.video.sportAd.pausedMax.VideoPauseMaxAdManager;
import com.ixsatro.mobile.video.utils.Query;
import com.ixsatro.mobile.video.videomodule.authority.VideoSecurityProtocol;
import com.ixsatro.mobile.video.videomodule.helper.ScreenOrientationController;
import com.ixsatro.mobile.video.videomodule.helper.WatchingExchangeUtils;
import com.ixsatro.mobile.video.view.BackplayChargeVideoController;
import com.ixsatro.mobile.video.view.OnTaskProgressListener;
import com.ixsatro.mobile.video.widget.ChangeClarityDialog;
import com.ixsatro.ui.widget.seekbar.PEPlayerSeekBar;

import java.lang.ref.WeakReference;
import java.util.List;

import org.cybergarage.upnp.Device;

/**
 * One instance takes player events, DLNA callbacks, remote-control input, clarity picks and
 * sliding-menu calls, so all of these callbacks read and change the same fields below.
 */
public class PlayBackVideoController implements OnEventHandler, DLNAMangerCallback, DlnaView.OnDlnaListener, OnDlnaRemoteControlListener, DlnaClarityAdapter.OnClaritySelectListener, VarietySlidingMenuController.IVarietySlidingMenuLanView {
    private static final String TAG = "PlayBackVideoController";


    private static final int SEEK_DELAY = 2000;

    /**
     * Each playback state must keep a distinct value. ERROR is the only negative one and IDLE is
     * zero.
     */
    public static final int STATUS_ERROR = -1;
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_PLAYING = 2;
    public static final int STATUS_PAUSE = 3;
    public static final int STATUS_COMPLETED = 4;
    public static final int STATUS_NO_NETWORK = 5;

    /**
     * Message codes must stay distinct from one another. CHECK_PLAYING_STATE at 100 sits apart
     * from the 1 to 9 run, which leaves room for new codes in between.
     */
    private static final int MESSAGE_SHOW_PROGRESS = 1;
    private static final int MESSAGE_FADE_OUT = 2;
    private static final int MESSAGE_SEEK_NEW_POSITION = 3;
    private static final int MESSAGE_HIDE_CENTER_BOX = 4;
    private static final int MESSAGE_HEART = 5;
    private static final int MESSAGE_HIDE_TIP = 6;
    private static final int MESSAGE_LOADING = 7;
    private static final int MESSAGE_DLNA_PROGRESS = 8;
    private static final int MESSAGE_DLNA_SEEK = 9;
    private static final int MESSAGE_CHECK_PLAYING_STATE = 100;

    public interface OnVideoViewClickLinster {
        void onVideoPause(int position, int duration);
    }

    public interface OnOuterSeekListener {
        void onSeekDone();

        void onProgress(long currentPosition, int currentBufferPercentage);
    }

    /**
     * Final, like the maximum volume below, so both are set once at construction and never
     * replaced.
     */
    private final AudioManager audioManager;
    /**
     * 最大声音
     */
    public final int mMaxVolume;
    /**
     * 当前声音
     */
    private int volume;
    private int volumePercent;
    /**
     * 当前亮度
     */
    private float brightness;
    /**
     * Starts at -1 rather than 0, because 0 is a valid playback position.
     */
    private long newPosition = -1;
    /**
     * Four logo views each get a portrait and a landscape width, eight values in all. Every one
     * starts at 0, so a width that was never set reads as zero.
     */
    private int logo_view1_width = 0, logo_view1_width_land = 0, logo_view2_width = 0, logo_view2_width_land = 0, logo_view3_width = 0, logo_view3_width_land = 0, logo_view4_width = 0, logo_view4_width_land = 0;
    private long mClickTime = 0;
    private final View parentView;
    private final Query $;
    private final ViewGroup vVideoRoot;
    private final IQYPlayer videoView;
    private final String playerID;
    private boolean isDragging, isFullScreen;
    /**
     * 显示MediaController时，是否锁住屏幕 (隐藏时是否应该 unlock)
     */
    private boolean isLock = false;

    /**
     * try see 是否已经显示过
     */
    private boolean hasTrySee;

    private boolean fristStart;
    private boolean isSwitchClarity;

    /**
     * 是否静音
     */
    private boolean volumeClose = false;
    /**
     * 静音之前的音量
     */
    private int audio;

    private final PEPlayerSeekBar seekBar;
    private final SeekBar.OnSeekBarChangeListener mSeekListener;

    private boolean isPrepare;
    private int seekProgress;
    private long seekPosition;
    private boolean isShowing;
    private long oldPosition;
    private boolean loadingShow;
    private boolean isUploadError;
    private int status;

    private List<ClarityEntity> video_url_list;
    private String currentClarity;
    private int mCurrentCheckedIndex;
    private ChangeClarityDialog.OnClarityChangedListener clarityListener;

    private boolean isTrySee;

    private int tryMinutes;

    private long currentPosition;

    /* dlna remote control */
    private DlnaRemoteControlDialog mDlnaRemoteControlDialog;
    private Device mCurrentDevice;
    private boolean isDlnaing;
    private final RelativeLayout dlnaProgressBar;
    private final FrameLayout connect_rl;
    private final SeekBar dlna_seekBar;
    private final SeekBar.OnSeekBarChangeListener dlnaSeekListener;
    private LinearLayout rate_item_ll;
    private boolean isPlayerError;
    private final DlnaView mDlnaView;
    private boolean needSeek;
    private String uuid;
    private String dev_name;
    private int dlna_time_style;
    private boolean isDlnaPause;
    private String tpVideoUrl;
    private final NewDLNAManager mDLNAManager;

    private boolean isShowShareAndTv;

    private boolean isFoldLargeMode;

    private String mDanmuCounts;//弹幕数量
    private IDanmakuVideoLifecycle mDanmakuVideoLifecycle;

    /**
     * 是否横屏
     */
    private boolean isHorizontal;
    private boolean portrait;
    private OnControlPanelVisibilityChangeListener onControlPanelVisibilityChangeListener;

    private OnSeekListener onSeekListener;
    private boolean switchBarrage;
    private int initHeight;

    private List<View> mOtherAnimatedViews;
    private BackplayChargeVideoController.OnViewClickListener viewClickListener;
    private final View.OnClickListener onClickListener;

    private IUnifiedRouterInterface mIUnifiedRouterInterface;
    private PlayBackVideoControllerPresenter mPlayBackVideoControllerPresenter;

    private final int defaultTimeout;
    private boolean instantSeeking;

    /**
     * Held weakly so this controller does not keep the activity alive. get() can return null once
     * the activity is collected, so every use must allow for that.
     */
    private final WeakReference<BaseActivity> activityWeakReference;
    private int mBid;

    private final Handler taskHandler;
    private final Runnable taskRunnable;
    private Handler handler;

    private String mVideoCover;

    private VideoPauseMaxAdManager mVideoPauseMaxAdManager;
    private ViewStub mVsPauseMaxAd;
    private int mPauseADType;

    private final Runnable mPauseMaxAdRefreshTask;
    public OnVideoViewClickLinster pauseLinster;
    /**
     * 2 * 60 * 1000 = 120000, which is two minutes when read as milliseconds. It is not final, so
     * the interval can be changed at runtime.
     */
    private long heartTime = 2 * 60 * 1000;//播放心跳间隔

    private int screenHeightPixels;
    private int screenWidthPixels;
    private boolean mCanShowSnapShotButton;
    private OnEndListener mOnEndListener;
    private long mPlayPosition;

    private final GestureDetector gestureDetector;
    private final ScreenOrientationController mScreenOrientationSwitcher;
    private boolean isSupportGesture;

    private int watchCount;
    private WatchingExchangeUtils watchingExchangeUtils;
    private OnTaskProgressListener mTaskSeekListener;
    private String uploadPage;
    /**
     * Named like a constant but not final, so its value of 30 can be changed at runtime.
     */
    private long SCORE_UPLOAD_TIME = 30;
    private Handler scoreHandler;
    private Runnable scoreRunnable;
    private boolean isScoreTiming;
    private int trialDuration; //试看时间
    private long trySeeDuration = 0;
    private boolean isSpecialPage;
    private boolean hasShowCouponDialog;

    private String mLogoType1;//左上角
    private String mLogoType2;//右下角
    private String videoId;
    private String logo_imgUrl_1;//左上角
    private String logo_imgUrl_2;//右下角
    private int logo_img1_width;//左上角
    private int logo_img1_width_land;//左上角(横屏)
    private int logo_img2_width;//右下角
    private int logo_img2_width_land;//右下角(横屏)
    private boolean isHasLogo1;
    private boolean isHasLogo2;

    private String isUserMatchSingle;
    private String isClarityFree;
    private String singleMsg;
    private String mQpId;
    private long allDuration, mVideoDuration;//视频总时长
    private String video_title;
    private int mSecuMills;//视频安全播放保护
    private VideoSecurityProtocol securityProtocol;
    private long lastTime;//点播视频播放追踪的上次时间
    private int loadingCount;
    private int loadCount;
    private boolean isBackground;
    private boolean isStopped;
    private boolean isFirstPlay;
    private boolean isSwitchVideoOrClarity;

    private ImageView left_top_logo_img;
    private ImageView right_top_logo_img;
    private ImageView left_bottom_logo_img;
    private ImageView right_bottom_logo_img;

    private CountDownTimer firstLoadTimer; //首次加载计时器
    private String live_logo_type_1;//左上角
    private String live_logo_type_2;//右下角
    private boolean fullScreenOnly;
    private boolean mUnSupportClarify;
    private boolean mUnSupportDLNA;
    private OnOuterSeekListener mOuterOnSeekListener;
    private String mFormat;

    private VarietyShowSlidingMenuComponent mVarietyShowSlidingMenuComponent;
    private Runnable oncomplete;
    private Runnable onPrevious;
    private Runnable onNext;

    private ProgressBar progressBar;
    private ImageView moveImage;

    private FrameLayout clarty_rl;

    public interface OnSeekListener {
        void onSeek(SeekBar seekBar, int progress, boolean formUser);
    }

    public interface OnControlPanelVisibilityChangeListener {
        void change(boolean isShowing);
    }

    public interface OnEndListener {
        void onEnd();
    }

}
