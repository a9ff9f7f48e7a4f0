/*
 * Fronts one player session. It builds a player core wrapper, the optional ad module, a
 * StatisticsController and a QYMediaPlayerProxy, then forwards most public calls to that proxy,
 * returning fixed defaults once the proxy has been nulled. Core callbacks come back through the
 * package-private dispatch methods. These update the StateManager, notify three observer lists
 * (play state, business event, activity lifecycle) and post numbered messages to a
 * NotifyListenerHandler that holds the app-facing listeners. Playback control (playback, start,
 * pause, stopPlayback, release) is routed through StateManager, which gets the proxy and decides
 * whether the request applies in the current state. A VideoRepository keeps per-play facts such as
 * the original PlayData, render callbacks, speed and a cached auto-rate answer; playback and
 * preload success reset it. Teardown ends in releaseImpl, after which the proxy is null and most
 * calls do nothing.
 */
package com.iqiyi.video.qyplayersdk.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.video.qyplayersdk.contentbuy.IContentBuy;
import com.iqiyi.video.qyplayersdk.core.IBigCoreBizEventInvoker;
import com.iqiyi.video.qyplayersdk.core.data.model.AudioData;
import com.iqiyi.video.qyplayersdk.core.data.model.CommonUserData;
import com.iqiyi.video.qyplayersdk.core.impl.PlayerCoreWrapper;
import com.iqiyi.video.qyplayersdk.core.view.IQYRenderView;
import com.iqiyi.video.qyplayersdk.cupid.config.QYPlayerADConfig;
import com.iqiyi.video.qyplayersdk.cupid.entity.CupidAdState;
import com.iqiyi.video.qyplayersdk.cupid.entity.QYAdDataSource;
import com.iqiyi.video.qyplayersdk.cupid.interfaces.IQYAd;
import com.iqiyi.video.qyplayersdk.cupid.interfaces.IQYAdFacade;
import com.iqiyi.video.qyplayersdk.error.PlayerError;
import com.iqiyi.video.qyplayersdk.error.PlayerErrorV2;
import com.iqiyi.video.qyplayersdk.interceptor.IAudioTrackInterceptor;
import com.iqiyi.video.qyplayersdk.interceptor.IContentBuyInterceptor;
import com.iqiyi.video.qyplayersdk.interceptor.IStartPauseInterceptor;
import com.iqiyi.video.qyplayersdk.log.PlayerSdkLog;
import com.iqiyi.video.qyplayersdk.model.PlayData;
import com.iqiyi.video.qyplayersdk.model.PlayerAlbumInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerRate;
import com.iqiyi.video.qyplayersdk.model.PlayerVideoInfo;
import com.iqiyi.video.qyplayersdk.model.QYPlayerConfig;
import com.iqiyi.video.qyplayersdk.model.QYPlayerControlConfig;
import com.iqiyi.video.qyplayersdk.model.QYPlayerFunctionConfig;
import com.iqiyi.video.qyplayersdk.model.QYPlayerStatisticsConfig;
import com.iqiyi.video.qyplayersdk.model.TrialWatchingData;
import com.iqiyi.video.qyplayersdk.model.data.VideoRepository;
import com.iqiyi.video.qyplayersdk.module.statistics.StatisticsController;
import com.iqiyi.video.qyplayersdk.player.config.IQYPlayerConfigRepertory;
import com.iqiyi.video.qyplayersdk.player.config.IQYPlayerCtrlConfigObserver;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrackInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.BitRateInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.EPGLiveData;
import com.iqiyi.video.qyplayersdk.player.data.model.MovieJsonEntity;
import com.iqiyi.video.qyplayersdk.player.data.model.QYVideoInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.Subtitle;
import com.iqiyi.video.qyplayersdk.player.data.model.SubtitleInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.TitleTailInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.VideoWaterMarkInfo;
import com.iqiyi.video.qyplayersdk.player.data.parser.PlayerErrorParser;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayDataUtils;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerRateUtils;
import com.iqiyi.video.qyplayersdk.player.listener.IAdStateListener;
import com.iqiyi.video.qyplayersdk.player.listener.IBusinessLogicListener;
import com.iqiyi.video.qyplayersdk.player.listener.ICapturePictureListener;
import com.iqiyi.video.qyplayersdk.player.listener.IConvertVideoListener;
import com.iqiyi.video.qyplayersdk.player.listener.ICupidAdStateListener;
import com.iqiyi.video.qyplayersdk.player.listener.IFeedPreloadListener;
import com.iqiyi.video.qyplayersdk.player.listener.ILiveListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnBufferingUpdateListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnCompletionListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnErrorInterceptor;
import com.iqiyi.video.qyplayersdk.player.listener.IOnErrorListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnInitListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnMovieStartListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnMovieStartWithParamListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnPreparedListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnRemoveLoadingListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnSeekListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnTrackInfoUpdateListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnVideoSizeChangedListener;
import com.iqiyi.video.qyplayersdk.player.listener.IPlayDataListener;
import com.iqiyi.video.qyplayersdk.player.listener.IPlayRecordTimeListener;
import com.iqiyi.video.qyplayersdk.player.listener.IPlayStateListener;
import com.iqiyi.video.qyplayersdk.player.listener.IPlayerHandlerListener;
import com.iqiyi.video.qyplayersdk.player.listener.IPlayerInfoChangeListener;
import com.iqiyi.video.qyplayersdk.player.listener.IPlayerListener;
import com.iqiyi.video.qyplayersdk.player.listener.IPlayerRecordInvoker;
import com.iqiyi.video.qyplayersdk.player.listener.IPreloadSuccessListener;
import com.iqiyi.video.qyplayersdk.player.listener.ISurfaceListener;
import com.iqiyi.video.qyplayersdk.player.listener.ITrialWatchingListener;
import com.iqiyi.video.qyplayersdk.player.listener.IVideoProgressListener;
import com.iqiyi.video.qyplayersdk.player.listener.InnerBussinessListener;
import com.iqiyi.video.qyplayersdk.player.state.BaseState;
import com.iqiyi.video.qyplayersdk.player.state.StateManager;
import com.iqiyi.video.qyplayersdk.player.utils.PlayerObserversUtils;
import com.iqiyi.video.qyplayersdk.player.utils.StateFactory;
import com.iqiyi.video.qyplayersdk.util.AudioTrackUtils;
import com.iqiyi.video.qyplayersdk.util.NetworkStatus;
import com.iqiyi.video.qyplayersdk.util.NumConvertUtils;
import com.iqiyi.video.qyplayersdk.util.PlayerErrorProcessor;
import com.iqiyi.video.qyplayersdk.util.StringUtils;
import com.iqiyi.video.qyplayersdk.watermark.IWaterMarkController;
import com.ixsatro.mobile.iqyplayer.async.IScheduledAsyncTask;
import com.ixsatro.mobile.iqyplayer.async.ScheduledAsyncTaskExecutor;
import com.ixsatro.mobile.iqyplayer.async.ScheduledAsyncTaskImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.SharedPreferencesFactory;
import org.velreren.context.QyContext;

public class QYMediaPlayer
{
    /**
     * Set once in the constructor and nulled only by releaseImpl. Most public methods null-check
     * it and return a default (0, null, "" or false); methods that hand it to StateManager pass it
     * through unchecked.
     */
    private QYMediaPlayerProxy                  mProxy;
    private Context                             mContext;
    /**
     * Replaced by setParent and read by constructPlayerCore, which builds a new core wrapper
     * inside whatever parent is current at that moment.
     */
    private ViewGroup                           mParent;
    /**
     * Container for ad views; the constructor falls back to mParent when no separate ad container
     * is given, and updateAdParentContainer can swap it later.
     */
    private ViewGroup                           mAdParent;
    /**
     * May stay null; setQyAd assigns it only while it is still null, so the first ad module given
     * wins.
     */
    private IQYAd                               mAd;
    /**
     * Replaced each time initPlayerCoreIfReleased runs, so after constructPlayerCore it refers to
     * the newest core's callback; dispatchOnCoreReleasing disposes whichever one is current.
     */
    private PlayerCoreCallbackImpl              mCoreCallback;
    /**
     * Backs every IScheduledAsyncTask handed out by getScheduledAsyncTask as well as the
     * worker-thread and main-thread posts in dispatchOnStopped and dispatchReleaseFinishCallback;
     * releaseImpl releases it.
     */
    private ScheduledAsyncTaskExecutor          mScheduledAsyncTaskExecutor;
    /**
     * Created lazily by the first movie start or loop start and then reused; pause and
     * stopPlayback stop its refresh, start and the next movie start or loop restart it, and
     * releaseImpl releases and nulls it.
     */
    private VideoProgressChangeTask             mProgressChangeTask;
    /**
     * CopyOnWriteArrayList means subscribe and unsubscribe can run while a notification is
     * iterating, because each iteration walks a snapshot of the array.
     */
    private List<IPlayStateObserver>            mStateObservers       = new CopyOnWriteArrayList<>();
    private List<IPlayerBusinessEventObserver>  mEventObservers       = new CopyOnWriteArrayList<>();
    private List<IActivityLifecycleObserver>    mLifecycleObservers   = new CopyOnWriteArrayList<>();
    /**
     * Holds the current QYPlayerConfig; several getters dereference getQYPlayerConfig() without a
     * null check, so a config must be present before those are called.
     */
    private final IQYPlayerConfigRepertory      mPlayerConfigRepertory;
    private StateManager                        mStateManager;
    private final String TAG;
    /**
     * When false, seekTo returns at once; invokeQYPlayerCommand with command 61 does not consult
     * this flag.
     */
    private boolean                             mEnableSeek           = true;
    /**
     * Owns the app listener references set by the setters below and receives every numbered
     * message this class posts; releaseCallback releases it during destruction.
     */
    private NotifyListenerHandler               mNotifyListenerHandler;
    private final String mInstanceId;

    /**
     * While non-null, start and pause hand off to it completely and skip StateManager, observer
     * notifications, the progress task and messages 26 and 27.
     */
    private IStartPauseInterceptor              mStartPauseInterceptor;

    /**
     * Result of command 46, refreshed by getCoreBasicInfo on prepare and on movie start and
     * emptied by playback; getCoreVe and getCoreHitStatus parse it on each call.
     */
    private String                              mCoreBasicInfoJson;

    private IPlayRecordTimeListener             mPlayRecordTimeListener;

    private IBigCoreBizEventInvoker             mBigCoreBizEventInvoker;

    private VideoRepository                     mVideoRepository;

    private Object                              mOnlineCaptureVideoTask;

    /**
     * volatile so a write on one thread is seen by readers on another;
     * resetLazyConfirmPlayCoreType clears it on completion, stop and preload success, and the
     * constructor only asks StateManager to init the core when it is false.
     */
    private volatile        boolean             mLazyConfirmPlayCoreType = false;

    /**
     * Built on first use by getErrorProcessor and kept for the life of this player.
     */
    private PlayerErrorProcessor                mPlayerErrorProcessor;
    private IContentBuy                         mContentBuy;


    /**
     * Passed to the ad module and StatisticsController so they can subscribe; PlayerObserversUtils
     * fans out lifecycle codes 3, 4 and 5 from onActivityResume, onActivityPause and
     * onActivityStop.
     */
    private IActivityLifecycleObservable        mLifecycleObservable  = new IActivityLifecycleObservable()
    {
        @Override
        public void subscribe(IActivityLifecycleObserver activityLifecycleObserver)
        {
            mLifecycleObservers.add(activityLifecycleObserver);
        }

        @Override
        public void unsubscribe(IActivityLifecycleObserver activityLifecycleObserver)
        {
            mLifecycleObservers.remove(activityLifecycleObserver);
        }
    };

    /**
     * Business event codes sent by this class are 1 movie start, 2 seek (false at begin, true at
     * completion), 3 ad state, 4 pingback, 5 surface size, 6 ad data source and 7 loop start.
     */
    private IPlayerBusinessEventObservable      mEventObservable      = new IPlayerBusinessEventObservable()
    {
        @Override
        public void subscribe(IPlayerBusinessEventObserver iPlayerBusinessEventObserver)
        {
            mEventObservers.add(iPlayerBusinessEventObserver);
        }

        @Override
        public void unsubscribe(IPlayerBusinessEventObserver iPlayerBusinessEventObserver)
        {
            mEventObservers.remove(iPlayerBusinessEventObserver);
        }
    };

    /**
     * Handed to the ad module and StatisticsController at construction and also exposed through
     * subscribePlayStateObservable, so external observers receive the same state objects.
     */
    private final IPlayStateObservable          mStateObservable      = new IPlayStateObservable()
    {
        @Override
        public void subscribe(IPlayStateObserver iPlayStateObserver)
        {
            mStateObservers.add(iPlayStateObserver);
        }

        @Override
        public void unsubscribe(IPlayStateObserver iPlayStateObserver)
        {
            mStateObservers.remove(iPlayStateObserver);
        }
    };

