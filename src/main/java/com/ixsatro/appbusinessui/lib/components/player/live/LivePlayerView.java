/*
 * Coordinates a live-match SportPlayer with a stack of overlay components and slide-in panels, and
 * decides which loading, error, paywall, trial, delay-match or device-limit layer is visible at
 * any moment. setAlbumId runs the inherited pre-request. setAlbumIdInner then resets per-album
 * state, checks delay-match and network rules, builds the play data and fetches an auth token, and
 * onToken finally starts playback. Player events return through mPlayerDefaultListener, which
 * drops any event unless mPlayerDefaultListenerAlbumId equals mCurAlbumId, then updates overlays
 * and forwards to the host's PlayerTipCallback. Connectivity and exchange-result receivers plus an
 * orientation watchdog drive further changes, and the host must forward activity lifecycle calls.
 */
package com.ixsatro.appbusinessui.lib.components.player.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import com.ixsatro.appbusinessui.lib.components.player.ad.interfaces.LiveAdListener;
import com.ixsatro.appbusinessui.lib.components.player.controller.AIEvent.AIEventComponent;
import com.ixsatro.appbusinessui.lib.components.player.controller.tip.ChangeLine2HintComponent;
import com.ixsatro.appbusinessui.lib.components.player.controller.tip.ChangeNetworkLineTipComponent;
import com.ixsatro.appbusinessui.lib.components.player.operation.LiveOperationAdLandComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.BigSmallFloatingLayerComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.SetQipuBgComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.audioMatch.AudioMatchPanelComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.commentary.LiveMultiComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.delayMatch.DelayMatchGoalTipsComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.delayMatch.DelayMatchStartPlayingTipsComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.delayMatch.DelayMatchUnstartedComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.line.LiveLineComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.more.LiveMoreComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.multiDevice.MultiDeviceComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.multiDevice.PlayerLimitComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.rate.LiveRateComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.rights.LiveFinishComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.rights.LoginBuyComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.trysee.TrySeeWay2Component;
import com.ixsatro.appbusinessui.lib.components.player.panel.trysee.TryWatchComponent;
import com.ixsatro.appbusinessui.lib.databinding.PeLayoutPlayerTipBinding;
import com.ixsatro.appbusinessui.lib.databinding.PeLayoutPlayerTipDevicesLimitBinding;
import com.ixsatro.appbusinessui.lib.databinding.PeViewPlayerVipBkBinding;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PENetWorkSpeedMonitor;
import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean;
import com.ixsatro.business.lib.api.net.PEHttpCallback;
import com.ixsatro.business.lib.demand.entity.PEVideoAuthTokenEntity;
import com.ixsatro.business.lib.match.entity.PEPlayerInfo;
import com.ixsatro.businessui.lib.components.player.base.BaseBusinessPlayerView;
import com.ixsatro.businessui.lib.components.player.base.BasePlayerView;
import com.ixsatro.businessui.lib.components.player.controller.interfaces.IPESportPlayerViewIconListener;
import com.ixsatro.businessui.lib.components.player.entity.MatchRoomInfoBean;
import com.ixsatro.businessui.lib.components.player.entity.PELineData;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoRate;
import com.ixsatro.businessui.lib.components.player.floating.PEFloatingVideoListener;
import com.ixsatro.businessui.lib.components.player.panel.PlaceHolderComponent;
import com.ixsatro.businessui.lib.components.player.panel.PlayerStatusComponent;
import com.ixsatro.businessui.lib.components.player.panel.drawer.LiveFloatComponent;
import com.ixsatro.businessui.lib.components.player.panel.line.PlayerLine2SwitcherInterceptor;
import com.ixsatro.businessui.lib.components.player.panel.loading.LiveLoadingComponent;
import com.ixsatro.businessui.lib.components.player.panel.rights.FreeFloatingLayerComponent;
import com.ixsatro.businessui.lib.components.theme.entity.PESkinEntity;
import com.ixsatro.ui.base.orientation.PEOrientationWatchDog;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import android.text.TextUtils;
import com.google.gson.Gson;
import com.ixsatro.appbusinessui.lib.components.player.entity.TrialWatching;
import com.ixsatro.appbusinessui.lib.components.player.entity.TrialWatchingData;
import com.ixsatro.base.lib.utils.PEExceptionUtils;
import com.ixsatro.business.lib.match.entity.EPGLiveData;
import com.ixsatro.business.lib.utils.json.PEGsonUtils;
import com.ixsatro.businessui.lib.components.player.entity.PEPlayerRate;
import com.ixsatro.businessui.lib.components.player.entity.PlayerError;
import com.ixsatro.businessui.lib.components.player.entity.PlayerErrorV2;
import com.ixsatro.businessui.lib.components.player.interfaces.PESimpleProxyPlayerListener;
import com.ixsatro.businessui.lib.components.player.util.EPGLiveDataParser;
import org.json.JSONException;
import org.json.JSONObject;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewStub;
import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.components.player.panel.rate.SsOnRateChangeListener;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.base.lib.utils.PEStringUtils;
import com.ixsatro.businessui.lib.PEBusinessUILib;
import com.ixsatro.businessui.lib.components.player.entity.AccountValidityBean;
import com.ixsatro.businessui.lib.components.player.entity.AdLivePushEntity;
import com.ixsatro.businessui.lib.components.player.entity.PopupInfo;
import com.ixsatro.businessui.lib.components.player.floating.PELiveFloatingData;
import com.ixsatro.businessui.lib.components.player.interfaces.DefProxyAdListener;
import com.ixsatro.businessui.lib.components.player.interfaces.IProxyAdListener;
import com.ixsatro.appbusinessui.lib.components.player.ad.constant.AdTemplateType;
import com.ixsatro.appbusinessui.lib.components.player.entity.LivePopupInfo;
import com.ixsatro.appbusinessui.lib.components.player.entity.MatchSecurityEntity;
import com.ixsatro.base.lib.report.context.PageContext;
import com.ixsatro.base.lib.utils.PENetworkUtils;
import com.ixsatro.business.lib.api.net.PEHttpError;
import com.ixsatro.businessui.lib.components.player.constant.TrySeeWay;
import com.ixsatro.appbusinessui.lib.components.player.panel.delayMatch.DelayMatchPresenter;
import com.ixsatro.appbusinessui.lib.components.player.panel.rate.IqiyiVideoRate;
import com.ixsatro.business.lib.match.entity.WatermarkEntity;
import com.ixsatro.businessui.lib.components.player.entity.PECupidPlayData;
import com.ixsatro.businessui.lib.components.player.entity.PEPlayData;
import com.ixsatro.businessui.lib.components.player.entity.PEPlayerStatistics;
import com.ixsatro.businessui.lib.utils.PEPlayerRateUtils;
import com.ixsatro.ui.base.PageParamUtils;
import com.ixsatro.appbusinessui.lib.components.player.controller.live.LiveInteractHeaderView;
import com.ixsatro.appbusinessui.lib.components.player.entity.AIEventEntity;
import com.ixsatro.appbusinessui.lib.components.player.entity.DisplayInfo;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoRateInfo;
import android.widget.TextView;
import com.ixsatro.appbusinessui.lib.components.player.panel.multiDevice.MutilDeviceNoticeDialog;
import com.ixsatro.appbusinessui.lib.components.player.panel.rights.ExchangeAccountDialog;
import com.ixsatro.base.lib.utils.PENetWorkSpeedFormatter;
import com.ixsatro.business.lib.api.passport.Callback;
import com.ixsatro.businessui.lib.components.player.entity.PELineInfo;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import com.ixsatro.base.lib.utils.PECommonUtils;
import com.ixsatro.businessui.lib.components.player.constant.GiftSwitchClickSource;
import com.ixsatro.businessui.lib.components.player.entity.PEBitRateInfo;
import java.util.ArrayList;
import android.graphics.RectF;
import com.ixsatro.ui.widget.PEShapeDrawable;
import com.ixsatro.appbusinessui.lib.PEAppBusinessUILib;
import com.ixsatro.businessui.lib.components.player.interfaces.IPESportPlayerModel;
import com.ixsatro.businessui.lib.utils.PEExUtils;
import com.ixsatro.ui.util.PEToastUtil;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import com.ixsatro.appbusinessui.lib.components.player.ad.interfaces.OnAdTemplateViewHolderListener;
import com.ixsatro.appbusinessui.lib.components.player.entity.FudaiEntry;
import com.ixsatro.appbusinessui.lib.components.player.panel.luckBag.LuckyBagComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.sameMatch.OnSameTimeMatchesCallBack;
import com.ixsatro.base.lib.utils.PEBroadcastUtils;
import com.ixsatro.businessui.lib.components.player.ad.presenter.PlayerAdPresenter;
import com.ixsatro.businessui.lib.components.player.entity.PESpeedBean;
import java.lang.ref.WeakReference;

/**
 * Implements the listener interfaces of its own overlay components, so each component built in
 * initView receives this view and calls straight back into it. The same instance is also set on
 * video_view as the icon listener and as the line-2 switch interceptor, so controller clicks and
 * line-2 decisions arrive here too.
 */
public class LivePlayerView extends BaseBusinessPlayerView implements View.OnClickListener, IPESportPlayerViewIconListener, FreeFloatingLayerComponent.FreeFloatingLayerCallback, LiveAdListener, AIEventComponent.OnAIEventListener, PlayerLimitComponent.OnPlayerLimitListener, TryWatchComponent.OnTryWatchListener, LoginBuyComponent.OnLoginBuyListener, PlayerStatusComponent.OnPlayerStatusListener, MultiDeviceComponent.OnMultiDeviceListener, ChangeLine2HintComponent.OnChangeLine2HintListener, PlayerLine2SwitcherInterceptor, AudioMatchPanelComponent.IOnAudioMatchPanelClickListener {

    private static final String TAG = "PlayerView";

    /**
     * Values for bigSmallScreenShowStyle. SMALL gives the loading spinner its simple style, gives
     * the status panel its small style and short text, and makes refreshPlaceHolderBg shrink the
     * placeholder image to 60 dp. UNKNOW and BIG keep the regular layouts and the long status
     * text.
     */
    public static final int BIG_SMALL_SCREEN_SHOW_STYLE_UNKNOW = 0;
    public static final int BIG_SMALL_SCREEN_SHOW_STYLE_SMALL = 1;
    public static final int BIG_SMALL_SCREEN_SHOW_STYLE_BIG = 2;

    /**
     * The literal error codes this view passes to PlayerTipCallback.playerAnyError match these
     * values. onErrorV2 sends 1, PlayEposideProcess and updateLiveFinishStatus send 2, and the
     * connectivity receiver sends 3 when the network state turns unknown.
     */
    public static final int PLAYER_ERROR_CODE_ON_ERROR = 1;
    public static final int PLAYER_ERROR_CODE_ON_EPISODE_MESSAGE = 2;
    public static final int PLAYER_ERROR_CODE_NETWORK_ERROR = 3;

    /**
     * onTrialWatchingStart compares trysee_type with this same value written as a literal. For
     * that type the remaining trial time is taken as trysee_endtime minus trysee_startime.
     */
    public static final int TRYSEE_TYPE_LIVE_TIME_MS  = 4;

    public static final int PLAY_SOURCE_NO_AD = 74;

    private static final boolean EXCHANGE_DEBUG = false;

    /**
     * ExchangeMatchReceiver registers for this same action string and matches it literally in
     * onReceive.
     */
    private static final String XYTY_ACTION = "com.velreren.video.RN_XYTY_NOTIFICATION";

    private static final String NET_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    /**
     * The rate, commentary and more panels each set playerFloatComponent to a literal 320 dp
     * width, which matches this value.
     */
    private static final int FLOAT_RIGHT_WIDTH = 320;

    /**
     * startNetworkSpeedMonitoring passes a literal period of 1000 ms, which matches this interval.
     */
    private static final long NETWORK_SPEED_UPDATE_INTERVAL = 1 * 1000;

    /**
     * onRateChangeFail schedules mRetryRateChangeRun with a literal 5000 ms, which matches this
     * delay.
     */
    private static final long RETRY_RATE_DELAY_DURATION = 5000;

    private Context mContext;
    private View mRootView;
    /**
     * Last orientation handed to the player. onSizeChanged derives it from the view's aspect
     * ratio, while refreshPlayerSize takes it from the current configuration and setPlayerSize
     * takes it from its caller.
     */
    private int orientation;
    // detect screen orientation
    private PEOrientationWatchDog orientationEventListener;
    /**
     * The SportPlayer this view wraps. Every playback, controller, watermark, lock and rate call
     * is delegated to it, so most public methods assume initView has already run and do not
     * null-check it.
     */
    private SportPlayer video_view;
    private View video_view_fl;
    private MultiDeviceComponent multiDeviceComponent;
    private PlayerStatusComponent playerStatusComponent;
    /**
     * Registered in initView. onScreenProcess(true) and release unregister it and null the field,
     * and onScreenProcess(false) creates and registers a fresh instance.
     */
    private NetworkReceiver networkReceiver;
    /**
     * Created once in initView and registered only when the view is attached to a window; its own
     * context field guards against registering twice.
     */
    private ExchangeMatchReceiver exchangeMatchReceiver;
    private PENetWorkSpeedMonitor networkSpeedMonitor;
    /**
     * Set by onPrepared. Cleared whenever setAlbumIdInner starts a new album or
     * requestSecurityBefore prepares a security request.
     */
    private boolean isPlayerPrepared;

    /**
     * When true, playReport tags the play type as 3, and onToken skips the trial-way log line it
     * writes for normal starts.
     */
    private boolean isBeforeMatchShim;

    /**
     * Ad skip code given to setAlbumId. refresh replays it into setAlbumId, and setAlbumIdInner
     * passes it to the ad play data only when no explicit play source is given.
     */
    private String mCode_skip_ad;

    /**
     * Ad countdown read from the player when onAdStateChange reports an ad start; exposed through
     * getAdTotalTime.
     */
    private long adTotalTime;

    private AIEventComponent aiEventComponent;

    private TryWatchComponent tryWatchComponent;

    private LoginBuyComponent loginBuyComponent;

    private FreeFloatingLayerComponent free_floating_ffl;

    private BigSmallFloatingLayerComponent bigSmallFloatingLayerComponent;

    private LiveMoreComponent liveMoreComponent;

    private LiveMultiComponent liveMultiComponent;

    private LiveFinishComponent liveFinishComponent;

    private LiveRateComponent liveRateComponent;

    private LiveLineComponent liveLineComponent;

    private LiveLoadingComponent liveLoadingComponent;

    private LiveFloatComponent playerFloatComponent;

    private View player_floating_layer;

    private TrySeeWay2Component trySeeWay2Component;

    private SetQipuBgComponent setQipuBgComponent;

    private DelayMatchUnstartedComponent mDelayMatchUnstartedComponent;
    private DelayMatchGoalTipsComponent mDelayMatchGoalTipsComponent;
    private DelayMatchStartPlayingTipsComponent mDelayMatchStartPlayingTipsComponent;

    /**
     * Rate saved by changePlayRate before an anchor-room switch. refreshRate restores it when
     * leaving the anchor room, and a successful rate change clears it unless isAnchorRoom is set.
     */
    private PEVideoRate mFormRate;//之前的码率

    /**
     * Trial state: 0 none, 1 trial playing, 2 trial ended. onTrialWatchingStart sets 1 unless
     * mSameDataMatch is on, onTrialWatchingEnd sets 2, and a new album or security request sets 0.
     * isTrySeePlaying tests for 1, checkIsShowLineHint refuses for 2, and onMovieStart turns the
     * try-see flag on only in state 1.
     */
    private int tryseeState = 0;

    private PlayerLimitComponent playerLimitComponent;

    private ChangeLine2HintComponent changeLine2HintComponent;

    private ChangeNetworkLineTipComponent changeNetworkLineTipComponent;

    private List<MatchRoomInfoBean> mMatchRoomInfos;

    private MatchRoomInfoBean mCurMatchRoomInfoBean;

    private PEFloatingVideoListener floatingVideoListener;

    /**
     * Remaining trial time handed to the player in onMovieStart; zero means nothing is set. It is
     * reset for every new album and again at each trial start before being recomputed.
     */
    private long mTryseeRestTimeMs = 0L;

    /**
     * True from an ad start to the next non-1 value in onAdStateChange. While set, onMovieStart
     * defers its work, AI events and the line-2 hint stay hidden, checkShowReplay keeps replay
     * off, and reports tag the play type as 2.
     */
    private boolean hasAd = false;

    private LiveOperationAdLandComponent liveOperationAdLandComponent;

    private PlaceHolderComponent placeHolderComponent;

    /**
     * Last controller visibility seen by playerControllerStateChange. It decides the landscape
     * operation area and the position of the delay-match tips shown on movie start.
     */
    private boolean isPlayControllerShowing = false;

    /**
     * True when this view paused playback itself, by a request or by a network rule. continuePlay
     * and the connectivity receiver only resume a stream while this flag is set.
     */
    private boolean mIsPause = false;

    private PESkinEntity mSkin;

    /**
     * Decides what a retry does: true reloads through refresh(0), false resumes the paused stream
     * through continuePlay. Each status panel sets it, processMobileNetFreeBus sets false for a
     * playing stream and true for a stopped one, and continuePlay sets it back to true.
     */
    private boolean mRefresh = true;

    /**
     * Synced-data match mode. Errors and paywalls go through setBigSmallPlayerStatus with separate
     * long and short texts, onTrialWatchingStart stops loading instead of starting a trial, and
     * setSameDataMatch hides the live flag.
     */
    private boolean mSameDataMatch = false;

    private boolean isSmallLiveTagEnable = false;

    /**
     * Host switch; while false showPlayerController returns without showing anything.
     */
    private boolean canShowPlayerController = true;

    /**
     * Set by setBigSmallScreenMode and cleared by restoreScreenMode. While set, the controller is
     * not shown, touch is not re-enabled on play, AI events are refused, the connectivity receiver
     * skips its mobile resume logic, and the operation area ignores configuration changes.
     */
    private boolean bigSmallScreenMode = false;

    /**
     * One of the BIG_SMALL_SCREEN_SHOW_STYLE_ values, set by setBigSmallScreenShowStyle and read
     * when choosing spinner style, status text and placeholder size.
     */
    private int bigSmallScreenShowStyle = BIG_SMALL_SCREEN_SHOW_STYLE_UNKNOW;

    /**
     * Set by setSmallScreenMode, and therefore also by setBigSmallScreenMode, and cleared by
     * restoreScreenMode. While set, setAllScreenDevice drops the landscape padding and AI events
     * are refused; isSmallScreenMode reports it.
     */
    private boolean redBagRainMode = false;

    /**
     * Marks a watermark hidden only because of a mode change or hideWatermarkView;
     * restoreScreenMode shows it again once and clears the flag.
     */
    private boolean canShowWatermark = false;

    /**
     * Guards startNetworkSpeedMonitoring and stopNetworkSpeedMonitoring so the monitor is started
     * and stopped at most once per loading period, however often showLoading and hideLoading run.
     */
    private boolean isMonitoringSpeed = false;

    /**
     * True while the stream is shown in a floating window or picture-in-picture. showLoading does
     * nothing while floating and playing, and setAlbumIdInner keeps the running stream instead of
     * requesting a new one.
     */
    private boolean isFloating;

    /**
     * Current bit rate, refreshed from the player by setBitRateTitle and by the rate callbacks.
     * setAlbumIdInner requests it again when the login state is unchanged and then clears it until
     * the player reports the new rate.
     */
    private PEVideoRate mCurrentRate = null;

    /**
     * Start time of a rate switch. A rate callback with success false stamps the current time; a
     * later success logs the elapsed milliseconds and resets it to 0.
     */
    private long mRateChangeMs;

    private String mMatchTitle = "";

    private String mRecordNumber = "";

    /**
     * The record number is shown only while this is true; checkShowReplay clears it after the
     * first display, so later movie starts do not show it again until the host resets it.
     */
    private Boolean firstShowRecordNumber = true;

    private PEPlayerInfo mPlayerInfo;

    /**
     * Match state string. onEpisodeMessage sets 0 when the episode has not begun and 2 when it has
     * ended. The mobile-data paths pass whether it equals 1 as their league flag, and the status
     * panel and episode errors treat 2 specially.
     */
    private String mMatch_state = "0";

    private String mQpid = "";

    private String mCurAlbumId = "";

    private String mMatchId = "";
    /**
     * Album id currently playing; set together with mCurAlbumId and returned by getPlayingAlbumId.
     */
    private String mPlayingAlbumId = "";

    /**
     * Set by closeLockScreen(true) in landscape when the lock was on, so renewLockScreenStatus can
     * lock again later. Cleared on configuration change and on any lock click.
     */
    private boolean renewLockStatus;

    /**
     * Login state at the last setAlbumIdInner call, null before the first. When it matches the
     * current state the current rate is requested again; otherwise the default rate for the new
     * state is requested and this field is updated.
     */
    private Boolean oldIsLogin;

    /**
     * Parsed by setLeague and sent with mLeagueId to the ad play data as the category id and
     * league id.
     */
    private int mLeagueType;

    //切换后的赛事id，赛事类型
    private int mLeagueId;

    /**
     * Tells the host whether a right-side slide-in panel opened or closed; openPlayerFloatView
     * reports true and the immediate close reports false.
     */
    public interface OnPlayerViewStateChangedListener {
        void onPlayerRightFloatViewStateChanged(boolean show);
    }

    private OnPlayerViewStateChangedListener mOnPlyerViewStateChangedListener;

    /**
     * Host callback that receives player, error, report and click events. It may be null, so every
     * call site checks it first.
     */
    private PlayerTipCallback mPlayerTipCallback;

    /**
     * Callback of the latest token request. loadToken replaces it per request, and a response is
     * used only when it arrives on the callback still stored here, so an earlier request's late
     * answer is ignored.
     */
    private PEHttpCallback<PEVideoAuthTokenEntity> tokenCb;

    /**
     * Ad shown inside the rate panel; stored so a panel created later also gets it.
     */
    private PEAdTemplateBean rateAdTemplate;

    /**
     * Last flag given to configCopywritingTvLocation; onConfigurationChanged2 replays it after a
     * rotation.
     */
    private int copywritingFlag = 0;
    private int mSport_type;
    private int mPay_type;

    /**
     * Both created lazily by getLine2Adloader and getLine2SecurityChecker and reused for every
     * line-2 start.
     */
    private SportPlayerLine2Model.AdLoader mLine2Adloader;
    private SportPlayerLine2Model.SecurityChecker mSecurityChecker;
    /**
     * Set from the line panel's load callback and cleared whenever setQpid gives a new content id.
     */
    private boolean mIsLoadLines = false;

    private boolean mEnableClick;

    /**
     * First time, in epoch milliseconds, each album id reached setAlbumIdInner. Entries are only
     * added when the id is new, never replaced or removed.
     */
    private Map<String, Long> lastTimestamp = new HashMap<>();

    //串台信息
    private MatchRoomInfoBean mNearestDelayMatchRoomInfoBean;
    //鼓励入口容器
    private FrameLayout mFlEncouragementContainerLan;
    /**
     * Container of the right-side slide-in panel; isShowPlayerFloat and the back handling use its
     * visibility to decide whether a panel is open.
     */
    private RelativeLayout rl_player_float_base;

    private boolean isAnchorRoom;
    // 是影片的开始还是续接，后者忽略续接后的正常播放，
    private boolean isMovieStart;

    /**
     * Set after the first exchange-success toast, so repeated success broadcasts show it only
     * once; setAlbumIdInner clears it for the next album.
     */
    private boolean mIsShowExchangeSuccessToast = false;

    private LayoutInflater mInflater;
    /**
     * These bindings are filled by the ViewStub inflate listeners set in initView, so they stay
     * null until showPlayerDeviceLimitError inflates the stubs for the first time.
     */
    private PeViewPlayerVipBkBinding mVipBkVBinding;
    /**
     * Panel last opened by openPlayerFloatView. closePlayerRightFloatView closes it and returns
     * false when this is null; it is cleared as soon as a close animation starts.
     */
    private View mPlayerFloatView;
    private PeLayoutPlayerTipDevicesLimitBinding mPlayerDevicesLimitErrorView;
    private PeLayoutPlayerTipBinding playerTipVBinding;
    /**
     * Album id the default player listener accepts events for. requestSecurityBefore sets it to
     * null, which mutes every player callback until setAlbumIdInner or refreshRoomAcid sets it
     * again.
     */
    private String mPlayerDefaultListenerAlbumId;
    private PELineData mLine2Data;
    private boolean isScreenReverse;
    private boolean isFoldExpand;
    private boolean mShowBuyRefreshBtn;

    /**
     * Retries refreshRate after a failed rate switch. It is removed on a successful switch, at the
     * start of each refreshRate call and in onDestroy.
     */
    private Runnable mRetryRateChangeRun = () -> refreshRate();

    private List<PEAdTemplateBean> mCarouselAdList;
    private String mBigSmallScreen_Big_Msg;
    private String mBigSmallScreen_Small_Msg;

    /**
     * mBufferEnable lets onPrepareMovieSync apply the buffer settings from the sync data;
     * mBuffering holds the latest buffering flag read by mBufferingChecker.
     */
    private boolean mBufferEnable;
    private boolean mBuffering;

    /**
     * Host picture-in-picture switch; passed to the player and to the more panel, and reported by
     * isPipEnabled.
     */
    private boolean pipEnabled;

