/*
 * Plays a live stream for one line, with several bit rates and an optional pre-roll ad, inside a
 * given root layout. doPlay clears the player and stores the line data in an SsPlayData. It then
 * runs a chain: the rights check fills the security list, and the play data builds the bit-rate
 * list from it. If a URL results, the ad loader is asked for an ad. onPlay then queues the ad
 * controller, when present, and the main PlayControler in a SerialPlayControllersSwitcher that
 * plays them in that order. Activity lifecycle calls pause, resume, recheck rights and destroy
 * through the same switcher, and player events are passed on to the outer listeners set by
 * setVideoViewListener.
 */
package com.ixsatro.appbusinessui.lib.components.player.live;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixsatro.appbusinessui.lib.components.ad.AdPlayController;
import com.ixsatro.appbusinessui.lib.components.player.entity.BaoKuangADEntity;
import com.ixsatro.appbusinessui.lib.components.player.entity.SportVideoRate;
import com.ixsatro.appbusinessui.lib.components.player.entity.WatchMatchEntity;
import com.ixsatro.appbusinessui.lib.components.player.panel.rate.SsOnRateChangeListener;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.business.lib.match.entity.PEPlayerInfo;
import com.ixsatro.business.lib.utils.json.PEGsonUtils;
import com.ixsatro.businessui.lib.components.player.IPEAfterDoPlayTask;
import com.ixsatro.businessui.lib.components.player.entity.PEBitRateInfo;
import com.ixsatro.businessui.lib.components.player.entity.PEClarity;
import com.ixsatro.businessui.lib.components.player.entity.PELineData;
import com.ixsatro.businessui.lib.components.player.entity.PELineInfo;
import com.ixsatro.businessui.lib.components.player.entity.PEPlayData;
import com.ixsatro.businessui.lib.components.player.entity.PEPlayerRate;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoRate;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoRateInfo;
import com.ixsatro.businessui.lib.components.player.entity.PlayerErrorV2;
import com.ixsatro.businessui.lib.components.player.interfaces.IPESportPlayerModel;
import com.ixsatro.businessui.lib.components.player.interfaces.IProxyAdListener;
import com.ixsatro.businessui.lib.components.player.interfaces.IProxyPlayerListener;
import com.fenrenor.XAPlugin.video.player.controller.PlayControler;
import com.fenrenor.XAPlugin.video.player.model.ListVideoModel;
import com.fenrenor.XAPlugin.video.player.model.VideoModel;
import com.fenrenor.XAPlugin.video.player.model.VideoRateModel;
import com.fenrenor.XAPlugin.video.player.player.OnRateChangeListener;
import com.fenrenor.XAPlugin.video.player.player.PlayerConfig;
import com.fenrenor.XAPlugin.video.player.player.PlayerListener;
import com.fenrenor.XAPlugin.video.player.player.RateVideoPlayerView;
import com.fenrenor.XAPlugin.video.player.serial.SerialPlayControllersSwitcher;
import com.fenrenor.XAPlugin.video.player.serial.Serialable;
import com.fenrenor.XAPlugin.video.player.view.ViewManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 线路2的实现，兼容多码率
 */
public class SportPlayerLine2Model implements IPESportPlayerModel {

    private static final String TAG = "sportPM2";
    /**
     * Read once when the class loads; it gates every log call in this class, including the onPlay
     * log that reads mPlayData.
     */
    private static final boolean DEBUG = PELogUtils.INSTANCE.isDebug();
    /**
     * Static, so it is shared by all instances; onPlay puts it into the video view tag and then
     * adds one to it, giving tags "0正片", "1正片" and so on.
     */
    private static int pos = 0;
    private Context mContext;
    private RelativeLayout mRootView;
    private IProxyPlayerListener mOutPlayerlistener;
    private IProxyAdListener mOutAdDefaultListener;
    /**
     * Set by onActivityStop to whether the switcher was playing; onActivityStart resumes only when
     * it is true, so a stream the user had paused stays paused.
     */
    private boolean isPausedForAct;
    /**
     * Set by onActivityPaused and cleared by onActivityStart or by a resume that does not recheck.
     * If onActivityStart runs before onActivityResumed, the recheck in onActivityResumed does not
     * happen.
     */
    private boolean mCheckSecurityForResume;

    // 广告
    private AdPlayController adPlayControler;
    /**
     * Controller for the main stream; the first onPlay creates it and binds it to the video view,
     * and later plays reuse it.
     */
    private PlayControler playControler;

    /**
     * Recorded by checkSecurity; createAdVideo reads it to keep an ad that has not stopped instead
     * of loading it again.
     */
    private boolean mIsRecheckSecurity = false;
    /**
     * When true, loadAdData skips the ad and plays the stream at once.
     */
    private boolean mIsAdComplete;
    private AdLoader mAdLoader;
    private SecurityChecker mCurSecurityChecker;
    private AdLoadCallback mAdLoadCallback;
    private OnSecurityCheckerCallback mIContentBuyListener;

    /**
     * Both flags go to init, but init does not read them; it only builds the video view once.
     */
    public SportPlayerLine2Model(Context context, RelativeLayout rootView, boolean liveMode) {
        mContext = context;
        mRootView = rootView;
        init(liveMode, true);
    }