    /**
     * Construction order matters. The state manager, handler and executor must exist before the ad
     * module, which takes a scheduled task, and before the proxy, which takes the statistics
     * controller and core wrapper. The core wrapper reads getQYPlayerConfig().getControlConfig()
     * directly, so the repertory must already hold a config with a control config.
     */
    public QYMediaPlayer(Context context,
                         ViewGroup parent,
                         ViewGroup adParent,
                         Object audioObject,
                         IAudioTrackInterceptor audioTrackInterceptor,
                         IQYPlayerConfigRepertory playerConfigRepertory,
                         IContentBuy contentBuy,
                         PlayData playData,
                         IQYAd ad,
                         String instanceId,
                         boolean hpl
    )
    {
        mInstanceId = instanceId;
        // The instance id is baked into the log tag so output from several players running at once
        // can be told apart.
        TAG = "{Id:" + mInstanceId + "} {QYMediaPlayer}";

        mContext = context;
        mParent = parent;
        mStateManager = new StateManager(new StateMachineInvoker(this), mInstanceId);
        mPlayerConfigRepertory = playerConfigRepertory;
        mNotifyListenerHandler = new NotifyListenerHandler(mInstanceId);
        mScheduledAsyncTaskExecutor = new ScheduledAsyncTaskExecutor();

        // Builds a fresh PlayerCoreCallbackImpl and PlayerCoreWrapper bound to this player and the
        // parent view.
        PlayerCoreWrapper playerCoreWrapper = initPlayerCoreIfReleased(context, parent);
        // start with the big core (type 1)
        playerCoreWrapper.initPlayerCore(context, 1);
        // Subscribing the wrapper lets later control-config updates, such as the scale type change
        // in setVideoSize, reach the core.
        mPlayerConfigRepertory.registerCtrlConfigObserver(playerCoreWrapper);

        QYPlayerADConfig adConfig = null;
        // Both links are checked because either the whole config or its ad section may be absent;
        // adConfig then stays null and is passed on as null.
        if (mPlayerConfigRepertory.getQYPlayerConfig() != null && mPlayerConfigRepertory.getQYPlayerConfig().getAdConfig() != null)
        {
            adConfig = mPlayerConfigRepertory.getQYPlayerConfig().getAdConfig();
        }
        mAdParent = adParent == null ? mParent : adParent;
        mAd = ad;
        if (mAd != null)
        {
            // The ad module gets all three observables here, so it follows play state, business
            // events and activity lifecycle without this class calling it directly.
            mAd.init(context, mAdParent, getScheduledAsyncTask(), mStateObservable, mLifecycleObservable, mEventObservable, adConfig, hpl);
        }
        StatisticsInvokerImpl statisticsInvoker = new StatisticsInvokerImpl(this);
        StatisticsController statisticsController = new StatisticsController(context, mStateObservable, mEventObservable, mLifecycleObservable, statisticsInvoker,mInstanceId);
        // StatisticsController subscribes to both statistics and control config updates, so
        // changes made later through updateQYPlayerConfig reach it.
        mPlayerConfigRepertory.registerStaticsConfigObserver(statisticsController);
        mPlayerConfigRepertory.registerCtrlConfigObserver(statisticsController);

        mContentBuy = contentBuy;
        ProxyInvokerImpl proxyInvoker = new ProxyInvokerImpl(this);
        // The proxy shares the same ad module, core wrapper, statistics controller and content-buy
        // object that were just prepared, plus a ProxyInvokerImpl that lets it call back into this
        // player.
        mProxy = new QYMediaPlayerProxy(context, mAd, playerCoreWrapper, statisticsController, contentBuy, audioTrackInterceptor, proxyInvoker,mInstanceId);

        // The proxy and the handler are registered for control-config changes, and the proxy for
        // ad-config changes too, so all of them stay in step with later config updates.
        mPlayerConfigRepertory.registerCtrlConfigObserver(mProxy);
        mPlayerConfigRepertory.registerADConfigObserver(mProxy);
        mPlayerConfigRepertory.registerCtrlConfigObserver(mNotifyListenerHandler);

        if (!mLazyConfirmPlayCoreType)
        {
            // Core initialisation is driven through StateManager so the state machine records the
            // init step before any playback call arrives.
            mStateManager.initPlayerCore(mProxy);
        }
        // Installs a listener whose two callbacks do nothing; getPlayRecordTimeListener hands this
        // instance out.
        initPlayRecordTimeListener();

        mVideoRepository = new VideoRepository();
    }


    /**
     * Only effective while no ad module is set; a second call is ignored even if it passes a
     * different ad. The proxy is updated before init, and init receives the same observables and a
     * fresh scheduled task as in the constructor.
     */
    public void setQyAd(IQYAd ad, boolean needHpl)
    {
        if (null == mAd)
        {
            mAd = ad;
            if (mProxy != null)
            {
                mProxy.setQyAd(ad);
            }

            if (mAd != null)
            {

                QYPlayerADConfig adConfig = null;
                if (mPlayerConfigRepertory.getQYPlayerConfig() != null && mPlayerConfigRepertory.getQYPlayerConfig().getAdConfig() != null)
                {
                    adConfig = mPlayerConfigRepertory.getQYPlayerConfig().getAdConfig();
                }
                mAd.init(mContext, mAdParent, getScheduledAsyncTask(), mStateObservable, mLifecycleObservable, mEventObservable, adConfig, needHpl);
            }
        }
    }

    public int getCurrentCoreType()
    {
        // Without a proxy, reports type 1, the same type the constructor initialises the core
        // with.
        return null != mProxy ? mProxy.getCoreType() : 1;
    }

    public void setParent(ViewGroup parent)
    {
        mParent = parent;
        if (null != mProxy)
        {
            mProxy.setParentView(parent);
        }
    }

    public String getMovieJson()
    {
        // Returns an empty string rather than null when the proxy is gone, unlike most getters
        // here.
        return null != mProxy ? mProxy.getMovieJson() : "";
    }

    public List<String> getAllVidList()
    {
        return null != mProxy ? mProxy.getAllVidList() : null;
    }

    public JSONArray getOnlyYouJson()
    {
        return null != mProxy ? mProxy.getOnlyYouJson() : null;
    }

    public int getCtype()
    {
        // Any missing link in proxy, PlayerInfo or album info yields -1.
        if (null != mProxy && null != mProxy.getPlayerInfo() && null != mProxy.getPlayerInfo().getAlbumInfo())
        {
            return mProxy.getPlayerInfo().getAlbumInfo().getCtype();
        }
        return -1;
    }

    public void stopLoad()
    {
        if (null != mProxy)
        {
            mProxy.stopLoad();
        }
    }

    public void startLoad()
    {
        if (null != mProxy)
        {
            mProxy.startLoad();
        }
    }

    /**
     * Forwards to the observable so subscription always lands in mStateObservers, the same list
     * used by every state notification.
     */
    public void subscribePlayStateObservable(IPlayStateObserver playStateObserver)
    {
        mStateObservable.subscribe(playStateObserver);
    }

    public void unSubscribePlayStateObservable(IPlayStateObserver playStateObserver)
    {
        mStateObservable.unsubscribe(playStateObserver);
    }

    public void subscribeBusinessEventObservable(IPlayerBusinessEventObserver observer)
    {
        if(mEventObservable != null)
        {
            mEventObservable.subscribe(observer);
        }
    }

    public void unSubscribeBusinessEventObservable(IPlayerBusinessEventObserver observer)
    {
        if(mEventObservable != null)
        {
            mEventObservable.unsubscribe(observer);
        }
    }

    public void registerInnerBussinessListener(InnerBussinessListener listener)
    {
        if (mNotifyListenerHandler != null)
        {
            // Only one inner business listener is held; a new call replaces the previous one.
            mNotifyListenerHandler.mInnerBussinessListener = listener;
        }
    }

    int getCurrentStateVideoType()
    {
        // Reads StateManager's video type, which updateVideoType sets to 3 on movie start or loop
        // start and to 1 on the ad state described in dispatchAdStateChange.
        return mStateManager.getCurrentVideoType();
    }

    public void onAdMayBeBlocked(int transactionId)
    {
        // The transaction id travels boxed as the message object of message 40.
        mNotifyListenerHandler.obtainMessage(40, Integer.valueOf(transactionId)).sendToTarget();
    }

    int getAdUIStrategy()
    {
        // Returns 0 when the proxy is gone.
        if (null != mProxy)
        {
            return mProxy.getAdUIStrategy();
        }
        return 0;
    }

    QYPlayerADConfig getADConfig()
    {
        return (null != mProxy) ? mProxy.getADConfig() : null;
    }

    /**
     * StateManager is told first so its state has moved on before listeners handle message 47.
     */
    void dispatchInitFinishCallback()
    {
        mStateManager.onInitFinish();
        mNotifyListenerHandler.obtainMessage(47).sendToTarget();
    }

    /**
     * Posts message 9, moves the state machine to prepared, broadcasts a prepared state and then
     * starts playback through StateManager when the resulting state allows it.
     */
    void dispatchPreparedCallback()
    {
        mNotifyListenerHandler.obtainMessage(9).sendToTarget();

        BaseState preState = getCurrentState();
        // A prepare arriving while still in an init state is first moved to Preparing, so
        // onPrepared runs from Preparing.
        if (preState.isOnIniting() || preState.isOnInited())
        {
            mStateManager.transformStateToPreparing();
        }

        // The prepared state is broadcast only when onPrepared reports that the transition took
        // place.
        if (mStateManager.onPrepared())
        {
            BaseState preparedState = StateFactory.createPreparedState();
            PlayerObserversUtils.notifyPlayStateObservers(mStateObservers, preparedState);
        }

        BaseState newState = mStateManager.getCurrentState();
        // Starting is attempted both when prepared and when already playing, so a prepare that
        // arrives after start still reaches mProxy.onPrepared and the mute step.
        if (newState.isOnPrepared() || newState.isOnPlaying())
        {
            if (null != mProxy)
            {
                PlayerSdkLog.i("PLAY_SDK", TAG, "; sdk begin to play video.");

                mStateManager.start(mProxy);
                mProxy.onPrepared();

                QYPlayerConfig playerConfig = mPlayerConfigRepertory.getQYPlayerConfig();
                // Mute mapping: a configured mute type of 2 becomes setMute(1), and 1 or any value
                // above 2 becomes setMute(3); 0 or below leaves the mute state untouched.
                if(playerConfig != null && playerConfig.getControlConfig().getMuteType() >= 1)
                {
                    int muteType =  playerConfig.getControlConfig().getMuteType() == 2 ? 1 : 3 ;
                    PlayerSdkLog.d("PLAY_SDK", TAG, "; -- dispatchPreparedCallback --, muteType = ", muteType);
                    setMute(muteType);
                }
            }
        }
        // The handler listener is called directly on the calling thread, not through the message
        // queue, so it can run before message 9 is handled.
        if (mNotifyListenerHandler.mPlayerHandlerListener != null)
        {
            mNotifyListenerHandler.mPlayerHandlerListener.onPrepared();
        }
        // Refreshes mCoreBasicInfoJson so getCoreVe and getCoreHitStatus read the prepared core's
        // info.
        getCoreBasicInfo();
    }

    void dispatchAdCallback(int action, String contentId)
    {
        // With no proxy the callback is dropped entirely, including the handler listener
        // notification.
        if (null != mProxy)
        {
            mProxy.onAdCallback(action, contentId);
            if (mNotifyListenerHandler.mPlayerHandlerListener != null)
            {
                mNotifyListenerHandler.mPlayerHandlerListener.onAdCallback(action, contentId);
            }
        }
    }

    /**
     * Loop start puts the video type back to 3, tells business observers with code 7, shows the
     * watermark and restarts progress refresh, creating the progress task if this is the first
     * use.
     */
    public void dispatchBeginLoop()
    {
        mStateManager.updateVideoType(3);
        PlayerObserversUtils.notifyBusinessEventObservers(mEventObservers, 7, null);
        if (null != mProxy)
        {
            mProxy.dispatchBeginLoop();
            mProxy.showOrHideWatermark(true);
        }
        if (null == mProgressChangeTask)
        {
            mProgressChangeTask = new VideoProgressChangeTask(QYMediaPlayer.this, getScheduledAsyncTask(), mInstanceId);
        }
        mProgressChangeTask.startRefreshChangeTask();
    }

    /**
     * Command 46 goes through invokeQYPlayerCommand, so with no proxy the cached JSON becomes an
     * empty string.
     */
    void getCoreBasicInfo()
    {
        mCoreBasicInfoJson = invokeQYPlayerCommand(46,"{}");
    }

    /**
     * Movie start sequence: the loading-removal message jumps the queue first, then core info is
     * refreshed, the video type set to 3, the proxy told, message 8 posted with the play tag,
     * business observers notified with code 1 and progress refresh started.
     */
    void dispatchMovieStartCallback()
    {
        DebugLog.d(TAG, "movie start time: ", System.currentTimeMillis());
        // The play tag identifies which play the message belongs to; an empty string is sent when
        // there is no PlayData.
        dispatchRemoveLoading(getNullablePlayData() !=null ? getNullablePlayData().getTag(): "");


        getCoreBasicInfo();
        mStateManager.updateVideoType(3);

        if (null != mProxy)
        {
            mProxy.onMovieStart();
        }

        mNotifyListenerHandler.obtainMessage(8,getNullablePlayData() !=null ? getNullablePlayData().getTag(): "").sendToTarget();

        showDebugInfo();

        PlayerObserversUtils.notifyBusinessEventObservers(mEventObservers, 1, null);
        // Lazily created here and in dispatchBeginLoop; both paths reuse one task and just restart
        // its refresh.
        if (null == mProgressChangeTask)
        {
            mProgressChangeTask = new VideoProgressChangeTask(QYMediaPlayer.this, getScheduledAsyncTask(), mInstanceId);
        }
        mProgressChangeTask.startRefreshChangeTask();


        // Called directly, so the handler listener may run before message 8 is processed.
        if (mNotifyListenerHandler.mPlayerHandlerListener != null)
        {
            mNotifyListenerHandler.mPlayerHandlerListener.onMovieStart();
        }
    }

    public void setSurfaceFrameRate(float frameRate)
    {
        if(null != mProxy)
        {
            mProxy.setSurfaceFrameRate(frameRate);
        }
    }

    void dispatchBufferCallback(boolean bufferStart)
    {
        // Skipped when StateManager is missing; otherwise listeners get message 5 with the start
        // flag, and state observers get a buffer state tagged with the current video type.
        if (null != mStateManager)
        {
            mNotifyListenerHandler.obtainMessage(5, Boolean.valueOf(bufferStart)).sendToTarget();
            BaseState bufferState = StateFactory.createBufferState(mStateManager.getCurrentVideoType(), bufferStart);
            PlayerObserversUtils.notifyPlayStateObservers(mStateObservers, bufferState);
        }
    }

    public void dispatchOnSetMute(boolean mute)
    {
        mNotifyListenerHandler.obtainMessage(59, Boolean.valueOf(mute)).sendToTarget();
    }

    /**
     * Business observers receive code 2 with false at seek begin; dispatchSeekCompletionCallback
     * sends code 2 with true.
     */
    void dispatchSeekBeginCallback()
    {
        mNotifyListenerHandler.obtainMessage(10).sendToTarget();
        PlayerObserversUtils.notifyBusinessEventObservers(mEventObservers, 2, false);
    }

