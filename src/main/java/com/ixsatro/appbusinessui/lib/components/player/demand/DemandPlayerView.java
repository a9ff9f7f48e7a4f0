/*
 * Plays on-demand videos and runs every overlay drawn on top of the player. It wraps a
 * DemandSportPlayer (video_view) and starts playback in setAlbumId. setAlbumId checks the network
 * and auto-play settings, runs the pre-play request, and hands the auth token to setAlbumIdInner,
 * which builds PEPlayData and calls playBack. Player callbacks arrive in mPlayerDefaultListener
 * and ad callbacks in mAdDefaultListener, and both update flags such as isMovieStart, tryseeState,
 * isFloating, mIsPause and mRefresh. Later callbacks, network broadcasts and button clicks read
 * those flags to choose what to show. Results and user actions go out to the host through
 * PlayerTipCallback and, for the floating window, PEFloatingVideoListener.
 */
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
import android.graphics.Bitmap;
import android.text.TextUtils;
import com.google.gson.Gson;
import com.ixsatro.appbusinessui.lib.components.player.panel.tip.NextVideoTip;
import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.business.lib.match.entity.EPGLiveData;
import com.ixsatro.businessui.lib.R;
import com.ixsatro.businessui.lib.components.base.PEBasePlayerVmActivity;
import com.ixsatro.businessui.lib.components.player.constant.BigCoreErrorCodeConstants;
import com.ixsatro.businessui.lib.components.player.entity.PlayerError;
import com.ixsatro.businessui.lib.components.player.entity.PlayerErrorV2;
import com.ixsatro.businessui.lib.components.player.interfaces.DefProxyPlayerListener;
import com.ixsatro.businessui.lib.components.player.interfaces.IProxyPlayerListener;
import com.ixsatro.businessui.lib.components.player.util.EPGLiveDataParser;
import com.ixsatro.businessui.lib.utils.PETimeUtils;
import android.app.Activity;
import android.util.AttributeSet;
import com.ixsatro.appbusinessui.lib.components.player.panel.share.DemandPortShareComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.tip.DemandTip;
import com.ixsatro.appbusinessui.lib.components.player.panel.tip.StutterTip;
import com.ixsatro.appbusinessui.lib.components.player.panel.tip.TryWatchTip;
import com.ixsatro.base.lib.report.context.PageContext;
import com.ixsatro.base.lib.utils.PECommonUtils;
import com.ixsatro.base.lib.utils.PENumberUtils;
import com.ixsatro.businessui.lib.components.player.interfaces.DefProxyAdListener;
import com.ixsatro.businessui.lib.components.player.interfaces.IProxyAdListener;
import com.ixsatro.businessui.lib.utils.PEPlayerRateUtils;
import com.ixsatro.ui.widget.PEDialog;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.view.ViewStub;
import android.widget.TextView;
import com.ixsatro.appbusinessui.lib.components.player.controller.demand.DemandPlayerControl;
import com.ixsatro.base.lib.utils.PEBroadcastUtils;
import com.ixsatro.base.lib.utils.PENetworkUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.business.lib.newsinfo.entity.PERelatedRecMatchEntity;
import com.ixsatro.business.lib.utils.PEBizUtils;
import com.ixsatro.business.lib.utils.IxsatroAppDefHandler;
import com.ixsatro.businessui.lib.PEBusinessUILib;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.os.Message;
import com.ixsatro.business.lib.api.net.PEHttpCallback;
import com.ixsatro.business.lib.api.net.PEHttpError;
import com.ixsatro.businessui.lib.components.player.cache.PEVideoPlayConfigManager;
import java.util.Objects;
import com.ixsatro.base.lib.utils.PEExceptionUtils;
import com.ixsatro.base.lib.utils.PEStringUtils;
import com.ixsatro.business.lib.match.entity.WatermarkEntity;
import com.ixsatro.businessui.lib.components.player.ad.pause.OnAdPauseOverlayListener;
import com.ixsatro.businessui.lib.components.player.entity.PEPlayData;
import com.ixsatro.businessui.lib.components.player.entity.PEPlayerStatistics;
import com.ixsatro.ui.base.PageParamUtils;
import org.json.JSONObject;
import android.util.Log;
import com.ixsatro.base.lib.utils.PENetWorkSpeedFormatter;
import com.ixsatro.business.lib.api.passport.Callback;
import com.ixsatro.businessui.lib.components.player.entity.PEBitRateInfo;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoRate;
import com.ixsatro.business.lib.match.entity.PEShopInfoEntity;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import com.ixsatro.business.lib.demand.entity.PEPlayRecordInfoBean;
import com.ixsatro.business.lib.demand.entity.PEVideoAuthTokenEntity;
import com.ixsatro.businessui.lib.components.player.util.IxsatroRateUtils;
import java.util.Collections;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import com.ixsatro.appbusinessui.lib.PEAppBusinessUILib;
import com.ixsatro.business.lib.PEExchangeVideoVOEntity;
import com.ixsatro.businessui.lib.components.player.floating.PELiveFloatingData;
import com.ixsatro.ui.util.PEToastUtil;
import android.content.DialogInterface;
import com.ixsatro.business.lib.share.entity.PEShareEntity;
import com.ixsatro.businessui.lib.components.player.interfaces.IPESportPlayerModel;
import com.ixsatro.businessui.lib.pages.comment.view.PECommentView;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import android.content.BroadcastReceiver;
import android.content.Intent;
import com.ixsatro.appbusinessui.lib.components.player.ad.interfaces.OnAdTemplateViewHolderListener;
import com.ixsatro.businessui.lib.components.player.controller.interfaces.IPESportPlayerViewIconListener;

/**
 * Video player view for on-demand content. It turns player events from mPlayerDefaultListener into
 * UI state (loading, errors, trial view, ads, danmaku, tips) and forwards them to
 * mPlayerTipCallback and floatingVideoListener. Several of these flags persist across one playback
 * and decide how later events are handled.
 *
 * @Desc: 点播播放器控件
 *
 * 点播播放器视图，继承自BaseBusinessPlayerView，专注于点播业务UI
 * 集成了系列剧UI等点播特有功能
 */