    /**
     * Forwards the player's full-screen gestures to the screen helpers and reports the gesture
     * with the current album id after each switch.
     */
    private BasePlayerView.OnSportPlayerListener mOnLiveSportPlayerListener = new BasePlayerView.OnSportPlayerListener() {
        @Override
        public void onEnterFullScreen() {
            onEnterFullScreenClicked();
            video_view.reportSuoFangShouShi(mCurAlbumId);
        }

        @Override
        public void onExitFullScreen() {
            onExitFullScreenClicked();
            video_view.reportSuoFangShouShi(mCurAlbumId);
        }
    };

    // Shows the loading view if buffering is still going on and nothing shows loading yet
    Runnable mBufferingChecker = new Runnable() {
        @Override
        public void run() {
            // Posted 500 ms after onBufferingUpdate reports buffering and removed when buffering
            // ends, so stalls shorter than that never show the spinner. The isPlayLoading check
            // avoids touching a spinner that is already visible.
            if (mBuffering && !isPlayLoading()) {
                PELogUtils.INSTANCE.i("PlayerView", "showLoading mBufferingChecker");
                showLoading(true, true);
            }
        }
    };

    /**
     * Default player listener. Almost every callback checks isPlayerDefaultListenerCurAlbumId and
     * returns early, so events from an earlier album, or from the gap during a security request,
     * change no overlays. Some callbacks call super before that check and some after it.
     */
    private PESimpleProxyPlayerListener mPlayerDefaultListener = new PESimpleProxyPlayerListener() {
        @Override
        public void onError(PlayerError error) {
            if (!isPlayerDefaultListenerCurAlbumId()) {
                return;
            }
            PELogUtils.INSTANCE.i("PlayerView", "PlayerError " + error);
            super.onError(error);
        }

        // Handles a player error: cancels token loading, stops playback, hides the spinner and
        // picks a panel from the error details. Details A00000-502 show the description with no
        // retry; 3-3-Q00501 opens host device management; Q00501 shows the device-limit error;
        // Q00313 shows nothing here. Other codes show the refresh prompt with a bracketed code,
        // for example 21-2_404 gives the suffix [21-2_404], while an empty virtual code gives no
        // suffix.
        @Override
        public void onErrorV2(PlayerErrorV2 errorV2) {
            if (!isPlayerDefaultListenerCurAlbumId()) {
                return;
            }
            mVideoAuthenticationModel.cancel();
            isMovieStart = false;
            PELogUtils.INSTANCE.i("PlayerView", errorV2 == null ? "PlayerErrorV2 null" : errorV2.toString());

            if (mPlayerTipCallback != null) {
                mPlayerTipCallback.playerAnyError(1, errorV2.getVirtualErrorCode());
            }
            video_view.stopPlayBack(false);
            hideLoading();
            String details = errorV2.getDetails();
            if ("A00000-502".equals(errorV2.getDetails())) {
                // The five-argument form gets isRefresh false and isShowBtn false, so this panel
                // hides its button and offers no retry.
                setPlayerStatus(errorV2.getDesc(), "播放错误", false,false,false);
            } else if ("3-3-Q00501".equals(details)) {
                if (mPlayerTipCallback != null) {
                    mPlayerTipCallback.multiDeviceManage();
                    mPlayerTipCallback.onMultiDeviceManageLayerShow();
                }
            } else if ("Q00501".equals(details)) {
                showError00501(errorV2.getDescWithoutCode());
            } else if ("Q00313".equals(details)) {
            } else if ("21-2_404".equals(details)) {
                if (mPlayerTipCallback != null) {
                    mPlayerTipCallback.playerAnyError(1, details);
                }
                video_view.stopPlayBack(false);
                hideLoading();
                // Synced-data matches show the short and long error texts. Otherwise the line-2
                // hint is offered first, and setPlayerStatus then keeps the hint in front when it
                // became visible.
                if (mSameDataMatch) {
                    setBigSmallPlayerStatus("播放错误，请选择其他场次观看", "播放错误", "点我刷新", true,false,false);
                } else {
                    String errorStr = "[" + details + "]";
                    showChangeLine2Hint();
                    setPlayerStatus("别着急，您需要重新刷新一下" + errorStr, "点我刷新", true,false);
                }
                PELogUtils.INSTANCE.i("PlayerView", "onError:" + errorV2.getDesc());
            } else {
                if (mSameDataMatch) {
                    setBigSmallPlayerStatus("播放错误，请选择其他场次观看", "播放错误", "点我刷新", true,false,false);
                } else {
                    String errorStr = TextUtils.isEmpty(errorV2.getVirtualErrorCode()) ? "" : "[" + errorV2.getVirtualErrorCode() + "]";
                    showChangeLine2Hint();
                    setPlayerStatus("别着急，您需要重新刷新一下" + errorStr, "点我刷新", true,false);
                }
            }
            // Report 3 marks the error in play reporting, and the floating window receives the
            // same error so its own layer can react.
            playReport(3);
            if (floatingVideoListener != null) {
                floatingVideoListener.onErrorV2(errorV2);
            }
            super.onErrorV2(errorV2);
            setChangeLanguageEnabled(true);
        }

        // Marks the player prepared, refreshes the rate title and re-enables language change. If
        // the host's onPreparedAndPlay returns false the stream is paused at once.
        @Override
        public void onPrepared() {
            super.onPrepared();
            if (!isPlayerDefaultListenerCurAlbumId()) {
                return;
            }
            if (mVideoAuthenticationModel != null) {
                mVideoAuthenticationModel.cancel();
            }
            isPlayerPrepared = true;
            PELogUtils.INSTANCE.i("PlayerView", "onPrepared");
            setBitRateTitle();
            setChangeLanguageEnabled(true);
            if (mPlayerTipCallback != null) {
                if (!mPlayerTipCallback.onPreparedAndPlay()) {
                    playOrPause(false);
                }
            }
        }

        // Applies buffer sizes from the sync data only when mBufferEnable is set; otherwise the
        // player keeps its own defaults.
        @Override
        public void onPrepareMovieSync(long currentTime, String data) {
            super.onPrepareMovieSync(currentTime, data);
            if (!isPlayerDefaultListenerCurAlbumId()) {
                return;
            }
            if (mBufferEnable) {
                setPlayBuffer(data, mBufferEnable);
            }
        }

        // A buffering start schedules mBufferingChecker and reports 5; a buffering end removes the
        // checker, hides the spinner and reports 6. The player and the host receive the same flag
        // in both cases.
        @Override
        public void onBufferingUpdate(boolean isBuffering) {
            super.onBufferingUpdate(isBuffering);
            if (!isPlayerDefaultListenerCurAlbumId()) {
                return;
            }
            PELogUtils.INSTANCE.i("PlayerView", "onBufferingUpdate:" + isBuffering);
            PELogUtils.INSTANCE.i("PlayerView", "onBufferingUpdate==>b=" + isBuffering + "... true ? showLoading...");
            mBuffering = isBuffering;
            removeCallbacks(mBufferingChecker);
            if (isBuffering) {
                postDelayed(mBufferingChecker, 500);
                playReport(5);
                if (video_view != null) {
                    video_view.notifyBufferingState(true);
                }
            } else {
                removeCallbacks(mBufferingChecker);
                hideLoading();
                playReport(6);
                if (video_view != null) {
                    video_view.notifyBufferingState(false);
                }
            }
            if (mPlayerTipCallback != null) {
                mPlayerTipCallback.onBufferingUpdate(isBuffering);
            }
        }

        // Parses the episode message into EPGLiveData. A cannot-play message picks by fail type:
        // A00111 in a not-authorized result shows a no-button panel, not-begun sets state 0 and
        // shows the not-started view, ended sets state 2 with a refresh panel, validity failure
        // shows the finish panel, anything else a refresh panel. An all-played message shows the
        // finish panel. A VRS result is appended in brackets, for example [A00111].
        @Override
        public void onEpisodeMessage(int i, String s) {
            super.onEpisodeMessage(i, s);
            if (!isPlayerDefaultListenerCurAlbumId()) {
                return;
            }
            if (mVideoAuthenticationModel != null) {
                mVideoAuthenticationModel.cancel();
            }
            PELogUtils.INSTANCE.i("PlayerView", "onEpisodeMessage==>type=" + i + ", data:" + s + ", mQpid=" + mQpid);
            EPGLiveDataParser epgLiveDataParser = new EPGLiveDataParser();
            EPGLiveData liveData = epgLiveDataParser.parse(s);
            String errMsg = TextUtils.isEmpty(liveData.getVrsResult()) ? "" : "[" + liveData.getVrsResult() + "]";
            PELogUtils.INSTANCE.i("PlayerView", "onEpisodeMessage==>" + "msgType=" + liveData.getMsgType() + ", msg=" + errMsg + ", failType=" + liveData.getFailType());
            if ("cannotPlayEposide".equals(liveData.getMsgType())) {
                setChangeLanguageEnabled(true);
                if ("vrsNotAuthorized".equals(liveData.getFailType()) && "A00111".equals(liveData.getVrsResult())) {
                    hideLoading();
                    PlayEposideProcess("因版权限制，您所在的地区无法观看此视频" + errMsg, false);
                } else if ("eposideNotBegin".equals(liveData.getFailType())) {
                    mMatch_state = "0";
                    PELogUtils.INSTANCE.i("PlayerView", "onEpisodeMessage==>eposideNotBegin...isCharge=" + liveData.isCharge());
                    PELogUtils.INSTANCE.i("PlayerView", "showShim onEpisodeMessage-eposideNotBegin");
                    onShowNoStartTipState();
                } else if ("eposideEnd".equals(liveData.getFailType())) {
                    mMatch_state="2";
                    hideLoading();
                    PlayEposideProcess("别着急，您需要重新刷新一下"+errMsg, true);
                } else if ("validityFailure".equals(liveData.getFailType())) {
                    hideLoading();
                    updateLiveFinishStatus();
                }else {
                    hideLoading();
                    PlayEposideProcess("别着急，您需要重新刷新一下"+errMsg, true);
                }
            } else if ("allEposidePlayComplete".equals(liveData.getMsgType())) {
                PELogUtils.INSTANCE.i("PlayerView", "onEpisodeMessage==>直播结束。。。。");
                setChangeLanguageEnabled(true);
                updateLiveFinishStatus();
            }
            PELogUtils.INSTANCE.i("PlayerView", "onEpisodeMessage==>liveData=" + liveData.toString());
        }

        @Override
        public void onBusinessEvent(int eventType, String eventContent) {
            if (!isPlayerDefaultListenerCurAlbumId()) {
                return;
            }
            PELogUtils.INSTANCE.i("PlayerView", "onBusinessEvent eventType:" + eventType + ", data: " + eventContent);
            switch (eventType) {
                case 6:
                    try {
                        JSONObject jsonObject = new JSONObject(eventContent);
                        String msg = jsonObject.getString("server_json");
                        jsonObject = new JSONObject(msg);
                        if ("Q00313".equals(jsonObject.getString("code"))) {
                            String tips = jsonObject.getString("msg");
                            showError00313(tips);
                        }
                    } catch (JSONException e) {
                        PEExceptionUtils.INSTANCE.printStackTrace(e);
                    }
                    break;
                case 39:
                    PELogUtils.INSTANCE.i("freebus", "onBusinessEvent");
                    free_floating_ffl.StatusProcess(true, true, !video_view.isLine1());
                    break;
            }
        }

        // Player-driven spinner: showing uses the simple style and reports 5; hiding reports 6.
        @Override
        public void showOrHideLoading(boolean isShowing) {
            super.showOrHideLoading(isShowing);
            if (!isPlayerDefaultListenerCurAlbumId()) {
                return;
            }
            PELogUtils.INSTANCE.i("PlayerView", "showLoading showOrHideLoading=" + isShowing);
            if(isShowing){
               showLoading(true, true);
               playReport(5);
            }else {
                hideLoading();
                playReport(6);
            }
        }

        // Tells the floating window and host, then, once the player confirms it is playing, clears
        // the spinner and status panel and re-enables touch outside big-small mode. The
        // account-limit tip is dismissed whenever it is showing.
        @Override
        public void onPlaying() {
            super.onPlaying();
            if (!isPlayerDefaultListenerCurAlbumId()) {
                return;
            }
            PELogUtils.INSTANCE.i("PlayerView", "zhibo_status onPlaying");
            if (floatingVideoListener != null) {
                floatingVideoListener.onPlaying();
            }

            if (mPlayerTipCallback != null) {
                mPlayerTipCallback.onPlaying();
            }

            if(isPlaying()){
                hideLoading();
                hidePlayerStatus();
                if (!bigSmallScreenMode) {
                    setPlayerTouchAvailability(true);
                }
            }

            if (isPlayerLimitFloatViewShow()) {
                hidePlayerLimitFloatView();
            }
        }

        @Override
        public void onPaused() {
            super.onPaused();
            if (!isPlayerDefaultListenerCurAlbumId()) {
                return;
            }
            PELogUtils.INSTANCE.i("PlayerView", "zhibo_status onPaused");
            if (!video_view.isLine1()) {
                video_view.setLiving(false);
            }
            if (floatingVideoListener != null) {
                floatingVideoListener.onPaused();
            }
        }

        // Value 1 means an ad started: hasAd and the ad countdown are recorded, report 2 is sent,
        // spinners, panels and trial tips are cleared and the ad is unmuted. Any other value ends
        // the ad, restores the mute button state and replays onMovieStart if the movie began
        // during the ad, because onMovieStart returns early while hasAd is set.
        @Override
        public void onAdStateChange(int ad_start) {
            super.onAdStateChange(ad_start);
            if (!isPlayerDefaultListenerCurAlbumId()) {
                return;
            }
            PELogUtils.INSTANCE.i("PlayerView", "onAdStateChange: " + ad_start);
            hideTip();
            if (ad_start == 1) {
                onFirstFrame(isFloating, true);
                hasAd = true;
                adTotalTime = video_view.getAdCountDown();
                playReport(2);
                hideLoading();
                hidePlayerStatus();
                hideTrySeeInfo(true);
                if (video_view != null) {
                    video_view.setAdMute(false);
                }
            } else {
                hasAd = false;
                int orientation = getContext().getResources().getConfiguration().orientation;
                setMute(isMuteBtnStatus());
                if (isMovieStart) {
                    onMovieStart();
                }
            }
            if (mPlayerTipCallback != null) {
                mPlayerTipCallback.onAdStateChange(ad_start);
            }
            //回看
            checkShowReplay();
        }

        // Parses the payload twice: the outer data with the shared Gson helper, then its
        // trysee_json field. Preview type 3 with rest_time of 5 or less ends the trial at once; a
        // larger value such as 30 becomes 30000 ms. Other previews of trysee_type 4 use end minus
        // start time. Parse errors are logged and leave 0. Synced-data matches stop loading and
        // show the paywall text; others enter trial state 1.
        @Override
        public void onTrialWatchingStart(String data) {
            super.onTrialWatchingStart(data);
            if (!isPlayerDefaultListenerCurAlbumId()) {
                return;
            }
            TrialWatchingData trialWatchingData = PEGsonUtils.getInstance().fromJson(data, TrialWatchingData.class);
            mTryseeRestTimeMs = 0;
            PELogUtils.INSTANCE.d("PlayerView", "onTrialWatchingStart trysee_json=" + trialWatchingData.trysee_json + ", " + trialWatchingData.trysee_startime + ", " + trialWatchingData.trysee_endtime + ", " + trialWatchingData.trysee_type + ", " + trialWatchingData.toString());
            try {
                TrialWatching trySeeInfo = new Gson().fromJson(trialWatchingData.trysee_json, TrialWatching.class);
                if (trySeeInfo != null && "3".equals(trySeeInfo.getPreviewType())) {
                    TrialWatching.Data dataNew = trySeeInfo.getData();
                    if (dataNew != null && dataNew.getRest_time() <= 5) {
                        PELogUtils.INSTANCE.d("PlayerView", "End TrialWatch with PreviewType==3 & Rest_time < 5s");
                        pausePlay();
                        video_view.stopPlayBack(false);
                        onTrialWatchingEnd();
                        return;
                    } else if (dataNew != null && dataNew.getRest_time() > 0) {
                        PELogUtils.INSTANCE.d("PlayerView", "TrialWatch with PreviewType==3 & Rest_time " + dataNew.getRest_time());
                        mTryseeRestTimeMs = dataNew.getRest_time() * 1000;
                    }

                } else {
                    if (trialWatchingData.trysee_type == 4) {
                        mTryseeRestTimeMs = trialWatchingData.trysee_endtime - trialWatchingData.trysee_startime;
                    }
                }
            } catch (Exception e) {
                PEExceptionUtils.INSTANCE.printStackTrace(e);
            }
            if (mSameDataMatch) {
                hideLoading();
                video_view.stopLoad();
                setBigSmallPlayerStatus("本场为付费内容，请您去商城购买后观看", "付费内容", "点我刷新", true, false,true);
            } else {
                tryseeState = 1;
            }
        }

        // Ends the trial unless in synced-data mode. It passes the nearest delay room to the buy
        // panel, sets trial state 2, clears the try-see flag and trial tips, posts the host's
        // showTip to the UI queue, hides the controller and releases the screen lock.
        @Override
        public void onTrialWatchingEnd() {
            super.onTrialWatchingEnd();
            if (!isPlayerDefaultListenerCurAlbumId()) {
                return;
            }
            PELogUtils.INSTANCE.d("PlayerView", "onTrialWatchingEnd " + getPlayingAlbumId());
            if (mSameDataMatch) {
                return;
            }

            if (loginBuyComponent != null) {
                loginBuyComponent.setNearestDelayMatchRoom(mNearestDelayMatchRoomInfoBean);
                PELogUtils.INSTANCE.d("PlayerView", "checkShowDelayMatchRoomHint trySeeEnd");
            }
            tryseeState = 2;
            onTrySeeStateChanged(false);
            PELogUtils.INSTANCE.i("PlayerView", "onTrialWatchingEnd");
            hideTrySeeInfo(true);
            if (mPlayerTipCallback != null) {
                mRootView.post(new Runnable() {
                    @Override
                    public void run() {
                        mPlayerTipCallback.showTip();
                    }
                });
            }
            checkShowReplay();
            hidePlayerController();
            closeLockScreen(false);
            boolean unsupportTrysee = !isPlayerPrepared;
            checkToMoveDelayMatchRoomPosition();
            setChangeLanguageEnabled(true);
        }

        // Re-applies the intended rate at once and schedules the same attempt 5 s later; a success
        // in onRateChange removes that retry first.
        @Override
        public void onRateChangeFail(int reason, String from, String to) {
            super.onRateChangeFail(reason, from, to);
            if (!isPlayerDefaultListenerCurAlbumId()) {
                return;
            }
            PELogUtils.INSTANCE.d("PlayerView", "onRateChangeFail reason：" + reason + ", from:" + from + "->" + to);
            PELogUtils.INSTANCE.d("PlayerView", "主播-切换码率失败");
            refreshRate();
            postDelayed(mRetryRateChangeRun, 5000);
        }

        // from and to arrive as JSON rates and are converted with the current line data. The
        // player shows the switch unless the account-limit tip is up, and a successful change to a
        // different rate becomes mCurrentRate. On success the anchor rate is dropped outside an
        // anchor room, the retry is cancelled, and playback pauses again if a covering overlay is
        // showing.
        @Override
        public void onRateChange(boolean success, String from, String to) {
            super.onRateChange(success, from, to);
            if (!isPlayerDefaultListenerCurAlbumId()) {
                return;
            }
            if (!success) {
                mRateChangeMs = System.currentTimeMillis();
            } else {
                PELogUtils.INSTANCE.d("PlayerView", from + " to " + to + " ChangeRateMs: " + ((System.currentTimeMillis() - mRateChangeMs)));
                mRateChangeMs = 0;
            }
            PELogUtils.INSTANCE.d("PlayerView", "onRateChange finish：" + success + ", from:" + from + "->" + to);
            PELineData lineData = PEGsonUtils.getInstance().fromJson(video_view.getLineData(), PELineData.class);
            PEVideoRate fromRate = PEVideoRate.toVideoRate(PEGsonUtils.getInstance().fromJson(from, PEPlayerRate.class), lineData);
            PEVideoRate toRate = PEVideoRate.toVideoRate(PEGsonUtils.getInstance().fromJson(to, PEPlayerRate.class), lineData);
            if (!isPlayerLimitFloatViewShow()) {
                video_view.onVideoRateChange(success, fromRate, toRate);
            }
            if (success && fromRate.compareTo(toRate) != 0) {
                mCurrentRate = toRate;
                video_view.setCurrentRate(mCurrentRate);
                setBitRateTitle();
            }

            if (success) {
                PELogUtils.INSTANCE.d("PlayerView", "主播-切换码率成功");
                if (!isAnchorRoom) {
                    mFormRate = null;
                }
                removeCallbacks(mRetryRateChangeRun);
                if (isShowPlayerOtherView()) {
                    pausePlay();
                }
            }
        }

        // Every stream callback hides the spinner and refreshes the rate title; code 4
        // additionally shows the live-finished panel.
        @Override
        public void onLiveStreamCallback(int code, String data) {
            super.onLiveStreamCallback(code, data);
            if (!isPlayerDefaultListenerCurAlbumId()) {
                return;
            }
            hideLoading();
            PELogUtils.INSTANCE.i("PlayerView", "onLiveStreamCallback==>i=" + code + ", s=" + data);
            setBitRateTitle();
            if (code == 4) {
                updateLiveFinishStatus();
            }
        }

        // Marks the movie started; while an ad plays it stops here, and onAdStateChange calls it
        // again when the ad ends. Otherwise it enables the try-see flag in trial state 1, reports,
        // starts the heartbeat, passes remaining trial time, and shows replay and guide UI.
        // Synced-data mode then just hides the controller; normal mode re-enables touch, sets the
        // trial tip, clears status, limit and unstarted overlays, and shows delay-room tips for
        // category 1.
        @Override
        public void onMovieStart() {
            super.onMovieStart();
            if (!isPlayerDefaultListenerCurAlbumId()) {
                return;
            }
            isMovieStart = true;
            if (hasAd) return;

            if (tryseeState == 1) {
                onTrySeeStateChanged(true);
            }
            PELogUtils.INSTANCE.d("PlayerView", "setLiveTrialWatchingLeftTime " + mTryseeRestTimeMs);
            onFirstFrame(isFloating, false);
            playReport(2);
            startReportHeart();
            if (mTryseeRestTimeMs > 0) {
                video_view.setLiveTrialWatchingLeftTime(mTryseeRestTimeMs);
            }
            PELogUtils.INSTANCE.d("PlayerView", "onMovieStart mQpid=" + mQpid + ", getTrySeeLeftTime= " + video_view.getTrySeeLeftTime());
            changeToTrySeeDefRate();
            hideLoading(false);
            if (mPlayerTipCallback != null) {
                mPlayerTipCallback.onMovieStart();
            }
            hideTip();
            PELogUtils.INSTANCE.i("PlayerView", "onMovieStart");
            setBitRateTitle();
            checkShowReplay();
            showGuideAnimation();

            if (mSameDataMatch) {
                hidePlayerController();
                return;
            } else {
                if (!bigSmallScreenMode) {
                    setPlayerTouchAvailability(true);
                }
                video_view.onMovieStart();
                hideLoading();

                setBitRateTitle();
                if ( isTrySee()) {
                    if (mPlayerTipCallback != null) {
                        mPlayerTipCallback.showTrialWatchTip(false);
                    }
                } else {
                    hideTrySeeInfo(true);
                }
                setChangeLanguageEnabled(true);
            }

            hidePlayerStatus();
            setChangeLanguageEnabled(true);

            if (playerLimitComponent != null && playerLimitComponent.isShowing()) {
                hidePlayerLimitFloatView();
            }

            hideDelayMatchUnstarted();
            if (mCurMatchRoomInfoBean != null && mCurMatchRoomInfoBean.getCategory() == 1) {
                mDelayMatchStartPlayingTipsComponent.showDelayMatchPlayingTips(mCurMatchRoomInfoBean);
                setDelayWatchTipsLayoutParams(isPlayControllerShowing);
            }
        }

        // Paywall tip. Synced-data matches show the paywall status panel; other matches post the
        // host's showTip so it runs after this callback has returned.
        @Override
        public void showLivingTip(int status) {
            super.showLivingTip(status);
            if (!isPlayerDefaultListenerCurAlbumId()) {
                return;
            }
            hideLoading();
            PELogUtils.INSTANCE.i("PlayerView", "showLivingTip");
            hideTrySeeInfo(false);
            if (mSameDataMatch) {
                setBigSmallPlayerStatus("本场为付费内容，请您去商城购买后观看", "付费内容", "点我刷新", true, false,true);
            } else {
                if (mPlayerTipCallback != null) {
                    mRootView.post(new Runnable() {
                        @Override
                        public void run() {
                            mPlayerTipCallback.showTip();
                        }
                    });
                }
            }
            setChangeLanguageEnabled(true);
        }

        // Same flow as showLivingTip, for a VIP-only message.
        @Override
        public void showVipTip(String message) {
            super.showVipTip(message);
            if (!isPlayerDefaultListenerCurAlbumId()) {
                return;
            }
            hideLoading();
            hideTrySeeInfo(false);
            PELogUtils.INSTANCE.i("PlayerView", "showVipTip");
            if (mSameDataMatch) {
                setBigSmallPlayerStatus("本场为付费内容，请您去商城购买后观看", "付费内容", "点我刷新", true, false,true);
            } else {
                if (mPlayerTipCallback != null) {
                    mRootView.post(new Runnable() {
                        @Override
                        public void run() {
                            mPlayerTipCallback.showTip();
                        }
                    });
                }
            }
            setChangeLanguageEnabled(true);
        }

        // Hides the spinner and reports 7 when the stream completes.
        @Override
        public void onCompletion() {
            super.onCompletion();
            if (!isPlayerDefaultListenerCurAlbumId()) {
                return;
            }
            hideLoading(false);
            PELogUtils.INSTANCE.i("PlayerView", "onCompletion");
            playReport(7);
        }
    };