    void dispatchSeekCompletionCallback()
    {
        mNotifyListenerHandler.obtainMessage(11).sendToTarget();
        PlayerObserversUtils.notifyBusinessEventObservers(mEventObservers, 2, true);
    }

    /**
     * For a forced system core or core type 4, the proxy's videoSizeChanged is called with
     * svrWidth 0; the watermark update and message 12 happen for every core type.
     */
    void dispatchVideoSizeChangedCallback(int videoWidth, int videoHeight)
    {
        boolean forceUseSystemCore = mPlayerConfigRepertory != null
                && mPlayerConfigRepertory.getQYPlayerConfig() != null
                && mPlayerConfigRepertory.getQYPlayerConfig().getControlConfig().isForceUseSystemCore();

        if (forceUseSystemCore || getCurrentCoreType() == 4)
        {
            if (null != mProxy)
            {
                mProxy.videoSizeChanged(0, videoWidth, videoHeight);
            }
        }

        if (null != mProxy)
        {
            mProxy.notifyWaterMarkVideoSizeChanged(videoWidth, videoHeight);
        }

        if (mNotifyListenerHandler != null)
        {
            Pair<Integer, Integer> pair = new Pair<>(videoWidth, videoHeight);
            // Width and height travel as a Pair in message 12, for example (1920, 1080).
            mNotifyListenerHandler.obtainMessage(12, pair).sendToTarget();
        }
    }

    /**
     * Three-argument variant: the proxy and the handler listener receive the server width too, and
     * no message is posted.
     */
    void dispatchVideoSizeChangedCallback(int svrWidth, int width, int height)
    {
        if (null != mProxy)
        {
            mProxy.videoSizeChanged(svrWidth, width, height);
        }

        if (mNotifyListenerHandler != null && mNotifyListenerHandler.mPlayerHandlerListener != null)
        {
            mNotifyListenerHandler.mPlayerHandlerListener.videoSizeChanged(svrWidth, width, height);
        }
    }

    void dispatchCompletionCallback()
    {
        // Clearing the lazy flag before listeners get message 6 means they see it false.
        resetLazyConfirmPlayCoreType();
        mNotifyListenerHandler.obtainMessage(6).sendToTarget();
    }

    void dispatchMpsMoviePlayingCallback() {
        mNotifyListenerHandler.obtainMessage(62).sendToTarget();
    }

    private int getErrorCodeVersion()
    {
        // Defaults to 2 when no config or control config is available, so the V2 error path is the
        // one used by default.
        int versionCode = 2;
        if (null != mPlayerConfigRepertory && null != mPlayerConfigRepertory.getQYPlayerConfig())
        {
            QYPlayerConfig config = mPlayerConfigRepertory.getQYPlayerConfig();
            if (null != config && null != (config.getControlConfig()))
            {
                versionCode = config.getControlConfig().getErrorCodeVersion();
            }
        }
        return versionCode;
    }

    private boolean needReceiveUnlockError()
    {
        // Defaults to false when any part of the config chain is missing.
        boolean isReceiveUnlockError = false;
        if (null != mPlayerConfigRepertory && null != mPlayerConfigRepertory.getQYPlayerConfig() && null != mPlayerConfigRepertory.getQYPlayerConfig().getControlConfig() )
        {
            isReceiveUnlockError = mPlayerConfigRepertory.getQYPlayerConfig().getControlConfig().isReceiveUnlockError();
        }
        return isReceiveUnlockError;
    }

    /**
     * V1 error path. It runs only when the configured version is 1; the proxy sees the raw error
     * first, then the processor may replace or swallow it (null), and only a surviving error is
     * posted as message 7 and moves StateManager to error.
     */
    void dispatchErrorCallback(PlayerError playerError)
    {
        PlayerSdkLog.d("PLAY_SDK", TAG, "dispatchErrorCallback: ", playerError.getV2ErrorCode(), "");
        if (getErrorCodeVersion() != 1)
        {
            return;
        }
        if (null != mProxy)
        {
            mProxy.onError(playerError);
        }

        playerError = processErrorCallback(playerError);

        if (playerError == null)
        {
            return;
        }

        // The unlock flag is copied from config onto the error just before dispatch, so listeners
        // can read it from the error object.
        playerError.setNeedReceiveUnlockError(needReceiveUnlockError());

        if(mNotifyListenerHandler!=null)
        {
            mNotifyListenerHandler.obtainMessage(7, playerError).sendToTarget();
        }
        mStateManager.onError();
    }

    /**
     * V2 error path. It runs only when the version is 2 and mirrors the V1 flow, but posts message
     * 46 and also calls the handler listener's onError directly.
     */
    void dispatchErrorV2Callback(PlayerErrorV2 error)
    {
        PlayerSdkLog.d("PLAY_SDK", TAG, "dispatchErrorV2Callback: ", error.getVirtualErrorCode());

        if (getErrorCodeVersion() == 2)
        {
            getMovieJson();
            if (null != mProxy)
            {
                mProxy.onErrorV2(error);
            }
            // A null result means the error was consumed, and then neither listeners nor
            // StateManager hear about it.
            error = processErrorV2Callback(error);

            if (error == null)
            {
                return;
            }

            error.setNeedReceiveUnlockError(needReceiveUnlockError());

            if(mNotifyListenerHandler != null)
            {
                mNotifyListenerHandler.obtainMessage(46, error).sendToTarget();
            }
            mStateManager.onError();

            if(mNotifyListenerHandler.mPlayerHandlerListener != null)
            {
                mNotifyListenerHandler.mPlayerHandlerListener.onError(error);
            }
        }
    }

    /**
     * Rate change: both rates are matched against the current bit-rate list, and with no bit-rate
     * info the event is dropped without notifying anyone.
     */
    void dispatchRateChangeCallback(boolean isAuto, PlayerRate fromRate, PlayerRate toRate)
    {
        BitRateInfo bitRateInfo = getNullableBitRateInfo();
        if(bitRateInfo == null)
        {
            return;
        }

        // findRate matches on rate, bitrate level, HDR type and frame rate; when nothing in the
        // list matches, the caller's own PlayerRate object is used instead.
        PlayerRate fromRateStandard = PlayerRateUtils.findRate(bitRateInfo.getAllBitRates(),
                fromRate.getRate(),
                fromRate.getBitrateLevel(),
                fromRate.getHdrType(),
                fromRate.getFrameRate());

        PlayerRate toRateStandard = PlayerRateUtils.findRate(bitRateInfo.getAllBitRates(),
                toRate.getRate(),
                toRate.getBitrateLevel(),
                toRate.getHdrType(),
                toRate.getFrameRate());

        if(mProxy != null)
        {
            // The proxy receives the matched rate objects where they exist, and the same fallback
            // rule applies to message 15 below.
            mProxy.onBitRateChange(isAuto, fromRateStandard == null ? fromRate : fromRateStandard, toRateStandard == null ? toRate : toRateStandard);
        }

        fromRate = fromRateStandard == null ? fromRate : fromRateStandard;

        NotifyListenerHandler.Change rateChange = new NotifyListenerHandler.Change(isAuto, fromRate, toRateStandard == null ? toRate : toRateStandard);
        mNotifyListenerHandler.obtainMessage(15, rateChange).sendToTarget();
    }

    void dispatchAudioTrackChangeCallback(boolean isAuto, AudioTrack fromAudioTrack, AudioTrack toAudioTrack)
    {
        // Listeners get both tracks through message 18, while the proxy is given only the target
        // track.
        NotifyListenerHandler.Change audioTrackChange = new NotifyListenerHandler.Change(isAuto, fromAudioTrack, toAudioTrack);
        mNotifyListenerHandler.obtainMessage(18, audioTrackChange).sendToTarget();
        if (null != mProxy)
        {
            mProxy.onAudioTrackChange(isAuto, toAudioTrack);
        }
    }

    void dispatchSubtitleChangedCallback(Subtitle subtitle)
    {
        mNotifyListenerHandler.obtainMessage(16, subtitle).sendToTarget();
    }

    /**
     * Without a proxy nothing is parsed or posted. Action 4 is parsed into EPGLiveData and may
     * stop, pause or restart playback before message 3 carries the raw action and data to
     * listeners.
     */
    void dispatchEpisodeMessageCallback(int action, String data)
    {
        if (null == mProxy)
        {
            return;
        }
        if(action == 4)
        {
            EPGLiveData epgLiveData = mProxy.parseEpisodeMessage(data);
            performEpisodeMessage(epgLiveData);
        }

        mNotifyListenerHandler.obtainMessage(3, action, 0, data).sendToTarget();
    }

    /**
     * Reacts to episode messages by msgType: stop, pause, resume or start a new play. Unknown
     * types and a null EPGLiveData do nothing.
     */
    private void performEpisodeMessage(EPGLiveData epgLiveData)
    {
        if(epgLiveData == null)
        {
            return;
        }

        String msgType = epgLiveData.getMsgType();
        if("cannotPlayEposide".equals(msgType))
        {
            // Switches to on-demand play: the current play is stopped first, then a new play uses
            // the channel id as album id, the vod id as tv id and ctype 0, keeping the current
            // statistics.
            if ("toOnlinePlay".equals(epgLiveData.getFailType()))
            {
                stopPlayback();
                String albumId = epgLiveData.getChannelId();
                String tvId = epgLiveData.getVodId();
                PlayData.Builder builder = new PlayData.Builder()
                        .albumId(albumId)
                        .tvId(tvId)
                        .ctype(0);
                if (getNullablePlayerInfo() != null)
                {
                    builder.playerStatistics(getNullablePlayerInfo().getStatistics());
                }
                playback(builder.build());
            }
            else if ("eposideNotBegin".equals(epgLiveData.getFailType()))
            {
                pause();
            }
            else
            {
                stopPlayback();
            }
        }
        else if("allEposidePlayComplete".equals(msgType))
        {
            stopPlayback();
        }
        else if("eposideBeginPlay".equals(msgType))
        {
            // The qd number is used as both album id and tv id with ctype 3; for example qd 25
            // gives albumId "25" and tvId "25".
            String id = Integer.toString(epgLiveData.getQd());
            PlayData.Builder builder = new PlayData.Builder()
                    .albumId(id)
                    .tvId(id)
                    .ctype(3);
            if (getNullablePlayerInfo() != null)
            {
                builder.playerStatistics(getNullablePlayerInfo().getStatistics());
            }
            playback(builder.build());
        }
        else if("eposideStopPlay".equals(msgType))
        {
            stopPlayback();
        }
        else if("eposideResumePlay".equals(msgType))
        {
            // Resume calls start before startLoad, and pause calls pause before stopLoad.
            start();
            startLoad();
        }
        else if("eposidePausePlay".equals(msgType))
        {
            pause();
            stopLoad();
        }
    }

    void dispatchLiveStreamCallback(int action, String data)
    {
        // Action and raw data are paired into message 4 without parsing.
        Pair<Integer, String> pair = new Pair<>(action, data);
        mNotifyListenerHandler.obtainMessage(4, pair).sendToTarget();
    }

    void dispatchTrialWatchingCallback(int chargeType, long tryBegin, long tryEnd, String tipText)
    {
        // tryBegin and tryEnd are narrowed to int for TrialWatchingData, so values outside the int
        // range do not survive the cast.
        TrialWatchingData trialWatchingData = new TrialWatchingData(chargeType, (int) tryBegin, (int) tryEnd, tipText);
        if(null != mProxy)
        {
            // The data is stored on the proxy even when ignoreThisTime then skips this notice; in
            // that case neither onTrialWatchingStart nor message 2 happens.
            mProxy.setTrialWatchingData(trialWatchingData);
            if(mProxy.ignoreThisTime(trialWatchingData))
            {
                return;
            }
            mProxy.onTrialWatchingStart(trialWatchingData);
        }
        if(null != mNotifyListenerHandler)
        {
            mNotifyListenerHandler.obtainMessage(2, trialWatchingData).sendToTarget();
        }
    }

    /**
     * Playback is stopped before message 24 and before the proxy's onTrialWatchingEnd, so both see
     * the stopped state.
     */
    public void dispatchTrialWatchingEnd()
    {
        stopPlayback();
        mNotifyListenerHandler.obtainMessage(24).sendToTarget();
        if(null != mProxy)
        {
            mProxy.onTrialWatchingEnd();
        }
    }

    void dispatchLiveTrialWatchingCountdown()
    {
        mNotifyListenerHandler.obtainMessage(25).sendToTarget();
    }

    void dispatchCapturePictureCallback(Bitmap bmp)
    {
        mNotifyListenerHandler.obtainMessage(41, bmp).sendToTarget();
    }

    void dispatchGetAudioData(int type, byte[] audioData, int length, int samplingRate, int channelCount,
                              int bitsPerSample, double pts, double videoPts)
    {
        // Packs the raw audio frame and its format and timing fields into one AudioData posted as
        // message 30.
        AudioData data = new AudioData(type, length);
        data.setData(audioData);
        data.setTps(pts);
        data.setVideoTps(videoPts);
        data.setSampleRate(samplingRate);
        data.setChannel(channelCount);
        data.setBitsPerSample(bitsPerSample);
        mNotifyListenerHandler.obtainMessage(30, data).sendToTarget();
    }

    public void dispatchGotCommonUserData(int type, byte[] userData, int userDataLength, String userDataDescription)
    {
        // The user-data bytes, size and description JSON go to listeners in one CommonUserData via
        // message 32.
        CommonUserData data = new CommonUserData();
        data.setUserDataType(type);
        data.setData(userData);
        data.setDataSize(userDataLength);
        data.setDataDescritionJson(userDataDescription);
        mNotifyListenerHandler.obtainMessage(32, data).sendToTarget();
    }