    public SportPlayerLine2Model(Context context, RelativeLayout rootView) {
        this(context, rootView, true);
    }

    @Override
    public void init(boolean isLiveMode, boolean isAdEnabled) {
        // Guard that makes init run its body once; a second call leaves the view, the listeners
        // and the callbacks as they are.
        if (mQYVideoView == null) {
            PlayerConfig config = new PlayerConfig();
            config.setPlayerType(1);
            mQYVideoView = new RateVideoPlayerView(mContext, config);
            mQYVideoView.setParentAnchor(mRootView);
            // The rate listener is made once and passed on to mSsOnRateChangeListener, so
            // setOnRateChangeListener can be called at any time.
            mQYVideoView.addOnRateChangeListenerList(getRateListener());
            // Builds the two callbacks that doPlay and onSecurityEnable pass on, so this must run
            // before any play.
            initBuyBizController();
            initSampleIVOSClient();
        }
    }

    private void initBuyBizController() {
        mIContentBuyListener = new OnSecurityCheckerCallback() {
            @Override
            public void onSecurity(WatchMatchEntity.RetData data) {
                // A null result from the checker is handled as a rights error with a null message.
                if (data == null) {
                    onSecurityError(null);
                    return;
                }
                //数据赋值
                if (mPlayData == null)
                    return;
                // Setting the list makes SsPlayData rebuild its bit rates, so getUrl in the next
                // step shows the rate that was just chosen.
                mPlayData.setSecurityList(data.getSecurityList());

                // The URL is empty when no rate was chosen, for example when the room has no
                // security entry or its canSee value is 0 or less; the user then gets the VIP tip
                // instead of playback.
                if (TextUtils.isEmpty(mPlayData.getUrl())) {
                    //提示购买
                    showVipTip(null);
                    return;
                }

                // Rights passed, so the chain goes on to loading the ad.
                onSecurityEnable();
            }

            @Override
            public void onSecurityError(final String msg) {
                if (DEBUG) {
                    log("onSecurityError " + msg);
                }
                // Rights errors go to the outer listener with type -10020; with no listener set,
                // the failure only shows in the debug log.
                if (mOutPlayerlistener != null) {
                    PlayerErrorV2 error = new PlayerErrorV2();
                    error.setType(-10020);
                    error.setDesc("security");
                    error.setDesc(msg);
                    mOutPlayerlistener.onErrorV2(error);
                }
            }

            @Override
            public void showVipTip(String vipTip) {
                if (DEBUG) {
                    log("onSecurity-showVipTip " + vipTip);
                }
                if (mOutPlayerlistener != null) {
                    // The outer listener always gets an empty tip, whatever text came in.
                    mOutPlayerlistener.showVipTip("");
                }
            }
        };

        // Last link before playback: an ad with data becomes an ad controller, and anything else
        // plays the stream with no ad.
        mAdLoadCallback = new AdLoadCallback() {
            @Override
            public void onAdloadFinish(BaoKuangADEntity adData) {
                if (DEBUG) {
                    log("onAdloadFinish adData=" + (adData != null));
                }
                AdPlayController controler = null;
                // Both the entity and its retData must be present; a missing one is handled like
                // no ad.
                if (adData != null && adData.retData != null) {
                    controler = createAdVideo(adData.retData);
                }
                onPlay(controler);
            }
        };
    }

    /**
     * Stores the recheck and ad-done flags for the later steps, then either hands the check to the
     * checker, which must call back listener, or goes straight on when no checker is set.
     */
    private void checkSecurity(final boolean recheck, boolean isAdComplete, final OnSecurityCheckerCallback listener) {
        if (DEBUG) {
            log("to checkSecurity? " + (mCurSecurityChecker != null));
        }
        mIsRecheckSecurity = recheck;
        mIsAdComplete = isAdComplete;
        if (mCurSecurityChecker != null) {
            mCurSecurityChecker.checkSecurity(listener);
        } else {
            //不用校验，拿到结果已成功，请求广告
            onSecurityEnable();
        }
    }

    public void setAdLoader(AdLoader adLoader) {
        mAdLoader = adLoader;
    }

    public void setSecurityChecker(SecurityChecker securityChecker) {
        mCurSecurityChecker = securityChecker;
    }

    /**
     * Skips the ad when no loader is set or the ad counts as done. For example, a resume recheck
     * with no ad on screen passes isAdComplete true, so onPlay(null) runs.
     */
    private void loadAdData(final AdLoadCallback callback) {
        if (DEBUG) {
            log("to loadAdData? " + (callback != null));
        }
        if (mAdLoader != null && !mIsAdComplete) {
            mAdLoader.loadAd(callback);
        } else {
            onPlay(null);
        }
    }

    /**
     * On the first call it makes the single ad controller. On a recheck whose ad has not stopped,
     * it returns that ad as it is so play goes on from where it was. In every other case it loads
     * the new ad data into the existing controller.
     */
    private AdPlayController createAdVideo(BaoKuangADEntity.RetData randData) {
        if (adPlayControler == null) {
            adPlayControler = new AdPlayController(null);
        } else if (mIsRecheckSecurity && !adPlayControler.isStop()) {
            // ad was not stopped yet, resume it instead of reloading
            if (DEBUG) {
                log("createAdVideo to Resume with isRecheckSecurity=" + mIsRecheckSecurity);
            }
            return adPlayControler;
        }
        if (DEBUG) {
            log("createAdVideo ...");
        }
        // Binds the ad to the root layout and the ad event listener, so ad events reach mAdPlayLs.
        adPlayControler.setData(mContext, mRootView, randData, null, mAdPlayLs);
        return adPlayControler;
    }

