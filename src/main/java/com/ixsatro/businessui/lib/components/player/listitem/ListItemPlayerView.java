/*
 * Wraps a video view inside a list item, turning player callbacks into on-screen states (loading
 * with live download speed, error and pay notices, trial-watch links, placeholder image, bit-rate
 * panel) and forwarding events to a host-supplied PlayerTipCallback. A play starts with
 * setAlbumId. It gates on network type and mobile-data settings, resets per-play state and may
 * fetch an auth token asynchronously; playBack then builds the play request from mQpid and the
 * saved resume position. Playback listener events update shared flags such as hasAd, trySeeState,
 * mIsPause and mRefresh, and those flags decide whether a retry reloads the item or only resumes
 * it. Two broadcast receivers registered at construction react to connectivity changes and
 * exchange results, so onActivityDestroyed must be called to release the player and unregister
 * them.
 */
package com.ixsatro.businessui.lib.components.player.listitem;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.base.lib.report.context.PageContext;
import com.ixsatro.base.lib.utils.PEBroadcastUtils;
import com.ixsatro.base.lib.utils.PEExceptionUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PENetWorkSpeedFormatter;
import com.ixsatro.base.lib.utils.PENetWorkSpeedMonitor;
import com.ixsatro.base.lib.utils.PENetworkUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.business.lib.api.net.PEHttpCallback;
import com.ixsatro.business.lib.api.net.PEHttpError;
import com.ixsatro.business.lib.api.passport.Callback;
import com.ixsatro.business.lib.demand.model.PEDemandInfoModel;
import com.ixsatro.business.lib.match.entity.EPGLiveData;
import com.ixsatro.business.lib.match.entity.PEPlayerInfo;
import com.ixsatro.business.lib.match.entity.WatermarkEntity;
import com.ixsatro.business.lib.share.entity.PEShareEntity;
import com.ixsatro.business.lib.utils.json.PEGsonUtils;
import com.ixsatro.businessui.lib.PEBusinessUILib;
import com.ixsatro.businessui.lib.R;
import com.ixsatro.businessui.lib.components.player.VideoBackgroundDrawable;
import com.ixsatro.businessui.lib.components.player.ad.presenter.PlayerAdPresenter;
import com.ixsatro.businessui.lib.components.player.base.BaseBusinessPlayerView;
import com.ixsatro.businessui.lib.components.player.cache.PEVideoPlayConfigManager;
import com.ixsatro.businessui.lib.components.player.constant.BigCoreErrorCodeConstants;
import com.ixsatro.businessui.lib.components.player.constant.GiftSwitchClickSource;
import com.ixsatro.businessui.lib.components.player.controller.interfaces.IPESportPlayerViewIconListener;
import com.ixsatro.businessui.lib.components.player.entity.PEBitRateInfo;
import com.ixsatro.businessui.lib.components.player.entity.PEPlayData;
import com.ixsatro.businessui.lib.components.player.entity.PEPlayerRate;
import com.ixsatro.businessui.lib.components.player.entity.PEPlayerStatistics;
import com.ixsatro.businessui.lib.components.player.entity.PESpeedBean;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoRate;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoRateInfo;
import com.ixsatro.businessui.lib.components.player.entity.PlayerError;
import com.ixsatro.businessui.lib.components.player.entity.PlayerErrorV2;
import com.ixsatro.businessui.lib.components.player.floating.PEFloatingVideoListener;
import com.ixsatro.businessui.lib.components.player.floating.PELiveFloatingData;
import com.ixsatro.businessui.lib.components.player.interfaces.DefProxyAdListener;
import com.ixsatro.businessui.lib.components.player.interfaces.IProxyAdListener;
import com.ixsatro.businessui.lib.components.player.interfaces.PESimpleProxyPlayerListener;
import com.ixsatro.businessui.lib.components.player.panel.PlayerStatusComponent;
import com.ixsatro.businessui.lib.components.player.panel.rights.FreeFloatingLayerComponent;
import com.ixsatro.businessui.lib.components.player.util.EPGLiveDataParser;
import com.ixsatro.businessui.lib.databinding.PeViewPlayerListItemControllerBinding;
import com.ixsatro.businessui.lib.pages.schedule.constent.PEVideoListConfig;
import com.ixsatro.businessui.lib.utils.PEPlayerRateUtils;
import com.ixsatro.ui.base.PageParamUtils;
import com.ixsatro.ui.util.PEToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, icon, free-flow layer and status-button listener; icon callbacks it does
 * not handle have empty bodies or return constants.
 */