    /**
     * Preload result check. It resets the lazy flag and repository, then returns false with no
     * notifications when playing in the background or when the proxy reports preload failure; a
     * missing proxy counts as success.
     */
    boolean dispatchPreloadSuccessIfNeeded()
    {
        resetLazyConfirmPlayCoreType();
        mVideoRepository.resetStatus();
        boolean result = false;
        if (isPlayBackground())
        {
            if (PlayerSdkLog.isDebug())
            {
                PlayerSdkLog.d("PLAY_SDK", TAG + ", check preload module isPlayBackground.");
            }
            return result;
        }
        if (null != mProxy && !mProxy.isPreloadSuccessfully())
        {
            if (PlayerSdkLog.isDebug())
            {
                PlayerSdkLog.d("PLAY_SDK", TAG + ", check preload module preload fail.");
            }
            return result;
        }
        if (PlayerSdkLog.isDebug())
        {
            PlayerSdkLog.d("PLAY_SDK", TAG + ", check preload module preload success.");
        }
        result = true;

        if (null != mNotifyListenerHandler)
        {
            // Message 13 goes out before any observer or proxy work, and message 14 closes the
            // sequence after them.
            mNotifyListenerHandler.obtainMessage(13).sendToTarget();
        }

        BaseState preloadSuccessState = StateFactory.createPreloadSuccessState();
        // Observers are notified in two groups: the VV and AD observers before the proxy's
        // onPreloadSuccess, the preload and debug-info observers after it, once the repository
        // holds the proxy's PlayData.
        List<IPlayStateObserver> observers = PlayerObserversUtils.getPlayStateObservers(mStateObservers,
                "STATE_OBSERVER_VV", "STATE_OBSERVER_AD");
        PlayerObserversUtils.notifyPlayStateObservers(observers, preloadSuccessState);

        if (null != mProxy)
        {
            mProxy.onPreloadSuccess();
            mVideoRepository.setOriginPlayData(mProxy.getPlayData());
        }

        observers = PlayerObserversUtils.getPlayStateObservers(mStateObservers,
                "STATE_OBSERVER_PRELOAD", "STATE_OBSERVER_DEBUGINFO");
        PlayerObserversUtils.notifyPlayStateObservers(observers, preloadSuccessState);
        if (mNotifyListenerHandler != null)
        {
            if (mNotifyListenerHandler.mPlayerHandlerListener != null)
            {
                mNotifyListenerHandler.mPlayerHandlerListener.onPreloadSuccess();
            }
        }

        if (null != mNotifyListenerHandler)
        {
            mNotifyListenerHandler.obtainMessage(14).sendToTarget();
        }
        return result;
    }

    void dispatchConcurrentTipCallback(boolean isConcurrency, String tipText)
    {
        // Listeners get message 21 with the concurrency flag and tip text as a Pair.
        Pair<Boolean, String> pair = new Pair<>(isConcurrency, tipText);

        if(!TextUtils.isEmpty(tipText) && getErrorCodeVersion() == 2)
        {
            PlayerErrorV2 errorV2 = PlayerErrorParser.parseV2Error(tipText);
            errorV2.setBusiness(-200);
        }

        mNotifyListenerHandler.obtainMessage(21, pair).sendToTarget();
    }

    /**
     * Business events always reach the proxy first; event types the SDK consumes stop there, the
     * rest are recorded in the repository as needed and forwarded to listeners.
     */
    void dispatchBusinessLogicEvent(int eventType, String eventData)
    {
        if (null != mProxy)
        {
            mProxy.onBusinessLogicEvent(eventType, eventData);
        }

        if(interceptBusinessEventBySDKIfNecessary(eventType, eventData))
        {
            return;
        }

        // 7: render start
        if(eventType == 7)
        {
            mVideoRepository.setRenderStartCallBack(true);
        }
        // 26: render success
        if(eventType == 26)
        {
            mVideoRepository.setRenderSuccessCallbackData(eventData);
            dispatchRenderSuccessMsg(getNullablePlayData() !=null ? getNullablePlayData().getTag(): "");
            DebugLog.d(TAG, "render success time: ", System.currentTimeMillis());
        }

        // The Bundle carries the event type, raw data and current play tag (empty when there is no
        // PlayData) as message 22.
        Bundle bundle = new Bundle();
        bundle.putInt("eventType", eventType);
        bundle.putString("data", eventData);
        bundle.putString("tag", getNullablePlayData() !=null ? getNullablePlayData().getTag(): "");
        mNotifyListenerHandler.obtainMessage(22, bundle).sendToTarget();

        if (mNotifyListenerHandler.mPlayerHandlerListener != null)
        {
            mNotifyListenerHandler.mPlayerHandlerListener.onBusinessEvent(eventType, eventData);
        }
    }

    /**
     * Returns true to stop an event from reaching app listeners. Type 15 updates the codec type
     * but still passes on; types 17, 18, 13, 29 and 30 are consumed; with no proxy nothing is
     * consumed.
     */
    private boolean interceptBusinessEventBySDKIfNecessary(int eventType, String eventData)
    {
        if (null == mProxy)
        {
            return false;
        }

        switch (eventType)
        {
            case 15:
                mProxy.setCodecType(eventData);
                return false;
            case 17:
                mProxy.onPreloadFeedHit(eventData);
                return true;
            case 18:
                mProxy.onPreloadFeedDelete(eventData);
                return true;
            case 13:
                mProxy.onPlayDoblyEndCallback(eventData);
                return true;
            case 29:
            case 30:
                mProxy.onForceUseSoftWare();
                return true;
        }
        return false;
    }

    /**
     * Progress update: before message 20 is posted with the new position,
     * removeMessagesAndHangMessageQuenue is called for what 20, and then the proxy receives the
     * same time.
     */
    void dispatchVideoProgressChange(long time)
    {
        mNotifyListenerHandler.removeMessagesAndHangMessageQuenue(20);
        mNotifyListenerHandler.obtainMessage(20, Long.valueOf(time)).sendToTarget();
        if (null != mProxy)
        {
            mProxy.onVideoProgressChanged(time);
        }
    }

    boolean onAdUIEvent(int event)
    {
        return interceptAdUIEventBySDKIfNecessary(event);
    }

    /**
     * Ad UI events the SDK handles itself; a true return tells the ad caller the event was
     * consumed. Events 2 and 3 call start and pause, 4 and 5 call setMuteWithIntercept with 1 and
     * 0, and 13 and 14 call setMute with 1 and 0.
     */
    private boolean interceptAdUIEventBySDKIfNecessary(int event)
    {
        if(null == mProxy)
        {
            return false;
        }

        switch(event)
        {
            case 2:
                start();
                return true;
            case 3:
                pause();
                return true;
            case 4:
                mProxy.setMuteWithIntercept(1);
                PlayerSdkLog.d("PLAY_SDK", TAG, "setMuteWithIntercept MUTE_AD");
                return true;
            case 5:
                mProxy.setMuteWithIntercept(0);
                PlayerSdkLog.d("PLAY_SDK", TAG, "setMuteWithIntercept VOLUME");
                return true;
            case 13:
                mProxy.setMute(1);
                PlayerSdkLog.d("PLAY_SDK", TAG, "setMute MUTE_AD");
                return true;
            case 14:
                mProxy.setMute(0);
                PlayerSdkLog.d("PLAY_SDK", TAG, "setMute VOLUME");
                return true;
        }
        return false;
    }

    void dispatchAdStateChange(CupidAdState adState)
    {
        // Listeners get message 1 even for a null state; the video-type update and observer code 3
        // follow.
        mNotifyListenerHandler.obtainMessage(1, adState).sendToTarget();
        if (adState != null)
        {
            int adType = adState.getAdType();
            int adId = adState.getAdState();
            // An ad state with type 0 and state 1 switches StateManager's video type to 1; movie
            // start later sets it back to 3.
            if (0 == adType && 1 == adId)
            {
                mStateManager.updateVideoType(1);
            }
        }
        PlayerObserversUtils.notifyBusinessEventObservers(mEventObservers, 3, adState);
    }

    public boolean startNextMovie()
    {
        return (null != mProxy) ? mProxy.startNextMovie() : false;
    }

    /**
     * adState must be non-null here, as its state is read without a check. State 101 also removes
     * the loading view ahead of message 31.
     */
    void dispatchPlayerCupidAdStateChange(CupidAdState adState)
    {
        if (null != mProxy)
        {
            mProxy.playerCupidAdStateChange(adState);
        }
        if(101 == adState.getAdState())
        {
            dispatchRemoveLoading(getNullablePlayData() !=null ? getNullablePlayData().getTag(): "");
        }
        mNotifyListenerHandler.obtainMessage(31, adState).sendToTarget();
    }

    /**
     * sendMessageAtFrontOfQueue puts this message ahead of messages already waiting in the
     * handler, so the loading removal is seen before earlier queued events.
     */
    private void dispatchRemoveLoading(String tag) {
        Message messageRemoveLoading = new Message();
        messageRemoveLoading.what = 58;
        messageRemoveLoading.obj = tag;
        mNotifyListenerHandler.sendMessageAtFrontOfQueue(messageRemoveLoading);
    }

    /**
     * Same front-of-queue posting as dispatchRemoveLoading, for message 60 with the play tag.
     */
    private void dispatchRenderSuccessMsg(String tag) {
        Message messageRenderSuccess = new Message();
        messageRenderSuccess.what = 60;
        messageRenderSuccess.obj = tag;
        mNotifyListenerHandler.sendMessageAtFrontOfQueue(messageRenderSuccess);
    }

    void dispatchAdDataSourceReady(QYAdDataSource dataSource)
    {
        if (null != dataSource)
        {
            // Only ad type 0 data sources reach business observers, as code 6; any other type and
            // null are ignored.
            if (0 == dataSource.getAdType())
            {
                PlayerObserversUtils.notifyBusinessEventObservers(mEventObservers, 6, dataSource);
            }
        }
    }

    public void notifyPreAdDownloadStatus(String adInfo)
    {
        if (null != mProxy)
        {
            mProxy.notifyPreAdDownloadStatus(adInfo);
        }
    }

    int getAdDuration()
    {
        int retVal = 0;
        if (null != mProxy)
        {
            // Returns 0 when there is no proxy.
            retVal = mProxy.getAdDuration();
        }
        return retVal;
    }

    public void onUserInfoChanged()
    {
        if (null != mProxy)
        {
            mProxy.onUserInfoChanged();
        }
    }

    /**
     * On resume the proxy goes first and lifecycle observers (code 3) after; onActivityPause
     * reverses that order, and onActivityStop again calls the proxy first (code 5).
     */
    public void onActivityResume(boolean visible)
    {
        if (null != mProxy)
        {
            mProxy.onActivityResume(visible);
        }
        PlayerObserversUtils.notifyActivityLifecycleObservers(mLifecycleObservers, 3);
    }

    public void onActivityPause()
    {
        PlayerObserversUtils.notifyActivityLifecycleObservers(mLifecycleObservers, 4);
        if(null != mProxy)
        {
            mProxy.onActivityPause();
        }
    }

    public void onActivityStop()
    {
        if (null != mProxy)
        {
            mProxy.onActivityStop();
        }
        PlayerObserversUtils.notifyActivityLifecycleObservers(mLifecycleObservers, 5);
    }

    void dispatchRequestNextVideoSuccess(PlayerInfo playerInfo)
    {
        // The next video's PlayerInfo is handed to listeners as message 33.
        mNotifyListenerHandler.obtainMessage(33, playerInfo).sendToTarget();
    }

    void dispatchSetNextMovieInfo()
    {
        mNotifyListenerHandler.obtainMessage(45).sendToTarget();
    }


    /**
     * Unlike setNextMovie, this variant also posts message 45, and only when a proxy exists to
     * accept the data.
     */
    void setNextMovieInfo(PlayData nextPlayData)
    {
        if (null != mProxy)
        {
            mProxy.setNextMovieInfo(nextPlayData);
            dispatchSetNextMovieInfo();
        }else
        {
            PlayerSdkLog.d("PLAY_SDK", TAG, " setNextMovieInfo mProxy = null ");
        }
    }

    public void setNextMovie(PlayData nextPlayData)
    {
        if (null != mProxy)
        {
            mProxy.setNextMovieInfo(nextPlayData);
        }
    }

    public void dispatchShowOrHideLoading(boolean isLoading)
    {
        mNotifyListenerHandler.obtainMessage(23, Boolean.valueOf(isLoading)).sendToTarget();
    }

    /**
     * Each call wraps the shared executor in a new ScheduledAsyncTaskImpl, so tasks from several
     * callers run on the same executor.
     */
    IScheduledAsyncTask getScheduledAsyncTask()
    {
        return new ScheduledAsyncTaskImpl(mScheduledAsyncTaskExecutor);
    }

    /**
     * Assumes a config is present; these getters have no null guard.
     */
    QYPlayerFunctionConfig getFunctionConfig()
    {
        return mPlayerConfigRepertory.getQYPlayerConfig().getFunctionConfig();
    }

    QYPlayerConfig getPlayerConfig()
    {
        return mPlayerConfigRepertory.getQYPlayerConfig();
    }

    QYPlayerStatisticsConfig getStatisticsConfig()
    {
        return mPlayerConfigRepertory.getQYPlayerConfig().getStatisticsConfig();
    }

    /**
     * Swaps in a new core: the proxy drops its old core's control-config observer, a new wrapper
     * is built with the proxy's current core type and registered for config changes, then the
     * proxy switches to it. mProxy must be non-null.
     */
    void constructPlayerCore()
    {
        mProxy.unregisterCtrlConfigObserver();
        PlayerCoreWrapper playerCore = initPlayerCoreIfReleased(mContext, mParent);
        playerCore.initPlayerCore(mContext, getCurrentCoreType());
        mPlayerConfigRepertory.registerCtrlConfigObserver(playerCore);
        mProxy.updatePlayerCore(playerCore);
    }