    private SsOnRateChangeListener mSsOnRateChangeListener;

    public void setOnRateChangeListener(SsOnRateChangeListener listener) {
        mSsOnRateChangeListener = listener;
    }

    /**
     * Made lazily once. It turns the player's int rates into PEVideoRate entries by looking them
     * up in the current play data's rate info, and passes null entries when there is no rate info.
     */
    private OnRateChangeListener getRateListener() {
        if (mOnRateChangeListener == null) {
            mOnRateChangeListener = new OnRateChangeListener() {
                @Override
                public void onRateChanging(VideoRateModel video, int oldRate, int newRate) {
                    if (mSsOnRateChangeListener != null) {
                        // mPlayData is read when the event comes, so the lookup uses the rates of
                        // the stream playing at that time.
                        PEVideoRateInfo rateInfo = mPlayData.getVideoRateInfo();
                        PEVideoRate oldRateModel = null;
                        PEVideoRate newRateModel = null;
                        if (rateInfo != null) {
                            oldRateModel = rateInfo.getVideoRate(oldRate);
                            newRateModel = rateInfo.getVideoRate(newRate);
                        }
                        mSsOnRateChangeListener.onRateChanging(oldRateModel, newRateModel);
                    }
                }

                @Override
                public void onRateChanged(int code, VideoRateModel video, int oldRate, int newRate) {
                    if (mSsOnRateChangeListener != null) {
                        PEVideoRateInfo rateInfo = mPlayData.getVideoRateInfo();
                        PEVideoRate oldRateModel = null;
                        PEVideoRate newRateModel = null;
                        if (rateInfo != null) {
                            oldRateModel = rateInfo.getVideoRate(oldRate);
                            newRateModel = rateInfo.getVideoRate(newRate);
                        }
                        mSsOnRateChangeListener.onRateChanged(code, oldRateModel, newRateModel);
                    }
                }
            };
        }
        return mOnRateChangeListener;
    }

    private OnRateChangeListener mOnRateChangeListener;

    private SsPlayData mPlayData;

    /**
     * Created with the model and shared by every play, pause, resume, stop and destroy path;
     * onPlay refills its list of controllers.
     */
    private SerialPlayControllersSwitcher mConrolerSerialSwitcher = new SerialPlayControllersSwitcher();
    /**
     * The one player view of this model; init makes it, and the main PlayControler drives it.
     */
    private RateVideoPlayerView mQYVideoView;

    /**
     * 默认的播放器事件
     */
    private PlayerListener mPlayLs = new PlayerListener() {
        // Events of the main stream, passed on to mOutPlayerlistener.
        @Override
        public void onPrepared() {
            if (mOutPlayerlistener != null) {
                mOutPlayerlistener.onPrepared();
            }
        }

        @Override
        public void onCompletion() {
            if (DEBUG) {
                log("onCompletion");
            }
            if (mOutPlayerlistener != null) {
                mOutPlayerlistener.onCompletion();
            }
        }

        @Override
        public void onBufferingUpdate(int percent) {
            if (DEBUG) {
                log("onBufferingUpdate " + percent);
            }
        }

        @Override
        public void onSeekComplete() {
            if (mOutPlayerlistener != null) {
                mOutPlayerlistener.onSeekComplete();
            }
        }

        @Override
        public void onError(int what, int extra) {
            if (DEBUG) {
                log("onError " + what + "#" + extra);
            }
            // Errors are not passed on while the ad controller is current in the switcher.
            if (mOutPlayerlistener != null && !isAdPlaying()) {
                PlayerErrorV2 error = new PlayerErrorV2();
                error.setType(what);
                error.setDesc(what + "#" + extra);
                error.setDetails(what + "#" + extra);
                mOutPlayerlistener.onErrorV2(error);
            }
        }

        @Override
        public void onInfo(int what, int extra) {
            if (DEBUG) {
                log("onInfo " + what);
            }
            // Only codes 3, 701 and 702 are passed on, and only when the ad is not current; all
            // other codes are only logged.
            if (mOutPlayerlistener != null && !isAdPlaying()) {
                switch (what) {
                    case 3:
                        // Reports ad state 0 before movie start; the ad listener reports 1 for the
                        // same code.
                        mOutPlayerlistener.onAdStateChange(0);
                        mOutPlayerlistener.onMovieStart();
                        break;
                    case 701:
                        // 701 turns the outer buffering indicator on, and 702 below turns it off.
                        mOutPlayerlistener.onBufferingUpdate(true);
                        break;
                    case 702:
                        mOutPlayerlistener.onBufferingUpdate(false);
                        break;
                }
            }
        }

        @Override
        public void onVideoSizeChanged(int width, int height) {
            if (mOutPlayerlistener != null) {
                mOutPlayerlistener.onVideoSizeChanged(width, height);
            }
        }

        @Override
        public void onVideoPause(boolean isUserPause) {
            if (DEBUG) {
                log("onVideoPause");
            }
            if (mOutPlayerlistener != null) {
                mOutPlayerlistener.onPaused();
            }
        }

        @Override
        public void onVideoResume() {
            if (DEBUG) {
                log("onVideoResume");
            }
            if (mOutPlayerlistener != null) {
                // A resume sends the same ad state 0 and movie start as code 3, then also reports
                // playing.
                mOutPlayerlistener.onAdStateChange(0);
                mOutPlayerlistener.onMovieStart();
                mOutPlayerlistener.onPlaying();
            }
        }

        @Override
        public void onBeforeVideoStart() {
            // Shows buffering before the stream starts, but not while the ad is current.
            if (!isAdPlaying()) {
                if (mOutPlayerlistener != null)
                    mOutPlayerlistener.onBufferingUpdate(true);
            }
        }

        @Override
        public void onOrientationChange(int i) {

        }

        @Override
        public void onVolumeChange() {

        }
    };

