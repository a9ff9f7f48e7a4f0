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

/**
 * Live-match player view. It acts as the single listener for many overlay components (ads,
 * try-watch, login/buy, device limits, line switching, audio match), so each component calls back
 * into this class.
 */
public class LivePlayerView extends BaseBusinessPlayerView implements View.OnClickListener, IPESportPlayerViewIconListener, FreeFloatingLayerComponent.FreeFloatingLayerCallback, LiveAdListener, AIEventComponent.OnAIEventListener, PlayerLimitComponent.OnPlayerLimitListener, TryWatchComponent.OnTryWatchListener, LoginBuyComponent.OnLoginBuyListener, PlayerStatusComponent.OnPlayerStatusListener, MultiDeviceComponent.OnMultiDeviceListener, ChangeLine2HintComponent.OnChangeLine2HintListener, PlayerLine2SwitcherInterceptor, AudioMatchPanelComponent.IOnAudioMatchPanelClickListener {

    private static final String TAG = "PlayerView";

    /**
     * Values for bigSmallScreenShowStyle. The field starts at 0, which matches UNKNOW until a
     * style is chosen.
     */
    public static final int BIG_SMALL_SCREEN_SHOW_STYLE_UNKNOW = 0;
    public static final int BIG_SMALL_SCREEN_SHOW_STYLE_SMALL = 1;
    public static final int BIG_SMALL_SCREEN_SHOW_STYLE_BIG = 2;

    /**
     * Codes tell apart where a player error came from: the player's error callback, an episode
     * message, or the network.
     */
    public static final int PLAYER_ERROR_CODE_ON_ERROR = 1;
    public static final int PLAYER_ERROR_CODE_ON_EPISODE_MESSAGE = 2;
    public static final int PLAYER_ERROR_CODE_NETWORK_ERROR = 3;

    public static final int TRYSEE_TYPE_LIVE_TIME_MS  = 4;

    public static final int PLAY_SOURCE_NO_AD = 74;

    private static final boolean EXCHANGE_DEBUG = false;

    private static final String XYTY_ACTION = "com.velreren.video.RN_XYTY_NOTIFICATION";

    /**
     * Standard Android connectivity-change broadcast action, used to react to network changes.
     */
    private static final String NET_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    private static final int FLOAT_RIGHT_WIDTH = 320;

    /**
     * 1 * 1000 = 1000 ms, so network speed updates once per second.
     */
    private static final long NETWORK_SPEED_UPDATE_INTERVAL = 1 * 1000;

    /**
     * 5000 ms, so a failed rate change is retried after 5 seconds.
     */
    private static final long RETRY_RATE_DELAY_DURATION = 5000;

    private Context mContext;
    private View mRootView;
    private int orientation;
    private PEOrientationWatchDog orientationEventListener;
    private SportPlayer video_view;
    private View video_view_fl;
    private MultiDeviceComponent multiDeviceComponent;
    private PlayerStatusComponent playerStatusComponent;
    private NetworkReceiver networkReceiver;
    private ExchangeMatchReceiver exchangeMatchReceiver;
    private PENetWorkSpeedMonitor networkSpeedMonitor;
    private boolean isPlayerPrepared;

    private boolean isBeforeMatchShim;

    private String mCode_skip_ad;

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

    private PEVideoRate mFormRate;//之前的码率

    /**
     * Starts at 0 before any try-watch state is known.
     */
    private int tryseeState = 0;

    private PlayerLimitComponent playerLimitComponent;

    private ChangeLine2HintComponent changeLine2HintComponent;

    private ChangeNetworkLineTipComponent changeNetworkLineTipComponent;

    private List<MatchRoomInfoBean> mMatchRoomInfos;

    private MatchRoomInfoBean mCurMatchRoomInfoBean;

    private PEFloatingVideoListener floatingVideoListener;

    /**
     * Remaining try-watch time in milliseconds. It starts at 0, meaning none remains.
     */
    private long mTryseeRestTimeMs = 0L;

    private boolean hasAd = false;

    private LiveOperationAdLandComponent liveOperationAdLandComponent;

    private PlaceHolderComponent placeHolderComponent;

    private boolean isPlayControllerShowing = false;

    private boolean mIsPause = false;

    private PESkinEntity mSkin;

    /**
     * Starts true, so the first data load is treated as a refresh.
     */
    private boolean mRefresh = true;