    /**
     * Starts a new play. The repository and cached core info are reset and the given PlayData
     * recorded before the proxy check, so getOriginPlayData reflects this request even without a
     * proxy.
     */
    public void playback(PlayData playData)
    {
        mVideoRepository.resetStatus();
        mCoreBasicInfoJson = "";
        mVideoRepository.setOriginPlayData(playData);
        try
        {
            if (null == mProxy)
            {
                return;
            }
            // checkValidity may return an adjusted PlayData or throw IllegalPlayDataException;
            // StateManager receives the checked value.
            playData = PlayDataUtils.checkValidity(playData, mPlayerConfigRepertory.getQYPlayerConfig());
            mStateManager.playback(mProxy, playData);
        } catch (IllegalPlayDataException e)
        {
            // In debug builds invalid data fails fast as IllegalArgumentException; otherwise error
            // 900404 is posted as message 7 for version 1 or message 46 for version 2, and any
            // other version posts nothing.
            if (PlayerSdkLog.isDebug())
            {
                throw new IllegalArgumentException(e.getMessage());
            } else
            {
                int errorCodeVersion = getErrorCodeVersion();
                if (errorCodeVersion == 1)
                {
                    PlayerError error = PlayerError.createCustomError(900404, e.getMessage());
                    mNotifyListenerHandler.obtainMessage(7, error).sendToTarget();
                } else if (errorCodeVersion == 2)
                {
                    PlayerErrorV2 error = PlayerErrorV2.createCustomError();
                    error.setDetails(String.valueOf(900404));
                    mNotifyListenerHandler.obtainMessage(46, error).sendToTarget();
                }
            }
        }


    }

    /**
     * Despite the name, creates a new PlayerCoreCallbackImpl (replacing mCoreCallback) and a new
     * wrapper on every call; the wrapper still needs initPlayerCore before use.
     */
    private PlayerCoreWrapper initPlayerCoreIfReleased(Context context, ViewGroup parent)
    {
        mCoreCallback = new PlayerCoreCallbackImpl(QYMediaPlayer.this, mInstanceId);
        return new PlayerCoreWrapper(context, mCoreCallback, parent,
                mPlayerConfigRepertory.getQYPlayerConfig().getControlConfig(),
                mInstanceId);
    }

    /**
     * With an interceptor set, start is handed to it and nothing else happens. Otherwise
     * observers, the progress refresh and message 26 follow only when StateManager accepted the
     * start and the state is now playing.
     */
    public void start()
    {
        if (null == mProxy)
        {
            return;
        }
        if(null != mStartPauseInterceptor)
        {
            mStartPauseInterceptor.start();
            return;
        }

        boolean result = mStateManager.start(mProxy);
        BaseState nextState = mStateManager.getCurrentState();
        if(result && nextState.isOnPlaying())
        {
            PlayerObserversUtils.notifyPlayStateObservers(mStateObservers, nextState);

            if (mProgressChangeTask != null)
            {
                mProgressChangeTask.startRefreshChangeTask();
            }

            mNotifyListenerHandler.obtainMessage(26).sendToTarget();
        }
    }

    /**
     * Mirrors start: the interceptor takes over when set; otherwise observers, stopping of
     * progress refresh and message 27 follow only for an accepted pause that ends in the paused
     * state. No proxy null-check precedes StateManager here.
     */
    public void pause()
    {
        if(null != mStartPauseInterceptor)
        {
            mStartPauseInterceptor.pause();
            return;
        }

        boolean result = mStateManager.pause(mProxy);
        BaseState nextState = mStateManager.getCurrentState();
        if(result && nextState.isOnPaused())
        {
            PlayerObserversUtils.notifyPlayStateObservers(mStateObservers, nextState);
            if (mProgressChangeTask != null)
            {
                mProgressChangeTask.stopRefreshChangeTask();
            }
            mNotifyListenerHandler.obtainMessage(27).sendToTarget();
        }
    }

    public void seekTo(long time)
    {
        if(mEnableSeek == false)
        {
            return;
        }
        // Seek begin is announced only when the proxy accepted the seek; completion comes later
        // through dispatchSeekCompletionCallback.
        if(null != mProxy && mProxy.seekTo(time))
        {
            dispatchSeekBeginCallback();
        }
    }

    public QYVideoInfo getVideoInfo()
    {
        return mStateManager.getVideoInfo(mProxy);
    }

    public List<PlayerRate> getRestrictedRates()
    {
        return mStateManager.getRestrictedRates(mProxy);
    }

    public int getBufferLength()
    {
        return (null != mProxy) ? mProxy.getBufferLength() : 0;
    }

    public void setMute(int muteType)
    {
        if (null != mProxy)
        {
            // The log line is written only when a proxy received the request.
            mProxy.setMute(muteType);
            PlayerSdkLog.d("PLAY_SDK", TAG, " --SetMute--, muteType = ", muteType);
        }
    }

    public void login()
    {
        if (null != mProxy)
        {
            mProxy.login();
        }
    }

    public void setVideoSize(int index, int width, int height, int scaleType)
    {
        // Short form that fills cutLeft false, videoEffect -1 and flag true.
        setVideoSize(index, width, height, scaleType, false, -1,true);
    }


    /**
     * A changed scale type is first written into a copied control config and pushed to the
     * repertory, so config observers learn it; an unchanged scale type skips the config update.
     * The size call reaches the proxy in both cases.
     */
    public void setVideoSize(int index, int width, int height, int scaleType,
                             boolean cutLeft,
                             int videoEffect,
                             boolean flag) {

        QYPlayerControlConfig controlConfig = mPlayerConfigRepertory.getQYPlayerConfig().getControlConfig();
        int originalScaleType = controlConfig.getVideoScaleType();
        if(originalScaleType != scaleType)
        {
            QYPlayerControlConfig newControlConfig = new QYPlayerControlConfig.Builder()
                    .copyFrom(controlConfig)
                    .videoScaleType(scaleType).build();
            mPlayerConfigRepertory.updateQYPlayerCtrlConfig(newControlConfig);
        }
        if (null != mProxy) {
            mProxy.setVideoSize(index, width, height, scaleType, cutLeft, videoEffect, flag);
        }
    }

    public int getScaleType()
    {
        return (null != mProxy) ? mProxy.getScaleType() : 0;
    }

    public long getDuration()
    {
        return mStateManager.getDuration(mProxy);
    }

    public long getEPGServerTime()
    {
        return (null != mProxy) ? mProxy.getEPGServerTime() : 0L;
    }

    public long getCurrentPosition()
    {
        return mStateManager.getCurrentPosition(mProxy);
    }



    public BaseState getCurrentState()
    {
        return mStateManager.getCurrentState();
    }

    public int getCurrentVideoType()
    {
        return mStateManager.getCurrentVideoType();
    }

    public PlayData getNullablePlayData()
    {
        return (null != mProxy) ? mProxy.getPlayData() : null;
    }

    public PlayerInfo getNullablePlayerInfo()
    {
        return (null != mProxy) ? mProxy.getPlayerInfo() : null;
    }


    public IContentBuy getContentBuy()
    {
        return mContentBuy;
    }

    public void updateAlbumInfoAndVideoInfo(PlayerAlbumInfo playerAlbumInfo, PlayerVideoInfo playerVideoInfo)
    {
        if (null != mProxy)
        {
            mProxy.updateAlbumInfoAndVideoInfo(playerAlbumInfo, playerVideoInfo);
        }
    }

    /**
     * Progress refresh stops before the state machine is asked to stop, so no further progress
     * messages are scheduled during the stop.
     */
    public void stopPlayback()
    {
        if (mProgressChangeTask != null)
        {
            mProgressChangeTask.stopRefreshChangeTask();
        }
        mStateManager.stopPlayback(mProxy);
    }

    public void resetLazyConfirmPlayCoreType()
    {
        mLazyConfirmPlayCoreType = false;
    }

    /**
     * The observer list is copied on the calling thread, then notified on a worker thread, so
     * observers may get the stopped state after message 39 has been posted. With no executor only
     * message 39 goes out.
     */
    void dispatchOnStopped(final BaseState nextState)
    {
        PlayerSdkLog.d("PLAY_SDK", TAG, " dispatchOnStopped.");
        resetLazyConfirmPlayCoreType();
        final List<IPlayStateObserver> observers = new ArrayList<>(mStateObservers);
        if (mScheduledAsyncTaskExecutor != null)
        {
            mScheduledAsyncTaskExecutor.executeInWorkThread(new Runnable()
            {
                @Override
                public void run()
                {
                    PlayerSdkLog.d("PLAY_SDK", TAG, " notify observers stopped.");
                    PlayerObserversUtils.notifyPlayStateObservers(observers, nextState);
                }
            });
        }
        mNotifyListenerHandler.obtainMessage(39).sendToTarget();
    }

    public void releasePlayerCore()
    {
        mStateManager.releasePlayerCore(mProxy);
    }

    /**
     * Disposes the current core callback so the releasing core's later callbacks stop reaching
     * this player; nextState is not used.
     */
    void dispatchOnCoreReleasing(BaseState nextState)
    {
        mCoreCallback.dispose();
    }

    public int getCurrentVvId()
    {
        return (null != mProxy) ? mProxy.getCurrentVvId() : 0;
    }

    public BitRateInfo getNullableBitRateInfo()
    {
        // false asks the proxy for its stored bit-rate info; getNullableBitRateInfoAtRealTime
        // passes true instead.
        return (null != mProxy) ? mProxy.getNullableBitRateInfo(false) : null;
    }

    public BitRateInfo getNullableBitRateInfoAtRealTime()
    {
        return (null != mProxy) ? mProxy.getNullableBitRateInfo(true) : null ;
    }

    public PlayerRate getCurrentRateFromCore()
    {
        return (null != mProxy) ? mProxy.getCurrentRateFromCore() : null;
    }

    public VideoWaterMarkInfo getNullableCurrentWaterMarkInfo()
    {
        if(PlayerSdkLog.isDebug() && mProxy != null)
        {
            PlayerSdkLog.d("PLAY_SDK", TAG, " getNullableCurrentWaterMarkInfo --> ", mProxy.getNullableCurrentWaterMarkInfo());
        }
        return (null != mProxy) ? mProxy.getNullableCurrentWaterMarkInfo() : null;
    }

    /**
     * Only core type 1 takes a real bit-rate change; other core types just get message 23 with
     * true.
     */
    public void changeBitRate(PlayerRate playerRate)
    {
        if (null != mProxy)
        {
            if(getCurrentCoreType() == 1)
            {
                mProxy.changeBigCoreBitRate(playerRate);
            }else {
                // other cores: only send a loading message
                mNotifyListenerHandler.obtainMessage(23, Boolean.valueOf(true)).sendToTarget();
            }
        }
    }

    public void setKeepVideoRatio(boolean keepVideoRatio)
    {
        if (null != mProxy)
        {
            mProxy.setKeepVideoRatio(keepVideoRatio);
        }
    }

    public SubtitleInfo getNullableSubtitleInfo()
    {
        return mStateManager.getNullableSubtitleInfo(mProxy);
    }

    @Deprecated
    public void changeSubtitle(Subtitle subtitle)
    {
        if (null != mProxy)
        {
            mProxy.changeSubtite(subtitle);
        }
    }

    public void changeSubtitle(String subtitleId)
    {
        if (null != mProxy)
        {
            mProxy.changeSubtite(subtitleId);
        }
    }

    /**
     * The speed is recorded in the repository even when there is no proxy, so getPlaySpeed
     * reflects the last request.
     */
    public void changeVideoSpeed(int audioSpeed)
    {
        if (null != mProxy)
        {
            mProxy.changeVideoSpeed(audioSpeed);
        }
        if (mVideoRepository != null)
        {
            mVideoRepository.setPlaySpeed(audioSpeed);
        }
    }

    public AudioTrackInfo getNullableAudioTrackInfo()
    {
        return mStateManager.getNullableAudioTrackInfo(mProxy);
    }

    public void changeAudioTrack(AudioTrack audioTrack)
    {
        if (null != mProxy)
        {
            mProxy.changeAudioTrack(audioTrack);
        }
    }

    public void setLiveMessage(int action, String data)
    {
        if (null != mProxy)
        {
            mProxy.setLiveMessage(action, data);
        }
    }

    public boolean currentIsAutoRate()
    {
        return (null != mProxy) ? mProxy.currentIsAutoRate() : false;
    }

    /**
     * Runs a numbered core command and returns its string result, or "" without a proxy. Command
     * 61 fires the seek-begin callbacks before it is sent.
     */
    public String invokeQYPlayerCommand(int cmd, String jsonStr)
    {
        if (null != mProxy)
        {
            // 61: seek command
            if (cmd == 61)
            {
                dispatchSeekBeginCallback();
            }
            return mProxy.invokeQYPlayerCommand(cmd, jsonStr);
        }
        return "";
    }

    /**
     * Ad commands do not trigger any seek callback; "" is returned when there is no proxy.
     */
    public String invokeQYPlayerAdCommand(int cmd, String jsonStr)
    {
        if (null != mProxy)
        {
            return mProxy.invokeQYPlayerAdCommand(cmd, jsonStr);
        }
        else
        {
            return "";
        }
    }

    public int getRenderWidth()
    {
        return (null != mProxy) ? mProxy.getRenderWidth() : 0;
    }

    public void tryRefreshVideoSizeChanged()
    {
        if (null != mProxy)
        {
            mProxy.tryRefreshVideoSizeChanged();
        }
    }

    public int getRenderHeight()
    {
        return (null != mProxy) ? mProxy.getRenderHeight() : 0;
    }

    public IQYRenderView getRenderView()
    {
        return (null != mProxy) ? mProxy.getRenderView() : null;
    }

    public View getWaterMarkLy()
    {
        return (null != mProxy) ? mProxy.getWaterMarkLy() : null;
    }

    public void wakeupIfNeed()
    {
        if (null != mProxy)
        {
            mProxy.wakeupIfNeed();
        }
    }

    /**
     * The listener is stored before the request, so the bitmap that later arrives as message 41
     * from dispatchCapturePictureCallback reaches it; timeout goes to the proxy unchanged.
     */
    public void capturePicture(ICapturePictureListener listener, int timeout)
    {
        mNotifyListenerHandler.mCapturePictureListener = listener;
        if (null != mProxy)
        {
            mProxy.capturePicture(timeout);
        }
    }