    /**
     * 默认的播放广告事件
     */
    private PlayerListener mAdPlayLs = new PlayerListener() {

        @Override
        public void onPrepared() {
        }

        @Override
        public void onCompletion() {
            // The end of an ad is reported through the ad listener, not the player listener.
            if (mOutAdDefaultListener != null) {
                mOutAdDefaultListener.onIVGAdPlayEnd();
            }
        }

        @Override
        public void onBufferingUpdate(int percent) {
        }

        @Override
        public void onSeekComplete() {
        }

        @Override
        public void onError(int what, int extra) {
            // An ad error is reported the same way as a normal end, through onIVGAdPlayEnd.
            if (mOutAdDefaultListener != null) {
                PlayerErrorV2 error = new PlayerErrorV2();
                error.setType(what);
                error.setDesc(String.valueOf(extra));
                mOutAdDefaultListener.onIVGAdPlayEnd();
            }
        }

        @Override
        public void onInfo(int what, int extra) {
            if (mOutAdDefaultListener != null) {
                switch (what) {
                    // Code 3 during the ad reports ad state 1, against 0 for the main stream.
                    case 3:
                        mOutPlayerlistener.onAdStateChange(1);
                        break;
                }
            }
        }

        @Override
        public void onVideoSizeChanged(int width, int height) {
            if (mOutPlayerlistener != null) {
                mOutPlayerlistener.onVideoSizeChanged(width, height);
            }
        }

        @Override
        public void onVideoPause(boolean isUserPause) {
        }

        @Override
        public void onVideoResume() {
            if (mOutAdDefaultListener != null) {
                mOutPlayerlistener.onAdStateChange(1);
            }
        }

        @Override
        public void onBeforeVideoStart() {
            // Buffering is shown before the ad starts as well.
            if (mOutPlayerlistener != null)
                mOutPlayerlistener.onBufferingUpdate(true);
        }

        @Override
        public void onOrientationChange(int i) {

        }

        @Override
        public void onVolumeChange() {

        }
    };

    @Override
    public void setVideoViewListener(IProxyPlayerListener listener, IProxyAdListener adDefaultListener) {
        mOutPlayerlistener = listener;
        mOutAdDefaultListener = adDefaultListener;
    }

    @Override
    public boolean isPlaying() {
        return mQYVideoView != null ? mQYVideoView.isPlaying() : false;
    }

    @Override
    public int getAdCountDown() {
        // Returns the ad controller's duration, or 0 when no ad has been set since the last
        // onPlay.
        if (adPlayControler != null) {
            return adPlayControler.getAdDuration();
        }
        return 0;
    }


    @Override
    public void setLiveTrialWatchingLeftTime(long l) {

    }

    @Override
    public long getTrySeeLeftTime() {
        return 0;
    }

    @Override
    public int getTrySeeStartTime() {
        return 0;
    }

    @Override
    public int getTrySeeEndTime() {
        return 0;
    }


    @Override
    public void pause() {
        if (mQYVideoView != null) {
            // Turns live pause on before pausing; the stop and activity-stop paths turn it off.
            mQYVideoView.setLivePauseEnable(true);
            mQYVideoView.pause();
        }
    }

    @Override
    public void start() {
        if (mQYVideoView != null) {
            mQYVideoView.start();
        }
    }

    @Override
    public void setMute(boolean flag) {
        if (mQYVideoView != null) {
            mQYVideoView.setMute(flag);
        }
    }


    @Override
    public long getCurrentPosition() {
        return mQYVideoView != null ? mQYVideoView.getCurrentPosition() : 0;
    }

    @Override
    public long getBufferLength() {
        return 0;
    }

    @Override
    public long getDuration() {
        return mQYVideoView != null ? mQYVideoView.getDuration() : 0;
    }


    @Override
    public String invokeCommand(int i, String s) {
        return null;
    }


    @Override
    public boolean isPausedByBackground() {
        return false;
    }

    /**
     * Seeks the view directly and starts it again if it was paused, so the stream plays after the
     * user lets go of the seek bar.
     */
    @Override
    public void onStopToSeek(int pos) {
        if (mQYVideoView != null) {
            mQYVideoView.seekTo(pos);
            if (mQYVideoView.isPaused()) {
                mQYVideoView.start();
            }
        }
    }

    @Override
    public void onPlayVideoChanged(String s, String s1) {

    }