    private boolean mSameDataMatch = false;

    private boolean isSmallLiveTagEnable = false;

    private boolean canShowPlayerController = true;

    private boolean bigSmallScreenMode = false;

    /**
     * Holds one of the BIG_SMALL_SCREEN_SHOW_STYLE_* values. It starts at 0, the unknown style.
     */
    private int bigSmallScreenShowStyle = 0;

    private boolean redBagRainMode = false;

    private boolean canShowWatermark = false;

    private boolean isMonitoringSpeed = false;

    private boolean isFloating;

    /**
     * Null until a rate is chosen. Check for null before reading it.
     */
    private PEVideoRate mCurrentRate = null;

    private long mRateChangeMs;

    private String mMatchTitle = "";

    private String mRecordNumber = "";

    /**
     * Boxed Boolean starting at true. Assigning null to it would make later unboxing throw.
     */
    private Boolean firstShowRecordNumber = true;

    private PEPlayerInfo mPlayerInfo;

    /**
     * Match state is kept as a string. It starts as "0" before any match data arrives.
     */
    private String mMatch_state = "0";

    /**
     * Id strings start empty rather than null, so string comparisons on them do not need a null
     * check.
     */
    private String mQpid = "";

    private String mCurAlbumId = "";

    private String mMatchId = "";
    private String mPlayingAlbumId = "";

    private boolean renewLockStatus;

    /**
     * Boxed Boolean, so it stays null until first assigned. Unboxing it earlier throws a
     * NullPointerException.
     */
    private Boolean oldIsLogin;

    private int mLeagueType;

    private int mLeagueId;

    public interface OnPlayerViewStateChangedListener {
        void onPlayerRightFloatViewStateChanged(boolean show);
    }

    private OnPlayerViewStateChangedListener mOnPlyerViewStateChangedListener;

    private PlayerTipCallback mPlayerTipCallback;

    private PEHttpCallback<PEVideoAuthTokenEntity> tokenCb;

    private PEAdTemplateBean rateAdTemplate;

    private int copywritingFlag = 0;
    private int mSport_type;
    private int mPay_type;

    private SportPlayerLine2Model.AdLoader mLine2Adloader;
    private SportPlayerLine2Model.SecurityChecker mSecurityChecker;
    private boolean mIsLoadLines = false;

    private boolean mEnableClick;

    /**
     * A HashMap lookup on a missing key returns null. Unboxing that result to a long would throw,
     * so check with containsKey or compare against null first.
     */
    private Map<String, Long> lastTimestamp = new HashMap<>();

    //串台信息
    private MatchRoomInfoBean mNearestDelayMatchRoomInfoBean;
    private FrameLayout mFlEncouragementContainerLan;
    private RelativeLayout rl_player_float_base;

    private boolean isAnchorRoom;
    private boolean isMovieStart;

    private boolean mIsShowExchangeSuccessToast = false;

    private LayoutInflater mInflater;
    private PeViewPlayerVipBkBinding mVipBkVBinding;
    private View mPlayerFloatView;
    private PeLayoutPlayerTipDevicesLimitBinding mPlayerDevicesLimitErrorView;
    private PeLayoutPlayerTipBinding playerTipVBinding;
    private String mPlayerDefaultListenerAlbumId;
    private PELineData mLine2Data;
    private boolean isScreenReverse;
    private boolean isFoldExpand;
    private boolean mShowBuyRefreshBtn;

    /**
     * Held in a field so the same instance can be both posted and removed. A new lambda each time
     * could not be cancelled.
     */
    private Runnable mRetryRateChangeRun = () -> refreshRate();

    private List<PEAdTemplateBean> mCarouselAdList;
    private String mBigSmallScreen_Big_Msg;
    private String mBigSmallScreen_Small_Msg;

    private boolean mBufferEnable;
    private boolean mBuffering;

    private boolean pipEnabled;

    /**
     * Both transitions report with the album id current at that moment. This relies on mCurAlbumId
     * being set before the user can toggle full screen.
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
            // Buffering may have ended, or another path may already show loading, between posting
            // this runnable and running it. Both are re-checked here so loading is not shown twice
            // or after buffering stops.
            if (mBuffering && !isPlayLoading()) {
                PELogUtils.INSTANCE.i("PlayerView", "showLoading mBufferingChecker");
                showLoading(true, true);
            }
        }
    };

}