public class ListItemPlayerView extends BaseBusinessPlayerView implements View.OnClickListener, IPESportPlayerViewIconListener,
        FreeFloatingLayerComponent.FreeFloatingLayerCallback, PlayerStatusComponent.OnPlayerStatusListener {

    /**
     * Error codes passed as the first argument of PlayerTipCallback.playerAnyError: 1 for player
     * errors and an empty source, 2 for episode messages, 3 when connectivity is lost, 4 when
     * mobile data is detected in big/small screen mode; 5 is compared in
     * setSmallBigScreenStatusStyle to switch to the pay notice.
     */
    public static int PLAYER_ERROR_CODE_ON_ERROR = 1;
    public static int PLAYER_ERROR_CODE_ON_EPISODE_MESSAGE = 2;
    public static int PLAYER_ERROR_CODE_NETWORK_ERROR = 3;
    public static int PLAYER_ERROR_CODE_NETWORK_MOBILE = 4;
    public static int PLAYER_ERROR_CODE_AUTHORITY_ERRROR = 5;

    public static final int PLAY_SOURCE_NO_AD = 0X4a;

    /*未知*/
    public static final int BIG_SMALL_SCREEN_SHOW_STYLE_UNKNOW = 0;
    /**
     * Values of bigSmallScreenShowStyle; SMALL shrinks the placeholder to 60dp and uses the short
     * network-error text and 12sp pay text, while any other value uses the full-size variants.
     */
    public static final int BIG_SMALL_SCREEN_SHOW_STYLE_SMALL = 1;
    public static final int BIG_SMALL_SCREEN_SHOW_STYLE_BIG = 2;

    /**
     * Value sent as apdl in the VRS parameter string when mIsAutoDemotion is set, giving apdl=1.
     */
    private static final int DEFAULT_DEMOTION_MODE = 1;
    /**
     * Virtual error code that onErrorV2 treats as an automatic downgrade: it reports completion
     * with isAlbumEnd true instead of showing an error status.
     */
    private static final String PLAYER_ERROR_DEMOTION = "1-3-A00000-498";

    /**
     * Trial-watch progress: 0 initially and after requestSecurityBefore, 1 once
     * onTrialWatchingStart fires, 2 after onTrialWatchingEnd. Value 1 makes the end of an ad and
     * continuePlay re-show the trial tip, and is reported as "1" in onPlayerEvent.
     */
    private int trySeeState = 0;
    //是否展示广告
    private boolean hasAd = false;
    /**
     * Set when playback was paused by a network check; continuePlay resumes the player only while
     * it is true, and the WiFi branch of NetworkReceiver resumes on it.
     */
    private boolean mIsPause = false;
    /**
     * Chooses what a retry does: true reloads the item through refresh(0) and setAlbumId, false
     * resumes the paused player through continuePlay. It becomes false only when a playing video
     * is paused by a network check.
     */
    private boolean mRefresh = true;
    //是否发生了降级
    private boolean mIsAutoDemotion = false;
    /**
     * Set by onActivityDestroyed and never cleared, so setAlbumId, playBack and the auth callbacks
     * become no-ops after destruction.
     */
    private boolean mIsActivityDestroy;
    /**
     * Play parameters remembered from the last setAlbumId call so refresh can repeat the same
     * request.
     */
    private int mPlaySource;
    private boolean mNeedRequestTicket;
    private boolean mNeedWatermark;
    /**
     * Rate from the last completed switch or read back from the video view; playBack sends it as
     * the requested bit rate and then clears it, so it applies to one play request.
     */
    private PEVideoRate mCurrentRate = null;

    /**
     * Elapsed-realtime of the last seekbar update, used to throttle updates to one per second;
     * reset to 0 in setAlbumId so the first progress of a new item updates at once.
     */
    private long lastUpdateSeekbarTime;
    /**
     * Id used for the play request (both album and tv id), the play track and the saved resume
     * position, kept apart from mCurAlbumId, which drives auth matching and refresh.
     */
    private String mQpid = "";
    private String mCurAlbumId = "";
    private String mArticleId = "";
    private String mRecordNumber = "";
    /**
     * Lets the record number show only on the first eligible start in this view's life; cleared in
     * checkShowReplay.
     */
    private Boolean firstShowRecordNumber = true;

    private PeViewPlayerListItemControllerBinding mBinding;
    private PlayerStatusComponent playerStatusComponent;
    private PlayerTipCallback mPlayerTipCallback;

    private final PEDemandInfoModel mPEDemandInfoModel = new PEDemandInfoModel();
    /**
     * When true, mobile-data gating lets play proceed more readily: processMobileNetFreeBus
     * returns early if auto play on mobile is allowed, playOrPause continues when the check
     * passes, and a switch to mobile data re-runs the check even when not paused.
     */
    private boolean videoList;
    //视频列表配置信息
    private PEVideoListConfig mVideoListConfig;

    //大小屏模式
    private boolean bigSmallScreenMode = false;
    //大小屏切换时暂存的水印状态
    private boolean canShowWatermark = false;
    //大小屏显示类型
    private int bigSmallScreenShowStyle = BIG_SMALL_SCREEN_SHOW_STYLE_UNKNOW;

    /**
     * Created lazily on the first showLoading and reused afterwards; isMonitoringSpeed keeps start
     * and stop calls paired.
     */
    private PENetWorkSpeedMonitor networkSpeedMonitor;
    private Context mContext;
    private boolean mIsMute;

    private NetworkReceiver networkReceiver;
    private ExchangeMatchReceiver exchangeMatchReceiver;

    /**
     * Layout params of the placeholder image, edited in place by refreshPlaceHolderBg to resize
     * it.
     */
    private FrameLayout.LayoutParams placeHolderIvParam;

    private static final long NETWORK_SPEED_UPDATE_INTERVAL = 1000; // 1秒更新一次速度
    private boolean isMonitoringSpeed = false;
    /**
     * Connectivity broadcast action handled by NetworkReceiver.
     */
    private static final String NET_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    /**
     * Action carrying an exchange result, handled by ExchangeMatchReceiver.
     */
    private static final String XYTY_ACTION = "com.velreren.video.RN_XYTY_NOTIFICATION";

    /**
     * Playback listener given to the video view in initView; each callback maps a player event
     * onto loading, status, report and host calls.
     */
    private final PESimpleProxyPlayerListener mPlayerDefaultListener = new PESimpleProxyPlayerListener() {
        @Override
        public void onError(PlayerError error) {
            super.onError(error);
            PELogUtils.INSTANCE.i("videoList", "onError:" + error.getDesc());
        }

        @Override
        public void onErrorV2(PlayerErrorV2 error) {
            super.onErrorV2(error);
            PELogUtils.INSTANCE.i("videoList", "onErrorV2:" + error);
            // Playback is stopped and loading hidden first, so every branch below leaves the
            // player idle with at most a status notice.
            mBinding.videoView.stopPlayBack(false);
            hideLoading();
            if ("A00000-502".equals(error.getDetails())) {
                setPlayerStatus(mContext.getString(R.string.copyright_restrictions), null, false, false);
            } else if (BigCoreErrorCodeConstants.isAuthFailedType(error.getDetails()) && 3 == error.getType()
                    && 3 == error.getBusiness()) {
                hideLoading();
                setBitRateTitle();
                setPlayerStatus(getContext().getString(R.string.play_item_need_pay), "", false, false);
                PELogUtils.INSTANCE.d("videoList", "Video Auth Failed : onErrorV2");
            } else if (PLAYER_ERROR_DEMOTION.equals(error.getVirtualErrorCode())) {
                if (mPlayerTipCallback != null) {
                    mPlayerTipCallback.onCompletion(true);
                }
                if (PELogUtils.INSTANCE.isDebug()) {
                    PEToastUtil.INSTANCE.showShortToast(getContext(), "自动降级");
                }
            } else {
                setPlayerStatus("视频错误，请重试", "刷新重试", true);
                if (mPlayerTipCallback != null) {
                    mPlayerTipCallback.playerAnyError(PLAYER_ERROR_CODE_ON_ERROR, error.getVirtualErrorCode());
                }
            }
            // Report code 3 is sent for every branch, the downgrade case included.
            playReport(3);
        }

        @Override
        public void onProgressChanged(long position) {
            super.onProgressChanged(position);
            long now = SystemClock.elapsedRealtime();
            // Throttled to one update per second and skipped while the seekbar is hidden. Example:
            // position 30000 ms, duration 120000 ms and max 100 give 25. Dividing by max(duration,
            // current) caps progress at the maximum when the duration is 0 or shorter than the
            // position; with both 0 the division yields NaN, which casts to 0.
            if (mBinding.seekbar.getVisibility() == View.VISIBLE && now - lastUpdateSeekbarTime >= 1000L) {
                lastUpdateSeekbarTime = now;
                long duration = mBinding.videoView.getDuration();
                long current = Math.max(position, 0L);
                int progress = (int) (current * 1.0 / Math.max(duration, current) * mBinding.seekbar.getMax());
                mBinding.seekbar.setProgress(progress);
            }
        }

        @Override
        public void onPrepared() {
            super.onPrepared();
            PELogUtils.INSTANCE.i("videoList", "onPrepared " + hashCode());
            setBitRateTitle();
        }

        @Override
        public void onBufferingUpdate(boolean isBuffering) {
            super.onBufferingUpdate(isBuffering);
            PELogUtils.INSTANCE.i("videoList", "onBufferingUpdate:" + isBuffering);
            // Buffering start reports code 1 the first time after setAlbumId and 5 afterwards;
            // buffering end reports 6. firshLoading is cleared after the first start report.
            if (isBuffering) {
                showLoading();
                playReport(firshLoading ? 1 : 5);
                firshLoading = false;
            } else {
                hideLoading();
                playReport(6);
            }
        }

        @Override
        public void onEpisodeMessage(int type, String message) {
            super.onEpisodeMessage(type, message);
            EPGLiveData data = new EPGLiveDataParser().parse(message);
            if (!TextUtils.isEmpty(data.getVrsResult())) {
                data.getVrsResult();
            }
            if ("cannotPlayEposide".equals(data.getMsgType())) {
                hideLoading();
                if ("eposideNotBegin".equals(data.getFailType())) {
                    if (mPlayerTipCallback != null) {
                        mPlayerTipCallback.showTip();
                    }
                } else if ("eposideEnd".equals(data.getFailType())) {
                    playEposideProcess("视频错误，请重试", true);
                } else if ("vrsNotAuthorized".equals(data.getFailType()) && "A00111".equals(data.getVrsResult())) {
                    hideLoading();
                    setPlayerStatus(getContext().getString(R.string.copyright_restrictions), "", false, false);
                    PELogUtils.INSTANCE.d("videoList", "Video Auth Failed : VRS_NOT_AUTHORIZED");
                } else {
                    playEposideProcess("视频错误，请重试", true);
                }
            }
            PELogUtils.INSTANCE.i("onEpisodeMessage", data.toString());
        }

        @Override
        public void onBusinessEvent(int eventType, String data) {
            PELogUtils.INSTANCE.i("videoList", "eventType:" + eventType + "; data:" + data);
            // Event 39 shows the free-flow layer unless isIgnoreMobileCheck applies; that check
            // needs mVideoListConfig to be set.
            if (eventType == 39 && !isIgnoreMobileCheck()) {
                mBinding.freeFloatingFfl.StatusProcess(true, true, false);
            }
        }

        @Override
        public void showOrHideLoading(boolean show) {
            PELogUtils.INSTANCE.i("videoList", "showOrHideLoading:" + show);
            super.showOrHideLoading(show);
            // Same reporting rule as onBufferingUpdate, so both paths share the firshLoading flag.
            if (show) {
                showLoading();
                playReport(firshLoading ? 1 : 5);
                firshLoading = false;
            } else {
                hideLoading();
                playReport(6);
            }
        }

        @Override
        public void onPlaying() {
            super.onPlaying();
            PELogUtils.INSTANCE.i("videoList", "onPlaying");
        }

        @Override
        public void onAdStateChange(int state) {
            super.onAdStateChange(state);
            PELogUtils.INSTANCE.i("videoList", "onAdStateChange: " + state);
            // State 1 means an ad is showing: it counts as the first frame, hides loading and
            // trial info and reports 2 with isFirstPlayerView false, so no heartbeat starts. Any
            // other state clears hasAd and, during a trial, re-shows the trial tip.
            if (state == 1) {
                onFirstFrame(false, true);
                hasAd = true;
                hideLoading();
                hideTrySeeInfo();
                playReport(2, false);
            } else {
                hasAd = false;
                if (trySeeState == 1) {
                    hideLoading();
                    setBitRateTitle();
                    if (mPlayerTipCallback != null) {
                        mPlayerTipCallback.showTrialWatchTip(false);
                    }
                }
            }
            if (mPlayerTipCallback != null) {
                mPlayerTipCallback.onAdStateChange(state);
            }
            // Runs after hasAd is updated because checkShowReplay shows the record number only
            // when no ad is playing.
            checkShowReplay();
        }

        @Override
        public void onTrialWatchingStart(String data) {
            super.onTrialWatchingStart(data);
            PELogUtils.INSTANCE.i("videoList", "onTrialWatchingStart");
            // With an ad showing only the trial info is hidden; otherwise playback is paused
            // through playOrPause(false), which also saves the resume position, and the pay notice
            // is shown without a button.
            trySeeState = 1;
            if (hasAd) {
                hideTrySeeInfo();
            } else {
                hideLoading();
                setBitRateTitle();
                playOrPause(false);
                setPlayerStatus(getContext().getString(R.string.play_item_need_pay), "", false, false);
                PELogUtils.INSTANCE.d("videoList", "Video Auth Failed : onTrialWatchingStart " + data);
                if (mPlayerTipCallback != null) {
                    mPlayerTipCallback.showTrialWatchTip(false);
                }
            }
        }

        @Override
        public void onTrialWatchingEnd() {
            super.onTrialWatchingEnd();
            PELogUtils.INSTANCE.i("videoList", "onTrialWatchingEnd");
            trySeeState = 2;
            hideTrySeeInfo();
            if (mPlayerTipCallback != null) {
                mPlayerTipCallback.showTip();
            }
            checkShowReplay();
        }

        @Override
        public void onRateChange(boolean isChangedFinish, String from, String to) {
            super.onRateChange(isChangedFinish, from, to);
            PELogUtils.INSTANCE.i("changeRate", "isChangedFinish:" + isChangedFinish);
            PELogUtils.INSTANCE.i("changeRate", "from:" + from);
            PELogUtils.INSTANCE.i("changeRate", "to:" + to);
            PEVideoRate fromRate = PEVideoRate.toVideoRate(PEGsonUtils.getInstance().fromJson(from, PEPlayerRate.class));
            PEVideoRate toRate = PEVideoRate.toVideoRate(PEGsonUtils.getInstance().fromJson(to, PEPlayerRate.class));
            mBinding.videoView.onVideoRateChange(isChangedFinish, fromRate, toRate);
            // The new rate is kept only when the switch finished and the raw from and to strings
            // differ; the title is then refreshed from it.
            if (isChangedFinish && from.compareTo(to) != 0) {
                mCurrentRate = toRate;
                setBitRateTitle();
            }
        }

        @Override
        public void onLiveStreamCallback(int type, String data) {
            super.onLiveStreamCallback(type, data);
            // Any live stream callback ends loading and refreshes the rate title.
            hideLoading();
            PELogUtils.INSTANCE.i("videoList", "onLiveStreamCallback");
            setBitRateTitle();
        }

        @Override
        public void onMovieStart() {
            super.onMovieStart();
            onFirstFrame(false, false);
            // Reports 2 with isFirstPlayerView true, which starts the report heartbeat after the
            // 100 ms delay in playReport.
            playReport(2, true);
            hideLoading();
            PELogUtils.INSTANCE.i("videoList", "onMovieStart");
            setBitRateTitle();
            checkShowReplay();
            if (mPlayerTipCallback != null) {
                mPlayerTipCallback.onMovieStart();
            }
            mBinding.videoView.onMovieStart();
        }

        @Override
        public void showLivingTip(int type) {
            super.showLivingTip(type);
            hideLoading();
            PELogUtils.INSTANCE.i("videoList", "showLivingTip");
            if (mPlayerTipCallback != null) {
                mPlayerTipCallback.showTip();
            }
        }

        @Override
        public void showVipTip(String data) {
            super.showVipTip(data);
            // A VIP tip shows the pay notice without a button.
            hideLoading();
            PELogUtils.INSTANCE.i("videoList", "showVipTip");
            setPlayerStatus(getContext().getString(R.string.play_item_need_pay), "", false, false);
            PELogUtils.INSTANCE.d("videoList", "Video Auth Failed : showVipTip");
        }

        @Override
        public void onCompletion() {
            super.onCompletion();
            // Clears the saved resume position so the next play of mQpid starts from the
            // beginning, then fills the seekbar.
            PEVideoPlayConfigManager.getInstance().removeContinuePlayProgress(mQpid);
            if (mBinding.seekbar.getVisibility() == View.VISIBLE) {
                mBinding.seekbar.setProgress(mBinding.seekbar.getMax());
            }
            hideLoading();
            PELogUtils.INSTANCE.i("videoList", "onCompletion");
            if (mPlayerTipCallback != null) {
                // isAlbumEnd false separates normal completion from the downgrade path in
                // onErrorV2.
                mPlayerTipCallback.onCompletion(false);
            }
            playReport(7);
        }
    };

    /**
     * Ad listener; getActivity casts mContext, so the view must be created with an Activity
     * context. onAdUIEvent forwards to the host and returns false.
     */
    private final IProxyAdListener mAdDefaultListener = new DefProxyAdListener() {
        @Override
        public Activity getActivity() {
            super.getActivity();
            return (Activity) mContext;
        }

        @Override
        public boolean onAdUIEvent(int eventType, String data) {
            if (mPlayerTipCallback != null) {
                mPlayerTipCallback.onAdUIEvent(eventType, data);
            }
            PELogUtils.INSTANCE.i("PlayerDefaultListener", "i: ");
            return false;
        }
    };

    /**
     * Each constructor runs initView, which registers two broadcast receivers; the three standard
     * constructors use a SurfaceView, the fourth lets the caller choose.
     */
    public ListItemPlayerView(Context context) {
        super(context);
        initView(context, true);
    }

    public ListItemPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, true);
    }

    public ListItemPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, true);
    }

    public ListItemPlayerView(Context context, boolean useSurfaceView) {
        super(context);
        initView(context, useSurfaceView);
    }

    public void setPageInfo(PageContext pageInfo) {
        mBinding.videoView.setPageInfo(pageInfo);
    }

    /**
     * Should be set before setAlbumId, because playBack builds the request and the resume lookup
     * from this id.
     */
    public void setQpid(String qpid) {
        this.mQpid = qpid;
    }

    public void setPlayerTipCallback(PlayerTipCallback callback) {
        mPlayerTipCallback = callback;
    }

    private void initView(Context context, boolean isUserSurfaceView) {
        mContext = context;
        // Inflates into this view and binds; every other member reaches child views through
        // mBinding.
        View view = View.inflate(getContext(), R.layout.pe_view_player_list_item_controller, this);
        mBinding = PeViewPlayerListItemControllerBinding.bind(view);

        //默认不请求券
        mNeedReqCoupon = false;
        // 注册
        networkReceiver = new NetworkReceiver(context);
        // The network receiver snapshots the current network type when built, so only real changes
        // trigger handling.
        IntentFilter filter = new IntentFilter();
        filter.addAction(NET_ACTION);
        PEBroadcastUtils.INSTANCE.registerReceiver(context, networkReceiver, filter);

        exchangeMatchReceiver = new ExchangeMatchReceiver();
        IntentFilter exchangeMatchIntentFilter = new IntentFilter();
        exchangeMatchIntentFilter.addAction(XYTY_ACTION);
        // Exchange results arrive on XYTY_ACTION and are handled by ExchangeMatchReceiver.
        PEBroadcastUtils.INSTANCE.registerExported(context, exchangeMatchIntentFilter, exchangeMatchReceiver);

        // PlayerStatusComponent wraps the status view stub and calls back onPlayerStatusBtnClick
        // on this view.
        playerStatusComponent = new PlayerStatusComponent(mBinding.vsPlayerStatus, this);
        // 初始化占位符背景
        mBinding.placeHolderFl.setBackground(new VideoBackgroundDrawable());
        // The same params object is kept and resized later by refreshPlaceHolderBg.
        placeHolderIvParam = (FrameLayout.LayoutParams) mBinding.placeHolderIv.getLayoutParams();

        mBinding.rateLeftView.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);

        mBinding.matchBeforeRl.setOnClickListener(this);
        mBinding.loginTv.setOnClickListener(this);
        mBinding.buyMatchTv.setOnClickListener(this);
        mBinding.exchangeMatchTv.setOnClickListener(this);

        mBinding.videoView.setSportPlayerViewIconListener(this);
        // The surface choice is applied before initPlayer, and the playback and ad listeners are
        // attached right after it.
        mBinding.videoView.setUseSurfaceView(isUserSurfaceView);
        mBinding.videoView.initPlayer("");
        mBinding.videoView.setVideoViewListener(mPlayerDefaultListener, mAdDefaultListener);

        // Share list scrolls horizontally.
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        mBinding.shareRv.setLayoutManager(manager);
        mBinding.shareReplayTv.setOnClickListener(this);

        mBinding.freeFloatingFfl.setFreeFloatingLayerListener(this);
    }

    /**
     * Marks the view as part of a video list, which relaxes mobile-data gating in
     * processMobileNetFreeBus, playOrPause and NetworkReceiver, and hides the placeholder image.
     */
    public void setVideoList(boolean isVideoList) {
        this.videoList = isVideoList;
        mBinding.placeHolderIv.setVisibility(GONE);
        refreshMuteState();
    }

    public void setVideoListConfig(PEVideoListConfig videoListConfig) {
        this.mVideoListConfig = videoListConfig;
    }

    /**
     * Type 4 marks a tag video list page. Requires setVideoListConfig to have been called first;
     * isIgnoreMobileCheck depends on it.
     */
    private boolean isTagVideoListPage() {
        return mVideoListConfig.getVideoListType() == 4;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The third argument is 1 when the height equals a rounded 16:9 frame of the width, else
        // 2. Example: 1080x608 gives round(607.5) = 608, so 1; 1080x1920 gives 2.
        setPlayerSize(w, h, Math.round(w * 9f / 16f) == h ? 1 : 2);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshPlaceHolderBg();
        // The rate panel is hidden when rotating to portrait, and the copywriting is repositioned
        // with the last flag given to configCopywritingTvLocation.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mBinding.rateFl.setVisibility(GONE);
        }

        mBinding.videoView.onConfigurationChanged(newConfig);
        mBinding.freeFloatingFfl.refreshStyle();
        configCopywritingTvLocation(copywritingFlag);
    }

    public void onActivityStart() {
        mBinding.videoView.onActivityStart();
    }

    public void onActivityResumed(boolean isVideoPage) {
        mBinding.videoView.onActivityResumed(isVideoPage);
    }

    public void onActivityPaused() {
        mBinding.videoView.onActivityPaused();
    }

    @Override
    public void onActivityStop() {
        // The free-flow layer is marked through setSkipToShow before the video view stops.
        mBinding.freeFloatingFfl.setSkipToShow();
        mBinding.videoView.onActivityStop();
    }

    public PEPlayerInfo getNullablePlayerInfo() {
        return mBinding.videoView.getNullablePlayerInfo();
    }

    public boolean onBackPressed() {
        // When the video view consumes back, notices return to the small style and the placeholder
        // is resized.
        if (mBinding.videoView.onBackPressed()) {
            refreshAllNoticeStyle(false);
            refreshPlaceHolderBg();
            return true;
        }
        return false;
    }

    public void onActivityDestroyed() {
        // The flag is set first so pending auth callbacks and playBack return without touching the
        // released player; a still pending record-number hide is removed.
        mIsActivityDestroy = true;
        release();
        if (hideRecordNumberRun != null) {
            mBinding.videoView.removeCallbacks(hideRecordNumberRun);
            hideRecordNumberRun = null;
        }
        mBinding.videoView.onActivityDestroyed();
    }

    /**
     * Null or empty lists do nothing; otherwise the panel slides in from the right, and the list
     * contents are not read here.
     */
    public void addRateAndSwitch(List<PEVideoRate> rates) {
        if (rates == null || rates.isEmpty()) {
            return;
        }
        startTransInAnimFromRight(mBinding.rateFl);
    }

    public void changePlayRate(PEPlayerRate bitRate) {
        mBinding.videoView.changeBitRate(bitRate);
        PELogUtils.INSTANCE.i("changeRate", "changePlayRate:" + bitRate.getSimpleDesc());
    }

    public void hideRateAndSwitch() {
        startTransOutAnimFromLeft(mBinding.rateFl);
    }

    /**
     * Shows the pre-match panel for a logged-out user: all its children are hidden first, then
     * title, login and a styled buy button are revealed, and copywriting is placed with flag 0 and
     * shown only if it has text.
     */
    public void unLogin() {
        mBinding.matchBeforeRl.setVisibility(View.VISIBLE);
        hideMatchBeforeView();

        mBinding.mainTitleTv.setVisibility(View.VISIBLE);
        mBinding.loginTv.setVisibility(View.VISIBLE);

        mBinding.buyMatchTv.setBackgroundResource(R.drawable.pe_video_exchange_match_bg);
        mBinding.buyMatchTv.setTextColor(Color.parseColor("#1D3900"));
        mBinding.buyMatchTv.setVisibility(View.VISIBLE);

        configCopywritingTvLocation(0);
        showCopywriting();
    }

    public void hideMatchBefore() {
        mBinding.matchBeforeRl.setVisibility(View.GONE);
    }

    /**
     * Builds the trial line as a spannable. Example: a msg of length 10 followed by a
     * four-character action gives a coloured, underlined, clickable span over indexes 10 to 14;
     * the click exchanges when couponCount is above 0, else buys. The transparent highlight colour
     * removes the press highlight of LinkMovementMethod.
     */
    public void showTrySeeInfo(String msg, int couponCount) {
        mBinding.tryWatchTv.setVisibility(View.GONE);
        mBinding.tryWatchLogin.setVisibility(View.GONE);
        mCouponCount = couponCount;

        String text = couponCount > 0 ? "兑换本场" : "立即购买";
        int index = msg.length();
        SpannableString spannableString = new SpannableString(msg + text);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#23D41E"));
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (couponCount > 0) {
                    exchangeMatch();
                } else {
                    buyMatch();
                }
            }
        }, index, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mBinding.tryWatchTv.setMovementMethod(LinkMovementMethod.getInstance());
        mBinding.tryWatchTv.setHighlightColor(Color.parseColor("#00000000"));
        spannableString.setSpan(foregroundColorSpan, index, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), index, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mBinding.tryWatchTv.setText(spannableString);
        mBinding.tryWatchTv.setVisibility(View.VISIBLE);

        // Only for logged-out users: the line is a comma followed by a seven-character prompt,
        // eight characters in all; index is 1 + 4 = 5, so the last three characters form the login
        // link.
        if (!PEBusinessLib.INSTANCE.getHostApi().getPassportApi().isLogin()) {
            String sep = ",";
            String loginText = "已是会员" + "请登录";
            index = sep.length() + 4;
            String format = sep + loginText;
            SpannableString loginSpannableString = new SpannableString(format);
            ForegroundColorSpan chargeColorSpan = new ForegroundColorSpan(Color.parseColor("#23D41E"));
            loginSpannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    login();
                }
            }, index, loginSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mBinding.tryWatchLogin.setMovementMethod(LinkMovementMethod.getInstance());
            mBinding.tryWatchLogin.setHighlightColor(Color.parseColor("#00000000"));
            loginSpannableString.setSpan(chargeColorSpan, index, loginSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            loginSpannableString.setSpan(new UnderlineSpan(), index, loginSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mBinding.tryWatchLogin.setText(loginSpannableString);
            mBinding.tryWatchLogin.setVisibility(View.VISIBLE);
        }
        mBinding.tryWatchLl.setVisibility(View.VISIBLE);
    }

    public void hideTrySeeInfo() {
        mBinding.tryWatchLl.setVisibility(GONE);
    }

    /**
     * 是否自动降级
     *
     * @param isAutoDemotion true：是，false：不是
     */
    public void setAutoDemotion(boolean isAutoDemotion) {
        this.mIsAutoDemotion = isAutoDemotion;
    }

    /**
     * This five-argument form resets the free-flow layer when the album changes.
     */
    public void setAlbumId(String albumId, int playSource, int screenType, boolean needWatermark, boolean needRequestTicket) {
        setAlbumId(albumId, playSource, screenType, needWatermark, needRequestTicket, true);
    }

    public void setAlbumId(String albumId, int playSource, int screenType, boolean needWatermark, boolean needRequestTicket, boolean resetFloatingLayer) {
        PELogUtils.INSTANCE.i("albumId", "albumId: " + albumId + ", screenType: " + screenType + ", reports:" + mBinding.videoView.getVv2Map());
        // Order: bail after destruction, re-snapshot the network type so the receiver compares
        // against the network at play start, reset per-play state, then gate on an empty id, no
        // network and mobile data before any UI is reset.
        if (mIsActivityDestroy) {
            return;
        }
        if (networkReceiver != null) {
            networkReceiver.resetLastNetWorkType(mContext);
        }
        if (resetFloatingLayer && !TextUtils.equals(mCurAlbumId, albumId)) {
            mBinding.freeFloatingFfl.reset();
        }
        // Resetting these makes the next buffering report use code 1 and the first progress update
        // apply at once.
        lastUpdateSeekbarTime = 0;
        firshLoading = true;
        mCurAlbumId = albumId;
        mPlaySource = playSource;
        mNeedWatermark = needWatermark;
        mNeedRequestTicket = needRequestTicket;
        // Mirrors the ticket and watermark flags into the inherited request fields.
        mNeedReqAuth = needRequestTicket;
        mNeedReqWatermark = needWatermark;
        mIsPause = false;
        mBinding.freeFloatingFfl.setVisibility(GONE);
        // An empty id notifies the host with code 1 and an empty message, stops playback and shows
        // a retryable error; refresh would retry with the same id.
        if (TextUtils.isEmpty(albumId)) {
            if (mPlayerTipCallback != null) {
                mPlayerTipCallback.playerAnyError(PLAYER_ERROR_CODE_ON_ERROR, "");
            }
            mBinding.videoView.stopPlayBack(false);
            hideLoading();
            setPlayerStatus("视频错误[无播放源]，请重试", "刷新重试", true);
            return;
        }
        PELogUtils.INSTANCE.d("videoList", "setAlbumId isCanPlayOnMobileNetWork " + PEVideoPlayConfigManager.getInstance().isCanAutoPlayingOnMobile());
        //是否有网络
        if (!PENetworkUtils.INSTANCE.isNetAvailable(mContext)) {
            setPlayerStatus(mContext.getString(R.string.pe_net_error_tip1), "刷新重试", true);
            return;
        }
        // On mobile data without auto play allowed, processMobileNetFreeBus(false) decides: false
        // means it has already stopped loading and shown the placeholder, so the play is abandoned
        // here.
        if (PENetworkUtils.INSTANCE.isMobileNetwork(mContext)) {
            if (!PEVideoPlayConfigManager.getInstance().isCanAutoPlayingOnMobile()) {
                if (!processMobileNetFreeBus(false)) {
                    return;
                }
            }
        }
        // Clears every overlay and shows the placeholder before stopping the previous stream, so
        // the item shows loading over the placeholder until playback begins.
        showLoading();
        hideMatchBefore();
        hidePlayerStatus();
        hideTrySeeInfo();
        hideBigSmallScreenAuthority();
        hideShareFloatingayer();
        showOrHidePlaceHolder(1);
        mBinding.videoView.stopPlayBack(false);
        mBinding.videoView.setScreenType(screenType);
        if (mBinding.videoView.getVisibility() != View.VISIBLE) {
            mBinding.videoView.setVisibility(View.VISIBLE);
        }
        onPreparePlayer();

        mCurAlbumId = albumId;

        //是否请求鉴权
        boolean authenticated = needWatermark || needRequestTicket;
        // With no auth needed, or isAiqiyi() false, playback starts at once without a token.
        if (!authenticated || !PEBusinessLib.INSTANCE.isAiqiyi()) {
            playBack(playSource, null);
            return;
        }

        //请求鉴权
        playerBeforeRequest(new PEHttpCallback<PlayerBeforeRequestObj>() {
            @Override
            public void onSuccess(PlayerBeforeRequestObj playerBeforeRequestObj) {
                if (mIsActivityDestroy) {
                    return;
                }

                // The response is used only if it matches the album still current and the view is
                // attached; a late answer for an earlier item or a detached view is dropped.
                if (!TextUtils.isEmpty(mCurAlbumId) && (playerBeforeRequestObj != null && Objects.equals(mCurAlbumId, playerBeforeRequestObj.getAlbumId())
                        && getParent() != null)) {
                    playBack(playSource, playerBeforeRequestObj.getAuthToken());
                }
            }

            @Override
            public void onError(PEHttpError error) {
                if (mIsActivityDestroy) {
                    return;
                }

                // A failed auth request shows the network status with a retry button, which leads
                // back to refresh.
                setPlayerStatus(mContext.getString(R.string.pe_net_error_tip1), "刷新重试", true);
            }
        });
    }


    private void playBack(int playSource, String authToken) {
        if (mIsActivityDestroy) {
            return;
        }
        onSetAlbumId(mCurAlbumId);

        //VV2埋点相关字段
        PEPlayerStatistics statistics = new PEPlayerStatistics.Builder()
                .fromType(149)
                .fromSubType(0)
                .fv("XySport")
                .vv2Map(mBinding.videoView.getVv2Map())
                .vv2BizNewMap(mBinding.videoView.getVv2Map())
                .build();

        //用于判断是否支持高帧率
        String extendInfo="";
        // extend_info becomes {"support_high_fr":1}; on a JSON failure it stays empty.
        try {
            JSONObject object = new JSONObject();
            object.put("support_high_fr", 1);
            extendInfo = object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long playProgress =  PEVideoPlayConfigManager.getInstance().getContinuePlayProgress(mQpid);
        PELogUtils.INSTANCE.w("PEVideoPlayConfigManager","playback continuePlayProgress " + playProgress);
        PELogUtils.INSTANCE.w("videoAuth","ListItemPlayerView setAbulmId hasAuthToken " + !TextUtils.isEmpty(authToken));

        PEPlayData.Builder builder = createPlayDemandData()
                .albumId(mQpid)
                .tvId(mQpid)
                .ctype(0)
                .playTime((int)playProgress)
                .extend_info(extendInfo)
                .playerStatistics(statistics);

        // vrsParam joins entries with &: demotion alone gives apdl=1, a token alone gives
        // spt=<token>, both give apdl=1&spt=<token>, and neither leaves vrsParam unset.
        StringBuilder vrsParamBuilder = new StringBuilder();

        if (mIsAutoDemotion) {
            vrsParamBuilder.append(String.format("apdl=%s", DEFAULT_DEMOTION_MODE));
        }

        if (!TextUtils.isEmpty(authToken) && PEBusinessLib.INSTANCE.isAiqiyi()) {
            if (vrsParamBuilder.length() > 0) {
                vrsParamBuilder.append("&");
            }
            vrsParamBuilder.append(String.format("spt=%s", authToken));
        }
        if (vrsParamBuilder.length() > 0) {
            builder.vrsParam(vrsParamBuilder.toString());
        }
        if (mCurrentRate != null) {
            int bitRate = mCurrentRate.getRate();
            builder.bitRate(bitRate);
        }

        // Integer.MIN_VALUE leaves the builder's play source unset.
        if (playSource != Integer.MIN_VALUE) {
            builder.playSource(playSource);
        }

        // setPlayTrack reads mCurrentRate for dr, so it has to run before the rate is cleared; the
        // mute state is reapplied in the playBack completion callback.
        setPlayTrack();
        mCurrentRate = null;
        mBinding.videoView.playBack(builder.build(), () -> {
            mBinding.videoView.setMute(mIsMute);
        });
    }

    /**
     * Skipped when there is no play track; otherwise fills content id, vv type 0, a new session id
     * and the dr for the current rate.
     */
    private void setPlayTrack() {
        if (getPlayTrack() == null) {
            return;
        }
        getPlayTrack().setCont(mQpid);
        getPlayTrack().setVv_type("0");
        getPlayTrack().setPlid(PageParamUtils.INSTANCE.generateSess());
        getPlayTrack().setDr(PEPlayerRateUtils.getReportDr(mCurrentRate));
    }

    public void setClarityText(String desc) {
        mBinding.videoView.setClarityText(desc);
    }

    public void showFreeFlowNotice() {
        // Only on mobile data, when the free-flow layer is hidden and no error status is visible.
        if (PENetworkUtils.INSTANCE.isMobileNetwork(mContext) && mBinding.freeFloatingFfl.getVisibility() == View.GONE && !isPlayStatusError()) {
            mBinding.freeFloatingFfl.checkFreeFlowStatus(true);
        }
    }

    public boolean isPlayStatusError() {
        return playerStatusComponent != null && playerStatusComponent.getVisibility() == View.VISIBLE;
    }


    /**
     * Same visibility test as isPlayStatusError, without the null check.
     */
    public boolean isShowFreeFlowNotice() {
        return playerStatusComponent.getVisibility() == VISIBLE;
    }

    /**
     * @param state 0：隐藏占位图，1：显示占位图
     */
    public void showOrHidePlaceHolder(int state) {
        // 0 hides the placeholder only when no error status is shown, so errors keep their
        // background; 1 shows it; other values change nothing but the size refresh.
        if (state == 0 && !isPlayStatusError()) {
            mBinding.placeHolderFl.setVisibility(View.GONE);
        } else if (state == 1) {
            mBinding.placeHolderFl.setVisibility(View.VISIBLE);
        }
        refreshPlaceHolderBg();
    }

    public void setVideoTitle(String title) {
        mBinding.videoView.setVideoTitle(title);
    }

    public void setVideoRecordNumber(String recordNumber) {
        this.mRecordNumber = recordNumber;
    }

    @Override
    public void showWatermark(List<WatermarkEntity> watermarkLists) {
        mBinding.videoView.showWatermark(watermarkLists);
    }

    private void showWatermark() {
        mBinding.videoView.showWatermark();
    }

    public void hideWatermark() {
        mBinding.videoView.hideWatermark();
    }

    public void setCopywriting(String copywriting) {
        mBinding.copywritingTv.setText(copywriting);
    }

    /**
     * Stops playback and resets trial and ad state before the host requests security again,
     * showing loading meanwhile.
     */
    public void requestSecurityBefore() {
        mBinding.videoView.stopPlayBack(false);
        trySeeState = 0;
        hasAd = false;
        showLoading();
        hideMatchBefore();
        hideTrySeeInfo();
    }

    public void setPlayerSize(int width, int height, int type) {
        PELogUtils.INSTANCE.i("PlayerView", "setPlayerSize:" + width + "," + height);
        mBinding.videoView.setPlayerSize(width, height, type);
    }

    /**
     * Undoes setBigSmallScreenMode: touch is enabled, the normal floating layer returns, and a
     * watermark hidden on entry is shown again.
     */
    public void restoreScreenMode() {
        mBinding.videoView.setPlayerTouchAvailability(true);
        hidePlayerBigSmallFloatingLayer();
        showPlayerFloatingLayer();

        bigSmallScreenMode = false;
        if (canShowWatermark) {
            canShowWatermark = false;
            showWatermark();
        }
        refreshPlaceHolderBg();
    }

    public void setSmallScreenMode() {
        mBinding.videoView.setPlayerTouchAvailability(false);

        hidePlayerFloatingLayer();
        hidePlayerController();
        showPlayerBigSmallFloatingLayer();

    }
    /**
     * Remembers whether a watermark was showing so restoreScreenMode can show it again.
     */
    public void setBigSmallScreenMode() {
        bigSmallScreenMode = true;
        setSmallScreenMode();
        if (mBinding.videoView.isWatermarkShowing()) {
            hideWatermark();
            canShowWatermark = true;
        }


    }

    /**
     * The style is stored first because the styling helpers and refreshPlaceHolderBg read
     * bigSmallScreenShowStyle.
     */
    public void setBigSmallScreenShowStyle(int style, int errorCode) {
        PELogUtils.INSTANCE.i("nonLivePlayer", "setBigSmallScreenShowStyle:" + style + " code: " + errorCode);
        bigSmallScreenShowStyle = style;
        setSmallBigScreenLoadingStyle(errorCode);
        setSmallBigScreenStatusStyle(errorCode);
        refreshPlaceHolderBg();
    }

    /**
     * Replaces the player with a pay notice: status and overlays are hidden, the placeholder shown
     * and playback stopped; the small style uses a short 12sp text, others a longer 16sp one.
     */
    public void showBigSmallScreenAuthority() {
        hidePlayerStatus();
        showOrHidePlaceHolder(1);
        hideMatchBefore();
        hideTrySeeInfo();
        mBinding.videoView.stopPlayBack(false);
        mBinding.playerAuthorityText.setVisibility(View.VISIBLE);
        if (bigSmallScreenShowStyle == BIG_SMALL_SCREEN_SHOW_STYLE_SMALL) {
            mBinding.playerAuthorityText.setText("付费内容");
            mBinding.playerAuthorityText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else {
            mBinding.playerAuthorityText.setText("视频为付费内容，请到会员页进行登录、购买");
            mBinding.playerAuthorityText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
    }

    private void hideBigSmallScreenAuthority() {
        mBinding.playerAuthorityText.setVisibility(View.GONE);
    }

    private void setSmallBigScreenLoadingStyle(int errorCode) {

    }

    /**
     * With a status showing, the small style shrinks it and uses the short network text for code
     * 3; other styles keep it visible, use the large style in landscape with an Activity context
     * and the small style without one, and the full network text for code 3. Code 5 swaps any
     * status for the pay notice. setPlayerStatus passes 0, so only the style part runs there.
     */
    private void setSmallBigScreenStatusStyle(int errorCode) {
        PELogUtils.INSTANCE.i("nonLivePlayer", "errorCode：" + errorCode);
        if (isPlayStatusError()) {
            hideBigSmallScreenAuthority();
            if (bigSmallScreenShowStyle == BIG_SMALL_SCREEN_SHOW_STYLE_SMALL) {
                playerStatusComponent.setSmallStyle(true);
                if (errorCode == PLAYER_ERROR_CODE_NETWORK_ERROR) {
                    playerStatusComponent.setStatusText("网络连接错误", "");
                }
            } else {
                playerStatusComponent.setVisibility(View.VISIBLE);
                if (mContext != null && mContext instanceof Activity) {
                    Activity activity = (Activity) mContext;
                    if (PEScreenUtils.INSTANCE.isLandscape(activity)) {
                        playerStatusComponent.setSmallStyle(false);
                    }
                } else {
                    playerStatusComponent.setSmallStyle(true);
                }
                if (errorCode == PLAYER_ERROR_CODE_NETWORK_ERROR) {
                    playerStatusComponent.setStatusText(mContext.getString(R.string.pe_net_error_tip1), "");
                }
            }
        }
        if (errorCode == PLAYER_ERROR_CODE_AUTHORITY_ERRROR) {
            hidePlayerStatus();
            showBigSmallScreenAuthority();
        }
    }

    /**
     * Full screen uses the large status style, otherwise the small one.
     */
    private void refreshAllNoticeStyle(boolean isFullScreen) {
        playerStatusComponent.setSmallStyle(!isFullScreen);
    }

    public void hideShareFloatingayer() {
        mBinding.shareLl.setVisibility(View.GONE);
    }

    /**
     * In small style the share title and list are hidden and other styles show them; nothing
     * changes while the share layer is hidden.
     */
    private void setSmallBigScreenShareStyle(int errorCode) {
        if (mBinding.shareLl.getVisibility() == View.VISIBLE) {
            if (bigSmallScreenShowStyle == BIG_SMALL_SCREEN_SHOW_STYLE_SMALL) {
                mBinding.shareTitleTv.setVisibility(View.GONE);
                mBinding.shareRv.setVisibility(View.GONE);
            } else {
                mBinding.shareTitleTv.setVisibility(View.VISIBLE);
                mBinding.shareRv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void hidePlayerController() {
        mBinding.videoView.hidePlayerController();
    }

    private void showPlayerFloatingLayer() {
        mBinding.playerFloatingLayer.setVisibility(View.VISIBLE);
    }

    private void hidePlayerFloatingLayer() {
        mBinding.playerFloatingLayer.setVisibility(View.GONE);
    }

    private void showPlayerBigSmallFloatingLayer() {
        mBinding.playerBigSmallFloatingLayer.setVisibility(VISIBLE);
    }

    private void hidePlayerBigSmallFloatingLayer() {
        mBinding.playerBigSmallFloatingLayer.setVisibility(View.GONE);
    }

    /**
     * Copywriting is shown only when it has text.
     */
    private void showCopywriting() {
        if (!TextUtils.isEmpty(mBinding.copywritingTv.getText())) {
            mBinding.copywritingTv.setVisibility(View.VISIBLE);
        } else {
            mBinding.copywritingTv.setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes mCurrentRate from the video view when rate info exists, otherwise keeps the last
     * known rate, then shows it as the title if there is one.
     */
    private void setBitRateTitle() {

        PEVideoRateInfo videoRateInfo = mBinding.videoView.getVideoRateInfo();
        if (videoRateInfo != null) {
            mCurrentRate = videoRateInfo.getCurrentBitRate();
        }
        if (mCurrentRate != null) {
            mBinding.videoView.setBitRateTitle(mCurrentRate);
        }
    }

    /**
     * 设置播放器样式 包括：无网状态、切管状态、错误状态
     *
     * @param statusTip 状态text
     * @param btnText   按钮text
     * @param refresh   是否刷新重试
     */
    private void setPlayerStatus(String statusTip, String btnText, boolean refresh) {
        // The three-argument form shows the button.
        setPlayerStatus(statusTip, btnText, refresh, true);
    }

    /**
     * 设置播放器样式 包括：无网状态、切管状态、错误状态
     *
     * @param statusTip 状态text
     * @param btnText   按钮text
     * @param refresh   是否刷新重试
     * @param showBtn   是否显示按钮
     */
    private void setPlayerStatus(String statusTip, String btnText, boolean refresh, boolean showBtn) {
        hideMatchBefore();
        hideTrySeeInfo();
        // The status text is set with an empty second part; mRefresh records whether the button
        // will reload or resume.
        playerStatusComponent.setVisibility(VISIBLE);
        playerStatusComponent.setStatusText(statusTip, "");
        mRefresh = refresh;
        playerStatusComponent.setBtnText(btnText, showBtn ? VISIBLE : GONE);
        setSmallBigScreenStatusStyle(BIG_SMALL_SCREEN_SHOW_STYLE_UNKNOW);
        showOrHidePlaceHolder(1);
    }

    //隐藏视频状态， 包括无网状态、切管状态、错误状态
    private void hidePlayerStatus() {
        // Hiding the status also hides the placeholder, since state 0 tests the now hidden status.
        playerStatusComponent.setVisibility(GONE);
        showOrHidePlaceHolder(0);
    }

    private void hideMatchBeforeView() {
        mBinding.loginTv.setVisibility(View.GONE);
        mBinding.mainTitleTv.setVisibility(View.GONE);
        mBinding.subTitleTv.setVisibility(View.GONE);
        mBinding.buyMatchTv.setVisibility(View.GONE);
        mBinding.copywritingTv.setVisibility(View.GONE);
        mBinding.exchangeMatchTv.setVisibility(View.GONE);
    }

    /**
     * Starts speed monitoring, which later replaces the tip with the speed followed by the loading
     * text.
     */
    private void showLoading() {
        PELogUtils.INSTANCE.i("changeRate", "showLoading");
        mBinding.videoLoading.setVisibility(View.VISIBLE);
        startNetworkSpeedMonitoring();
        mBinding.videoLoading.setTipText(mContext.getString(R.string.pe_player_loading_text));
        setSmallBigScreenLoadingStyle(BIG_SMALL_SCREEN_SHOW_STYLE_UNKNOW);
    }

    /**
     * Ends monitoring, hides the placeholder unless an error status is visible, and stops the
     * video view's refresh.
     */
    private void hideLoading() {
        PELogUtils.INSTANCE.i("changeRate", "hideLoading");
        stopNetworkSpeedMonitoring();
        showOrHidePlaceHolder(0);
        mBinding.videoLoading.setVisibility(View.GONE);
        mBinding.videoView.stopRefresh();
    }

    /**
     * 初始化网络速度监控
     */
    private void startNetworkSpeedMonitoring() {
        // Guarded by isMonitoringSpeed so repeated showLoading calls do not restart the monitor.
        if (isMonitoringSpeed)
            return;
        if (networkSpeedMonitor == null) {
            networkSpeedMonitor = new PENetWorkSpeedMonitor(mContext);
            networkSpeedMonitor.setOnNetworkRawSpeedListener(new PENetWorkSpeedMonitor.OnNetworkRawSpeedListener() {
                @Override
                public void onNetworkRawSpeedChanged(int speedBytesPerSecond) {
                    // post moves the text update onto the view's thread whatever thread the
                    // monitor reports on.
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
        networkSpeedMonitor.startMonitoring(NETWORK_SPEED_UPDATE_INTERVAL);
    }

    /**
     * 停止网络速度监控
     */
    private void stopNetworkSpeedMonitoring() {
        if (networkSpeedMonitor != null && isMonitoringSpeed) {
            networkSpeedMonitor.stopMonitoring();
            isMonitoringSpeed = false;
        }
    }

    /**
     * 更新Loading状态下的网络速度显示
     */
    private void updateLoadingSpeedText(int speedBytesPerSecond) {
        // Ignored once loading is hidden and for speeds below 1024 bytes per second, so the plain
        // loading text stays until the rate reaches 1 KB/s. Example: 2048 shows the formatted
        // speed, a space, then the loading text.
        if (mBinding.videoLoading.getVisibility() != View.VISIBLE) {
            return;
        }
        if (speedBytesPerSecond <= 0 || speedBytesPerSecond < 1024) {
            return;
        }
        String speedText = PENetWorkSpeedFormatter.INSTANCE.formatSpeedText(speedBytesPerSecond) + " " + mContext.getString(R.string.pe_player_loading_text);
        mBinding.videoLoading.setTipText(speedText);
        return;
    }


    private void refreshPlaceHolderBg() {
        // The image is 60dp in the small big/small style or in portrait and 120dp in landscape
        // otherwise; at density 3 that is about 180 px and 360 px.
        if (bigSmallScreenMode && bigSmallScreenShowStyle == BIG_SMALL_SCREEN_SHOW_STYLE_SMALL) {
            placeHolderIvParam.width = PEScreenUtils.INSTANCE.dip2px(mContext, 60);
            placeHolderIvParam.height = PEScreenUtils.INSTANCE.dip2px(mContext, 60);
        } else if (!PEScreenUtils.INSTANCE.isLandscape(mContext)) {
            placeHolderIvParam.width = PEScreenUtils.INSTANCE.dip2px(mContext, 60);
            placeHolderIvParam.height = PEScreenUtils.INSTANCE.dip2px(mContext, 60);
        } else {
            placeHolderIvParam.width = PEScreenUtils.INSTANCE.dip2px(mContext, 120);
            placeHolderIvParam.height = PEScreenUtils.INSTANCE.dip2px(mContext, 120);
        }

    }

    /**
     * Returns true when play may proceed on mobile data, checked in order: video list with auto
     * play allowed; auto play allowed, after checking free-flow status; the tag-page ignore rule;
     * the free-flow layer accepting through StatusProcess. Otherwise it clears overlays, shows the
     * placeholder, stops loading and returns false; a playing video is paused with mIsPause true
     * and mRefresh false so it resumes later, an idle one gets mRefresh true so it reloads.
     */
    private boolean processMobileNetFreeBus(boolean tryShowPopUp) {
        if (videoList && PEVideoPlayConfigManager.getInstance().isCanAutoPlayingOnMobile()) {
            return true;
        }
        if (PEVideoPlayConfigManager.getInstance().isCanAutoPlayingOnMobile()) {
            mBinding.freeFloatingFfl.checkFreeFlowStatus(tryShowPopUp);
            return true;
        }
        if (isIgnoreMobileCheck()) {
            return true;
        }
        if (mBinding.freeFloatingFfl.StatusProcess(false, tryShowPopUp, false)) {
            return true;
        }

        hideMatchBefore();
        hideTrySeeInfo();
        playerStatusComponent.setVisibility(GONE);
        showOrHidePlaceHolder(1);
        if (mBinding.videoView.isPlaying()) {
            hideLoading();
            mBinding.videoView.stopLoad();
            mBinding.videoView.playOrPause(false);
            mIsPause = true;
            mRefresh = false;
        } else {
            mRefresh = true;
            hideLoading();
            mBinding.videoView.stopLoad();
        }
        return false;
    }

    /**
     * 设置分享按钮是否可见
     */
    public void setShareIvVisible(boolean visible) {
        mBinding.videoView.setShareIvVisible(visible);
    }

    /**
     * FreeFloatEvent's second argument marks the action: 0 layer shown, 1 continue play, 2 order
     * page, 3 open toast.
     */
    @Override
    public void showFreeFlowLayer(int type) {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.FreeFloatEvent(type, 0);
        }
    }

    @Override
    public void freeFlowContinuePlay(int type) {
        // After the user continues on mobile data, a lost connection shows the network status
        // instead; otherwise mRefresh picks a reload or a resume.
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.FreeFloatEvent(type, 1);
        }
        mBinding.freeFloatingFfl.setVisibility(GONE);
        if (!PENetworkUtils.INSTANCE.isNetAvailable(mContext)) {
            NetworkProcess(mContext.getString(R.string.pe_net_error_tip1), "刷新重试");
            return;
        }
        if (mRefresh) {
            refresh(0);
        } else {
            continuePlay();
        }

    }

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

    /**
     * Stored so playBack can reapply it once the new stream is set up.
     */
    public void setMute(boolean isMute) {
        mIsMute = isMute;
        mBinding.videoView.setMute(isMute);
    }

    public void seekTo(long msec) {
        mBinding.videoView.seekTo(msec);
    }

    @Override
    public void onPlayerStatusBtnClick(View v) {
        hidePlayerStatus();
        TextView tv = (TextView) v;
        if (PENetworkUtils.INSTANCE.isNetAvailable(mContext)) {
            if (PENetworkUtils.INSTANCE.isMobileNetwork(mContext)) {
                processMobileNetFreeBus(true);
            }

            if (mRefresh) {
                refresh(0);
            } else {
                continuePlay();
            }
            playReport(4);
        } else {
            NetworkProcess(mContext.getString(R.string.pe_net_error_tip1), "刷新重试");
        }


    }

    /**
     * Play may resume only while no status notice is shown.
     */
    public boolean isCanResumePlaying() {
        return !isShowFreeFlowNotice();
    }

    //copywriting调整显示位置
    private int copywritingFlag;

    /**
     * Sets the copywriting left margin from the screen width; flags 0 to 2 use different block
     * widths and offsets, other flags give 0. Example: width 1080 px at density 3 with flag 0
     * gives (1080 - 660) / 2 + 510 = 720.
     */
    private void configCopywritingTvLocation(int flag) {
        copywritingFlag = flag;
        int margin = 0;
        int width = PEScreenUtils.INSTANCE.getScreenWidth(mContext);
        if (flag == 0) {
            margin = (width - PEScreenUtils.INSTANCE.dip2px(mContext, 220)) / 2 + PEScreenUtils.INSTANCE.dip2px(getContext(), 170);
        } else if (flag == 1) {
            margin = (width - PEScreenUtils.INSTANCE.dip2px(mContext, 100)) / 2 + PEScreenUtils.INSTANCE.dip2px(getContext(), 50);
        } else if (flag == 2) {
            margin = (width - PEScreenUtils.INSTANCE.dip2px(mContext, 220)) / 2 + PEScreenUtils.INSTANCE.dip2px(getContext(), 50);
        }

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mBinding.copywritingTv.getLayoutParams();
        lp.setMargins(margin, PEScreenUtils.INSTANCE.dip2px(mContext, 12), 0, 0);
    }


    @Override
    public void onClick(View v) {

        int id = v.getId();
        // back_iv leaves landscape first and notifies screenChange(false); only in portrait does
        // it finish the Activity. Nothing happens without an Activity context.
        if (id == R.id.back_iv) {
            if (mContext != null && mContext instanceof Activity) {
                Activity activity = (Activity) mContext;
                if (PEScreenUtils.INSTANCE.isLandscape(activity)) {
                    PEScreenUtils.INSTANCE.changeScreen((Activity) mContext, false, false, false);
                    screenChange(false);
                } else {
                    activity.finish();
                }
            }
        } else if (id == R.id.login_tv) {
            login();
        } else if (id == R.id.buy_match_tv) {
            buyMatch();
        } else if (id == R.id.exchange_match_tv) {
            exchangeMatch();
        } else if (id == R.id.rate_left_view) {
            startTransOutAnimFromLeft(mBinding.rateFl);
        } else if (id == R.id.share_replay_tv) {
            hideShareFloatingayer();
            // Replay hides the share layer and seeks back to 0.
            mBinding.videoView.seekTo(0);
        }
    }

    private void exchangeMatch() {

    }

    private void login() {
        // Only starts login when logged out; on success it hides the pre-match panel and requests
        // security again unless the network type is UNKNOWN.
        if (!PEBusinessLib.INSTANCE.getHostApi().getPassportApi().isLogin()) {
            PEBusinessLib.INSTANCE.getHostApi().getPassportApi().loginWithSuccessCallback(new Callback<String>() {
                @Override
                public void onSuccess(String data) {
                    hideMatchBefore();
                    if (PENetworkUtils.INSTANCE.getNetworkState(mContext) != PENetworkUtils.Type.UNKNOWN) {
                        requestSecurity();
                    }
                }
            });
        }
    }

    private void buyMatch() {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.buyMatch();
        }
    }

    private void requestSecurity() {
        requestSecurityBefore();
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.requestSecurity(0);
        }
    }

    public void showSeekbar() {
        mBinding.seekbar.setVisibility(VISIBLE);
    }

    /**
     * Stops and destroys the player, unregisters both receivers and nulls them so a second call
     * skips them, then stops the report heartbeat.
     */
    private void release() {
        mBinding.videoView.stopPlayBack(true);
        mBinding.videoView.destoryPlayer();
        //注销网络广播
        if (networkReceiver != null) {
            mContext.unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        if (exchangeMatchReceiver != null) {
            mContext.unregisterReceiver(exchangeMatchReceiver);
            exchangeMatchReceiver = null;
        }
        stopReportHeart();
    }

    public String getScreenType() {
        return mBinding.videoView.getScreenType();
    }

    @Override
    public String getReportDr() {
        return PEPlayerRateUtils.getReportDr(mBinding.videoView.getBitRateInfo());
    }

    @Override
    public boolean isPlaying() {
        return mBinding.videoView.isPlaying();
    }


    @Override
    public long getCurrentPosition() {
        return mBinding.videoView.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mBinding.videoView.getDuration();
    }

    @Override
    public View getVideoView() {
        return mBinding.videoView;
    }

    @Override
    public int getVideoViewWidth() {
        return mBinding.videoView.getWidth();
    }

    @Override
    public int getVideoViewHeight() {
        return mBinding.videoView.getHeight();
    }

    @Override
    public PEPlayData getPlayData() {
        return mBinding.videoView.getPlayData();
    }

    @Override
    public boolean getMute() {
        return mBinding.videoView.isMute();
    }

    public boolean isMute() {
        return mBinding.videoView.isMute();
    }

    /**
     * Play is blocked with a retry status without network; on mobile data without auto play,
     * processMobileNetFreeBus(true) runs and play goes on only in a video list whose check passed.
     * Pause first saves position and duration for mQpid, which playBack later reads as the resume
     * point.
     */
    public void playOrPause(boolean playOrPause) {
        if (playOrPause) {
            if (!PENetworkUtils.INSTANCE.isNetAvailable(mContext)) {
                setPlayerStatus(mContext.getString(R.string.pe_net_error_tip1), "刷新重试", true);
                return;
            }
            if (PENetworkUtils.INSTANCE.isMobileNetwork(mContext)) {
                if (!PEVideoPlayConfigManager.getInstance().isCanAutoPlayingOnMobile()) {
                    PELogUtils.INSTANCE.i("freebus", "playOrPause");
                    boolean bool = processMobileNetFreeBus(true);
                    if (!videoList) {
                        return;
                    }
                    if (!bool) {
                        return;
                    }
                }

            }
        }else {
            PEVideoPlayConfigManager.getInstance().putContinuePlayProgress(mQpid,getCurrentPosition(),getDuration());
        }
        mBinding.videoView.playOrPause(playOrPause);
    }

    public void showOrHideCenterPlayButton(boolean show) {
        mBinding.ivCenterPlay.setVisibility(show ? VISIBLE : GONE);
    }

    public void startLoad() {
        mBinding.videoView.startLoad();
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

    /**
     * Hides the controller and returns if the rate panel is already up. An empty rate list falls
     * back to the current rate alone so the panel can still open; no rate info leaves it closed.
     */
    @Override
    public void bitRateClick() {
        mBinding.videoView.hidePlayerController();
        if (mBinding.rateFl.getVisibility() == View.VISIBLE) {
            return;
        }
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.bitRateClick();
        }
        PEVideoRateInfo videoRateInfo = mBinding.videoView.getVideoRateInfo();
        if (videoRateInfo != null) {
            List<PEVideoRate> videoRateList = videoRateInfo.getAllBitRates();

            if ((videoRateList == null || videoRateList.isEmpty()) && mCurrentRate != null) {
                videoRateList = new ArrayList<>();
                videoRateList.add(mCurrentRate);
            }
            addRateAndSwitch(videoRateList);
        }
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

    /**
     * Notice style follows the new orientation.
     */
    @Override
    public void screenChange(boolean isUseLandscape) {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.screenChange(isUseLandscape);
        }
        refreshAllNoticeStyle(isUseLandscape);
    }

    @Override
    public void reportClick() {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.reportClick();
        }
    }

    /**
     * Repeats the last setAlbumId with the stored parameters, passing isPad as the screen type and
     * false so the free-flow layer is not reset.
     */
    @Override
    public void refresh(int isPad) {
        setAlbumId(mCurAlbumId, mPlaySource, isPad, mNeedWatermark, mNeedRequestTicket, false);
    }

    /**
     * Play clicks report 9 when pausing and 8 otherwise; the method returns false.
     */
    @Override
    public boolean playClick(boolean isPause) {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.playClick(isPause);
        }
        playReport(isPause ? 9 : 8);
        return false;
    }

    @Override
    public boolean closePlayerRightFloatView() {
        return false;
    }

    @Override
    protected boolean isDemandType() {
        return true;
    }

    @Override
    public boolean isTrySeePlaying() {
        return false;
    }

    @Override
    public boolean isADPlaying() {
        return false;
    }

    /**
     * Host callbacks. Argument values from this class: playerAnyError takes the PLAYER_ERROR_CODE
     * constants, FreeFloatEvent takes status 0 to 3 from the free-flow callbacks, and
     * onPlayerEvent's third argument is "2" with an ad, "1" during a trial, "0" otherwise.
     */
    public interface PlayerTipCallback extends IPESportPlayerViewIconListener {
        void showTip();

        void requestSecurity(int status);

        void onCompletion(boolean isAlbumEnd);

        void changeRate();

        void showTrialWatchTip(boolean isTrySee);

        void onAdStateChange(int event);

        void onAdUIEvent(int eventType, String data);

        void buyMatch();

        void onMovieStart();

        void ApiShareClick(PEShareEntity shareEntity);

        void onPlayerEvent(int event, PEBitRateInfo bitRateInfo, String isADPlaying);

        void FreeFloatEvent(int type, int status);

        void playerAnyError(int errorCode, String errorMessage);

        void onPlayRateItemClick(PEVideoRate peVideoRate);
    }

    @Override
    public PlayerAdPresenter getPlayerAdPresenter() {
        return null;
    }

    @Override
    public ViewGroup getPlayerContainer() {
        return null;
    }

    @Override
    public void playerControllerStateChange(boolean show) {

    }


    public void setPortraitBackVisibility(boolean show) {
    }

    public void showShareFloatingayer() {
    }

    @Override
    public void goLive() {

    }

    @Override
    public void onDelayMatchClick() {

    }

    @Override
    public void landTabContentClick() {
    }

    @Override
    public void multiInterClick() {
    }

    @Override
    public void refreshPlay(boolean isNext, boolean fromRealWheelSelector) {
    }

    @Override
    public void changeNetworkLineClick() {
    }

    @Override
    public void onBackFromFloating(View floatingView, boolean withLiveFloating, PELiveFloatingData data, boolean isFromLand) {
    }

    @Override
    public void changeSpeed() {
    }

    @Override
    public PESpeedBean getCurrentSpeed() {
        return null;
    }

    @Override
    public void playOrPause() {
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void liwuSendClick(boolean isSend) {
    }

    @Override
    public void emojiSendClick() {
    }

    @Override
    public void collectionClick() {
    }

    @Override
    public void openVideoMomentLandList() {
    }

    @Override
    public void selectVideoClick() {
    }

    @Override
    public void resizeVideoWH(boolean resize) {
    }

    @Override
    public void setPipView(boolean isPip) {
    }

    @Override
    public boolean isPipEnabled() {
        return false;
    }

    @Override
    public void openPipMode() {
    }

    @Override
    public void setFloatingVideoListener(PEFloatingVideoListener listener) {
    }

    @Override
    public void openMoreComponent() {
    }

    @Override
    public void performPlayerLockClick(boolean isLock) {
    }

    @Override
    public boolean isLock() {
        return false;
    }

    @Override
    public boolean onBackButtonClicked() {
        return false;
    }

    @Override
    public void showPlayerController() {
    }

    @Override
    public void liwu_closeClick(GiftSwitchClickSource source) {
    }

    @Override
    public void setFoldExpandScreenFull(boolean isFullScreen) {
    }

    @Override
    public boolean isAqiLine() {
        return false;
    }
    // 投屏
    @Override
    public boolean isScreenMirroring() {
        return false;
    }

    @Override
    public void nextVideo() {
    }

    @Override
    public void onFloatingViewChange() {
    }

    @Override
    public void onActivityPause() {

    }


    /**
     * Delegates to isPlaying, which asks the video view.
     */
    @Override
    public boolean isPlayingState() {
        return isPlaying();
    }


    private class ExchangeMatchReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String data = "";
            if (XYTY_ACTION.equals(action)) {
                try {
                    // Reads a JSON string from the data extra: code 1 re-requests security and
                    // toasts msg, other codes only toast msg, and a missing code or a JSON error
                    // shows a fixed error toast.
                    if (intent.getExtras() == null) return;
                    data = intent.getExtras().getString("data");
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.has("code")) {
                        int code = jsonObject.getInt("code");
                        String msg = jsonObject.getString("msg");
                        if (code == 1) {
                            requestSecurity();
                            PEToastUtil.INSTANCE.showShortToast(context, msg);
                        } else {
                            PEToastUtil.INSTANCE.showShortToast(context, msg);
                        }
                    } else {
                        PEToastUtil.INSTANCE.showShortToast(context, "兑换结果异常");
                    }
                } catch (JSONException e) {
                    PEExceptionUtils.INSTANCE.printStackTrace(e);
                    PEToastUtil.INSTANCE.showShortToast(context, "兑换结果异常");
                    PELogUtils.INSTANCE.i("MatchReceiver", e.getMessage());
                }
                PELogUtils.INSTANCE.i("MatchReceiver", data);
            }
        }
    }

    private class NetworkReceiver extends BroadcastReceiver {
        private PENetworkUtils.Type lastNetWorkType;

        public NetworkReceiver(Context context) {
            lastNetWorkType = PENetworkUtils.INSTANCE.getNetworkState(context);
        }

        public void resetLastNetWorkType(Context context) {
            lastNetWorkType = PENetworkUtils.INSTANCE.getNetworkState(context);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (NET_ACTION.equals(action)) {
                PENetworkUtils.Type netWorkType = PENetworkUtils.INSTANCE.getNetworkState(context);
                // Repeated broadcasts for the same network type are ignored; lastNetWorkType is
                // also re-snapshotted by setAlbumId.
                if (netWorkType == lastNetWorkType) {
                    return;
                }
                lastNetWorkType = netWorkType;
                // Mobile: outside big/small mode, a paused or list item re-runs the mobile check
                // and resumes if it passes; in big/small mode only the host is told, with code 4.
                // WiFi: a paused, attached item resumes. UNKNOWN: the network status is shown and
                // the host gets code 3.
                if (netWorkType == PENetworkUtils.Type.MOBILE) {
                    if (!bigSmallScreenMode) {
                        if (mIsPause || videoList) {
                            PELogUtils.INSTANCE.i("freebus", "NetworkReceiver");
                            if (processMobileNetFreeBus(true)) {
                                continuePlay();
                            }
                        }
                    } else {
                        if (mPlayerTipCallback != null) {

                            mPlayerTipCallback.playerAnyError(PLAYER_ERROR_CODE_NETWORK_MOBILE, "");
                        }
                    }

                } else if (netWorkType == PENetworkUtils.Type.WIFI) {
                    if (!bigSmallScreenMode) {
                        if (mIsPause && getParent() != null) {
                            continuePlay();
                        }
                    }

                } else if (netWorkType == PENetworkUtils.Type.UNKNOWN) {

                    NoNetwork();
                    if (mPlayerTipCallback != null) {
                        mPlayerTipCallback.playerAnyError(PLAYER_ERROR_CODE_NETWORK_ERROR, "");
                    }
                }
            }

        }
    }

    /**
     * Slides the view in from one screen width to the right over 500 ms, making it visible when
     * the animation starts.
     */
    private void startTransInAnimFromRight(View targetView) {
        float scW = PEScreenUtils.INSTANCE.getScreenWidth(mContext);
        ObjectAnimator translationX = ObjectAnimator.ofFloat(targetView, "translationX", scW, 0F);
        translationX.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                targetView.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        translationX.setDuration(500);
        translationX.start();
    }

    /**
     * Slides the view one screen width to the right over 500 ms and hides it at the end; the next
     * slide-in restarts from that offset.
     */
    private void startTransOutAnimFromLeft(View targetView) {
        float scW = PEScreenUtils.INSTANCE.getScreenWidth(mContext);
        ObjectAnimator translationX = ObjectAnimator.ofFloat(targetView, "translationX", 0f, scW);
        translationX.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                targetView.setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        translationX.setDuration(500);
        translationX.start();
    }


    /**
     * True on a tag video list page on mobile data when auto play on mobile is off; such items
     * skip the free-flow gating.
     */
    private boolean isIgnoreMobileCheck() {
        return isTagVideoListPage()
                && PENetworkUtils.INSTANCE.isMobileNetwork(getContext())
                && !PEVideoPlayConfigManager.getInstance().isCanAutoPlayingOnMobile();
    }

    /**
     * Hides the record number and nulls itself, so onActivityDestroyed removes it only while still
     * pending.
     */
    private Runnable hideRecordNumberRun = new Runnable() {
        @Override
        public void run() {
            hideRecordNumberRun = null;
            mBinding.videoView.hideRecordNumber();
        }

    };

    /**
     * Shows the record number once per view while no ad is playing and schedules its hide after
     * 5000 ms.
     */
    private void checkShowReplay() {
        if (!hasAd) {
            if (firstShowRecordNumber) {
                firstShowRecordNumber = false;
                mBinding.videoView.setRecordNumber(mRecordNumber);
                mBinding.videoView.postDelayed(hideRecordNumberRun, 5000);
            }
        }
    }

    /**
     * Notifies the host with code 2 and the text, stops loading and shows a status whose button
     * reloads; isShowRefresh controls the button.
     */
    private void playEposideProcess(String text, boolean isShowRefresh) {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.playerAnyError(PLAYER_ERROR_CODE_ON_EPISODE_MESSAGE, text);
        }
        hideLoading();
        mBinding.videoView.stopLoad();
        setPlayerStatus(text, "刷新重试", true, isShowRefresh);
    }

    //无网状态处理: 正在播放状态，暂停点击刷新可重试; 暂停状态，不播放，点击可刷新重试
    private void NoNetwork() {
        // Hides the free-flow layer and shows the short or full network text depending on the
        // small style.
        mBinding.freeFloatingFfl.setVisibility(GONE);
        if (bigSmallScreenShowStyle == BIG_SMALL_SCREEN_SHOW_STYLE_SMALL) {
            NetworkProcess("网络连接错误", "刷新重试");
        } else {
            NetworkProcess(mContext.getString(R.string.pe_net_error_tip1), "刷新重试");
        }
    }

    //移动网络状态处理
    private void MobileNetwork() {
        //处于移动网络 未免流
        if (!PEVideoPlayConfigManager.getInstance().isCanAutoPlayingOnMobile()) {
            // Shows the mobile-data status with a continue button only when auto play on mobile is
            // off.
            NetworkProcess("您正在使用移动网络，土豪请继续", "继续观看");
        }
    }

    //网络状态码处理
    private void NetworkProcess(String text, String btn) {
        // A playing video is paused and marked so the button resumes it (mRefresh false); an idle
        // one is left to reload (mRefresh true).
        if (mBinding.videoView.isPlaying()) {
            hideLoading();
            mBinding.videoView.stopLoad();
            mBinding.videoView.playOrPause(false);
            mIsPause = true;
            setPlayerStatus(text, btn, false);
        } else {
            hideLoading();
            mBinding.videoView.stopLoad();
            setPlayerStatus(text, btn, true);
        }
    }


    //播放继续，包括刷新、续播、播放P下的回切
    private void continuePlay() {

        // Resets mRefresh to true, hides the free-flow layer and status, resumes only if paused by
        // a network check, and re-shows the trial tip while a trial without ad is active.
        mRefresh = true;
        mBinding.freeFloatingFfl.setVisibility(GONE);
        //播放
        hidePlayerStatus();
        if (mIsPause) {

            mIsPause = false;
            mBinding.videoView.playOrPause(true);
            mBinding.videoView.startLoad();

        }
        if (!hasAd && trySeeState == 1) {
            if (mPlayerTipCallback != null) {
                mPlayerTipCallback.showTrialWatchTip(false);
            }
        }
    }

    @Override
    protected boolean playReport(int adStart) {
        return playReport(adStart, false);
    }

    protected boolean playReport(int adStart, boolean isFirstPlayerView) {
        // The base class may handle the code itself; its true result skips the delayed host
        // report.
        if (super.playReport(adStart)) {
            return true;
        }

        try {
            if (mPlayerTipCallback != null) {
                // Runs 100 ms later and rechecks the callback, which may have been cleared
                // meanwhile. Code 2 with isFirstPlayerView starts the heartbeat. The method
                // returns true either way.
                mBinding.videoView.postDelayed(() -> {
                    if (mPlayerTipCallback == null) {
                        return;
                    }
                    reportPlayerEvent(adStart);

                    if (adStart == 2 && isFirstPlayerView) {
                        startReportHeart();
                    }

                    mPlayerTipCallback.onPlayerEvent(adStart, mBinding.videoView.getBitRateInfo(), hasAd ? "2" : trySeeState == 1 ? "1" : "0");
                }, 100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    protected String getCurrentAlbumId() {
        return mCurAlbumId;
    }

    @Override
    public String getReqQiPuIdOrArticleId() {
        // isAiqiyi() selects mCurAlbumId, otherwise mArticleId.
        return PEBusinessUILib.INSTANCE.isAiqiyi() ? mCurAlbumId : mArticleId;
    }

    @Override
    protected boolean needRequestAuthToken() {
        return mNeedRequestTicket;
    }

    @Override
    protected boolean needRequestCoupon() {
        return mNeedReqCoupon;
    }

    @Override
    protected boolean needRequestWatermark() {
        return mNeedWatermark;
    }

    /**
     * True until the first loading report after setAlbumId, choosing code 1 over 5.
     */
    private boolean firshLoading = true;

    private void refreshMuteState() {
    }


}