    @Override
    public void play(Object dataSource) {
        // Only PELineData starts playback; any other type is ignored.
        if (dataSource instanceof PELineData) {
            doPlay((PELineData) dataSource);
        }
    }

    /**
     * Stops playback, takes the player out of the root layout, detaches the ad, then resets.
     * resetPlayer puts the view back on mRootView, so the model can play again later.
     */
    public void dettach() {
        stopPlayBack(false);
        if (playControler != null) {
            playControler.dettachContener();
        } else if (mQYVideoView != null) {
            //anchor must be dettached
            if (mRootView == mQYVideoView.getParentAnchor()) {
                mQYVideoView.setParentAnchor(null);
            }
        }
        if (adPlayControler != null) {
            adPlayControler.dettachContener();
        }
        resetPlayer();
    }

    @Override
    public void changeVideoSpeed(int speed) {

    }

    @Override
    public String getLineData() {
        PELineData pe = null;
        if (mPlayData != null) {
            pe = mPlayData.getLineData();
        }
        return PEGsonUtils.getInstance().toJson(pe);
    }

    @Override
    public boolean getLoop() {
        return (mQYVideoView != null) && mQYVideoView.getLoop();
    }

    /**
     * Clears the switcher and drops the play data. Callbacks that come later find mPlayData null,
     * and onSecurity then returns early.
     */
    private void resetPlayer() {
        if (DEBUG) {
            log("resetPlayer");
        }
        if (mConrolerSerialSwitcher != null) {
            mConrolerSerialSwitcher.reset();
        } else if (mQYVideoView != null) {
            mQYVideoView.stop();
        }
        // Puts back the anchor that dettach removed, so the next onPlay has a parent for the view.
        if (mQYVideoView.getParentAnchor() == null) {
            mQYVideoView.setParentAnchor(mRootView);
        }
        mPlayData = null;
    }

    /**
     * Step 1 of the chain: rights check, then ad, then play. Each call starts over and drops the
     * data of the previous stream.
     */
    public void doPlay(PELineData lineData) {
        if (DEBUG) {
            log("doPlay ...");
        }
        resetPlayer();
        // The URL is left null because SsPlayData derives it from the current bit rate, which only
        // exists after the rights result.
        mPlayData = new SsPlayData(null);
        mPlayData.setLive(true);
        mPlayData.setLineData(lineData);
        //1,校验版权
        checkSecurity(false, false, mIContentBuyListener);
    }

    /**
     * Step 2: asks for the ad once rights are known, either passed or not needed.
     */
    private void onSecurityEnable() {

        if (DEBUG) {
            log("onSecurityEnable");
        }
        //2,请求广告数据
        loadAdData(mAdLoadCallback);
    }

    /**
     * Step 3. Storing the argument, null included, decides what isAdPlaying reports from here on.
     * mPlayData must be set, because this method reads its rate model.
     */
    private void onPlay(AdPlayController adControler) {
        adPlayControler = adControler;
        if (DEBUG) {
            PELogUtils.INSTANCE.d(TAG, "onPlay: adControler=" + (adControler != null) + ", videoUrl=" + mPlayData.getUrl() + ", SportPlayerModel2=" + toString());
        }
        //3,播放
        mPlayData.setLive(true);
        if (adControler != null) {
            adControler.addPlayerListener(mAdPlayLs);
            adControler.tag = "ad--";
            adControler.pos = 0;
        }

        // On the first play the controller gets the player view, an empty view manager and one
        // serial span from 0 to Integer.MAX_VALUE.
        if (playControler == null) {
            playControler = new PlayControler(null);

            PlayerConfig config = new PlayerConfig();
            config.setPlayerType(1);

            mQYVideoView.setTag(pos + "正片");
            ViewGroup playerView = mQYVideoView.getView();
            ViewManager vm = new ViewManager(playerView) {
                @Override
                protected View onCreateView() {
                    return null;
                }
            };

            playControler.setData(mQYVideoView, vm, mPlayData.getVideoRateModel());
            playControler.setSerialPlay(mRootView, new long[]{0}, new long[]{Integer.MAX_VALUE});
        } else {
            mQYVideoView.setTag(pos + "正片");

            // On later plays the serial state is cleared and the new rate model is bound to the
            // same view.
            playControler.serialReset();
            playControler.setData(mPlayData.getVideoRateModel());
        }
        playControler.tag = "def-";
        playControler.pos = 1;
        playControler.addPlayerListener(mPlayLs);

        // The ad, when present, is queued before the stream, and play(0) starts the first entry,
        // so the ad plays first.
        if (adControler == null) {
            mConrolerSerialSwitcher.setSerialData(new Serialable[]{playControler});
        } else {
            mConrolerSerialSwitcher.setSerialData(new Serialable[]{adControler, playControler});
        }
        mConrolerSerialSwitcher.play(0);

        pos++;
    }


    public void replay(final boolean restartIfAdPlaying) {
        // Restarts only when the caller asks and no ad is current; a current ad is resumed
        // instead, and in all other cases nothing happens.
        boolean isRestart = restartIfAdPlaying && !isAdPlaying();
        if (DEBUG) {
            log("replay fromUser=" + restartIfAdPlaying + ", isAdPlaying=" + isAdPlaying());
        }
        if (isRestart) {
            //确保完全stop
            if (mConrolerSerialSwitcher != null) {
                // Stops everything first, so onPlay(null) rebuilds the queue from mPlayData with
                // no ad.
                mConrolerSerialSwitcher.stop();
            }
            //restart
            onPlay(null);
        } else if (isAdPlaying()) {
            if (mConrolerSerialSwitcher != null) {
                mConrolerSerialSwitcher.resume();
            }
        }
    }

