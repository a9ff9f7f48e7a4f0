package com.ixsatro.appbusinessui.lib.components.player.demand;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixsatro.appbusinessui.lib.components.danmaku.PESendMsgPopupWindow;
import com.ixsatro.appbusinessui.lib.components.danmaku.setting.PEDanMuSettingView;
import com.ixsatro.appbusinessui.lib.components.player.ad.constant.AdTemplateType;
import com.ixsatro.appbusinessui.lib.components.player.ad.max.VideoPauseMaxAdManager;
import com.ixsatro.appbusinessui.lib.components.player.ad.overlay.DemandAdOverlayComponent;
import com.ixsatro.appbusinessui.lib.components.player.ad.tip.DemandPlayerTipAdComponent;
import com.ixsatro.appbusinessui.lib.components.player.entity.AdTemplate;
import com.ixsatro.appbusinessui.lib.components.player.interfaces.IDemandPlayerViewSizeChangedListener;
import com.ixsatro.appbusinessui.lib.components.player.interfaces.ISportPlayerControl;
import com.ixsatro.appbusinessui.lib.components.player.interfaces.OnPlayerTopicVoteLikeClickListener;
import com.ixsatro.appbusinessui.lib.components.player.panel.DemandFullscreenIconComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.rate.DemandLandRateComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.rate.DemandLandRateListener;
import com.ixsatro.appbusinessui.lib.components.player.panel.rights.DemandCommTipsComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.rights.DemandFreeFloatingComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.rights.LoginBuyComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.selection.DemandLandSelectVideoComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.selection.DemandLandSelectVideoListener;
import com.ixsatro.appbusinessui.lib.components.player.panel.share.DemandLandShareComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.speed.DemandLandSpeedComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.speed.VideoSpeedComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.tip.BottomLeftTipManager;
import com.ixsatro.appbusinessui.lib.components.player.panel.tip.IBottomLeftTip;
import com.ixsatro.appbusinessui.lib.components.player.panel.topicvote.DemandLandTopicVoteComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.trysee.TryWatchComponent;
import com.ixsatro.appbusinessui.lib.components.player.series.ISeriesTopicAndVoteListener;
import com.ixsatro.appbusinessui.lib.components.player.series.SeriesVideoFloatComponent;
import com.ixsatro.appbusinessui.lib.databinding.PeLayoutDemandLiveIxsatroPlayerTipBinding;
import com.ixsatro.appbusinessui.lib.databinding.PeViewPlayerTipDevicesLimitBinding;
import com.ixsatro.appbusinessui.lib.databinding.PeViewPlayerVipBkBinding;
import com.ixsatro.appbusinessui.lib.pages.demand.helper.PEDemandLargeScreenLayoutManager;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PENetWorkSpeedMonitor;
import com.ixsatro.base.lib.utils.PEWeakHandler;
import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean;
import com.ixsatro.business.lib.demand.entity.PEDemandCommItemBean;
import com.ixsatro.business.lib.demand.entity.PETopicVoteEntry;
import com.ixsatro.business.lib.demand.model.PEPlayRecordModel;
import com.ixsatro.business.lib.match.entity.PEPlayerInfo;
import com.ixsatro.business.lib.utils.IxsatroScheduledAsyncTask;
import com.ixsatro.businessui.lib.components.danmaku.PEDanmuComponent;
import com.ixsatro.businessui.lib.components.player.ad.entity.AdPauseOverlayDataEntity;
import com.ixsatro.businessui.lib.components.player.ad.interfaces.PlayerAdContract;
import com.ixsatro.businessui.lib.components.player.ad.pause.IPauseOverlayAdView;
import com.ixsatro.businessui.lib.components.player.ad.presenter.PlayerAdPresenter;
import com.ixsatro.businessui.lib.components.player.base.BaseBusinessPlayerView;
import com.ixsatro.businessui.lib.components.player.base.BasePlayerView;
import com.ixsatro.businessui.lib.components.player.constant.CapturePictureSource;
import com.ixsatro.businessui.lib.components.player.entity.AdCommonDataEntity;
import com.ixsatro.businessui.lib.components.player.entity.PEPlayerRate;
import com.ixsatro.businessui.lib.components.player.entity.PESpeedBean;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoParams;
import com.ixsatro.businessui.lib.components.player.floating.PEFloatingVideoListener;
import com.ixsatro.businessui.lib.components.player.panel.PlaceHolderComponent;
import com.ixsatro.businessui.lib.components.player.panel.PlayerStatusComponent;
import com.ixsatro.businessui.lib.components.player.panel.loading.PlayerViewLoading;
import com.ixsatro.businessui.lib.components.player.panel.rights.DemandPlayFinishComponent;
import com.ixsatro.businessui.lib.components.player.panel.rights.FreeFloatingLayerComponent;
import com.ixsatro.ui.widget.PEIconFontView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DemandPlayerView extends BaseBusinessPlayerView implements View.OnClickListener,
        FreeFloatingLayerComponent.FreeFloatingLayerCallback, PEWeakHandler.IHandler, IPauseOverlayAdView,
        DemandSportPlayer.OnDoubleTapListener, DemandLandRateListener, ISeriesTopicAndVoteListener, PlayerAdContract.IView, PlayerStatusComponent.OnPlayerStatusListener, IDemandPlayerViewSizeChangedListener {

    private static final String TAG = "DemandLivePlayerView";

    /**
     * Paired with COMING_PLAY_NEXT_VIDEO_TIME; both are in milliseconds, 2000 and 5000.
     */
    private static final int COMING_PLAY_NEXT_VIDEO_SURPLUS = 2000;
    private static final int COMING_PLAY_NEXT_VIDEO_TIME = 5000;

    /**
     * Message codes for the try-see states. Each value must stay distinct, since the codes tell
     * the states apart.
     */
    private static final int TRY_SEE_UNLOGIN_MSG = 1;//未登录
    private static final int TRY_SEE_LOGIN_UNBUY_MSG = 2;//登录未购买
    private static final int TRY_SEE_LOGIN_ALREADY_BOUGHT_MSG = 3;//已购买
    private static final int TRY_SEE_LOGIN_AND_HAS_COUPON_MSG = 4;//有优惠券
    /**
     * Upper limit of the try-see countdown, in seconds.
     */
    private static final int TRY_SEE_COUNT_DOWN_MAX = 6;//最多6秒


    private Context mContext;
    private ViewGroup tvSmallContainer;
    private DemandSportPlayer video_view;
    private @Deprecated
    PeLayoutDemandLiveIxsatroPlayerTipBinding playerTipVBinding;
    private DemandCommTipsComponent commTipsComponent;
    private PeViewPlayerVipBkBinding mVipBkVBinding;
    private PeViewPlayerTipDevicesLimitBinding mPlayerDevicesLimitErrorView;//设备数量超出范围提示
    private PlayerStatusComponent playerStatusComponent;
    private PlayerViewLoading video_loading;
    private DemandFreeFloatingComponent freeFloatingComponent;
    private PEIconFontView back_iv;
    private LoginBuyComponent loginBuyComponent;
    private DemandPlayerTipAdComponent mPlayerTipAdComponent;
    private DemandAdOverlayComponent adOverlayComponent;
    private PlayerAdPresenter mPlayerAdPresenter;
    private RelativeLayout mOverlayAdFeedbackParent; //广告投放反馈入口 和 关闭按钮
    private AdPauseOverlayDataEntity.AdsData mPauseAdsData;
    private PESendMsgPopupWindow mPopupWindow;//弹框view
    private PEDanMuSettingView danMuSettingView;//弹幕设置
    private DemandLandSpeedComponent landSpeedComponent; // 横屏 倍速
    private DemandLandSelectVideoComponent landSelectVideoComponent; // 横屏 选集
    private DemandLandShareComponent landShareComponent; // 横屏 三方分享
    private DemandLandRateComponent landRateComponent; // 横屏 清晰度
    private DemandLandTopicVoteComponent landTopicVoteComponent; // 横屏 话题投票列表
    private PEDanmuComponent danmuComponent; //横屏 视频弹幕

    private VideoPauseMaxAdManager videoPauseMaxAdManager;
    private List<PESpeedBean> PESpeedBeanList;

    private BottomLeftTipManager tipManager;
    private final Map<String, IBottomLeftTip> tipRegistry = new HashMap<>();

    private TryWatchComponent tryWatchComponent;//试看

    private DemandFullscreenIconComponent fullscreenIconComponent;//全屏按钮

    private DemandPlayFinishComponent playFinishComponent;//播放完成
    private SeriesVideoFloatComponent seriesVideoFloatComponent;//系列视频列表悬浮层
    private PlaceHolderComponent placeHolderComponent;


    private ISportPlayerControl iSportPlayerControl;
    private PEPlayerInfo mPlayerInfo;

    private int mAdDuration;
    private long adTotalTime;

    private long mRateChangeMs;


    private PEVideoParams videoParams;//播放视频相关实体对象

    private AdTemplate mPlayerTipAd;


    private int mPlayerTipShowCount;

    private CapturePictureSource mCapturePictureSource;

    private boolean isPlayerPrepared;


    /**
     * Seconds, not milliseconds, unlike mRateChangeMs and the progress callbacks.
     */
    private long mPlayRecordResumeSeconds = 0L;
    /**
     * 非锁屏状态下缓存布局控制开关
     */
    private boolean mTouchAvailabilityBeforeLock = true;
    private boolean mInternalLayoutEnabled = true;

    /**
     * 为浮窗播放,设置弹幕开启状态
     */
    private boolean mBarrageEnabledBeforeFloating = true;

    /**
     * try see
     */
    private int tryseeState = 0;
    private boolean isPlayerControllerDiable = false;
    /**
     * active video
     */
    private boolean isMovieStart;


    private String mDanmuCount;

    private OnTopicAndVoteClickListener mOnTopicAndVoteClickListener;

    private OnPlayerTopicVoteLikeClickListener mOnPlayerTopicVoteLikeClickListener;

    private OnPlayProgressChangeListener mOnPlayProgressChangeListener;

    //是否是点播
    private boolean isDemand;
    private boolean isShowTagVideoList;

    private boolean mIsMonitoringTime;

    private PEFloatingVideoListener floatingVideoListener;

    private String mMatchTitle = "";//专辑名

    private IxsatroScheduledAsyncTask mIxsatroScheduledAsyncTask;


    private boolean isFloating;
    private boolean isBackFromFloating;

    private boolean floatingEnabled;


    private final List<PEDemandCommItemBean> mDemandCommItemBeans = new ArrayList<>();

    /**
     * Play source value that stands for playback without ads.
     */
    public static final int PLAY_SOURCE_NO_AD = 74;


    /**
     * Error codes are public and non-final, so any class can reassign them; code that compares
     * against them reads the current value.
     */
    public static int PLAYER_ERROR_CODE_ON_ERROR = 1;
    public static int PLAYER_ERROR_CODE_ON_EPISODE_MESSAGE = 2;
    public static int PLAYER_ERROR_CODE_NETWORK_ERROR = 3;
    public static int PLAYER_ERROR_CODE_NETWORK_MOBILE = 4;//移动流量
    public static int PLAYER_ERROR_CODE_AUTHORITY_ERRROR = 5;


    private PEDemandLargeScreenLayoutManager mLargeScreenLayoutManager;

    private String mCurAlbumId = "";
    private String mCurVideoId = "";


    /**
     * 无网监听器
     */
    private NetworkReceiver networkReceiver;

    // 广播监听action集合
    private static final String NET_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    /**
     * Broadcast action names; NET_ACTION is the platform connectivity-change action.
     */
    private static final String XYTY_ACTION = "com.velreren.video.RN_XYTY_NOTIFICATION";

    //点播缓存记录结构
    private final PEPlayRecordModel mPlayRecordModel = new PEPlayRecordModel();

    private boolean mIsComponentShowing; //组件是否正在显示

    /**
     * Handler bound to this view through the PEWeakHandler.IHandler interface that this class
     * implements; messages are dispatched back to this instance.
     */
    private final PEWeakHandler mHandler = new PEWeakHandler(this);

    //简单播放器状态监听
    private OnComponentDisplayChangeListener mOnComponentDisplayChangeListener;

    private boolean mIsShowDrawer;

    private PEPlayerRate mCurrentRate;
    private boolean mIsPause;

    private boolean showAdOrTrySeeError;
    /**
     * Starts true so that only the first ad shown takes the first-time path.
     */
    private boolean mIsFirstShowAd = true;
    private boolean mBackBtnDisable;

    private int mPlayerHeight;
    private int mPlayerWidth;

    private boolean mCollectionStatus;
    private boolean noticeNext;
    private boolean retryFlag;


    // 广告倒计时，每秒递减，结束后隐藏广告浮层
    private final Runnable mCommonOverlayRunnable = new Runnable() {
        @Override
        public void run() {
            PELogUtils.INSTANCE.d(TAG, "mCommonOverlayRunnable==>mAdDuration=" + mAdDuration);
            // Counts down one second per pass: a value of 5 reschedules four times, 1000 ms apart,
            // and the overlay hides on the fifth run, about four seconds after the first. A value
            // of 1 or less, including 0 or a negative, hides the overlay on the first run.
            if (mAdDuration > 1) {
                mAdDuration--;
                // Reposts this same runnable through the task's main-thread scheduler, so each
                // tick runs on the UI thread. The field must be set before the first run, or this
                // call fails.
                mIxsatroScheduledAsyncTask.executeInMainThread(DemandPlayerView.this.mCommonOverlayRunnable, 1000);
            } else {
                PELogUtils.INSTANCE.d(TAG, "mCommonOverlayRunnable==>count down complete");
                hideAdCommonOverlayView();
            }
        }
    };
    private AdCommonDataEntity.AdsData mCommonAdsData;
    private AdCommonDataEntity mAdCommonDataEntity;

    private boolean mRefresh = true;
    private boolean isMonitoringSpeed = false;
    private static final long NETWORK_SPEED_UPDATE_INTERVAL = 1000;

    private PENetWorkSpeedMonitor networkSpeedMonitor;

    private boolean currentLoadingStyle = false;

    /**
     * Delayed check for stalls. It reads mBuffering when it runs, not when it was posted, so the
     * flag must be kept current by the buffering callbacks.
     */
    Runnable mBufferingChecker = new Runnable() {
        @Override
        public void run() {
            // 仍在缓冲且加载动画未显示时才显示加载动画
            if (mBuffering && !isLoadingShow()) {
                PELogUtils.INSTANCE.i(TAG, "showLoading mBufferingChecker");
                showLoading(true);
            }
        }
    };

    /**
     * Read by mBufferingChecker at run time, so only its value when the runnable fires matters.
     */
    private boolean mBuffering;
    //话题投票点击登录：登录成功后自动打开话题投票面板
    private boolean mIsLoginForTopicVote = false;
    /**
     * Topic-vote login flow: these fields carry the state from the login tap to the login-success
     * callback, so the topic-vote panel can reopen in the orientation and with the entry chosen
     * before login. mHasHandledTopicVoteLoginSuccess lets the success step run once per login.
     */
    private boolean mWasLandscapeBeforeTopicVoteLogin = false;
    private boolean mHasHandledTopicVoteLoginSuccess = false;
    private PETopicVoteEntry mTopicVoteEntryForLogin = null;
    private PETopicVoteEntry mTopicVoteEntryAfterLogin = null;
    private boolean mPendingOpenTopicVoteAfterLogin = false;
    private Runnable mTopicVotePendingAction;
    /**
     * Counter of landscape input visibility changes.
     */
    private int mLandscapeInputCount = 0;

    public interface OnTopicAndVoteClickListener {

        /**
         * 话题与投票item点击回调
         */
        void onTopicAndVoteClick(PETopicVoteEntry entry);

    }

    public interface OnPlayProgressChangeListener {

        void onProgressChanged(long progressMs);

    }

    //组件是否展示回调
    public interface OnComponentDisplayChangeListener {
        /**
         * 横屏speed narrow layout 展示/隐藏回调
         */
        void onLandSpeedDisplayChange(boolean isShow);

        /**
         * 横屏选集展示/隐藏回调
         */
        void onLandSelectVideoDisplayChange(boolean isShow);

        /**
         * 竖屏分享展示/隐藏回调
         */
        void onPortShareDisplayChange(boolean isShow);

        /**
         * 横屏更多展示/隐藏回调
         */
        void onLandMoreDisplayChange(boolean isShow);

        /**
         * 竖屏更多展示/隐藏回调
         */
        void onPortMoreDisplayChange(boolean isShow);

        /**
         * 横屏清晰度展示/隐藏回调
         */
        void onLandRateDisplayChange(boolean isShow);

        /**
         * 横屏话题投票列表展示/隐藏回调
         */
        void onLandTopicVoteDisplayChange(boolean isShow);

    }

    /**
     * Listener fields are final and created with the view, so they can be handed to components
     * during setup before any panel is shown.
     */
    private final DemandLandSelectVideoListener demandLandSelectVideoListener = new DemandLandSelectVideoListener() {

        /**
         * 广告产生点击回调
         */
        @Override
        public void onAdClick(AdTemplateType adTemplateType, PEAdTemplateBean adBean) {
            DemandPlayerView.this.onAdClick(adTemplateType, adBean);
        }

        // 广告真正显示回调
        @Override
        public void onAdShowReport(AdTemplateType adTemplateType, PEAdTemplateBean adBean) {
            DemandPlayerView.this.onAdShowReport(adTemplateType, adBean);
        }

        /**
         * 选集左上角返回按钮点击回调
         */
        @Override
        public void onLandSelectVideoLeftClick(View view) {
            // Closing the episode list and tapping an item both slide the panel out to the left
            // and report it hidden. Any new exit path should do both, so listeners stay in step
            // with what is on screen.
            startTransOutAnimFromLeft(landSelectVideoComponent.getRootView());
            notifyLandSelectVideoDisplayChange(false);
        }

        /**
         * 选集item点击回调
         */
        @Override
        public void onLandSelectVideoItemClick(PEDemandCommItemBean bean, int position) {
            // The item click is passed on only when a tip callback is set; the panel still closes
            // when none is.
            if (mPlayerTipCallback != null) {
                mPlayerTipCallback.videoListItemClick(bean, position);
            }
            startTransOutAnimFromLeft(landSelectVideoComponent.getRootView());
            notifyLandSelectVideoDisplayChange(false);
        }
    };
    private final DemandLandTopicVoteComponent.DemandLandTopicVoteListener demandLandTopicVoteListener = new DemandLandTopicVoteComponent.DemandLandTopicVoteListener() {
        @Override
        public void onLandTopicVoteLeftClick(View view) {
            // Reports the landscape input hidden before the panel animates out, so listeners do
            // not keep an input shown for a panel that is closing.
            onLandscapeInputVisibilityChange(false);
            startTransOutAnimFromLeft(landTopicVoteComponent.getRootView());
            notifyLandTopicVoteDisplayChange(false);

        }

        @Override
        public void onLandTopicVoteInputVisibilityChange(boolean isVisible) {
            onLandscapeInputVisibilityChange(isVisible);
        }
    };
    private final VideoSpeedComponent.VideoSpeedListener videoSpeedListener = new VideoSpeedComponent.VideoSpeedListener() {
        @Override
        public void onAdClick(AdTemplateType adTemplateType, PEAdTemplateBean adBean) {
            DemandPlayerView.this.onAdClick(adTemplateType, adBean);
            // An ad tap reports the speed panel hidden but does not play the exit animation,
            // unlike onClose and onChangeSpeed.
            notifyLandSpeedDisplayChange(false);
        }

        @Override
        public void onAdShowReport(AdTemplateType adTemplateType, PEAdTemplateBean adBean) {
            PELogUtils.INSTANCE.d("YZJLOG","VideoSpeedComponent showbanner1ad onAdShow");
            reportAdShow(adBean);
        }

        @Override
        public void onClose() {
            startTransOutAnimFromLeft(landSpeedComponent.getRootView());
            notifyLandSpeedDisplayChange(false);
        }

        @Override
        public void onChangeSpeed(PESpeedBean speedBean) {
            // The empty string is the second argument to onSpeedItemClick on this path.
            DemandPlayerView.this.onSpeedItemClick(speedBean, "");
            startTransOutAnimFromLeft(landSpeedComponent.getRootView());
            notifyLandSpeedDisplayChange(false);
        }
    };
    private final BasePlayerView.OnSportPlayerListener mOnSportPlayerListener = new BasePlayerView.OnSportPlayerListener() {
        @Override
        public void onEnterFullScreen() {
            onEnterFullScreenClicked();
            // The gesture is reported with the current album id both on entering and on exiting
            // full screen.
            video_view.reportSuoFangShouShi(mCurAlbumId);
        }

        @Override
        public void onExitFullScreen() {
            onExitFullScreenClicked();
            video_view.reportSuoFangShouShi(mCurAlbumId);
        }
    };

    private PlayerTipCallback mPlayerTipCallback;


    private boolean mPlayerShowPopupPlaying;

    private PEAdTemplateBean mRateAdBean;//清晰度列表中的广告
    private PEAdTemplateBean mSpeedAdBean;//倍速中列表中的广告

    private PEDemandCommItemBean mArticleDetail;

    private String mDemandTip;

}