    /**
     * A null listener ends the call. When the current tvId is empty, the listener gets a JSON
     * error with code and msg fields.
     */
    public void captureVideo(long dlnaUrl, long duration, IConvertVideoListener listener)
    {
        if (listener == null)
        {
            return;
        }

        String tvId = PlayerInfoUtils.getTvId(getNullablePlayerInfo());
        if(TextUtils.isEmpty(tvId))
        {
            JSONObject json = new JSONObject();
            try
            {
                json.put("code", "A00001");
                json.put("msg", "tvid is empty !");
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
            listener.onConvertError(json.toString());
        }
    }

    /**
     * StateManager decides whether release can finish now. Callbacks are detached in either case;
     * when release must wait, releaseImpl runs later from dispatchReleaseFinishCallback.
     */
    public void onActivityDestroyed()
    {
        boolean result = mStateManager.release(mProxy);
        releaseCallback();

        if (result)
        {
            releaseImpl();
        }
    }

    /**
     * Detaches the proxy's core callback and releases the handler, so core events arriving during
     * teardown no longer reach app listeners.
     */
    private void releaseCallback()
    {
        if (null != mProxy)
        {
            mProxy.releaseCoreCallback();
        }
        if (null != mNotifyListenerHandler)
        {
            mNotifyListenerHandler.release();
        }
    }

    /**
     * Deferred release: teardown is scheduled on the main thread only when StateManager accepts
     * the finish and the state is now end; without an executor no teardown is scheduled.
     */
    void dispatchReleaseFinishCallback()
    {
        PlayerSdkLog.d("PLAY_SDK", TAG, " dispatchReleaseFinishCallback.");

        boolean result = mStateManager.onReleaseFinish();
        BaseState nextState = mStateManager.getCurrentState();
        if (result && nextState.isOnEnd())
        {

            if(mScheduledAsyncTaskExecutor != null)
            {
                mScheduledAsyncTaskExecutor.executeInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        releaseImpl();
                    }
                });
            }
        }
    }


    /**
     * Final teardown: observers are cleared and config observers unregistered before the proxy and
     * executor are released. The proxy, context, parent, progress task and core callback are then
     * nulled, so later calls hit the null-proxy defaults.
     */
    private void releaseImpl()
    {
        PlayerSdkLog.d("PLAY_SDK", TAG, " releaseImpl.");

        mStateObservers.clear();
        mEventObservers.clear();
        mLifecycleObservers.clear();
        mPlayerConfigRepertory.unregisterAll();

        if (null != mProxy)
        {
            mProxy.release();
        }
        if (mScheduledAsyncTaskExecutor != null)
        {
            mScheduledAsyncTaskExecutor.release();
        }

        mProxy = null;

        mContext = null;
        mParent = null;
        if (mProgressChangeTask != null)
        {
            mProgressChangeTask.release();
        }
        mProgressChangeTask = null;
        mCoreCallback = null;
    }

    /**
     * Listener setters store one listener per slot on the handler and return this for chaining; a
     * later call replaces the earlier listener.
     */
    public QYMediaPlayer setOnInitListener(IOnInitListener initListener)
    {
        mNotifyListenerHandler.mInitListener = initListener;
        return this;
    }

    public QYMediaPlayer setOnPreparedListener(IOnPreparedListener preparedListener)
    {
        mNotifyListenerHandler.mPreparedListener = preparedListener;
        return this;
    }

    public QYMediaPlayer setPlayerHandlerListener(IPlayerHandlerListener playerHandlerListener)
    {
        mNotifyListenerHandler.mPlayerHandlerListener = playerHandlerListener;
        return this;
    }

    public QYMediaPlayer setOnBufferingUpdateListener(IOnBufferingUpdateListener bufferingUpdateListener)
    {
        mNotifyListenerHandler.mBufferingUpdateListener = bufferingUpdateListener;
        return this;
    }

    public QYMediaPlayer setOnCompletionListener(IOnCompletionListener completionListener)
    {
        mNotifyListenerHandler.mCompletionListener = completionListener;
        return this;
    }

    public QYMediaPlayer setOnErrorListener(IOnErrorListener errorListener)
    {
        mNotifyListenerHandler.mErrorListener = errorListener;
        return this;
    }

    public QYMediaPlayer setOnSeekListener(IOnSeekListener seekListener)
    {
        mNotifyListenerHandler.mSeekListener = seekListener;
        return this;
    }

    public QYMediaPlayer setOnVideoSizeChangedListener(IOnVideoSizeChangedListener videoSizeChangedListener)
    {
        mNotifyListenerHandler.mVideoSizeChangedListener = videoSizeChangedListener;
        return this;
    }

    public QYMediaPlayer setFreeTrialWatchingListener(ITrialWatchingListener freeTrialWatchingListener)
    {
        mNotifyListenerHandler.mFreeTrialWatchingListener = freeTrialWatchingListener;
        return this;
    }

    public QYMediaPlayer setLiveListener(ILiveListener liveListener)
    {
        mNotifyListenerHandler.mLiveListener = liveListener;
        return this;
    }

    public QYMediaPlayer setTrackInfoListener(IOnTrackInfoUpdateListener trackInfoListener)
    {
        mNotifyListenerHandler.mTrackInfoListener = trackInfoListener;
        return this;
    }

    public QYMediaPlayer setAdStateListener(IAdStateListener adStateListener)
    {
        mNotifyListenerHandler.mAdStateListener = adStateListener;
        return this;
    }

    public QYMediaPlayer setCupidAdStateListener(ICupidAdStateListener cupidAdStateListener)
    {
        mNotifyListenerHandler.mCupidAdStateListener = cupidAdStateListener;
        return this;
    }

    public QYMediaPlayer setOnMovieStartListener(IOnMovieStartListener listener)
    {
        mNotifyListenerHandler.setMovieStartListener(listener);
        return this;
    }

    public QYMediaPlayer setOnRemoveLoadingListener(IOnRemoveLoadingListener listener)
    {
        mNotifyListenerHandler.setOnRemoveLoadingListener(listener);
        return this;
    }

    public QYMediaPlayer setOnMovieStartWithParamListener(IOnMovieStartWithParamListener listener)
    {
        mNotifyListenerHandler.setMovieStartWithParamListener(listener);
        return this;
    }

    public QYMediaPlayer setPreloadSuccessListener(IPreloadSuccessListener l)
    {
        mNotifyListenerHandler.mPreloadSuccessListener = l;
        return this;
    }

    public QYMediaPlayer setVideoProgressChangeListener(IVideoProgressListener l)
    {
        mNotifyListenerHandler.mVideoProgressListener = l;
        return this;
    }

    public QYMediaPlayer setBusinessLogicListener(IBusinessLogicListener l)
    {
        mNotifyListenerHandler.mBusinessLogicListener = l;
        return this;
    }

    public QYMediaPlayer setPlayStateListener(IPlayStateListener l)
    {
        mNotifyListenerHandler.mPlayStateListener = l;
        return this;
    }

    public QYMediaPlayer setPlayDataListener(IPlayDataListener l)
    {
        mNotifyListenerHandler.mPlayDataListener = l;
        return this;
    }

    public QYMediaPlayer setContentBuyListener(IContentBuyListener l)
    {
        mNotifyListenerHandler.mContentBuyListener = l;
        return this;
    }

    public QYMediaPlayer setSurfaceListener(ISurfaceListener l)
    {
        mNotifyListenerHandler.mSurfaceListener = l;
        return this;
    }

    /**
     * Puts one IPlayerListener into every listener slot. A null argument clears all of them except
     * the cupid ad slot, which is only written for a non-null listener.
     */
    public void setPlayerListener(IPlayerListener playerListener)
    {
        mNotifyListenerHandler.mFreeTrialWatchingListener = playerListener;
        mNotifyListenerHandler.mLiveListener = playerListener;
        mNotifyListenerHandler.mInitListener = playerListener;
        mNotifyListenerHandler.mBufferingUpdateListener = playerListener;
        mNotifyListenerHandler.mCompletionListener = playerListener;
        mNotifyListenerHandler.mErrorListener = playerListener;
        mNotifyListenerHandler.mPreparedListener = playerListener;
        mNotifyListenerHandler.mSeekListener = playerListener;
        mNotifyListenerHandler.mVideoSizeChangedListener = playerListener;
        mNotifyListenerHandler.mTrackInfoListener = playerListener;
        mNotifyListenerHandler.mAdStateListener = playerListener;
        mNotifyListenerHandler.mPreloadSuccessListener = playerListener;
        mNotifyListenerHandler.mVideoProgressListener = playerListener;
        mNotifyListenerHandler.mPlayStateListener = playerListener;
        mNotifyListenerHandler.mPlayDataListener = playerListener;
        mNotifyListenerHandler.mContentBuyListener = playerListener;
        mNotifyListenerHandler.mSurfaceListener = playerListener;
        mNotifyListenerHandler.mBusinessLogicListener = playerListener;
        if(playerListener != null)
        {
            mNotifyListenerHandler.mCupidAdStateListener = playerListener;
        }
        mNotifyListenerHandler.setMovieStartListener(playerListener);
        mNotifyListenerHandler.setMovieStartWithParamListener(playerListener);

    }

    /**
     * Reads the comma-separated block list from shared preferences, converting each entry with a
     * default of 0, and returns true in every case.
     */
    private boolean canInitAdsListener()
    {
        List<Integer> adBlockList = new ArrayList<>();

        String blockList = SharedPreferencesFactory.get(QyContext.getAppContext(), "adBlockList", "");
        if(!StringUtils.isEmpty(blockList))
        {
            String[] blockListArr = blockList.split(",");
            PlayerSdkLog.d("PLAY_SDK_API", TAG, " canInitAdsListener blockNames = ", blockList);
            for (String blockName : blockListArr) {
                adBlockList.add(NumConvertUtils.getInt(blockName, 0));
            }
        }
        return true;

    }

    public QYMediaPlayer setFetchPlayInfoCallback(IFetchPlayInfoCallback callback)
    {
        if (mNotifyListenerHandler != null)
        {
            mNotifyListenerHandler.setFetchPlayInfoCallback(callback);
        }
        return this;
    }

    /**
     * Only the fetch interface is passed on; playerHandler is not used.
     */
    public QYMediaPlayer setPreloadFunction(IFetchNextVideoInfo iFetchNextVideoInfo, Object playerHandler)
    {
        if (null != mProxy)
        {
            mProxy.setPreloadFunction(iFetchNextVideoInfo);
        }
        return this;
    }

    public QYMediaPlayer setPreloadConfig(Object videoPreLoadConfig)
    {
        if (null != mProxy)
        {
            mProxy.setPreLoadConfig(null);
        }
        return this;
    }

    /**
     * Writes straight into the proxy's public field, so the listener is lost when no proxy exists.
     */
    public QYMediaPlayer setFeedPreLoadListaner(IFeedPreloadListener feedPreloadListener)
    {
        if (null != mProxy)
        {
            mProxy.mFeedPreloadListener = feedPreloadListener;
        }
        return this;

    }

    public TrialWatchingData getTrialWatchingData()
    {
        // Trial-watching queries go through the proxy's trial manager and return null, false or 0
        // when either is missing.
        return (null != mProxy && null != mProxy.mTrialWatchingManager) ? mProxy.mTrialWatchingManager.getTrialWatchingData() : null;
    }

    public void clearTrySeeData()
    {
        if (mProxy != null && mProxy.mTrialWatchingManager != null)
        {
            mProxy.mTrialWatchingManager.cleanTrialWatchingData();
        }
    }


    public boolean isInTrialWatchingState()
    {
        return null != mProxy && null != mProxy.mTrialWatchingManager && mProxy.mTrialWatchingManager.isInTrialWatchingState();
    }

    public boolean isOnTrailWatchingEndState()
    {
        if (mProxy != null && mProxy.mTrialWatchingManager != null)
        {
            return mProxy.mTrialWatchingManager.isOnTrailWatchingEndState();
        } else
        {
            return false;
        }
    }

    public long getLiveTrialWatchingLeftTime()
    {
        return (null != mProxy && null != mProxy.mTrialWatchingManager) ? mProxy.mTrialWatchingManager.getLiveTrialWatchingLeftTime() : 0;
    }

    /**
     * Only forwards to the proxy; getLiveTrialWatchingLeftTime reads the value back from the trial
     * manager.
     */
    public void setLiveTrialWatchingLeftTime(long liveTrialWatchingLeftTime)
    {
        if (null != mProxy)
        {
            mProxy.setLiveTrialWatchingLeftTime(liveTrialWatchingLeftTime);
        }
    }

    public void setMultiResId(String multiResId)
    {
        if (null != mProxy)
        {
            mProxy.setMultiResId(multiResId);
        }
    }

    public void doReplayLive(PlayData playData)
    {
        if (null != mProxy)
        {
            mProxy.doReplayLive(playData);
        }
    }

    public long getDolbyTrialWatchingEndTime()
    {
        return (null != mProxy) ? mProxy.getDolbyTrialWatchingEndTime() : 0;
    }

    /**
     * Returns 0 with no other work.
     */
    public int retrievePlayDuration()
    {
        return 0;
    }

    public void saveRc(boolean isBack)
    {

    }

    public void saveRcLocal()
    {

    }

    void showDebugInfo()
    {
        PlayerSdkLog.isDebug();
    }

    void dispatchAdPreparedCallback()
    {
    }

    public void dispatchContentBuyInterceptor()
    {
    }

    /**
     * The processor may return a different error or null to stop dispatch.
     */
    private PlayerError processErrorCallback(PlayerError error)
    {

        return getErrorProcessor().onErrorCallback(error);
    }

    /**
     * An error interceptor that returns true makes this method return the error unchanged,
     * skipping initMovieJson and the processor, so the error is still dispatched. Otherwise the
     * proxy rebuilds its movie JSON before the processor decides.
     */
    private PlayerErrorV2 processErrorV2Callback(PlayerErrorV2 errorV2)
    {
        if(mNotifyListenerHandler != null && mNotifyListenerHandler.mOnErrorInterceptor != null)
        {
            if(mNotifyListenerHandler.mOnErrorInterceptor.intecept(errorV2))
            {
                return errorV2;
            }
        }
        if(mProxy != null){
            mProxy.initMovieJson();
        }
        return getErrorProcessor().onErrorV2Callback(errorV2);
    }


    public boolean isSupportAudioMode(){
        return null != mProxy && mProxy.isSupportAudioMode();
    }


    public boolean isHdcpLimit(){
        return null != mProxy && mProxy.isHdcpLimit();
    }

    public boolean isImaxDts(){
        return null != mProxy && mProxy.isImaxDts();
    }

    /**
     * Returns 0 when there is no proxy or no current audio track; otherwise AudioTrackUtils maps
     * the track to a mode.
     */
    public int getCurrentAudioMode(){
        if (null != mProxy){
            AudioTrack audioTrack = mProxy.getCurrentAudioTrack();
            if (null != audioTrack){
                return AudioTrackUtils.parseAudioMode(audioTrack);
            }
        }
        return 0;
    }

    public AudioTrack switchAudioMode(int mode,int function){
        AudioTrack audioTrack = null;
        if (null != mProxy){
            audioTrack = mProxy.switchAudioMode(mode,function);
        }
        return audioTrack;
    }

    public void setPlayerInfoChangeListener(IPlayerInfoChangeListener l)
    {
        mNotifyListenerHandler.mPlayerInfoChangeListener = l;
    }

    public void dispatchPlayerInfoChanged()
    {
        // Message 53 carries the current PlayerInfo, which is null when the proxy is gone.
        mNotifyListenerHandler.obtainMessage(53, getNullablePlayerInfo()).sendToTarget();
    }

    public void updateQYPlayerConfig(QYPlayerConfig config)
    {
        mPlayerConfigRepertory.updateQYPlayerConfig(config);
    }

    public void unregisterCtrlConfigObserver(IQYPlayerCtrlConfigObserver observer)
    {
        mPlayerConfigRepertory.unregisterCtrlConfigObserver(observer);
    }

    public void skipSlide(boolean skipHead, boolean skipTail)
    {
        if (mProxy != null)
        {
            mProxy.skipSlide(skipHead, skipTail);
        }
    }

    public void openOrCloseAutoRateMode(boolean isAutoMode)
    {
        if(mVideoRepository != null)
        {
            mVideoRepository.setAutoModeOpen(isAutoMode);
        }
    }

    public AudioTrack getCurrentAudioTrack()
    {
        if (null != mProxy)
        {
            AudioTrackInfo audioTrackInfo = mProxy.getNullableAudioTrackInfo();
            if (null != audioTrackInfo)
            {
                return audioTrackInfo.getCurrentAudioTrack();
            }
        }
        return null;
    }

    public boolean isVRSource()
    {
        return null != mProxy && mProxy.isVRSrouce();
    }

    public void resetPlayerInfo()
    {
        if (null != mProxy)
        {
            mProxy.resetPlayerInfo();
        }
    }

    /**
     * Fetch outcomes go to listeners as messages 35 to 38: a Pair of code and message for
     * failures, PlayerInfo for successes.
     */
    public void dispatchFetchVPlayInfoFail(int code, String msg)
    {
        Pair<Integer, String> back = new Pair<>(code, msg);
        mNotifyListenerHandler.obtainMessage(36, back).sendToTarget();
    }

    public void dispatchFetchVPlayInfoSuccess(PlayerInfo playerInfo)
    {
        mNotifyListenerHandler.obtainMessage(35, playerInfo).sendToTarget();
    }

    public void dispatchFetchVPlayConditionSuccess(PlayerInfo playerInfo)
    {
        mNotifyListenerHandler.obtainMessage(37, playerInfo).sendToTarget();
    }

    public void dispatchFetchVPlayConditionFail(int code, String msg)
    {
        Pair<Integer, String> back = new Pair<>(code, msg);
        mNotifyListenerHandler.obtainMessage(38, back).sendToTarget();
    }

    public void switchToPip(boolean isPlayerDestroy, int w, int h)
    {
        if(mProxy != null)
        {
            mProxy.switchToPip(isPlayerDestroy,w,h);
        }
    }

    /**
     * After telling the proxy, command 4134 is sent with {"open":1} when entering
     * picture-in-picture and {"open":0} when leaving; without a proxy the command returns "" and
     * does nothing.
     */
    public void switchToPip(boolean isPip)
    {
        if(mProxy != null)
        {
            mProxy.switchToPip(isPip);
        }

        if (isPip)
        {
            invokeQYPlayerCommand(4134,"{\"open\":1}");
        }else
        {
            invokeQYPlayerCommand(4134,"{\"open\":0}");
        }
    }

    /**
     * Surface creation: the ad module is resized only for non-zero sizes. Message 57 is queued at
     * the front with hang-up handling, then message 42 in normal order, both carrying the same
     * size pair.
     */
    public void dispatchOnSurfaceCreate(int width, int height)
    {
        if(null != mProxy)
        {
            mProxy.dispatchOnSurfaceCreate(width, height);
        }
        if(null != mAd && 0 != width && 0 != height)
        {
            mAd.onSurfaceChanged(width, height);
        }
        Message message = mNotifyListenerHandler.obtainMessage(57, new Pair<>(width, height));
        mNotifyListenerHandler.sendMessageAtFrontOfQueueWithHangup(message);

        mNotifyListenerHandler.obtainMessage(42, new Pair<>(width, height)).sendToTarget();
    }

    public void dispatchSurfaceLayoutParamsChanged()
    {
        mNotifyListenerHandler.obtainMessage(61).sendToTarget();
    }

    public void dispatchOnSurfaceChanged(Rect surfaceRect) {
        if(null != mProxy)
        {
            mProxy.dispatchOnSurfaceChanged(surfaceRect);
        }
    }

    /**
     * Message 43 goes out first; then a copy of the current control config is submitted through
     * updateQYPlayerCtrlConfig, the ad module is resized for non-zero sizes, the proxy updated and
     * business observers given code 5 with the size.
     */
    public void dispatchOnSurfaceChanged(int width, int height)
    {
        mNotifyListenerHandler.obtainMessage(43, new Pair<>(width, height)).sendToTarget();
        QYPlayerControlConfig config = new QYPlayerControlConfig.Builder()
                .copyFrom(mPlayerConfigRepertory.getQYPlayerConfig().getControlConfig())
                .build();
        mPlayerConfigRepertory.updateQYPlayerCtrlConfig(config);

        if(null != mAd && 0 != width && 0 != height)
        {
            mAd.onSurfaceChanged(width, height);
        }
        if(null != mProxy)
        {
            mProxy.dispatchOnSurfaceChanged(width, height);
        }
        PlayerObserversUtils.notifyBusinessEventObservers(mEventObservers, 5, new Pair<>(width, height));
    }

    public void dispatchOnSurfaceDestroy()
    {
        if(null != mProxy)
        {
            mProxy.dispatchOnSurfaceDestroy();
        }
        // Listeners get message 44 after the proxy has handled the destroy.
        mNotifyListenerHandler.obtainMessage(44).sendToTarget();
    }

    public void setEnableSeek(boolean isEnable)
    {
        mEnableSeek = isEnable;
    }

    public void rePreloadNextVideo()
    {
        if (null != mProxy)
        {
            mProxy.rePreloadNextVideo();
        }
    }

    /**
     * The delay is narrowed to int for message 48, but business observers (code 4, type 3 only)
     * get the original long.
     */
    public void dispatchOnSendPingback(int type, long delayMilliseconds)
    {
        Pair<Integer, Integer> result = new Pair<>(type, (int)delayMilliseconds);
        mNotifyListenerHandler.obtainMessage(48, result).sendToTarget();
        if(type == 3)
        {
            PlayerObserversUtils.notifyBusinessEventObservers(mEventObservers, 4, delayMilliseconds);
        }
    }

    public void resetBufferInterceptor()
    {
        if (null != mProxy)
        {
            mProxy.resetBufferInterceptor();
        }
    }

    public void dispatchPrepareMovie(long duration)
    {
        // The movie duration travels boxed as a Long in message 49; dispatchSetNextMovie uses
        // message 50.
        mNotifyListenerHandler.obtainMessage(49, Long.valueOf(duration)).sendToTarget();
    }

    public void dispatchSetNextMovie(long duration)
    {
        mNotifyListenerHandler.obtainMessage(50, Long.valueOf(duration)).sendToTarget();
    }

    public IPlayRecordTimeListener getPlayRecordTimeListener()
    {
        return mPlayRecordTimeListener;
    }

    /**
     * Both callbacks have empty bodies, so callers of getPlayRecordTimeListener get a non-null
     * listener that does nothing.
     */
    private void initPlayRecordTimeListener()
    {
        mPlayRecordTimeListener = new IPlayRecordTimeListener()
        {
            @Override
            public void updatePlayTimePerMinute(int minute)
            {

            }

            @Override
            public void updatePlayTimeOnPauseOrStop()
            {

            }
        };
    }

    public void setBigCoreBizEventInvoker(IBigCoreBizEventInvoker invoker)
    {
        mBigCoreBizEventInvoker = invoker;
    }

    public void setStartPauseInterceptor(IStartPauseInterceptor startPauseInterceptor)
    {
        mStartPauseInterceptor = startPauseInterceptor;
    }

    public void releaseStartPauseInterceptor()
    {
        mStartPauseInterceptor = null;
    }

    /**
     * True only when a content-buy interceptor is set and its intercept call returns true.
     */
    public boolean needContentBuyInterceptor()
    {
        return mNotifyListenerHandler != null
                && mNotifyListenerHandler.mContentBuyInterceptor != null
                && mNotifyListenerHandler.mContentBuyInterceptor.intercept();
    }

    public QYMediaPlayer setContentBuyInterceptor(IContentBuyInterceptor l)
    {
        mNotifyListenerHandler.mContentBuyInterceptor = l;
        return this;
    }

    public Subtitle getCurrentSubtitle() {
        if (mProxy == null) {
            return null;
        }
        // Returns null when there is no proxy or no subtitle info.
        SubtitleInfo subtitleInfo = mProxy.getNullableSubtitleInfo();
        if (subtitleInfo != null) {
            return subtitleInfo.getCurrentSubtitle();
        }
        return null;
    }

    /**
     * The container is stored even when there is no ad module, so a later setQyAd uses it.
     */
    public void updateAdParentContainer(ViewGroup container)
    {
        this.mAdParent = container;
        if (mAd != null)
        {
            mAd.updateAdParentContainer(container);
        }
    }

    public void setPlayerRecordInvoker(IPlayerRecordInvoker invoker)
    {
        if (mProxy != null)
        {
            mProxy.setPlayerRecordInvoker(invoker);
        }
    }

    public String getSigt()
    {
        // Returns "0" when there is no proxy.
        return mProxy != null ? mProxy.getSigt(): "0";
    }

    public void setVideoViewOffset(Integer xOffset, Integer yOffset)
    {
        if (mProxy != null)
        {
            mProxy.setVideoViewOffset(xOffset, yOffset);
        }
    }

    public Pair<Integer, Integer> getFullScrrenSurfaceLayoutParameter()
    {
        return mProxy != null ? mProxy.getFullScrrenSurfaceLayoutParameter(): null;
    }

    public void setFullScreenTopBottomMargin(Pair<Integer, Integer> pair)
    {
        if(mProxy != null)
        {
            mProxy.setFullScreenTopBottomMargin(pair);
        }
    }

    @Deprecated
    public IQYAdFacade getQyAdFacade()
    {
        return mAd != null ? mAd.getQyAdFacade() : null;
    }

    public MovieJsonEntity getMovieJsonEntity()
    {
        return mProxy != null ? mProxy.getMovieJsonEntity() : null;
    }

    public boolean isCloseSubTitleShow() {
        return mProxy != null && mProxy.isCloseSubTitleShow();
    }

    public QYMediaPlayer setOnErrorInterceptor(IOnErrorInterceptor l)
    {
        mNotifyListenerHandler.mOnErrorInterceptor = l;
        return this;
    }

    public ViewGroup getParentView()
    {
        return mParent;
    }

    public void dynamicReplaceWaterMarkResoure(Drawable[] pDrawables, Drawable[] hDrawables)
    {
        if (mProxy != null)
        {
            mProxy.dynamicReplaceWaterMarkResoure(pDrawables, hDrawables);
        }
    }

    public void setIWaterMarkController(IWaterMarkController iWaterMarkController)
    {
        if(null != mProxy)
        {
            mProxy.setIWaterMarkController(iWaterMarkController);
        }
    }

    public void showOrHideWatermark(boolean isShow)
    {
        if(mProxy != null)
        {
            mProxy.showOrHideWatermark(isShow);
        }
    }
    public void showOrHideSurfaceMaskView(boolean isShow)
    {
        if(mProxy != null)
        {
            mProxy.showOrHideSurfaceMaskView(isShow);
        }
    }

    /**
     * Uses Message.obtain and sendMessage (normal order): what 55, arg1 the error code, obj a
     * Change flagged non-automatic with both tracks.
     */
    public void dispatchAudioTrackChangeFail(int errorCode, AudioTrack fromAudioTrack, AudioTrack toAudioTrack)
    {
        Message message = Message.obtain();
        message.what = 55;
        message.arg1 = errorCode;
        message.obj = new NotifyListenerHandler.Change(false, fromAudioTrack, toAudioTrack);

        mNotifyListenerHandler.sendMessage(message);
    }

    /**
     * Same shape as the audio-track failure, with what 54 and the two rates.
     */
    public void dispatchBitStreamChangeFail(int errorCode, PlayerRate fromRate, PlayerRate toRate)
    {
        Message message = Message.obtain();
        message.what = 54;
        message.arg1 = errorCode;
        message.obj = new NotifyListenerHandler.Change(false, fromRate, toRate);

        mNotifyListenerHandler.sendMessage(message);
    }

    /**
     * what 56 with no payload.
     */
    public void dispatchSubTitleParserError()
    {
        Message message = Message.obtain();
        message.what = 56;
        mNotifyListenerHandler.sendMessage(message);
    }

    public void updateLiveSubtitleInfo()
    {
        if(null != mProxy)
        {
            mProxy.updateLiveSubtitleInfo();
        }
    }

    public void setCustomWaterMarkMargin(int left, int top, int right, int bottom) {
        if (null != mProxy) {
            mProxy.setCustomWaterMarkMargin(left, top, right, bottom);
        }
    }

    public String getMultiViewUrl()
    {
        String multiViewUrl = null;
        if(mProxy != null)
        {
            multiViewUrl = mProxy.getMultiViewUrl();
        }
        return multiViewUrl;
    }

    /**
     * Asks the content-buy listener for extra parameters; null when the handler or listener is
     * missing.
     */
    public HashMap<String, String> getContentBuyExtendParameter()
    {
        HashMap<String, String> ret = null;
        if(mNotifyListenerHandler != null)
        {
            IContentBuyListener listener = mNotifyListenerHandler.mContentBuyListener;
            if(listener != null)
            {
                ret = listener.getContentBuyExtendParameter();
            }
        }
        return ret;
    }

    public void setFixedSize(int width, int height)
    {
        if(mProxy != null)
        {
            mProxy.setFixedSize(width, height);
        }
    }

    public Pair<Integer, Integer> getCurrentVideoWidthHeight()
    {
        Pair<Integer, Integer> pair = null;
        if(mProxy != null)
        {
            pair = mProxy.getCurrentVideoWidthHeight();
        }
        return pair;
    }

    public void createSurfaceAndWaterMark()
    {
        if (mProxy != null)
        {
            mProxy.createSurfaceAndWaterMark();
        }
    }

    public TitleTailInfo getTitleTailInfo()
    {
        return mProxy != null ? mProxy.getTitleTailInfo() : null;
    }

    public String getTitleTailJson()
    {
        return mProxy != null ? mProxy.getTitleTailJson() : null;
    }

    /**
     * The same content-buy object is kept here, on the proxy and on the handler, so all three see
     * the replacement.
     */
    public void setContentBuy(IContentBuy contentBuy)
    {
        this.mContentBuy = contentBuy;
        if(mProxy != null)
        {
            mProxy.setContentBuy(contentBuy);
        }
        mNotifyListenerHandler.mContentBuy = contentBuy;
    }

    public PlayData getOriginPlayData()
    {
        // The PlayData as given to playback or setOriginPlayData, before any validity adjustment,
        // or the proxy's PlayData after preload success.
        return mVideoRepository.getOriginPlayData();
    }

    public void notifyPrepareMovieSync(long tvId, String extendInfo)
    {
        if(mNotifyListenerHandler.mPreparedListener != null)
        {
            mNotifyListenerHandler.mPreparedListener.onPrepareMovieSync(tvId, extendInfo);
        }
    }

    public void onNetWorkStatusChange(NetworkStatus networkStatus)
    {
        if(mProxy != null)
        {
            mProxy.onNetWorkStatusChange(networkStatus);
        }
    }

    public void cancelSetNextMovie()
    {
        if(mProxy != null)
        {
            mProxy.cancelSetNextMovie();
        }
    }

    public void setPlayBackground(boolean isPlayInBackground)
    {
        if(mProxy != null)
        {
            mProxy.setPlayBackground(isPlayInBackground);
        }
    }

    public void setPlayAudioModeAd(boolean supportAudioMode)
    {
        if (mProxy != null)
        {
            mProxy.setPlayAudioModeAd(supportAudioMode);
        }
    }

    public void removeAllHangUpMessages()
    {
        if (mNotifyListenerHandler != null)
        {
            mNotifyListenerHandler.removeAllHangUpMessages();
        }
    }

    public void setAudioTrackInterceptor(IAudioTrackInterceptor audioTrackInterceptor)
    {
        if (null != mProxy)
        {
            mProxy.setAudioTrackInterceptor(audioTrackInterceptor);
        }
    }

    public IContentBuyListener getContentBuyListener()
    {
        return mNotifyListenerHandler.mContentBuyListener;
    }

    public String getRenderSuccessCallbackData()
    {
        return null != mVideoRepository ? mVideoRepository.getRenderSuccessCallbackData() : null;
    }

    public ViewGroup.LayoutParams getSurfaceLayoutParams()
    {
        return null != mProxy ? mProxy.getSurfaceLayoutParams() : null;
    }

    public boolean isRenderStartCallBack()
    {
        return null != mVideoRepository && mVideoRepository.isRenderStartCallBack();
    }

    /**
     * For ctype 3 the proxy is asked every time and nothing is cached.
     */
    public boolean isSupportAutoRate()
    {
        boolean currentIdSupportAutoRate;
        PlayData playData = getOriginPlayData();
        if(playData != null && playData.getCtype() == 3)
        {
            int ctype = playData.getCtype();
            PlayerSdkLog.d("PLAY_SDK", TAG, "; --isSupportAutoRate--, ctype = " + ctype);
            BaseState currentState = getCurrentState();
            if(currentState != null)
            {
                PlayerSdkLog.d("PLAY_SDK", TAG, "; --isSupportAutoRate--, state type = " + currentState.getStateType());
            }
            currentIdSupportAutoRate = null != mProxy && mProxy.isSupportAutoRate();
            return currentIdSupportAutoRate;
        } else
        {
            PlayerSdkLog.d("PLAY_SDK", TAG, "; --isSupportAutoRate--, cytpe == 0");
            // cached result: 1 supported, 0 not supported, -1 unknown
            int isCacheSupport = -1;
            if(mVideoRepository != null)
            {
                isCacheSupport = mVideoRepository.getSupportAutoRate();
            }
            if(isCacheSupport == 1)
            {
                return true;
            }
            else if(isCacheSupport == 0)
            {
                return false;
            }
            else
            {
                // With no cached answer, the proxy is asked only once the state is prepared or
                // later, and its answer is cached as 1 or 0 for later calls. Before prepare the
                // result is false and nothing is cached, so the next call asks again.
                if(getCurrentState().isOnOrAfterPrepared())
                {
                    currentIdSupportAutoRate = null != mProxy && mProxy.isSupportAutoRate();
                    if (mVideoRepository != null)
                    {
                        mVideoRepository.setSupportAutoRate(currentIdSupportAutoRate ? 1 : 0);
                    }
                    return currentIdSupportAutoRate;
                }
                else
                {
                    return false;
                }
            }
        }
    }

    
    public boolean isLazyConfirmPlayCoreType()
    {
        return mLazyConfirmPlayCoreType;
    }

    
    /**
     * Only core type 4 triggers a rebuild through constructPlayerCore followed by coreTypeChanged
     * on the proxy; other types leave the core alone. mProxy must be non-null on that path.
     */
    public void confirmFinalCoreType()
    {
        PlayerSdkLog.d("PLAY_SDK_CORE", TAG, " confirmFinalCoreType hasloadLibExecuted true");

        if (getCurrentCoreType() == 4)
        {
            constructPlayerCore();
            mProxy.coreTypeChanged();
        }
    }
    
    public void setOriginPlayData(PlayData videoRecord)
    {
        if (mVideoRepository != null)
        {
            mVideoRepository.setOriginPlayData(videoRecord);
        }
    }

    
    public boolean isPlayBackground()
    {
        return null != mProxy && mProxy.isPlayBackground();
    }

    
    
    public IBigCoreBizEventInvoker getBigCoreBizEventInvoker()
    {
        return mBigCoreBizEventInvoker;
    }

    
    /**
     * Parses the cached core info on each call: "" when nothing is cached, optString's empty
     * default when "ve" is missing, and "" when the JSON does not parse.
     */
    public String getCoreVe()
    {
        String versionTag = "";
        if (!StringUtils.isNotEmpty(mCoreBasicInfoJson))
        {
            return versionTag;
        }

        try
        {
            JSONObject jsonValue = new JSONObject(mCoreBasicInfoJson);
            versionTag = jsonValue.optString("ve");
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        return versionTag;
    }

    
    /**
     * -2 means no cached core info or unparsable JSON; a parsed object without "hits" yields 0
     * from optInt.
     */
    public int getCoreHitStatus()
    {
        int hitStatus = -2;
        if (!StringUtils.isNotEmpty(mCoreBasicInfoJson))
        {
            return hitStatus;
        }

        try
        {
            JSONObject jsonValue = new JSONObject(mCoreBasicInfoJson);
            hitStatus = jsonValue.optInt("hits");
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return hitStatus;
    }

    /**
     * Built on first use and reused, so every error goes through the same processor instance.
     */
    private PlayerErrorProcessor getErrorProcessor()
    {
        if(mPlayerErrorProcessor == null)
        {
            mPlayerErrorProcessor = new PlayerErrorProcessor(this);
        }
        return mPlayerErrorProcessor;
    }

    public boolean isOperatingInZoomMode()
    {
        return mProxy != null && mProxy.isOperatingInZoomMode();
    }

    public void Zoom(int type, String param)
    {
        if(mProxy != null)
        {
            mProxy.Zoom(type, param);
        }
    }

    public void setPreLogicWithVideoSizeChange(IQYRenderView.IPreLogicWithVideoSizeChange listener)
    {
        if(mProxy != null)
        {
            mProxy.setPreLogicWithVideoSizeChange(listener);
        }
    }


    public void setSubTitleBottomOffset(int offset)
    {
        if (mProxy != null)
        {
            mProxy.setSubTitleBottomOffset(offset);
        }
    }


    public void onActivityStart()
    {
        if (null != mProxy)
        {
            mProxy.onActivityStart();
        }

    }


    public void setRemoveSurfaceOnActivityStop(boolean removeSurfaceOnStop)
    {
        if (null != mProxy)
        {
            mProxy.setRemoveSurfaceOnActivityStop(removeSurfaceOnStop);
        }
    }

    
    public void addViewAboveRenderView(View view, ViewGroup.LayoutParams layoutParams)
    {
        if (null != mProxy)
        {
            mProxy.addViewAboveRenderView(view,layoutParams);
        }
    }

    
    public void removeViewAboveRenderView(View view)
    {
        if (null != mProxy)
        {
            mProxy.removeViewAboveRenderView(view);
        }
    }

    
    public void releaseRenderView()
    {
        if (null != mProxy)
        {
            mProxy.releaseRenderView();
        }
    }

    
    public void setPlayBackgroundInAdvance(boolean playBackground)
    {
        if (null != mProxy)
        {
            mProxy.setPlayBackgroundInAdvance(playBackground);
        }
    }

    
    public void dispatchBitInfoConstruction()
    {
        if (null != mProxy)
        {
            mProxy.dispatchBitInfoConstruction();
        }
    }

    public void setSleep() {
        if(mProxy != null)
        {
            mProxy.setSleep();
        }
    }

    public boolean isShowWaterMark() {
        return null != mProxy && mProxy.isShowWaterMark();
    }

    public QYPlayerControlConfig getQYPlayerControlConfig()
    {
        return mPlayerConfigRepertory.getQYPlayerConfig().getControlConfig();
    }


    /**
     * Returns false unconditionally.
     */
    public boolean useBigCoreZoom()
    {
        return false;
    }
    
    /**
     * Without a proxy the answer defaults to 100, the same default getPlaySpeed uses.
     */
    public int querySupportMaxSpeed(PlayerRate playerRate)
    {
        return null != mProxy ? mProxy.querySupportMaxSpeed(playerRate) : 100;
    }

    
    public String getSpeed() {
        // Returns the string "1.0" when there is no proxy.
        return null!= mProxy ? mProxy.getSpeed() : "1.0";
    }

    
    public int getPlaySpeed()
    {
        return mVideoRepository != null ? mVideoRepository.getPlaySpeed() : 100;
    }

    
    public void clearFullScreenTopBottomMargin()
    {
        if (mProxy != null)
        {
            mProxy.clearFullScreenTopBottomMargin();
        }
    }

    public int getFixedHeight()
    {
        return mProxy != null ? mProxy.getFixedHeight() : 0;
    }

    public int getFixedWidth()
    {
        return mProxy != null ? mProxy.getFixedWidth() : 0;
    }

    
    /**
     * Sends command 109 and reports support only when the JSON has "support_snapshort" equal to 1.
     * An empty result, a missing key (optInt gives 0) or unparsable JSON all give false.
     */
    public boolean supportBigCoreSnapShot()
    {
        boolean isSupport = false;
        String result = invokeQYPlayerCommand(109,"{}");
        PlayerSdkLog.i(TAG, " supportBigCoreSnapShot invoke 109 cmd. result:", result);

        if (!StringUtils.isNotEmpty(result))
        {
            return isSupport;
        }

        try
        {
            JSONObject jsonObject = new JSONObject(result);
            int isSupportSnapShot = jsonObject.optInt("support_snapshort");

            isSupport = isSupportSnapShot == 1;
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return isSupport;
    }

    /**
     * Snapshot down-sampling factor by video width; 0 means no down-sampling.
     */
    public int getSnapDownSampleSize(boolean isLowQuality)
    {
        // The width comes from the proxy's current video size, or 0 without a proxy, which gives
        // sample size 0. Width 7680 or more gives 2; 3840 or more gives 2 in low quality and 1
        // otherwise; 1920 or more gives 1 in low quality and 0 otherwise. For example, 3840 wide
        // at normal quality yields 1 and 1920 wide at normal quality yields 0.
        int originWidth = 0;
        Pair<Integer, Integer> pair = getCurrentVideoWidthHeight();
        if(pair != null)
        {
            originWidth = pair.first;
        }
        int sampleSize = 0;
        if(originWidth >= 7680)
        {
            sampleSize = 2;
        }
        else if(originWidth >= 3840)
        {
            sampleSize = isLowQuality ? 2 : 1;

        }
        else if(originWidth >= 1920)
        {
            sampleSize = isLowQuality ? 1 : sampleSize;
        }
        return sampleSize;
    }


    
    public String retrieveVV2VeString()
    {
        // Returns null when there is no proxy.
        return mProxy != null ? mProxy.retrieveVV2VeString() : null;
    }

    /**
     * Left and right volumes go to the proxy as given; nothing happens without a proxy.
     */
    public void setVolume(int leftVolume, int rightVolume)
    {
        if (mProxy != null)
        {
            mProxy.setVolume(leftVolume, rightVolume);
        }
    }

}