    @Override
    public boolean isAdPlaying() {
        // Compares object identity with the current entry of the switcher. It is true whenever the
        // ad controller is current, even if paused, and false after onPlay(null).
        return (mConrolerSerialSwitcher != null) && (adPlayControler == mConrolerSerialSwitcher.getCurrentSerialable());
    }


    @Override
    public void seekTo(long pos) {
        if (mQYVideoView != null) {
            mQYVideoView.seekTo(pos);
        }
    }

    @Override
    public void setVideoPlayerWH(int type, int width, int height) {

    }


    @Override
    public PEPlayerInfo getNullablePlayerInfo() {
        return null;
    }

    @Override
    public void stopPlayBack(boolean isReleased) {
        if (DEBUG) {
            log("stopPlayBack release=" + isReleased);
        }
        // isReleased is only logged; stopping always goes through the switcher, with live pause
        // turned off first.
        if (mConrolerSerialSwitcher != null) {
            if (mQYVideoView != null) {
                mQYVideoView.setLivePauseEnable(false);
            }
            mConrolerSerialSwitcher.stop();
        } else if (mQYVideoView != null) {
            mQYVideoView.stop();
        }
    }

    @Override
    public void playLoop(boolean loop) {
        if (mQYVideoView != null) {
            mQYVideoView.setLoop(loop);
        }
    }

    @Override
    public PEVideoRateInfo getVideoRateInfo() {
        PEVideoRateInfo video = null;
        if (mPlayData != null) {
            video = mPlayData.getVideoRateInfo();
        }
        return video;
    }

    @Override
    public void capturePicture() {

    }

    /**
     * Only SportVideoRate entries are handled. The rate is stored as current, and a positive
     * format is kept in the shared sCurrentLine1Format so the next rate rebuild picks it first.
     * The view then switches by list index.
     */
    @Override
    public void changeBitRate(PEVideoRate peVideoRate) {
        if (peVideoRate instanceof SportVideoRate) {
            if (DEBUG) {
                log("changeBitRate=" + peVideoRate.getDescription() + " " + peVideoRate.getSimpleDesc());
            }
            mPlayData.setCurrentVideoRate(peVideoRate);
            if (mQYVideoView != null) {
                // ************** 此处由对应的播放器模型来定义code码 *********

                SportVideoRate sportRate = (SportVideoRate) peVideoRate;
                int code = sportRate.getRate();
                if (code > 0) {
                    // For example, choosing a rate with format 4 stores 4, so the next stream's
                    // rebuild prefers its non-VIP format 4.
                    PEVideoRateInfo.sCurrentLine1Format = code;
                }
                // 注意：线路2 切码率是切到指定模型的索引index
                code = sportRate.getIndex();
                mQYVideoView.changeRate(code);
                // **********************************************************
            }
        }
    }

    @Override
    public void changeBitRate(PEPlayerRate peVideoRate) {

    }

    @Override
    public PEBitRateInfo getBitRateInfo() {
        return null;
    }

    @Override
    public void setScreenFull(int hashCode, int width, int height, int orientation) {

    }

    @Override
    public int getCurrentVvId() {
        // 0 when nothing is playing.
        return mPlayData != null ? mPlayData.getVvid() : 0;
    }


    @Override
    public void onConfigurationChanged(int hashCode, int width, int height, int orientation) {

    }

    @Override
    public void onConfigurationChanged(int hashCode, int width, int height) {

    }


    @Override
    public void onMovieStart() {

    }


    @Override
    public void startLoad() {

    }

    @Override
    public void doPlay(PEPlayData peVideoData) {

    }

    @Override
    public void doPlay(PEPlayData peVideoData, IPEAfterDoPlayTask afterDoPlayTask) {

    }

    /**
     * Pauses through the switcher, so the ad or the stream, whichever is current, stops.
     */
    @Override
    public void stopLoad() {
        if (mQYVideoView != null) {
            if (mConrolerSerialSwitcher != null) {
                mConrolerSerialSwitcher.pause();
            }
        }
    }

    public void initSampleIVOSClient() {

    }

    @Override
    public void startSimpleIVOSClient() {

    }

    public void releaseSimpleIVOSClient() {

    }

    @Override
    public void onActivityStart() {
        mCheckSecurityForResume = false;
        // Computed only for the log; the branch below repeats the same test.
        boolean resume = isPausedForAct && mConrolerSerialSwitcher != null;
        if (DEBUG) {
            log("onActStart & resume player=" + resume);
        }
        if (isPausedForAct) {
            if (mConrolerSerialSwitcher != null) {
                mConrolerSerialSwitcher.resume();
            } else {
                if (mQYVideoView != null) {
                    mQYVideoView.resume();
                }
            }
        }
    }