    /**
     * Ad listener handed to the player. getActivity casts the view's context, so the view must be
     * created with an Activity context. UI events are forwarded to the host and false is always
     * returned.
     */
    private IProxyAdListener mAdDefaultListener = new DefProxyAdListener() {
        @Override
        public Activity getActivity() {
            return (Activity) mContext;
        }

        @Override
        public boolean onAdUIEvent(int eventType, String eventData) {
            if (mPlayerTipCallback != null) {
                mPlayerTipCallback.onAdUIEvent(eventType, eventData);
            }
            PELogUtils.INSTANCE.i("PlayerDefaultListener", "i: ");
            return false;
        }
    };

    /**
     * Rate progress from the player's own switch. During a trial with no login both callbacks are
     * ignored; otherwise the player shows the switch, and a code 0 change to a different rate
     * becomes the current rate and title.
     */
    private SsOnRateChangeListener mOnRateChangeListener = new SsOnRateChangeListener() {
        @Override
        public void onRateChanging(PEVideoRate fromRate, PEVideoRate toRate) {
            if (isTrySee() && !PEBusinessUILib.INSTANCE.getHostApi().getPassportApi().isLogin()) {
                return;
            }
            video_view.onVideoRateChange(false, fromRate, toRate);
        }

        @Override
        public void onRateChanged(int code, PEVideoRate fromRate, PEVideoRate toRate) {
            if (isTrySee() && !PEBusinessUILib.INSTANCE.getHostApi().getPassportApi().isLogin()) {
                return;
            }
            video_view.onVideoRateChange(true, fromRate, toRate);
            if (code == 0 && fromRate.compareTo(toRate) != 0) {
                mCurrentRate = toRate;
                video_view.setCurrentRate(mCurrentRate);
                setBitRateTitle();
            }
        }
    };

    /**
     * Each constructor ends in initView, so a view created from code or from XML gets the same
     * overlays, receivers and player listeners.
     */
    public LivePlayerView(Context context) {
        super(context);
        initView(context);
    }

    public LivePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LivePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public PEPlayerInfo getPlayerInfo() {
        return mPlayerInfo;
    }

    public String getPlayingAlbumId() {
        return mPlayingAlbumId;
    }

    /**
     * A new content id marks the line list as not yet loaded.
     */
    public void setQpid(String qpid) {
        this.mQpid = qpid;
        mIsLoadLines = false;
    }

    public void setPlayerTipCallback(PlayerTipCallback playerTipCallback) {
        mPlayerTipCallback = playerTipCallback;
    }

    public void setConfigurationChangedListener(SportPlayer.ConfigurationChangedListener listener) {
        if (video_view != null) {
            video_view.setConfigurationChangedListener(listener);
        }
    }

    public void setCanShowPlayerController(boolean canShowPlayerController) {
        this.canShowPlayerController = canShowPlayerController;
    }

    public void setPlayerTouchAvailability(boolean isAvaliable) {
        video_view.setPlayerTouchAvailability(isAvaliable);
    }


    public void setFirstShowRecordNumber(Boolean firstShowRecordNumber) {
        this.firstShowRecordNumber = firstShowRecordNumber;
    }

    /**
     * Hides the live flag on every call, whether synced-data mode is turned on or off;
     * ShowLiveFlagTv or the big-small layer can show it again later.
     */
    public void setSameDataMatch(boolean dataMatch) {
        this.mSameDataMatch = dataMatch;
        bigSmallFloatingLayerComponent.setFlagVisibility(GONE);//不显示标签
    }

    /**
     * Stored as well as applied, so popup data arriving later also shows the refresh button on the
     * buy panel.
     */
    public void showBuyRefreshBtn() {
        mShowBuyRefreshBtn = true;
        loginBuyComponent.setBuyRefreshBtnShow(mShowBuyRefreshBtn);
    }

    /**
     * True when not in a trial and the pre-match buy view is not visible.
     */
    public boolean checkIsWatch() {
        return !isTrySee() && loginBuyComponent.getMatchBeforeVisibility() != View.VISIBLE;
    }

    public boolean isBuyShowing() {
        if (loginBuyComponent != null && loginBuyComponent.getMatchBeforeVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    /**
     * Inflates the tip layout into this view and sets the stub inflate listeners before any stub
     * can be inflated, so the lazy bindings are always captured. It registers the connectivity
     * receiver, builds each overlay over its ViewStub and wires the player listeners. The exchange
     * receiver is registered only when the view is attached to a window and unregistered on
     * detach.
     */
    private void initView(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        playerTipVBinding = PeLayoutPlayerTipBinding.inflate(LayoutInflater.from(getContext()), this, true);
        mRootView = playerTipVBinding.getRoot();

        playerTipVBinding.playerDevicesLoginLimitErrorStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                mPlayerDevicesLimitErrorView = PeLayoutPlayerTipDevicesLimitBinding.bind(inflated);
            }
        });