public class DemandPlayerView extends BaseBusinessPlayerView implements View.OnClickListener,
        FreeFloatingLayerComponent.FreeFloatingLayerCallback, PEWeakHandler.IHandler, IPauseOverlayAdView,
        DemandSportPlayer.OnDoubleTapListener, DemandLandRateListener, ISeriesTopicAndVoteListener, PlayerAdContract.IView, PlayerStatusComponent.OnPlayerStatusListener, IDemandPlayerViewSizeChangedListener {

    private static final String TAG = "DemandLivePlayerView";

    private static final int COMING_PLAY_NEXT_VIDEO_SURPLUS = 2000;
    private static final int COMING_PLAY_NEXT_VIDEO_TIME = 5000;

    /**
     * These codes are also used as literal message.what values by showTrySeeInfo,
     * pauseTrySeeMessages, the try-watch tip lambda and handleMessage. Changing a value here alone
     * does not change which countdown runs.
     */
    private static final int TRY_SEE_UNLOGIN_MSG = 1;//未登录
    private static final int TRY_SEE_LOGIN_UNBUY_MSG = 2;//登录未购买
    private static final int TRY_SEE_LOGIN_ALREADY_BOUGHT_MSG = 3;//已购买
    private static final int TRY_SEE_LOGIN_AND_HAS_COUPON_MSG = 4;//有优惠券
    /**
     * handleMessage compares message.arg1 with the literal 6, the same value. The first message
     * carries arg1 = 1, and each tick posts count + 1 one second later. A prompt therefore shows
     * its opening text at count 1, and its final button text at count 7, about six seconds later.
     */
    private static final int TRY_SEE_COUNT_DOWN_MAX = 6;//最多6秒


    /**
     * Context captured in initView and used for resources, network checks, broadcast registration
     * and Activity work. The back button, getBaseActivity and the topic-vote orientation paths
     * check instanceof Activity before casting.
     */
    private Context mContext;
    /**
     * Inflated from vsTvSmallContainer the first time getTvSmallContainer is called, then reused.
     * It stays null until that first call.
     */
    private ViewGroup tvSmallContainer;
    /**
     * 控制面板
     */
    private DemandSportPlayer video_view;
    /**
     * Binding for the layout inflated in initView. Its ViewStubs (rate, speed, select video, topic
     * vote, try watch, share and others) back the components built there, so it is bound before
     * any of them is constructed.
     */
    private @Deprecated
    PeLayoutDemandLiveIxsatroPlayerTipBinding playerTipVBinding;
    /**
     * Only repositioned here, by changeCommTipParams and refreshSystemWindowInsets. The
     * bottom-left demand tip text is set through DemandTip, not through this component.
     */
    private DemandCommTipsComponent commTipsComponent;
    /**
     * Filled by the inflate listener on vipTipBkStub. It stays null until
     * showPlayerDeviceLimitError inflates that stub; hidePlayerDeviceLimitError checks for null
     * before hiding it.
     */
    private PeViewPlayerVipBkBinding mVipBkVBinding;
    /**
     * Filled by the inflate listener on playerDevicesLoginLimitErrorStub.
     * isPlayerDevicesLimitErrorShowing treats null as not showing, so the error counts as hidden
     * before the first inflate.
     */
    private PeViewPlayerTipDevicesLimitBinding mPlayerDevicesLimitErrorView;//设备数量超出范围提示
    /**
     * Central error/status panel. Its visibility feeds refreshPlaceHolderState,
     * updateFloatingButtonStatus, checkBackAndFullscreenIcon and isPlayError. Show and hide it
     * through setPlayerStatus and hidePlayerStatus so those dependent views stay in step.
     */
    private PlayerStatusComponent playerStatusComponent;
    /**
     * Loading overlay. isLoadingShow reads only its visibility. showLoading and hideLoading also
     * start and stop network speed monitoring, which writes speed text into this view.
     */
    private PlayerViewLoading video_loading;
    /**
     * Layer that shows the mobile-data and Wi-Fi auto-play prompts. This view is its
     * FreeFloatingLayerCallback and receives showFreeFlowLayer, freeFlowContinuePlay,
     * jumpFreeFlowOrderPage and showFreeFlowOpenToast from it.
     */
    private DemandFreeFloatingComponent freeFloatingComponent;
    /**
     * Back button handled in onClick. Its visibility is recomputed by checkBackAndFullscreenIcon,
     * updateFloatingButtonStatus, showFinishStatus and setBackBtnDisable from ad state,
     * orientation, isPlayerControllerDiable and mBackBtnDisable.
     */
    private PEIconFontView back_iv;
    /**
     * Login, buy and exchange prompt. While its isMatchBeforeShown() is true, try-see info is
     * suppressed, overlay ads are hidden, the fullscreen and back buttons are rearranged, and
     * isPlayError reports an error.
     */
    private LoginBuyComponent loginBuyComponent;
    /**
     * Timed image ad drawn inside the player. refreshPlayerTipAdState shows and hides it from
     * playback progress, and its show callback increments mPlayerTipShowCount.
     */
    private DemandPlayerTipAdComponent mPlayerTipAdComponent;
    /**
     * Hosts both the pause overlay ad and the common overlay ad. showAdPauseOverlayPage hides the
     * common overlay first, and showAdCommonOverlayPage refuses to draw while a pause overlay is
     * shown, so the two never stack.
     */
    private DemandAdOverlayComponent adOverlayComponent;
    /**
     * Created in initView with this view as its IView. Every overlay-ad call is keyed by
     * getCurrentVvId(). onBackFromFloating may replace it with the presenter carried by the
     * floating data and then rebinds it with onViewChange.
     */
    private PlayerAdPresenter mPlayerAdPresenter;
    /**
     * Also returned through getOverlayAdFeedbackParent for the overlay ad views; its isShown()
     * answers isOverlayAdFeedbackViewVisible.
     */
    private RelativeLayout mOverlayAdFeedbackParent; //广告投放反馈入口 和 关闭按钮
    /**
     * Last pause ad passed to showPauseOverlayAd. refreshUIByScreenType redraws it at the new size
     * after a rotation if the pause overlay is still visible and no ad is playing.
     */
    private AdPauseOverlayDataEntity.AdsData mPauseAdsData;
    /**
     * Created by initPopupWindow on the first send click and kept for later use; callers
     * null-check it. setAlbumId clears its text when the video changes.
     */
    private PESendMsgPopupWindow mPopupWindow;//弹框view
    private PEDanMuSettingView danMuSettingView;//弹幕设置
    private DemandLandSpeedComponent landSpeedComponent; // 横屏 倍速
    private DemandLandSelectVideoComponent landSelectVideoComponent; // 横屏 选集
    // 横屏分享组件
    private DemandLandShareComponent landShareComponent; // 横屏 三方分享
    // 码率切换
    private DemandLandRateComponent landRateComponent; // 横屏 清晰度
    private DemandLandTopicVoteComponent landTopicVoteComponent; // 横屏 话题投票列表
    private PEDanmuComponent danmuComponent; //横屏 视频弹幕

    /**
     * Created by checkPauseMaxAd the first time a max-size pause ad arrives. Lifecycle forwarding,
     * resize and hide calls null-check it, so nothing happens for it before then.
     */
    private VideoPauseMaxAdManager videoPauseMaxAdManager;
    /**
     * Filled with PESpeedBean.getDefData() the first time getPESpeedBeanList runs, and then reused
     * by the landscape speed panel and the portrait share panel.
     */
    private List<PESpeedBean> PESpeedBeanList;

	// 底部左侧提示管理器
    private BottomLeftTipManager tipManager;
    /**
     * Maps each tip's getTipId() to its instance so getTryWatchTip, getNextVideoTip, getStutterTip
     * and getDemandTip can look it up. A second tip with the same id replaces the first in this
     * map. onActivityDestroyed clears it.
     */
    private final Map<String, IBottomLeftTip> tipRegistry = new HashMap<>();

    private TryWatchComponent tryWatchComponent;//试看

    private DemandFullscreenIconComponent fullscreenIconComponent;//全屏按钮

    private DemandPlayFinishComponent playFinishComponent;//播放完成
    private SeriesVideoFloatComponent seriesVideoFloatComponent;//系列视频列表悬浮层
    /**
     * Backdrop made visible by refreshPlaceHolderState while loading, a status error, the
     * login/buy prompt or the free-flow layer is visible. isPlayError also treats it as an error
     * indicator.
     */
    private PlaceHolderComponent placeHolderComponent;


    /**
     * A DemandPlayerControl created in initView. When its isShowDialogLand() is true, the
     * landscape speed list and episode list open as its dialogs instead of the in-view panels, and
     * openTopicVotePanel refuses to open.
     */
    private ISportPlayerControl iSportPlayerControl;
    /**
     * Read from video_view.getNullablePlayerInfo() right after playBack in setAlbumIdInner, so it
     * may be null. It is passed to overlay ads and to the landscape share panel.
     */
    private PEPlayerInfo mPlayerInfo;

    /**
     * Remaining seconds of the common overlay ad. It is set from the ad's millisecond duration
     * divided by 1000, and mCommonOverlayRunnable decrements it once per second.
     */
    private int mAdDuration;
    /**
     * Player duration captured at the moment the ad state becomes 1, so while an ad runs it holds
     * the ad length. Exposed through getAdTotalTime.
     */
    private long adTotalTime;

    /**
     * Wall-clock start of a bitrate switch, set when onRateChange reports an unfinished change. It
     * is only used to log how long the switch took and is reset to 0 when the switch finishes.
     */
    private long mRateChangeMs;


    private PEVideoParams videoParams;//播放视频相关实体对象

    /**
     * Timed player tip ad for the current video. setAlbumIdInner clears it for each new video, and
     * setPlayerTipAd sets it again.
     */
    private AdTemplate mPlayerTipAd;


    /**
     * How many times the tip ad reported a show for this video. refreshPlayerTipAdState compares
     * it with the ad's impLimit to cap impressions, and setAlbumIdInner resets it to 0.
     */
    private int mPlayerTipShowCount;

    /**
     * Tells onCapturePicture where a snapshot goes: PAUSE_AD sends the bitmap to the pause-max ad
     * manager, anything else goes to mPlayerTipCallback. It is not reset after use.
     */
    private CapturePictureSource mCapturePictureSource;

    /**
     * True from onPrepared until the next setAlbumIdInner or requestSecurityBefore.
     * onProgressChanged uses it to gate the next-video countdown, which needs a known duration.
     */
    private boolean isPlayerPrepared;


    /**
     * Resume point in seconds from the play-record request. setAlbumIdInner uses it only when no
     * positive start position was passed, then sets it back to 0 so it applies to one start only.
     */
    private long mPlayRecordResumeSeconds = 0L;
    /**
     * 非锁屏状态下缓存布局控制开关
     */
    private boolean mTouchAvailabilityBeforeLock = true;
    /**
     * When false, resetPlayerLayoutParams leaves the layout params untouched so an outer layout
     * manager controls the player size. Set through setInternalLayoutEnabled.
     */
    private boolean mInternalLayoutEnabled = true;

    /**
     * 为浮窗播放,设置弹幕开启状态
     */
    private boolean mBarrageEnabledBeforeFloating = true;

    /**
     * try see
     */
    private int tryseeState = 0;
    /**
     * 是否隐藏播放器控制栏
     */
    private boolean isPlayerControllerDiable = false;
    /**
     * active video
     */
    private boolean isMovieStart;


    /**
     * Last danmaku count text. setDanmuCount also pushes it to video_view, and initView forwards
     * whatever value it holds at construction time.
     */
    private String mDanmuCount;

    /**
     * Host hook notified first in onTopicAndVoteClick, before the controller is hidden and the
     * topic vote panel opens.
     */
    private OnTopicAndVoteClickListener mOnTopicAndVoteClickListener;

    private OnPlayerTopicVoteLikeClickListener mOnPlayerTopicVoteLikeClickListener;

    /**
     * Receives every progress tick from onProgressChanged before any play-record, tip, ad or
     * danmaku handling runs.
     */
    private OnPlayProgressChangeListener mOnPlayProgressChangeListener;

    //是否是点播
    private boolean isDemand;
    /**
     * True while the tag video list covers the player. Pause overlay ads are then not drawn,
     * checkNeedPausedVideo pauses playback on movie start and ad start, and the free-flow layer is
     * stopped.
     */
    private boolean isShowTagVideoList;

    /**
     * True while mCommonOverlayRunnable is scheduled. It stops countDownCommonOverlay from
     * scheduling a second countdown and tells the hide paths that there is a scheduled run to
     * cancel.
     */
    private boolean mIsMonitoringTime;

    /**
     * Receives player events for the floating window: errors, playing, paused, movie start, buy
     * tips and error hints. setFloatingVideoListener and setPEFloatingVideoListener both write
     * this same field.
     */
    private PEFloatingVideoListener floatingVideoListener;

    private String mMatchTitle = "";//专辑名

    /**
     * Main-thread scheduler from IxsatroAppDefHandler.instance(). It runs the common overlay
     * countdown and the pause-max resize runnable, and onActivityDestroyed cancels both.
     */
    private IxsatroScheduledAsyncTask mIxsatroScheduledAsyncTask;


    /**
     * True while playback is shown in the floating window. It is changed through setFloating,
     * which also saves or restores the danmaku state and hides or shows the watermark.
     */
    private boolean isFloating;
    /**
     * Set by onBackFromFloating and cleared by onRestoreFloating. When it and isFloating are both
     * true, setAlbumIdInner skips playBack and resynchronises the UI with the stream that is
     * already running.
     */
    private boolean isBackFromFloating;

    /**
     * Master switch written by setPipEnabled. setFloatingEnabled forces its argument to false
     * while this is false, so the per-video enable in setAlbumIdInner cannot override it.
     */
    private boolean floatingEnabled;


    /**
     * Episode list behind the landscape select panel and dialog. updateListData replaces its
     * contents, and it is never handed out by reference.
     */
    private final List<PEDemandCommItemBean> mDemandCommItemBeans = new ArrayList<>();

    public static final int PLAY_SOURCE_NO_AD = 74;


    /**
     * Type codes passed as the first argument of PlayerTipCallback.playerAnyError so the host can
     * tell a player error, an episode message failure and a network loss apart.
     */
    public static int PLAYER_ERROR_CODE_ON_ERROR = 1;
    public static int PLAYER_ERROR_CODE_ON_EPISODE_MESSAGE = 2;
    public static int PLAYER_ERROR_CODE_NETWORK_ERROR = 3;
    public static int PLAYER_ERROR_CODE_NETWORK_MOBILE = 4;//移动流量
    public static int PLAYER_ERROR_CODE_AUTHORITY_ERRROR = 5;


    // 横屏大屏布局管理
    private PEDemandLargeScreenLayoutManager mLargeScreenLayoutManager;

    /**
     * Album id being played. setAlbumId compares the previous value with the new one to decide
     * whether per-video state must be reset; refresh, replay and retry reuse it.
     */
    private String mCurAlbumId = "";
    private String mCurVideoId = "";


    /**
     * 无网监听器
     */
    private NetworkReceiver networkReceiver;

    // 广播监听action集合
    private static final String NET_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    private static final String XYTY_ACTION = "com.velreren.video.RN_XYTY_NOTIFICATION";

    //点播缓存记录结构
    private final PEPlayRecordModel mPlayRecordModel = new PEPlayRecordModel();

    /**
     * Mirrors the controller bar visibility reported to playerControllerStateChange. The try-watch
     * and comm tip layouts are shifted according to it.
     */
    private boolean mIsComponentShowing; //组件是否正在显示

    /**
     * Weak handler that delivers try-see countdown messages to handleMessage and runs the delayed
     * trial prompt. onActivityDestroyed removes all of its callbacks and messages.
     */
    private final PEWeakHandler mHandler = new PEWeakHandler(this);

    //简单播放器状态监听
    private OnComponentDisplayChangeListener mOnComponentDisplayChangeListener;

    /**
     * Set by setDrawerState. While it is true, showPlayerControllerNoOhter does not show the
     * bottom controller.
     */
    private boolean mIsShowDrawer;

    /**
     * Current bitrate. setBitRateTitle refreshes it from the player, setAlbumIdInner uses it as
     * the starting bitrate and then clears it, and the rate panel and stutter tip compare against
     * it.
     */
    private PEPlayerRate mCurrentRate;
    /**
     * True when this view paused playback itself for a network prompt. NetworkReceiver resumes
     * only when it is set, and continuePlay clears it when it resumes.
     */
    private boolean mIsPause;

    /**
     * While true, NetworkReceiver ignores connectivity changes. onBackFromFloating resumes
     * fullscreen playback if it was set and then clears it. Written from outside through
     * setShowAdOrTrySeeError.
     */
    private boolean showAdOrTrySeeError;
    /**
     * Makes checkRefreshVideoViewUIState do its layout refresh only on the first ad start seen by
     * this view.
     */
    private boolean mIsFirstShowAd = true;
    /**
     * Back-button disable flag from setBackBtnDisable. isBackButtonDisable applies it only in
     * portrait, so in landscape the back button stays available.
     */
    private boolean mBackBtnDisable;

    /**
     * Player size from setPlayerWidthAndHeight. Both overlay ad types are laid out against these
     * values, and the first-ad refresh passes them to the player.
     */
    private int mPlayerHeight;
    private int mPlayerWidth;

    /**
     * Favourite state last set by setCollectionStatus, passed to the landscape and portrait share
     * panels when they open.
     */
    private boolean mCollectionStatus;
    private boolean noticeNext;
    /**
     * Set by retryPlayPlay. onMovieStart seeks to 0 and clears it, and onPrepared skips the
     * resume-position loading text while it is set.
     */
    private boolean retryFlag;


    // 广告倒计时，每秒递减，结束后隐藏广告浮层
    private final Runnable mCommonOverlayRunnable = new Runnable() {
        @Override
        public void run() {
            PELogUtils.INSTANCE.d(TAG, "mCommonOverlayRunnable==>mAdDuration=" + mAdDuration);
            // One decrement per second. With mAdDuration 5 the runnable reschedules itself at 5,
            // 4, 3 and 2 and hides the overlay on its fifth run, about five seconds after
            // countDownCommonOverlay first posted it.
            if (mAdDuration > 1) {
                mAdDuration--;
                mIxsatroScheduledAsyncTask.executeInMainThread(DemandPlayerView.this.mCommonOverlayRunnable, 1000);
            } else {
                PELogUtils.INSTANCE.d(TAG, "mCommonOverlayRunnable==>count down complete");
                hideAdCommonOverlayView();
            }
        }
    };
    /**
     * First ad of the last common overlay slot, reused when a rotation redraws the overlay.
     */
    private AdCommonDataEntity.AdsData mCommonAdsData;
    /**
     * Whole common overlay slot, passed to adOverlayComponent together with the single ad being
     * shown.
     */
    private AdCommonDataEntity mAdCommonDataEntity;

    /**
     * Decides what the status button does. True reloads through refresh(0), false resumes through
     * continuePlay. setPlayerStatus sets it from isRefresh, and pausePlayAndSetRefreshFlag sets it
     * from play state.
     */
    private boolean mRefresh = true;
    /**
     * Guards the speed monitor against a second startMonitoring call while it is already running.
     */
    private boolean isMonitoringSpeed = false;
    private static final long NETWORK_SPEED_UPDATE_INTERVAL = 1000;

    /**
     * Created on the first showLoading. Its raw-speed callback is posted to this view before
     * updateLoadingSpeedText touches the loading text.
     */
    private PENetWorkSpeedMonitor networkSpeedMonitor;

    /**
     * Style last given to setLoadingStyle, so speed text updates keep the same simple or full
     * loading style.
     */
    private boolean currentLoadingStyle = false;

    /**
     * Posted 500 ms after buffering starts. If buffering has ended by then, or loading is already
     * visible, it does nothing, so short stalls do not flash the loading view.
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
     * Latest buffering flag from onBufferingUpdate, read by mBufferingChecker when it fires.
     */
    private boolean mBuffering;
    //话题投票点击登录：登录成功后自动打开话题投票面板
    private boolean mIsLoginForTopicVote = false;
    /**
     * Records whether handleLoginForTopicVote had to switch to portrait, so success, failure or
     * resume can restore landscape afterwards.
     */
    private boolean mWasLandscapeBeforeTopicVoteLogin = false;
    /**
     * Guards onTopicVoteLoginSuccess against running twice, since both the login callback and the
     * resume check in onActivityResumed can reach it.
     */
    private boolean mHasHandledTopicVoteLoginSuccess = false;
    /**
     * 等待登录成功后继续执行的 TopicVote 入口卡片点击事件。
     */
    private PETopicVoteEntry mTopicVoteEntryForLogin = null;
    /**
     * Entry to reopen after a successful login. onMovieStart consumes it, and an ad start in
     * onAdStateChange drops it.
     */
    private PETopicVoteEntry mTopicVoteEntryAfterLogin = null;
    /**
     * Set together with mTopicVoteEntryAfterLogin. onMovieStart opens the panel only when no ad is
     * on screen and clears both either way.
     */
    private boolean mPendingOpenTopicVoteAfterLogin = false;
    /**
     * 等待登录成功后继续执行的 TopicVote Action 点击事件。
     */
    private Runnable mTopicVotePendingAction;
    /**
     * Number of landscape input fields currently open. Video looping stays on while it is above
     * zero, and it never goes below zero.
     */
    private int mLandscapeInputCount = 0;

    /**
     * Host hook for taps on a topic/vote entry, called before this view opens the landscape topic
     * vote panel.
     */
    public interface OnTopicAndVoteClickListener {

        /**
         * 话题与投票item点击回调
         */
        void onTopicAndVoteClick(PETopicVoteEntry entry);

    }

    /**
     * Host hook that receives raw progress ticks in milliseconds.
     */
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
     * Bridges the landscape episode panel, and the dialog opened through iSportPlayerControl, back
     * to this view. Ad events are forwarded, and item clicks reach mPlayerTipCallback before the
     * panel slides out.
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
            // Slides the panel out and reports it closed. The panel becomes GONE only when the 500
            // ms animation ends.
            startTransOutAnimFromLeft(landSelectVideoComponent.getRootView());
            notifyLandSelectVideoDisplayChange(false);
        }

        /**
         * 选集item点击回调
         */
        @Override
        public void onLandSelectVideoItemClick(PEDemandCommItemBean bean, int position) {
            // The host picks and plays the item; this view only closes the panel afterwards.
            if (mPlayerTipCallback != null) {
                mPlayerTipCallback.videoListItemClick(bean, position);
            }
            startTransOutAnimFromLeft(landSelectVideoComponent.getRootView());
            notifyLandSelectVideoDisplayChange(false);
        }
    };
    /**
     * Handles the topic vote panel's back button and input visibility. Closing also reports the
     * input hidden, which lowers mLandscapeInputCount so looping can stop.
     */
    private final DemandLandTopicVoteComponent.DemandLandTopicVoteListener demandLandTopicVoteListener = new DemandLandTopicVoteComponent.DemandLandTopicVoteListener() {
        @Override
        public void onLandTopicVoteLeftClick(View view) {
            onLandscapeInputVisibilityChange(false);
            startTransOutAnimFromLeft(landTopicVoteComponent.getRootView());
            notifyLandTopicVoteDisplayChange(false);

        }

        @Override
        public void onLandTopicVoteInputVisibilityChange(boolean isVisible) {
            onLandscapeInputVisibilityChange(isVisible);
        }
    };
    /**
     * Shared by the in-view landscape speed panel and the dialog variant from iSportPlayerControl.
     * Each path that closes the panel also reports the display change.
     */
    private final VideoSpeedComponent.VideoSpeedListener videoSpeedListener = new VideoSpeedComponent.VideoSpeedListener() {
        @Override
        public void onAdClick(AdTemplateType adTemplateType, PEAdTemplateBean adBean) {
            DemandPlayerView.this.onAdClick(adTemplateType, adBean);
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
            // onSpeedItemClick changes the player speed and the danmaku speed before the panel
            // slides out.
            DemandPlayerView.this.onSpeedItemClick(speedBean, "");
            startTransOutAnimFromLeft(landSpeedComponent.getRootView());
            notifyLandSpeedDisplayChange(false);
        }
    };
    /**
     * Fullscreen gestures from the base player view reuse the fullscreen button handlers and also
     * report the gesture with the current album id.
     */
    private final BasePlayerView.OnSportPlayerListener mOnSportPlayerListener = new BasePlayerView.OnSportPlayerListener() {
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

    /**
     * Host callback. Most events are forwarded only when it is set. setPlayerTipCallback also
     * creates the next-video tip, which needs this callback.
     */
    private PlayerTipCallback mPlayerTipCallback;


    /**
     * Remembers whether opening the landscape send popup paused playback, so dismissing the popup
     * resumes playback only in that case.
     */
    private boolean mPlayerShowPopupPlaying;

    private PEAdTemplateBean mRateAdBean;//清晰度列表中的广告
    private PEAdTemplateBean mSpeedAdBean;//倍速中列表中的广告

    /**
     * Current item. It supplies the article id, series id, titles, pay info and play info. The
     * getters that read it return empty strings when it or its base info is null.
     */
    private PEDemandCommItemBean mArticleDetail;

    /**
     * Pending bottom-left tip text. showDemandTip hands it to DemandTip and then clears it, so
     * each text is shown once.
     */
    private String mDemandTip;

    /**
     * Registered with video_view in initView and again in onBackFromFloating. Each callback
     * updates this view's flags and overlays, then forwards to mPlayerTipCallback and, where
     * relevant, floatingVideoListener and the danmaku component.
     */
    private final IProxyPlayerListener mPlayerDefaultListener = new DefProxyPlayerListener() {

        @Override
        public void onProgressChanged(long progress) {
            super.onProgressChanged(progress);
            if (mOnPlayProgressChangeListener != null) {
                mOnPlayProgressChangeListener.onProgressChanged(progress);
            }

            // Records are saved only for logged-in users with a known item, and only after the
            // real movie started, so ad progress is not written as watch time.
            if (needPlayRecord() && mArticleDetail != null && isMovieStart) {
                long totalTime = video_view != null ? video_view.getDuration() : 0;
                String albumId = String.valueOf(mArticleDetail.getSeriesId());
                String mediaId = getArticleId();
                mPlayRecordModel.onProgressChangedMillis(albumId, mediaId, progress, totalTime);
            }

            // The next-video countdown needs the real duration, so it runs only after onPrepared.
            // It refreshes the tip with progress, duration and loop state, then refreshes the tip
            // manager.
            if (isPlayerPrepared) {
                NextVideoTip nextVideoTip = getNextVideoTip();
                if (nextVideoTip != null) {
                    if (tipManager != null) {
                        nextVideoTip.refresh(progress, video_view.getDuration(), getLoop(), isPlayerPrepared);
                        tipManager.refresh();
                    }
                }
                refreshNextTitle(progress);
            }

            onMovieEventUpdate();

            // Re-evaluated on every tick because the tip ad appears on one exact second; see
            // refreshPlayerTipAdState.
            refreshPlayerTipAdState(progress);

            // Danmaku follows progress only in the main window, after the movie started and while
            // no ad plays. onPlayStart, load and onVideoProgressChanged run on every such tick.
            if (!isFloating && danmuComponent != null && video_view != null && isMovieStart) {
                boolean duringAd = video_view.isAdPlaying();
                if (!duringAd) {
                    danmuComponent.onPlayStart();
                    danmuComponent.load(progress);
                    danmuComponent.onVideoProgressChanged(progress);
                }
            }
            if (mPlayerTipCallback != null) {
                mPlayerTipCallback.onVideoProgressChanged(progress,getDuration());
            }
        }

        @Override
        public void onError(PlayerError playerError) {
            super.onError(playerError);
        }

        @Override
        public void onErrorV2(PlayerErrorV2 playerError) {
            super.onErrorV2(playerError);
            if (PELogUtils.INSTANCE.isDebug()) {
                PELogUtils.INSTANCE.d("DemandLivePlayerView", "onBusinessEvent " + playerError);
            }
            if (danmuComponent != null) {
                danmuComponent.onPlayError();
            }

            // The host hears about the error before this view stops playback and picks which
            // status to show.
            if (mPlayerTipCallback != null) {
                mPlayerTipCallback.playerAnyError(PLAYER_ERROR_CODE_ON_ERROR,playerError.getVirtualErrorCode());
            }
            video_view.stopPlayBack(false);
            hideLoading();

            if ("A00000-502".equals(playerError.getDetails())) {
                setPlayerStatus(mContext.getString(R.string.copyright_restrictions), playerError.getFormatCode(), "", false, false);
            } else if (BigCoreErrorCodeConstants.isAuthFailedType(playerError.getDetails()) && 3 == playerError.getType()
                    && 3 == playerError.getBusiness()) {
                hideLoading();
                if (mPlayerTipCallback != null){
                    mPlayerTipCallback.showTip();
                }
                showTip();
                showBuyTip();
                PELogUtils.INSTANCE.d("videoList", "Video Auth Failed : onErrorV2");
            } else {
                setPlayerStatus(mContext.getResources().getString(com.ixsatro.appbusinessui.lib.R.string.pe_demand_live_play_error),
                        playerError.getFormatCode(), "刷新重试", true);
            }
            // Reported as play event 3 before the floating window is told.
            playReport(3);
            if (floatingVideoListener != null) {
                floatingVideoListener.onErrorV2(playerError);
            }
        }

        @Override
        public void onCapturePicture(Bitmap bitmapOne) {

            DemandPlayerView.this.onCapturePicture(bitmapOne);

        }

        @Override
        public void onPrepared() {
            // Overlay ads are registered with the presenter for the current vv id before the base
            // class handles preparation.
            registerOverlayAd();
            super.onPrepared();
            isPlayerPrepared = true;
            PELogUtils.INSTANCE.i("DemandLivePlayerView", "onPrepared" );
            setBitRateTitle();
            long currentPosition = video_view.getCurrentPosition();

            PELogUtils.INSTANCE.d("DemandLivePlayerView", "onPrepared==>currentPosition=" + currentPosition);
            // The resume text replaces the loading text only when playback starts past position 1
            // ms, the user is logged in, loading is visible and this is not a retry. A position of
            // 125000 ms is divided by 1000 and formatted as 125 seconds.
            if (currentPosition > 1 && PEBusinessLib.INSTANCE.getPassportApi().isLogin() && isLoadingShow() && !retryFlag) {
                hideLoading();
                String desc = "上次观看至" + PETimeUtils.INSTANCE.convertSecondsToString(currentPosition / 1000) + ", 正在续播";
                showLastPlayLoading(desc);
            }
            if (danmuComponent != null) {
                danmuComponent.onPrepared();
            }

            // A false return means the host has not decided playback, so playOrPause(false) is
            // called, which the other call sites use to pause. A true return leaves the player
            // state unchanged.
            if (mPlayerTipCallback != null){
               boolean isNotPause = mPlayerTipCallback.onPreparedAndPlay();
               if(!isNotPause){
                   //如果返回值为false，说明业务层没有处理，需要自己处理是否播放
                   playOrPause(false);
               }
            }
        }

        @Override
        public void onPrepareMovieSync(long position, String url) {
            super.onPrepareMovieSync(position, url);
        }

        @Override
        public void onBufferingUpdate(boolean isBufferingStart) {
            super.onBufferingUpdate(isBufferingStart);
            if (mPlayerTipCallback != null) {
                mPlayerTipCallback.onBufferingUpdate(isBufferingStart);
            }
            if (PELogUtils.INSTANCE.isDebug()) {
                PELogUtils.INSTANCE.i("DemandLivePlayerView", "showLoading onBufferingUpdate:" + isBufferingStart);
            }
            // The flag is stored before the pending check is cancelled and reposted, so the
            // delayed check reads the newest state. Every update cancels any check still waiting.
            mBuffering = isBufferingStart;
            removeCallbacks(mBufferingChecker);
            if (isBufferingStart) {
                // Loading appears only if buffering lasts 500 ms. Ending buffering hides loading
                // at once and reports event 6.
                postDelayed(mBufferingChecker, 500);
                playReport(5);
                if (video_view != null) {
                    video_view.notifyBufferingState(true);
                }
                if (danmuComponent != null) {
                    danmuComponent.onBufferingStart();
                }
            } else {
                hideLoading();
                playReport(6);
                if (video_view != null) {
                    video_view.notifyBufferingState(false);
                }
                if (danmuComponent != null) {
                    danmuComponent.onBufferingEnd();
                }
            }
        }

        @Override
        public void onEpisodeMessage(int arg, String msg) {
            super.onEpisodeMessage(arg, msg);
            PELogUtils.INSTANCE.d("DemandLivePlayerView", "onEpisodeMessage type " + arg + " data " + msg);
            EPGLiveData data = new EPGLiveDataParser().parse(msg);
            // An empty vrsResult gives an empty description; otherwise the code is wrapped in
            // square brackets, so X becomes [X].
            String strVrsResult = TextUtils.isEmpty(data.getVrsResult()) ? "" : "[" + data.getVrsResult() + "]";
            if ("cannotPlayEposide".equals(data.getMsgType())) {
                hideLoading();
                if ("eposideNotBegin".equals(data.getFailType())) {
                    if (mPlayerTipCallback != null) {
                        mPlayerTipCallback.showTip();
                    }
                    showBuyTip();

                } else if ("eposideEnd".equals(data.getFailType())) {
                    PlayEposideProcess(mContext.getResources().getString(com.ixsatro.appbusinessui.lib.R.string.pe_demand_live_play_error), strVrsResult, true);
                } else if ("vrsNotAuthorized".equals(data.getFailType()) && "A00111".equals(data.getVrsResult())) {
                    hideLoading();
                    setPlayerStatus(mContext.getString(R.string.copyright_restrictions), strVrsResult, "点我刷新", false, false);
                } else {
                    PlayEposideProcess(mContext.getResources().getString(com.ixsatro.appbusinessui.lib.R.string.pe_demand_live_play_error), strVrsResult, true);
                }
            }
            PELogUtils.INSTANCE.i("DemandLivePlayerView", "onEpisodeMessage" + data);
        }

        @Override
        public void onBusinessEvent(int arg, String data) {
            PELogUtils.INSTANCE.d("DemandLivePlayerView", "onBusinessEvent:" + arg + " " + data);
            // Only business event 39 is handled here, by showing the free-flow layer through
            // statusProcess. Other events are only logged, and super is not called for any of
            // them.
            if (arg == 39) {
                PELogUtils.INSTANCE.i("DemandLivePlayerView", "onBusinessEvent" );
                freeFloatingComponent.statusProcess(true, true, false);
            }
        }

        @Override
        public void showOrHideLoading(final boolean isShow) {
            PELogUtils.INSTANCE.i("DemandLivePlayerView", "showLoading showOrHideLoading:" + isShow);
            super.showOrHideLoading(isShow);
            // Player-driven loading uses the simple style and reports play events 5 and 6, the
            // same codes used for buffering start and end.
            if (isShow) {
                showLoading(true);
                playReport(5);
            } else {
                hideLoading();
                playReport(6);
            }
        }

        @Override
        public void onPlaying() {
            super.onPlaying();
            PELogUtils.INSTANCE.i("DemandLivePlayerView", "onPlaying" );
            if (floatingVideoListener != null) {
                floatingVideoListener.onPlaying();
            }
            if (mPlayerTipCallback != null){
                mPlayerTipCallback.onPlaying();
            }
            // Loading and the status panel are hidden and touch is enabled only when isPlaying()
            // also reports true.
            if (isPlaying()) {
                hideLoading();
                hidePlayerStatus();
                setPlayerTouchAvailability(true);
            }
        }

        @Override
        public void onAdStateChange(int adState) {
            super.onAdStateChange(adState);
            PELogUtils.INSTANCE.d("DemandLivePlayerView", "onAdStateChange: " + adState);
            // Touch is disabled exactly while adState is 1, the value this method treats as an ad
            // starting. Any other value is handled as the ad ending.
            setPlayerTouchAvailability(adState != 1);
            if (adState == 1) {
                onShowAdOrTrySeeError();
                // On ad start the view records the ad duration, drops any pending topic-vote
                // reopen, reports the first frame with the ad flag, and clears trial info,
                // watermark and side panels so nothing covers the ad.
                setHasAd(true);
                adTotalTime = video_view.getDuration();
                video_view.refreshAdState(isHasAd());
                checkRefreshVideoViewUIState();
                if (danmuComponent != null) {
                    danmuComponent.showDanmaku(false);
                }
                mPendingOpenTopicVoteAfterLogin = false;
                mTopicVoteEntryAfterLogin = null;
                onFirstFrame(isFloating, true);

                if (getContext() instanceof PEBasePlayerVmActivity) {
                    ((PEBasePlayerVmActivity) getContext()).reportPlayerFirstFrame();
                }
                playReport(2, false);
                hideLoading();
                hideTrySeeInfo();
                hideWatermark();
                startTransOutAnimFromLeft(landSelectVideoComponent.getRootView());
                notifyLandSelectVideoDisplayChange(false);
                closeLandTopicVotePanelImmediatelyIfShown();  //广告播放时，关闭话题投票面板
                checkNeedPausedVideo();
            } else {
                setHasAd(false);
                video_view.refreshAdState(isHasAd());
                // A video already in trial mode gets its trial prompt now, because
                // onTrialWatchingStart skipped the prompt while the ad was playing.
                if (tryseeState == 1) { //处于试看中
                    hideLoading();
                    setBitRateTitle();
                    onTrialWatching();
                }
                if (mPlayerTipCallback != null){
                    mPlayerTipCallback.getWatermarkInfo();
                }
                // Danmaku comes back after an ad only outside trial viewing.
                if (danmuComponent != null) {
                    if (!isTrySee()) {
                        danmuComponent.showDanmaku(true);
                    }
                }
            }
            if (mPlayerTipCallback != null){
                mPlayerTipCallback.onAdStateChange(adState);
            }

            if (video_view != null) {
                video_view.notifyAdPlayStateChanged();
            }

            checkShowReplay();

            // videoParams mirrors the ad flag, and the controller is hidden while an ad is on
            // screen.
            if (videoParams != null) {
                videoParams.isHasAd = isHasAd();
                if (isHasAd()) {
                    hidePlayerController();
                }
            }

            checkBackAndFullscreenIcon();
        }

        @Override
        public void onTrialWatchingStart(String data) {
            super.onTrialWatchingStart(data);
            DemandPlayerView.this.onTrialWatchingStart();
            PELogUtils.INSTANCE.d("DemandLivePlayerView", "onTrialWatchingStart==>hasAd=" + isHasAd() + " trialWatchingData " + data);
            onShowAdOrTrySeeError();
            // Floating is disabled during trial viewing; setAlbumIdInner enables it again for the
            // next video.
            setFloatingEnabled(false);
            setPlayerTouchAvailability(true);
            // tryseeState is 0 before trial, 1 during trial and 2 after trial ended. isTrySee,
            // isTrySeePlaying and many guards read it.
            tryseeState = 1;
            if (isHasAd()) {
                hideTrySeeInfo();
            } else {
                hideLoading();
                setBitRateTitle();
                // The trial prompt waits 2 seconds and is skipped if an ad began meanwhile;
                // onAdStateChange shows it after the ad instead.
                mHandler.postDelayed(()->{
                    if(!isHasAd()) {
                        onTrialWatching();
                    }
                },2000);
                if (mPlayerTipCallback != null){
                    mPlayerTipCallback.getWatermarkInfo();
                }
            }

        }

        @Override
        public void onTrialWatchingEnd() {
            super.onTrialWatchingEnd();
            DemandPlayerView.this.onTrialWatchingEnd();
            PELogUtils.INSTANCE.d("DemandLivePlayerView", "onTrialWatchingEnd");
            // After trial ends, the login/buy/exchange prompt replaces the trial prompt; showTip
            // picks it from login state and coupon count.
            tryseeState = 2;
            hideTrySeeInfo();
            if (mPlayerTipCallback != null){
                mPlayerTipCallback.showTip();
            }
            showTip();
            showBuyTip();
            checkShowReplay();
        }

        @Override
        public void onRateChange(boolean isChangedFinish, String from, String to) {
            super.onRateChange(isChangedFinish, from, to);
            // from and to arrive as JSON and are decoded with Gson into PEPlayerRate before
            // logging and comparing.
            Gson gson = new Gson();
            PEPlayerRate fromRate = gson.fromJson(from, PEPlayerRate.class);
            PEPlayerRate toRate = gson.fromJson(to, PEPlayerRate.class);
            // A starting switch stamps the time, and a finished one logs the elapsed milliseconds.
            // A start at 1000 and an end at 1800 log 800.
            if (!isChangedFinish) {
                mRateChangeMs = System.currentTimeMillis();
            } else {
                PELogUtils.INSTANCE.d("DemandLivePlayerView", fromRate.getDescription() + " to " + toRate.getDescription()
                        + " ChangeRateMs: " + (System.currentTimeMillis() - mRateChangeMs));
                mRateChangeMs = 0;
            }


            PELogUtils.INSTANCE.i("DemandLivePlayerView", "isChangedFinish:" + isChangedFinish);
            PELogUtils.INSTANCE.i("DemandLivePlayerView", "from:" + fromRate.getSimpleDesc());
            PELogUtils.INSTANCE.i("DemandLivePlayerView", "to:" + toRate.getSimpleDesc());
            PELogUtils.INSTANCE.i("DemandLivePlayerView", "onRateChange==>isChangedFinish=" + isChangedFinish + ", from=" + fromRate.getSimpleDesc() + ", to=" + toRate.getSimpleDesc());
            DemandPlayerView.this.video_view.onRateChange(isChangedFinish, fromRate, toRate);
            // The stored rate and title change only when a finished switch really changed rate,
            // meaning compareTo did not return 0.
            if (isChangedFinish && fromRate.compareTo(toRate) != 0) {
                setCurrentRate(toRate);
                setBitRateTitle();
            }
        }

        @Override
        public void onLiveStreamCallback(int opcode, String data) {
            super.onLiveStreamCallback(opcode, data);
            hideLoading();
            PELogUtils.INSTANCE.i("DemandLivePlayerView", "onLiveStreamCallback");
            setBitRateTitle();
        }

        @Override
        public void onMovieStart() {
            super.onMovieStart();

            // Unless isAiqiyi() is true, a movie-start event during an ad is ignored, so the steps
            // below run only for real content.
            if(!PEBusinessLib.INSTANCE.isAiqiyi()) {
                if (video_view.isAdPlaying()) {
                    return;
                }
            }
            // From here isMovieStart gates progress recording, danmaku, the controller, the tip ad
            // and topic vote floats.
            isMovieStart = true;
            onFirstFrame(DemandPlayerView.this.isFloating, false);
            showDemandTip();
            onMovieEventStart();
            if (mPlayerTipCallback != null) {
                if (!isHasAd()) {
                    mPlayerTipCallback.getWatermarkInfo();
                }
            }
            PELogUtils.INSTANCE.i("DemandLivePlayerView", "onMovieStart");
            DemandPlayerView.this.playReport(2, true);
            hideLoading();
            moveStartShowPlayerController();
            PELogUtils.INSTANCE.i("DemandLivePlayerView", "onMovieStart");
            setBitRateTitle();
            checkShowReplay();
            PELogUtils.INSTANCE.d("DemandLivePlayerView", "onMovieStart==>");
            checkBackAndFullscreenIcon();

            // videoParams may be unset here. News videos skip the guide
            // animation.
            if (videoParams == null || videoParams.videoType != PEVideoParams.VideoType.NEWS) {
                showGuideAnimation();
            }
            // A retry restarts from the beginning, overriding any resume position.
            if (retryFlag) {
                seekTo(0L);
                retryFlag = false;
            }
            if (mPlayerTipCallback != null) {
                mPlayerTipCallback.onMovieStart();
            }
            if (floatingVideoListener != null) {
                floatingVideoListener.onMovieStart();
            }
            setPlayerTouchAvailability(true);

            if (danmuComponent != null) {
                danmuComponent.onRenderStart();
            }

            // Reopens the topic vote panel left pending by a login, only when no ad is on screen.
            // The pending fields are cleared either way.
            if (mPendingOpenTopicVoteAfterLogin && mTopicVoteEntryAfterLogin != null) {
                if ((video_view == null || !video_view.isAdPlaying()) && !isHasAd()) {
                    openTopicVotePanel(mTopicVoteEntryAfterLogin);
                }
                mPendingOpenTopicVoteAfterLogin = false;
                mTopicVoteEntryAfterLogin = null;
            }
            // Runs last, so a tag list opened during loading pauses the movie after everything
            // else has started.
            checkNeedPausedVideo();
        }

        @Override
        public void showLivingTip(int startTs) {
            // The living and VIP tips both show the host's login/buy tip and tell the floating
            // window to show its buy tip.
            super.showLivingTip(startTs);
            hideLoading();
            PELogUtils.INSTANCE.i("DemandLivePlayerView", "showLivingTip");
            if (mPlayerTipCallback != null){
                mPlayerTipCallback.showTip();
            }
            showBuyTip();
        }

        @Override
        public void showVipTip(String buyInfo) {
            PELogUtils.INSTANCE.d("DemandLivePlayerView", "showVipTip buyInfo " + buyInfo);
            super.showVipTip(buyInfo);
            hideLoading();
            PELogUtils.INSTANCE.i("DemandLivePlayerView", "showVipTip");
            if (mPlayerTipCallback != null){
                mPlayerTipCallback.showTip();
            }
            showBuyTip();
        }

        @Override
        public void onPaused() {
            super.onPaused();
            PELogUtils.INSTANCE.d("DemandLivePlayerView", "onPaused==>");
            // Notifies the ad presenter hook, then the floating window, the host and danmaku in
            // that order.
            onMovieEventPaused();
            if (floatingVideoListener != null) {
                floatingVideoListener.onPaused();
            }
            if (mPlayerTipCallback != null) {
                mPlayerTipCallback.onPaused();
            }
            if (danmuComponent != null) {
                danmuComponent.onPlayPause();
            }
        }

        @Override
        public void onStopped() {
            super.onStopped();
            PELogUtils.INSTANCE.d("DemandLivePlayerView", "onStopped==>");
            if (mPlayerTipCallback != null){
                mPlayerTipCallback.onStopped();
            }
            if (danmuComponent != null) {
                danmuComponent.onPlayStop();
            }
        }

        @Override
        public void onCompletion() {
            super.onCompletion();
            // On completion the record is written with position equal to duration in seconds.
            // Integer division drops milliseconds, so 185400 ms gives 185 for both.
            if (needPlayRecord() && mArticleDetail != null) {
                long totalTime = video_view != null ? video_view.getDuration() : 0;
                String albumId = String.valueOf(mArticleDetail.getSeriesId());
                String mediaId = getArticleId();

                mPlayRecordModel.reportPlayPosition(albumId, mediaId, totalTime / 1000, totalTime / 1000, null);
            }
            hideLoading();
            // Open share panels are closed so they do not sit over the finish state.
            onPlayCompletionHideComponent();
            PELogUtils.INSTANCE.i("DemandLivePlayerView", "onCompletion");
            if (mPlayerTipCallback != null){
                mPlayerTipCallback.onCompletion();
            }
            onMovieEventCompletion();
            playReport(7);
            if (danmuComponent != null) {
                danmuComponent.onPlayCompletion();
            }
        }

        @Override
        public void onSeekBegin() {
            super.onSeekBegin();
            if (mPlayerTipCallback != null) {
                mPlayerTipCallback.onSeekBegin();
            }
        }

        @Override
        public void onSeekComplete() {
            super.onSeekComplete();
            // Danmaku is resynchronised to the player's actual position after the seek, and only
            // for real content.
            if (danmuComponent != null && video_view != null && isMovieStart) {
                boolean duringAd = video_view.isAdPlaying();
                if (!duringAd) {
                    long progress = video_view.getCurrentPosition();
                    danmuComponent.onSeekDone(progress);
                }
            }
            if (mPlayerTipCallback != null){
                mPlayerTipCallback.onSeekComplete();
            }
        }

    };



    /**
     * Each constructor ends in initView, so every component and listener exists before any setter
     * is called.
     */
    public DemandPlayerView(Context context) {
        super(context);
        initView(context);
    }

    public DemandPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DemandPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Play records are read and written only for logged-in users; onProgressChanged, onCompletion
     * and onPlayerBeforeRequestExtra all check this.
     */
    @Override
    protected boolean needPlayRecord() {
        /**
         * 非登录状态，就不恢复播放历史
         */
        return PEBusinessLib.INSTANCE.getPassportApi().isLogin();
    }

    /**
     * Needs real content to have started and is never true for NEWS videos. A null videoParams
     * counts as not NEWS.
     */
    @Override
    protected boolean shouldShowGuideAnimation() {
        return isMovieStart && (videoParams == null || videoParams.videoType != PEVideoParams.VideoType.NEWS);
    }

    /**
     * 是否允许容器内部修改布局
     */
    public void setInternalLayoutEnabled(boolean enabled) {
        this.mInternalLayoutEnabled = enabled;
        PELogUtils.INSTANCE.d("DemandLivePlayerView", "setInternalLayoutEnabled: " + enabled);
    }

    /**
     * 根据tipId获取prompt实例
     */
    private IBottomLeftTip getTip(String tipId) {
        return tipRegistry.get(tipId);
    }

    /**
     * 获取指定类型的prompt实例
     */
    @SuppressWarnings("unchecked")
    private <T extends IBottomLeftTip> T getTipAs(String tipId, Class<T> targetClass) {
        // Returns the tip only if it is an instance of targetClass, so a wrong id or type gives
        // null instead of a ClassCastException.
        IBottomLeftTip tip = tipRegistry.get(tipId);
        if (tip != null && targetClass.isInstance(tip)) {
            return (T) tip;
        }
        return null;
    }

    /**
     * 注册prompt到统一管理
     */
    private void registerTip(IBottomLeftTip tip) {
        // Null tips are ignored. A tip always goes into the registry, but reaches the manager only
        // if the manager exists.
        if (tip != null) {
            tipRegistry.put(tip.getTipId(), tip);
            if (tipManager != null) {
                tipManager.registerTip(tip);
            }
        }
    }

    /**
     * 获取tryWatch实例
     */
    private TryWatchTip getTryWatchTip() {
        // These ids must match the getTipId() values of the tip classes, or the getters return
        // null and callers skip the tip.
        return getTipAs("try_watch", TryWatchTip.class);
    }

    /**
     * 获取nextVideo实例
     */
    private NextVideoTip getNextVideoTip() {
        return getTipAs("next_video", NextVideoTip.class);
    }

    /**
     * 获取stutter实例
     */
    private StutterTip getStutterTip() {
        return getTipAs("stutter", StutterTip.class);
    }

    /**
     * 获取demand实例
     */
    private DemandTip getDemandTip() {
        return getTipAs("demand_tip", DemandTip.class);
    }


    /**
     * 设置大屏布局管理器
     */
    public void setDemandLargeScreenLayoutManager(PEDemandLargeScreenLayoutManager demand_large_screen_layout_manager) {
        this.mLargeScreenLayoutManager = demand_large_screen_layout_manager;
    }

    /**
     * 点播：设置是否获取优惠与否信息
     */
    public void setNeedReqCoupon(boolean bReqCoupon) {
        this.mNeedReqCoupon = bReqCoupon;
    }

    /**
     * 点播：设置是否获取水印与否信息
     */
    public void setNeedReqWaterMark(boolean bReqWaterMark) {
        this.mNeedReqWatermark = bReqWaterMark;
    }

    /**
     * 设置播放器广告位贴片
     */
    public void setPlayerTipAd(AdTemplate ad) {
        // If playback already started, the new ad is checked at the current position right away
        // instead of waiting for the next tick.
        this.mPlayerTipAd = ad;
        if (isMovieStart) {
            refreshPlayerTipAdState(video_view.getCurrentPosition());
        }
    }


    /**
     * 返回优惠券张数
     */
    @Override
    public int getCouponCount() {
        return mCouponCount;
    }

    public void setDemand(boolean demand) {
        isDemand = demand;
    }

    /**
     * 设置当前播放专辑id
     */
    public void setQpid(String albumId) {
        // Writes the same field setAlbumId compares against. Setting it to the next album id first
        // makes setAlbumId treat that album as unchanged and skip its per-video reset.
        this.mCurAlbumId = albumId;
    }

    public void setPlayerTipCallback(PlayerTipCallback playerTipCallback) {
        // The next-video tip needs this callback, so it is created here. A second call finds the
        // existing tip and keeps it bound to the first callback.
        this.mPlayerTipCallback = playerTipCallback;
        if (tipManager != null) {
            createAndRegisterNextVideoTip();
        }
    }

    /**
     * 设置页面上下文
     */
    public DemandPlayerView setPageInfo(PageContext context) {
        // Returns this so the setters can be chained.
        video_view.setPageInfo(context);
        return this;
    }

    /**
     * 设置屏幕类型
     */
    public DemandPlayerView setScreenType(int screenType) {
        video_view.setScreenType(screenType);
        return this;
    }

    /**
     * 屏幕类型
     */
    public String getScreenType() {
        return video_view.getScreenType();
    }

    /**
     * 获取当前码率上报的dr
     */
    @Override
    public String getReportDr() {
        // Null once the player is gone; otherwise derived by PEPlayerRateUtils from the current
        // bitrate info.
        if (video_view == null) return null;
        return PEPlayerRateUtils.getReportDr(video_view.getBitRateInfo());
    }

    //更新视频列表并刷新选中状态
    public void updateListData(List<PEDemandCommItemBean> list) {
        // The items are copied into this view's list, so later changes to the caller's list are
        // not seen. A null or empty list leaves it empty and disables the select button.
        mDemandCommItemBeans.clear();
        if (!PECommonUtils.INSTANCE.isListEmpty(list)) {
            mDemandCommItemBeans.addAll(list);
        }
        updateSelectVideoStatus();
    }

    public void refreshUserStatusUI() {
        if (video_view != null) {
            video_view.refreshUserStatusUI();
        }
    }

    public void setDemandTip(String demandTip) {
        // Text set before the movie starts waits and is shown by onMovieStart; after that it is
        // shown at once.
        this.mDemandTip = demandTip;
        PELogUtils.INSTANCE.d("BottomLeftTipManager", "setDemandTip: tip " + demandTip);
        if (isMovieStart) {
            showDemandTip();
        }
    }

    private void showDemandTip() {
        // The text is cleared after being handed to the tip, so a later call with no new text
        // passes null to the tip.
        hideCommTips();
        DemandTip demandTip = getDemandTip();
        if (demandTip != null && tipManager != null) {
            demandTip.setTipText(mDemandTip);
            tipManager.refresh();
            mDemandTip = null;
            PELogUtils.INSTANCE.w("BottomLeftTipManager", "showDemandTip: tip refresh " + mDemandTip);
        }
        PELogUtils.INSTANCE.w("BottomLeftTipManager", "showDemandTip: tip " + mDemandTip);
    }

    /**
     * Ad callbacks from the player. UI events go to the host, and the pause-ad question is
     * answered by the same isNeedRequestPauseAds check this view uses for overlays.
     */
    private final IProxyAdListener mAdDefaultListener = new DefProxyAdListener() {
        @Override
        public Activity getActivity() {
            PELogUtils.INSTANCE.d("DemandLivePlayerView", "执行此处getActivity");
            super.getActivity();
            return (Activity) mContext;
        }

        @Override
        public boolean onAdUIEvent(int eventCode, String eventMsg) {
            PELogUtils.INSTANCE.d("DemandLivePlayerView", "执行此处onAdUIEvent");
            if (mPlayerTipCallback != null) {
                mPlayerTipCallback.onAdUIEvent(eventCode, eventMsg);
            }
            PELogUtils.INSTANCE.i("PlayerDefaultListener", "i: ");
            return super.onAdUIEvent(eventCode, eventMsg);
        }

        @Override
        public void onAdDataSourceReady(String data) {
            super.onAdDataSourceReady(data);
            PELogUtils.INSTANCE.i("onAdDataSourceReady", "data=" + data);
        }

        @Override
        public void onAdsCallback(int eventCode, String eventMsg) {
            super.onAdsCallback(eventCode, eventMsg);
            PELogUtils.INSTANCE.d("DemandLivePlayerView", "执行此处onAdsCallback adData " + eventMsg + " adCallbackType " + eventCode);
        }

        @Override
        public boolean isNeedRequestPauseAds() {
            return DemandPlayerView.this.isNeedRequestPauseAds();
        }
    };

    /**
     * Created anew on each showPortShare; null until the first call.
     */
    private DemandPortShareComponent portShareComponent = null; // 点播分享组件

    private PEDialog portMoreDialog = null;

    /**
     * Key for every overlay-ad presenter call: the player's own vv id when isAiqiyi() is true,
     * otherwise the article id parsed as an int.
     */
    public int getCurrentVvId() {
        if (PEBusinessLib.INSTANCE.isAiqiyi()) {
            return video_view.getCurrentVvId();
        } else {
            return PENumberUtils.INSTANCE.parseInt(getArticleId());
        }
    }

    // 按当前屏幕尺寸刷新暂停大图广告，正在展示时刷新其界面
    private final Runnable mVideoPauseMaxsRunnable = new Runnable() {
        @Override
        public void run() {
            // Skips work when the Activity is finishing. Otherwise passes orientation and measured
            // size, and redraws only if the ad is shown.
            if (PECommonUtils.INSTANCE.isActFinishing(mContext)) {
                return;
            }
            if (videoPauseMaxAdManager != null) {
                videoPauseMaxAdManager.refreshScreenSize(isLandscape(), getMeasuredWidth(), getMeasuredHeight());
                if (videoPauseMaxAdManager.isShow()) {
                    videoPauseMaxAdManager.refreshUI();
                }
            }
        }
    };

    private void initView(Context context) {
        mContext = context;
        iSportPlayerControl = new DemandPlayerControl();
        // Inflates the player layout into this view; the binding and every findViewById below
        // depend on it.
        inflate(mContext, com.ixsatro.appbusinessui.lib.R.layout.pe_layout_demand_live_ixsatro_player_tip, this);
        playerTipVBinding = PeLayoutDemandLiveIxsatroPlayerTipBinding.bind(this);
        // Both error layouts are ViewStubs. Their bindings are captured when they first inflate,
        // so the fields stay null until then.
        playerTipVBinding.playerDevicesLoginLimitErrorStub.setOnInflateListener((stub, inflated) -> mPlayerDevicesLimitErrorView = PeViewPlayerTipDevicesLimitBinding.bind(inflated));
        playerTipVBinding.vipTipBkStub.setOnInflateListener((stub, inflated) -> mVipBkVBinding = PeViewPlayerVipBkBinding.bind(inflated));
        // A connectivity receiver is registered at once. onScreenProcess unregisters it for
        // fullscreen and registers a new one afterwards, and release unregisters it.
        networkReceiver = new NetworkReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        PEBroadcastUtils.INSTANCE.registerExported(mContext, filter, networkReceiver);
        mPlayerAdPresenter = new PlayerAdPresenter(this);
        mIxsatroScheduledAsyncTask = IxsatroAppDefHandler.instance();
        video_view = (DemandSportPlayer) findViewById(com.ixsatro.appbusinessui.lib.R.id.video_view);
        // mDanmuCount and isPlayerControllerDiable still hold their initial values here; their
        // setters forward later values straight to video_view.
        video_view.setPlayerControllerDisable(isPlayerControllerDiable);
        video_view.setIDemandPlayerViewSizeChangedListener(this);
        video_view.setOnDoubleTapListener(this);
        video_view.setDanmuCount(mDanmuCount);
        video_loading = (PlayerViewLoading) findViewById(com.ixsatro.appbusinessui.lib.R.id.video_loading);
        playerStatusComponent = new PlayerStatusComponent(playerTipVBinding.vsPlayerStatus, this);
        //占位
        placeHolderComponent = new PlaceHolderComponent((ViewStub) findViewById(com.ixsatro.appbusinessui.lib.R.id.vs_place_holder), true);

        //返回按钮
        back_iv = (PEIconFontView) findViewById(com.ixsatro.appbusinessui.lib.R.id.back_iv);
        back_iv.setOnClickListener(this);
        // 码率切换
        landRateComponent = new DemandLandRateComponent(playerTipVBinding.vsRate, mContext, this);
        landSelectVideoComponent = new DemandLandSelectVideoComponent(playerTipVBinding.vsSelectVideo, mContext, demandLandSelectVideoListener);

        landTopicVoteComponent = new DemandLandTopicVoteComponent(playerTipVBinding.vsTopicVote, mContext, demandLandTopicVoteListener);

        mOverlayAdFeedbackParent = (RelativeLayout) findViewById(com.ixsatro.appbusinessui.lib.R.id.overlay_ad_feekback_parent);
        //登陆购买
        loginBuyComponent = new LoginBuyComponent(playerTipVBinding.vsLoginBuy, new LoginBuyComponent.OnLoginBuyListener() {
            @Override
            public void onLoginBuyDelayMatchHintClick() {
                // pass
            }

            @Override
            public void onLoginBuyRequestSecurity(boolean isSecurityReq) {
                // pass
            }

            @Override
            public void onLoginBuyReportContentShow(String matchSubjectId, String reportContentTitle, String reportSubTitle) {
                // pass
            }

            @Override
            public void onLoginBuyWithLoginClick(LoginBuyComponent.ButtonDetail buttonDetail) {
                login(1);
            }

            @Override
            public void onLoginBuyWithBuyMatchShow(String matchSubjectId, String matchSubjectName, String matchName, String matchId) {
                // pass
            }

            @Override
            public void onLoginBuyWidthTrySeeWay2Show(LoginBuyComponent.ButtonDetail buttonDetail) {
                // pass
            }

            @Override
            public void onLoginBuyWidthTrySeeWay3Show(LoginBuyComponent.ButtonDetail buttonDetail) {
                // pass
            }

            @Override
            public void onLoginBuyWithBuyMatchClick(LoginBuyComponent.ButtonDetail buttonDetail) {
                buyMatch(1);
            }

            @Override
            public void onLoginBuyWithBuyAllMatchShowClick(boolean isFirstShow) {
                // pass
            }

            @Override
            public void onLoginBuyWithBuyMatchClick(String matchSubjectId, String matchSubjectName, String matchName, String matchId) {
                // pass
            }

            @Override
            public void onLoginBuyWithExchangeMatchClick(LoginBuyComponent.ButtonDetail buttonDetail) {
                exchangeMatch(1);
            }
        });

        //全屏
        fullscreenIconComponent = new DemandFullscreenIconComponent(playerTipVBinding.vsFullscreenIcon, mContext, new DemandFullscreenIconComponent.DemandFullscreenIconListener() {
            @Override
            public void onFullScreenIconEnterClick() {
                onEnterFullScreenClicked();
                PB_Sports_Reports_Click("horizontal", "1", "1");
            }

            @Override
            public void onFullScreenIconExitClick() {
                onExitFullScreenClicked();
            }
        });
        // 试看
        tryWatchComponent = new TryWatchComponent(playerTipVBinding.vsTryWatch, true, new TryWatchComponent.OnTryWatchListener() {
            @Override
            public void onTryWatchLoginClick() {
                login(0);
            }

            @Override
            public void onTryWatchBuyMatchClick() {
                buyMatch(0);
            }

            @Override
            public void onTryWatchExchangeMatchClick() {
                exchangeMatch(0);
            }
        });

        mPlayerTipAdComponent = new DemandPlayerTipAdComponent(mContext, playerTipVBinding.vsPlayerTipAd);
        mPlayerTipAdComponent.setOnDemandPlayerTipAdListener(new DemandPlayerTipAdComponent.OnDemandPlayerTipAdListener() {
            @Override
            public void onDemandPlayerTipAdCloseClick() {

            }

            @Override
            public void onDemandPlayerTipAdClick(View view, PEAdTemplateBean bean) {
                if (null != mPlayerTipCallback) {
                    mPlayerTipCallback.onAdClick(view, bean);
                }
            }

            @Override
            public void onDemandPlayerTipAdShow(View view, PEAdTemplateBean bean) {
                // Each show increments the impression count that refreshPlayerTipAdState compares
                // with impLimit.
                mPlayerTipShowCount++;
                if (null != mPlayerTipCallback) {
                    mPlayerTipCallback.onAdShow(view, bean);
                }
            }
        });


        commTipsComponent = new DemandCommTipsComponent(playerTipVBinding.vsCommTips, mContext);

        // The player is initialised and given both listeners before initTips. initTips must also
        // come after tryWatchComponent exists, because each tip is built on it.
        video_view.setSportPlayerViewIconListener(this);
        video_view.initPlayer("");
        video_view.setVideoViewListener(mPlayerDefaultListener, mAdDefaultListener);
        video_view.setOnSportPlayerListener(mOnSportPlayerListener);
        freeFloatingComponent=new DemandFreeFloatingComponent(playerTipVBinding.vsFreeFloating,this, this);
        initTips();

        playFinishComponent = new DemandPlayFinishComponent(playerTipVBinding.vsPlayFinish, mContext, new DemandPlayFinishComponent.DemandPlayFinishListener() {
            @Override
            public void onDemandPlayFinishReplay() {
                // Replay reruns setAlbumId with the unchanged album id, so per-video state is kept
                // and playback restarts through the pre-play request.
                setAlbumId(mCurAlbumId,mArticleDetail,0);
            }

            @Override
            public void onDemandPlayShareClick() {
                finishShare();
            }

            @Override
            public void onFinishedAlbumItemClick(PERelatedRecMatchEntity entity, int pos) {
            }
        });
        PELogUtils.INSTANCE.i("DemandLivePlayerView", "showLoading initView");
        // Full-style loading shows from creation until a playback callback hides it.
        showLoading(false);
        //倍速
        landSpeedComponent = new DemandLandSpeedComponent(playerTipVBinding.vsSpeed, mContext, videoSpeedListener);
        seriesVideoFloatComponent = new SeriesVideoFloatComponent(playerTipVBinding.vsVideoFloat, this, this);
        landShareComponent = new DemandLandShareComponent(playerTipVBinding.vsShare, mContext, new DemandLandShareComponent.OnMoreItemClickListener() {
            @Override
            public void onCollectClick() {
                collectionClick();
            }

            @Override
            public void onFeedBackClick() {
                jumpFeedBack();
            }

            @Override
            public void onShareItemClick(String shareType) {
                notifyShareClickReport();
                notifyShareItemClick(shareType);
            }

            @Override
            public void onPipModeClick() {
                openPipMode();
            }
        });
        danMuSettingView = new PEDanMuSettingView(playerTipVBinding.vsDanmusetting, mContext, 2);
        adOverlayComponent = new DemandAdOverlayComponent((ViewStub) findViewById(com.ixsatro.appbusinessui.lib.R.id.vs_ad_overlay), mContext);
    }

    private void jumpFeedBack() {
        // Opens the feedback page through the router, then reports the click to the host.
        PEBusinessLib.INSTANCE.getRouterApi().jumpToWithUri(mContext, PEBizUtils.replaceUri("xytynew://event?page_key=feedback", "demand"));
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.onFeedBackClickReport();
        }
    }

    private void notifyShareClickReport() {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.onShareItemClickReport();
        }
    }

    private void notifyShareItemClick(String shareType) {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.onShareItemClick(shareType);
        }
    }

    private void reportAdShow(PEAdTemplateBean bean) {
        PEBusinessUILib.INSTANCE.getHostApi().getPEAdApi().onAdShow(bean);
    }

    @Override
    public void onPlayerStatusBtnClick(View view) {
        hidePlayerStatus();
        TextView tvActionBtn = (TextView) view;
        PENetworkUtils.Type type = PENetworkUtils.INSTANCE.getType(mContext);
        // A click on the continue-watch text also turns Wi-Fi auto play on when the device is on
        // Wi-Fi.
        if (tvActionBtn.getText().equals(getContext().getString(com.ixsatro.appbusinessui.lib.R.string.pe_continue_watch))) {
            setAutoPlaySwitchByNetworkType();
        }
        // With a network, the network-type prompts run first, and then mRefresh chooses a full
        // reload or a resume. Without a network, the no-network status is shown again.
        if (PENetworkUtils.INSTANCE.isNetAvailable(mContext)) {
            if (type == PENetworkUtils.Type.MOBILE) {
                processMobileNetFreeBus(true);
            } else if (type == PENetworkUtils.Type.WIFI) {
                processWifiAutoPlay();
            }
            if (mRefresh) {
                refresh(0);
            } else {
                continuePlay();
            }
            playReport(4);
        } else {
            NetworkProcess(getContext().getString(com.ixsatro.appbusinessui.lib.R.string.pe_net_error_tip), "刷新重试");
            updateFloatingButtonStatus();
        }
    }

    @Override
    public ViewGroup getPlayerContainer() {
        return video_view.getPlayerContainer();
    }

    public View getPlayerView() {
        return video_view.getPlayerView();
    }

    public PEPlayerRate getRate(){
        return mCurrentRate;
    }

    public PEPlayerInfo getPlayerInfo() {
        return mPlayerInfo;
    }

    /**
     * 播放列表组件状态刷新
     */
    private void updateSelectVideoStatus() {
        // The select button is enabled exactly when the list is non-empty. An open dialog or
        // visible panel is refreshed with the new data.
        video_view.setSelectVideoEnabled(!PECommonUtils.INSTANCE.isListEmpty(mDemandCommItemBeans));
        if (iSportPlayerControl != null && iSportPlayerControl.isShowDialogLand()) {
            iSportPlayerControl.refreshVideoListLand();
        } else if (landSelectVideoComponent != null && landSelectVideoComponent.getVisibility() == VISIBLE) {
            updateLandSelectVideoDataAndPlaying();
        }
    }

    public void setNextButtonVisible(boolean visible)
    {
        if (video_view != null) {
            video_view.setNextButtonVisible(visible);
        }
    }

    public void setSnapshotButton(String hasSnapshot)
    {
        if (video_view != null) {
            video_view.setSnapshotButton(hasSnapshot);
        }
    }

    @Override
    public boolean isLandscape() {
        // On large-screen devices orientation does not decide landscape; the manual full-screen
        // state does.
        if (isLargeScreenDevice()) {
            return isManualFullScreen();
        }
        return super.isLandscape();
    }

    /**
     * 是否手动切换了全屏/小屏
     */
    private boolean isManualFullScreen() {
        return mLargeScreenLayoutManager != null && mLargeScreenLayoutManager.isManualFullScreen();
    }

    /**
     * 是否为大屏设备
     */
    private boolean isLargeScreenDevice() {
        return mLargeScreenLayoutManager != null && mLargeScreenLayoutManager.isLargeScreenDevice();
    }

    /**
     * 配置更改
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Large-screen devices are left to their layout manager.
        if (mLargeScreenLayoutManager != null && mLargeScreenLayoutManager.isLargeScreenDevice()) {
            return;
        }
        int calHeight;
        int widgetWidth = PEScreenUtils.INSTANCE.getWidthRealTime(mContext);
        // Portrait height is width × 9 / 16, rounded: 1080 wide gives 607.5, which rounds to 608.
        // Landscape uses the full real screen height.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 9:16
            calHeight = Math.round(widgetWidth * 9.0f / 16);
        } else {
            calHeight = PEScreenUtils.INSTANCE.getHeightRealTime(mContext);
        }
        refreshUIByScreenType(widgetWidth, calHeight, newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    /**
     * 刷新界面
     * @param widthPixels 实际宽度
     * @param heightPixels 实际高度
     */
    public void refreshUIByScreenType(int widthPixels, int heightPixels) {
        boolean isLandscape = isLandscape();
        refreshUIByScreenType(widthPixels, heightPixels, isLandscape);
    }

    private void resetPlayerLayoutParams(boolean isPortrait) {
        if (!mInternalLayoutEnabled) {
            PELogUtils.INSTANCE.d("DemandLivePlayerView", "resetPlayerLayoutParams: disabled by external manager");
            return;
        }

        // Only ConstraintLayout params are adjusted; other parents keep their params as they are.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params instanceof ConstraintLayout.LayoutParams) {
            if (isPortrait) {
                // 竖屏:使用ConstraintLayout的比例属性,16:9比例
                params.width = 0;
                params.height = 0;
                ((ConstraintLayout.LayoutParams) params).dimensionRatio = "16:9";
            } else {
                // 横屏:占满容器
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                // 清除比例属性
                ((ConstraintLayout.LayoutParams) params).dimensionRatio = null;
            }
            setLayoutParams(params);
        }
    }

    public void refreshUIByScreenType(int screenWidth, int screenHeight, boolean isLandscapeUI) {
        PELogUtils.INSTANCE.d("demand_video_controller", "DemandPlayerView refreshUIByScreenType: w=" + screenWidth + ", h=" + screenHeight + ", isLandscapeUI=" + isLandscapeUI);
        // Shared rotation path: onConfigurationChanged and callers with explicit sizes both end
        // here. Portrait closes every landscape-only panel and the input popup. Landscape
        // refreshes the episode list and may reopen a topic vote panel saved for a login.
        setLandScape(isLandscapeUI);
        boolean isPortrait = !isLandscapeUI;
        refreshPlaceHolderBg();
        if (danmuComponent != null) {
            danmuComponent.onConfigurationChanged(getResources().getConfiguration());
        }
        if (isPortrait) {
            // Portrait unlocks the player and tells the host about the unlock.
            video_view.setLocked(false);
            if (mPlayerTipCallback != null) mPlayerTipCallback.performPlayerLockClick(false);
            landRateComponent.setVisibility(GONE);
            notifyLandRateDisplayChange(false);
            landSelectVideoComponent.setVisibility(GONE);
            notifyLandSelectVideoDisplayChange(false);
            if(landTopicVoteComponent != null){
                landTopicVoteComponent.setVisibility(GONE);
                notifyLandTopicVoteDisplayChange(false);
            }
            landSpeedComponent.setVisibility(GONE);
            notifyLandSpeedDisplayChange(false);
            landShareComponent.hide();
            danMuSettingView.hide();
            loginBuyComponent.refreshMatchBeforeViewParams(false);
            // Overlay ads are hidden while a prompt or status panel covers the player, and in
            // landscape also while an ad plays.
            if (loginBuyComponent.isMatchBeforeShown() || playerStatusComponent.isShown()) {
                hideAdOverlayParent();
            }
            if (video_view != null) {
                if (adOverlayComponent.isAdPauseOverlayFeedbackParentShow()) {
                    adOverlayComponent.hideAdPauseOverlayFeedbackParent();
                }
            }
            if (mPopupWindow != null && mPopupWindow.isShowing()) closeInputPanel();
            // 竖屏：使用比例模式（16:9）
            resetPlayerLayoutParams(true);
        } else {
            loginBuyComponent.refreshMatchBeforeViewParams(true);
            if (loginBuyComponent.isMatchBeforeShown() || playerStatusComponent.isShown() || isHasAd()) {
                hideAdOverlayParent();
            }
            updateSelectVideoStatus();
            // 横屏：占满容器
            resetPlayerLayoutParams(false);
            PETopicVoteEntry topicVoteEntry = mTopicVoteEntryForLogin;
            if(mIsLoginForTopicVote && topicVoteEntry != null){
                // Posted so the panel opens after this pass, using the entry saved when the login
                // started.
                post(() -> openTopicVotePanel(topicVoteEntry));
            }
        }
        if (playerStatusComponent.isShown()) {
            playerStatusComponent.refreshScreenType();
        }
        if (video_view != null) {
            // 传递折叠状态参数，让PlayerView能准确检测当前屏幕状态
            video_view.refreshUIByScreenType(screenWidth, screenHeight, isLandscapeUI, 
                    mLargeScreenLayoutManager != null && mLargeScreenLayoutManager.isFoldableExpanded());
        }
        freeFloatingComponent.refreshStyle();
        changeTryWatchLLParams();
        // Without an ad, overlay ads that are still shown are redrawn at the new size from the
        // saved ad data.
        if (!isHasAd()) {
            if (isAdPauseOverlayShow()) showAdPauseOverlayPage(mPauseAdsData);
            if (isAdCommonOverlayShow()) showAdCommonOverlayPage(mCommonAdsData);
        }
        if (playFinishComponent.getVisibility() == VISIBLE) showFinishStatus();
        // Right-side floats and panels are closed on each rotation.
        closePlayerRightFloatView();
        updateFloatingButtonStatus();
        checkBackAndFullscreenIcon();
        if (seriesVideoFloatComponent != null) seriesVideoFloatComponent.setVisibility(isLandscapeUI);
        mPlayerTipAdComponent.onConfigurationChanged(isLandscapeUI);
        // Pause-max resizing is queued on the main thread so it runs after this pass, when the new
        // size can be measured.
        if (mIxsatroScheduledAsyncTask != null && videoPauseMaxAdManager != null) {
            mIxsatroScheduledAsyncTask.executeInMainThread(mVideoPauseMaxsRunnable);
        }
        showGuideAnimation();
    }

    public void onActivityStart() {
        if (video_view != null) video_view.onActivityStart();
        if (videoPauseMaxAdManager != null) videoPauseMaxAdManager.onStart();
    }

    public void onActivityResumed(boolean deviceHas) {
        // For non-demand playback the limit error is hidden, but its earlier visibility is still
        // passed on, so the player keeps treating the device as limited.
        boolean limitErrorShowing = isPlayerDevicesLimitErrorShowing();
        if (video_view != null) {
            if(!isDemand){
                hidePlayerDeviceLimitError();
                video_view.onActivityResumed(limitErrorShowing || deviceHas );
            }else{
                video_view.onActivityResumed(deviceHas);
            }
            adOverlayComponent.onActivityResume();
        }
        // The controller returns only for started, non-floating, unlocked content without an ad.
        if (!isHasAd()) {
            // 广告播放时不要显示任何底部控制面板
            if (!isFloating && isMovieStart)
                if(video_view == null || !video_view.isLock())
                    showPlayerControllerNoOhter();
        }
        if (videoPauseMaxAdManager != null) videoPauseMaxAdManager.onResume();
        if (danmuComponent != null && video_view != null) {
            long position = video_view.getCurrentPosition();
            boolean isPlaying = video_view.isPlaying();
        }
        if (videoPauseMaxAdManager != null) videoPauseMaxAdManager.onResume();
        if (video_view != null) video_view.onActivityResume();
        if (freeFloatingComponent != null) {
            freeFloatingComponent.onActivityResume();
        }
        
        // 处理话题投票登录成功后的横屏拉起逻辑
        if (mIsLoginForTopicVote && mWasLandscapeBeforeTopicVoteLogin && mTopicVoteEntryForLogin != null) {
            PETopicVoteEntry topicVoteEntry = mTopicVoteEntryForLogin;
            if (mContext instanceof Activity) {
                Activity activity = (Activity) mContext;
                activity.getWindow().getDecorView().postDelayed(() -> {
                    // 检查是否真的登录成功
                    boolean loginSuccess = PEBusinessLib.INSTANCE.getPassportApi().isLogin();
                    if (loginSuccess) {
                        if(mIsLoginForTopicVote && mTopicVoteEntryForLogin != null){
                            if(!mHasHandledTopicVoteLoginSuccess){
                                mHasHandledTopicVoteLoginSuccess = true;
                                onTopicVoteLoginSuccess();
                            }
                        }
                    } else {
                        // 登录失败,恢复横屏后重新打开投票面板并清理状态
                        restoreLandscapeForTopicVote();
                        activity.getWindow().getDecorView().postDelayed(() -> {
                            openTopicVotePanel(topicVoteEntry);
                            // 清理登录标志
                            activity.getWindow().getDecorView().postDelayed(() -> resetTopicVoteLoginState(), 100);
                        }, 400); // 给屏幕方向切换留出400ms
                    }
                }, 300);
            }
        }
    }

    private void showPlayerControllerNoOhter() {
        // A locked player or a non-started, floating or ad state also keeps the controller hidden.
        if (isShowDrawer()) return;    //抽屉有打开的,不进行显示底部View
        if (video_view != null && video_view.isLock()) return;
        if (!isHasAd() && !isFloating && isMovieStart)
            showPlayerController();
    }



    /* 视频暂停 **/
    public void onActivityPaused() {
        if (video_view != null) {
            video_view.onActivityPaused();
            adOverlayComponent.onActivityPause();
        }
        if (videoPauseMaxAdManager != null) videoPauseMaxAdManager.onPause();
    }

    @Override
    public void onActivityStop() {
        freeFloatingComponent.onActivityStop();
        if (video_view != null) video_view.onActivityStop();
        if (videoPauseMaxAdManager != null) videoPauseMaxAdManager.onStop();
    }

    public void onActivityFinish() {
        if (video_view != null) video_view.onActivityFinish();
    }

    public boolean onBackPressed() {
        // The order matters. A locked player consumes back unless an ad plays. Then the
        // large-screen manager, then the player itself, then landscape-to-portrait get their turn.
        // Only otherwise does the Activity handle back.
        if (video_view == null) return false;
        if(video_view.isLock()) return !isHasAd();
        if (mLargeScreenLayoutManager != null && mLargeScreenLayoutManager.onBackPressed()) return true;
        if (video_view.onBackPressed()) { // 返回键已被SDK内部实现
            refreshAllNoticeStyle();
            refreshPlaceHolderBg();
            return true;
        } else if (isLandscape()) {
            mPlayerTipCallback.screenChange(false);// 横屏回到竖屏
            return true;
        }
        return false;
    }

    public void onActivityDestroyed() {
        // Unregisters overlay ads, releases the player and receiver, and destroys danmaku, handler
        // messages, tips and both scheduled runnables.
        unRegisterOverlayAd();
        release();
        if (danmuComponent != null) danmuComponent.onActivityDestroyed();
        if (video_view != null) video_view.onActivityDestroyed();
        if (null != mHandler) mHandler.removeCallbacksAndMessages(null);
        // 销毁底部左侧提示管理器
        if (tipManager != null) {
            tipManager.destroy();
            tipManager = null;
        }
        tipRegistry.clear();
        if (null != mCommonOverlayRunnable) mIxsatroScheduledAsyncTask.cancelInMainThread(mCommonOverlayRunnable);
        if (videoPauseMaxAdManager != null) videoPauseMaxAdManager.onDestroy();
        if (mIxsatroScheduledAsyncTask != null && videoPauseMaxAdManager != null) {
            mIxsatroScheduledAsyncTask.cancelInMainThread(mVideoPauseMaxsRunnable);
        }
    }

    @Override
    public long getCurrentPosition() {
        if (video_view != null) return video_view.getCurrentPosition();
        return 0;
    }

    public PEDanmuComponent getDanmuComponent() {
        return danmuComponent;
    }

    public void seekTo(long position) {
        if (video_view != null) {
            video_view.seekTo(position);
        }
    }

    public void onScreenProcess(boolean isFullScreen) {
        // Fullscreen stops listening for connectivity; leaving it registers a fresh receiver. A
        // receiver that is already unregistered throws IllegalArgumentException, which is ignored.
        if (isFullScreen) {
            try {
                if (null != networkReceiver) mContext.unregisterReceiver(networkReceiver);
            } catch (IllegalArgumentException ignored) {
            }
        } else {
            networkReceiver = new NetworkReceiver();
            IntentFilter intentReceiver = new IntentFilter();
            intentReceiver.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            PEBroadcastUtils.INSTANCE.registerExported(mContext, intentReceiver, networkReceiver);
        }
    }

    /**
     * 刷新视频广告位
     */
    public void refreshVideoPositionAd(PEAdTemplateBean rateAdBean, PEAdTemplateBean speedAdBean) {
        // The ads are kept for the next panel open and pushed into a panel that is already
        // visible.
        mRateAdBean = rateAdBean;
        mSpeedAdBean = speedAdBean;
        if (landRateComponent != null && landRateComponent.getVisibility() == VISIBLE)
            landRateComponent.refreshAd(mRateAdBean);
        if (landSpeedComponent != null && landSpeedComponent.getVisibility() == VISIBLE)
            landSpeedComponent.refreshAd(mSpeedAdBean);
    }

    public void setSeekBarThumb(String url, int drawableSize, int perFrameInterval) {
        video_view.setSeekBarThumb(url, drawableSize, perFrameInterval);
    }

    public void addRateAndSwitch(List<PEPlayerRate> rates) {
        // Null or empty rates leave the rate panel closed.
        if (rates == null || rates.isEmpty()) {
            PELogUtils.INSTANCE.d("DemandLivePlayerView", "addRateAndSwitch emp 1");
            return;
        }
        landRateComponent.setData(rates, mRateAdBean);
        startTransInAnimFromRight(landRateComponent.getRootView());
        notifyLandRateDisplayChange(true);
        PELogUtils.INSTANCE.d("DemandLivePlayerView", "addRateAndSwitch por");
    }

    public void changePlayRate(final PEPlayerRate rate) {
        video_view.changeBitRate(rate);
        PELogUtils.INSTANCE.i("DemandLivePlayerView", "changePlayRate:" + rate.getSimpleDesc());
    }

    public void hideRateAndSwitch() {
        startTransOutAnimFromLeft(landRateComponent.getRootView());
        notifyLandRateDisplayChange(false);
    }

    /**
     * The three login-state prompts share one sequence: hide the earlier prompt, show the state in
     * loginBuyComponent, hide overlay ads, update buttons and placeholder, hide trial info. This
     * one also stores the coupon count.
     */
    public void loginAndHasWatchCoupon(String expireTime, int active) {
        hideMatchBeforeView();
        mCouponCount = active;
        loginBuyComponent.loginAndHasWatchCoupon(expireTime, active);
        hideAdOverlayParent();
        updateFloatingButtonStatus();
        refreshPlaceHolderState();
        hideTrySeeInfo();
    }

    public void loginAndNoWatchCoupon(String couponCentre) {
        hideMatchBeforeView();
        loginBuyComponent.loginAndNoWatchCoupon(couponCentre);
        hideAdOverlayParent();
        updateFloatingButtonStatus();
        refreshPlaceHolderState();
        hideTrySeeInfo();
    }

    public void unLogin(String buyUrl) {
        hideMatchBeforeView();
        loginBuyComponent.unLogin(buyUrl);
        hideAdOverlayParent();
        updateFloatingButtonStatus();
        refreshPlaceHolderState();
        hideTrySeeInfo();
    }

	/**
	 * 获取跟随其他组件状态的按钮状态
	 */
	private void updateFloatingButtonStatus() {
		// 检查状态组件、登录购买组件和播放控制相关组件的状态，动态调整悬浮按钮
		boolean shouldHideButtons = loginBuyComponent.isMatchBeforeShown() ||
				playerStatusComponent.isShown() ||
				playFinishComponent.getVisibility() == VISIBLE;
				
		// Acts only when a blocking panel is visible. Landscape then shows exit-fullscreen,
		// portrait shows enter-fullscreen, and back follows isBackButtonDisable unless the
		// controller is disabled. Otherwise checkBackAndFullscreenIcon decides.
		if (shouldHideButtons) {
			if (isLandscape()) {
				fullscreenIconComponent.setEnterFullscreenVisibility(GONE);
				if (!isPlayerControllerDiable) {
					if (!isBackButtonDisable()) {
						back_iv.setVisibility(VISIBLE);
					} else {
						back_iv.setVisibility(GONE);
					}
					fullscreenIconComponent.setExitFullscreenVisibility(View.VISIBLE);
				}
			} else {
				if (!isPlayerControllerDiable) {
					if (!isBackButtonDisable()) {
						back_iv.setVisibility(VISIBLE);
					} else {
						back_iv.setVisibility(GONE);
					}
					fullscreenIconComponent.setEnterFullscreenVisibility(View.VISIBLE);
				}
				fullscreenIconComponent.setExitFullscreenVisibility(GONE);
			}
			
			// 隐藏广告浮层
			hideAdOverlayParent();
		}
	}

	private void hideMatchBefore() {
		// Hides both fullscreen icons along with the prompt; a later button check decides them
		// again.
		loginBuyComponent.hideMatchBefore();
		refreshPlaceHolderState();
		fullscreenIconComponent.setEnterFullscreenVisibility(View.GONE);
		fullscreenIconComponent.setExitFullscreenVisibility(View.GONE);
	}

	/**
	 * 展示试看提示信息
	 */
	public void showTrySeeInfo(boolean onlyShowTryTip, int couponCount) {
		// The login/buy prompt has priority: while it shows, trial info is hidden instead.
		if (loginBuyComponent.isMatchBeforeShown()) {
			hideTrySeeInfo();
			return;
		}
		// The component is reset before a new message sequence writes its texts.
		tryWatchComponent.reset();
		this.mCouponCount = couponCount;
		
		// 根据用户状态和优惠券数量确定显示状态
		if (!PEBusinessLib.INSTANCE.getPassportApi().isLogin()) {
			// 未登录用户
			sendTrySeeMessage(1);
		} else if (couponCount > 0) {
			// 已登录用户，有优惠券
			sendTrySeeMessage(4);
		} else if (!PEBusinessLib.INSTANCE.getPassportApi().isSportVipNormal() && !PEBusinessLib.INSTANCE.getPassportApi().isSportVipPro()) {
			// 已登录用户，无优惠券，非VIP
			sendTrySeeMessage(2);
		} else {
			// VIP用户，仅在试看中时显示
			if (tryseeState == 1) {
				// A VIP user gets the buy sequence only while in trial.
				sendTrySeeMessage(2);
			}
		}
		
		// With a try-watch tip registered, the tip manager decides visibility. Without one, the
		// component is shown directly.
		TryWatchTip tryWatchTip = getTryWatchTip();
		if (tryWatchTip != null) {
			tryWatchTip.setShouldShow(true);
			tryWatchTip.setCouponCount(couponCount);
			if (tipManager != null) {
				tipManager.refresh();
			}
		} else {
			// 没有试看提示时直接显示试看组件
			tryWatchComponent.setVisibility(VISIBLE);
			changeTryWatchLLParams();
		}
	}

	/**
	 * 发送试看消息，先移除同类型的待处理消息
	 */
	private void sendTrySeeMessage(int messageType) {
		// Removing pending messages first keeps one countdown per type. arg1 starts at 1, so the
		// first tick writes the opening text.
		mHandler.removeMessages(messageType);
		
		// 发送新消息
		Message message = Message.obtain();
		message.what = messageType;
		message.arg1 = 1;
		mHandler.sendMessage(message);
	}

	/**
	 * 发送试看消息（延迟版本）
	 */
	private void sendTrySeeMessageDelayed(int what, int arg) {
		// Each tick is posted one second after the last; handleMessage passes count + 1 as arg.
		Message message = Message.obtain();
		message.what = what;
		message.arg1 = arg;
		mHandler.sendMessageDelayed(message, 1000);
	}

	/**
	 * 暂停试看相关消息
	 */
	private void pauseTrySeeMessages() {
		// Stops the three countdown types that showTrySeeInfo posts: 1, 2 and 4.
		mHandler.removeMessages(1); // 未登录
		mHandler.removeMessages(2); // 非VIP
		mHandler.removeMessages(4); // 有优惠券
	}

	/**
	 * 恢复试看相关消息
	 */
	private void resumeTrySeeMessages() {
		// Restarts the trial prompt from its opening text when another tip hides, but only during
		// trial and only if the try-watch tip still wants to show.
		TryWatchTip tryWatchTip = getTryWatchTip();
		if (tryseeState == 1 && tryWatchTip != null && tryWatchTip.shouldShow()) {
			// 触发一次试看信息展示，而不是恢复所有消息
			showTrySeeInfo(false, mCouponCount);
		}
	}

	/**
	 * 初始化提示管理器
	 */
	private void initTips() {
		// Tips are registered here in this order; the next-video tip is added later by
		// setPlayerTipCallback.
		if (tipManager == null) {
			tipManager = new BottomLeftTipManager(this);
		}
		
		// 创建并注册试看提示
		createAndRegisterTryWatchTip();
		
		// 创建卡顿提示
		createStutterTip();
		
		// 创建并注册点播提示
		createAndRegisterDemandTip();
		
	}

	/**
	 * 创建并注册试看提示
	 */
	private void createAndRegisterTryWatchTip() {
		TryWatchTip tryWatchTip = new TryWatchTip(
			tryWatchComponent,
			this::changeTryWatchLLParams,
			() -> {
				// Restarts the trial prompt only when none of the three countdown types is
				// pending, so it cannot run a second sequence beside a live one.
				TryWatchTip tip = getTryWatchTip();
				if (tip != null && tip.shouldShow()) {
					// 检查消息状态，确保不会重复切换
					if (tryseeState == 1 && !mHandler.hasMessages(1) && !mHandler.hasMessages(2) && !mHandler.hasMessages(4)) {
						showTrySeeInfo(false, mCouponCount);
					}
				}
			}
		);
		registerTip(tryWatchTip);
	}

	/**
	 * 创建卡顿提示
	 */
	private void createStutterTip() {
		// The stutter tip can open the rate panel through bitRateClick and reads the rates through
		// the provider.
		StutterTip stutterTip = new StutterTip(
			tryWatchComponent,
			mContext,
			this::changeTryWatchLLParams,
			this::bitRateClick,
			new StutterTip.RateInfoProvider() {
				@Override
				public PEPlayerRate getCurrentRate() {
					return mCurrentRate;
				}

				@Override
				public List<PEPlayerRate> getAllRates() {
					return getPEPlayerRates();
				}
			},
			() -> {
				// 手动更新卡顿提示状态
				if (tipManager != null) {
					tipManager.refresh();
				}
			},
			this
		);
	}

	/**
	 * 创建并注册点播提示
	 */
	private void createAndRegisterDemandTip() {
		DemandTip demandTip = new DemandTip(
			tryWatchComponent,
			this::changeTryWatchLLParams,
			this::pauseTrySeeMessages, // 显示时暂停试看消息
			this::resumeTrySeeMessages  // 隐藏时恢复试看消息
		);
		registerTip(demandTip);
	}

	/**
	 * 创建并注册下一个视频自动播放倒计时提示
	 */
	private void createAndRegisterNextVideoTip() {
		// 如果没有设置回调，则不创建NextVideoTip
		if (mPlayerTipCallback == null) {
			return;
		}
		
		// 检查是否已经创建过，避免重复创建
		NextVideoTip existingTip = getNextVideoTip();
		if (existingTip != null) {
			return;
		}
		
		NextVideoTip nextVideoTip = new NextVideoTip(
			tryWatchComponent,
			this::changeTryWatchLLParams,
			mPlayerTipCallback,
			this::pauseTrySeeMessages, // 显示时暂停试看消息
			this::resumeTrySeeMessages  // 隐藏时恢复试看消息
		);
		registerTip(nextVideoTip);
	}

	/**
	 * 隐藏试看提示信息
	 */
	public void hideTrySeeInfo() {
		// Only flags the tip and refreshes the manager; countdown messages already posted keep
		// running.
		TryWatchTip tryWatchTip = getTryWatchTip();
		if (tryWatchTip != null) {
			tryWatchTip.setShouldShow(false);
			if (tipManager != null) {
				tipManager.refresh();
			}
		}
	}

	/**
	 * 调整试看组件位置
	 */
	private void changeTryWatchLLParams() {
		PELogUtils.INSTANCE.d("BottomLeftTipManager", "changeTryWatchLLParams isPort " + !isLandscape());
		// Layout depends on controller visibility and orientation.
		tryWatchComponent.refreshLayoutParams(mIsComponentShowing, !isLandscape());
	}


	@Deprecated
	private void showCommTip() {
		showDemandTip();
	}

	private void changeCommTipParams() {
		commTipsComponent.refreshCommTipParams(mIsComponentShowing);
	}
	
	/**
	 * 设置当前视频ID
	 */
	public void setCurVideoId(String videoId) {
		this.mCurVideoId = videoId;
	}
	
	/**
	 * 设置专辑ID
	 */
	public void setAlbumId(String albumId, PEDemandCommItemBean articleDetail, int screenType) {
		// Passes Integer.MIN_VALUE as the start position. Being ≤ 0, it lets a saved play record
		// decide where playback starts.
		setAlbumId(albumId, Integer.MIN_VALUE, articleDetail, screenType);
	}
	
	/**
	 * 设置专辑ID和初始位置
	 */
	public void setAlbumId(String albumId, int initPos, PEDemandCommItemBean articleDetail, int screenType) {
		// Integer.MIN_VALUE as source is the unset marker that setAlbumIdInner checks before
		// calling playSource.
		this.setAlbumId(albumId, Integer.MIN_VALUE, initPos, articleDetail, screenType);
	}
	
	/**
	 * 设置专辑ID和详细参数，点播播放器视图的核心方法
	 */
	public void setAlbumId(String albumId, int source, int initpos, PEDemandCommItemBean articleDetail, int screenType) {
		// Records the album and item, resets per-video UI only when the album changed, checks
		// network and auto-play, then shows loading and runs playerBeforeRequest before
		// setAlbumIdInner starts playback.
		String lastAlbumId = mCurAlbumId;
		mCurAlbumId = albumId;
		mArticleDetail = articleDetail;
		
		if(mArticleDetail != null && mArticleDetail.getPlayInfo() != null && !TextUtils.isEmpty(mArticleDetail.getPlayInfo().getTitle())) {
			setVideoTitle(mArticleDetail.getPlayInfo().getTitle());
		} else {
			setVideoTitle("");
		}
		
		// An empty id, or the same id as before, keeps current danmaku, tips and free-flow state;
		// refresh, replay and retry rely on this.
		boolean isNeedRefreshView = !TextUtils.isEmpty(albumId)
				&& (!Objects.equals(lastAlbumId, albumId));
		if(isNeedRefreshView){
			freeFloatingComponent.setVisibility(View.GONE);
			freeFloatingComponent.reset();
			// A new play id is generated for each changed video.
			setPlayId(PECommonUtils.INSTANCE.getMd5());
			
			// 重置 NextVideoTip 状态，确保新视频不会继承旧状态
			NextVideoTip nextVideoTip = getNextVideoTip();
			if (nextVideoTip != null) {
				nextVideoTip.resetForNewVideo();
			}
			
			// 切换视频时清空输入弹幕面板内容
			if (mPopupWindow != null) {
				try {
					mPopupWindow.clearContent();
				} catch (Exception e) {
					PELogUtils.INSTANCE.e("DemandLivePlayerView", "切换视频时清空输入面板失败: " + e.getMessage());
				}
			}

			// 切换视频时销毁弹幕组件
			if (danmuComponent != null) {
				try {
					PELogUtils.INSTANCE.i("DemandLivePlayerView", "setAlbumId: 准备销毁旧的弹幕组件");
					danmuComponent.destroy();
				} catch (Exception e) {
					PELogUtils.INSTANCE.e("DemandLivePlayerView", "切换视频时销毁弹幕组件失败: " + e.getMessage());
					e.printStackTrace();
				}
				danmuComponent = null;
			}
			
			// 如果是系列剧，重新创建弹幕组件
			if (videoParams != null && videoParams.videoType == PEVideoParams.VideoType.SERIES 
					&& video_view != null && video_view.getDanmuContainer() != null) {
				try {
					PELogUtils.INSTANCE.i("DemandLivePlayerView", "setAlbumId: 准备重新创建弹幕组件");
					danmuComponent = new PEDanmuComponent(video_view.getDanmuContainer(), mContext, 2);
					
					// 从播放器获取当前倍速并通知弹幕组件
					PESpeedBean currentSpeed = getCurrentSpeed();
					// Only a positive speedType is passed to danmaku.
					if (currentSpeed != null && currentSpeed.speedType > 0) {
						if (danmuComponent != null) {
							danmuComponent.setVideoSpeed(currentSpeed.speedType);
							PELogUtils.INSTANCE.i("DemandLivePlayerView", "setAlbumId: 已同步当前倍速到弹幕 speedType=" + currentSpeed.speedType);
						}
					}
				} catch (Exception e) {
					PELogUtils.INSTANCE.e("DemandLivePlayerView", "切换视频时创建弹幕组件失败: " + e.getMessage());
					e.printStackTrace();
				}
			} else {
				// 非系列剧时重置弹幕组件的系列类型
				if (danmuComponent != null) {
					danmuComponent.setSeriesType(0);
				}
			}
			
			// 如果横屏话题投票面板当前正在显示，则先收起
			if (landTopicVoteComponent != null && landTopicVoteComponent.getVisibility() == VISIBLE) {
				startTransOutAnimFromLeft(landTopicVoteComponent.getRootView());
				notifyLandTopicVoteDisplayChange(false);
			}

		}
		
		// 网络检查
		if (PENetworkUtils.INSTANCE.isNetAvailable(mContext)) {
			// 网络可用，检查移动网络设置
			if (PENetworkUtils.INSTANCE.isMobileNetwork(mContext)
					&& !PEVideoPlayConfigManager.getInstance().isCanAutoPlayingOnMobile()) {
				// 提示移动网络播放
				boolean processOk = processMobileNetFreeBus(false);
				if (!(processOk)) {
					return;
				}
			} else if (PENetworkUtils.INSTANCE.getType(mContext) == PENetworkUtils.Type.WIFI) {
				if (!PEBusinessUILib.INSTANCE.getHostApi().getPlayerApi().isCanAutoPlayOnWifiNetwork()) {
					boolean processOk = processWifiAutoPlay();
					if (!(processOk)) {
						return;
					}
				}
			}
			
			showLoading(false);
			playerBeforeRequest(new PEHttpCallback<PlayerBeforeRequestObj>() {
				@Override
				public void onSuccess(PlayerBeforeRequestObj playerBeforeRequestObj) {
					// Responses for an album that is no longer current are dropped, and a detached
					// view does not start playback, so a late response cannot restart an old or
					// removed player.
					if (TextUtils.isEmpty(mCurAlbumId)) return;
					
					if (playerBeforeRequestObj != null
							&& Objects.equals(mCurAlbumId, playerBeforeRequestObj.getAlbumId())) {
						// 视图仍挂载时才继续播放
						if (getParent() != null) {
							setAlbumIdInner(mCurAlbumId, source, playerBeforeRequestObj.getAuthToken(), initpos, screenType);
						}
					}
				}
				
				@Override
				public void onError(PEHttpError extError) {
					// 使用PlayerStatusComponent处理请求失败
					setPlayerStatus(mContext.getString(R.string.pe_net_error_tip1), "刷新重试", true);
				}
			});
		} else {
			// 使用PlayerStatusComponent处理网络断开
			setPlayerStatus(getContext().getString(com.ixsatro.appbusinessui.lib.R.string.pe_net_error_tip), "刷新重试", true);
		}
	}

    /**
     * Resets all per-playback state before building play data: prepared and start flags, ad flag,
     * trial state, tip ad and its count, finish panel, overlays and controller. Then starts
     * playback unless it is returning from floating.
     */
    private void setAlbumIdInner(String albumId, int playSource,
                                 String vrsParam, int position, int screenType) {
        PELogUtils.INSTANCE.i("DemandLivePlayerView", "setAlbumId: " + albumId + ", "
                + playSource + ", " + vrsParam + ", screenType:" + screenType +
                " isFloating " + isFloating);

        if (videoPauseMaxAdManager != null && videoPauseMaxAdManager.isPauseMaxAdShow()) {
            videoPauseMaxAdManager.hideAdNoAnim();
        }
        isPlayerPrepared = false;
        mPlayerTipShowCount = 0;
        mPlayerTipAd = null;
        hidePlayerTipAd();
        setTrySee(false);
        setPlayerTouchAvailability(false);
        setFloatingEnabled(true);
        onVideoChanged();
        video_view.setScreenType(screenType);
        playFinishComponent.setVisibility(GONE);
        hidePlayerDeviceLimitError();
        noticeNext = false;
        hidePlayerController();
        hideAdOverlayParent();
        closePlayerFloat();
        setHasAd(false);
        isMovieStart = false;
        video_view.refreshAdState(isHasAd());
        tryseeState = 0;
        onSetAlbumId(albumId);
        mIsPause = false;
        freeFloatingComponent.setVisibility(View.GONE);

        // An empty id shows the error status after the reset, so no stale overlay remains.
        if (TextUtils.isEmpty(albumId)) {
            showPlayerErrorOnIlliData();
            return;
        }

        // Danmaku is pointed at the new article, with series type 2 for SERIES videos and 0 for
        // others.
        if (danmuComponent != null && mArticleDetail != null) {
            String articleId = mArticleDetail.getCommonBaseInfo().getValue();
            PELogUtils.INSTANCE.i("DemandLivePlayerView",
                    "setAlbumIdInner: 准备调用 danmuComponent.setArticle(articleId="+articleId+")");
            if (videoParams != null) {
                if (videoParams.videoType == PEVideoParams.VideoType.SERIES) {
                    danmuComponent.setSeriesType(2);
                } else {
                    danmuComponent.setSeriesType(0);
                }
            }
            danmuComponent.setArticle(articleId);
        }

        playReport(1);
        hideMatchBefore(); //隐藏赛前
        //关闭播放器错误提示
        hidePlayerStatus();

        hideTrySeeInfo();

        //关闭视频
        if (!isFloating) {
            video_view.stopPlayBack(false);
        }

        if (video_view.getVisibility() != View.VISIBLE) {
            video_view.setVisibility(View.VISIBLE);
        }

        onPreparePlayer();

        PELogUtils.INSTANCE.i("DemandLivePlayerView", "albumId: " + albumId);

        PEPlayerStatistics pePlayerStatistics = new PEPlayerStatistics.Builder()
                .fromType(149)
                .fromSubType(0)
                .vv2Map(video_view.getVv2Map())
                .vv2BizNewMap(video_view.getVv2Map())
                .fv("XySport")
                .build();

        String extend_info = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("support_high_fr", 1);//是否支持高帧率标识，1代表支持
            extend_info = jsonObject.toString();
        } catch (Exception e) {
            PEExceptionUtils.INSTANCE.printStackTrace(e);
        }
        // Pre-roll ads are requested only when videoParams is set and is not NEWS.
        boolean needPreRollAd = true;
        if (videoParams == null || videoParams.videoType == PEVideoParams.VideoType.NEWS) {
            needPreRollAd = false;
        }
        PEPlayData.Builder builder = createPlayDemandData()
                .albumId(mCurAlbumId)
                .tvId(mCurAlbumId)
                .appAdId(getArticleId()).needReqPreRollAd(needPreRollAd)
                .ctype(0)
                .rcCheckPolicy(2)
                .extend_info(extend_info)
                .playerStatistics(pePlayerStatistics)
                .setSaveRc(isSaveRC())
                .vrsParam("spt=" + PEStringUtils.INSTANCE.parseNull(vrsParam));
        // Starts at the saved rate if there is one, otherwise at bitrate code 16.
        if (mCurrentRate != null) {
            builder.bitRate(mCurrentRate.getRate());
        } else {
            builder.bitRate(16);
        }

        if (playSource != Integer.MIN_VALUE) {
            builder.playSource(playSource);
        }

        // Position is in seconds and converted to milliseconds. An explicit 30 gives 30000; with 0
        // and a saved record of 95, 95000 is used; nothing positive leaves playTime unset.
        if (position <= 0 && mPlayRecordResumeSeconds > 0) {
            position = (int) mPlayRecordResumeSeconds;
        }

        if (position > 0) {
            builder.playTime(position * 1000);
        }
        // The saved resume point and current rate are both cleared, so they apply to this start
        // only.
        mPlayRecordResumeSeconds = 0;
        setCurrentRate(null);
        // playBack is skipped only when the view is floating and returning from floating; then the
        // running stream is kept and onRestoreFloating resynchronises the UI.
        if (!isFloating || !isBackFromFloating) {
            if (mContext instanceof PEBasePlayerVmActivity) {
                ((PEBasePlayerVmActivity) mContext).reportStartPlayer();
            }
            setPlayTrack();
            video_view.playBack(builder.build());
            PELogUtils.INSTANCE.i("DemandLivePlayerView",
                    "setAlbumIdInner: video_view.playBack");
        }
        mPlayerInfo = video_view.getNullablePlayerInfo();
        checkFloatingStatus(albumId);
        if (isFloating && isBackFromFloating) {
            onRestoreFloating();
        }
        // Floating ends after each call, whichever branch ran.
        setFloating(false);
    }

    public void showPlayerErrorOnIlliData() {
        // Used for an empty album id: tells the host, stops playback and shows the generic error
        // with refresh.
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.playerAnyError(PLAYER_ERROR_CODE_ON_ERROR, "");
        }

        video_view.stopPlayBack(false);
        PELogUtils.INSTANCE.i("DemandLivePlayerView",
                "setAlbumId==>hideLoading....");
        hideLoading();
        setPlayerStatus(mContext.getResources().getString(com.ixsatro.appbusinessui.lib.R.string.pe_demand_live_play_error), "", "刷新重试", true);
    }

    public void setClarityText(String clarityText) {
        video_view.setClarityText(clarityText);
    }

    @Override
    public String getCurrentAlbumId() {
        return mCurAlbumId;
    }

    @Override
    public String getReqQiPuIdOrArticleId() {
        // When isAiqiyi() is true the album id is the request id; otherwise the article id, or an
        // empty string when there is no detail.
        if (PEBusinessUILib.INSTANCE.isAiqiyi()) {
            return mCurAlbumId;
        }
        return mArticleDetail != null && mArticleDetail.getCommonBaseInfo() != null ?
                mArticleDetail.getCommonBaseInfo().getValue() : "";
    }

    public String getArticleId() {
        return mArticleDetail != null && mArticleDetail.getCommonBaseInfo() != null ?
                mArticleDetail.getCommonBaseInfo().getValue() : "";
    }

    private void setPlayTrack() {
        if (getPlayTrack() != null) {
            getPlayTrack().setCont(mCurAlbumId); //cont 参数标识节目ID
            getPlayTrack().setVv_type("0");  //点播
            getPlayTrack().setPlid(PageParamUtils.INSTANCE.generateSess());  //本次播放的标识号
            //线路标识: 1 或 2
            getPlayTrack().setLine(isAqiLine() ? "1" : "2");
        }
    }

    /**
     * 隐藏左下角提示
     */
    public void hideCommTips() {
        // Hides the tip manager as a whole, not only this tip.
        DemandTip tip = getDemandTip();
        if (tip != null && tipManager != null) {
            tip.setShouldShow(false);
            tipManager.hide();
        }
    }

    public void setCurrentRate(PEPlayerRate rate) {
        // Also updates the rate panel's selection.
        mCurrentRate = rate;
        landRateComponent.setCurrentRate(rate);
    }

    private void checkFloatingStatus(String albumId) {
        // Floating is dropped if playback stopped, or if the floating window shows another video;
        // that window is told the video changed.
        if (!isPlaying() && isFloating) {
            setFloating(false);
        }
        if (floatingVideoListener != null && !floatingVideoListener.isSameVideo(albumId)) {
            setFloating(false);
            PELogUtils.INSTANCE.d("PEFloatService", "checkFloatingStatus");
            if (floatingVideoListener != null) {
                floatingVideoListener.onChangeVideo();
            }
        }
    }

    @Override
    public void setPlayerWidthAndHeight(int playerWidth, int playerHeight, boolean isLandscape) {
        mPlayerWidth = playerWidth;
        mPlayerHeight = playerHeight;
        setLandScape(isLandscape);
        PELogUtils.INSTANCE.d("videoList", "[PauseAdSize] setPlayerWidthAndHeight: " +
                "playerWidth=" + playerWidth + " playerHeight=" + playerHeight + " isLandscape=" + isLandscape
                + " -> mPlayerWidth=" + mPlayerWidth + " mPlayerHeight=" + mPlayerHeight);
    }

    /**
     * 展示通用覆盖广告
     */
    private void showAdCommonOverlayPage(AdCommonDataEntity.AdsData adsData) {
        if (adsData != null) {
            AdCommonDataEntity.AdsData.CreativeObject creativeObject = adsData.getCreativeObject();
            // Ads without a creative URL are skipped, and a visible pause overlay always wins over
            // the common overlay.
            if (creativeObject == null || TextUtils.isEmpty(creativeObject.getCreativeUrl()) || video_view == null) {
                return;
            }
            //暂停覆盖广告展示时，不展示通用覆盖广告
            if (isAdPauseOverlayShow()) {
                return;
            }
            setVideoFloatEnabledState(false);
            adOverlayComponent.showAdCommonOverlay(mPlayerWidth, mPlayerHeight,
                    mAdCommonDataEntity, adsData, creativeObject, mPlayerInfo, isLandscape(),
                    video_view.getCurrentPosition(),
                    this::hideAdCommonOverlayView);
            if (mCommonOverlayRunnable != null && mIsMonitoringTime) {
                //广告出现时，停止监听时长
                mIxsatroScheduledAsyncTask.cancelInMainThread(mCommonOverlayRunnable);
                mIsMonitoringTime = false;
            }
            // getDuration is in milliseconds: 15000 gives a 15-second countdown. Under 1000 gives
            // 0, and no countdown starts.
            mAdDuration = (int) (adsData.getDuration() / 1000);
            PELogUtils.INSTANCE.d("DemandLivePlayerView", "mAdDuration=" + mAdDuration);
            if (mAdDuration > 0) {
                countDownCommonOverlay();
            }
        }
    }

    private void countDownCommonOverlay() {
        // Guarded so repeated shows do not stack countdowns.
        if (!mIsMonitoringTime) {
            mIxsatroScheduledAsyncTask.executeInMainThread(mCommonOverlayRunnable, 1000);
            mIsMonitoringTime = true;
        }
    }

    /**
     * 隐藏覆盖广告
     */
    public void hideAdOverlayParent() {
        hideAdPauseOverlayView();
        hideAdCommonOverlayView();
    }

    /**
     * 是否有暂停覆盖广告，播放器为空时视为有
     *
     * @return boolean
     */
    private boolean isAdPauseOverlayShow() {
        // A null player counts as shown, so the hide methods still call through to
        // adOverlayComponent.
        return video_view == null || adOverlayComponent.isAdPauseOverlayShown();
    }

    private boolean isAdCommonOverlayShow() {
        return video_view == null || adOverlayComponent.isAdCommonOverlayShown();
    }

    private void hideAdCommonOverlayView() {
        // Hiding re-enables the series float, and a running countdown is stopped either way.
        if (isAdCommonOverlayShow()) {
            //隐藏覆盖广告 恢复小窗按钮状态
            adOverlayComponent.hideAdCommonOverlay();
            setVideoFloatEnabledState(true);
        }
        // 隐藏通栏广告时 停止计时
        if (mCommonOverlayRunnable != null && mIsMonitoringTime) {
            mIxsatroScheduledAsyncTask.cancelInMainThread(mCommonOverlayRunnable);
            mIsMonitoringTime = false;
        }
    }

    public void setShowTagVideoList(boolean showTagVideoList) {
        this.isShowTagVideoList = showTagVideoList;
        if (freeFloatingComponent != null) {
            // Opening the tag list stops the free-flow layer as if the Activity stopped; closing
            // it resumes the layer.
            if (isShowTagVideoList) {
                freeFloatingComponent.onActivityStop();
            } else {
                freeFloatingComponent.onActivityResume();
            }
        }
    }

    private boolean isInterruptPlay() {
        return isShowTagVideoList;
    }

    /**
     * 展示暂停覆盖广告
     */
    private void showAdPauseOverlayPage(AdPauseOverlayDataEntity.AdsData adsData) {
        if (adsData != null) {
            AdPauseOverlayDataEntity.AdsData.CreativeObject creativeObject = adsData.getCreativeObject();
            // Not drawn while the tag list is open or without a URL. Only render types 1, 2 and 4
            // are drawn; others are ignored.
            if (creativeObject == null || isShowTagVideoList || TextUtils.isEmpty(creativeObject.getUrl())) {
                return;
            }
            if (creativeObject.getRenderType() == 2 || creativeObject.getRenderType() == 4
                    || creativeObject.getRenderType() == 1) {
                // The common overlay is hidden first so the two overlays never overlap.
                hideAdCommonOverlayView();
                if (video_view == null) {
                    return;
                }
                setVideoFloatEnabledState(false);
                PELogUtils.INSTANCE.d("DemandLivePlayerView", "[PauseAdSize] showAdPauseOverlayPage: "
                        + "mPlayerWidth=" + mPlayerWidth + " mPlayerHeight=" + mPlayerHeight + "mIsLandscape=" + isLandscape());
                adOverlayComponent.showAdPauseOverlay(this, mPlayerWidth, mPlayerHeight,
                        adsData, mPlayerInfo, isLandscape(), new OnAdPauseOverlayListener() {
                            @Override
                            public void onAdPauseOverlayHide() {
                                hideAdPauseOverlayView();
                            }

                            @Override
                            public void onPlayerNextPauseAd() {
                                if (mPlayerAdPresenter != null) {
                                    AdPauseOverlayDataEntity.AdsData nextPauseAd =
                                            mPlayerAdPresenter.getNextPauseAd(getCurrentVvId());
                                    showPauseOverlayAd(nextPauseAd);
                                    PELogUtils.INSTANCE.d("videoList", "onPlayerNextPauseAd nextPauseAd " +
                                            nextPauseAd);
                                }
                            }

                            @Override
                            public boolean onAdPauseOverlayClick(String url) {
                                // With isAiqiyi() true the click opens the H5 page directly;
                                // otherwise the URL gets the page id before routing. The click
                                // always returns true.
                                if (PEBusinessLib.INSTANCE.isAiqiyi()) {
                                    PEBusinessLib.INSTANCE.getRouterApi()
                                            .jumpH5(mContext, url, "");
                                } else {
                                    String finalUrl = PEBizUtils.replaceUri(url, video_view.getPageInfo() != null ?
                                            video_view.getPageInfo().getPageId() : "");
                                    PEBusinessLib.INSTANCE.getRouterApi().jumpToWithUri(mContext,
                                            finalUrl);
                                }
                                return true;
                            }
                        });
            }
        }
    }

    private void hideAdPauseOverlayView() {
        if (isAdPauseOverlayShow()) {
            //隐藏暂停覆盖广告 恢复小窗按钮状态
            adOverlayComponent.hideAdPauseOverlay();
            setVideoFloatEnabledState(true);
        }
    }

    @Override
    public RelativeLayout getOverlayAdFeedbackParent() {
        return mOverlayAdFeedbackParent;
    }

    @Override
    public boolean isOverlayAdFeedbackViewVisible() {
        return mOverlayAdFeedbackParent.isShown();
    }

    public void showOverlayAdFeedbackView() {
        mOverlayAdFeedbackParent.setVisibility(VISIBLE);
    }

    @Override
    public void hideOverlayAdFeedbackView() {
        mOverlayAdFeedbackParent.setVisibility(GONE);
    }

    @Override
    public boolean showPauseOverlayAdInterceptor() {
        // Allowed only while playing, and when there is no Activity or it is not finishing.
        return (getBaseActivity() == null || !getBaseActivity().isFinishing()) && isPlaying();
    }

    public void showFreeFlowNotice() {
        // Checked only on mobile data while neither the free-flow layer nor the status panel is
        // visible.
        if (PENetworkUtils.INSTANCE.isMobileNetwork(mContext) && freeFloatingComponent.getVisibility() == View.GONE
                && playerStatusComponent.getVisibility() == View.GONE) {
            freeFloatingComponent.checkFreeFlowStatus(true);
        }
    }

    private void refreshPlaceHolderState() {
        // The placeholder shows while any blocking state is visible, and its image size follows
        // orientation.
        if (loginBuyComponent.isMatchBeforeShown() || isLoadingShow()
                || playerStatusComponent.isShown() || freeFloatingComponent.getVisibility() == View.VISIBLE) {
            placeHolderComponent.setVisibility(View.VISIBLE);
            refreshPlaceHolderBg();
        } else {
            placeHolderComponent.setVisibility(View.GONE);
        }
    }

    public void setVideoTitle(String videoTitle) {
        mMatchTitle = videoTitle;
        video_view.setVideoTitle(videoTitle);
    }

    /**
     * 非广告 显示水印
     */
    @Override
    public void showWatermark(List<WatermarkEntity> watermarkEntityList) {
        // Watermarks never show during an ad.
        if (isHasAd()) {
            hideWatermark();
        } else {
            if (video_view != null) {
                video_view.showWatermark(watermarkEntityList);
            }
        }
    }

    public void showWatermark() {
        if (video_view != null) {
            video_view.setWatermarkShow(true);
        }
    }

    public void hideWatermark() {
        if (video_view != null) {
            video_view.setWatermarkShow(false);
        }
    }

    public void requestSecurityBefore() {
        // Puts the view back into a pre-auth state before a new security request: stops playback,
        // clears ad, trial and start flags, shows full loading and hides prompts.
        isPlayerPrepared = false;
        video_view.stopPlayBack(false);
        tryseeState = 0;
        isMovieStart = false;
        setHasAd(false);
        video_view.refreshAdState(isHasAd());
        if (PELogUtils.INSTANCE.isDebug()) {
            PELogUtils.INSTANCE.i("DemandLivePlayerView", "showLoading SecurityBefore");
        }
        showLoading(false);
        hideMatchBefore();
        hideTrySeeInfo();
        hidePlayerStatus();
        hidePlayerDeviceLimitError();
        hideCommTips();
    }

    private View.OnClickListener getPlayerDeviceLimitLoginClickListener() {
        // Demand mode switches account. Otherwise the view logs out if needed and hides the error
        // only after a new login succeeds.
        return v -> {
            if (isDemand) {
                PEBusinessLib.INSTANCE.getPassportApi().changeAccount();
            } else {
                if (PEBusinessLib.INSTANCE.getPassportApi().isLogin()) {
                    PEBusinessLib.INSTANCE.getPassportApi().logout();
                }
                PEBusinessLib.INSTANCE.getPassportApi().loginWithSuccessCallback(new Callback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        hidePlayerDeviceLimitError();
                    }
                });
            }
        };
    }

    private void showPlayerDeviceLimitError(String tip, boolean deviceManagerBtnShow, boolean loginBtnShow, View.OnClickListener deviceManagerBtnClickListener, View.OnClickListener loginBtnClickListener) {
        hidePlayerStatus();
        hideLoading();
        showPipErrorHint(null);
        // Both stubs inflate on first use. The listeners set in initView fill the bindings during
        // inflate, and the lines below rely on that.
        if (mVipBkVBinding == null) {
            playerTipVBinding.vipTipBkStub.inflate();
        }
        if (mPlayerDevicesLimitErrorView == null) {
            playerTipVBinding.playerDevicesLoginLimitErrorStub.inflate();
        }
        playerTipVBinding.getRoot().setVisibility(VISIBLE);
        playerTipVBinding.vipTipBkStub.setVisibility(VISIBLE);
        // A null tip shows as empty text.
        if (tip == null) {
            tip = "";
        }
        mPlayerDevicesLimitErrorView.tipMsgTv.setText(tip);
        int btnDeviceManagerVisibility = deviceManagerBtnShow ? VISIBLE : GONE;
        int btnLoginVisibility = loginBtnShow ? VISIBLE : GONE;
        if (mPlayerDevicesLimitErrorView.devicesManagerBtn.getVisibility() != btnDeviceManagerVisibility) {
            mPlayerDevicesLimitErrorView.devicesManagerBtn.setVisibility(btnDeviceManagerVisibility);
        }
        if (mPlayerDevicesLimitErrorView.reloginBtn.getVisibility() != btnLoginVisibility) {
            mPlayerDevicesLimitErrorView.reloginBtn.setVisibility(btnLoginVisibility);
        }
        mPlayerDevicesLimitErrorView.devicesManagerBtn.setOnClickListener(deviceManagerBtnClickListener);
        mPlayerDevicesLimitErrorView.reloginBtn.setOnClickListener(loginBtnClickListener);
        playerTipVBinding.playerDevicesLoginLimitErrorStub.setVisibility(VISIBLE);
    }

    public boolean isPlayerDevicesLimitErrorShowing() {
        return mPlayerDevicesLimitErrorView != null && mPlayerDevicesLimitErrorView.getRoot().getVisibility() == VISIBLE;
    }

    public void hidePlayerDeviceLimitError() {
        hidePipErrorHint();
        if (isPlayerDevicesLimitErrorShowing()) {
            mPlayerDevicesLimitErrorView.getRoot().setVisibility(GONE);
            if (mVipBkVBinding != null) {
                mVipBkVBinding.getRoot().setVisibility(GONE);
            }
        }
    }

    private void showError00313(String tip) {
        // Device-limit error with only the login button.
        showPlayerDeviceLimitError(tip, false, true, null, getPlayerDeviceLimitLoginClickListener());
    }

    private void showError00501(String tip) {
        // Device-limit error with the device manager button, which goes to the host, and the login
        // button.
        showPlayerDeviceLimitError(tip, true, true, v -> {
            if (mPlayerTipCallback != null) {
                mPlayerTipCallback.onDeviceManagerClick();
            }
        }, getPlayerDeviceLimitLoginClickListener());
    }

    private void refreshAllNoticeStyle() {
        if (playerStatusComponent != null) {
            playerStatusComponent.refreshScreenType();
        }
    }

    @Override
    public void showPlayerController() {
        // The controller stays hidden until the real movie has started.
        if (video_view != null && isMovieStart) {
            video_view.showPlayerController();
        }
    }

    @Override
    public void hidePlayerController() {
        if (video_view != null) {
            video_view.hidePlayerController();
        }
    }

    public void setMute(boolean isMute) {
        if (video_view != null) {
            video_view.setMute(isMute);
        }
    }

    public void setCollectionStatus(boolean status) {
        // Pushed to the player and both share panels; the portrait panel's dialog is closed.
        this.mCollectionStatus = status;
        if (video_view != null) {
            video_view.setCollecionStatus(status);
        }

        if (landShareComponent != null) {
            landShareComponent.setCollection(status);
        }

        if (portShareComponent != null) {
            portShareComponent.setCollection(status);
            hidePortMore();
        }
    }

    private void setBitRateTitle() {
        // The player's bitrate info replaces the stored rate when present, and the title is set
        // only when some rate is known.
        PEBitRateInfo bitRateInfo = null;
        if (video_view != null) {
            bitRateInfo = video_view.getBitRateInfo();
        }

        if (bitRateInfo != null) {
            setCurrentRate(bitRateInfo.getCurrentBitRate());
        }

        if (mCurrentRate != null) {
            if (video_view != null) {
                video_view.setBitRateTitle(PEVideoRate.toVideoRate(mCurrentRate));
            }
        }
        PELogUtils.INSTANCE.d("DemandLivePlayerView", "setBitRateTitle: " + bitRateInfo + " currentRate " + mCurrentRate);
    }

    /**
     * 设置播放器状态提示
     *
     * @param title  中部提示内容
     * @param btnStr 按钮文案
     */
    private void setPlayerStatus(String title, String btnStr, boolean isRefresh) {
        setPlayerStatus(title, "", btnStr, isRefresh, true);
    }

    private void setPlayerStatus(String title, String desc, String btnStr, boolean isRefresh) {
        setPlayerStatus(title, desc, btnStr, isRefresh, true);
    }

    /**
     * Each status display first hides loading, prompts and overlays, then saves isRefresh, so the
     * status button later knows whether to reload or resume.
     */
    private void setPlayerStatus(String title, String desc, String btnStr, boolean isRefresh, boolean showBtn) {
        hideMatchBefore();
        hideTrySeeInfo();
        hideAdOverlayParent();
        hideLoading();
        int btnVisibility = showBtn ? VISIBLE : GONE;
        playerStatusComponent.setVisibility(VISIBLE);
        showPipErrorHint(null);
        playerStatusComponent.setStatusText(title, desc);
        mRefresh = isRefresh;
        playerStatusComponent.setBtnText(btnStr, btnVisibility);
        setStatusStyle(btnVisibility);
        updateFloatingButtonStatus();
        refreshPlaceHolderState();
    }

    private void hidePlayerStatus() {
        playerStatusComponent.setVisibility(GONE);
        checkBackAndFullscreenIcon();
        hidePipErrorHint();
        refreshPlaceHolderState();
    }

    private void setStatusStyle(int btnVisibility) {
        PELogUtils.INSTANCE.i("DemandLivePlayerView", "errorCode：0");
        if (playerStatusComponent.getVisibility() == VISIBLE) {
            playerStatusComponent.setBtnVisibility(btnVisibility);
            if (mContext != null && mContext instanceof Activity) {
                playerStatusComponent.refreshScreenType();
            }
            if (PLAYER_ERROR_CODE_NETWORK_ERROR == 0) {
                playerStatusComponent.setStatusText(getContext().getString(com.ixsatro.appbusinessui.lib.R.string.pe_net_error_tip), "");
            }
        }
    }

    private void hideMatchBeforeView() {
        loginBuyComponent.hideMatchBeforeView();
        fullscreenIconComponent.setEnterFullscreenVisibility(GONE);
        fullscreenIconComponent.setExitFullscreenVisibility(GONE);
    }

    public void hideLoading() {
        hideLoading(true);
    }

    private void hideLoading(boolean needStopAnim) {
        // Hiding also stops speed monitoring and refreshes the placeholder.
        PELogUtils.INSTANCE.i("DemandLivePlayerView", "hideLoading==>");
        PELogUtils.INSTANCE.i("DemandLivePlayerView", "hideLoading");

        stopNetworkSpeedMonitoring();

        video_loading.setVisibility(GONE);
        refreshPlaceHolderState();

    }

    // 显示重新拉起前的loading
    private void showLastPlayLoading(String loadingText) {
        // No speed monitoring is started here, so the resume text is not overwritten with speed
        // text.
        video_loading.setVisibility(VISIBLE);
        setLoadingStyle(false, loadingText);
        refreshPlaceHolderState();
    }

    private void showLoading(boolean simpleStyle) {
        // Suppressed while floating and playing. Simple style leaves the placeholder alone.
        if (isFloating && isPlaying()) {
            return;
        }
        PELogUtils.INSTANCE.i("DemandLivePlayerView", "showLoading simpleStyle==>" + simpleStyle);
        playerStatusComponent.setVisibility(GONE);
        video_loading.setVisibility(VISIBLE);

        startNetworkSpeedMonitoring();

        setLoadingStyle(simpleStyle, mContext.getString(R.string.pe_player_loading_text));

        if (!simpleStyle) {
            refreshPlaceHolderState();
        }
    }

    private boolean isLoadingShow() {
      return video_loading != null && video_loading.getVisibility() == VISIBLE;
    }

    private void startNetworkSpeedMonitoring() {
        if (isMonitoringSpeed) {
            return;
        }
        if (networkSpeedMonitor == null) {
            networkSpeedMonitor = new PENetWorkSpeedMonitor(mContext);
            // The speed callback is posted to this view before touching the loading text.
            networkSpeedMonitor.setOnNetworkRawSpeedListener(new PENetWorkSpeedMonitor.OnNetworkRawSpeedListener() {
                @Override
                public void onNetworkRawSpeedChanged(int speedBytesPerSecond) {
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
        networkSpeedMonitor.startMonitoring(1000L);
    }

    private void stopNetworkSpeedMonitoring() {
        if (networkSpeedMonitor != null && isMonitoringSpeed) {
            networkSpeedMonitor.stopMonitoring();
            isMonitoringSpeed = false;
        }
    }

    private void updateLoadingSpeedText(int speedBytesPerSecond) {
        // Speed text replaces the loading text only while loading shows and at 1024 B/s or more.
        // 512 is ignored; 2048 is formatted and followed by the loading text.
        if (!isLoadingShow()) {
            return;
        }
        if (speedBytesPerSecond <= 0) {
            return;
        }
        if (speedBytesPerSecond < 1024) {
            // Show only when speed >= 1KB/s
            return;
        }
        String formatted = PENetWorkSpeedFormatter.INSTANCE.formatSpeedText(speedBytesPerSecond);
        String style = formatted + " " + mContext.getString(R.string.pe_player_loading_text);
        setLoadingStyle(currentLoadingStyle, style);
    }

    private void setPlayerSize(int videoWidth, int videoHeight, int availableHeight) {
        PELogUtils.INSTANCE.i("DemandLivePlayerView", "setPlayerSize:" + videoWidth + "," + videoHeight);
        video_view.setPlayerSize(videoWidth, videoHeight, availableHeight);
    }

    private void setLoadingStyle(boolean simpleStyle, String title) {
        // The style is stored even while hidden, but the text updates only while the loading view
        // is visible.
        currentLoadingStyle = simpleStyle;
        if (video_loading.getVisibility() == VISIBLE) {
            video_loading.setTipText(title);
        }
        video_loading.setStyle(simpleStyle);
    }

    private void refreshPlaceHolderBg() {
        // The placeholder image is 90 dp square in portrait and 180 dp in landscape.
        int placeHolderBgHeight = 0;
        if (!PEScreenUtils.INSTANCE.isScreenLanscape(mContext)) {
            placeHolderBgHeight = PEScreenUtils.INSTANCE.dip2px(mContext,90);
        } else {
            placeHolderBgHeight = PEScreenUtils.INSTANCE.dip2px(mContext,180);
        }
        placeHolderComponent.setIvPlaceHolderWH(placeHolderBgHeight, placeHolderBgHeight);
    }

    public void setBackBtnDisable(boolean disable) {
        mBackBtnDisable = disable;
        // In landscape the back button shows regardless of disable.
        back_iv.setVisibility(disable && !isLandscape() ? GONE : VISIBLE);
        Log.d("ZONE", "setBackIv gone 01");
    }

    /**
     * Returns true when playback may go on: auto-play on mobile is allowed, or the free-flow layer
     * reports an order. Otherwise it hides prompts, stops loading, sets mRefresh and returns
     * false.
     */
    private boolean processMobileNetFreeBus(boolean isUserSure) {

        // 如果免流量处理
        if (PEVideoPlayConfigManager.getInstance().isCanAutoPlayingOnMobile()) {
            freeFloatingComponent.checkFreeFlowStatus(isUserSure);
            return true;
        }

        boolean ordered = freeFloatingComponent.statusProcess(false, isUserSure, false);
        if (ordered) {
            return true;
        }

        hideOtherUIForNetworkHint();

        //移动网络播放
        pausePlayAndSetRefreshFlag();

        refreshPlaceHolderState();

        return false;
    }

    /**
     * Returns true when Wi-Fi auto-play is on; otherwise shows the Wi-Fi prompt and returns false.
     */
    private boolean processWifiAutoPlay() {
        if (PEBusinessUILib.INSTANCE.getHostApi().getPlayerApi().isCanAutoPlayOnWifiNetwork()) {
            return true;
        }
        hideOtherUIForNetworkHint();
        pausePlayAndSetRefreshFlag();
        freeFloatingComponent.showWifiAutoPlayHint(getContext().getString(com.ixsatro.appbusinessui.lib.R.string.pe_wifi_auto_play_tip));
        refreshPlaceHolderState();
        return false;
    }

    private void setAutoPlaySwitchByNetworkType() {
        PENetworkUtils.Type netType = PENetworkUtils.INSTANCE.getType(mContext);
        if (netType == PENetworkUtils.Type.WIFI) {
            if (!PEBusinessUILib.INSTANCE.getHostApi().getPlayerApi().isCanAutoPlayOnWifiNetwork()) {
                PEBusinessUILib.INSTANCE.getHostApi().getPlayerApi().setCanAutoPlayOnWifiNetwork(true);
            }
        }
    }

    /**
     * A playing video is paused for a later resume (mIsPause true, mRefresh false). A stopped one
     * is marked for a reload (mRefresh true).
     */
    private void pausePlayAndSetRefreshFlag() {
        if (video_view.isPlaying()) {
            PELogUtils.INSTANCE.i("DemandLivePlayerView", "pausePlayAndSetRefreshFlag==>hideLoading....isPlaying");
            hideLoading();
            video_view.stopLoad();
            video_view.playOrPause(false);
            mIsPause = true;
            mRefresh = false;
        } else {
            mRefresh = true;
            PELogUtils.INSTANCE.i("DemandLivePlayerView", "pausePlayAndSetRefreshFlag==>hideLoading....no isPlaying");
            hideLoading();
            video_view.stopLoad();
        }
    }

    private void hideOtherUIForNetworkHint() {
        hideMatchBefore();
        hideTrySeeInfo();
        playerStatusComponent.setVisibility(GONE);
        checkBackAndFullscreenIcon();
        showPipErrorHint(null);
    }

    /**
     * Left alone while a blocking panel shows. Otherwise back shows in portrait when nothing
     * disables it, or whenever the free-flow layer is visible, and both fullscreen icons are
     * hidden.
     */
    private void checkBackAndFullscreenIcon() {
        if (loginBuyComponent.isMatchBeforeShown() || playerStatusComponent.isShown() ||
                playFinishComponent.getVisibility() == VISIBLE) {
            return;
        }

        if (!isHasAd() && !isPlayerControllerDiable && !isBackButtonDisable() && !video_view.isLandscapeUI()
            || (freeFloatingComponent.getVisibility() == VISIBLE)) {
            back_iv.setVisibility(VISIBLE);
        } else {
            back_iv.setVisibility(GONE);
        }

        fullscreenIconComponent.setEnterFullscreenVisibility(GONE);
        fullscreenIconComponent.setExitFullscreenVisibility(GONE);
    }

    /**
     * Free-flow callbacks reach the host as FreeFloatEvent(key, type): type 0 from
     * showFreeFlowLayer, 1 from freeFlowContinuePlay, 2 from the order page, 3 from the open
     * toast.
     */
    @Override
    public void showFreeFlowLayer(int why) {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.FreeFloatEvent(why, 0);
        }
        showPipErrorHint(null);
    }

    @Override
    public void freeFlowContinuePlay(int ordered) {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.FreeFloatEvent(ordered, 1);
        }

        if (ordered == 1) {
            setAutoPlaySwitchByNetworkType();
        }

        freeFloatingComponent.setVisibility(GONE);

        boolean isNetAvailable = PENetworkUtils.INSTANCE.isNetAvailable(mContext);
        if (!isNetAvailable) {
            NetworkProcess(getContext().getString(com.ixsatro.appbusinessui.lib.R.string.pe_net_error_tip), "刷新重试");
            return;
        }
        PENetworkUtils.Type netType = PENetworkUtils.INSTANCE.getType(mContext);
        if (netType == PENetworkUtils.Type.MOBILE) {
            processMobileNetFreeBus(true);
        } else if (netType == PENetworkUtils.Type.WIFI) {
            processWifiAutoPlay();
        }

        refresh(0);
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

    @Override
    public void handleMessage(Message message) {
        // Each case moves a countdown forward once a second. Count 1 writes the opening text, 2 to
        // 6 post the next tick, and 7 removes pending messages and writes the final button text.
        // The replay button is rechecked each time.
        switch (message.what) {
            case 1://试看未登录
                int count = message.arg1;
                PELogUtils.INSTANCE.d("DemandLivePlayerView", "handleMessage==>TRY_SEE_UNLOGIN_MSG...count=" + count);
                if (count <= 6) {
                    if(count == 1) {
                        tryWatchComponent.setTrySeeBuyTextContent("正在试看，观看完整内容请", "请购买");
                        tryWatchComponent.setTrySeeUnLoginTextContent("；已是会员请", "请登录");
                    }
                    sendTrySeeMessageDelayed(1, count + 1);
                } else {
                    mHandler.removeMessages(1);
                    tryWatchComponent.setNextUnloginAndBuyTextContent("立即购买", " 立即登录");
                }
                checkShowReplay();
                break;
            case 2://已登录未购买
                count = message.arg1;
                PELogUtils.INSTANCE.d("DemandLivePlayerView", "handleMessage==>TRY_SEE_LOGIN_UNBUY_MSG...couponMsgCount=" + count + ", mCouponCount=" + mCouponCount);
                if (count <= 6) {
                    if (count == 1) {
                        tryWatchComponent.setTrySeeBuyTextContent("正在试看，观看完整内容请", "请购买");
                    }
                    sendTrySeeMessageDelayed(2, count + 1);
                } else {
                    mHandler.removeMessages(2);
                    tryWatchComponent.setNextBuyTextContent("立即购买");
                }
                checkShowReplay();
                break;
            case 4://试看观赛券
                count = message.arg1;
                PELogUtils.INSTANCE.d("DemandLivePlayerView", "handleMessage==>TRY_SEE_LOGIN_AND_HAS_COUPON_MSG...couponMsgCount=" + count + ", mCouponCount=" + mCouponCount);
                if (count <= 6) {
                    if (count == 1) {
                        String couponCount = String.valueOf(mCouponCount);
                        tryWatchComponent.setTrySeeCouponExchangeTextContent("正在试看，剩余", couponCount, "张观赛券可兑换完整内容，使用", "1", "张", "立即兑换");
                    }
                    sendTrySeeMessageDelayed(4, count + 1);
                } else {
                    mHandler.removeMessages(4);
                    tryWatchComponent.setNextCouponExchangeTextContent("立即兑换");
                }
                checkShowReplay();
                break;
        }
    }

    public void setShowMore(boolean showMore) {
        if(video_view != null) {
            video_view.setShowMore(showMore);
        }
    }

    public void setScaleGestureDisable(boolean disable) {
        if(video_view != null) {
            video_view.setScaleGestureDisable(disable);
        }
    }

    @Override
    public boolean isTrySee() {
        return tryseeState == 1;
    }

    public boolean isPlayError() {
        // Any blocking panel, including the placeholder, counts as an error state.
        if (playerStatusComponent != null && playerStatusComponent.getVisibility() == VISIBLE) {
            return true;
        }

        if (freeFloatingComponent != null && freeFloatingComponent.getVisibility() == VISIBLE) {
            return true;
        }

        if (loginBuyComponent != null && loginBuyComponent.isMatchBeforeShown()) {
            return true;
        }

        return placeHolderComponent.getVisibility() == VISIBLE;
    }

    public ViewGroup getTvSmallContainer() {
        if (tvSmallContainer == null) {
            ViewStub vs = playerTipVBinding.vsTvSmallContainer;
            tvSmallContainer = (ViewGroup) vs.inflate();
        }

        return tvSmallContainer;
    }

    public void setDanmuCount(String count) {
        mDanmuCount = count;
        if (video_view != null) {
            video_view.setDanmuCount(mDanmuCount);
        }
    }

    public void setLoop(boolean isLooping) {
        if (video_view != null) {
            video_view.setLoop(isLooping);
        }
    }

    private boolean getLoop() {
        if (video_view != null) {
            return video_view.getLoop();
        }
        return false;
    }

    /**
     * Ignored in portrait. Each show adds one and each hide removes one, never below zero; two
     * shows and one hide leave 1, so looping stays on.
     */
    public void onLandscapeInputVisibilityChange(boolean isVisible) {
        if (!PEScreenUtils.INSTANCE.isScreenLanscape(mContext)) {
            return;
        }

        if (isVisible) {
            mLandscapeInputCount += 1;
        } else {
            mLandscapeInputCount = Math.max(0, mLandscapeInputCount - 1);
        }

        boolean isLooping = mLandscapeInputCount > 0;
        setLoop(isLooping);
    }

    public void refreshSystemWindowInsets(int safeAreaLeft, int safeAreaTop, int safeAreaRight, int safeAreaBottom) {
        // Landscape uses fixed player insets: 57 dp at the sides and 12 dp top and bottom, or on
        // an expanded foldable 57 dp at the sides, 32 dp top and 12 dp bottom. Portrait uses 8 dp
        // top and bottom.
        if (isLandscape()) {
            int left;
            int top;
            int right;
            int bottom;

            if (mLargeScreenLayoutManager != null && mLargeScreenLayoutManager.isFoldableExpanded()) {
                right = PEScreenUtils.INSTANCE.dip2px(mContext, 57);
                top = PEScreenUtils.INSTANCE.dip2px(mContext, 32);

                bottom = PEScreenUtils.INSTANCE.dip2px(mContext, 12);
                left = right;
            } else {
                left = PEScreenUtils.INSTANCE.dip2px(mContext, 57);
                top = PEScreenUtils.INSTANCE.dip2px(mContext, 12);

                right = left;
                bottom = top;
            }

            video_view.refreshSystemWindowInsets(left, top, right, bottom);
        } else {
            int verticalPadding = PEScreenUtils.INSTANCE.dip2px(mContext, 8);
            video_view.refreshSystemWindowInsets(0, verticalPadding, 0, verticalPadding);
        }

        // The overlay components get the system safe area rather than the player insets above.
        tryWatchComponent.refreshSystemWindowInsets(safeAreaLeft, safeAreaTop, safeAreaRight, safeAreaBottom);
        commTipsComponent.refreshSystemWindowInsets(safeAreaLeft, safeAreaTop, safeAreaRight, safeAreaBottom);
        landSelectVideoComponent.refreshSystemWindowInsets(safeAreaLeft, safeAreaTop, safeAreaRight, safeAreaBottom);
        if (landTopicVoteComponent != null) {
            landTopicVoteComponent.refreshSystemWindowInsets(safeAreaLeft, safeAreaTop, safeAreaRight, safeAreaBottom);
        }
        landRateComponent.refreshSystemWindowInsets(safeAreaLeft, safeAreaTop, safeAreaRight, safeAreaBottom);
        landSpeedComponent.refreshSystemWindowInsets(safeAreaLeft, safeAreaTop, safeAreaRight, safeAreaBottom);
        if (seriesVideoFloatComponent != null) {
            seriesVideoFloatComponent.refreshSystemWindowInsets(safeAreaLeft, safeAreaTop, safeAreaRight, safeAreaBottom);
        }
        landShareComponent.refreshSystemWindowInsets(safeAreaLeft, safeAreaTop, safeAreaRight, safeAreaBottom);
        danMuSettingView.refreshSystemWindowInsets(safeAreaLeft, safeAreaTop, safeAreaRight, safeAreaBottom);
        fullscreenIconComponent.refreshSystemWindowInsets(safeAreaLeft, safeAreaTop, safeAreaRight, safeAreaBottom);

        // The back icon is offset by the raw safe area, left and top only.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) playerTipVBinding.backIv.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.leftMargin = safeAreaLeft;
            layoutParams.topMargin = safeAreaTop;

            playerTipVBinding.backIv.setLayoutParams(layoutParams);
        }
    }

    public int getAdCountDown() {
        if (video_view != null) {
            return video_view.getAdCountDown();
        }
        return 0;
    }

    public int getTrySeeStartTime() {
        if (video_view != null) {
            return video_view.getTrySeeStartTime();
        }
        return 0;
    }

    public int getTrySeeEndTime() {
        if (video_view != null) {
            return video_view.getTrySeeEndTime();
        }
        return 0;
    }

    public long getTrySeeLeftTime() {
        if (video_view != null) {
            return video_view.getTrySeeLeftTime();
        }
        return 0;
    }

    public long getAdTotalTime() {
        return adTotalTime;
    }

    /**
     * Chooses the prompt by login and coupons: logged in with coupons, logged in without, or
     * logged out. The special title is passed as the first argument.
     */
    private void showTip() {
        String articleTitle = "";
        if(mArticleDetail != null && mArticleDetail.getSpecialBaseInfo() != null) {
            articleTitle = mArticleDetail.getSpecialBaseInfo().getTitle();
        }
        boolean isLogin = PEBusinessLib.INSTANCE.getPassportApi().isLogin();
        if(isLogin && mCouponCount > 0){
            loginAndHasWatchCoupon(articleTitle, mCouponCount);
        } else if(isLogin) {
            loginAndNoWatchCoupon(articleTitle);
        } else {
            unLogin(articleTitle);
        }
    }

    public void setOnPlayProgressChangeListener(OnPlayProgressChangeListener listener) {
        mOnPlayProgressChangeListener = listener;
    }

    @Override
    public long getDuration() {
        if (video_view != null) {
            return video_view.getDuration();
        }
        return 0;
    }

    @Override
    public View getVideoView() {
        return video_view.getPlayerView();
    }

    @Override
    public int getVideoViewWidth() {
        return video_view.getWidth();
    }

    @Override
    public int getVideoViewHeight() {
        return video_view.getHeight();
    }

    @Override
    public void resizeVideoWH(boolean isLandscape) {
        video_view.setVideoWH(isLandscape);
    }

    @Override
    public void playOrPause() {
        // Toggles playback. Starting needs a network and, on mobile data, allowed auto-play;
        // pausing goes straight through.
        boolean isPlay = !video_view.isPlaying();
        if (isPlay) {
            if (!PENetworkUtils.INSTANCE.isNetAvailable(mContext)) {
                setPlayerStatus(mContext.getString(com.ixsatro.appbusinessui.lib.R.string.pe_net_error_tip), "刷新重试", true);
                return;
            }

            if (PENetworkUtils.INSTANCE.isMobileNetwork(mContext) && !PEVideoPlayConfigManager.getInstance().isCanAutoPlayingOnMobile()) {
                PELogUtils.INSTANCE.i("freebus", "playOrPause");
                processMobileNetFreeBus(true);
                return;
            }
        }
        if (video_view != null) {
            video_view.playOrPause(isPlay);
        }
    }

    @Override
    public PEPlayData getPlayData() {
        return video_view.getPlayData();
    }

    @Override
    public boolean getMute() {
        return video_view.isMute();
    }

    @Override
    public boolean isFullScreen() {
        return video_view.isFullScreen(mContext);
    }

    @Override
    public void setFloatingVideoListener(PEFloatingVideoListener listener) {
        floatingVideoListener = listener;
    }

    @Override
    public void onActivityPause() {
        onActivityPaused();
    }

    @Override
    public void onClick(View v) {
        // The host gets the first chance to handle back. Otherwise landscape returns to portrait
        // and portrait runs the Activity's back.
        if (v.getId() == com.ixsatro.appbusinessui.lib.R.id.back_iv) {
            if (mPlayerTipCallback != null) {
                boolean isNeedHandled = mPlayerTipCallback.onBackButtonClicked();
                if (isNeedHandled) {
                    return;
                }
            }

            if (mContext != null && mContext instanceof Activity) {
                Activity activity = (Activity) mContext;

                if (isLandscape()) {
                    screenChange(false);
                    updateFloatingButtonStatus();
                } else {
                    activity.onBackPressed();
                }
            }
        }
    }

    private Activity getBaseActivity() {
        if (mContext != null && mContext instanceof Activity) {
            return (Activity) mContext;
        }

        return null;
    }

    private void onEnterFullScreenClicked() {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.screenChange(true);
        }
        updateFloatingButtonStatus();
    }

    private void onExitFullScreenClicked() {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.screenChange(false);
        }
        updateFloatingButtonStatus();
    }

    private void login(int type) {
        // Does nothing when already logged in. Non-demand mode passes a callback that hides the
        // prompt and re-requests security when connected; demand passes null.
        if (!PEBusinessLib.INSTANCE.getPassportApi().isLogin()) {
            Callback<String> callback = isDemand ? null : new Callback<String>() {
                @Override
                public void onSuccess(String data) {
                    hideMatchBefore();
                    if (PENetworkUtils.INSTANCE.isConnected(getContext())) {
                        requestSecurity(0);
                    }
                }
            };
            if (mPlayerTipCallback != null) {
                mPlayerTipCallback.login(type, callback);
            }
        }
    }

    private void buyMatch(int type) {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.buyMatch(type);
        }
    }

    private void exchangeMatch(int type) {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.exchangeMatch(type, getReqQiPuIdOrArticleId(), mCouponCount, mRightsDays);
        }
    }

    public void jumpToShopPage() {
        PEShopInfoEntity entity = getPEShopInfoEntity();

        entity.setForceUnNormal(true);
        PEBizUtils.jumpToShop(mContext, entity);
    }

    private void requestSecurity(int videoSeek) {
        // Resets the view before asking the host to re-authorise.
        requestSecurityBefore();

        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.requestSecurity(videoSeek);
        }
    }

    private PEShopInfoEntity getPEShopInfoEntity() {
        PEShopInfoEntity entity = new PEShopInfoEntity();
        entity.setQpid(mCurAlbumId);
        if(mArticleDetail != null) {
            if(mArticleDetail.getSpecialBaseInfo() != null) {
                entity.setVideoTitle(mArticleDetail.getSpecialBaseInfo().getTitle());
            }
            if(mArticleDetail.getCommonBaseInfo() != null) {
                entity.setVideoId(mArticleDetail.getCommonBaseInfo().getValue());
                entity.setPayInfo(mArticleDetail.getCommonBaseInfo().getPayInfo());
            }
        }

        if(video_view.getPageInfo() != null) {
            entity.setRpage(video_view.getPageInfo().getPageId());
        }

        return entity;
    }

    /**
     * 重写的前置请求钩子：在原有鉴权请求之后，先请求播放记录，
     * 再通过传入的计数器和回调继续执行后续流程。
     * 通过对 requestCount 的增减来保证最终只触发一次回调。
     */
    @Override
    protected void onPlayerBeforeRequestExtra(String currentAlbumId, int[] requestCount,
                                              PEVideoAuthTokenEntity[] authTokenResponseBodies,
                                              PEHttpCallback<PlayerBeforeRequestObj> onCallback) {
        // requestCount is raised before sending and lowered in both callbacks, so
        // checkPlayerBeforeRequestCallback fires once the count is back to 0. A missing detail,
        // uid or article id skips the request.
        super.onPlayerBeforeRequestExtra(currentAlbumId, requestCount, authTokenResponseBodies, onCallback);
        if (this.needPlayRecord()) {
            if (mArticleDetail == null) {
                return;
            }
            String uid = PEBusinessLib.INSTANCE.getPassportApi().getUid();
            if (TextUtils.isEmpty(uid)) {
                return;
            }
            String seriesId = String.valueOf(mArticleDetail.getSeriesId());
            String articleId = getArticleId();
            if (TextUtils.isEmpty(articleId)) {
                return;
            }
            requestCount[0]++;
            this.mPlayRecordModel.requestPlayRecord(seriesId, articleId, uid,
                    new PEHttpCallback<PEPlayRecordInfoBean>() {
                        @Override
                        public void onSuccess(PEPlayRecordInfoBean body) {
                            // A failure while reading the body is swallowed, and finally still
                            // lowers the count, so the batch always reaches its callback check.
                            try {
                                long playDuration = (body == null ? 0L : body.getPlayDuration());
                                if (playDuration > 0L) {
                                    mPlayRecordResumeSeconds = body.getPlayDuration();
                                } else {
                                    mPlayRecordResumeSeconds = 0L;
                                }
                            } catch (Throwable e) {
                                // 读取播放记录失败时不影响后续流程
                            } finally {
                                requestCount[0]--;
                                checkPlayerBeforeRequestCallback(currentAlbumId, requestCount,
                                        authTokenResponseBodies[0], onCallback);
                            }
                        }

                        @Override
                        public void onError(PEHttpError error) {
                            requestCount[0]--;
                            checkPlayerBeforeRequestCallback(currentAlbumId, requestCount,
                                    authTokenResponseBodies[0], onCallback);
                        }
                    });
        }
    }

    private void release() {
        // Stops and destroys the player, then unregisters the receiver, ignoring the error for a
        // receiver already gone.
        onRelease();
        video_view.stopPlayBack(true);
        video_view.destoryPlayer();
        try {
            if (networkReceiver != null) {
                mContext.unregisterReceiver(networkReceiver);
            }
        } catch (IllegalArgumentException ignore) {
        }
    }

    public void stopPlayForSameTermVideo() {
        video_view.stopPlayBack(false);
    }

    public void releasePlayerForSameTermVideo() {
        release();
    }

    @Override
    public boolean isPlaying() {
        if (video_view != null) {
            return video_view.isPlaying();
        }
        return false;
    }

    public boolean isMute() {
        if (video_view != null) {
            return video_view.isMute();
        }
        return false;
    }

    public void playOrPause(boolean isPaused) {
        // true resumes and faces the same network and mobile checks; false pauses without checks.
        if (isPaused) {
            if (!PENetworkUtils.INSTANCE.isNetAvailable(mContext)) {
                setPlayerStatus(getContext().getString(com.ixsatro.appbusinessui.lib.R.string.pe_net_error_tip), "刷新重试", true);
                return;
            }
            if (PENetworkUtils.INSTANCE.isMobileNetwork(mContext)) {
                if (!PEVideoPlayConfigManager.getInstance().isCanAutoPlayingOnMobile()) {
                    PELogUtils.INSTANCE.i("DemandLivePlayerView", "playOrPause");
                    processMobileNetFreeBus(true);
                    return;
                }
            }
        }
        if (video_view != null) {
            video_view.playOrPause(isPaused);
        }
    }

    public void adPlayOrPause(boolean isPaused) {
        //表示有暂停广告
        if (videoPauseMaxAdManager != null) {
            if (videoPauseMaxAdManager.isPauseMaxAdShow()) {
                videoPauseMaxAdManager.adPlayOrPause(isPaused);
            }
        }
    }

    /**
     * 处于播放或者暂停状态的时候回调
     */
    @Override
    public void onPlayStateChange(boolean isPlaying) {
        // Playing hides both pause-ad kinds and tells the presenter. Pausing asks the presenter
        // for pause ads only when allowed.
        if (isPlaying) {
            mPlayerAdPresenter.onPlayerResume(getCurrentVvId());
            hideAdPauseOverlayView();
            //播出暂停广告的时候需要隐藏暂停广告
            if (videoPauseMaxAdManager != null) {
                videoPauseMaxAdManager.hideAdNoAnim();
            }
        } else {
            if (isNeedRequestPauseAds()) {
                mPlayerAdPresenter.onPlayerPause(getCurrentVvId());
            }
        }
    }

    public void onCommonPlayOrPause(boolean isPlaying) {
        if (video_view != null) {
            video_view.playOrPause(isPlaying);
        }
    }

    @Override
    public void tvScreeningClick() {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.tvScreeningClick();
        }
    }

    @Override
    public void onMoreClick() {
        // The controller hides first, and an open landscape share panel blocks a second open.
        video_view.hidePlayerController();
        if(landShareComponent.isShow()){
            return;
        }
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.onMoreClick();
        }
    }

    @Override
    public void shareClick() {
        video_view.hidePlayerController();
        if(landShareComponent.isShow()){
            return;
        }
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.shareClick();
        }
    }

    @Override
    public void bitRateClick() {
        video_view.hidePlayerController();
        if(landRateComponent.getVisibility() == View.VISIBLE){
            return;
        }
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.bitRateClick();
        }
        List<PEPlayerRate> rates = this.getPEPlayerRates();
        PELogUtils.INSTANCE.d("DemandLivePlayerView", "bitRateClick");
        if (video_view.getBitRateInfo() != null) {
            PELogUtils.INSTANCE.d("DemandLivePlayerView", "bitRateClick bit rate info " + video_view.getBitRateInfo());
            addRateAndSwitch(rates);
        }
    }

    /**
     * Without bitrate info this is empty. If the player has no rates it falls back to the current
     * rate alone; otherwise IxsatroRateUtils builds the normal list.
     */
    public List<PEPlayerRate> getPEPlayerRates() {
        List<PEPlayerRate> list;
        if (video_view.getBitRateInfo() == null) {
            return Collections.emptyList();
        }
        list = new ArrayList<>();
        //1.获取播放返回的清晰度
        List bitRates = video_view.getBitRateInfo().getAllBitRates();
        PELogUtils.INSTANCE.d("DemandLivePlayerView", "getPlayerRates() getAllBitRates " + bitRates);
        if (bitRates == null || bitRates.isEmpty()) {
            //2.播放返回为空，取播放地址的清晰度
            if (mCurrentRate != null) {
                list.add(mCurrentRate);
                int rt = mCurrentRate.rt;
            }
        } else {
            //3.以播放返回的清晰度为基础进行展示
            list = IxsatroRateUtils.initNormalRate(bitRates, video_view.getBitRateInfo().getCurrentBitRate(), false);
        }
        return list;
    }

    /**
     * 开启或者关闭弹幕
     *
     * @param selected
     */
    @Override
    public void barrageClick(boolean selected) {
        // During trial, danmaku is forced off and the choice is not saved. Otherwise the choice is
        // saved for restoring after floating.
        if (danmuComponent == null) {
            return;
        }
        if (isTrySee()) {
            danmuComponent.showDanmaku(false);
            return;
        }

        danmuComponent.showDanmaku(selected);
        mBarrageEnabledBeforeFloating = selected;
    }

    @Override
    public void barrageSettingClick() {
        if (isTrySee()) {
            return;
        }

        if (danMuSettingView != null) {
            if (danMuSettingView.isShow()) {
                return;
            }
            if (danMuSettingView.getBindingRootView() != null) {
                startTransInAnimFromRight(danMuSettingView.getBindingRootView());
            }
            danMuSettingView.showAsView();
        }
    }

    @Override
    public void barrageSendClick() {
        if (isTrySee()) {
            return;
        }
        //打开sendMsg
        showSendComentDialog(false, false);
    }

    /**
     * In landscape, playback pauses while the popup is open, if it was playing; the dismiss
     * listener resumes it. In portrait nothing pauses.
     */
    private void showSendComentDialog(Boolean isFirstThreeMsg, Boolean isBan) {
        PEBusinessLib.INSTANCE.isAiqiyi();
        if (mPopupWindow == null) {
            initPopupWindow();
        }
        mPopupWindow.show();
        boolean isLandScape;
        isLandScape = (video_view != null && video_view.isLandscapeUI());
        if (isLandScape && video_view != null) {
            mPlayerShowPopupPlaying = video_view.isPlaying();
            if (!mPlayerShowPopupPlaying) {
                return;
            }
            video_view.hidePlayerController();
            video_view.playOrPause(false);
        } else {
            mPlayerShowPopupPlaying = false;
        }
    }

    private void initPopupWindow() {
        mPopupWindow = new PESendMsgPopupWindow(mContext);
        //弹窗中输入框可以获取到焦点，否则无法弹出软键盘
        mPopupWindow.setFocusable(true);
        //软键盘顶起popupwindow内容区域
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Resumes only if this popup paused playback, and restarts danmaku at the current position
        // when no ad, floating or trial blocks it.
        mPopupWindow.setOnDismissListener(() -> {
            if (mPlayerShowPopupPlaying && video_view != null) {
                video_view.playOrPause(true);

                if (danmuComponent != null && isMovieStart && !isHasAd() && !isFloating
                        && !isTrySee()) {
                    long position = video_view.getCurrentPosition();
                    danmuComponent.onPlayStart();
                    danmuComponent.onVideoProgressChanged(position);
                }
            }
        });

        // Sending clears and dismisses the popup, which runs the dismiss listener.
        mPopupWindow.setClickSendCallBack(new PESendMsgPopupWindow.ClickSendCallBack() {
            @Override
            public void clickSend(String contents) {
                if (danmuComponent != null) {
                    danmuComponent.sendBarrage(contents);
                }
                mPopupWindow.clearContent();
                mPopupWindow.dismiss();
            }

            @Override
            public void overMaxTextLength() {
            }
        });
    }

    /**
     * Hides the keyboard using the input field's window token, or the focused view's token if the
     * field is missing, then dismisses the popup.
     */
    private void closeInputPanel() {
        if (mPopupWindow == null) {
            return;
        }
        try {
            View view = mPopupWindow.getContentView();
            if (view != null) {
                View etInput = view.findViewById(com.ixsatro.appbusinessui.lib.R.id.et_input);
                if (etInput != null) {
                    InputMethodManager imm = (InputMethodManager) (mContext.getSystemService(Context.INPUT_METHOD_SERVICE));
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
                    }
                } else {
                    // 尝试关闭整个软键盘
                    if (mContext instanceof Activity) {
                        View currentFocus = ((Activity) mContext).getCurrentFocus();
                        if (currentFocus != null) {
                            InputMethodManager imm = (InputMethodManager) (mContext.getSystemService(Context.INPUT_METHOD_SERVICE));
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            PELogUtils.INSTANCE.e("DemandLivePlayerView", "关闭软键盘失败: " + e.getMessage());
        }

        // 关闭弹窗
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void screenChange(boolean isLandscape) {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.screenChange(isLandscape);
        }
        refreshAllNoticeStyle();

        if (!isLandscape) {
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                closeInputPanel();
            }
        }
    }


    @Override
    public void reportClick() {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.reportClick();
        }
    }

    @Override
    public void refresh(int errorCode) {
        // With no album the host refreshes. Otherwise setAlbumId reruns for the same album, which
        // keeps per-video state.
        if (PEStringUtils.INSTANCE.isEmpty(mCurAlbumId)) {
            if (mPlayerTipCallback != null) {
                mPlayerTipCallback.refresh(errorCode);
            }
        } else {
            setAlbumId(mCurAlbumId, mArticleDetail, errorCode);
        }
    }

    @Override
    public boolean playClick(boolean isPlaying) {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.playClick(isPlaying);
        }
        //上报点击事件playEvent统计点击次数
        playReport(!isPlaying ? 9 : 8);
        return false;
    }

    @Override
    public boolean onDoubleTaped(boolean isPlaying) {
        //上报点击事件playEvent统计点击次数
        playReport(!isPlaying ? 9 : 8);
        return false;
    }

    /**
     * Controller visibility moves the tips, the long-press speed hint (69 dp offset while shown)
     * and the series float. It also halves danmaku opacity while shown: 0.8 becomes 0.4; with no
     * saved value, 0.5 is set on show only.
     */
    @Override
    public void playerControllerStateChange(boolean isShow) {
        mIsComponentShowing = isShow;
        changeTryWatchLLParams();
        changeCommTipParams();
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.playerControllerStateChange(isShow);
        }
        if (video_view != null) {
            int offsetPixels = PEScreenUtils.INSTANCE.dip2px(getContext(), isShow ? 69 : 0);
            video_view.refreshLongPressSpeedLocation(offsetPixels);
        }

        if (seriesVideoFloatComponent != null) {
            seriesVideoFloatComponent.playerControllerStateChange(isShow);
        }

        //随播放器控制层变化动态调整弹幕透明度
        if (danmuComponent != null && danmuComponent.getDanmakuManager() != null) {
            Float floatVa = danmuComponent.getSetingConfig().get(1);
            if (floatVa != null) {
                danmuComponent.getDanmakuManager().updateTransparency(isShow ? floatVa * 0.5f : floatVa);
            } else {
                if (isShow) {
                    danmuComponent.getDanmakuManager().updateTransparency(0.5f);
                }
            }
        }
    }

    @Override
    public void collectionClick() {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.collectionClick();
        }
    }

    @Override
    public void selectVideoClick() {
        // A visible topic vote panel slides out first, then either the dialog or the in-view panel
        // opens with the current list and album.
        video_view.hidePlayerController();

        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.selectVideoClick();
        }
        if (landTopicVoteComponent != null && landTopicVoteComponent.getVisibility() == View.VISIBLE) {
            startTransOutAnimFromLeft(landTopicVoteComponent.getRootView());
        }
        if(iSportPlayerControl != null && iSportPlayerControl.isShowDialogLand()){
            iSportPlayerControl.showVideoListViewLand(mContext, mDemandCommItemBeans, mCurAlbumId, demandLandSelectVideoListener);
        }else{
            updateLandSelectVideoDataAndPlaying();
            startTransInAnimFromRight(landSelectVideoComponent.getRootView());
            notifyLandSelectVideoDisplayChange(true);
        }

    }

    private void updateLandSelectVideoDataAndPlaying(){
        if (landSelectVideoComponent != null) {
            landSelectVideoComponent.setData(mDemandCommItemBeans, mCurAlbumId, null);
            landSelectVideoComponent.setVideoParams(videoParams);
        }
    }

    public void updateLandSelectVideoPlaying(){
        if (landSelectVideoComponent != null &&  landSelectVideoComponent.getVisibility() == View.VISIBLE) {
            landSelectVideoComponent.setData(mDemandCommItemBeans, mCurAlbumId, null);
            landSelectVideoComponent.setVideoParams(videoParams);
        }
    }


    /**
     * Slides in from the right over 500 ms and becomes visible when the animation starts.
     */
    private void startTransInAnimFromRight(final View view){
        float start = PEScreenUtils.INSTANCE.getScreenWidth(mContext);
        float end = 0.0f;
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", new float[]{start, end});
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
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
        animator.setDuration(500);
        animator.start();
    }

    /**
     * Slides right over 500 ms and becomes GONE only when the animation ends. A panel that is not
     * visible is left alone.
     */
    private void startTransOutAnimFromLeft(final View view){
        if(view.getVisibility() != View.VISIBLE)
            return;
        float start = 0.0f;
        float end = PEScreenUtils.INSTANCE.getScreenWidth(mContext);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", new float[]{start, end});
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(500);
        animator.start();
    }



    @Override
    public void nextVideo(){
        if(mPlayerTipCallback != null)
            mPlayerTipCallback.nextVideo();
    }

    @Override
    public void openPipMode(){
        if(mPlayerTipCallback != null)
            mPlayerTipCallback.openPipMode();
    }

    @Override
    public void changeSpeed() {
        showSpeedViewLand();
        if(mPlayerTipCallback != null)
            mPlayerTipCallback.onSpeedButtonClickReport();
    }

    /**
     * Locking updates the player and controller; unlocking also shows the controller. The host is
     * told either way.
     */
    @Override
    public void performPlayerLockClick(boolean isLocked){
        if(video_view != null){
            video_view.setLocked(isLocked);
        }
        if(isLocked){
            setPlayerControllerLockState(isLocked);
        }else{
            setPlayerControllerLockState(isLocked);
            showPlayerController();
        }
        if(mPlayerTipCallback != null)
            mPlayerTipCallback.performPlayerLockClick(isLocked);
    }

    @Override
    public boolean onBackButtonClicked() {
        return mPlayerTipCallback != null && mPlayerTipCallback.onBackButtonClicked();
    }

    @Override
    public void onSnapshotBtnClicked() {
        if(mPlayerTipCallback != null) mPlayerTipCallback.onSnapshotBtnClicked();
    }

    /**
     * Routing follows the source set by capturePicture, which stays until the next capturePicture
     * call.
     */
    @Override
    public void onCapturePicture(Bitmap bitmap) {
        if(mCapturePictureSource == CapturePictureSource.PAUSE_AD){
            String url = "";
            if(mArticleDetail != null && mArticleDetail.getPlayInfo() != null){
                url = mArticleDetail.getPlayInfo().getThumbPicUrl();
            }
            videoPauseMaxAdManager.setOriginPlayerData(bitmap, url);
        }else {
            if (mPlayerTipCallback != null)
                mPlayerTipCallback.onCapturePicture(bitmap);
        }
    }

    /**
     * 缓冲超时
     */
    @Override
    public void onBufferingTimeout() {
        PELogUtils.INSTANCE.e("DemandLivePlayerView", "缓冲超时，显示错误提示");
        hideLoading();
        setPlayerStatus(getContext().getString(com.ixsatro.appbusinessui.lib.R.string.pe_net_error_tip), "刷新重试", true);
    }

    /**
     * Runs once, on the first ad when isAiqiyi() is true, and only resizes on a large-screen
     * device not in full screen.
     */
    private void checkRefreshVideoViewUIState() {
        if(mIsFirstShowAd && PEBusinessLib.INSTANCE.isAiqiyi()){
            mIsFirstShowAd = false;
            if(mLargeScreenLayoutManager != null && mLargeScreenLayoutManager.isLargeScreenDevice()) {
                if (!isFullScreen()) {
                    video_view.refreshVideoViewConfig(mPlayerWidth, mPlayerHeight, isLandscape());
                }
            }
        }
    }

    private void checkNeedPausedVideo() {
        if (isShowTagVideoList) {
            playOrPause(false);
        }
    }

    private void onPlayCompletionHideComponent() {
        if(landShareComponent.isShow())
            landShareComponent.hide();
        hidePortMore();
    }


    private void onShowAdOrTrySeeError() {
        if(floatingVideoListener != null)
            floatingVideoListener.onShowAdOrTrySeeError();
    }

    @Override
    public boolean getPauseOverlayAdSupport() {
        return isNeedRequestPauseAds();
    }

    @Override
    public boolean getCommonOverlayAdSupport() {
        return isNeedRequestPauseAds();
    }

    @Override
    public int getVvId() {
        return getCurrentVvId();
    }

    @Override
    public void onPauseOverlayAdSlotReady(AdPauseOverlayDataEntity dataEntity) {
        // A ready slot is shown only while paused, not finished, without an ad and when allowed.
        if(!isPlaying() && !isFinishStatus() && !isHasAd() && isNeedRequestPauseAds()){
            AdPauseOverlayDataEntity.AdsData data = mPlayerAdPresenter.getCurrentPauseAd();
            showPauseOverlayAd(data);
            PELogUtils.INSTANCE.w("[PauseAdSize]", "onPauseOverlayAdSlotReady has ad " + dataEntity);
        }
    }

    /**
     * Refused while the landscape input popup is open; otherwise it follows the host, whose
     * default answer is true.
     */
    private boolean isNeedRequestPauseAds() {
        if(isLandscape() && isPlayerInputPanelShowing())
            return false;
        return mPlayerTipCallback != null && mPlayerTipCallback.isNeedRequestPauseAds();
    }

    /**
     * Max-size ads go to VideoPauseMaxAdManager after hiding the small overlay. Small ones hide
     * any max ad first, and if it is still showing they wait 700 ms before drawing.
     */
    private void showPauseOverlayAd(AdPauseOverlayDataEntity.AdsData data){
        if (data != null && !isHasAd()) {
            PELogUtils.INSTANCE.w("[PauseAdSize]", "showPauseOverlayAd has ad " + data);
            if(!isNeedRequestPauseAds())
                return;
            try {
                mPauseAdsData = data;
                if (mPauseAdsData.isPauseMaxAd()) {
                    hideAdPauseOverlayView();
                    checkPauseMaxAd(mPauseAdsData);
                } else {
                    if (videoPauseMaxAdManager != null) {
                        videoPauseMaxAdManager.hideAd(false);
                        if (videoPauseMaxAdManager.isPauseMaxAdShow()) {
                            postDelayed(() -> {
                                if (PECommonUtils.INSTANCE.isActFinishing(mContext))
                                    return;
                                showAdPauseOverlayPage(mPauseAdsData);
                                PELogUtils.INSTANCE.w("[PauseAdSize]", "showPauseOverlayAd showAdPauseOverlayPage 0 ");
                            }, 700L);
                        } else {
                            showAdPauseOverlayPage(mPauseAdsData);
                            PELogUtils.INSTANCE.w("[PauseAdSize]", "showPauseOverlayAd showAdPauseOverlayPage 1 ");
                        }
                    } else {
                        showAdPauseOverlayPage(mPauseAdsData);
                        PELogUtils.INSTANCE.w("[PauseAdSize]", "showPauseOverlayAd showAdPauseOverlayPage 1 ");
                    }
                }
            } catch (Exception error) {
                String ex = "null";
                if (error.getMessage() != null) ex = error.getMessage();
                PELogUtils.INSTANCE.w("videoList", "demand==>showPauseOverAd==>error=" + ex);
                PEExceptionUtils.INSTANCE.printStackTrace(error);
            }
        }else{
            PELogUtils.INSTANCE.w("[PauseAdSize]", "showPauseOverlayAd no ad ");
        }
    }

    @Override
    public void onFloatingAdSlotReady(AdCommonDataEntity dataEntity) {
        if(dataEntity != null && !isHasAd()){
            this.mAdCommonDataEntity = dataEntity;
            if(this.mAdCommonDataEntity.getAds() == null || this.mAdCommonDataEntity.getAds().isEmpty())
                return;
            long startTime = this.mAdCommonDataEntity.getStartTime();
            long curTime = video_view.getCurrentPosition();
            PELogUtils.INSTANCE.i("DemandLivePlayerView", "demand==>onFloatingAdSlotReady==>startTime=" + startTime  + ", currentPosition=" +  curTime);
            this.mCommonAdsData = dataEntity.getAds().get(0);
            showAdCommonOverlayPage(mCommonAdsData);
        }
    }

    private void registerOverlayAd(){
        int vvId = getCurrentVvId();
        mPlayerAdPresenter.onPlayerPrepared(vvId);
    }

    private void unRegisterOverlayAd(){
        mPlayerAdPresenter.onPlayerDestroy(getCurrentVvId());
    }

    // 根据用户观看进度判断是否展示播放器内图片广告
    private void refreshPlayerTipAdState(long currentPosition){
        // Times are in seconds. With begin 10 and show 5, the ad appears at second 10 if impLimit
        // is 0 or not yet reached, stays through 15, and hides at 16 or before 10. show ≤ 0 or
        // trial mode hides it.
        if(mPlayerTipAd != null){
            AdTemplate.PlayerTipAdExt playerTipAdExt = mPlayerTipAd.getPlayerTipAdExt();
            if(playerTipAdExt != null){
                if(playerTipAdExt.getShow() <= 0 || isTrySee()){
                    hidePlayerTipAd();
                    return;
                }
                currentPosition = currentPosition/1000;
                int begin = Math.max(playerTipAdExt.getBegin(), 0);
                if(begin == currentPosition){
                    if(mPlayerTipAd.impLimit <= 0){
                        mPlayerTipAdComponent.show(mPlayerTipAd);
                    }else if(mPlayerTipShowCount < mPlayerTipAd.impLimit){
                        mPlayerTipAdComponent.show(mPlayerTipAd);
                    }
                }else if(currentPosition > begin + playerTipAdExt.getShow() || currentPosition < begin){
                    hidePlayerTipAd();
                }
                return;
            }
        }
        hidePlayerTipAd();
    }

    private void hidePlayerTipAd(){
        mPlayerTipAdComponent.hide();
    }

    private void onMovieEventStart(){
        mPlayerAdPresenter.onPlayerMovieStart(getCurrentVvId());
    }

    private void onMovieEventUpdate(){
        mPlayerAdPresenter.onPlayerEventChanged(getCurrentVvId());
    }

    private void onMovieEventCompletion(){
        mPlayerAdPresenter.onPlayerCompletion(getCurrentVvId());
    }


    /**
     * The TV helper shows when no ad plays and either isAiqiyi() is true or trial mode is off.
     */
    private void checkShowReplay(){
        PELogUtils.INSTANCE.i("checkShowReplay", "1");
        if(!isHasAd()){
            if(PEBusinessLib.INSTANCE.isAiqiyi() || tryseeState != 1){
                PELogUtils.INSTANCE.i("checkShowReplay", "2");
                video_view.showTvHelper(true);
            }else{
                video_view.showTvHelper(false);
            }
        }else{
            PELogUtils.INSTANCE.i("checkShowReplay", "3");
            video_view.showTvHelper(false);
        }
    }

    /**
     * Episode failures tell the host, stop loading and show the status with refresh.
     */
    private void PlayEposideProcess(String str, String text, boolean isShow){
        if(mPlayerTipCallback != null)
            mPlayerTipCallback.playerAnyError(PLAYER_ERROR_CODE_ON_EPISODE_MESSAGE, str);
        PELogUtils.INSTANCE.i("DemandLivePlayerView", "PlayEposideProcess==>hideLoading....");
        hideLoading();
        video_view.stopLoad();
        setPlayerStatus(str, text, "刷新重试", true,isShow);
    }

    /**
     * Sets retryFlag so onMovieStart restarts from 0.
     */
    public void retryPlayPlay(int playType){
        retryFlag = true;
        playFinishComponent.setVisibility(View.GONE);
        setAlbumId(mCurAlbumId, mArticleDetail, playType);
    }

    private void finishShare(){
        if(mPlayerTipCallback != null)
            mPlayerTipCallback.shareClick();
    }

    /**
     * Terminal empty state: a status with no button and mRefresh false.
     */
    public void showEmpty(){
        hidePlayerDeviceLimitError();
        hidePlayerController();
        freeFloatingComponent.setVisibility(View.GONE);
        if (mPlayerTipCallback != null)
            mPlayerTipCallback.playerAnyError(PLAYER_ERROR_CODE_ON_ERROR, "");
        video_view.stopPlayBack(false);
        PELogUtils.INSTANCE.i("DemandLivePlayerView", "setAlbumId==>hideLoading....");
        hideLoading();
        setPlayerStatus("看看其他视频吧~", "", "刷新重试", false,false);
    }

    /**
     * Pauses if playing, shows the finish panel with current play info, and hides the pause-max
     * ad. Back visibility ends up set by isBackButtonDisable.
     */
    public void showFinishStatus(){
        if(isPlaying()){
            video_view.stopLoad();
            video_view.playOrPause(false);
        }
        if(!isPlayerControllerDiable){
            back_iv.setVisibility(View.VISIBLE);
        }
        if (isBackButtonDisable()) {
            back_iv.setVisibility(View.GONE);
        }else{
            back_iv.setVisibility(View.VISIBLE);
        }

        if(mArticleDetail != null && mArticleDetail.getPlayInfo() != null){
            playFinishComponent.setDemandVideoData(mArticleDetail.getPlayInfo());
        }else {
            playFinishComponent.setDemandVideoData(null);
        }
        playFinishComponent.setVisibility(View.VISIBLE);
        updateFloatingButtonStatus();

        if(videoPauseMaxAdManager != null)
            videoPauseMaxAdManager.hideAdNoAnim();
    }

    private boolean isBackButtonDisable(){
        return mBackBtnDisable && !isLandscape();
    }

    /**
     * NEWS videos always count as finished, which blocks pause overlay ads for them.
     */
    public boolean isFinishStatus(){
        return playFinishComponent.getVisibility() == VISIBLE || (videoParams != null && videoParams.videoType == PEVideoParams.VideoType.NEWS);
    }

    private void NoNetwork(){
        freeFloatingComponent.setVisibility(View.GONE);
        NetworkProcess(getContext().getString(com.ixsatro.appbusinessui.lib.R.string.pe_net_error_tip), "刷新重试");
    }

    private void MobileNetwork(){
        boolean isCanAuto = PEVideoPlayConfigManager.getInstance().isCanAutoPlayingOnMobile();
        if(!isCanAuto){
            hideOtherUIForNetworkHint();
            pausePlayAndSetRefreshFlag();
            freeFloatingComponent.statusProcessWithCustomText(getContext().getString(com.ixsatro.appbusinessui.lib.R.string.pe_mobile_net_auto_play_tip), false, true, false);
            refreshPlaceHolderState();
        }
    }

    /**
     * Playing: pause, mark paused and show the status with resume. Stopped: show the status with
     * reload. The button shows only when videoParams is set.
     */
    private void NetworkProcess(String str, String text){
        if(video_view == null)
            return;
        if(video_view.isPlaying()){
            hideLoading();
            video_view.stopLoad();
            video_view.playOrPause(false);
            mIsPause = true;
            setPlayerStatus(str, "", text, false,videoParams != null);
        }else{
            hideLoading();
            video_view.stopLoad();
            setPlayerStatus(str,"", text, true,videoParams != null);
        }
    }

    /**
     * Resumes a video this view paused and restarts loading. mRefresh returns to true for the next
     * status.
     */
    private void continuePlay(){
        mRefresh = true;
        freeFloatingComponent.setVisibility(View.GONE);
        hidePlayerStatus();
        if(video_view != null){
            if(mIsPause){
                mIsPause = false;
                video_view.playOrPause(true);
                video_view.startLoad();
            }
        }
        if(!isHasAd() && tryseeState == 1) {
            onTrialWatching();
        }
        if(loginBuyComponent.isMatchBeforeShown()
                || playerStatusComponent.isShown()
                || playFinishComponent.getVisibility() == View.VISIBLE) {
            hideAdOverlayParent();
        }else{
            checkBackAndFullscreenIcon();
        }
    }


    /**
     * Trial UI: danmaku, its settings and the input popup close, then the trial prompt and the
     * host tip show.
     */
    private void onTrialWatching() {
        setTrySee(true);

        if (danmuComponent != null) {
            danmuComponent.showDanmaku(false);
        }

        if (danMuSettingView != null && danMuSettingView.isShow()) {
            danMuSettingView.hide();
        }
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        showTrySeeInfo(false, mCouponCount);
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.showTrialWatchTip(false);
        }

    }



    @Override
    public void setTrySee(boolean trySee) {
        super.setTrySee(trySee);
        video_view.setTrySee(trySee);

    }

    /**
     * 展示移动网络流量size
     */
    private void showMobileNetFlowTip() {
        // Estimated data use is shown only when the current bitrate has a positive length.
        long bitRateLength = 0;
        if (video_view.getBitRateInfo() != null && video_view.getBitRateInfo().getCurrentBitRate() != null) {
            bitRateLength = video_view.getBitRateInfo().getCurrentBitRate().getLength();
        }
        PELogUtils.INSTANCE.d("DemandLivePlayerView", "showMobileNetFlowTip==>bitRateLength=" + bitRateLength);
        if (bitRateLength > 0) {
            String networkFLowSize = PENetworkUtils.INSTANCE.getNetworkFLowSize(bitRateLength);
            tryWatchComponent.showMobileNetFlowTip(networkFLowSize);
            changeTryWatchLLParams();
        }
    }

    public void onExchangeVideoFinished(PEExchangeVideoVOEntity bean) {
        // Success re-runs the security request and shows the success toast; failure only shows the
        // failure toast.
        if (bean != null && bean.isSucceed()) {
            //兑换成功，重新鉴权
            requestSecurity(0);
            PEToastUtil.INSTANCE.showShortToast(getContext(),
                    getContext().getString(com.ixsatro.appbusinessui.lib.R.string.pe_exchange_video_succeed));
        } else {
            PEToastUtil.INSTANCE.showShortToast(getContext(),
                    getContext().getString(com.ixsatro.appbusinessui.lib.R.string.pe_exchange_video_failed));
        }
    }


    @Override
    protected boolean playReport(int event) {
        return playReport(event, false);
    }

    /**
     * If the base class handles the event it returns true. Otherwise reporting runs 100 ms later
     * on video_view, and event 2 with reportInitHeart starts heartbeat reporting. The method
     * returns true on every path.
     */
    protected boolean playReport(int event, boolean reportInitHeart) {
        if (super.playReport(event)) {
            return true;
        }
        try {
            if (mPlayerTipCallback != null && video_view != null) {
                video_view.postDelayed(() -> {
                    reportPlayerEvent(event);
                    //开始心跳上报
                    if (event == 2 && reportInitHeart) {
                        startReportHeart();
                    }
                    mPlayerTipCallback.onPlayerEvent(event,video_view.getBitRateInfo(),getPlayTrack().getVv_type());

                }, 100);
            }
        } catch (Exception e) {
            PEExceptionUtils.INSTANCE.printStackTrace(e);
        } catch (Throwable e) {
            PEExceptionUtils.INSTANCE.printStackTrace(e);
        }
        return true;
    }

    public void setSupportLongPressSpeed(boolean supportLongPressSpeed) {
        if (video_view != null) {
            video_view.setSupportLongPressSpeed(supportLongPressSpeed);
        }
    }

    private void moveStartShowPlayerController() {
        video_view.showPlayerController();
    }



    public void setPlayerControllerDisable(boolean isGone) {
        this.isPlayerControllerDiable = isGone;
        if (video_view != null) {
            video_view.setPlayerControllerDisable(isGone);
        }
    }

    @Override
    public void onAdClick(AdTemplateType type, PEAdTemplateBean bean) {
        closePlayerRightFloatView();
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.onAdClick(type, bean);
        }
    }

    @Override
    public void onAdShowReport(AdTemplateType type, PEAdTemplateBean bean) {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.onAdShowReport(type, bean);
        }
    }


    @Override
    public void onLandRateLeftClick(View view) {
        startTransOutAnimFromLeft(landRateComponent.getRootView());
        notifyLandRateDisplayChange(false);
    }


    @Override
    public void onRateDialogItemClick(PEPlayerRate bean, String isLocal) {
        // Reported before the same-rate check, so re-picking the current rate is still reported.
        PB_Sports_Reports_Click(isLocal, mCurrentRate == null ? "" :String.valueOf(mCurrentRate.rt), "2");
        if (bean.compareTo(mCurrentRate) == 0) {
            return;
        }
        PELogUtils.INSTANCE.i("DemandLivePlayerView", bean.toJsonString());
        PELogUtils.INSTANCE.i("DemandLivePlayerView", "getAllVipTypes:" + PEBusinessLib.INSTANCE.getPassportApi().getIQYAllVipTypes());
        // During trial the host decides what a rate pick does.
        if (tryseeState == 1) {
            if (mPlayerTipCallback != null) {
                mPlayerTipCallback.PlayRateItemClick(bean);
            }
            return;
        }

        // VIP streams need login. Logged out: the shop opens when isAiqiyi() is true, otherwise
        // landscape leaves for portrait to log in.
        if (bean.isVipBitStream) {
            if (!PEBusinessLib.INSTANCE.getPassportApi().isLogin()) {
                if (mPlayerTipCallback != null) {
                    mPlayerTipCallback.changeRate();
                }
                if (PEBusinessLib.INSTANCE.isAiqiyi() || PEBusinessLib.INSTANCE.getPassportApi().isLogin()) {
                    PEShopInfoEntity p = getPEShopInfoEntity();
                    p.setVut(bean.getVut());
                    PEBizUtils.jumpToShop(mContext, p);
                    startTransOutAnimFromLeft(landRateComponent.getRootView());
                    notifyLandRateDisplayChange(false);
                    return;
                }
                if (isLandscape() && mPlayerTipCallback != null) {
                    mPlayerTipCallback.screenChangeAndCheckLogin(false);
                }
                return;
            }
            //判断拿着的用户状态是否切换了，如果切了，就提示，重新鉴权
            if (PEBusinessLib.INSTANCE.getPassportApi().isUserStatusChange(bean.getUt())) {
                //重新鉴权
                requestSecurity(0);

                startTransOutAnimFromLeft(landRateComponent.getRootView());
                notifyLandRateDisplayChange(false);
                PEToastUtil.INSTANCE.showShortToast(mContext, "切换失败，稍后重试！");
            } else {
                // An s other than -1 and 0 takes the shop or login path; -1 and 0 switch the rate
                // through the host.
                if (bean.getS() != -1 && bean.getS() != 0) {
                    if (mPlayerTipCallback != null) {
                        mPlayerTipCallback.changeRate();
                    }
                    if (PEBusinessLib.INSTANCE.isAiqiyi() || PEBusinessLib.INSTANCE.getPassportApi().isLogin()) {
                        PEShopInfoEntity p = getPEShopInfoEntity();
                        p.setVut(bean.getVut());
                        PEBizUtils.jumpToShop(mContext, p);
                        startTransOutAnimFromLeft(landRateComponent.getRootView());
                        notifyLandRateDisplayChange(false);
                        return;
                    }
                    if (isLandscape() && mPlayerTipCallback != null) {
                        mPlayerTipCallback.screenChangeAndCheckLogin(false);
                    }
                    return;
                }
                if (mPlayerTipCallback != null) {
                    mPlayerTipCallback.PlayRateItemClick(bean);
                }
            }
        } else {
            if (mPlayerTipCallback != null) {
                mPlayerTipCallback.PlayRateItemClick(bean);
            }
        }

    }


    public void setTvBtnClose(boolean isClose) {
        PELogUtils.INSTANCE.d("隐藏投屏", "隐藏投屏功能1isClose=" + isClose);
        if (video_view != null) {
            video_view.setTvBtnClose(isClose);
            PELogUtils.INSTANCE.d("隐藏投屏", "隐藏投屏功能1");
        }

    }

    public void hideOtherBtn(boolean isClose) {
        PELogUtils.INSTANCE.d("DemandLivePlayerView", "是图文资讯界面=" + isClose);
        if (video_view != null) {
            video_view.hideOtherBtn(isClose);
        }

    }

    /**
     * 关闭当前播放器视频框的红点提示
     */
    public void hintVideoRedHint() {
        if (video_view != null) {
            video_view.hintVideoRedHint();
        }
    }

    /**
     * 投票面板显示时，以动画关闭
     */
    public void closeLandTopicVotePanelIfShown() {
        if (landTopicVoteComponent != null && landTopicVoteComponent.getVisibility() == View.VISIBLE) {
            startTransOutAnimFromLeft(landTopicVoteComponent.getRootView());
            notifyLandTopicVoteDisplayChange(false);
        }
    }

    /**
     * 投票面板显示时，立即关闭（无动画）
     */
    private void closeLandTopicVotePanelImmediatelyIfShown() {
        // No animation, so the panel is gone before the ad is drawn.
        if (landTopicVoteComponent != null && landTopicVoteComponent.getVisibility() == View.VISIBLE) {
            landTopicVoteComponent.getRootView().setVisibility(View.GONE);
            notifyLandTopicVoteDisplayChange(false);
        }
    }


    @Override
    public boolean closePlayerRightFloatView() {
        if (landSelectVideoComponent.getVisibility() == View.VISIBLE) {
            landSelectVideoComponent.setVisibility(View.GONE);
            notifyLandSelectVideoDisplayChange(false);
        }
        if (landTopicVoteComponent != null && landTopicVoteComponent.getVisibility() == View.VISIBLE) {
            landTopicVoteComponent.setVisibility(View.GONE);
            notifyLandTopicVoteDisplayChange(false);
        }
        closePlayerFloat();
        return false;
    }


    /**
     * Effective only if setPipEnabled allowed floating: floatingEnabled false and enable true
     * gives false.
     */
    public void setFloatingEnabled(boolean enable) {
        if (!floatingEnabled) {
            enable = false;
        }
        if (video_view != null) {
            video_view.setPipEnabled(enable);
        }
    }


    public void setPipEnabled(boolean pipEnabled) {
        this.floatingEnabled = pipEnabled;

        if (video_view != null)
            video_view.setPipEnabled(floatingEnabled);
    }


    @Override
    public PESpeedBean getCurrentSpeed() {
        if (video_view != null) {
            return video_view.getCurrentSpeedBean();
        }
        return null;
    }

    @Override
    public PlayerAdPresenter getPlayerAdPresenter() {
        return mPlayerAdPresenter;
    }


    public List<PESpeedBean> getPESpeedBeanList() {
        if (PESpeedBeanList == null) {
            PESpeedBeanList = PESpeedBean.getDefData();
        }
        return PESpeedBeanList;
    }

    /**
     * Danmaku follows only positive speedType values.
     */
    public void onSpeedItemClick(PESpeedBean bean, String isLocal) {
        if (bean == null) {
            return;
        }
        if (video_view != null) {
            video_view.changeVideoSpeed(bean);
        }
        if (danmuComponent != null && bean.speedType > 0) {
            danmuComponent.setVideoSpeed(bean.speedType);
        }

    }

    /**
     * The dialog variant replaces the in-view panel when iSportPlayerControl asks for dialogs.
     */
    public void showSpeedViewLand() {
        getPESpeedBeanList();
        if (PESpeedBeanList == null || PESpeedBeanList.size() == 0) {

            return;
        }
        //判断是否是弹窗展示
        if (iSportPlayerControl != null && iSportPlayerControl.isShowDialogLand()) {
            iSportPlayerControl.showSpeedViewLand(mContext, PESpeedBeanList, getCurrentSpeed(), videoSpeedListener);
            return;
        }
        landSpeedComponent.changeSpeedClick(PESpeedBeanList, getCurrentSpeed(), mSpeedAdBean);
        startTransInAnimFromRight(landSpeedComponent.getRootView());
        notifyLandSpeedDisplayChange(true);


    }

    /**
     * 横屏倍速面板是否显示
     */
    private boolean isShowPlayerFloat() {
        if (landSpeedComponent.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    /**
     * Closes the rate, speed, share and danmaku settings panels and any dialog; the episode and
     * topic vote panels are closed in closePlayerRightFloatView.
     */
    private void closePlayerFloat() {
        if (landRateComponent.getVisibility() == View.VISIBLE) {
            landRateComponent.setVisibility(View.GONE);
            notifyLandRateDisplayChange(false);
        }
        if (isShowPlayerFloat()) {//关闭横屏速度浮窗
            landSpeedComponent.setVisibility(View.GONE);
            notifyLandSpeedDisplayChange(false);
        }
        if (landShareComponent.isShow()) {
            landShareComponent.hide();
        }
        if (danMuSettingView.isShow()) {
            danMuSettingView.hide();
        }
        if (iSportPlayerControl != null) {
            iSportPlayerControl.closeDialog();
        }
    }


    @Override
    public void onBackFromFloating(View view, boolean isFullscreen, PELiveFloatingData extra, boolean isPlaying) {
        if (view == null) {
            return;
        }
        video_view.setPlayerView(view, isFullscreen, extra);
        if (isFullscreen && showAdOrTrySeeError) {
            playOrPause(true);
        }
        showAdOrTrySeeError = false;
        isBackFromFloating = true;
        if (isFullscreen) {
            if (isPlaying()) {
                hideLoading();
            }
            checkBackAndFullscreenIcon();
        } else {
            if (extra != null) {
                mCurAlbumId = extra.qpid;
                if (extra.playerAdPresenter != null) {
                    mPlayerAdPresenter = extra.playerAdPresenter;
                    mPlayerAdPresenter.onViewChange(this);
                }
            }

            if (isPlaying) {
                setFloating(false);
            } else {
                setFloating(true);
                if (extra != null) {
                    setFloatingPlay(extra.isFloatingError);
                    extra.isFloatingError = false;
                }
            }
            video_view.setVideoViewListener(mPlayerDefaultListener, mAdDefaultListener);

            if (isPlaying()) {
                hideLoading();
                if (!isPlayStatusError()) {
                    hidePlayerStatus();
                }
            }
        }
        PELogUtils.INSTANCE.d("PEFloatService", "onRestoreFloating onBackFromFloating");

    }


    @Override
    public boolean isPipEnabled() {
        return video_view.isPipEnabled();
    }


    @Override
    public boolean isLock() {
        return video_view.isLock();
    }

    @Override
    public boolean isADPlaying() {
        return video_view.isAdPlaying();
    }

    @Override
    public boolean isTrySeePlaying() {
        return tryseeState == 1;
    }

    @Override
    public boolean isScreenMirroring() {
        return PEAppBusinessUILib.INSTANCE.getHostApi().getPEDlnaContract().isDlna();
    }

    public void setFloatingPlay(boolean hasError) {
        // Resumes only without an error and when not already playing.
        if (!hasError && !isPlaying()) {
            if (video_view != null) {
                video_view.playOrPause(true);
                video_view.startLoad();
            }
        }
    }

    public boolean isPlayStatusError() {
        return playerStatusComponent != null && playerStatusComponent.getVisibility() == VISIBLE;
    }


    public boolean isFloating() {
        return isFloating;
    }

    /**
     * Entering floating saves the danmaku state and hides danmaku, leaving restores it, and a
     * repeated value changes neither. Watermark and host are updated on each call.
     */
    public void setFloating(boolean floating) {
        boolean preFloating = isFloating;
        this.isFloating = floating;

        video_view.setFloating(isFloating);
        if (danmuComponent != null) {
            if (isFloating && !preFloating) {
                //判断之前是否开启了弹幕
                mBarrageEnabledBeforeFloating = danmuComponent.isShown();
                //进入画中画后关闭弹幕
                danmuComponent.showDanmaku(false);
            } else if (!isFloating && preFloating) {
                //恢复弹幕按钮状态到进入画中画之前
                danmuComponent.showDanmaku(mBarrageEnabledBeforeFloating);
            }
        }
        /**
         * 切换成悬浮窗后隐藏水印
         */
        if (isFloating) {
            hideWatermark();
        } else {
            showWatermark();
        }
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.onFloatingModeChanged(isFloating);
        }
    }

    public IPESportPlayerModel getSportPlayerModel() {
        if (null != video_view)
            return video_view.getSportPlayerModel();
        return null;
    }

    /**
     * 悬浮窗监听
     */
    public void setPEFloatingVideoListener(PEFloatingVideoListener listener) {
        this.floatingVideoListener = listener;
    }

    @Override
    public void setPipView(boolean isPip) {
        setFloating(isPip);
    }

    private void showPipErrorHint(String str) {
        if (floatingVideoListener != null) {
            floatingVideoListener.showFloatingError(str);
        }
    }

    private void hidePipErrorHint() {
        if (floatingVideoListener != null) {
            floatingVideoListener.hideFloatingError();
        }
    }

    /**
     * 从悬浮返回处理
     */
    private void onRestoreFloating() {
        isBackFromFloating = false;
        if (isPlaying()) {
            onFirstFrame(isFloating, false);
            playReport(2);
            hideLoading();
            hidePlayerStatus();
            checkShowReplay();
            playOrPause(isPlaying());
            setBitRateTitle();
            setPlayerTouchAvailability(true);
            if (mPlayerTipCallback != null && !isHasAd()) {
                mPlayerTipCallback.getWatermarkInfo();
            }
            if (mPlayerTipCallback != null) {
                mPlayerTipCallback.onMovieStart();
            }
            isMovieStart = true;
        }
    }

    public void setVideoWH(boolean isFullScreen) {
        if (null != video_view) {
            video_view.setVideoWH(isFullScreen);
        }
    }

    public void setVideoWH(boolean isNeedRelayout, boolean isFullScreen, boolean isShowReport) {
       if (null != video_view) {
            video_view.setVideoWH(isNeedRelayout, isFullScreen, isShowReport);
       }
    }

    public void showBuyTip() {
        if (floatingVideoListener != null) {
            floatingVideoListener.onShowBuyTip();
        }
    }

    public void setShowAdOrTrySeeError(boolean showAdOrTrySeeError) {
        this.showAdOrTrySeeError = showAdOrTrySeeError;
    }

    public boolean isShowAdOrTrySeeError() {
        return showAdOrTrySeeError;
    }

    public void setPlayerTouchAvailability(boolean isAvailable) {
        video_view.setPlayerTouchAvailability(isAvailable);
    }

    /**
     * 设置底控的锁屏状态
     * @param isLockState 是否弹出了底控的锁屏状态
     */
    public void setPlayerControllerLockState(boolean isLockState) {
       video_view.setPlayerControllerLockState(isLockState);
    }

    /**
     * A pause caused by going to the background still counts as playing.
     */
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

    /**
     * 设置视频播放所需的参数
     */
    public void setVideoParams(PEVideoParams videoParams) {
        // videoParams must be non-null, since its type is read below. The params go to all
        // components, and danmaku is recreated for SERIES videos.
        this.videoParams = videoParams;

        if (video_view != null) {
            video_view.setVideoParams(videoParams);
        }

        if (iSportPlayerControl != null) {
            iSportPlayerControl.setVideoParams(videoParams);
        }

        if (landRateComponent != null) {
            landRateComponent.setVideoParams(videoParams);
        }

        if (landSpeedComponent != null) {
            landSpeedComponent.setVideoParams(videoParams);
        }

        // 如果当前视频是系列剧，初始化弹幕组件
        if (videoParams.videoType == PEVideoParams.VideoType.SERIES) {
            // 销毁旧的弹幕组件
            if (danmuComponent != null) {
                try {
                    PELogUtils.INSTANCE.i("DemandLivePlayerView", "setVideoParams: 准备销毁旧的弹幕组件");
                    danmuComponent.destroy();
                    danmuComponent = null;
                } catch (Exception e) {
                    PELogUtils.INSTANCE.e("DemandLivePlayerView", "setVideoParams: 销毁弹幕组件失败: " + e.getMessage());
                    e.printStackTrace();
                }
            }

            if (video_view != null && video_view.getDanmuContainer() != null) {
                danmuComponent = new PEDanmuComponent(video_view.getDanmuContainer(), mContext, 2);

                // 同步当前倍速到弹幕组件
                PESpeedBean currentSpeed = getCurrentSpeed();
                if (currentSpeed != null && currentSpeed.speedType > 0) {
                    if (danmuComponent != null) {
                        danmuComponent.setVideoSpeed(currentSpeed.speedType);
                        PELogUtils.INSTANCE.i("DemandLivePlayerView", "setVideoParams: 已同步当前倍速到弹幕 speedType=" + currentSpeed.speedType);
                    }
                }
            }
        } else {
            if (danmuComponent != null) {
                danmuComponent.setSeriesType(0);
            }
        }
    }

    /**
     * Saves the play record by default when params are missing.
     */
    private boolean isSaveRC() {
        if (videoParams != null) {
            return videoParams.saveRC;
        }
        return true;
    }

    /**
     * 选集列表加载完成
     *
     * @param data                  加载完成的选集列表
     */
    public void loadVideoComplete(boolean isMoreEpisode, boolean selectMoreEpisodeItem, List<PEDemandCommItemBean> data) {
       if (null != landSelectVideoComponent) {
           landSelectVideoComponent.loadComplete(isMoreEpisode, selectMoreEpisodeItem, data);
       }
    }

    /**
     * After resizing, tip layout, buttons and controller are recomputed.
     */
    public void setPlayerWH(boolean isNeedRelayout, boolean isResetFloating) {
        if (null != video_view) {
            video_view.setPlayerWH(isNeedRelayout, isResetFloating);
        }
        changeTryWatchLLParams();
        updateFloatingButtonStatus();
        checkBackAndFullscreenIcon();
        showPlayerControllerNoOhter();
    }

    public void showLandShare(PEShareEntity shareEntity) {
        landShareComponent.show(getPlayTrack(), getPlayerInfo(), mCurAlbumId, shareEntity, mCollectionStatus, isFinishStatus(),isTrySee());
    }

    /**
     * Each call builds a new component and dialog; the dismiss listener reports the hide.
     */
    public void showPortShare(PEShareEntity shareEntity) {
        portShareComponent = new DemandPortShareComponent(getContext());
        portShareComponent.setOnComponentDisplayChangeListener(mOnComponentDisplayChangeListener);
        portMoreDialog = new PEDialog(getContext(), portShareComponent, com.ixsatro.appbusinessui.lib.R.style.PEDialog);
        portShareComponent.setInfo(getPlayTrack(), getPlayerInfo(), mCurAlbumId, shareEntity, getPESpeedBeanList(), getCurrentSpeed(), mCollectionStatus);
        portShareComponent.setMoreItemClickListener(new DemandPortShareComponent.OnMoreItemClickListener() {
            @Override
            public void onCollectClick() {
                collectionClick();
            }

            @Override
            public void onSpeedClick(PESpeedBean bean) {
                if (video_view != null) {
                    video_view.changeVideoSpeed(bean);
                }
                // 倍速变化时更新弹幕速度
                if (danmuComponent != null && bean != null && bean.speedType > 0) {
                    danmuComponent.setVideoSpeed(bean.speedType);
                }
            }

            @Override
            public void onSpeedButtonClick() {
                if (mPlayerTipCallback != null) {
                    mPlayerTipCallback.onSpeedButtonClickReport();
                }
            }

            @Override
            public void onFeedBackClick() {
                jumpFeedBack();
            }

            @Override
            public void onShareClick() {
                notifyShareClickReport();
            }

            @Override
            public void onClose() {
                hidePortMore();
            }

            @Override
            public void onShareDialogClose() {
                hidePortMore();
            }

            @Override
            public void onShareItemClick(String name) {
                notifyShareItemClick(name);
            }
        });
        portMoreDialog.show();
        portMoreDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                notifyPortMoreDisplayChange(false);
            }
        });
        notifyPortMoreDisplayChange(true);
    }

    public void hidePortMore() {
        if (portMoreDialog != null && portMoreDialog.isShowing()) {
            portMoreDialog.dismiss();
        }
        if (portShareComponent != null) {
            portShareComponent.hideShareDialog();
        }
    }

    public void hideLandShare() {
        landShareComponent.hide();
    }

    public boolean isShowLandShare() {
        return landShareComponent.isShow();
    }

    public void setArticleDetail(PEDemandCommItemBean articleSourceBean) {
        this.mArticleDetail = articleSourceBean;
    }

    public void capturePicture(CapturePictureSource source) {
        this.mCapturePictureSource = source;
        if (video_view != null) {
            video_view.capturePicture();
        }
    }

    /**
     * 显示手势浮层
     */
    public void showVideoHand(PETopicVoteEntry topicVoteEntry) {
        if (seriesVideoFloatComponent != null) {
            seriesVideoFloatComponent.showVideoHand(topicVoteEntry);
        }
    }

    /**
     * 显示点赞浮层
     */
    public void showVideoLike(PETopicVoteEntry topicVoteEntry) {
        if (seriesVideoFloatComponent != null) {
            seriesVideoFloatComponent.showVideoLike(topicVoteEntry);
        }
    }

    /**
     * Shown only for started, non-floating, non-trial content without an ad. Type "5" shows the
     * hand float; anything else shows the like float.
     */
    public void onPlayProgressTopicVote(PETopicVoteEntry topicVoteEntry) {
        if (topicVoteEntry == null || video_view == null || isHasAd() || video_view.isAdPlaying() || !isMovieStart || isFloating || isTrySee()) {
            return;
        }
        if ("5".equals(topicVoteEntry.getType())) {
            showVideoHand(topicVoteEntry);
        } else {
            showVideoLike(topicVoteEntry);
        }
    }


    @Override
    public void onTopicAndVoteClick(PETopicVoteEntry topicVoteEntry) {
        if (mOnTopicAndVoteClickListener != null) {
            mOnTopicAndVoteClickListener.onTopicAndVoteClick(topicVoteEntry);
        }
        
        // 隐藏底控
        video_view.hidePlayerController();
        
        // 如果当前选集界面显示，先隐藏选集界面
        if (landSelectVideoComponent.getVisibility() == VISIBLE) {
            startTransOutAnimFromLeft(landSelectVideoComponent.getRootView());
            notifyLandSelectVideoDisplayChange(false);
        }
        
        // 直接打开话题投票界面，不进行登录判断
        openTopicVotePanel(topicVoteEntry);
    }

    /**
     * 打开话题投票面板
     * 
     * @param topicVoteEntry 话题投票实体
     */
    public void openTopicVotePanel(PETopicVoteEntry topicVoteEntry) {
        // Refused during ads, floating, trial, or when dialogs replace the panels. The entry is
        // saved in case a login round trip follows.
        if (topicVoteEntry == null) {
            return;
        }
        if (video_view != null) {
            if (isHasAd() || video_view.isAdPlaying() || isFloating || isTrySee()) {
                return;
            }
        } else {
            if (isHasAd() || isFloating || isTrySee()) {
                return;
            }
        }
        if (iSportPlayerControl != null && iSportPlayerControl.isShowDialogLand()) {
            return;
        }

        if (landTopicVoteComponent == null) {
            return;
        }
        
        // 保存话题投票入口（用于登录成功后重新打开）
        mTopicVoteEntryForLogin = topicVoteEntry;

        String activityId = "";
        String projectId = "";
        if (mArticleDetail != null && mArticleDetail.getCommonBaseInfo() != null) {
            activityId = mArticleDetail.getCommonBaseInfo().getValue();
            projectId = mArticleDetail.getCommonBaseInfo().getQipuid();
        }
        landTopicVoteComponent.setActivityData(activityId, projectId);

        landTopicVoteComponent.setData(topicVoteEntry, 0);
        landTopicVoteComponent.setVideoParams(videoParams);

        landTopicVoteComponent.setOnLoginRequiredListener(new PECommentView.OnLoginRequiredListener() {
            @Override
            public void onLoginRequired(Function0<Unit> onLoginSuccess) {
                handleLoginForTopicVote(() -> {
                    if (onLoginSuccess != null) {
                        onLoginSuccess.invoke();
                    }
                });
            }
        });

        startTransInAnimFromRight(landTopicVoteComponent.getRootView());
        notifyLandTopicVoteDisplayChange(true);
    }

    /**
     * 处理话题投票中需要登录的操作
     * 
     * @param pendingAction 待执行的操作，登录成功后会自动执行
     */
    public void handleLoginForTopicVote(Runnable pendingAction) {
        // 如果话题投票界面显示，尝试获取当前的话题投票实体
        if (mTopicVoteEntryForLogin == null && landTopicVoteComponent != null && landTopicVoteComponent.getVisibility() == VISIBLE) {
            PETopicVoteEntry currentEntry = landTopicVoteComponent.getCurrentTopicVoteEntry();
            if (currentEntry != null) {
                mTopicVoteEntryForLogin = currentEntry;
            }
        }
        
        // 保存待执行的操作（用于登录成功后继续执行）
        mTopicVotePendingAction = pendingAction;
        
        // 重置登录成功标志，确保新的登录流程可以正常处理
        mHasHandledTopicVoteLoginSuccess = false;
        
        // 设置标志，表示这次登录是为了话题投票
        mIsLoginForTopicVote = true;
        
        if (mContext instanceof android.app.Activity) {
            android.app.Activity activity = (android.app.Activity) mContext;
            // 如果是横屏，先切换到竖屏
            if (mWasLandscapeBeforeTopicVoteLogin = PEScreenUtils.INSTANCE.isScreenLanscape(mContext)) {
                if (activity instanceof PEBasePlayerVmActivity) {
                    ((PEBasePlayerVmActivity) activity).changeScreen(false);
                } else {
                    PEScreenUtils.INSTANCE.switchToPortrait(activity);
                }
                
                // 延迟启动登录
                activity.getWindow().getDecorView().postDelayed(() -> {
                    startTopicVoteLoginDialog();
                }, 200);
            } else {
                // 竖屏，直接启动登录
                startTopicVoteLoginDialog();
            }
        } else {
            // 不是 Activity，直接启动登录
            startTopicVoteLoginDialog();
        }
    }

    /**
     * 启动话题投票登录弹框
     */
    private void startTopicVoteLoginDialog() {
        mHasHandledTopicVoteLoginSuccess = false;  // 重置登录成功标志
        
        // 处理登录成功回调
        PEBusinessLib.INSTANCE.getPassportApi().loginWithSuccessCallback(new Callback<String>() {
            @Override
            public void onSuccess(String data) {
                // 防止重复调用
                if (!mHasHandledTopicVoteLoginSuccess) {
                    mHasHandledTopicVoteLoginSuccess = true;
                    onTopicVoteLoginSuccess();
                }
            }

            @Override
            public void onFail(String error) {
                onTopicVoteLoginDismissed();
            }
        });
    }

    /**
     * 话题投票登录成功后处理
     */
    private void onTopicVoteLoginSuccess() {
        // 保存待执行的操作（在状态重置之前）
        Runnable pendingAction = mTopicVotePendingAction;
        
        // The action is captured before resetTopicVoteLoginState clears it, and the entry moves to
        // the after-login fields that onMovieStart consumes.
        if (mIsLoginForTopicVote) {
            // 保存话题投票入口（用于重新打开）
            if (mTopicVoteEntryForLogin != null) {
                mTopicVoteEntryAfterLogin = mTopicVoteEntryForLogin;
                mPendingOpenTopicVoteAfterLogin = true;
            }
            
            // 如果之前是横屏，恢复横屏
            if (mWasLandscapeBeforeTopicVoteLogin) {
                restoreLandscapeForTopicVote();
            }
        }
        
        // 重置状态
        resetTopicVoteLoginState();
        
        // 执行待处理的操作
        if (pendingAction != null) {
            pendingAction.run();
        }
    }

    /**
     * 话题投票登录取消/失败后处理
     */
    private void onTopicVoteLoginDismissed() {
        // 如果之前是横屏，恢复横屏
        if (mIsLoginForTopicVote && mWasLandscapeBeforeTopicVoteLogin) {
            restoreLandscapeForTopicVote();
        }
        
        // 重置状态
        resetTopicVoteLoginState();
    }

    @Override
    protected boolean isDemandType() {
        return true;
    }



    private void restoreLandscapeForTopicVote() {
        if (mContext instanceof Activity) {
            final Activity activity = (Activity) mContext;
            // Switches back only if the screen is still portrait 300 ms later.
            activity.getWindow().getDecorView().postDelayed(() -> {
                if (!PEScreenUtils.INSTANCE.isScreenLanscape(mContext)) {
                    if (activity instanceof PEBasePlayerVmActivity) {
                        ((PEBasePlayerVmActivity) activity).changeScreen(true);
                    } else {
                        PEScreenUtils.INSTANCE.switchToLandscape(activity, false);
                    }
                }
            }, 300);
        }
    }

    private void resetTopicVoteLoginState() {
        mIsLoginForTopicVote = false;
        mWasLandscapeBeforeTopicVoteLogin = false;
        mHasHandledTopicVoteLoginSuccess = false;
        mTopicVoteEntryForLogin = null;
        mTopicVotePendingAction = null;
    }

    @Override
    public void onVideoTopicVoteLike(PETopicVoteEntry petopicVote) {
        if (petopicVote != null) {
            String title = petopicVote.getTitle();
            danmuComponent.sendBarrage("1", title, petopicVote.getImPic());
        }
    }

    public void setOnPlayerTopicVoteLikeClickListener(OnPlayerTopicVoteLikeClickListener listener) {
        this.mOnPlayerTopicVoteLikeClickListener = listener;
    }

    public void setOnTopicAndVoteClickListener(OnTopicAndVoteClickListener listener) {
        this.mOnTopicAndVoteClickListener = listener;
    }

    public void setOnComponentDisplayChangeListener(OnComponentDisplayChangeListener listener) {
        mOnComponentDisplayChangeListener = listener;
        if (landShareComponent != null) {
            landShareComponent.setOnComponentDisplayChangeListener(listener);
        }
    }

    private void notifyPortMoreDisplayChange(boolean visible) {
        if (mOnComponentDisplayChangeListener != null) {
            mOnComponentDisplayChangeListener.onPortMoreDisplayChange(visible);
        }
    }

    private void notifyPortShareDisplayChange(boolean visible) {
        if (mOnComponentDisplayChangeListener != null) {
            mOnComponentDisplayChangeListener.onPortShareDisplayChange(visible);
        }
    }

    private void notifyLandMoreDisplayChange(boolean visible) {
        if (mOnComponentDisplayChangeListener != null) {
            mOnComponentDisplayChangeListener.onLandMoreDisplayChange(visible);
        }
    }

    private void notifyLandSpeedDisplayChange(boolean visible) {
        if (mOnComponentDisplayChangeListener != null) {
            mOnComponentDisplayChangeListener.onLandSpeedDisplayChange(visible);
        }
    }

    private void notifyLandRateDisplayChange(boolean visible) {
        if (mOnComponentDisplayChangeListener != null) {
            mOnComponentDisplayChangeListener.onLandRateDisplayChange(visible);
        }
    }

    public void notifyLandSelectVideoDisplayChange(boolean visible) {
        if (mOnComponentDisplayChangeListener != null) {
            mOnComponentDisplayChangeListener.onLandSelectVideoDisplayChange(visible);
        }
    }

    private void notifyLandTopicVoteDisplayChange(boolean visible) {
        if (mOnComponentDisplayChangeListener != null) {
            mOnComponentDisplayChangeListener.onLandTopicVoteDisplayChange(visible);
        }
    }

    private boolean isShowDrawer() {
        return mIsShowDrawer;
    }

    public void onVideoChanged() {
        if (seriesVideoFloatComponent != null) {
            seriesVideoFloatComponent.closeVoteAndTopic();
        }
    }

    public void setDrawerState(boolean state) {
        mIsShowDrawer = state;
        if (seriesVideoFloatComponent != null) {
            seriesVideoFloatComponent.setShowDrawer(mIsShowDrawer);
        }
    }

    public void setVideoFloatEnabledState(boolean state) {
        if (seriesVideoFloatComponent != null) {
            seriesVideoFloatComponent.setEnabled(state);
        }
    }

    public boolean isPlayingStatus() {
        if (video_view != null) {
            return video_view.isPlayingStatus();
        } else {
            return false;
        }
    }

    public void PB_Sports_Reports_Click(String ixsatroRsc, String pageId, String id) {

    }

    @Override
    public void PB_Sports_Reports_ContentShow(String ixsatroRsc, String pageId, String id) {

    }

    @Override
    public boolean isAqiLine() {
        return true;
    }

    /**
     * 自定义的播放器状态回调接口
     */
    public interface PlayerTipCallback extends IPESportPlayerViewIconListener,
            OnAdTemplateViewHolderListener,
            VideoPauseMaxAdManager.VideoPauseMaxAdListener {
        /**
         * Host side of this view: receives player lifecycle, ad, trial, rate and network events,
         * and carries out login, purchase and navigation. The default methods let a host skip ad
         * and report hooks.
         */
        void onVideoPauseMaxAdClick(String name, AdPauseOverlayDataEntity.AdsData data);

        void onBufferingUpdate(boolean isBuffering);

        void PlayRateItemClick(PEPlayerRate rate);

        void changeRate();

        void showTip();

        String getNextTitle();

        void onPaused();

        void onPlaying();

        void onStopped();

        void onCompletion();

        void onAdStateChange(int state);

        void videoListItemClick(PEDemandCommItemBean itemBean, int playPosition);

        void onPlayerEvent(int LEVEL, PEBitRateInfo mBitRateInfo, String msg);

        void onVideoProgressChanged(long totalTime, long rate);

        void playerAnyError(int type, String error);

        void onAdUIEvent(int type, String msg);

        void getWatermarkInfo();

        void requestSecurity(int requestType);

        void onSeekBegin();

        void onSeekComplete();

        boolean onPreparedAndPlay();

        void login(int type, Callback<String> loginCallback);

        void FreeFloatEvent(int key, int type);

        void buyMatch(int orderId);

        void exchangeMatch(int needPoints, String matchID, int type, String monName);

        void onFloatingModeChanged(boolean isShow);

        void screenChangeAndCheckLogin(boolean isLandscape);

        void onDeviceManagerClick();

        void onMovieStart();

        void showTrialWatchTip(boolean isShow);

        @Override
        void onlockScreen();

        @Override
        void onUnlockScreen();

        // 是否需要请求视频暂停广告
        default boolean isNeedRequestPauseAds() {
            return true;
        }

        default void onAdShow(View adView, PEAdTemplateBean templateBean) {

        }

        default void onAdClick(View adView, PEAdTemplateBean templateBean) {

        }

        // Click reports and the share pick from the player's own menus; only the demand page acts on them.
        default void onFeedBackClickReport() {}

        default void onShareItemClickReport() {}

        default void onSpeedButtonClickReport() {}

        default void onShareItemClick(String type) {}
        // 自定义显示最大化暂停广告
        @Override
        default void onMaxAdShow() {

        }
        // 关闭最大化暂停广告
        @Override
        default void onAdCloseClick() {

        }
    }

    /**
     * Creates the manager on first use from its ViewStub, then captures a frame, which comes back
     * through onCapturePicture, and passes size and ad.
     */
    private void checkPauseMaxAd(AdPauseOverlayDataEntity.AdsData mPauseAdsData) {
        if (videoPauseMaxAdManager == null) {
            ViewStub vs_video_pause_ad = findViewById(com.ixsatro.appbusinessui.lib.R.id.vs_video_pause_ad);
            videoPauseMaxAdManager = new VideoPauseMaxAdManager(mContext, vs_video_pause_ad, mPlayerTipCallback);
            videoPauseMaxAdManager.setVideoPauseMaxAdListener(new VideoPauseMaxAdManager.IVideoPauseMaxAdListener() {
                @Override
                public void onVideoPauseMaxAdBack() {
                    ((Activity) mContext).finish();
                }

                @Override
                public void onVideoPauseMaxAdNext() {
                    AdPauseOverlayDataEntity.AdsData data = mPlayerAdPresenter.getNextPauseAd(getCurrentVvId());
                    if (data != null) {
                        showPauseOverlayAd(data);
                    }
                    PELogUtils.INSTANCE.d("videoList", "onPlayerNextPauseAd nextMaxPauseAd " + data);
                }

                @Override
                public void onVideoPauseCloseOriginVideoPlay() {
                    playOrPause(true);
                }

                @Override
                public void onVideoPauseCloseBase() {
                    showPlayerControllerNoOhter();
                }

                @Override
                public void onVideoPauseMaxAdClick(String name, AdPauseOverlayDataEntity.AdsData data) {
                    if (mPlayerTipCallback != null) {
                        mPlayerTipCallback.onVideoPauseMaxAdClick(name, data);
                    }
                }
            });
            videoPauseMaxAdManager.init();
        }
        capturePicture(CapturePictureSource.PAUSE_AD);

        if (videoParams != null) {
            videoPauseMaxAdManager.setVideoParams(videoParams);
        }
        videoPauseMaxAdManager.refreshScreenSize(isLandscape(), getMeasuredWidth(), getMeasuredHeight());
        videoPauseMaxAdManager.checkPauseMaxAd(mPauseAdsData, video_view.getNullablePlayerInfo(), getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Size changes queue a pause-max resize once that manager exists.
        super.onSizeChanged(w, h, oldw, oldh);
        if (mIxsatroScheduledAsyncTask != null) {
            if (videoPauseMaxAdManager != null) {
                mIxsatroScheduledAsyncTask.executeInMainThread(mVideoPauseMaxsRunnable);
            }
        }
    }

    public boolean isPauseMaxAdShow() {
        return videoPauseMaxAdManager != null &&
                videoPauseMaxAdManager.isPauseMaxAdShow();
    }

    private void onMovieEventPaused() {
    }

    public boolean isPlayerInputPanelShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    private class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignored while an ad/trial error is flagged. Mobile data resumes a paused video if
            // allowed, then shows the data estimate. Wi-Fi resumes if paused and auto-play is on,
            // or refreshes when the free-flow layer shows. UNKNOWN is treated as offline.
            if (showAdOrTrySeeError) {
                return;
            }
            // 网络类型
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                if (PENetworkUtils.INSTANCE.getType(context) ==  PENetworkUtils.Type.MOBILE) {
                    if (mIsPause) {
                        PELogUtils.INSTANCE.i("freebus", "NetworkReceiver");
                        if (processMobileNetFreeBus(true)) {
                            continuePlay();
                        }
                    }
                    showMobileNetFlowTip();
                } else if (PENetworkUtils.INSTANCE.getType(context) == PENetworkUtils.Type.WIFI) {
                    if (mIsPause) {
                        PELogUtils.INSTANCE.i("wifi", "NetworkReceiver");
                        if (processWifiAutoPlay()) {
                            continuePlay();
                            return;
                        }
                    } else {
                        if (freeFloatingComponent.getVisibility() == VISIBLE) {
                            refresh(1);
                            return;
                        }
                    }
                } else if (PENetworkUtils.INSTANCE.getType(context) == PENetworkUtils.Type.UNKNOWN) {
                    NoNetwork();
                    if (mPlayerTipCallback != null) {
                        mPlayerTipCallback.playerAnyError(PLAYER_ERROR_CODE_NETWORK_ERROR, "");
                    }
                }
            }
        }
    }

    @Deprecated
    private void refreshNextTitle(long rate) {
    }

    @Deprecated
    public void showNextPlayVideoTip(String msg) {

    }


    @Override
    public void refreshPlay(boolean needFull, boolean refreshMok) {

    }

    @Override
    public void onFloatingViewChange() {

    }

    @Override
    public void onDelayMatchClick() {

    }

    @Override
    public void onTopicAndVoteReport(String ixsatroRsc, PETopicVoteEntry petopicVote) {

    }

    @Override
    public void onTopicAndVoteClose(PETopicVoteEntry petopicVote) {
    }

}