    @Override
    public void onActivityResumed(boolean fromUser) {
        // After a pause, the stream's rights are checked again on resume when the checker asks for
        // it for line 2. Playback is held during the check, and an ad is treated as complete only
        // when no ad is playing, so an ad that was playing is resumed and not dropped.
        if (mCheckSecurityForResume && mCurSecurityChecker != null && mCurSecurityChecker.isNeedLine2Security()) {
            if (DEBUG) {
                log("onActStart & checkSecurity...");
            }
            if (mConrolerSerialSwitcher != null) {
                mConrolerSerialSwitcher.pause();
            }
            // recheck true makes createAdVideo keep an ad that has not stopped. With no ad
            // current, the ad counts as done, and the stream restarts without an ad once rights
            // pass.
            checkSecurity(true, !isAdPlaying(), mIContentBuyListener);
        } else {
            // When a recheck runs, the flag stays set until onActivityStart clears it, so another
            // resume with no start in between checks again.
            mCheckSecurityForResume = false;
        }
    }

    @Override
    public void onActivityPaused() {
        // Marks that the next resume may need a rights recheck.
        mCheckSecurityForResume = true;
    }

    @Override
    public void onActivityStop() {
        if (mConrolerSerialSwitcher != null) {
            if (DEBUG) {
                log("onActStop & pause player");
            }
            // Records whether anything was playing before the pause, so onActivityStart resumes
            // only in that case.
            isPausedForAct = mConrolerSerialSwitcher.isPlaying();
            if (mQYVideoView != null) {
                mQYVideoView.setLivePauseEnable(false);
            }
            mConrolerSerialSwitcher.pause();

        } else if (mQYVideoView.isPlaying()) {
            isPausedForAct = mConrolerSerialSwitcher.isPlaying();
            mQYVideoView.pause();
        }
    }


    @Override
    public void onActivityFinish() {
        // Pauses and records state before the release, as a normal stop then destroy would.
        onActivityStop();
        onActivityDestroyed();
    }

    @Override
    public void onActivityDestroyed() {
        releaseSimpleIVOSClient();

        // Destroys through the switcher, which owns the controllers for the ad and the stream.
        if (mConrolerSerialSwitcher != null) {
            if (DEBUG) {
                log("onActdestroy & release player");
            }
            mConrolerSerialSwitcher.destroy();
        } else if (mQYVideoView != null) {
            mQYVideoView.release();
        }
    }


    public SsPlayData getPlayerData() {
        return mPlayData;
    }

    /**
     * When set, a loader must call onAdloadFinish in the end, with null when there is no ad,
     * because playback only starts from that callback.
     */
    static class AdLoader {
        public void loadAd(final AdLoadCallback callback) {
        }
    }

    public interface AdLoadCallback {
        void onAdloadFinish(BaoKuangADEntity videoAdData);
    }

    /**
     * When set, a checker must call back one of the callback methods, or playback never starts.
     * Its answer to isNeedLine2Security decides whether a resume after a pause rechecks rights.
     */
    public static class SecurityChecker {
        public void checkSecurity(final OnSecurityCheckerCallback callback) {
        }

        public boolean isNeedLine2Security() {
            return true;
        }
    }

    public static class VideoAdData {
        public ViewManager vm;
        public ListVideoModel url;
        public long duration;
    }

    interface OnVideoAdClosedCallback {
        void onAdClosed();
    }

    /**
     * Results of the rights check. onSecurity with data goes on toward playback, and the other two
     * report to the outer listener.
     */
    public interface OnSecurityCheckerCallback {
        void onSecurity(WatchMatchEntity.RetData data);

        void onSecurityError(String msg);

        void showVipTip(String vipTip);
    }

    /**
     * Play data for one stream: the line data, the security list and the bit rates built from
     * them. getUrl comes from the current bit rate, not from the URL given to the constructor.
     */
    static class SsPlayData extends VideoModel {
        private PELineData mLineInfo;
        private List<WatchMatchEntity.RetData.Security> mSecurityList;
        private VideoRateModel mVideoRateModel;
        /**
         * Created with the object, so initVideoRateInfo normally resets it instead of replacing
         * it.
         */
        private PEVideoRateInfo mRateInfo = new PEVideoRateInfo();
        private int mVvid;

        public SsPlayData(String url) {
            super(url);
        }

        public void setCurrentVideoRate(PEVideoRate rate) {
            mRateInfo.setCurrentBitRate(rate);
        }

        public int getVvid() {
            return mVvid;
        }

        public void setVvid(int vvid) {
            mVvid = vvid;
        }

        public PELineData getLineData() {
            return mLineInfo;
        }

        public PELineInfo getLineInfo() {
            if (mLineInfo != null) {
                return mLineInfo.getLineInfo();
            }
            return null;
        }

        public List<PEClarity> getClarities() {
            if (mLineInfo != null) {
                return mLineInfo.getClarities();
            }
            return null;
        }

        public void setLineData(PELineData lineInfo) {
            mLineInfo = lineInfo;
        }

        public List<WatchMatchEntity.RetData.Security> getSecurityList() {
            return mSecurityList;
        }

        /**
         * Rebuilds all rates right away, so the line data must be set first, as doPlay does.
         */
        public void setSecurityList(List<WatchMatchEntity.RetData.Security> list) {
            mSecurityList = list;
            initVideoRateInfo();
        }