        playerTipVBinding.vipTipBkStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                mVipBkVBinding = PeViewPlayerVipBkBinding.bind(inflated);
            }
        });

        networkReceiver = new NetworkReceiver();
        networkReceiver.register(context);
        exchangeMatchReceiver = new ExchangeMatchReceiver();

        video_view_fl = mRootView.findViewById(R.id.video_view_fl);
        video_view = (SportPlayer) mRootView.findViewById(R.id.video_view);
        player_floating_layer = mRootView.findViewById(R.id.player_floating_layer);

        setQipuBgComponent = new SetQipuBgComponent(playerTipVBinding.vsSetQipuBg);
        liveLoadingComponent = new LiveLoadingComponent(playerTipVBinding.vsVideoLoading);
        playerStatusComponent = new PlayerStatusComponent(playerTipVBinding.vsPlayerStatus, this);
        changeLine2HintComponent = new ChangeLine2HintComponent(playerTipVBinding.vsPlayerChangeLine2, this);
        liveFinishComponent = new LiveFinishComponent(playerTipVBinding.vsLiveFinish);
        placeHolderComponent = new PlaceHolderComponent(playerTipVBinding.vsPlaceHolder, false);
        liveOperationAdLandComponent = new LiveOperationAdLandComponent(playerTipVBinding.vsOperationAdLand, this);
        aiEventComponent = new AIEventComponent(playerTipVBinding.vsAiEvent, this);
        // Outline clipping exists from API 21, so it is only enabled there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            aiEventComponent.setClipToOutline(true);
        }
        changeNetworkLineTipComponent = new ChangeNetworkLineTipComponent(playerTipVBinding.vsChangeNetworkLineTip);

        rl_player_float_base = (RelativeLayout) mRootView.findViewById(R.id.rl_player_float_base);
        playerFloatComponent = (LiveFloatComponent) mRootView.findViewById(R.id.playerFloatComponent);
        mRootView.findViewById(R.id.v_player_float_left_view).setOnClickListener(this);
        mFlEncouragementContainerLan = (FrameLayout) mRootView.findViewById(R.id.fl_encouragement_entrance_container_lan);

        loginBuyComponent = new LoginBuyComponent(playerTipVBinding.vsLoginBuy, this);

        //延迟直播未开赛overlay
        mDelayMatchUnstartedComponent = new DelayMatchUnstartedComponent(playerTipVBinding.vsDelayMatchUnstarted);
        // Tapping the third tip in the unstarted overlay and tapping a goal tip both lead to
        // jumpToFromDelayRoom; the goal tip also hides itself and the controller first.
        mDelayMatchUnstartedComponent.setUnstartedClickListener(new DelayMatchUnstartedComponent.IOnDelayMatchUnstartedClickListener() {
            @Override
            public void onDelayMatchUnstartOverlay3TipsClick() {
                jumpToFromDelayRoom();
            }
        });


        mDelayMatchStartPlayingTipsComponent = new DelayMatchStartPlayingTipsComponent(playerTipVBinding.vsDelayMatchTips);

        mDelayMatchGoalTipsComponent = new DelayMatchGoalTipsComponent(playerTipVBinding.vsDelayMatchGoalTips);
        mDelayMatchGoalTipsComponent.setGoalTipsClickListener(() -> {
            hideDelayMatchGoalTips();
            hidePlayerController();
            jumpToFromDelayRoom();
        });
        tryWatchComponent = new TryWatchComponent(playerTipVBinding.vsTryWatch, false, this);
        trySeeWay2Component = new TrySeeWay2Component(playerTipVBinding.vsTrySeeWay2, mContext, video_view, playerTipVBinding.videoParent, this);
        video_view.setSportPlayerViewIconListener(this);
        // The player is initialised with an empty id before its listeners are attached; real
        // playback only begins later in onToken.
        video_view.initPlayer("");
        video_view.setVideoViewListener(mPlayerDefaultListener, mAdDefaultListener);
        video_view.setVideoRateChangeListener(mOnRateChangeListener);
        video_view.setOnSportPlayerListener(mOnLiveSportPlayerListener);
        video_view.setLine2SwitcherInterceptor(this);
        bigSmallFloatingLayerComponent = new BigSmallFloatingLayerComponent(playerTipVBinding.vsBigSmallFloatingLayer);

        free_floating_ffl = (FreeFloatingLayerComponent) mRootView.findViewById(R.id.free_floating_ffl);
        free_floating_ffl.setFreeFloatingLayerListener(this);

        playerLimitComponent = new PlayerLimitComponent(playerTipVBinding.vsPlayerLimit, this);
        // Applies the portrait or landscape sizes to the limit tip right after it is created,
        // since onConfigurationChanged2 only updates them on rotation.
        refreshPlayerLimitFloatStyle();
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                exchangeMatchReceiver.regiest(context);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                if (exchangeMatchReceiver != null) {
                    exchangeMatchReceiver.unregister();
                }
            }
        });
        multiDeviceComponent = new MultiDeviceComponent(playerTipVBinding.vsMultiDevice, this);
        initOrientationWatchDog();
    }

    private void jumpToFromDelayRoom() {
        if (mCurMatchRoomInfoBean != null) {
            PEStringUtils.INSTANCE.isEmpty(mCurMatchRoomInfoBean.getButtonJumpUri());
        }
    }

    /**
     * The listener holds this view only through a WeakReference, so the watchdog itself does not
     * keep the view reachable; release destroys the watchdog.
     */
    private void initOrientationWatchDog() {
        orientationEventListener = new PEOrientationWatchDog(true, mContext);
        orientationEventListener.setOnOrientationListener(new InnerOrientationListener(this));
        orientationEventListener.startWatch();
    }

    /**
     * Parses both ids in order. A non-numeric value logs the exception and keeps the previous
     * value for it and for any id after it; for example ("5", "x") sets the type to 5 and leaves
     * the league id unchanged.
     */
    public void setLeague(String leagueType, String leagueId) {
        try {
            mLeagueType = Integer.parseInt(leagueType);
            mLeagueId = Integer.parseInt(leagueId);
        } catch (Exception e) {
            PEExceptionUtils.INSTANCE.printStackTrace(e);
        }
    }

    /**
     * Clears the AI event panel's data.
     */
    public void reset() {
        aiEventComponent.updateAIEvent(null, false);
    }

    @Override
    public ViewGroup getPlayerContainer() {
        return video_view.getPlayerContainer();
    }

    public View getPlayerView() {
        return video_view.getPlayerView();
    }

    /**
     * @param playerView         从悬浮层传递来的VIEW
     * @param isPipRestored      是否是画中画恢复VIEW
     * @param freeFloatData      悬浮数据
     * @param isCloseFloatPlayer 是否关闭悬浮播放
     */
    @Override
    public void onBackFromFloating(View playerView, boolean isPipRestored, PELiveFloatingData freeFloatData, boolean isCloseFloatPlayer) {
        // Moves the rendered player view back into this layout. A picture-in-picture return only
        // hides the spinner if the stream plays. A floating-ball return also updates isFloating,
        // calls setFloatingPlay with the floating error flag, which resumes a stopped stream only
        // when no error was recorded, and re-registers this view's listeners.
        video_view.setPlayerView(playerView, isPipRestored, freeFloatData);
        if (isPipRestored) {
            //画中画 recover
            if (isPlaying()) {
                hideLoading();
            }
        } else {
            //悬浮球 recover
            if (isCloseFloatPlayer) {
                setFloating(false);
            } else {
                setFloating(true);
                if (freeFloatData != null) {
                    //仅需更新一次
                    setFloatingPlay(freeFloatData.isFloatingError);
                    freeFloatData.isFloatingError = false;
                }
            }
            // Re-registers this view's listeners so events from the restored view reach
            // mPlayerDefaultListener again.
            video_view.setVideoViewListener(mPlayerDefaultListener, mAdDefaultListener);

            if (isPlaying()) {
                hideLoading();
                // An error panel or line-2 hint stays visible even though the stream plays.
                if (!isPlayStatusError()) {
                    hidePlayerStatus();
                }
            }
        }
    }

    /**
     * True when the status panel or the line-2 hint is visible.
     */
    public boolean isPlayStatusError() {
        if (playerStatusComponent != null && playerStatusComponent.getVisibility() == View.VISIBLE
                || changeLine2HintComponent != null && changeLine2HintComponent.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    public void setFloating(boolean floating) {
        isFloating = floating;
        video_view.setFloating(isFloating);
    }

    /**
     * A null bean leaves the limit tip as it was but still hides the line-2 hint and tells the
     * floating window to show its error state.
     */
    public void showPlayerLimitFloatView(AccountValidityBean bean) {
        if (null != bean) {
            playerLimitComponent.show(bean);
        }
        changeLine2HintComponent.setVisibility(GONE);
        showPipErrorHint(null);
    }

    public void hidePlayerLimitFloatView() {
        playerLimitComponent.dismiss();
    }

    public boolean isPlayerLimitFloatViewShow() {
        return playerLimitComponent.isShowing();
    }

    public void showMemberIconAdView(AdLivePushEntity entity) {
        video_view.showMemberIconAdView(entity);
    }

    public void hideMemberIconAdView() {
        video_view.hideMemberIconAdView();
    }

    public boolean isMemberIconAdShow() {
        return video_view.isMemberIconAdShow();
    }

    public void showMarqueeAdView(AdLivePushEntity entity) {
        video_view.showMarqueeAdView(entity);
    }

    public void hideMarqueeAdView() {
        video_view.hideMarqueeAdView();
    }

    public boolean isMarqueeAdShow() {
        return video_view.isMarqueeAdShow();
    }

    /**
     * Null popup data is ignored. Otherwise the placeholder and the multi-device panel replace the
     * status panel and line-2 hint, and the floating window shows its error state.
     */
    public void ShowMutilDeviceManage(PopupInfo popupInfo) {
        if (popupInfo == null) {
            return;
        }
        showOrHidePlaceHolder(1);
        playerStatusComponent.setVisibility(GONE);
        changeLine2HintComponent.setVisibility(GONE);
        multiDeviceComponent.setVisibility(VISIBLE);

        showPipErrorHint(null);

        multiDeviceComponent.setData(popupInfo);
        update7102Visible();
    }

    /**
     * setAlbumIdInner calls this for every new album, so a device panel from the previous album
     * does not remain.
     */
    private void hideMutilDeviceManage() {
        showOrHidePlaceHolder(0);
        multiDeviceComponent.setVisibility(GONE);
        hidePipErrorHint();
        update7102Visible();
    }

    private boolean isMutilDeviceManageShowing() {
        return multiDeviceComponent.getVisibility() == VISIBLE;
    }

    /**
     * Only the multi-device panel counts as a float view here.
     */
    public boolean hasFloatViewShowing() {
        return isMutilDeviceManageShowing();
    }


    /**
     * Switches the activity to landscape; the context must be an Activity.
     */
    private void onEnterFullScreenClicked() {
        PEScreenUtils.INSTANCE.changeScreen(((Activity) mContext), true, false, true);
    }

    /**
     * Acts only when the context is an Activity already in landscape: it switches to portrait and
     * then runs the same screen-change handling as the controller's screen button.
     */
    private void onExitFullScreenClicked() {
        if (mContext != null && mContext instanceof Activity) {
            if (PEScreenUtils.INSTANCE.isLandscape((Activity) mContext)) {
                PEScreenUtils.INSTANCE.changeScreen((Activity) mContext, false, false, false);
                screenChange(false);
            }

        }
    }

    /**
     * Per-rotation updates: forwards the configuration to the player, re-lays out the landscape
     * operation area unless in big-small mode, drops any pending lock restore, hides delay tips
     * tied to the old layout and replays the guide animation if the movie has started.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        PELogUtils.INSTANCE.d("PlayerView", "执行到onConfigurationChanged");
        if (video_view != null) {
            video_view.onConfigurationChanged(newConfig);
        }
        boolean isFullScreen = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (null != liveOperationAdLandComponent) {
            if (!bigSmallScreenMode) {
                liveOperationAdLandComponent.onConfigurationChanged(isFullScreen);
            }
        }
        //旋转屏幕时，重新布局运营位
        updateNewOperationShowing();

        renewLockStatus = false;
        if (changeLine2HintComponent != null) {
            changeLine2HintComponent.onConfigurationChanged(isFullScreen);
        }

        hideDelayMatchStartPlayingTips();
        hideDelayMatchGoalTips();
        if (isMovieStart && shouldShowGuideAnimation()) {
            showGuideAnimation();
        }
    }

	/**
	 * Second rotation hook called separately by the host. Portrait closes any slide-in panel at
	 * once; then the buy view, trial tip, free-flow layer, padding and limit tip are laid out
	 * again for the new orientation.
	 */
	public void onConfigurationChanged2(Configuration newConfig, boolean isNoticeAdViewVisibility) {
		refreshPlaceHolderBg();
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			if (isShowPlayerFloat()) {
				closePlayerFloatView();
			}
			loginBuyComponent.refreshMatchBeforeViewParams(false);
			setTryWatchLayoutParams(video_view.getPlayerControllerShowState());
		} else {
			setTryWatchLayoutParams(video_view.getPlayerControllerShowState());
			loginBuyComponent.refreshMatchBeforeViewParams(true);
			loginBuyComponent.getMatchBeforeVisibility();
		}

		video_view.onConfigurationChanged2(newConfig);
		free_floating_ffl.refreshStyle();
		configCopywritingTvLocation(copywritingFlag);
		setAllScreenDevice(newConfig);
		refreshPlayerLimitFloatStyle();
	}

	/**
	 * Landscape and portrait size sets for the limit tip, in setPlayerLimitFloatParams order.
	 * isLandScreen reads the current configuration, so this must run after the orientation has
	 * changed.
	 */
	private void refreshPlayerLimitFloatStyle(){
		if(isLandScreen()){
			setPlayerLimitFloatParams(42,13,17,167,42,70,17,12,13);
		}else{
			setPlayerLimitFloatParams(35,8,16,147,42,15,15,12,13);
		}
	}

	public void setChangeNetworkLineTipFlVisibility(boolean visibility){
		changeNetworkLineTipComponent.setVisibility(visibility?View.VISIBLE:View.GONE);
	}

	/**
	 * The given width becomes the tip's left margin; the right margin is 46 dp in landscape and 37
	 * dp otherwise.
	 */
	public void setChangeNetworkLineTipUI(int width){
		//设置位置和宽度
		if(PEScreenUtils.INSTANCE.isScreenLanscape(mContext)){ //横屏
			setChangeNetworkLineTipParams(PEScreenUtils.INSTANCE.dip2px(mContext,46),width);
		}else{
			setChangeNetworkLineTipParams(PEScreenUtils.INSTANCE.dip2px(mContext,37),width);
		}
	}

	/**
	 * Arguments arrive right margin first but are passed to the component left margin first.
	 */
	private void setChangeNetworkLineTipParams(int rightMargin ,int leftMargin){
		changeNetworkLineTipComponent.refreshMargin(leftMargin,rightMargin);
	}

	private void setPlayerLimitFloatParams(int floatWidth,
										   int floatHeight,
										   int arrowMarginTop,
										   int floatMarginTopErrorViewVisible,
										   int floatMarginTopErrorViewInVisible,
										   int floatMarginRight,
										   int floatTriangleMarginRight,
										   int textSize,
										   int floatTextSize){
		playerLimitComponent.setParams(floatWidth,floatHeight,arrowMarginTop,
				floatMarginTopErrorViewVisible,
				floatMarginTopErrorViewInVisible,
				floatMarginRight,
				floatTriangleMarginRight,
				textSize,
				floatTextSize);
	}

	private void setTryWatchLayoutParams(boolean isShown) {
		tryWatchComponent.refreshLayoutParams(isShown, false);
	}

	private void setDelayWatchTipsLayoutParams(boolean isShown) {
		mDelayMatchStartPlayingTipsComponent.refreshLayoutParams(isShown, false);
		mDelayMatchGoalTipsComponent.refreshLayoutParams(isShown, false, !isLandScreen());
	}

	/**
	 * On all-screen devices in landscape, outside red-bag-rain mode, pads the player 27 dp left
	 * and 35 dp right and gives the player the same insets; in every other case both paddings are
	 * removed.
	 */
	private void setAllScreenDevice(Configuration newConfig) {
		if (mContext == null || newConfig == null){
			return;
		}
		if (PEScreenUtils.INSTANCE.isAllScreenDevice(mContext) && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && !redBagRainMode) {
			video_view_fl.setPadding(PEScreenUtils.INSTANCE.dip2px(mContext, 27), 0, PEScreenUtils.INSTANCE.dip2px(mContext, 35),
					0);
			video_view.setAllScreenDevice(PEScreenUtils.INSTANCE.dip2px(mContext, 27), 0, PEScreenUtils.INSTANCE.dip2px(mContext, 35), 0);
		} else {
			video_view_fl.setPadding(0, 0, 0, 0);
			video_view.setAllScreenDevice(0, 0, 0, 0);
		}
	}

	public void onActivityStart() {
		if (video_view != null)
			video_view.onActivityStart();
	}

	/**
	 * Forwards resume to the player, hides the device-limit error when the user is now logged in,
	 * and resumes the buy and trial-way-2 components.
	 */
	public void onActivityResumed(boolean isKeepScreenOn) {
		if (video_view != null)
			video_view.onActivityResumed(isKeepScreenOn);
		onResumePlayerDeviceLImit();
		if (loginBuyComponent != null) {
			loginBuyComponent.onActivityResume();
		}
		if (trySeeWay2Component != null) {
			trySeeWay2Component.onActivityResume();
		}
	}

	/**
	 * Also hides the controller when pausing.
	 */
	public void onActivityPaused() {
		if (video_view != null) {
			video_view.onActivityPaused();
			hidePlayerController();
		}
	}

	@Override
	public void onActivityStop() {
		if (video_view != null) {
			video_view.onActivityStop();
		}
		if (loginBuyComponent != null) {
			loginBuyComponent.onActivityStop();
		}
		if (trySeeWay2Component != null) {
			trySeeWay2Component.onActivityStop();
		}
	}

	/**
	 * 返回键
	 * @param isFull 是不是全屏状态
	 * @return true 已经处理过了
	 */
	public boolean onBackPressed(boolean isFull) {
		if (isShowPlayerFloat()) { // 有悬浮层打开
			closePlayerFloatView();
			return true;
		} else if (video_view != null && isFull) {
			// In full screen the player handles back first. If it consumed the press the AI panel
			// is hidden and status and placeholder sizes are refreshed for the smaller layout.
			if (video_view.onBackPressed()) {
				hideAIEvent();
				refreshAllNoticeStyle(false);
				refreshPlaceHolderBg();
				return true;
			}
		}
		return false;
	}

	/**
	 * Releases this view's player, receiver and watchdog before the player's own destroy callback
	 * runs.
	 */
	public void onActivityDestroyed() {
		release();
		if (video_view != null)
			video_view.onActivityDestroyed();
	}

	/**
	 * Starting first checks the network: offline shows the retry panel, and on mobile data without
	 * permission the free-flow check may stop the call. Pausing skips both checks. mIsPause
	 * mirrors the request only when the player exists.
	 */
	public void playOrPause(boolean isPlay) {
		if (isPlay) {
			if (!PENetworkUtils.INSTANCE.isNetAvailable(mContext)) {
				setPlayerStatus(mContext.getString(R.string.pe_net_error_tip), "刷新重试", true, false);
				return;
			}

			if (PENetworkUtils.INSTANCE.isMobileNetwork(mContext) && !PEBusinessUILib.INSTANCE.getHostApi().getPlayerApi().isPlayOnMobileNetEnable(video_view.isLine1())) {
				if (!processMobileNetFreeBus("1".equals(mMatch_state))) {
					return;
				}
			}
		}

		if (video_view != null) {
			PELogUtils.INSTANCE.i("PlayerView", "player playOrPause: " + (isPlay));
			video_view.playOrPause(isPlay);
			mIsPause = !isPlay;
		}
	}

	/**
	 * @param isShowing true：注销网络与切换比赛的广播接收器，false：重新注册
	 */
	public void onScreenProcess(boolean isShowing) {
		// true unregisters both receivers. false registers a new connectivity receiver and
		// re-registers the exchange receiver, which ignores the call while it is still registered.
		if (isShowing) {
			if (networkReceiver != null) {
				networkReceiver.unRegister();
				networkReceiver = null;
			}
			if (exchangeMatchReceiver != null) {
				exchangeMatchReceiver.unregister();
			}

		} else {
			networkReceiver = new NetworkReceiver();
			networkReceiver.register(mContext);
			exchangeMatchReceiver.regiest(mContext);
		}

	}

	/**
	 * Null or empty lists do nothing. The rate panel is created once with its listener, refilled
	 * on each call with the current ad and line, and slid in from the right at 320 dp wide.
	 */
	public void addRateAndSwitch(List<PEVideoRate> rateList) {
		if (rateList == null || rateList.size() == 0) {
			return;
		}

		if (liveRateComponent == null) {
			liveRateComponent = new LiveRateComponent(getContext());
			liveRateComponent.setLiveLineListener(new LiveRateComponent.LiveRateListener() {
				@Override
				public void onClose() {
					closePlayerFloatView(rl_player_float_base);
				}

				@Override
				public boolean isShowTrySeeBase() {
					return isTrySee();
				}

				@Override
				public void onRateDialogItemClickBase(PEVideoRate rate) {
					onRateDialogItemClick(rate);
				}

				@Override
				public void onAdClick(AdTemplateType templateType, PEAdTemplateBean peAdTemplateBean) {
					closePlayerFloatView(rl_player_float_base);
					if (mPlayerTipCallback != null) {
						mPlayerTipCallback.onAdClick(templateType, peAdTemplateBean);
					}
				}

				@Override
				public void onAdShowReport(AdTemplateType templateType, PEAdTemplateBean peAdTemplateBean) {
					if (mPlayerTipCallback != null) {
						mPlayerTipCallback.onAdShowReport(templateType, peAdTemplateBean);
					}
				}

				@Override
				public void onTvRateItemClickBase(PEVideoRate rate) {
					closePlayerFloatView(rl_player_float_base);
					if (mPlayerTipCallback != null) {
						mPlayerTipCallback.onTvRateItemClick(PEGsonUtils.getInstance().toJson(rate));
					}
				}

				@Override
				public void onRateQueryClick(String rateUrl) {
					closePlayerFloatView(rl_player_float_base);
					if (mPlayerTipCallback != null) {
						mPlayerTipCallback.onRateQueryClick(rateUrl);
					}
				}

				@Override
				public PEVideoRate getCurrentRateBase() {
					return mCurrentRate;
				}
			});

		}

		liveRateComponent.addRateAndSwitch(rateList, rateAdTemplate, isAqiLine());

		//播放器悬浮层
		playerFloatComponent.setPadding(0, 0, 0, 0);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) playerFloatComponent.getLayoutParams();
		layoutParams.width = PEScreenUtils.INSTANCE.dip2px(mContext, 320);
		playerFloatComponent.setLayoutParams(layoutParams);
		playerFloatComponent.showFloat(liveRateComponent);
		openPlayerFloatView(rl_player_float_base);
	}

	/**
	 * Asks the player to switch; the result arrives through onRateChange or onRateChangeFail. rate
	 * must not be null, because its description is logged after the call.
	 */
	public void changePlayRate(PEVideoRate rate) {
		PELogUtils.INSTANCE.d("PlayerView","切换码率。。。。。" + rate);
		video_view.changeVideoRate(rate);
		PELogUtils.INSTANCE.i("changeRate", "changePlayRate:" + rate.getSimpleDesc());
	}

	public void hideRateAndSwitch() {
		closePlayerFloatView(rl_player_float_base);
	}

	/**
	 * Null popup data does nothing. Otherwise status and pre-match views and the controller are
	 * cleared; a logged-out trial user in a room whose way-2 trial is currently active gets the
	 * way-2 panel, and everyone else gets the login-buy panel over the placeholder image with the
	 * spinner hidden.
	 */
	public void getLivePopupDataSuccess(String albumId, LivePopupInfo livePopupInfo, MatchSecurityEntity.MatchSecurity security) {
		PELogUtils.INSTANCE.d("PlayerView","getLivePopupDataSuccess==>");
		if (livePopupInfo != null) {
			hidePlayerStatus();
			this.mCouponCount = livePopupInfo.getVolumeNums();
			hideMatchBeforeView();
			hidePlayerController();
			update7102Visible();
			showPlayerFloatingLayer();
			if (isTrySee() && !PEBusinessUILib.INSTANCE.getHostApi().getPassportApi().isLogin()
					&& livePopupInfo.getTrySeeWay() == TrySeeWay.WAY_2 && livePopupInfo.isRoomHasTrySee()
					&& livePopupInfo.isInTrySeeTime()) {
				showTrySeeWay2(albumId, livePopupInfo);
				return;
			}
			loginBuyComponent.setBuyRefreshBtnShow(this.mShowBuyRefreshBtn);
			loginBuyComponent.getLivePopupDataSuccess(albumId, livePopupInfo, security);
			loginBuyComponentAudioMatchListenerInit();
			placeHolderComponent.setIvPlaceHolderVisibility(View.VISIBLE);
			video_view.showPlayerFrameView(4);
			hideLoading();
			showOrHidePlaceHolder(1);
		}
	}

	public void setAudioUrl(String resultValue) {
		if (loginBuyComponent != null){
			loginBuyComponent.setAudioUrl(resultValue);
		}
	}

	/**
	 * With an ad playing only the classic trial tip is hidden. Otherwise the way-2 panel shows the
	 * remaining trial time, and a landscape screen is turned to portrait unless the screen is
	 * locked or fold-expanded.
	 */
	private void showTrySeeWay2(String curAlbumId, LivePopupInfo livePopupInfo) {
		if (isHasAd()) {
			tryWatchComponent.hide();
			return;
		}
		trySeeWay2Component.show(curAlbumId, getTrySeeLeftTime(), livePopupInfo);
		changedToPortrait(PEScreenUtils.INSTANCE.isScreenLanscape(mContext));
		tryWatchComponent.hide();
	}

	/**
	 * Failure path of the popup request. It clears the same layers as the success path, then shows
	 * the way-2 panel for logged-out trial users of that way, or a buy panel built from the album
	 * id and trial way alone.
	 */
	public void getLivePopupDataFailure(String albumId, TrySeeWay trySeeWay) {
		hidePlayerStatus();
		hideMatchBeforeView();
		showPlayerFloatingLayer();
		hidePlayerController();
		update7102Visible();
		if (isTrySee() && !PEBusinessUILib.INSTANCE.getHostApi().getPassportApi().isLogin() && trySeeWay == TrySeeWay.WAY_2) {
			showTrySeeWay2(albumId, null);
			return;
		}

		placeHolderComponent.setIvPlaceHolderVisibility(View.VISIBLE);
		loginBuyComponent.setBuyRefreshBtnShow(this.mShowBuyRefreshBtn);
		loginBuyComponent.getLivePopupDataFailure(albumId, trySeeWay);
		loginBuyComponentAudioMatchListenerInit();
		video_view.showPlayerFrameView(4);
		hideLoading();
		showOrHidePlaceHolder(1);
	}

	/**
	 * While the delay-match unstarted overlay is showing nothing changes; otherwise the
	 * placeholder and all pre-match views are hidden.
	 */
	private void hideTip() {
		if (mDelayMatchUnstartedComponent != null && mDelayMatchUnstartedComponent.isShowing()) {
		} else {
			showOrHidePlaceHolder(0);
			hideMatchBefore();
		}
	}

	/**
	 * Hides the pre-match buy view, the delay-match overlays and tips, and the finish panel in one
	 * call.
	 */
	public void hideMatchBefore() {
		loginBuyComponent.hideMatchBefore();
		hideDelayMatchUnstarted();
		hideDelayMatchStartPlayingTips();
		liveFinishComponent.setVisibility(View.GONE);

		update7102Visible();
	}

	/**
	 * Acts only during a trial, and stores the coupon count before showing the tip.
	 */
	public void showTrySeeInfo(String albumId, int couponNums) {
		if (!isTrySee()) {
			return;
		}
		this.mCouponCount = couponNums;
		tryWatchComponent.show(albumId, couponNums);
		update7102Visible();
	}

	/**
	 * reset also hides the way-2 trial panel; the paywall tips pass false so that panel stays.
	 */
	public void hideTrySeeInfo(boolean reset) {
		tryWatchComponent.hide();
		update7102Visible();

		if (reset) {
			trySeeWay2Component.hide();
		}
	}

	public boolean isShowTrySeeWay2() {
		return trySeeWay2Component.isShow();
	}

	public LivePlayerView setPageInfo(PageContext pageContext) {
		video_view.setPageInfo(pageContext);
		return this;
	}

	public LivePlayerView setScreenType(int screenType) {
		video_view.setScreenType(screenType);
		return this;
	}

	public String getScreenType() {
		return video_view.getScreenType();
	}

	/**
	 * Integer.MIN_VALUE marks that no play source was given, so the ad code, sport type and pay
	 * type go into the ad data instead.
	 */
	public void setAlbumId(String albumId, String code, String code_skip_ad, int sport_type, int pay_type, String match_state) {
		setAlbumId(albumId, code, code_skip_ad, sport_type, pay_type, match_state, Integer.MIN_VALUE);
	}

	/**
	 * Stores the album and match ids at once, so getCurrentAlbumId and refresh see them before the
	 * pre-request returns. Playback starts only when the pre-request succeeds; a failure shows the
	 * network retry panel.
	 */
	public void setAlbumId(final String albumId, final String code, final String code_skip_ad, final int sport_type, final int pay_type, final String match_state, final int playsource) {
		mCurAlbumId = albumId;
		mMatchId = code;
		playerBeforeRequest(new PEHttpCallback<PlayerBeforeRequestObj>() {
			@Override
			public void onSuccess(PlayerBeforeRequestObj params) {
				setAlbumIdInner(albumId, code, code_skip_ad, sport_type, pay_type, match_state, playsource);
			}

			@Override
			public void onError(PEHttpError error) {
				setPlayerStatus(mContext.getString(R.string.pe_net_error_tip), "刷新重试", true, false);
			}
		});
	}


    /**
     * Starts a new album. Per-album state is reset first, then the delay-match and completed-match
     * checks may stop the call, then network and mobile-data rules; only after that are overlays
     * reset and play data built. Returns false when no playback was requested. A floating view
     * keeps its running stream and onRestoreFloating syncs the UI instead.
     */
    public boolean setAlbumIdInner(String albumId, String contId, String code, int sport_type, int pay_type, String matchState, int playSource) {

        mTryseeRestTimeMs = 0;
        tryseeState = 0;
        isPlayerPrepared = false;
        isMovieStart = false;
        // A floating window that is no longer playing is dropped before the new album starts.
        if (!isPlaying() && isFloating) {
            setFloating(false);
        }
        hideMutilDeviceManage();
        onTrySeeStateChanged(false);
        video_view.setHasTrySee(isTrySee());
        mIsPause = false;
        mIsShowExchangeSuccessToast = false;
        hideWatermark();
        free_floating_ffl.setVisibility(GONE);
        onSetAlbumId(albumId);
        this.mCurAlbumId = albumId;
        // From here on player callbacks are accepted for this album.
        mPlayerDefaultListenerAlbumId = albumId;
        this.mCode_skip_ad = code;
        this.mSport_type = sport_type;
        this.mPay_type = pay_type;
        this.mMatch_state = matchState;
        mPlayingAlbumId = albumId;


        //延期赛延期的优先级比结束的优先级更高
        //属于延期赛直接返回，不再判断播放错误
        if (checkToShowDelayMatchRoomUnstarted()) {
            return false;
        }

        if (checkMatchCompletedState()) {
            return false;
        }

        if (!PENetworkUtils.INSTANCE.isNetAvailable(mContext)) {
            setPlayerStatus(
                    mContext.getString(R.string.pe_net_error_tip)
                    , "刷新重试"
                    , true
                    , false);
            return false;
        }
        if ((PENetworkUtils.INSTANCE.isMobileNetwork(mContext))
                && !PEBusinessUILib.INSTANCE.getHostApi().getPlayerApi()
                .isPlayOnMobileNetEnable(video_view.isLine1())) {
            PELogUtils.INSTANCE.i("freebus", "setAlbumId");
            if (!processMobileNetFreeBus(false)) {
                return false;
            }
        }


        Long staySec = 0L;
        Long lastTime = System.currentTimeMillis();
        if (lastTimestamp.containsKey(albumId)) {
            staySec = lastTimestamp.get(albumId);
        } else {
            lastTimestamp.put(albumId, lastTime);
        }


        showOrHidePlaceHolder(View.VISIBLE);
        onPreparePlayer();
        playReport(1);
        hideMatchBefore();
        hidePlayerStatus();
        hideTrySeeInfo(true);
        //视频播放未开始前展示封面图——比如播放切换，小窗切换等。
        video_view.showPlayerFrameView(View.VISIBLE);
        // Outside floating mode the cover image, spinner and a stop of the old stream prepare for
        // the new one; a floating stream keeps running.
        if (!isFloating) {
            setQipuBgComponent.setVisibility(View.VISIBLE);
            PELogUtils.INSTANCE.i("PlayerView", "showLoading setAlbumId");
            showLoading(false, false);

            video_view.stopPlayBack(false);
        }

        if (video_view.getVisibility() != View.VISIBLE) {
            video_view.setVisibility(View.VISIBLE);
        }
        PELogUtils.INSTANCE.i("albumId", "albumId: " + albumId);
        PELogUtils.INSTANCE.i("reports", "vv2map: " + video_view.getVv2Map());


        String extendInfo = "";
        PEPlayerStatistics playerStatistics = new PEPlayerStatistics.Builder()
                .fromType(149)
                .fromSubType(0)
                .fv("XySport")
                .vv2Map(video_view.getVv2Map())
                .vv2BizNewMap(video_view.getVv2Map())
                .build();
        // Extra flags sent with the play request; any exception simply leaves the extra info
        // empty.
        try {
            JSONObject obj = new JSONObject();
            obj.put("support_high_fr", 1);
            obj.put("av1_live", 1);
            extendInfo = obj.toString();
        } catch (Exception e) {

        }
        PEPlayData.Builder playDataBuilder = new PEPlayData.Builder()
                .albumId(albumId)
                .tvId(albumId)
                .ctype(3)
                .extend_info(extendInfo)
                .playerStatistics(playerStatistics)
                .lastVideoTimeStamp(0L);

        boolean isLogin = PEBusinessUILib.INSTANCE.getHostApi().getPassportApi().isLogin();

        // Example: logged out at the last call and logged out now reuses mCurrentRate if known, or
        // the default otherwise. After logging in between calls the logged-in default is requested
        // and the new state is remembered.
        if (oldIsLogin != null && oldIsLogin == isLogin) {
            if (mCurrentRate != null) {
                playDataBuilder.bitRate(mCurrentRate.getRate());
            } else {
                playDataBuilder.bitRate(getDefRate());
            }
        } else {
            playDataBuilder.bitRate(getDefRate());
            oldIsLogin = isLogin;
        }

        PECupidPlayData.Builder builder = new PECupidPlayData.Builder();
        // With an explicit play source the ad code, sport type and pay type are left out of the ad
        // data; the category and league ids are sent in both cases.
        if(playSource == Integer.MIN_VALUE) {
            builder.codeForAd(code).sportType(sport_type).payType(pay_type);
        } else {
            playDataBuilder.playSource(playSource);
        }
        //广告参数都传
        builder.setCategoryID(mLeagueType)
                .setLeagueID(mLeagueId);
        playDataBuilder.cupidPlayData(builder.build());
        // The rate was only needed for this request; it stays cleared until the player reports the
        // new one.
        mCurrentRate = null;
        video_view.setCurrentRate(null);

        // Only a non-floating view installs the default listeners and requests a token; onToken
        // then starts playback.
        if (!isFloating) {
            //添加播放器默认的event set
            video_view.changePlayerModel(mPlayerDefaultListener, this.mAdDefaultListener);
            loadToken(playDataBuilder);
        }

        mPlayerInfo = video_view.getNullablePlayerInfo();


        // On mobile data the free-flow layer is checked again for the new album.
        if (PENetworkUtils.INSTANCE.isMobileNetwork(mContext)) {
            free_floating_ffl.checkFreeFlowStatus("1".equals(mMatch_state));
        }
        // A floating view syncs overlays with the running stream and then leaves floating mode,
        // which the following setFloating(false) does for every call.
        if (isFloating) {
            onRestoreFloating();
        }
        setFloating(false);
        update7102Visible();
        return true;
    }

    @Override
    protected String getCurrentAlbumId() {
        return mCurAlbumId;
    }

    @Override
    public String getReqQiPuIdOrArticleId() {
        // Returns the album id when the host library's mode flag is set, and the match id
        // otherwise.
        return PEBusinessUILib.INSTANCE.isAiqiyi() ? mCurAlbumId : mMatchId;
    }

    @Override
    protected void showWatermark(List<WatermarkEntity> infos) {
        if (video_view != null) {
            video_view.showWatermark(infos);
        }
    }

    /**
     * 如果符合显示延迟赛的倒计时，并展示
     *
     * @return true:符合
     */
    private boolean checkToShowDelayMatchRoomUnstarted() {
        // Only delay-match rooms (category 1) whose start is still in the future qualify. All
        // other overlays are hidden and mRefresh is set, so a later retry reloads rather than
        // resumes.
        if (mCurMatchRoomInfoBean != null &&
                //延期赛
                mCurMatchRoomInfoBean.getCategory() == 1
                //距离开赛时间还有
                && DelayMatchPresenter.diffTime(mCurMatchRoomInfoBean) > 0) {
            //隐藏其余浮层
            hideMatchBefore();
            hideLoading();
            hidePlayerStatus();
            hideTrySeeInfo(true);
            mRefresh = true;
            showDelayMatchUnstarted();
            return true;
        }

        return false;
    }

    /**
     * Builds a new callback per request and compares identity in both branches, so only the latest
     * request continues. An error still continues, just without a token.
     */
    private void loadToken(final PEPlayData.Builder builder) {
        tokenCb = new PEHttpCallback<PEVideoAuthTokenEntity>() {
            @Override
            public void onSuccess(PEVideoAuthTokenEntity response) {
                if (tokenCb == this) {
                    onToken(builder, response);
                }
            }

            @Override
            public void onError(PEHttpError error) {
                if (tokenCb == this) {
                    onToken(builder, null);
                }

            }
        };

        mVideoAuthenticationModel.getAuthToken(mCurAlbumId, tokenCb);

    }


    /**
     * A token, when present, is added to the request as the spt parameter; without one playback is
     * still started.
     */
    private void onToken(PEPlayData.Builder builder, PEVideoAuthTokenEntity response) {
        mVideoAuthTokenEntity = (response == null ? null : response.getData());
        if (mVideoAuthTokenEntity != null) {
            builder.vrsParam("spt=" + mVideoAuthTokenEntity.getAuthToken());
        }
        setPlayTrack();
        video_view.playBack(builder.build());
        if (!isBeforeMatchShim) {
            TrySeeWay.trySeeWayLog("播放器鉴权起播");
        }
    }

    private void setPlayTrack() {
        if (getPlayTrack() != null) {
            getPlayTrack().setCont(mQpid);
            getPlayTrack().setVv_type("0");
            getPlayTrack().setPlid(PageParamUtils.INSTANCE.generateSess());
            getPlayTrack().setVideoType("1");
            //1=爱奇艺线路 2=其他线路
            getPlayTrack().setLine(!isAqiLine() ? "2" : "1");
            getPlayTrack().setDr(PEPlayerRateUtils.getReportDr(mCurrentRate));
        }
    }

    public void setBeforeMatchShim(boolean beforeMatchShim) {
        this.isBeforeMatchShim = beforeMatchShim;
    }

    /**
     * Default rate from the line data: logged-out users get the logged-out default and logged-in
     * users the logged-in one, each converted by the rate helper with 8 or 16 as fallback.
     * Example: logged out with a default of 0, or with no line data, returns 8.
     */
    private int getDefRate() {
        boolean isLogin = PEBusinessUILib.INSTANCE.getHostApi().getPassportApi().isLogin();
        PELineData lineData = null;
        if (!isLogin) {
            lineData = video_view != null ? getLineData() : null;
            return lineData != null && lineData.getUnLoginDefault() > 0
                    ? IqiyiVideoRate.sport2IQiYiRate(lineData.getUnLoginDefault(), 8) :
                    8;
        } else {
            lineData = video_view != null ? getLineData() : null;
            return lineData != null && lineData.getLoginDefault() > 0
                    ? IqiyiVideoRate.sport2IQiYiRate(lineData.getLoginDefault(), 16) :
                    16;
        }
    }

    /**
     * Parses the player's line JSON; the result is null when the player has no line data.
     */
    private PELineData getLineData() {
        String data = video_view.getLineData();
        return PEGsonUtils.getInstance().fromJson(data, PELineData.class);
    }

    /**
     * Applies movie-start UI only when the floating stream still plays: reports 2, clears spinner
     * and status, re-applies the play state, replay and rate title, and calls the host's
     * onMovieStart.
     */
    private void onRestoreFloating() {
        if (isPlaying()) {
            onFirstFrame(isFloating, false);
            //小窗打点
            playReport(2);
            hideLoading();
            hidePlayerStatus();
            playOrPause(isPlaying());
            checkShowReplay();
            setBitRateTitle();
            if (mPlayerTipCallback != null) {
                mPlayerTipCallback.onMovieStart();
            }
        }
    }


    /**
     * Relogin button: logs out when logged in, then opens login.
     */
    private View.OnClickListener getPlayerDeviceLimitLoginClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
                PEBusinessUILib.INSTANCE.getHostApi().getPassportApi().loginWithSuccessCallback(null);
            }
        };
    }


    /**
     * A user who is logged in on resume no longer needs the device-limit error.
     */
    private void onResumePlayerDeviceLImit() {
        if (PEBusinessUILib.INSTANCE.getHostApi().getPassportApi().isLogin()) {
            hidePlayerDeviceLimitError();
        }
    }

    /**
     * Inflates the background and error stubs on first use; their inflate listeners fill the
     * bindings synchronously, so both are set before they are read. A null message shows empty
     * text, each button shows only if asked, and the host is told the layer is up.
     */
    private void showPlayerDeviceLimitError(String msg, boolean showDevicesManageBtn, boolean showReloginBtn, View.OnClickListener deviceManageListener, View.OnClickListener reloginListener) {
        showPipErrorHint(null);
        if (mVipBkVBinding == null) {
            playerTipVBinding.vipTipBkStub.inflate();
        }

        if (mPlayerDevicesLimitErrorView == null) {
            playerTipVBinding.playerDevicesLoginLimitErrorStub.inflate();
        }


        playerTipVBinding.getRoot().setVisibility(VISIBLE);
        playerTipVBinding.vipTipBkStub.setVisibility(View.VISIBLE);
        if (msg == null) {
            msg = "";
        }

        mPlayerDevicesLimitErrorView.tipMsgTv.setText(msg);


        int visibility = showDevicesManageBtn ? View.VISIBLE : View.GONE;

        if (mPlayerDevicesLimitErrorView.devicesManagerBtn.getVisibility() != visibility) {
            mPlayerDevicesLimitErrorView.devicesManagerBtn.setVisibility(visibility);
        }

        visibility = showReloginBtn ? View.VISIBLE : View.GONE;

        if (mPlayerDevicesLimitErrorView.reloginBtn.getVisibility() != visibility) {
            mPlayerDevicesLimitErrorView.reloginBtn.setVisibility(visibility);
        }

        mPlayerDevicesLimitErrorView.devicesManagerBtn.setOnClickListener(deviceManageListener);
        mPlayerDevicesLimitErrorView.reloginBtn.setOnClickListener(reloginListener);
        playerTipVBinding.playerDevicesLoginLimitErrorStub.setVisibility(View.VISIBLE);

        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.onMultiDeviceManageLayerShow();
        }
    }

    public boolean isPlayerDevicesLimitErrorShowing() {
        return mPlayerDevicesLimitErrorView != null

                && mPlayerDevicesLimitErrorView.getRoot().getVisibility() == VISIBLE;
    }

    /**
     * Also clears the floating error; the background is hidden only together with a visible error
     * view.
     */
    public void hidePlayerDeviceLimitError() {
        hidePipErrorHint();
        if (mPlayerDevicesLimitErrorView != null) {
            if (mPlayerDevicesLimitErrorView.getRoot().getVisibility() == VISIBLE) {
                mPlayerDevicesLimitErrorView.getRoot().setVisibility(GONE);
                if (mVipBkVBinding != null) {
                    mVipBkVBinding.getRoot().setVisibility(GONE);
                }
            }

        }
    }


    /**
     * Q00313 offers relogin only.
     */
    private void showError00313(String msg) {
        showPlayerDeviceLimitError(msg, false, true, null, getPlayerDeviceLimitLoginClickListener());
    }

    /**
     * Q00501 offers device management and relogin; the manage button also closes the error after
     * telling the host.
     */
    private void showError00501(String msg) {

        showPlayerDeviceLimitError(msg, true, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayerTipCallback != null) {
                    mPlayerTipCallback.onDeviceManagerClick();
                }
                hidePlayerDeviceLimitError();
            }
        }, getPlayerDeviceLimitLoginClickListener());
    }

    /**
     * Stops loading and pauses only when the player is playing; the spinner is hidden either way.
     */
    public void pausePlay() {

        hideLoading();
        if (video_view.isPlaying()) {
            //停止加载
            video_view.stopLoad();
            //暂停播放
            video_view.playOrPause(false);
        }
    }


    /**
     * 显示或隐藏占位背景，0 隐藏，1 显示
     */
    public void showOrHidePlaceHolder(int type) {
        // 0 hides and 1 shows the placeholder; any other value only refreshes its size.
        if (type == 0) {
            placeHolderComponent.setVisibility(GONE);
        } else if (type == 1) {
            placeHolderComponent.setVisibility(View.VISIBLE);
        }
        refreshPlaceHolderBg();
    }

    /**
     * 设置标题
     */
    public void setVideoTitle(String title) {
        mMatchTitle = title;
        video_view.setVideoTitle(title);
    }

    public void setVideoRecordNumber(String recordNumber) {
        mRecordNumber = recordNumber;
    }

    /**
     * 显示水印
     */
    public void showWatermark() {
        if (video_view != null) {
            video_view.showWatermark();
        }
        PELogUtils.INSTANCE.i("PlayerView", "showWater on " + video_view);
    }

    public void refreshWatermark() {
        if (video_view != null) {
            video_view.refreshWatermark();
        }
    }

    /**
     * 隐藏水印
     */
    public void hideWatermark() {
        if (video_view != null) {
            video_view.hideWatermark();
        }
        PELogUtils.INSTANCE.i("PlayerView", "hideWater on " + video_view);

    }


    /**
     * Hides the watermark now and sets canShowWatermark, so restoreScreenMode brings it back.
     */
    public void hideWatermarkView() {
        hideWatermark();
        canShowWatermark = true;
    }


    public void showDanMu() {
        video_view.showDanMu();
    }


    public void hideDanMu() {
        video_view.hideDanMu();
    }


    public void changeGiftStatus(boolean show) {
        video_view.changeGiftStatus(show);
    }

    //请求安全和鉴权前
    public void requestSecurityBefore() {
        // Nulling the listener id mutes every player callback until the next album is set, so late
        // events from the stopped stream cannot change the overlays. Trial, ad and prepared state
        // are reset and the spinner shown.
        mPlayerDefaultListenerAlbumId = null;
        video_view.stopPlayBack(false);

        tryseeState = 0;
        hasAd = false;
        onTrySeeStateChanged(false);
        video_view.setHasTrySee(isTrySee());
        PELogUtils.INSTANCE.i("PlayerView", "requestSecurityBefore==>showLoading...");
        showLoading();
        hideMatchBefore();
        hideTrySeeInfo(true);


        isPlayerPrepared = false;

    }

    /**
     * True when any layer that blocks playback is up: buy view, status panel, device panel,
     * free-flow layer, line-2 hint or the delay-match unstarted overlay.
     */
    public boolean hasPlayFlowlayerShow() {
        if ((loginBuyComponent.getMatchBeforeVisibility() == View.VISIBLE)
                || playerStatusComponent.getVisibility() == View.VISIBLE
                || isMutilDeviceManageShowing()
                || (free_floating_ffl.getVisibility() == View.VISIBLE)
                || (changeLine2HintComponent.getVisibility() == View.VISIBLE)
                || (mDelayMatchUnstartedComponent != null && mDelayMatchUnstartedComponent.isShowing())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 其他浮层是否都已隐藏
     */
    public boolean is7102Enable() {

        // Unlike hasPlayFlowlayerShow, counts the spinner and placeholder but not the delay-match
        // overlay.
        return !((loginBuyComponent.getMatchBeforeVisibility() == View.VISIBLE)
                || playerStatusComponent.getVisibility() == View.VISIBLE
                || liveLoadingComponent.getVisibility() == View.VISIBLE
                || isMutilDeviceManageShowing()
                || placeHolderComponent.getVisibility() == View.VISIBLE
                || (free_floating_ffl.getVisibility() == View.VISIBLE)
                || (changeLine2HintComponent.getVisibility() == View.VISIBLE));
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        final float innerW = w;
        final float innnerH = h;
        PELogUtils.INSTANCE.i("dddd_playerSize", "PlayerView onSizeChanged:" + w + ", " + h + "==" + Math.round(innerW * 9.0f / 16) + "?, " + orientation + ", ow:" + ow + ", oh: " + oh);
        // Exact 16:9 sizes count as portrait and any other size as landscape. Example: 1080x608
        // gives round(607.5) = 608, equal, so portrait; 2340x1080 gives 1316, so landscape.
        if (Math.round(innerW * 9.0f / 16) == innnerH) {
            orientation = Configuration.ORIENTATION_PORTRAIT;
        } else {
            orientation = Configuration.ORIENTATION_LANDSCAPE;
        }
        setPlayerSize(w, h, orientation);
    }

    private void refreshPlayerSize() {
        // Re-sends the current size with the orientation from the configuration instead of the
        // aspect ratio.
        setPlayerSize(getWidth(), getHeight(), mContext.getResources().getConfiguration().orientation);
    }

    @Deprecated
    public void setPlayerSize(int width, int height, int orientation) {
        PELogUtils.INSTANCE.i("dddd_", "setPlayerSize:" + width + "," + height + "==" + Math.round(width * 9.0f / 16) + "?, " + orientation);
        this.orientation = orientation;
        video_view.setPlayerSize(width, height, orientation);
    }

    public void restoreScreenMode() {
        // Leaves both small modes. Touch returns only when no ad plays and no way-2 trial panel is
        // shown, a watermark hidden for the mode is shown again, and padding and placeholder
        // follow the current configuration.
        video_view.setPlayerTouchAvailability(!hasAd && !trySeeWay2Component.isShow());
        hidePlayerBigSmallFloatingLayer();
        showPlayerFloatingLayer();
        redBagRainMode = false;
        bigSmallScreenMode = false;
        if (canShowWatermark) {
            canShowWatermark = false;
            showWatermark();
        }
        if (mContext != null && mContext.getResources() != null)
            setAllScreenDevice(mContext.getResources().getConfiguration());
        //刷新placeholder的布局
        refreshPlaceHolderBg();
        if (video_view != null) {
            video_view.restoreScreenMode();
        }
    }

    public void setSmallScreenMode() {
        // Red-bag-rain layout: touch off, floating layer and controller hidden, big-small layer
        // shown, and the landscape padding removed.
        redBagRainMode = true;
        video_view.setPlayerTouchAvailability(false);
        hidePlayerFloatingLayer();
        hidePlayerController();
        showPlayerBigSmallFloatingLayer();
        if (mContext != null && mContext.getResources() != null)
            setAllScreenDevice(mContext.getResources().getConfiguration());
        if (video_view != null) {
            video_view.setSmallScreenMode();
        }
    }

    public boolean isSmallScreenMode() {
        return redBagRainMode;
    }

    public void setBigSmallScreenMode() {
        setBigSmallScreenMode(false);
    }

    public void setBigSmallScreenMode(boolean isInteractLive) {
        // Sets bigSmallScreenMode before calling setSmallScreenMode, so the live-flag check inside
        // it already sees the mode. Outside interactive live a visible watermark is hidden and
        // flagged for restore.
        bigSmallScreenMode = true;
        setSmallScreenMode();
        //非互动直播时隐藏水印，恢复时再显示
        if (!isInteractLive && video_view != null && video_view.isWatermarkVisible()) {
            video_view.hideWatermark();
            canShowWatermark = true;
        }
    }

    public void setBigSmallScreenShowStyle(int bigSmallScreenShowStyle, int bigSmallScreenFlag) {
        // Stores the style, then re-applies spinner, status, flag, status text and placeholder
        // size; the spinner is always given the simple style here.
        this.bigSmallScreenShowStyle = bigSmallScreenShowStyle;
        setSmallBigScreenLoadingStyle(true);
        setSmallBigScreenStatusStyle(bigSmallScreenFlag);
        setSmallBigLiveFlagStyle(bigSmallScreenFlag);
        refreshBigSmallPlayerStatus();
        refreshPlaceHolderBg();
    }

    private void setSmallBigScreenLoadingStyle(boolean isSmallScreen) {
        // Only a visible spinner is touched; it gets the simple style when asked or in SMALL
        // style.
        if (liveLoadingComponent.getVisibility() == View.VISIBLE) {
            if (isSmallScreen || bigSmallScreenShowStyle == BIG_SMALL_SCREEN_SHOW_STYLE_SMALL) {
                liveLoadingComponent.setSimpleStyle(true);
            } else {
                liveLoadingComponent.setSimpleStyle(false);
            }
        }
    }

    private void setSmallBigScreenStatusStyle(int bigSmallScreenFlag) {
        if (playerStatusComponent != null)
            playerStatusComponent.setSmallStyle(bigSmallScreenShowStyle == BIG_SMALL_SCREEN_SHOW_STYLE_SMALL);
    }

    private void setSmallBigLiveFlagStyle(int bigSmallScreenFlag) {

        bigSmallFloatingLayerComponent.setSmallBigLiveFlagStyle(bigSmallScreenShowStyle);
    }

    private void refreshAllNoticeStyle(boolean isSmallScreen) {
        playerStatusComponent.refreshScreenType();
    }


    public void setCanShowFullScreenBtn(boolean isShow) {
        video_view.setCanShowFullScreenBtn(isShow);
    }

    @Override
    public void showPlayerController() {
        // Skipped when there is no player, when the host disabled the controller or when the shim
        // is showing. The try-see flag is synced, and the controller is not shown in big-small
        // mode.
        if (video_view == null || !canShowPlayerController || isBeforeMatchShimShowing()) {
            return;
        }
        PELogUtils.INSTANCE.i("PlayerView", "showPlayerController");
        video_view.setHasTrySee(isTrySee());
        if (!bigSmallScreenMode) {
            video_view.showPlayerController();
        }
    }

    @Override
    public boolean showAIEvent(boolean isPlayingIcon) {
        //仅在线路1中显示
        if (null == video_view || !video_view.isLine1()) {
            hideAIEvent();
            return false;
        }
        if (liveLoadingComponent.getVisibility() != View.VISIBLE &&
                playerStatusComponent.getVisibility() != View.VISIBLE &&
                changeLine2HintComponent.getVisibility() != View.VISIBLE &&
                !hasAd && !isTrySee() && !bigSmallScreenMode && !redBagRainMode && aiEventComponent.getVisibility() != View.VISIBLE && null != mContext && mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            if (PEScreenUtils.INSTANCE.isLandscape(activity) || isPlayingIcon) {
                aiEventComponent.setVisibility(View.VISIBLE);
                //这里需要刷新一下控制器
                video_view.showPlayerController();
                return true;
            }
        }
        return false;
    }

    public void updateAIEvent(AIEventEntity.RetData event, boolean isInit) {
        aiEventComponent.updateAIEvent(event, isInit);
    }

    private void hideAIEvent() {
        aiEventComponent.setVisibility(View.GONE);
    }

    @Override
    public void hidePlayerController() {
        PELogUtils.INSTANCE.i("PlayerView", "hidePlayerController==>");
        video_view.hidePlayerController();
        setChangeNetworkLineTipFlVisibility(false);
    }

    public void setMute(boolean mute) {
        if (video_view != null) {
            video_view.setMute(mute);
        }
    }

    public void setSmallLiveTagEnable(boolean smallLiveTagEnable) {
        isSmallLiveTagEnable = smallLiveTagEnable;
        ShowLiveFlagTv(smallLiveTagEnable);
    }

    public void ShowLiveFlagTv(boolean show) {
        //如果同步数据的情况，是不可以高亮直播标签的
        if (show && !mSameDataMatch)
            bigSmallFloatingLayerComponent.setFlagVisibility(View.VISIBLE);
        else
            bigSmallFloatingLayerComponent.setFlagVisibility(View.GONE);
    }

    @Override
    public boolean isPlaying() {
        return video_view.isPlaying();
    }

    private void showPlayerFloatingLayer() {
        player_floating_layer.setVisibility(View.VISIBLE);
    }

    private void hidePlayerFloatingLayer() {
        player_floating_layer.setVisibility(View.GONE);
    }

    private void showPlayerBigSmallFloatingLayer() {
        bigSmallFloatingLayerComponent.setVisibility(View.VISIBLE);
        // The live flag is shown only when enabled and in big-small mode.
        if (isSmallLiveTagEnable && bigSmallScreenMode) {
            bigSmallFloatingLayerComponent.setFlagVisibility(View.VISIBLE);
        } else {
            bigSmallFloatingLayerComponent.setFlagVisibility(View.GONE);
        }
    }

    private void hidePlayerBigSmallFloatingLayer() {
        bigSmallFloatingLayerComponent.setVisibility(View.GONE);
    }

    /**
     * 设置标题的清晰度
     */
    private void setBitRateTitle() {
        // Prefers the player's current rate; when the player has no rate info the stored rate is
        // kept and shown.
        PEVideoRateInfo bitRateInfo = video_view.getVideoRateInfo();
        if (bitRateInfo != null) {
            mCurrentRate = bitRateInfo.getCurrentBitRate();
            video_view.setCurrentRate(mCurrentRate);
        }

        if (mCurrentRate != null) {
            video_view.setBitRateTitle(mCurrentRate);
        }
    }

    private void setPlayerStatus(String title, String info, boolean isShowBtn, boolean isScheduleMatch) {
        // The third argument becomes mRefresh and the button is always shown; for example the
        // network error panel passes true, so its button reloads.
        setPlayerStatus(title, info, isShowBtn, true, isScheduleMatch);
    }

    private void setBigSmallPlayerStatus(String bigTitle, String smallTitle, String info, boolean isShowBtn, boolean isRefresh, boolean isScheduleMatch) {
        // Stores both texts so refreshBigSmallPlayerStatus can switch between them when the style
        // changes later.
        mBigSmallScreen_Big_Msg = bigTitle;
        mBigSmallScreen_Small_Msg = smallTitle;
        setPlayerStatus(bigTitle, info, isShowBtn, isRefresh, isScheduleMatch);
        refreshBigSmallPlayerStatus();
        video_view.showPlayerFrameView(4);
        hideLoading();
    }

    private void refreshBigSmallPlayerStatus() {
        // Only synced-data matches swap text: SMALL style shows the short text and any other style
        // the long one.
        if (mSameDataMatch) {
            if (bigSmallScreenShowStyle == BIG_SMALL_SCREEN_SHOW_STYLE_SMALL) {
                playerStatusComponent.setStatusText(mBigSmallScreen_Small_Msg, "");
            } else {
                playerStatusComponent.setStatusText(mBigSmallScreen_Big_Msg, "");
            }
        }
    }

    public void updateLiveFinishStatus() {
        // Stops loading, shows the finish panel with refresh on, and reports code 2 with an empty
        // message.
        PELogUtils.INSTANCE.i("PlayerView", "updateLiveFinishStatus==>");
        hideLoading();
        video_view.stopLoad();
        setPlayerFinishStatus(true);
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.playerAnyError(2, "");
        }

    }

    private void setPlayerFinishStatus(boolean isRefresh) {
        // Replaces every other layer with the finish panel, tells the floating window the live
        // ended, and asks for the back button in landscape; the context must be an Activity.
        PELogUtils.INSTANCE.i("PlayerView", "setPlayerFinishStatus==>isRefresh=" + isRefresh);
        showOrHidePlaceHolder(1);
        placeHolderComponent.setIvPlaceHolderVisibility(View.GONE);
        hideMatchBefore();
        hideTrySeeInfo(true);
        playerStatusComponent.setVisibility(View.GONE);
        changeLine2HintComponent.setVisibility(View.GONE);
        showPipErrorHint(mContext.getString(R.string.pe_pip_play_live_end));
        liveFinishComponent.setVisibility(View.VISIBLE);
        mRefresh = isRefresh;
        setSmallBigScreenStatusStyle(0);
        video_view.showPlayerFrameView(0);
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.onPlayFinishLayerShow();
            mPlayerTipCallback.PlayerStatusEvent(true);
        }
        if (PEScreenUtils.INSTANCE.isScreenLanscape((Activity) mContext)) {
            //横屏时显示返回按钮
            setBackIvVisable(true);
        }
        update7102Visible();
    }

    private void setPlayerStatus(String title, String info, boolean isRefresh, boolean isShowBtn, boolean isScheduleMatch) {
        // Shows the status panel over the placeholder, which keeps its image only for scheduled
        // matches. A visible line-2 hint keeps priority over the panel unless the match state is
        // 2.
        showOrHidePlaceHolder(1);
        placeHolderComponent.setIvPlaceHolderVisibility(isScheduleMatch ? View.VISIBLE : View.GONE);
        hideMatchBefore();
        hideTrySeeInfo(false);
        if (changeLine2HintComponent == null || !changeLine2HintComponent.isShown() || "2".equals(mMatch_state)) {
            changeLine2HintComponent.setVisibility(View.GONE);
            playerStatusComponent.setVisibility(View.VISIBLE);
        }
        showPipErrorHint(null);
        playerStatusComponent.setStatusText(title, "");
        mRefresh = isRefresh;
        playerStatusComponent.setBtnText(info, isShowBtn ? View.VISIBLE : View.GONE);
        setSmallBigScreenStatusStyle(0);
        video_view.showPlayerFrameView(0);
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.PlayerStatusEvent(true);
        }
        update7102Visible();
    }


    @Override
    public void hidePlayerStatus() {
        showOrHidePlaceHolder(0);
        playerStatusComponent.setVisibility(View.GONE);
        changeLine2HintComponent.setVisibility(View.GONE);
        hidePipErrorHint();
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.PlayerStatusEvent(false);
        }
        update7102Visible();
    }

    private void hideMatchBeforeView() {
        loginBuyComponent.hideMatchBeforeView();
        liveFinishComponent.setVisibility(View.GONE);
    }

    /**
     * 调用该方法代表业务主动去刷新非广告状态的loading逻辑
     */
    public void showLoading() {
        PELogUtils.INSTANCE.i("PlayerView", "showLoading defalut");
        // Default spinner for business refreshes: full style, which also shows the network speed.
        showLoading(false, true);
    }


    /**
     * @param isShow isShow参数忽略
     */
    private void showLoading(boolean isSimpleSytle, boolean isShow) {
        // Skipped while floating and playing. A visible status panel or line-2 hint forces the
        // spinner hidden; otherwise it shows, and the full style also starts speed monitoring and
        // resets the text.
        if (isFloating && isPlaying()) return;
        PELogUtils.INSTANCE.i("PlayerView", "showLoading simpleSytle=" + isSimpleSytle);
        PELogUtils.INSTANCE.i("changeRate", "showLoading");
        if (playerStatusComponent.getVisibility() == View.VISIBLE || changeLine2HintComponent.getVisibility() == View.VISIBLE) {
            liveLoadingComponent.setVisibility(isSimpleSytle, View.GONE);
        } else {
            liveLoadingComponent.setVisibility(isSimpleSytle, View.VISIBLE);
            if (!isSimpleSytle) {
                startNetworkSpeedMonitoring();
                liveLoadingComponent.setTipText(mContext.getString(com.ixsatro.businessui.lib.R.string.pe_player_loading_text));

            }
        }
        update7102Visible();
        setSmallBigScreenLoadingStyle(isSimpleSytle);
    }

    public void hideLoading() {
        hideLoading(true);
    }

    /**
     * @param isRefresh 这个变量暂时没有用途
     */
    private void hideLoading(boolean isRefresh) {
        // Also stops speed monitoring, hides the cover image and stops the player's refresh
        // indicator.
        stopNetworkSpeedMonitoring();
        setQipuBgComponent.setVisibility(View.GONE);
        PELogUtils.INSTANCE.i("changeRate", "hideLoading");
        liveLoadingComponent.setVisibility(false, View.GONE);
        video_view.stopRefresh();
        update7102Visible();
    }

    public boolean isShowPlayerOtherView() {
        // True when any covering layer is visible; onRateChange pauses again after a successful
        // switch in that case.
        return loginBuyComponent.getMatchBeforeVisibility() == View.VISIBLE || playerStatusComponent.getVisibility() == View.VISIBLE
                || liveLoadingComponent.getVisibility() == View.VISIBLE || isMutilDeviceManageShowing() || placeHolderComponent.getVisibility() == View.VISIBLE
                || free_floating_ffl.getVisibility() == View.VISIBLE
                || isPlayerLimitFloatViewShow();
    }

    public boolean isAudioPanelIsCovered() {
        // Like isShowPlayerOtherView, but counts the delay-match overlay and ignores the buy view
        // and placeholder.
        return playerStatusComponent.getVisibility() == View.VISIBLE
                || liveLoadingComponent.getVisibility() == View.VISIBLE || isMutilDeviceManageShowing()
                || free_floating_ffl.getVisibility() == View.VISIBLE || mDelayMatchUnstartedComponent.isShowing()
                || isPlayerLimitFloatViewShow();
    }

    public boolean checkIsShowLineHint() {
        // False during a trial and after it has ended.
        if (isTrySee()) {
            return false;
        }
        //试看结束时不显示
        return tryseeState != 2;
    }

    public void showLandCommonAdContent(List<PEAdTemplateBean> admBeans, List<PEAdTemplateBean> admBeans1, List<PEAdTemplateBean> admBeans2, DisplayInfo displayInfo) {
        if (liveOperationAdLandComponent != null) {
            liveOperationAdLandComponent.setOperationAdData(admBeans, admBeans1, admBeans2, displayInfo);
        }
        updateNewOperationShowing();
    }

    public List<PEAdTemplateBean> getLanOperationAdmBeans() {
        return liveOperationAdLandComponent != null ? liveOperationAdLandComponent.getAdmBeans() : null;
    }

    public List<PEAdTemplateBean> getLanOperationAdmBeans1() {
        return liveOperationAdLandComponent != null ? liveOperationAdLandComponent.getAdmBeans1() : null;
    }

    public void setLandInteractHeader(String bgUrl) {
        if (liveOperationAdLandComponent != null) {
            liveOperationAdLandComponent.setInteractHeader(bgUrl);
        }
    }

    public void refreshLandInteractLiveState(LiveInteractHeaderView.InteractLiveHeaderLiveState state) {
        if (liveOperationAdLandComponent != null) {
            liveOperationAdLandComponent.refreshInteractState(state);
        }
        updateNewOperationShowing();
    }

    public void setInteractTipPopInfo(String text, String popBgUrl) {
        if (liveOperationAdLandComponent != null) {
            liveOperationAdLandComponent.setInteractTipPopInfo(text, popBgUrl);
        }
    }

    @Override
    public void onVideoAdClick(View adView, PEAdTemplateBean peAdTemplateBean, String adReplaceUrl) {
        // While locked a tap only shows the controller.
        if (isLock()) {
            showPlayerController();
            return;
        }
        adView.post(new Runnable() {
            @Override
            public void run() {
            }
        });

    }

    @Override
    public void onInteractHeaderClick(View headerView) {
        if (isLock()) {
            showPlayerController();
        }
    }

    private boolean hasLandCommonAd() {
        return liveOperationAdLandComponent != null && liveOperationAdLandComponent.isShow();
    }

    public boolean isInteractHeaderShown() {
        if (!hasLandCommonAd()) return false;
        return liveOperationAdLandComponent.isInteractHeaderShown();
    }


    public void setSize(int width, int height) {
        // Creates FrameLayout params when none exist; otherwise updates the existing params in
        // place.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            setLayoutParams(new FrameLayout.LayoutParams(width, height));
        } else {
            params.width = width;
            params.height = height;
        }
    }

    private void startNetworkSpeedMonitoring() {
        // The monitor and its listener are created once; each speed update is posted to the UI
        // thread before the text changes.
        if (isMonitoringSpeed) {
            return;
        }

        if (networkSpeedMonitor == null) {
            networkSpeedMonitor = new PENetWorkSpeedMonitor(mContext);
            networkSpeedMonitor.setOnNetworkRawSpeedListener(new PENetWorkSpeedMonitor.OnNetworkRawSpeedListener() {
                @Override
                public void onNetworkRawSpeedChanged(final int speedBytesPerSecond) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            updateLoadingSpeedText(speedBytesPerSecond);
                        }
                    });
                }
            });
        }

        isMonitoringSpeed = true;

        networkSpeedMonitor.startMonitoring(1000);
    }

    private void stopNetworkSpeedMonitoring() {
        if (networkSpeedMonitor != null && isMonitoringSpeed) {
            networkSpeedMonitor.stopMonitoring();
            isMonitoringSpeed = false;
        }
    }

    private void updateLoadingSpeedText(int speedBytesPerSecond) {
        // Ignored when the spinner is gone or the speed is below 1024 B/s; otherwise the formatted
        // speed is put in front of the loading text.
        if (liveLoadingComponent.getVisibility() == GONE) {
            return;
        }
        if (speedBytesPerSecond <= 0 || speedBytesPerSecond < 1024) {
            return;
        }
        String tip = PENetWorkSpeedFormatter.INSTANCE.formatSpeedText(speedBytesPerSecond)
                + " " + mContext.getString(com.ixsatro.businessui.lib.R.string.pe_player_loading_text);
        liveLoadingComponent.setTipText(tip);
    }

    public boolean isPlayLoading() {
        return liveLoadingComponent != null && liveLoadingComponent.getVisibility() == VISIBLE;
    }

    @Override
    public void aiEventClick(int aiSeeType, AIEventEntity.SplitDataEntity splitDataBean) {
        if (isLock()) {
            showPlayerController();
            return;
        }

        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.aiEventClick(aiSeeType, splitDataBean);
        }
    }

    @Override
    public void onPlayerLimitLoginAgainClick(AccountValidityBean.Button button, int btn) {
        // Logged-out users go straight to login; logged-in users confirm an account switch in a
        // dialog, and confirming logs out before login.
        if(!PEBusinessUILib.INSTANCE.getHostApi().getPassportApi().isLogin()) {
            onPlayerLimitLogin();
        } else {
            onExchangeAccount(button, new ExchangeAccountDialog.OnExchangeAccountDialogListener() {
                @Override
                public void onSure() {
                    logout();
                    onPlayerLimitLogin();
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    private void logout() {
        // Does nothing when not logged in.
        if (!PEBusinessUILib.INSTANCE.getHostApi().getPassportApi().isLogin()) return;

        PEBusinessUILib.INSTANCE.getHostApi().getPassportApi().logout();
    }

    private void onPlayerLimitLogin() {
        // After a successful login the limit tip and the pre-match views are hidden.
        PEBusinessUILib.INSTANCE.getHostApi().getPassportApi().loginWithSuccessCallback(new Callback<String>() {
            @Override
            public void onSuccess(String s) {
                PELogUtils.INSTANCE.d("videoList","onSuccess==>s="+s);
                hidePlayerLimitFloatView();
                hideMatchBefore();
            }
        });
    }

    @Override
    public void onTryWatchLoginClick() {
        login();
    }

    @Override
    public void onTryWatchBuyMatchClick() {
        buyMatch(null);
    }

    @Override
    public void onTryWatchExchangeMatchClick() {
        exchangeMatch();
    }

    @Override
    public void onLoginBuyWithLoginClick(LoginBuyComponent.ButtonDetail detail) {
        login();
    }

    @Override
    public void onLoginBuyWithBuyMatchClick(LoginBuyComponent.ButtonDetail detail) {
        buyMatch(detail);
    }

    @Override
    public void onLoginBuyWithBuyAllMatchShowClick(boolean isDelayMatchRoom) {
        // Delay-match rooms do not forward the buy-all click.
        if (!isDelayMatchRoom) {
            if(mPlayerTipCallback != null){
                mPlayerTipCallback.buyMatch();
            }
        }
    }

    @Override
    public void onLoginBuyWithBuyMatchShow(String category, String selectCategory, String alertType, String btnFlag) {
        buyMatchShow(category, selectCategory, alertType, btnFlag);
        checkToMoveDelayMatchRoomPosition();
    }

    @Override
    public void onLoginBuyWithBuyMatchClick(String category, String selectCategory, String alertType, String btnFlag) {
        buyMatch(category, selectCategory, alertType, btnFlag);
    }

    @Override
    public void onLoginBuyWithExchangeMatchClick(LoginBuyComponent.ButtonDetail detail) {
        exchangeMatch();
    }

    @Override
    public void onLoginBuyRequestSecurity(boolean hasOpenSecurity) {
        // When security is already open the full security request runs here; otherwise the host is
        // asked to request it.
        if (hasOpenSecurity) {
            requestSecurity();
        } else if (mPlayerTipCallback != null){
            mPlayerTipCallback.onRequestSecurity(true);
        }
    }

    @Override
    public void onLoginBuyReportContentShow(String category, String selectCategory, String iType) {
        checkToMoveDelayMatchRoomPosition();
    }

    @Override
    public void onLoginBuyWidthTrySeeWay2Show(LoginBuyComponent.ButtonDetail buttonDetail) {
        checkToMoveDelayMatchRoomPosition();
    }

    @Override
    public void onLoginBuyWidthTrySeeWay3Show(LoginBuyComponent.ButtonDetail buttonDetail) {
        checkToMoveDelayMatchRoomPosition();
    }

    @Override
    public void onPlayerStatusBtnClick(View view) {
        // Ignored before any album is set. The continue label matches the text MobileNetwork puts
        // on the button, and it grants mobile playback for the current line. Online, mRefresh
        // chooses reload or resume and report 4 is sent; offline shows the network panel again.
        if(TextUtils.isEmpty(mCurAlbumId)) {
            return;
        }

        hidePlayerStatus();
        if (((TextView) view).getText().equals("继续观看") && !PEBusinessUILib.INSTANCE.getHostApi().getPlayerApi().isPlayOnMobileNetEnable(video_view.isLine1())) {
            PEBusinessUILib.INSTANCE.getHostApi().getPlayerApi().setPlayOnMobileNetEnable(video_view.isLine1(), true);
        }
        if (PENetworkUtils.INSTANCE.isNetAvailable(mContext)) {
            if (PENetworkUtils.INSTANCE.isMobileNetwork(mContext)) {
                processMobileNetFreeBus("1".equals(mMatch_state));
            }
            PELogUtils.INSTANCE.d("PlayerView", "player_status_but refresh/continue = " + mRefresh);
            if (mRefresh) {
                refresh(0);
            } else {
                continuePlay();
            }
            playReport(4);
        } else {
            String tip = mContext.getString(R.string.pe_net_error_tip);
            NetworkProcess(tip, "刷新重试");
        }
    }

    @Override
    public void onMultiDeviceLoginNewAccountClick(PopupInfo popupInfo) {
        // Confirming the notice logs out.
        new MutilDeviceNoticeDialog(mContext).Show(
                popupInfo.title, popupInfo.text3, popupInfo.text4, new Runnable() {
            @Override
            public void run() {
                logout();
            }
        }, null);
    }

    private void refreshPlaceHolderBg() {
        // Placeholder image size: 60 dp in the small big-small style, 90 dp in portrait, 120 dp in
        // landscape.
        if (bigSmallScreenMode && bigSmallScreenShowStyle == BIG_SMALL_SCREEN_SHOW_STYLE_SMALL) {
            int size = PEScreenUtils.INSTANCE.dip2px(mContext, 60);
            placeHolderComponent.setIvPlaceHolderWH(size, size);
        } else if (!PEScreenUtils.INSTANCE.isLandscape(mContext)) {
            int size = PEScreenUtils.INSTANCE.dip2px(mContext, 90);
            placeHolderComponent.setIvPlaceHolderWH(size, size);
        } else {
            int size = PEScreenUtils.INSTANCE.dip2px(mContext, 120);
            placeHolderComponent.setIvPlaceHolderWH(size, size);
        }
    }

    public void addMsgView(View msgView, FrameLayout.LayoutParams layoutParams){
        video_view.addMsgView(msgView,layoutParams);
    }

    public void removeMsgView(){
        video_view.removeMsgView();
    }

    //移动网络免流判断
    private boolean processMobileNetFreeBus(boolean isLeague) {
        // Returns true when playback may go on over mobile data, because the user allowed it or
        // the free-flow layer accepts the status. Otherwise every other layer is cleared; a
        // playing stream is paused with mRefresh false so continue resumes it, and a stopped one
        // gets mRefresh true so it reloads.
        if (PEBusinessUILib.INSTANCE.getHostApi().getPlayerApi().isPlayOnMobileNetEnable(video_view.isLine1())) {
            free_floating_ffl.checkFreeFlowStatus(isLeague);
            return true;
        }

        if (free_floating_ffl.StatusProcess(false, isLeague,!video_view.isLine1())) {
            return true;
        }

        showOrHidePlaceHolder(1);
        hideMatchBefore();
        hideTrySeeInfo(false);
        playerStatusComponent.setVisibility(GONE);
        changeLine2HintComponent.setVisibility(GONE);
        showPipErrorHint(null);

        //移动网络停止播放
        if (video_view.isPlaying()) {
            hideLoading();
            video_view.stopLoad();
            video_view.playOrPause(false);
            mIsPause = true;
            mRefresh = false;
        } else {
            mRefresh = true;
            hideLoading();
            video_view.stopLoad();
        }
        update7102Visible();
        return false;
    }

    //免流点击检查
    @Override
    public void showFreeFlowLayer(int type){
        // Host event codes for the free-flow layer: the second argument is 0 for showing, 1 for
        // continue, 2 for the order page and 3 for the opened toast.
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.FreeFloatEvent(type, 0);
        }
        showPipErrorHint(null);
    }

    //免流继续播放
    @Override
    public void freeFlowContinuePlay(int type){
        // Grants mobile playback for the current line, then reloads or resumes according to
        // mRefresh; offline it shows the network panel instead.
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.FreeFloatEvent(type, 1);
        }
        free_floating_ffl.setVisibility(GONE);
        if(!PEBusinessUILib.INSTANCE.getHostApi().getPlayerApi().isPlayOnMobileNetEnable(video_view.isLine1())){
            PEBusinessUILib.INSTANCE.getHostApi().getPlayerApi().setPlayOnMobileNetEnable(video_view.isLine1(), true);
        }
        if (!PENetworkUtils.INSTANCE.isNetAvailable(mContext)) {
            String tip = mContext.getString(R.string.pe_net_error_tip);
            NetworkProcess(tip, "刷新重试");
            return;
        }
        PELogUtils.INSTANCE.d("PlayerView", "freeFlowContinuPlay refresh/continuePlay " + mRefresh);
        if (mRefresh) {
            refresh(0);
        } else {
            continuePlay();
        }
        update7102Visible();
    }

    //免流开通验证
    @Override
    public void jumpFreeFlowOrderPage() {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.FreeFloatEvent(0, 2);
        }
    }

    @Override
    public void showFreeFlowOpenToast() {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.FreeFloatEvent(0, 3);
        }
    }

    //显示加载码率的广告
    public void setRateAdsData(PEAdTemplateBean rateAdTemplate) {
        // A rate panel that already exists refreshes its ad now; a panel created later picks it up
        // from the field.
        this.rateAdTemplate = rateAdTemplate;
        if (liveRateComponent != null) {
            liveRateComponent.refreshAd(rateAdTemplate);
        }
    }

    public long getAdTotalTime(){
        return adTotalTime;
    }

    public void onLanguageChanged(MatchRoomInfoBean curMatchRoomInfoBean, MatchRoomInfoBean nearestDelayMatchRoomInfoBean) {
        // Stores the rooms and clears the buy panel's delay room; onTrialWatchingEnd passes the
        // nearest delay room again.
        this.mCurMatchRoomInfoBean = curMatchRoomInfoBean;
        this.mNearestDelayMatchRoomInfoBean = nearestDelayMatchRoomInfoBean;
        if (loginBuyComponent != null) {
            loginBuyComponent.setNearestDelayMatchRoom(null);
        }
    }

    public void onDelayMatchRoomCountDown() {
        if (mDelayMatchUnstartedComponent != null) {
            mDelayMatchUnstartedComponent.onDelayMatchRoomCountDown(mCurMatchRoomInfoBean);
        }
        if (liveMultiComponent != null) {
            liveMultiComponent.onDelayMatchRoomCountDown();
        }
    }

    @Override
    public boolean isInterceptLine2() {
        // Delay-match rooms intercept line-2 switching.
        return mCurMatchRoomInfoBean != null && mCurMatchRoomInfoBean.getCategory() == 1;
    }


    public void onLineChanged(PELineInfo line) {
        // Creates the line panel if needed before passing the change on.
        initLineComponent();
        if (liveLineComponent != null) {
            liveLineComponent.onLineChangedOutSize(line);
        }
    }

    //延时赛事进球点提示
    public void onIMDelayMatchGoalTips(final String msgId) {
        // Goal tips appear only after the movie started and with no ad; the controller is shown
        // with them.
        if (isHasAd()) return;
        if (!isMovieStart()) return;
        mDelayMatchGoalTipsComponent.showDelayMatchPlayingTips(msgId);
        video_view.showPlayerController();
    }

    public boolean isAudioMatchPanelShown() {
        return loginBuyComponent != null && loginBuyComponent.isAudioMatchPanelShown();
    }


    public void onSameTermVideoComponentVisibleChanged(boolean isShow, boolean previousPanelShow) {
        if (loginBuyComponent != null) {
            loginBuyComponent.onSameTermVideoComponentVisibleChanged(isShow, previousPanelShow);
        }
    }

    /**
     * 广告文本显示位置
     */
    private void configCopywritingTvLocation(int flag) {
        copywritingFlag = flag;
        int screenWidth = PEScreenUtils.INSTANCE.getScreenWidth(mContext);
        if (flag == 0) {
            //广告区域
            int left = (screenWidth - PEScreenUtils.INSTANCE.dip2px(mContext, 220)) / 2;
            int top = PEScreenUtils.INSTANCE.dip2px(getContext(), 170);
        } else if (flag == 1) {
            //左下方
            int left = (screenWidth - PEScreenUtils.INSTANCE.dip2px(mContext, 100)) / 2;
            int top = PEScreenUtils.INSTANCE.dip2px(getContext(), 50);
        } else if (flag == 2) {
            //暂停
            int left = (screenWidth - PEScreenUtils.INSTANCE.dip2px(mContext, 220)) / 2;
            int top = PEScreenUtils.INSTANCE.dip2px(getContext(), 50);
        }
    }

    @Override
    public void onClick(View view) {
        // Tapping the area left of a slide-in panel closes it.
        int id = view.getId();
        if (id == R.id.v_player_float_left_view) {
            closePlayerFloatView(rl_player_float_base);
        }
    }

    private void onExchangeAccount(AccountValidityBean.Button button, ExchangeAccountDialog.OnExchangeAccountDialogListener listener) {
        ExchangeAccountDialog dialog = new ExchangeAccountDialog(mContext);
        dialog.setData(button);
        dialog.setOnExchangeAccountDialogListener(listener);
        dialog.show();
    }

    private void login() {
        // Logged-in users get nothing; after a login the pre-match views are hidden.
        if (!PEBusinessUILib.INSTANCE.getHostApi().getPassportApi().isLogin()) {
            PEBusinessUILib.INSTANCE.getHostApi().getPassportApi().loginWithSuccessCallback(new Callback<String>() {
                @Override
                public void onSuccess(String token) {
                    hideMatchBefore();
                }
            });
        }
    }

    private void buyMatch(LoginBuyComponent.ButtonDetail detail) {
        // Both overloads only forward to the host.
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.buyMatch();
        }
    }

    private void buyMatch(String category, String selectCategory, String alertType, String btnFlag) {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.buyMatch();
        }
    }


    private void requestSecurity() {
        // Resets player state for a security request, then asks the host to run it.
        requestSecurityBefore();
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.requestSecurity();
        }
    }

    public void stop() {
        video_view.stopPlayBack(true);
    }

    private void release() {
        // Stops and destroys the player, unregisters the connectivity receiver and destroys the
        // watchdog; the exchange receiver is left to the detach listener.
        isMovieStart = true;
        hideDelayMatchStartPlayingTips();

        onRelease();

        video_view.stopPlayBack(true);

        video_view.destoryPlayer();

        if (networkReceiver != null) {
            networkReceiver.unRegister();
            networkReceiver = null;
        }

        PELogUtils.INSTANCE.i("PlayerView", "PlayerView orientationEventListener destroy...");
        if (orientationEventListener != null)
            orientationEventListener.destroy();
    }

    private void hideDelayMatchStartPlayingTips() {
        if (mDelayMatchStartPlayingTipsComponent != null) {
            mDelayMatchStartPlayingTipsComponent.hide();
        }
    }

    private void hideDelayMatchGoalTips() {
        if (mDelayMatchGoalTipsComponent != null) {
            mDelayMatchGoalTipsComponent.hide();
        }
    }

    private void hideDelayMatchUnstarted() {
        if (mDelayMatchUnstartedComponent != null) {
            mDelayMatchUnstartedComponent.hide();
        }
    }

    public FrameLayout getFlEncouragementContainerLan() {
        return mFlEncouragementContainerLan;
    }

    @Override
    public void tvScreeningClick() {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.tvScreeningClick();
        }
    }

    @Override
    public void shareClick() {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.shareClick();
        }
    }

    @Override
    public void bitRateClick() {
        // Logged-out trial users are sent to login instead. Otherwise the controller hides and,
        // unless a panel is already open, the host is told and the rate panel opens when rate info
        // exists.
        if (needTrialWath1080P()) return;
        video_view.hidePlayerController();
        if (isShowPlayerFloat()) {
            return;
        }
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.bitRateClick();
        }
        if (video_view.getVideoRateInfo() != null) {
            addRateAndSwitch(getPlayerRates());
        }
    }

    public List<PEVideoRate> getPlayerRates() {
        // During a trial with a positive default bid, keeps rates with a bid up to it, no HDR and
        // 25 fps. Example: a default of 300 keeps bids 200 and 300 at 25 fps and drops 500 and any
        // 50 fps rate. An empty result falls back to the current rate; no rate info gives null.
        PEVideoRateInfo rateInfo = video_view.getVideoRateInfo();
        if (rateInfo != null) {
            List<PEVideoRate> rates = rateInfo.getAllBitRates();
            if (isTrySee()) {
                PELineData lineData = getLineData();
                if (lineData != null) {
                    int bid = PEBusinessUILib.INSTANCE.getHostApi().getPassportApi().isLogin() ? lineData.getLoginTrySeeDefault() : lineData.getUnLoginTrySeeDefault();
                    if (bid > 0) {
                        List<PEVideoRate> r = new ArrayList<>();
                        for (PEVideoRate item : rates) {
                            if (item.getBid() <= bid && !item.isHdr() && item.getFrameRate() == 25) {
                                r.add(item);
                            }
                        }
                        rates = r;
                    }
                }
            }
            if (PECommonUtils.INSTANCE.isListEmpty(rates) && mCurrentRate != null) {
                rates = new ArrayList<>();
                rates.add(mCurrentRate);
            }
            return rates;
        }
        return null;
    }

    public PEVideoRateInfo getVideoRateInfo() {
        return video_view.getVideoRateInfo();
    }

    @Override
    public String getReportDr() {
        return PEPlayerRateUtils.getReportDr(video_view.getBitRateInfo());
    }

    public void showNetworkLine2(boolean show) {
        // Releases the screen lock before showing the line-2 option.
        closeLockScreen(false);
        video_view.showNetworkLine2(show);
    }

    public void setLine1Data(PELineData line) {
        video_view.playLine1(line);
    }

    public void playLine1(PELineData data) {
        mCurrentRate = null;
        showOrHidePlaceHolder(1);
        PELogUtils.INSTANCE.d("PlayerView", "playLine1...");
        showLoading();
        video_view.playLine1(data);
        video_view.setLiving(true);
        refreshPlayerSize();
    }

    public void playLine2(PELineData line2Data) {
        mLine2Data = line2Data;
        hidePlayerStatus();
        if (!isLine2StartEnable()) {
            PELogUtils.INSTANCE.d("PlayerView", "playLine2 abort by netState");
            return;
        }
        PELogUtils.INSTANCE.d("PlayerView", "playLine2...");
        showOrHidePlaceHolder(1);
        showLoading();
        video_view.playLine2(line2Data, getLine2SecurityChecker(), getLine2Adloader());
        video_view.setLiving(true);
    }

    public boolean isLine2StartEnable() {
        // Offline shows the network panel and returns false; mobile data without permission runs
        // the free-flow check, which may stop the start.
        if (PENetworkUtils.INSTANCE.isNetAvailable(mContext)) {
            if (PENetworkUtils.INSTANCE.isMobileNetwork(mContext) && !PEBusinessUILib.INSTANCE.getHostApi().getPlayerApi().isPlayOnMobileNetEnable(video_view.isLine1())) {
                PELogUtils.INSTANCE.i("freebus", "setAlbumId");
                if (!processMobileNetFreeBus(false)) {
                    return false;
                }
            }
        } else {
            setPlayerStatus(mContext.getString(R.string.pe_net_error_tip), "刷新重试", true, false);
            return false;
        }
        return true;
    }

    private boolean isShowPlayerFloat() {
        if (rl_player_float_base.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    @Override
    public void changeNetworkLineClick() {
        video_view.hidePlayerController();
        if (isShowPlayerFloat()) {
            return;
        }
    }

    private void initLineComponent() {
        // Created once; its line change updates the line label and closes the panel.
        if (liveLineComponent == null) {
            liveLineComponent = new LiveLineComponent(getContext());
            liveLineComponent.setLiveLineListener(new LiveLineComponent.LiveLineListener() {
                @Override
                public void onClose() {
                    closePlayerFloatView(rl_player_float_base);
                }

                @Override
                public void onChangeLine(PELineInfo line) {
                    LivePlayerView.this.onChangeLine(line);
                }

                @Override
                public void onChangeLoadLine(boolean isChange) {
                    mIsLoadLines = isChange;
                }
            });
        }
    }

    /**
     * 获取2线安全校验，默认不需要校验
     */
    private SportPlayerLine2Model.SecurityChecker getLine2SecurityChecker() {
        // Default checker: no line-2 security is needed and checkSecurity does not call back.
        if (mSecurityChecker != null) {
            return mSecurityChecker;
        }
        mSecurityChecker = new SportPlayerLine2Model.SecurityChecker() {
            @Override
            public boolean isNeedLine2Security() {
                return false;
            }

            @Override
            public void checkSecurity(SportPlayerLine2Model.OnSecurityCheckerCallback onSecurityCheckerCallback) {

            }
        };
        return mSecurityChecker;
    }

    /**
     * 获取2线广告
     */
    private SportPlayerLine2Model.AdLoader getLine2Adloader() {
        // Default loader: loadAd does not call its callback, so no line-2 ad is loaded.
        if (mLine2Adloader != null) {
            return mLine2Adloader;
        }
        mLine2Adloader = new SportPlayerLine2Model.AdLoader() {
            @Override
            public void loadAd(SportPlayerLine2Model.AdLoadCallback adLoadCallback) {

            }
        };
        return mLine2Adloader;
    }

    @Override
    public void refresh(int loading_type) {
        if (!video_view.isLine1()) {
            //刷新切二线
            PELogUtils.INSTANCE.d("PlayerView", "refresh line2");
            String line1 = video_view.getLineData();
            PELineData line1Data = PEGsonUtils.getInstance().fromJson(line1, PELineData.class);
            if (line1Data != mLine2Data) {
                playLine2(mLine2Data);
            } else {
                video_view.replayLine2(true);
            }
        } else if (!TextUtils.isEmpty(mCurAlbumId)) {
            setAlbumId(mCurAlbumId, mMatchId, mCode_skip_ad, mSport_type, mPay_type, mMatch_state);
        }

    }


    private boolean needTrialWath1080P() {
        // Returns true, after opening login, when a logged-out user is in a trial; bitRateClick
        // stops there.
        boolean trySee = isTrySee();
        PELogUtils.INSTANCE.d("PlayerView", "trySee=" + trySee + ", mQpid=" + mQpid + ", vvid=" + video_view.getCurrentVvId());
        if (trySee && !PEBusinessUILib.INSTANCE.getHostApi().getPassportApi().isLogin()) {
            PEBusinessUILib.INSTANCE.getHostApi().getPassportApi().loginWithSuccessCallback(new Callback<String>() {
                @Override
                public void onSuccess(String s) {
                    PELogUtils.INSTANCE.d("PlayerView", "登录回调：" + s);
                }
            });
            return true;
        } else {
            return false;
        }
    }

    public void changeToTrySeeDefRate() {

        if (!isTrySee()) {
            return;
        }
        PEBitRateInfo bitRateInfo = video_view.getBitRateInfo();
        if (bitRateInfo == null) {
            return;
        }
        List<PEPlayerRate> rates = bitRateInfo.getAllBitRates();
        if (rates == null || rates.isEmpty()) {
            return;
        }

        PELineData lineData = getLineData();
        if (lineData == null) {
            return;
        }
        boolean isLogin = PEBusinessUILib.INSTANCE.getHostApi().getPassportApi().isLogin();
        int bid = 0;
        if (!isLogin) {
            if (lineData.getUnLoginTrySeeDefault() > 0) {
                bid = lineData.getUnLoginTrySeeDefault();
            }
        } else {
            if (lineData.getLoginTrySeeDefault() > 0) {
                bid = lineData.getLoginTrySeeDefault();
            }
        }
        if (bid > 0) {
            for (PEPlayerRate rate : rates) {
                if (rate != null) {
                    if (rate.getBid() == bid && !rate.isSupportHdr() && rate.getFrameRate() == 25) {
                        return;
                    }
                }
            }
            return;
        }

        if (isLogin) {
            for (PEPlayerRate rate : rates) {
                if (rate != null) {
                    if (rate.is1080P()) {
                        return;
                    }
                }
            }
        }

    }

    public PEVideoRate getCurrentRate() {
        return mCurrentRate;
    }

    @Override
    public void barrageClick(boolean open) {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.barrageClick(open);
        }
    }

    @Override
    public void barrageSettingClick() {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.barrageSettingClick();
        }
    }

    @Override
    public void barrageSendClick() {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.barrageSendClick();
        }
    }

    @Override
    public void screenChange(boolean fullscreen) {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.screenChange(fullscreen);
        }
        if (!fullscreen) {
            hideAIEvent();
        } else if (video_view.getPlayerControllerShowState()) {
            showAIEvent(fullscreen);
        }
        refreshAllNoticeStyle(fullscreen);
    }

    @Override
    public void reportClick() {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.reportClick();
        }
    }

    @Override
    public boolean playClick(boolean isPlay) {
        // Reports 9 for play and 8 for pause; always returns false.
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.playClick(isPlay);
        }
        PELogUtils.INSTANCE.i("playClick", "playClick play view " + isPlay);
        playReport(isPlay ? 9 : 8);
        return false;
    }

    @Override
    public void playerControllerStateChange(boolean isShowing) {
        // Only a change updates the operation area, while the host hears every call. Showing tries
        // the AI panel and hiding removes it unless it is being touched. Trial, delay and
        // encouragement positions follow.
        PELogUtils.INSTANCE.d("PlayerView", "播控的显示和隐藏=" + isShowing);
        if (isPlayControllerShowing != isShowing) {
            isPlayControllerShowing = isShowing;
            updateNewOperationShowing();
        }


        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.playerControllerStateChange(isShowing);
        }

        if (isShowing) {
            showAIEvent(false);
            PELogUtils.INSTANCE.i("pb_shangbao", "s1002,s1002");
        } else {
            if (!aiEventComponent.isEventRCInTouch()) {
                hideAIEvent();
            }
        }
        setTryWatchLayoutParams(isShowing);
        setDelayWatchTipsLayoutParams(isShowing);
        setEncouragementEntranceLayoutParams(isShowing);

    }

    private void setEncouragementEntranceLayoutParams(boolean isShowing) {
        // Bottom margin is 78 dp with the controller up and 24 dp without.
        ViewGroup.LayoutParams layoutParams = mFlEncouragementContainerLan.getLayoutParams();
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams flayoutParams = (FrameLayout.LayoutParams) layoutParams;
            flayoutParams.bottomMargin = mContext.getResources().getDimensionPixelSize(isShowing ? com.ixsatro.ui.lib.R.dimen.dp78 : com.ixsatro.ui.lib.R.dimen.dp24);
            mFlEncouragementContainerLan.setLayoutParams(flayoutParams);
        }
    }

    @Override
    public void liwu_closeClick(GiftSwitchClickSource source) {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.liwu_closeClick(source);
        }
    }

    @Override
    public void liwuSendClick(boolean isLiwu) {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.liwuSendClick(true);
        }
    }

    private void onPlayerRightFloatViewShow() {
        if (mOnPlyerViewStateChangedListener != null) {
            mOnPlyerViewStateChangedListener.onPlayerRightFloatViewStateChanged(true);
        }
    }

    private void onPlayerRightFloatViewHide() {
        if (mOnPlyerViewStateChangedListener != null) {
            mOnPlyerViewStateChangedListener.onPlayerRightFloatViewStateChanged(false);
        }
    }

    @Override
    public boolean closePlayerRightFloatView() {
        // Returns false when no panel is open.
        if (mPlayerFloatView == null) {
            return false;
        }
        closePlayerFloatView(mPlayerFloatView);
        return true;
    }

    private void openPlayerFloatView(View view) {
        // Slides the panel from one screen width to 0 over 500 ms; it becomes visible and the
        // listener is told when the animation starts.
        if (view == null) {
            return;
        }
        mPlayerFloatView = view;
        ObjectAnimator oa = ObjectAnimator.ofFloat(view, "translationX", PEScreenUtils.INSTANCE.getScreenWidth(mContext), 0);
        oa.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                view.setVisibility(View.VISIBLE);
                player_floating_layer.setBackgroundResource(com.ixsatro.ui.lib.R.color.pe_transparent);
                onPlayerRightFloatViewShow();

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                player_floating_layer.setBackground(null);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        oa.setDuration(500);
        oa.start();
    }

    private void closePlayerFloatView() {
        // Immediate close without animation.
        rl_player_float_base.setVisibility(View.GONE);
        onPlayerRightFloatViewHide();
        if (playerFloatComponent != null) {
            playerFloatComponent.hideFloat();
        }
    }

    private void closePlayerFloatView(View view) {
        // Slides out over 500 ms, then hides the view and runs the immediate close.
        mPlayerFloatView = null;
        ObjectAnimator oa = ObjectAnimator.ofFloat(view, "translationX", 0,
                PEScreenUtils.INSTANCE.getScreenWidth(mContext));
        oa.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                view.setVisibility(View.GONE);
                closePlayerFloatView();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        oa.setDuration(500);
        oa.start();
    }

    @Override
    public void emojiSendClick() {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.emojiSendClick();
        }
    }

    public boolean closeMultiInterPage() {
        if (isShowPlayerFloat()) {
            closePlayerFloatView(rl_player_float_base);
            return true;
        }
        return false;
    }

    public void showLiwuSendView(){
        if (video_view != null){
            video_view.showLiwuSendView();
        }
    }

    public void hideLiwuSendView(){
        if (video_view != null){
            video_view.hideLiwuSendView();
        }
    }

    private String getMatchRoom(String Left) {
        return TextUtils.isEmpty(Left) ? "" : "";
    }

    public void showMultipInterpretation(List<MatchRoomInfoBean> itemsData, boolean isDelayMatch) {
        mMatchRoomInfos = itemsData;
        mEnableClick = isDelayMatch;
    }

    public void setBackgroundImageUrl(String skinUrl) {
        if (liveMultiComponent != null) {
            liveMultiComponent.setBackgroundImageUrl(skinUrl);
        }
    }

    public void updateSkin(PESkinEntity skin) {
        // A background image goes to the commentary panel; without one the view gets a horizontal
        // gradient from the skin colours with rounded bottom corners.
        mSkin = skin;
        if (mSkin != null) {
            String backgroundImageUrl = mSkin.getSkin("studioBgPic");
            if (!TextUtils.isEmpty(backgroundImageUrl)) {
                setBackgroundImageUrl(backgroundImageUrl);
            } else {
                PEShapeDrawable drawable = new PEShapeDrawable()
                        .setCornerBL(PESkinEntity.MULTIINTERPRETATION_CONTAINER_CORNERS_PX, PESkinEntity.MULTIINTERPRETATION_CONTAINER_CORNERS_PX)
                        .setCornerBR(PESkinEntity.MULTIINTERPRETATION_CONTAINER_CORNERS_PX, PESkinEntity.MULTIINTERPRETATION_CONTAINER_CORNERS_PX);
                int[] colorList = mSkin.getColorList("studioBgColor");
                drawable.setLinearGradient(new RectF(0, 0, 1, 0),colorList).submit();
                setBackground(drawable);
            }

            if (liveMultiComponent != null) {
                liveMultiComponent.upateSkin(mSkin);
            }
        }
    }

    @Override
    public void multiInterClick() {
        // Ignored while a panel is open; builds the commentary panel once and slides it in at 320
        // dp.
        if (isShowPlayerFloat()) return;
        video_view.hidePlayerController();

        if (liveMultiComponent== null) {
            liveMultiComponent = new LiveMultiComponent(getContext());
            if (mSkin != null) {
                String backgroundImageUrl = mSkin.getSkin("studioBgPic");
                if (!TextUtils.isEmpty(backgroundImageUrl)) {
                    setBackgroundImageUrl(backgroundImageUrl);
                }
            }
        }
        playerFloatComponent.setPadding(0, 0, 0 ,0);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) playerFloatComponent.getLayoutParams();
        layoutParams.width = PEScreenUtils.INSTANCE.dip2px(mContext, 320);
        playerFloatComponent.setLayoutParams(layoutParams);
        playerFloatComponent.showFloat(liveMultiComponent);
        openPlayerFloatView(rl_player_float_base);
    }

    /**
     * 切换多解说房间成功
     */
    public void onChangeRoomSuccess(String room) {
        if (liveMultiComponent != null) {
            liveMultiComponent.onChangeRoomSuccess(room);
        }
    }

    @Override
    public void landTabContentClick() {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.landTabContentClick();
        }
    }

    @Override
    public void openVideoMomentLandList() {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.openVideoMomentLandList();
        }
    }

    @Override
    public void openPipMode() {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.openPipMode();
        }
    }

    @Override
    public void performPlayerLockClick(boolean lock) {
        // Any lock click drops a pending lock restore.
        renewLockStatus = false;
        if (video_view != null) {
            video_view.performPlayerLockClick(lock);
        }
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.performPlayerLockClick(lock);
        }
    }

    @Override
    public void openMoreComponent() {
        showMoreComponent();
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.openMoreComponent();
        }
    }

    @Override
    public void setFoldExpandScreenFull(boolean screenFull) {
        setFoldExpandScreenFullStatus(screenFull);
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.setFoldExpandScreenFull(screenFull);
        }
    }

    @Override
    public boolean onBackButtonClicked() {
        return mPlayerTipCallback != null && mPlayerTipCallback.onBackButtonClicked();
    }

    @Override
    public void onBufferingTimeout() {
        // Shows the network retry panel when buffering times out.
        PELogUtils.INSTANCE.e("PlayerView", "缓冲超时，显示错误提示");
        hideLoading();
        setPlayerStatus(mContext.getString(R.string.pe_net_error_tip), "刷新重试", true, false);
    }

    /**
     * 延迟赛事点击
     */
    @Override
    public void onDelayMatchClick() {
        jumpToFromDelayRoom();
    }

    @Override
    public boolean isHasAd() {
        return hasAd;
    }

    public boolean isMovieStart() {
        return isMovieStart;
    }

    private void setPlayBuffer(String data, boolean isLpEnable) {
        // Reads data.playBuffer (default 5000) and, when enabled, data.playBufferLp (default -1);
        // values of 200 or less become 5000. Example: 150 is sent as 5000, while 800 stays 800.
        long playBuffer = 5000;
        long playBufferLp = -1;
        try {
            if (!TextUtils.isEmpty(data)) {
                JSONObject root = new JSONObject(data);
                JSONObject jsonObject = root.optJSONObject("data");
                if (jsonObject != null) {
                    playBuffer = jsonObject.optLong("playBuffer", 5000);
                    if (isLpEnable) {
                        playBufferLp = jsonObject.optLong("playBufferLp", -1);
                    }
                }
            }
        } catch (Exception e) {
            PEExceptionUtils.INSTANCE.printStackTrace(e);
        }
        playBuffer = playBuffer > 200 ? playBuffer : 5000;
        setBuffer(playBuffer, playBufferLp);
    }

    /**
     * 设置播放器缓冲
     */
    private void setBuffer(long delay, long buffer) {
        // Sends delay and hls_buffer as JSON through player command 9.
        try {
            JSONObject jsonObject = new JSONObject();
            //播放缓冲延时
            jsonObject.put("delay", delay);
            jsonObject.put("hls_buffer", buffer);
            video_view.invokeCommand(9, jsonObject.toString());
        } catch (Exception e) {
            PEExceptionUtils.INSTANCE.printStackTrace(e);
        }
    }

    private boolean isPlayerDefaultListenerCurAlbumId() {
        // False whenever the id is null, as after requestSecurityBefore.
        return mPlayerDefaultListenerAlbumId != null && mPlayerDefaultListenerAlbumId.equals(mCurAlbumId);
    }

    final void onShowNoStartTipState() {
        // Delay-match rooms show the unstarted overlay; other rooms call showPlayerFrameView(4).
        if (mCurMatchRoomInfoBean != null && mCurMatchRoomInfoBean.getCategory() == 1) {
            hideLoading();
            showDelayMatchUnstarted();
        } else {
            video_view.showPlayerFrameView(4);
        }
        hideLoading();
    }

    final void showBuyTipState() {
        // Posts the host's showTip; synced-data matches also show the paywall status.
        if (mPlayerTipCallback != null) {
            mRootView.post(new Runnable() {
                @Override
                public void run() {
                    mPlayerTipCallback.showTip();
                }
            });
        }
        if (mSameDataMatch) {
            setBigSmallPlayerStatus("本场为付费内容，请您去商城购买后观看", "付费内容", "点我刷新", true, false, true);
        }
    }

    private void onTrySeeStateChanged(boolean isTrySee) {
        // Trial mode also disables seek gestures.
        setTrySee(isTrySee);
        video_view.setSeekGestureDisable(isTrySee);
    }

    /**
     * 展示录播
     */
    private void checkShowReplay() {
        // Shows the record number once for 5 s when no spinner, status, hint or ad is up. Outside
        // ads and trials it enables replay and the TV helper; otherwise both are off. Without an
        // ad the host is asked for the watermark.
        if (liveLoadingComponent.getVisibility() != View.VISIBLE && playerStatusComponent.getVisibility() != View.VISIBLE && changeLine2HintComponent.getVisibility() != View.VISIBLE && !hasAd  && firstShowRecordNumber) {
            firstShowRecordNumber = false;
            video_view.setRecordNumber(mRecordNumber);
            video_view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    video_view.hideRecordNumber();
                }
            }, 5000);
        }
        if (!hasAd && !isTrySee()) {
            movieStartProcess();
            video_view.showTvHelper(true);
        } else {
            hideReplay();
            video_view.showTvHelper(false);
        }

        if (!hasAd && mPlayerTipCallback != null) {
            mPlayerTipCallback.getWatermark();
        }
    }

    private void movieStartProcess() {
        // Replay is allowed only when the EPG data permits it and the room is not a delay match;
        // the start time and delay flag go to the player before its client starts.
        mPlayerInfo = video_view.getNullablePlayerInfo();
        if (mPlayerInfo != null) {
            EPGLiveData epgLiveData = mPlayerInfo.getEpgLiveData();
            if (epgLiveData != null) {
                boolean isDelayMatch = (mCurMatchRoomInfoBean != null) && mCurMatchRoomInfoBean.getCategory() == 1;
                boolean isCanReplay = epgLiveData.isCanReplay() && !isDelayMatch;
                video_view.setCanReplay(isCanReplay, epgLiveData.getStartTime(), isDelayMatch ? 1 : 0);
                //直播 启动连接
                video_view.startSimpleIVOSClient();
            }
        }
    }


    /**
     * 当前播放位置
     */
    @Override
    public long getCurrentPosition() {
        return video_view != null ? video_view.getCurrentPosition() : 0;
    }

    /**
     * 媒资视频长度
     */
    @Override
    public long getDuration() {
        return video_view != null ? video_view.getDuration() : 0;
    }

    @Override
    public View getVideoView() {
        return video_view;
    }

    @Override
    public int getVideoViewWidth() {
        return video_view != null ? video_view.getWidth() : 0;
    }

    @Override
    public int getVideoViewHeight() {
        return video_view != null ? video_view.getHeight() : 0;
    }

    /**
     * 设置视频比例
     */
    @Override
    public void resizeVideoWH(boolean full) {
        if (video_view != null) {
            video_view.setVideoWH(full);
        }
    }

    @Override
    public void playOrPause() {
        // Toggles; starting is checked against the same network and mobile rules as
        // playOrPause(boolean).
        boolean isPlay = !isPlaying();
        if (isPlay) {
            if (!PENetworkUtils.INSTANCE.isNetAvailable(mContext)) {
                setPlayerStatus(mContext.getString(R.string.pe_net_error_tip), "刷新重试", true, false);
                return;
            }
            if (PENetworkUtils.INSTANCE.isMobileNetwork(mContext) && !PEBusinessUILib.INSTANCE.getHostApi().getPlayerApi().isPlayOnMobileNetEnable(video_view.isLine1())) {
                PELogUtils.INSTANCE.i("freebus", "playOrPause");
                if (!processMobileNetFreeBus("1".equals(mMatch_state))) {
                    return;
                }
            }
        }

        if (video_view != null) {
            PELogUtils.INSTANCE.i("PlayerView", "player playOrPause: " + isPlay);
            video_view.playOrPause(isPlay);
            mIsPause = !isPlay;
        }
    }

    public int getAdCountDown() {
        return video_view != null ? video_view.getAdCountDown() : 0;
    }

    public int getTrySeeStartTime() {
        return video_view!= null ? video_view.getTrySeeStartTime() : 0;
    }

    public int getTrySeeEndTime() {
        return video_view!= null ? video_view.getTrySeeEndTime() : 0;
    }

    public long getTrySeeLeftTime() {
        return video_view!= null ? video_view.getTrySeeLeftTime() : 0;
    }

    public void setLiveTrialWatchingLeftTime(long leftTime) {
        if (video_view!= null) {
            video_view.setLiveTrialWatchingLeftTime(leftTime);
        }
    }

    //隐藏回看功能
    private void hideReplay() {
        video_view.setCanReplay(false, 0L);
    }

    private void PlayEposideProcess(String data, boolean isShowBtn) {
        // Synced-data matches show the text chosen by match state; others report code 2 to the
        // host and show the message, with the button only if isShowBtn.
        hideLoading();
        video_view.stopLoad();
        if (mSameDataMatch) {
            if (mMatch_state.equals("2")) {
                setBigSmallPlayerStatus("比赛已结束，请选择其他场次观看", "比赛已结束", "点我刷新", true, false, false);
            } else {
                setBigSmallPlayerStatus("播放错误，请选择其他场次观看", "播放错误", "点我刷新", true, false, false);
            }
        } else {
            if (mPlayerTipCallback != null) {
                mPlayerTipCallback.playerAnyError(2, data);
            }
            setPlayerStatus(data, "点我刷新", true, false);
            playerStatusComponent.setBtnVisibility(!isShowBtn ? View.GONE : View.VISIBLE);
        }
    }

    public void refreshLive(boolean refreshPlayer, boolean firstInit) {
        // Skipped while any error layer is showing.
        if (isPlayError()) return;
        video_view.refreshLive(refreshPlayer, firstInit);
    }

    public void hideSameTimeMatchIcon() {
        video_view.hideSameTimeMatchIcon();
    }

    private boolean isAutoResumeEnable() {
        // Automatic resume after a network change is blocked while the limit tip shows.
        return !isPlayerLimitFloatViewShow();
    }

    private void NoNetwork() {
        // Hides the free-flow layer and shows the network panel.
        free_floating_ffl.setVisibility(GONE);
        NetworkProcess(mContext.getString(R.string.pe_net_error_tip), "刷新重试");
        update7102Visible();
    }

    private void MobileNetwork() {
        // Only when mobile playback is not allowed; the label is the one onPlayerStatusBtnClick
        // matches to grant it.
        if (!PEBusinessUILib.INSTANCE.getHostApi().getPlayerApi().isPlayOnMobileNetEnable(video_view.isLine1())) {
            NetworkProcess("您正在使用移动网络，土豪请继续", "继续观看");
        }
    }

    private void NetworkProcess(String data, String matchRules) {
        // A playing or paused stream is paused and the panel set with refresh off, so its button
        // resumes; otherwise refresh is on, so it reloads.
        if (video_view == null) return;
        if (video_view.isPlaying() || mIsPause) {

            hideLoading();
            video_view.stopLoad();
            video_view.playOrPause(false);
            mIsPause = true;
            setPlayerStatus(data, matchRules, false, false);
        } else {

            hideLoading();
            video_view.stopLoad();
            setPlayerStatus(data, matchRules, true, false);
        }
    }

    private void continuePlay() {
        // Resets mRefresh, clears free-flow and status, and resumes only if paused; during a trial
        // with no ad the host's trial tip returns.
        mRefresh = true;
        free_floating_ffl.setVisibility(GONE);
        hidePlayerStatus();
        if (video_view != null && mIsPause) {
            mIsPause = false;
            video_view.playOrPause(true);
            video_view.startLoad();
        }
        if (!hasAd && isTrySee() && mPlayerTipCallback != null) {
            mPlayerTipCallback.showTrialWatchTip(false);
        }
        update7102Visible();
    }

    @Override
    protected boolean playReport(int type) {
        return playReport(type, false);
    }

    protected boolean playReport(final int type, final boolean isStartHeart) {
        // When the inherited playReport returns true it stops at once. Otherwise, after 100 ms, it
        // picks the play type (3 shim, 2 ad, 1 trial, 0 started, else empty), stores it on the
        // play track, reports, and forwards it with the current rate. Type 2 with isStartHeart
        // starts the heartbeat. Always returns true.
        if (super.playReport(type)) return true;
        try {
            if (mPlayerTipCallback != null && video_view != null) {
                video_view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String playTypeVV = isBeforeMatchShim ? "3" : hasAd ? "2" : isTrySee() ? "1" : isMovieStart ? "0" : "";
                        PEVideoRate currentRate = null;
                        PEVideoRateInfo videoRateInfo = getVideoRateInfo();
                        if (videoRateInfo != null) {
                            currentRate = videoRateInfo.getCurrentBitRate();
                        }
                        if (getPlayTrack() != null) {
                            getPlayTrack().setVv_type(playTypeVV);
                        }
                        reportPlayerEvent(type);
                        if (type == 2 && isStartHeart) {
                            startReportHeart();
                        }
                        mPlayerTipCallback.onPlayerEvent(type, currentRate, playTypeVV);
                    }
                }, 100);
            }
        } catch (Throwable throwable) {
        }

        return true;
    }


    public void updateRedPoint(boolean hasRedPoint) {
        video_view.updateRedPoint(hasRedPoint);
    }


    public void setOnPlayerViewStateChangedListener(OnPlayerViewStateChangedListener listener) {
        this.mOnPlyerViewStateChangedListener = listener;
    }

    public void onRateDialogItemClick(PEVideoRate rate) {
        // Ignores null or current rates. VIP rates: logged-out users or line-2 rates go to the
        // host's changeRate; a changed user status re-requests security and shows a toast; s of -1
        // or 0 passes the rate to the host, other values go to changeRate. Free rates needing
        // login open login; all others go to the host.
        if (rate == null) {
            return;
        }
        getContext();
        if (rate.compareTo(mCurrentRate) == 0) {
            return;
        }

        PELogUtils.INSTANCE.i("changeRate", rate.toJsonString());
        PELogUtils.INSTANCE.i("changeRate", "getAllVipTypes:" + PEBusinessUILib.INSTANCE.getHostApi().getPassportApi().getIQYAllVipTypes());
        if (rate.isVipBitStream()) {
            if (!PEBusinessUILib.INSTANCE.getHostApi().getPassportApi().isLogin() || rate.isLine2()) {//未登录或线路2
                if (mPlayerTipCallback != null) {
                    mPlayerTipCallback.changeRate();
                }
                closePlayerFloatView(rl_player_float_base);
                return;
            }

            if (PEBusinessUILib.INSTANCE.getHostApi().getPassportApi().isUserStatusChange(rate.getUt())) {//登录态发生变化
                requestSecurity();
                closePlayerFloatView(rl_player_float_base);
                PEToastUtil.INSTANCE.showShortToast(mContext, "切换失败，稍后重试！");
                return;
            }
            if (rate.getS() == -1 || rate.getS() == 0) {
                if (mPlayerTipCallback != null) {
                    mPlayerTipCallback.PlayRateItemClick(rate);
                }
            } else {
                if (mPlayerTipCallback != null) {
                    mPlayerTipCallback.changeRate();
                }
                closePlayerFloatView(rl_player_float_base);
            }
        } else {

            if (!PEBusinessUILib.INSTANCE.getHostApi().getPassportApi().isLogin() && rate.isFreeLogin() && !rate.isLine2()) {//未登录
                PEBusinessUILib.INSTANCE.getHostApi().getPassportApi().loginWithSuccessCallback(new Callback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        PELogUtils.INSTANCE.i("freeLoginRate loginSuccess", s);
                    }
                });
                return;
            } else {
                if (mPlayerTipCallback != null) {
                    mPlayerTipCallback.PlayRateItemClick(rate);
                }
            }
        }
    }

    public void showVideoMoment(String toastText) {
        if (video_view != null) {
            video_view.showVideoMoment(toastText);
        }
    }

    public void hideVideoMomentRedHint() {
        if (video_view != null) {
            video_view.hideVideoMomentRedHint();
        }
    }

    public void updateNewOperationShowing() {
        // Shown only in landscape or fold-expanded mode, with the controller up and operation data
        // present.
        int visibility;
        if (isLandScreen() || isFoldExpand) {
            if (isPlayControllerShowing && hasLandCommonAd()) {
                visibility = View.VISIBLE;
            } else {
                visibility = View.GONE;
            }
        } else {
            visibility = View.GONE;
        }

        liveOperationAdLandComponent.setVisibility(visibility);
    }

    /**
     * 全屏和窗口都会修改面板的宽和高
     *
     */
    public void setVideoWH(boolean isFullScreen) {
        if (video_view != null) {
            video_view.setVideoWH(isFullScreen);
        }
        setAdWH(isFullScreen);
    }

    /**
     * 宽和高
     *
     * @param isFullScreen 是否为全屏
     */
    private void setAdWH(boolean isFullScreen) {
        // Full screen uses full size when fold-expanded full, else screen width by 16:9 height;
        // for example 1080 px wide gives 608. Otherwise full size.
        if (liveOperationAdLandComponent == null) {
            return;
        }

        if (isFullScreen) {
            if (isFoldExpandScreenFull()) {
                liveOperationAdLandComponent.setWH(-1, -1);
            } else {
                int width = PEScreenUtils.INSTANCE.getScreenWidth(mContext);
                int height = Math.round(width * 9 / 16f);
                liveOperationAdLandComponent.setWH(-1, height);
            }
        } else {
            liveOperationAdLandComponent.setWH(-1, -1);
        }
    }

    /**
     * (折叠屏)展开收起UI
     *
     * @param foldExpand ture展开
     */
    public void setFoldExpandUI(boolean foldExpand) {
        // The fold state also decides the operation area's size and visibility.
        isFoldExpand = foldExpand;
        if (video_view != null) {
            video_view.setFoldExpandUI(isFoldExpand);
        }
        setAdWH(isFoldExpand);
        updateNewOperationShowing();
    }

    public boolean isPlayError() {
        // True for the status, hint, free-flow, buy, placeholder or device layers.
        if (playerStatusComponent!= null && playerStatusComponent.getVisibility() == View.VISIBLE) {
            return true;
        }
        if (changeLine2HintComponent != null && changeLine2HintComponent.getVisibility() == View.VISIBLE) {
            return true;
        }

        if (free_floating_ffl != null && free_floating_ffl.getVisibility() == View.VISIBLE) {
            return true;
        }

        if (loginBuyComponent != null && loginBuyComponent.getMatchBeforeVisibility() == View.VISIBLE) {
            return true;
        }

        if (placeHolderComponent.getVisibility() == View.VISIBLE) {
            return true;
        }

        if (isMutilDeviceManageShowing()) {
            return true;
        }

        return false;
    }

    @Override
    public void setPipView(boolean pipMode) {
        setFloating(pipMode);
    }

    private void showPipErrorHint(String message) {
        // Also closes the screen lock.
        if (floatingVideoListener != null) {
            floatingVideoListener.showFloatingError(message);
        }
        closeLockScreen(false);
    }

    private void hidePipErrorHint() {
        if (floatingVideoListener != null) {
            floatingVideoListener.hideFloatingError();
        }
    }

    public void setPipEnabled(boolean enabled) {
        pipEnabled = enabled;
        if (video_view != null) {
            video_view.setPipEnabled(enabled);
        }
    }

    public IPESportPlayerModel getSportPlayerModel() {
        if (video_view != null) {
            return video_view.getSportPlayerModel();
        }
        return null;
    }

    @Override
    public PEPlayData getPlayData() {
        if (video_view != null) {
            return video_view.getPlayData();
        }
        return null;
    }

    @Override
    public boolean getMute() {
        if (video_view != null) {
            return video_view.isMute();
        }
        return false;
    }

    @Override
    public boolean isFullScreen() {
        if (mContext != null) {
            return PEExUtils.INSTANCE.isFullScreen(mContext);
        }
        return false;
    }

    @Override
    public void setFloatingVideoListener(PEFloatingVideoListener floatingListener) {
        this.floatingVideoListener = floatingListener;
    }

    @Override
    public void onActivityPause() {
        onActivityPaused();
    }

    /**
     * 获取播放器的默认监听
     */
    public PESimpleProxyPlayerListener getPlayerDefaultListener() {
        return mPlayerDefaultListener;
    }

    @Override
    public boolean isAqiLine() {
        return video_view.isLine1();
    }

    @Override
    public boolean isADPlaying() {
        if (video_view != null) {
            return video_view.isAdPlaying();
        }
        return false;
    }

    @Override
    public boolean isTrySeePlaying() {
        return tryseeState == 1;
    }

    @Override
    public boolean isScreenMirroring() {
        return PEAppBusinessUILib.INSTANCE.getHostApi().getPEDlnaContract().isDlna();
    }

    @Override
    public void refreshPlay(boolean openAd, boolean isReplay) {
        if (video_view != null) {
            video_view.refreshPlay(openAd, isReplay);
        }
    }

    public void refreshRoomAcid(String albumId, boolean isPlaying) {
        // Updates the ids; the new id accepts callbacks only when not playing, otherwise callbacks
        // stay muted until set again.
        if (!TextUtils.isEmpty(albumId)) {
            mCurAlbumId = albumId;
            mPlayingAlbumId = albumId;

            if (!isPlaying) {
                mPlayerDefaultListenerAlbumId = albumId;
            } else {
                mPlayerDefaultListenerAlbumId = null;
            }
        }
    }

    public void playToLiveNew() {
        if (floatingVideoListener != null) {
            floatingVideoListener.onPlayToLiveNew();
        }
    }

    public void clearData() {
        if (liveOperationAdLandComponent != null) {
            liveOperationAdLandComponent.setVisibility(GONE);
            liveOperationAdLandComponent.release();
        }
        if (video_view != null) {
            video_view.clearData();
        }
    }

    @Override
    public void onFloatingViewChange() {
        if (mContext == null) return;

        if (video_view != null) {
            video_view.onFloatingViewChange(isLandScreen());
        }
    }

    public void setFloatingPlay(boolean isForcePlay) {
        // Does nothing when isForcePlay is true or the stream already plays; otherwise resumes and
        // reloads it.
        if (!isForcePlay && (!isPlaying())) {
            if (video_view != null) {
                video_view.playOrPause(true);
                video_view.startLoad();
                video_view.refreshPlay(false, true);
            }
        }
    }

    private void changedToLandForwardScape(boolean fromPort, boolean isScreenReverse) {
        // Only rotations from portrait count, and fold-expanded devices are skipped; the reverse
        // flag chooses reverse landscape.
        PELogUtils.INSTANCE.d("PlayerView", "横屏旋转 是否是从竖屏过来 fromPort=" + fromPort + "，portrait=" + !isLandScreen());
        if (!fromPort) {
            return;
        }
        this.isScreenReverse = isScreenReverse;
        if (isFoldExpand) {
            return;
        }
        if (isScreenReverse) {
            PEScreenUtils.INSTANCE.changeScreen((Activity) mContext, true, true, true);
            PELogUtils.INSTANCE.d("PlayerView", "横屏旋转完毕-逆转");
        } else {
            PEScreenUtils.INSTANCE.changeScreen((Activity) mContext, true, false, true);
            PELogUtils.INSTANCE.d("PlayerView", "横屏旋转完毕");
        }
    }

    private void changedToPortrait(boolean fromLand) {
        // Locked screens and fold-expanded devices ignore it; only a landscape screen with
        // fromLand rotates.
        if (isLock()) {
            return;
        }
        isScreenReverse = false;
        if (isFoldExpand) {
            return;
        }
        if (isLandScreen() && fromLand) {
            PEScreenUtils.INSTANCE.changeScreen((Activity) mContext, false, false, false);
            PELogUtils.INSTANCE.d("PlayerView", "竖屏旋转完毕");
        }
    }

    private boolean isLandScreen() {
        return mContext != null && mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public boolean isLock() {
        // Locked when the player lock is on or the shim lock reports so.
        if (video_view != null) {
            if (video_view.isLock()) {
                return true;
            }
        }

        if (isBeforeMatchShimLock()) {
            return true;
        }
        return false;
    }

    public void closeLockScreen(boolean keepLock) {
        // keepLock in landscape remembers an active lock for renewLockScreenStatus; the lock is
        // released in both cases.
        if (keepLock && isLandScreen()) {
            if (video_view != null) {
                if (video_view.isLock()) {
                    renewLockStatus = true;
                }
            }
        }
        if (video_view != null) {
            if (video_view.isLock()) {
                video_view.closeLockScreen();
                video_view.performPlayerLockClick(false);
            }
        }
    }

    public void renewLockScreenStatus() {
        // Locks again once, in landscape only.
        if (renewLockStatus && isLandScreen()) {
            if (video_view != null) {
                video_view.openLockScreen();
                renewLockStatus = false;
            }
        }
    }

    public boolean isMuteBtnStatus() {
        return video_view != null && video_view.isMuteBtnStatus();
    }

    private void showMoreComponent() {
        // Creates the more panel once; each item closes the panel immediately after acting.
        if (liveMoreComponent == null) {
            liveMoreComponent = new LiveMoreComponent(getContext());
            liveMoreComponent.setLiveMoreListener(new LiveMoreComponent.LiveMoreListener() {
                @Override
                public void setScreenFull(boolean screenFull) {
                    LivePlayerView.this.setScreenFull(screenFull);
                }

                @Override
                public void barrageSettingClick() {
                    LivePlayerView.this.barrageSettingClick();
                    LivePlayerView.this.closePlayerFloatView();
                }

                @Override
                public void openPipMode() {
                    LivePlayerView.this.openPipMode();
                    LivePlayerView.this.closePlayerFloatView();
                }

                @Override
                public void reportClick() {
                    LivePlayerView.this.reportClick();
                    LivePlayerView.this.closePlayerFloatView();
                }

                @Override
                public void giftSwitchClick() {
                    LivePlayerView.this.liwu_closeClick(GiftSwitchClickSource.LAND_MORE);
                    LivePlayerView.this.closePlayerFloatView();
                }
            });
        }

        liveMoreComponent.showLiveMore(isAqiLine(), isTrySee(),pipEnabled, video_view.isScreenFull());
        liveMoreComponent.setFoldExpandUI(isFoldExpand);
        playerFloatComponent.setPadding(0, 0, 0, 0);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerFloatComponent.getLayoutParams();
        params.width = PEScreenUtils.INSTANCE.dip2px(mContext, 320);
        playerFloatComponent.setLayoutParams(params);
        playerFloatComponent.showFloat(liveMoreComponent);
        openPlayerFloatView(rl_player_float_base); //显示浮层
    }

    public void setScreenFull(boolean screenFull) {
        if (video_view != null) {
            video_view.setScreenFull(screenFull);
        }
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.setScreenFull(screenFull);
        }
    }

    public boolean isScreenFull() {
        return video_view.isScreenFull();
    }

    public boolean isFoldExpandScreenFull() {
        if (video_view != null) {
            return video_view.isFoldExpandScreenFull();
        }
        return false;
    }

    public void setFoldExpandScreenFullStatus(boolean screenFull) {
        if (video_view != null) {
            video_view.setFoldExpandScreenFullStatus(screenFull);
        }
    }

    public boolean checkIsShowLiwu() {
        if (video_view != null) {
            return video_view.checkIsShowLiwu();
        }
        return false;
    }

    @Override
    public boolean isPlayingState() {
        if (video_view != null) {
            if (video_view.isPausedByBackground()) {
                return true;
            }
            return isPlaying();
        }
        return false;
    }

    @Override
    public boolean isPipEnabled() {
        return pipEnabled;
    }

    public void changePlayRate(boolean fromAnchor, int rate, boolean anchor) {
        isAnchorRoom = anchor;
        // fromAnchor restores mFormRate. Otherwise the current rate is saved, the requested rate
        // is converted with 200 as fallback and the first listed rate with that bid is applied
        // unless already current. Exceptions are printed.
        try {
            if (fromAnchor) {
                changePlayRate(mFormRate);
            } else {
                mFormRate = mCurrentRate;
                List<PEVideoRate> list = getPlayerRates();
                rate = IqiyiVideoRate.sport2IQiYiRate(rate, 200);
                if (list != null) {
                    for (PEVideoRate inList : list) {
                        if (inList != null && inList.getBid() == rate) {
                            if (mCurrentRate == null || mCurrentRate.getBid() != inList.getBid()) {
                                changePlayRate(inList);
                                PELogUtils.INSTANCE.d("PlayerView", "主播-主播小窗切换到360啦=" + inList.getBid());
                            } else {
                                PELogUtils.INSTANCE.d("PlayerView", "主播-已经是当前码率无需切换");
                            }
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshRate() {
        // Cancels any retry first. In an anchor room it asks for rate value 4; outside one it
        // restores mFormRate unless that is null or already current.
        removeCallbacks(mRetryRateChangeRun);
        if (isTvScreen()) {
            PELogUtils.INSTANCE.d("PlayerView", "主播-投屏中不切换");
            return;
        }
        if (isAnchorRoom) {
            PELogUtils.INSTANCE.d("PlayerView", "主播-全屏-需要切换到360");
            changePlayRate(false, 4, true);
        } else {
            if (mFormRate == null) {
                PELogUtils.INSTANCE.d("PlayerView", "主播-无需切换");
                return;
            }
            if (mFormRate == mCurrentRate) {
                PELogUtils.INSTANCE.d("PlayerView", "主播-无需切换");
                return;
            }
            PELogUtils.INSTANCE.d("PlayerView", "主播-退出-恢复至之前的码率");
            changePlayRate(true, 0, false);
        }
    }

    public void onDestroy() {
        removeCallbacks(mRetryRateChangeRun);
    }

    private boolean isTvScreen() {
        return false;
    }

    private boolean isBeforeMatchShimShowing() {
        return false;
    }

    interface OnDialogCallback {
        void onSure();

        void onCancel();
    }

    private void reportClickBase(String page, String block, String item) {
    }

    private boolean isBeforeMatchShimLock() {
        return false;
    }

    private void loginBuyComponentAudioMatchListenerInit() {
    }

    private boolean checkMatchCompletedState() {
        return false;
    }

    private void setDelayMatch(boolean visible, String msg) {
    }

    private void checkToMoveDelayMatchRoomPosition() {
    }

    private void showDelayMatchUnstarted() {
    }

    @Override
    public void goLive() {
    }

    @Override
    public void collectionClick() {
    }

    public void exchangeMatch() {
    }

    @Override
    public void changeSpeed() {
    }

    @Override
    public PESpeedBean getCurrentSpeed() {
        return null;
    }

    @Override
    public void selectVideoClick() {
    }

    public void setBackIvVisable(boolean visble) {
    }

    @Override
    public void nextVideo() {
    }

    @Override
    protected boolean isDemandType() {
        return false;
    }

    private void buyMatchShow(String reason_name, String real_price, String match_id, String real_pid) {
    }

    @Override
    public void onChangeLine(PELineInfo lineInfo) {
        // Updates the line label, then closes the panel.
        if (lineInfo != null) {
            if (video_view != null) {
                video_view.updateChangeNetworkLineTvContent(lineInfo, lineInfo.getIne_name_ch());
            }
        }

        closePlayerFloatView(rl_player_float_base);
    }

    public void openLockScreen() {
        // Only in landscape.
        if (isLandScreen()) {
            showPlayerController();
            if (video_view != null) {
                video_view.openLockScreen();
            }
        }
    }

    private void showChangeLine2Hint() {
        if (video_view != null && !video_view.isIqiLine()) {
            PELogUtils.INSTANCE.d("PlayerView", "当前是线路2");
            return;
        }

        if (liveFinishComponent != null && liveFinishComponent.getVisibility() == View.VISIBLE) {
            return;
        }

        if (playerLimitComponent != null && playerLimitComponent.isShowing()) {
            return;
        }

        if ((video_view == null || !video_view.hasLine2()) && isInterceptLine2()) {
            PELogUtils.INSTANCE.d("PlayerView", "当前演播室暂无线路2");
            return;
        }

        if (isTrySee() || hasAd) {
            PELogUtils.INSTANCE.d("PlayerView", "当前是试看或者是广告");
            return;
        }

        if (changeLine2HintComponent != null) {
            initLineComponent();
            changeLine2HintComponent.setLiveLineComponent(liveLineComponent);
            changeLine2HintComponent.setVisibility(View.VISIBLE);
        }
    }

    public void setSeekAndScaleDisable(boolean disable) {
        if (video_view != null) {
            video_view.setSeekAndScaleDisable(disable);
        }
    }

    public void setVolumeAndBrightnessDisable(boolean disable) {
        if (video_view != null) {
            video_view.setVolumeAndBrightnessDisable(disable);
        }
    }

    @Override
    public void onMultiDeviceWithDeviceManagerClick() {
    }

    public void setChangeLanguageEnabled(boolean enabled) {
    }

    @Override
    public PlayerAdPresenter getPlayerAdPresenter() {
        return null;
    }

    @Override
    public void onAdCardShowReport(String cardId) {
    }

    @Override
    public void onShowAdReport(View view, PEAdTemplateBean bean) {
    }

    @Override
    public void onAudioMatchPanelClicked(int lang, Object extra) {
    }

    private class NetworkReceiver extends BroadcastReceiver {
        private Context context;
        private PENetworkUtils.Type mLastType;

        public void register(Context context) {
            // Unregisters any earlier registration first and records the current type for later
            // comparison.
            unRegister();
            this.context = context;
            mLastType = PENetworkUtils.INSTANCE.getNetworkState(context);
            IntentFilter mIntentFilter = new IntentFilter();
            mIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            PEBroadcastUtils.INSTANCE.registerReceiver(context, this, mIntentFilter);
        }

        public void unRegister() {
            if (context != null) {
                context.unregisterReceiver(this);
                context = null;
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Mobile: delay rooms re-check the unstarted view or reload; with player info and
            // outside big-small mode, no permission runs free-flow and may resume, while with
            // permission a previously unknown network resumes. WiFi: delay rooms re-check or
            // reload; a paused stream resumes. Unknown: unless the unstarted view shows, report 3
            // and the network panel. The type is stored when no branch returned.
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                PENetworkUtils.Type netChanged = PENetworkUtils.INSTANCE.getNetworkState(context);
                PELogUtils.INSTANCE.i("PlayerView", "playerView netChanged = " + netChanged);
                PELogUtils.INSTANCE.i("PlayerView", "playerView netChanged = " + netChanged);
                if (netChanged == PENetworkUtils.Type.MOBILE) {
                    if (mCurMatchRoomInfoBean != null && mCurMatchRoomInfoBean.getCategory() == 1) {
                        if (checkToShowDelayMatchRoomUnstarted()) {
                            return;
                        }
                        if (mRefresh) {
                            refresh(0);
                            return;
                        }
                    }
                    PELogUtils.INSTANCE.i("AudioPlayerManager", "playerView netChanged = MOBILE 1");
                    if (mPlayerInfo == null) {
                        return;
                    }
                    PELogUtils.INSTANCE.i("AudioPlayerManager", "playerView netChanged = MOBILE 2");
                    if (!bigSmallScreenMode) {
                        PELogUtils.INSTANCE.i("AudioPlayerManager", "playerView netChanged = MOBILE 3");
                        boolean canPlay = PEBusinessUILib.INSTANCE.getHostApi().getPlayerApi().isPlayOnMobileNetEnable(video_view.isLine1());
                        if (!canPlay) {
                            PELogUtils.INSTANCE.i("AudioPlayerManager", "playerView netChanged = MOBILE 4");

                            PELogUtils.INSTANCE.i("freebus", "NetworkReceiver");
                            if (processMobileNetFreeBus("1".equals(mMatch_state))) {
                                if (isAutoResumeEnable())
                                    continuePlay();
                            }
                            PELogUtils.INSTANCE.i("AudioPlayerManager", "playerView netChanged = MOBILE 5");
                        } else if (mLastType == null || mLastType == PENetworkUtils.Type.UNKNOWN) {
                            PELogUtils.INSTANCE.i("AudioPlayerManager", "playerView netChanged = MOBILE 6");
                            if (!bigSmallScreenMode && mIsPause) {
                                if (isAutoResumeEnable())
                                    continuePlay();
                            }
                            PELogUtils.INSTANCE.i("AudioPlayerManager", "playerView netChanged = MOBILE 7");
                        }
                    }
                    PELogUtils.INSTANCE.i("AudioPlayerManager", "playerView netChanged = MOBILE 8 bigSmallScreenMode " + bigSmallScreenMode);
                } else if (netChanged == PENetworkUtils.Type.WIFI) {
                    PELogUtils.INSTANCE.i("AudioPlayerManager", "playerView netChanged = WIFI 1");

                    if (mCurMatchRoomInfoBean != null && mCurMatchRoomInfoBean.getCategory() == 1) {
                        if (checkToShowDelayMatchRoomUnstarted()) {
                            return;
                        }
                        if (mDelayMatchUnstartedComponent.isShowing()) {
                            refresh(0);
                            return;
                        }
                    }
                    PELogUtils.INSTANCE.i("AudioPlayerManager", "playerView netChanged = WIFI 2");
                    if (!bigSmallScreenMode && mIsPause) {
                        if (isAutoResumeEnable()) {
                            continuePlay();
                        }
                    }
                } else if (netChanged == PENetworkUtils.Type.UNKNOWN) {
                    PELogUtils.INSTANCE.i("AudioPlayerManager", "playerView netChanged = UNKNOWN 1");
                    if (mDelayMatchUnstartedComponent != null && mDelayMatchUnstartedComponent.isShowing()) {
                        return;
                    }
                    PELogUtils.INSTANCE.i("AudioPlayerManager", "playerView netChanged = UNKNOWN 2");
                    if (mPlayerTipCallback != null) {
                        mPlayerTipCallback.playerAnyError(3,
                                mContext.getString(R.string.pe_net_error_tip));
                    }
                    NoNetwork();
                }

                mLastType = netChanged;
            }
        }
    }

    public boolean isMute() {
        if (video_view != null) {
            return video_view.isMute();
        }
        return false;
    }

    public boolean isScreenReverse() {
        return isScreenReverse;
    }

    /**
     * Forwards watchdog events through a WeakReference; both landscape directions reach
     * changedToLandForwardScape with a reverse flag, and automatic orientation is always refused.
     */
    private static class InnerOrientationListener implements PEOrientationWatchDog.OnOrientationListener {
        private WeakReference<LivePlayerView> playerViewWeakReference;

        public InnerOrientationListener(LivePlayerView playerView) {
            this.playerViewWeakReference = new WeakReference<>(playerView);
        }

        @Override
        public void changedToLandForwardScape(boolean fromUser) {
            if (playerViewWeakReference == null) {
                return;
            }
            LivePlayerView playerView = playerViewWeakReference.get();
            if (playerView != null) {
                playerView.changedToLandForwardScape(fromUser, false);
            }
        }

        @Override
        public void changedToLandReverseScape(boolean fromUser) {
            if (playerViewWeakReference == null) {
                return;
            }
            LivePlayerView playerView = playerViewWeakReference.get();
            if (playerView != null) {
                playerView.changedToLandForwardScape(fromUser, true);
            }
        }

        @Override
        public void changedToPortrait(boolean fromUser) {
            if (playerViewWeakReference == null) {
                return;
            }
            LivePlayerView playerView = playerViewWeakReference.get();
            if (playerView != null) {
                playerView.changedToPortrait(fromUser);
            }
        }

        @Override
        public boolean canAutoChangeOrientation() {
            if (playerViewWeakReference == null) {
                return false;
            }
            LivePlayerView playerView = playerViewWeakReference.get();
            return false;
        }
    }

    private class ExchangeMatchReceiver extends BroadcastReceiver {
        private String tag = "live ";
        private Context mContext;

        public void regiest(Context context) {
            // A second call is ignored until unregister clears the stored context.
            if (context == null) {
                return;
            }

            if (mContext != null) {
                return;
            }

            mContext = context;

            IntentFilter filter = new IntentFilter();
            filter.addAction("com.velreren.video.RN_XYTY_NOTIFICATION");
            PEBroadcastUtils.INSTANCE.registerExported(context, filter, this);
        }

        public void unregister() {
            Context context = mContext;
            mContext = null;
            if (context == null) {
                return;
            }

            context.unregisterReceiver(this);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.velreren.video.RN_XYTY_NOTIFICATION".equals(action)) {
                String dataString = "";
                try {
                    Bundle bundle = intent.getExtras();
                    // a missing payload is parsed as empty and reported as an abnormal result
                    dataString = bundle != null ? bundle.getString("data", "") : "";
                    JSONObject jsonObject = new JSONObject(dataString);
                    // code 1 tells the host, re-requests security and toasts once per album; -1
                    // stays silent; other codes toast msg. A missing code or bad JSON toasts the
                    // fallback.
                    if (jsonObject.has("code")) {
                        int code = jsonObject.getInt("code");
                        String msg = jsonObject.getString("msg");
                        PELogUtils.INSTANCE.i("PlayerView", "onReceive==>code="+code+", msg="+msg);

                        if (code == 1) {
                            if (mPlayerTipCallback != null) {
                                mPlayerTipCallback.exchangeMatchSuccess();
                            }
                            requestSecurity();

                            if (!mIsShowExchangeSuccessToast) {
                                mIsShowExchangeSuccessToast = true;
                                PEToastUtil.INSTANCE.showShortToast(context, msg);
                            }
                        } else if (code != -1) {
                            PEToastUtil.INSTANCE.showShortToast(context, msg);
                        }
                    } else {
                        PEToastUtil.INSTANCE.showShortToast(context, "兑换结果异常");
                    }

                } catch (JSONException e) {
                    PEExceptionUtils.INSTANCE.printStackTrace(e);
                    PEToastUtil.INSTANCE.showShortToast(context, "兑换结果异常");

                    PELogUtils.INSTANCE.i("videoList", new StringBuilder().append("MatchReceiver: ")
                            .append(e.getMessage() != null ? e.getMessage() : "null")
                            .toString());
                }

                PELogUtils.INSTANCE.i("MatchReceiver", dataString);

            }
        }
    }

    public void update7102Visible() {
    }

    public String getMatchState() {
        return mMatch_state;
    }

    public LiveOperationAdLandComponent getLiveOperationAdLandComponent() {
        return liveOperationAdLandComponent;
    }

    @Override
    public void onPlayerLimitShow() {
    }

    @Override
    public void onPlayerLimitDismiss() {
    }

    @Override
    public void onPlayerLimitExchangeAccountClick(AccountValidityBean.Button button, int index) {
    }

    public void showLuckyLandView(String value, FudaiEntry fudaiEntry) {
        if (liveOperationAdLandComponent != null) {
            if (isLandScreen()) {
                showPlayerController();
            }
            liveOperationAdLandComponent.showLuckyLandView(value, fudaiEntry);
        }
        updateNewOperationShowing();
    }

    public void setLuckyBagViewGroup(ViewGroup rootView, LuckyBagComponent luckyBagComponent) {
        if (liveOperationAdLandComponent != null) {
            liveOperationAdLandComponent.setLuckyBagViewGroup(rootView, luckyBagComponent);
        }
    }

    public void setCarouselAdList(List<PEAdTemplateBean> carouselAdList) {
        // Copies the list; a null argument throws.
        mCarouselAdList = new ArrayList<>();
        mCarouselAdList.addAll(carouselAdList);
    }

    @Override
    protected boolean shouldShowGuideAnimation() {
        return true;
    }

    @Override
    public void onLoginBuyDelayMatchHintClick() {
    }

    @Override
    public void onChangeLine2HintClick() {
    }

    /**
     * Host contract for playback, error and click events; three methods have empty defaults.
     */
    public interface PlayerTipCallback extends IPESportPlayerViewIconListener,OnAdTemplateViewHolderListener {

        void buyMatch();

        void onPlayFinishLayerShow();

        void getMatchDetail();

        void getSameTimeMatchesNew(OnSameTimeMatchesCallBack callBack);

        void PlayRateItemClick(PEVideoRate rate);

        void changeRate();

        void playerAnyError(int errorCode, String msg);

        void PlayerStatusEvent(boolean isLive);

        void FreeFloatEvent(int i, int playTime);

        void onRequestSecurity(boolean isSecurity);

        void onAdStateChange(int adState);

        void exchangeMatchSuccess();

        void onMovieStart();

        void onPlaying();

        void onPlayerEvent(int event, PEVideoRate peVideoRate, String videoPath);

        void multiDeviceManage();

        boolean onPreparedAndPlay();

        void requestSecurity();

        void getWatermark();

        void onMultiDeviceManageLayerShow();

        void aiEventClick(int aiEventIndex, AIEventEntity.SplitDataEntity aiEventData);

        void onBufferingUpdate(boolean isFirstLineEnd);

        @Override
        default void onAdCloseClick() {
        }

        void onAdUIEvent(int actionType, String targetData);

        void setScreenFull(boolean isFullScreen);

        void showTip();

        void showTrialWatchTip(boolean visible);

        void onDeviceManagerClick();

        @Override
        void liwuSendClick(boolean fromActivityDialog);

        @Override
        void onUnlockScreen();

        @Override
        void liwu_closeClick(GiftSwitchClickSource clickSource);

        default void onRateQueryClick(String rateCode) {
        }

        // A TV-only (4K) rate was picked; the rate arrives as JSON.
        default void onTvRateItemClick(String rateJson) {
        }
    }

}