        /**
         * Returns the first entry whose room equals the line's room; it returns null when the room
         * is empty, when the list is empty or when nothing matches.
         */
        public WatchMatchEntity.RetData.Security getCurrentSecurity() {
            String room = null;
            if (mLineInfo != null) {
                room = mLineInfo.getRoom();
            }
            if (!TextUtils.isEmpty(room) && mSecurityList != null && mSecurityList.size() > 0) {
                for (WatchMatchEntity.RetData.Security security : mSecurityList) {
                    if (security != null) {
                        if (room.equals(security.getRoom())) {
                            return security;
                        }
                    }
                }
            }
            return null;
        }

        /**
         * The data of the current bit rate is the URL string stored by initVideoRateInfo; it is
         * null when no rate was chosen.
         */
        @Override
        public String getUrl() {
            String url = null;
            PEVideoRate currentBitRate = mRateInfo.getCurrentBitRate();
            if (currentBitRate != null) {
                url = (String) currentBitRate.getData();
            }
            return url;
        }

        public VideoRateModel getVideoRateModel() {
            return mVideoRateModel;
        }

        public PEVideoRateInfo getVideoRateInfo() {
            return mRateInfo;
        }

        /**
         * Builds one rate and one live VideoModel for each clarity that has a URL for this line,
         * and adds the security URL parameters to each URL. It marks a clarity as VIP when its
         * format is above canSee, and picks the starting rate.
         */
        private void initVideoRateInfo() {
            //初始化多码率信息
            List<PEClarity> clarities = getClarities();
            PELineInfo lineInfo = getLineInfo();
            WatchMatchEntity.RetData.Security security = getCurrentSecurity();
            String urlArgs = null;
            int fee = 0;
            PEVideoRate currentRate = null;
            int currentRateIndex = 0;
            mVideoRateModel = new VideoRateModel();
            if (mRateInfo == null) {
                mRateInfo = new PEVideoRateInfo();
            } else {
                mRateInfo.reset();
            }
            // Without clarities, line info or a matching security entry, the rates stay empty
            // after the reset, so getUrl returns null.
            if (clarities != null && clarities.size() > 0 && lineInfo != null && security != null) {
                // canSee of 0 or less means nothing can be watched; the method returns before any
                // rate is added.
                if (security.getCanSee() <= 0) {
                    return;
                }
                ArrayList<PEVideoRate> rateList = new ArrayList<>();
                ArrayList<VideoModel> urlList = new ArrayList<>();
                for (final PEClarity clarity : clarities) {
                    if (clarity == null) {
                        continue;
                    }
                    // The line keeps one URL for each clarity format, looked up by the format as a
                    // string; clarities with no URL are skipped.
                    String originUrl = lineInfo.getUrl(String.valueOf(clarity.getFormat()));
                    if (TextUtils.isEmpty(originUrl)) {
                        continue;
                    }
                    if (security != null) {
                        urlArgs = security.getUrlParam(lineInfo.getLine_name(), String.valueOf(clarity.getFormat()));
                        fee = security.getCanSee();
                    }
                    // For example, with canSee 2, format 4 is VIP and format 1 is not.
                    boolean isVip = clarity.getFormat() > fee;
                    if (!TextUtils.isEmpty(urlArgs)) {
                        // Keeps any query the URL has: "live.m3u8?a=1" with args "t=2" becomes
                        // "live.m3u8?a=1&t=2", and "live.m3u8" becomes "live.m3u8?t=2".
                        if (originUrl.contains("?")) {
                            originUrl += "&" + urlArgs;
                        } else {
                            originUrl += "?" + urlArgs;
                        }
                    }
                    String title = clarity.getITitle();
                    SportVideoRate rate = new SportVideoRate(clarity.getBid(), clarity.getFormat(), originUrl, null, title, isVip, clarity.isFreeLogin());
                    rateList.add(rate);

                    VideoModel video = new VideoModel(originUrl);
                    video.setLive(true);
                    urlList.add(video);
                    // Rates and URLs are added in pairs, so this index is the same in both lists,
                    // and changeBitRate passes it to changeRate.
                    rate.setIndex(urlList.size() - 1);

                    //若未有默认码率，或者当前码率不为VIP码且（默认码率为VIP码或当前码率为用户设置的码率），则重新赋值当前码率
                    if (currentRate == null) {
                        currentRateIndex = urlList.size() - 1;
                        currentRate = rate;
                        continue;
                    }
                    // Example with canSee 2, stored format 1 and clarities with formats 2, 4 and
                    // 1. Format 2 is chosen first, VIP format 4 is passed over, and non-VIP format
                    // 1 matches the stored format and becomes current at index 2. If format 4 came
                    // first, the non-VIP format 2 after it would replace it.
                    if (!isVip && (currentRate.isVipBitStream() || clarity.getFormat() == PEVideoRateInfo.sCurrentLine1Format)) {
                        currentRateIndex = urlList.size() - 1;
                        currentRate = rate;
                        continue;
                    }
                }
                // Gives the player the URL list with the chosen starting index, and the UI the
                // same chosen rate and the full list.
                mVideoRateModel.setLive(true);
                mVideoRateModel.setRate(urlList, currentRateIndex);
                mRateInfo.setCurrentBitRate(currentRate);
                mRateInfo.setAllBitRates(rateList);
            }
        }

    }

    private void log(final String msg) {
        PELogUtils.INSTANCE.d(TAG, msg);
    }
}
