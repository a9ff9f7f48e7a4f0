/*
 * Sits between an outer player, reached through an IProxyInvoker, and a swappable player core. It
 * turns playback requests into core calls and keeps a PlayerInfo snapshot, which it rebuilds and
 * usually republishes through notifyPlayerInfoChanged after a change. A playback call stores the
 * play data, derives PlayerInfo and a movie, then routes by the invoker's current core type: type
 * 4 takes a plain path, and other types take a path that adds the offline check, re-login and sigt
 * write-back. Core callbacks for progress, bit rate, audio track, live episodes and ads flow back
 * in to update trial watching, the watermark and record-number overlays, and the stored info.
 * After release, the null-guarded methods do nothing.
 */
package com.iqiyi.video.qyplayersdk.player;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.video.qyplayersdk.constants.RateConstants;
import com.iqiyi.video.qyplayersdk.contentbuy.IContentBuy;
import com.iqiyi.video.qyplayersdk.core.IPlayerCore;
import com.iqiyi.video.qyplayersdk.core.data.QYPlayerInfoTools;
import com.iqiyi.video.qyplayersdk.core.data.model.PlayerSetting;
import com.iqiyi.video.qyplayersdk.core.data.model.QYPlayerMovie;
import com.iqiyi.video.qyplayersdk.core.data.utils.QYPlayerMovieUtils;
import com.iqiyi.video.qyplayersdk.core.view.IQYRenderView;
import com.iqiyi.video.qyplayersdk.cupid.config.QYPlayerADConfig;
import com.iqiyi.video.qyplayersdk.cupid.entity.CupidAdState;
import com.iqiyi.video.qyplayersdk.cupid.interfaces.IQYAd;
import com.iqiyi.video.qyplayersdk.error.PlayErrorMessageMgr;
import com.iqiyi.video.qyplayersdk.error.PlayerError;
import com.iqiyi.video.qyplayersdk.error.PlayerErrorV2;
import com.iqiyi.video.qyplayersdk.facade.SDKContext;
import com.iqiyi.video.qyplayersdk.interceptor.IAudioTrackInterceptor;
import com.iqiyi.video.qyplayersdk.log.PlayerSdkLog;
import com.iqiyi.video.qyplayersdk.model.PlayData;
import com.iqiyi.video.qyplayersdk.model.PlayerAlbumInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerExtraInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerRate;
import com.iqiyi.video.qyplayersdk.model.PlayerVideoInfo;
import com.iqiyi.video.qyplayersdk.model.QYPlayerControlConfig;
import com.iqiyi.video.qyplayersdk.model.TrialWatchingData;
import com.iqiyi.video.qyplayersdk.module.statistics.IStatistics;
import com.iqiyi.video.qyplayersdk.player.config.IQYPlayerADConfigObserver;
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
import com.iqiyi.video.qyplayersdk.player.data.parser.EPGLiveDataParser;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayDataUtils;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerRateUtils;
import com.iqiyi.video.qyplayersdk.player.listener.IFeedPreloadListener;
import com.iqiyi.video.qyplayersdk.player.listener.IPlayerRecordInvoker;
import com.iqiyi.video.qyplayersdk.player.refermonitor.PlayCoreReferenceMonitor;
import com.iqiyi.video.qyplayersdk.player.state.BaseState;
import com.iqiyi.video.qyplayersdk.util.AudioTrackUtils;
import com.iqiyi.video.qyplayersdk.util.DeviceUtil;
import com.iqiyi.video.qyplayersdk.util.NetWorkUtils;
import com.iqiyi.video.qyplayersdk.util.NetworkStatus;
import com.iqiyi.video.qyplayersdk.util.NumConvertUtils;
import com.iqiyi.video.qyplayersdk.util.PlayerExceptionTools;
import com.iqiyi.video.qyplayersdk.util.StringUtils;
import com.iqiyi.video.qyplayersdk.util.TraceUtils;
import com.iqiyi.video.qyplayersdk.watermark.IWaterMarkController;
import com.iqiyi.video.qyplayersdk.watermark.RecordNumManager;
import com.iqiyi.video.qyplayersdk.watermark.WaterMarkViewMgr;
import com.ixsatro.mobile.iqyplayer.async.IScheduledAsyncTask;
import com.norvabex.player.mctoplayer.MctoPlayerSubtitlePicture;
import com.norvabex.player.mctoplayer.MctoPlayerUserInfo;
import com.norvabex.player.mctoplayer.PumaPlayer;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.utils.ExceptionUtils;

/**
 * The proxy observes both AD config and control config changes and keeps the latest accepted copy
 * of each for later calls to read.
 */
public class QYMediaPlayerProxy implements
        IQYPlayerADConfigObserver, IQYPlayerCtrlConfigObserver {
    /**
     * Owns trial-watching state. seekTo asks it whether a target lies past the trial end, and
     * progress updates feed it so it can detect that end on its own.
     */
    final TrialWatchingManager mTrialWatchingManager;
    /**
     * Outer player, used for core-type lookups, state queries, error delivery and PlayerInfo
     * change notifications. It also supplies the async task executor.
     */
    private final IProxyInvoker mInvokerQYMediaPlayer;

    /**
     * Starts as the default config and is replaced only when notifyConfigChanged receives a config
     * that is not equal to it. Init, title skipping, watermark decisions and the error-code
     * version read it at call time.
     */
    QYPlayerControlConfig mControlConfig = QYPlayerControlConfig.getDefault();

    /**
     * Replaced in notifyConfigChanged only while an ad object is attached, so it stays at the
     * default if configs arrive with no ad.
     */
    QYPlayerADConfig mADConfig = QYPlayerADConfig.getDefault();

    private IPlayerCore mPlayerCore;
    private IQYAd mAd;
    private IContentBuy mContentBuy;
    private Context mContext;
    /**
     * Posts watermark size changes to the main thread. Release cancels its queued tasks and drops
     * it, and later posts are then skipped.
     */
    private IScheduledAsyncTask mTaskExecutor;

    /**
     * Play data of the current playback as adjusted in playback. onAudioTrackChange updates its
     * audio language in place rather than replacing it.
     */
    private PlayData mPlayData;
    /**
     * Never edited in place: each change rebuilds it through its Builder and reassigns it, usually
     * followed by a change notification. It is null before playback and after release or
     * resetPlayerInfo, and most updates silently do nothing then.
     */
    private PlayerInfo mPlayerInfo;

    /**
     * Latest live episode data. When PlayerInfo's ctype is 3 and this is set, seekTo, getDuration
     * and getCurrentPosition work relative to its start time instead of on raw core time.
     */
    private EPGLiveData mEPGLiveData;
    IAudioTrackInterceptor mAudioTrackInterceptor;

    private boolean mKeepVideoRatio;// 预加载下个视频成功时是否保持当前视频画面比例
    /**
     * Empty string from playback onward, null after stopPlayback; passed into every movie built
     * for the core.
     */
    private String mSigt;
    IFeedPreloadListener mFeedPreloadListener;
    private int mPlayType = 0;
    private boolean mZoomAiStatus = false;
    /**
     * Highest position reached since the last playback or loop start. seekTo raises it even for
     * seeks it later refuses, and progress updates raise it too.
     */
    private long mMaxProgress;

    /**
     * Holds a progress value that dispatchOnSurfaceCreate seeks to once a surface exists and then
     * overwrites with -2. Only the initial big-core playback path resets it.
     */
    private final CurrentState mCurrentState;

    /**
     * Declared volatile so that a zoom flag written on one thread is seen by readers on another
     * without locking.
     */
    private volatile boolean mIsOperatingInZoomMode;
    private boolean mDegradeGpu = false;
    private String mSpeed = "1.0";
    private final WaterMarkViewMgr mWaterMarkViewMgr;
    /**
     * Shares the watermark manager. Both are told about orientation, picture-in-picture, VR and
     * ad-state changes in the same calls.
     */
    private final RecordNumManager mRecordNumManager;
    private IPlayerRecordInvoker mPlayerRecordInvoker;
    private final String mInstanceId;
    /**
     * Log tag carrying the instance id, so logs from several player instances can be told apart.
     */
    private final String TAG;

    /**
     * Wires the collaborators in a fixed order. The interceptor is pushed into the core at once,
     * and the record-number manager is built after the watermark manager because it takes that
     * manager as an argument. The statistics argument is not stored.
     */
    public QYMediaPlayerProxy(
            Context context,
            IQYAd ad,
            IPlayerCore playerCore,
            IStatistics playerStatistics,
            IContentBuy contentBuy,
            IAudioTrackInterceptor audioTrackInterceptor,
            IProxyInvoker qyMediaPlayer,
            String id) {

        mInstanceId = id;
        TAG = "{Id:" + mInstanceId + "} {QYMediaPlayerProxy}";
        this.mContext = context;
        this.mAd = ad;
        this.mPlayerCore = playerCore;
        this.mContentBuy = contentBuy;
        this.mTaskExecutor = qyMediaPlayer.getScheduledAsyncTask();
        this.mAudioTrackInterceptor = audioTrackInterceptor;
        // The interceptor is held by the core, so it must be set on each core this proxy uses;
        // updatePlayerCore repeats this step.
        this.mPlayerCore.setAudioTrackInterceptor(mAudioTrackInterceptor);
        mTrialWatchingManager = new TrialWatchingManager(qyMediaPlayer);
        mInvokerQYMediaPlayer = qyMediaPlayer;
        mWaterMarkViewMgr = new WaterMarkViewMgr(qyMediaPlayer, this.mInstanceId);
        mRecordNumManager = new RecordNumManager(mInvokerQYMediaPlayer, mWaterMarkViewMgr);
        mCurrentState = new CurrentState();
    }

    /**
     * Swaps in a new core. A core must already be attached, because the old core's type is read
     * for the log. The interceptor is reapplied so the new core behaves like the old one for audio
     * tracks.
     */
    void updatePlayerCore(IPlayerCore core) {
        int previousCoreType = mPlayerCore.getCoreType();
        PlayerSdkLog.d("PLAY_SDK", TAG, " updatePlayerCore previousCoreType=", previousCoreType
                , ", currentCoreType=", core.getCoreType());
        this.mPlayerCore = core;
        mPlayerCore.setAudioTrackInterceptor(mAudioTrackInterceptor);
    }

    /**
     * Builds the core's player from the control config current at call time. Config notifications
     * must arrive before init for their codec, skip, color and decoder settings to take effect.
     * The user-info build is timed for the log only.
     */
    public void init() {
        PlayerSdkLog.i("PLAY_SDK", TAG, " begin init");
        PlayerSetting playerSetting = new PlayerSetting.Builder(mControlConfig.getCodecType())
                .skipTitles(mControlConfig.isAutoSkipTitle())
                .skipTrails(mControlConfig.isAutoSkipTrailer())
                .colorBlindnessType(mControlConfig.getColorBlindnessType())
                .extendInfo(mControlConfig.getExtendInfo())
                .extraDecoderInfo(mControlConfig.getExtraDecoderInfo())
                .build();
        long startTime = System.currentTimeMillis();
        MctoPlayerUserInfo mctoPlayerUserInfo = QYPlayerInfoTools.builderUserInfo();
        PlayerSdkLog.i("PLAY_SDK", TAG, " QYPlayerInfoTools.builderUserInfo use time:", System
                .currentTimeMillis() - startTime, "");

        // Without a core, init only builds the settings and user info and then does nothing with
        // them.
        if (mPlayerCore != null) {
            mPlayerCore.buildPlayer(playerSetting, mctoPlayerUserInfo);
        }
    }

    public void setQyAd(IQYAd ad) {
        mAd = ad;
    }

    /**
     * Falls back to 1 when no core is attached, for example after release.
     */
    public int getCoreType() {
        if (mPlayerCore != null) {
            return mPlayerCore.getCoreType();
        }
        return 1;
    }

    /**
     * Starts a new playback in this order: reset max progress, adjust the rate for the player
     * type, apply the cloud audio-language override, store the play data, derive a fresh
     * PlayerInfo, clear sigt to empty, publish, log in, then hand the movie to the core.
     * Trial-watching and purchase state are cleared only after the core call. A statistics record
     * with code 1 closes the call.
     */
    public void playback(final PlayData playData) {
        TraceUtils.beginSection(TAG + ".playback");
        PlayerSdkLog.d("PLAY_SDK", TAG, " playback(); SDK user playData=", playData);
        //重置最大进度
        mMaxProgress = 0;
        PlayData updatedPlayData = PlayDataUtils.updatePlayDataRate(playData, mControlConfig.getPlayerType());
        if (updatedPlayData != null) {
            PlayerSdkLog.d("PLAY_SDK", TAG, " rcCheckPolicy " + updatedPlayData.getRCCheckPolicy());
        }
        PlayData tkCloudAudioLangPlayData = updateTKCloudAudioLang(updatedPlayData);
        mPlayData = tkCloudAudioLangPlayData;

        PlayerSdkLog.d("PLAY_SDK", TAG, " playback(); after check download and RC, playData=", mPlayData);
        mPlayerInfo = PlayerInfoUtils.createFrom(mPlayData);
        // Cleared before the movie is built, so a sigt from the previous playback is not passed
        // into the new movie.
        mSigt = "";
        PlayData playdataUse = mPlayData;
        if (playdataUse != null) {
            // Updated only when play data is present; with null data the previous play type stays.
            mPlayType = playdataUse.getPlayType();
        }
        notifyPlayerInfoChanged();
        login();

        // Core type 4 builds its movie with 0 as the second argument and sets it directly. Any
        // other type builds with -1 and goes through the offline check, re-login and sigt
        // write-back.
        int currentCoreType = mInvokerQYMediaPlayer.getCurrentCoreType();
        if (currentCoreType == 4) {
            prepareSystemCorePlayback(playdataUse);
        } else {
            prepareBigCorePlayback(playdataUse);
        }

        if (mTrialWatchingManager != null) {
            mTrialWatchingManager.resetTrailWatchingEndState();
        }
        if (mContentBuy != null) {
            mContentBuy.clearBuyInfo();
        }

        if (mTrialWatchingManager != null) {
            mTrialWatchingManager.cleanTrialWatchingData();
        }

        // The record is null when no PlayerInfo exists and is passed on as is.
        PlayCoreReferenceMonitor.PlayCoreRecord record = generateRecord();
        PlayCoreReferenceMonitor.updateCoreStatisticInfo(mInstanceId, record, 1);
        TraceUtils.endSection();
    }

    /**
     * Returns the same instance when the override is 0 or negative, otherwise a rebuilt PlayData
     * with that audio language; for example, an override of 2 yields a copy whose audioLang is 2.
     * Null input gives null.
     */
    private PlayData updateTKCloudAudioLang(PlayData data) {
        if (data == null) {
            PlayerSdkLog.d("PLAY_SDK", TAG, " updateTKCloudAudioLang data is null ");
            return null;
        }
        int tkCloudAudioLang = data.getTkCloudAudioLang();
        PlayerSdkLog.d("PLAY_SDK", TAG, " updateTKCloudAudioLang tkCloudAudioLang = "
                , String.valueOf(tkCloudAudioLang));
        if (tkCloudAudioLang > 0) {
            return new PlayData.Builder().copyFrom(data).audioLang(tkCloudAudioLang).build();
        }
        return data;
    }

    /**
     * The tvid is taken from the video info id and stays at the record's default when there is no
     * video info.
     */
    private PlayCoreReferenceMonitor.PlayCoreRecord generateRecord() {
        PlayerInfo playerInfo = mPlayerInfo;
        if (playerInfo != null) {
            PlayCoreReferenceMonitor.PlayCoreRecord record = new PlayCoreReferenceMonitor.PlayCoreRecord();
            PlayerVideoInfo videoInfo = playerInfo.getVideoInfo();
            if (videoInfo != null) {
                record.tvid = videoInfo.getId();
            }
            return record;
        }
        return null;
    }

    private void prepareSystemCorePlayback(PlayData playData) {
        performSystemCorePlayback(playData);
    }

    /**
     * Sets the movie on the core without touching login, sigt, the network check or the
     * pending-progress holder.
     */
    private void performSystemCorePlayback(PlayData playData) {
        QYPlayerMovie movie = QYPlayerMovieUtils.buildPlayerMovie(mSigt, 0,
                playData, mPlayerInfo, "", mControlConfig);
        if (this.mPlayerCore != null) {
            this.mPlayerCore.setVideoPath(movie);
            this.mPlayerCore.resetInterceptor();
        }
    }

    private void prepareBigCorePlayback(PlayData playData) {
        TraceUtils.beginSection(TAG + ".prepareBigCorePlayback");
        performBigCorePlayback(playData);
        TraceUtils.endSection();
    }

    /**
     * After the movie is handed over, resets the pending-progress holder that
     * dispatchOnSurfaceCreate reads. doReplayLive calls the three-argument form directly and
     * leaves the holder alone.
     */
    private void performBigCorePlayback(PlayData playData) {
        performBigCorePlayback(playData, mPlayerInfo, "");
        if (mCurrentState != null) {
            mCurrentState.reset();
        }
    }

    /**
     * Returns at once when no PlayerInfo is stored. Otherwise it builds the movie, copies the
     * movie's sigt into PlayerInfo's extra info, republishes, then logs the core out and in again.
     * When the network check has raised an error, the core is not given the movie, so this
     * playback ends at the error already sent to the invoker.
     */
    private void performBigCorePlayback(PlayData playData, PlayerInfo playerInfo, String otherExtInfo) {
        if (mPlayerInfo == null) {
            return;
        }
        TraceUtils.beginSection(TAG + ".performBigCorePlayback");
        QYPlayerMovie movie = QYPlayerMovieUtils.buildPlayerMovie(mSigt,
                -1, playData, playerInfo, otherExtInfo, mControlConfig);
        PlayerSdkLog.d("PLAY_SDK", TAG, " performBigCorePlayback QYPlayerMovie=", movie);
        PlayerExtraInfo playerExtraInfo = playerInfo.getExtraInfo();
        PlayerExtraInfo updatePlayerExtraInfo = new PlayerExtraInfo.Builder().copyFrom(playerExtraInfo)
                .sigt(movie.getSigt())
                .build();
        mPlayerInfo = new PlayerInfo.Builder().copyFrom(playerInfo)
                .extraInfo(updatePlayerExtraInfo)
                .build();
        notifyPlayerInfoChanged();
        // Logout comes before login so the core always starts the new movie with the current user
        // info from SDKContext.
        mPlayerCore.logout();
        mPlayerCore.login(SDKContext.getMicroUserInfo());
        // 如果需要网络拦截，就不要再赋值PlayAddress等值，
        if (!isNeedNetworkInterceptor(playerInfo)) {
            String playAddress = playData.getPlayAddress();
            String tvId = playData.getTvId();
            // Reports play data that has no address and no usable tvId; for example, address ""
            // with tvId "0" is reported. The load still goes ahead after the report.
            if (TextUtils.isEmpty(playAddress) && (TextUtils.isEmpty(tvId) || "0".equals(tvId))) {
                PlayerExceptionTools.report(0, 0.1f, "1",
                        PlayDataUtils.generatePlayDataExceptionDescription(playData));
            }
            if (mPlayerCore != null) {
                // The video ratio is reset before the new path is set, and the interceptor is
                // reset after it.
                mPlayerCore.resetVideoRatio();
            }

            if (mPlayerCore != null) {
                mPlayerCore.setVideoPath(movie);
            }

            if (mPlayerCore != null) {
                mPlayerCore.resetInterceptor();
            }
        }

        TraceUtils.endSection();
    }

    /**
     * Version 2 is used when there is no control config.
     */
    private int getErrorCodeVersion() {
        return mControlConfig != null ? mControlConfig.getErrorCodeVersion() : 2;
    }

    /**
     * Returns true only when the device is offline and the error-code version is 1 or 2. In that
     * case, an error carrying 900400 has already gone to the invoker: as a code for version 1, or
     * as a details string for version 2. Any other version returns false even when offline, so the
     * movie is still loaded.
     */
    private boolean isNeedNetworkInterceptor(PlayerInfo playerInfo) {
        if (ignoreNetworkInterceptByUA()) {
            PlayerSdkLog.d("PLAY_SDK", TAG, "ignoreNetworkInterceptByUA ");
            return false;
        }
        boolean result = false;

        // Offline state is read fresh on each playback and is not cached between calls.
        boolean isOffNetWork = NetWorkUtils.isOffNetWork(mContext);
        if (isOffNetWork) {
            //播放器拦截错误码协议是 1 还是 2
            int errorCodeVer = getErrorCodeVersion();
            PlayerSdkLog.d("PLAY_SDK", TAG, "isNeedNetworkInterceptor isOffNetWork = ", isOffNetWork, " errorCodeVer = " + errorCodeVer);
            if (errorCodeVer == 1) {
                PlayerError error = PlayerError.createCustomError(900400, "current network is offline, but you want to play online video");
                mInvokerQYMediaPlayer.onError(error);
                result = true;
            } else if (errorCodeVer == 2) {
                PlayerErrorV2 error = PlayerErrorV2.createCustomError();
                error.setDetails(String.valueOf(900400));
                error.setDesc("current network is offline, but you want to play online video");
                mInvokerQYMediaPlayer.onErrorV2(error);
                result = true;
            }
        }

        return result;
    }

    /**
     * Three device models are exempt from the offline check; the model string is compared ignoring
     * case.
     */
    private boolean ignoreNetworkInterceptByUA() {
        String deviceUA = DeviceUtil.getMobileModel();

        return "MI 5".equalsIgnoreCase(deviceUA)
                || "MIX 2S".equalsIgnoreCase(deviceUA)
                || "MI 5s Plus".equalsIgnoreCase(deviceUA);
    }


    /**
     * In debug logging mode a missing core throws. Otherwise the call is simply skipped.
     */
    public void start() {
        checkPlayerCoreNullPointException();
        if (mPlayerCore != null) {
            mPlayerCore.start();
        }
    }

    public void pause() {
        checkPlayerCoreNullPointException();
        if (mPlayerCore != null) {
            mPlayerCore.pause();
        }
    }

    /**
     * Records the target as max progress before any rule, then adjusts or refuses it. For ctype 3
     * with episode data and a target other than -1, the target is made absolute by adding the
     * episode start time, capped at the server time: with start 1000 and server time 5000, 3000
     * becomes 4000 and 8000 becomes 6000. Otherwise, during trial watching, a target at or past
     * the trial end fires the end handling and returns false without seeking.
     */
    boolean seekTo(long msec) {
        if (msec > mMaxProgress) {
            mMaxProgress = msec;
        }
        if (PlayerInfoUtils.getCtype(mPlayerInfo) == 3
                && mEPGLiveData != null) {
            if (msec != -1) {
                long epgServerTime = getEPGServerTime();
                if (msec > epgServerTime) {
                    msec = epgServerTime + mEPGLiveData.getStartTime();
                } else {
                    msec = msec + mEPGLiveData.getStartTime();
                }
            }
        } else {
            // The trial rule is checked only for content that is not handled by the live branch,
            // so live seeks are never refused here.
            TrialWatchingData data = mTrialWatchingManager.getTrialWatchingData();
            if (mTrialWatchingManager.isInTrialWatchingState() && data != null
                    && msec >= data.trysee_endtime) {
                mTrialWatchingManager.onTrialWatchingEnd();
                return false;
            }
        }
        if (mPlayerCore != null) {
            mPlayerCore.seekTo(msec);
        }
        return true;
    }


    /**
     * Returns 0 when no current track is known, else the mode parsed from it;
     * changeToNormalAudioTrack tests for mode 1.
     */
    private int getCurrentAudioMode() {
        AudioTrack audioTrack = getCurrentAudioTrack();
        if (audioTrack != null) {
            return AudioTrackUtils.parseAudioMode(audioTrack);
        }
        return 0;
    }


    void onPrepared() {
        if (mPlayerCore != null) {
            mPlayerCore.onPrepared();
        }
    }


    /**
     * Runs when the movie begins. For core type 4 the title is skipped here, through seekTo, so
     * trial and live rules apply. A duration that is missing or "0" is filled from getDuration in
     * whole seconds: 125400 ms becomes "125". Then the watermark flags are copied from the core,
     * and the watermark and record number are shown.
     */
    void onMovieStart() {
        if (mInvokerQYMediaPlayer.getCurrentCoreType() == 4) {
            skipTitleIfUserSetted();
        }
        if (mPlayerCore != null) {
            mPlayerCore.releaseCacheData();
        }
        if (mPlayerInfo != null && mPlayerInfo.getVideoInfo() != null) {
            PlayerVideoInfo videoInfo = mPlayerInfo.getVideoInfo();
            PlayerVideoInfo.Builder builder = new PlayerVideoInfo.Builder().copyFrom(videoInfo);
            String videoDuration = mPlayerInfo.getVideoInfo().getDuration();
            if (TextUtils.isEmpty(videoDuration) || "0".equals(videoDuration)) {
                builder.duration(getDuration() / 1000 + "");
            }
            updateAlbumInfoAndVideoInfo(null, builder.build());
        }
        updateWaterMarkInfo(mPlayerInfo);
        showOrHideWatermark(true);
        if (mRecordNumManager != null) {
            mRecordNumManager.showOrHideRecordNum(true);
        }
    }

    /**
     * Clears max progress at the start of a loop, the same way playback does.
     */
    public void dispatchBeginLoop() {
        mMaxProgress = 0;
    }

    /**
     * Copies the logo list, position-derived visibility, and two flags from the core's watermark
     * info into the album info. The watermark counts as shown unless its position is -1. Nothing
     * changes without album info or core watermark info.
     */
    private void updateWaterMarkInfo(PlayerInfo playerInfo) {
        if (playerInfo != null && playerInfo.getAlbumInfo() != null) {
            PlayerAlbumInfo playerAlbumInfo = playerInfo.getAlbumInfo();
            PlayerAlbumInfo.Builder builder = new PlayerAlbumInfo.Builder().from(playerAlbumInfo);

            if (null != mPlayerCore
                    && null != mPlayerCore.getWaterMarkInfo()) {
                builder.logoHiddenList(mPlayerCore.getWaterMarkInfo().getLogoHiddenList());
                builder.isShowWaterMark(mPlayerCore.getWaterMarkInfo().getWMarkPos() != -1);
                builder.isQiyiPro(mPlayerCore.getWaterMarkInfo().isQiyiPro());
                builder.isExclusivePlay(mPlayerCore.getWaterMarkInfo().isExclusivePlay());
                updateAlbumInfoAndVideoInfo(builder.build(), null);
            }
        }
    }

    /**
     * Seeks to the title time only when the config asks to skip both title and trailer. Going
     * through seekTo also raises max progress.
     */
    private void skipTitleIfUserSetted() {
        if (mControlConfig.isAutoSkipTitleAndTrailer()) {
            long time = PlayerInfoUtils.getTitleTime(null, mPlayerInfo);
            seekTo(time);
        }
    }

    /**
     * Prefers the video info cached in PlayerInfo. Otherwise it asks the core and, when both
     * exist, caches the result in a rebuilt PlayerInfo and republishes, so later calls skip the
     * core.
     */
    public QYVideoInfo getVideoInfo() {
        QYVideoInfo info = null;
        if (mPlayerInfo != null && mPlayerInfo.getQYVideoInfo() != null) {
            info = mPlayerInfo.getQYVideoInfo();
            return info;
        }
        if (mPlayerCore != null) {
            info = mPlayerCore.getVideoInfo();
        }
        if (mPlayerInfo != null && info != null) {
            mPlayerInfo = new PlayerInfo.Builder().copyFrom(mPlayerInfo).qyVideoInfo(info).build();
            notifyPlayerInfoChanged();
        }
        return info;
    }


    public List<String> getAllVidList() {
        if (mPlayerCore != null) {
            return mPlayerCore.getAllVidList();
        }
        return null;
    }

    int getBufferLength() {
        if (mPlayerCore != null) {
            return mPlayerCore.getBufferLength();
        }
        return 0;
    }

    void setMute(int type) {
        if (mPlayerCore != null) {
            mPlayerCore.setMute(type);
        }
    }

    void setVolume(int leftVolume, int rightVolume) {
        if (mPlayerCore != null) {
            mPlayerCore.setVolume(leftVolume, rightVolume);
        }
    }

    /**
     * For ctype 3 with episode data, the duration is the episode's live duration rather than the
     * core's. Returns 0 without a core.
     */
    public long getDuration() {
        if (mPlayerInfo != null
                && PlayerInfoUtils.getCtype(mPlayerInfo) == 3
                && mEPGLiveData != null) {
            return mEPGLiveData.getLiveDuration();
        }
        if (mPlayerCore != null) {
            return mPlayerCore.getDuration();
        }
        return 0;
    }

    /**
     * For live episodes, the core's absolute time is shifted by the episode start and clamped to
     * the range from 0 to the live duration. Core time 7000 with start 1000 gives 6000, which a
     * live duration of 5000 clamps to 5000. Core time 500 gives -500, which clamps to 0.
     */
    public long getCurrentPosition() {
        if (mPlayerCore == null) {
            return 0;
        }
        if (mPlayerInfo == null || PlayerInfoUtils.getCtype(mPlayerInfo) != 3
                || mEPGLiveData == null) {
            long positon = mPlayerCore.getCurrentPosition();
            PlayerSdkLog.v("PLAY_SDK", TAG, " getCurrentPositon = ", StringUtils.stringForTime(positon));

            return positon;
        }
        long positon = mPlayerCore.getCurrentPosition() - mEPGLiveData.getStartTime();
        if (PlayerSdkLog.isDebug()) {
            PlayerSdkLog.d("PLAY_SDK", TAG,
                    " getTime form PlayCore :" + mPlayerCore.getCurrentPosition()
                            +
                            " getStartTime from EPGLiveData :" + mEPGLiveData.getStartTime()
                            +
                            "; position = " + StringUtils.stringForTime(positon)
            );
        }
        if (positon > mEPGLiveData.getLiveDuration()) {
            positon = mEPGLiveData.getLiveDuration();
        }
        if (positon < 0) {
            positon = 0;
        }
        return positon;
    }

    /**
     * Returns 0 without a core; seekTo uses this value as the live cap.
     */
    long getEPGServerTime() {
        if (mPlayerCore == null) {
            return 0;
        }
        return mPlayerCore.getEPGServerTime();
    }

    public void releasePlayerCore() {
        if (mPlayerCore != null) {
            mPlayerCore.release();
        }
    }

    /**
     * Clears trial state, stops the core and sets sigt to null. For video types other than 1 it
     * also writes a history log line.
     */
    public void stopPlayback() {
        if (mTrialWatchingManager != null) {
            mTrialWatchingManager.reset();
        }
        if (mInvokerQYMediaPlayer.getCurrentStateVideoType() != 1) {
            PlayerSdkLog.d("PLAY_SDK_HISTORY_RC", TAG, " stopPlayback request save history record ....... ");
        }
        if (mPlayerCore != null) {
            mPlayerCore.stop();
        }
        resetData();
    }

    private void resetData() {
        mSigt = null;
    }

    public void wakeupIfNeed() {
        if (mPlayerCore != null) {
            mPlayerCore.wakeupIfNeed();
        }
    }

    public boolean isImaxDts() {
        AudioTrack mAudioTrack = getCurrentAudioTrack();
        return AudioTrackUtils.isImaxDts(mAudioTrack);
    }

    int getRenderHeight() {
        if (mPlayerCore == null) {
            return 0;
        }
        return mPlayerCore.getRenderHeight();
    }

    int getRenderWidth() {
        if (mPlayerCore == null) {
            return 0;
        }
        return mPlayerCore.getRenderWidth();
    }

    void tryRefreshVideoSizeChanged() {
        if (mPlayerCore != null) {
            mPlayerCore.tryRefreshVideoSizeChanged();
        }
    }

    public View getWaterMarkLy() {
        if (mPlayerCore != null) {
            return mPlayerCore.getWaterMarkLy();
        }
        return null;
    }

    public IQYRenderView getRenderView() {
        if (mPlayerCore != null) {
            return mPlayerCore.getRenderView();
        }
        return null;
    }

    void capturePicture(int flag) {
        if (mPlayerCore != null) {
            mPlayerCore.capturePicture(flag);
        }
    }

    /**
     * Applies the core's codec report to PlayerInfo. Messages with a media_type other than 0 are
     * ignored, and a missing decoder_type becomes 0. An empty message, missing PlayerInfo or
     * unparseable JSON leaves everything unchanged.
     */
    void setCodecType(String message) {
        PlayerSdkLog.d(TAG, "setCodecType ", message);
        PlayerInfo cupidOldPlayerInfo = mPlayerInfo;
        if (!TextUtils.isEmpty(message) && cupidOldPlayerInfo != null) {
            try {
                JSONObject jsonObject = new JSONObject(message);
                int mediaType = jsonObject.optInt("media_type", 0);
                if (mediaType != 0) {
                    return;
                }
                int decoder_type = jsonObject.optInt("decoder_type");
                mPlayerInfo = new PlayerInfo.Builder().copyFrom(cupidOldPlayerInfo)
                        .codecType(decoder_type).build();
                notifyPlayerInfoChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    void setParentView(ViewGroup group) {
        if (mPlayerCore != null) {
            mPlayerCore.setParentView(group);
        }
    }

    /**
     * Core type 4 only returns the bit-rate info already stored in PlayerInfo and never builds
     * one. Other types go to getBigCoreBitRateInfo. Returns null without an invoker.
     */
    public BitRateInfo getNullableBitRateInfo(boolean useCache) {
        IProxyInvoker qyMediaPlayer = this.mInvokerQYMediaPlayer;
        if (qyMediaPlayer == null) {
            return null;
        }
        int currentCoreType = qyMediaPlayer.getCurrentCoreType();
        BitRateInfo bitRateInfo;
        if (currentCoreType == 4) {
            bitRateInfo = getSystemBitRateInfo();
        } else {
            bitRateInfo = getBigCoreBitRateInfo(useCache);
        }
        return bitRateInfo;
    }

    /**
     * For core type 4 the current rate comes from stored PlayerInfo, otherwise straight from the
     * core; null if that source is missing.
     */
    public PlayerRate getCurrentRateFromCore() {
        IProxyInvoker qyMediaPlayer = this.mInvokerQYMediaPlayer;
        if (qyMediaPlayer == null) {
            return null;
        }
        int currentCoreType = qyMediaPlayer.getCurrentCoreType();
        if (currentCoreType == 4) {
            BitRateInfo systemBitRateInfo = getSystemBitRateInfo();
            return systemBitRateInfo != null ? systemBitRateInfo.getCurrentBitRate() : null;
        } else {
            PlayerRate currentRate = null;
            if (mPlayerCore != null) {
                currentRate = mPlayerCore.getCurrentRateFromCore();
            }
            return currentRate;
        }
    }

    /**
     * Returns null for core type 4 or when no core is attached.
     */
    public List<PlayerRate> getRestrictedRates() {
        IProxyInvoker qyMediaPlayer = this.mInvokerQYMediaPlayer;
        if (qyMediaPlayer == null) {
            return null;
        }
        List<PlayerRate> allRates = null;
        if (mPlayerCore != null && qyMediaPlayer.getCurrentCoreType() != 4) {
            allRates = mPlayerCore.getRestrictedRates();
        }
        return allRates;
    }

    private BitRateInfo getLocalBitRateInfo() {
        BitRateInfo bitRateInfo = null;
        boolean isNeedUpdate = false;
        if (mPlayerInfo != null && mPlayerInfo.getBitRateInfo() != null) {
            bitRateInfo = mPlayerInfo.getBitRateInfo();
        } else {
            bitRateInfo = PlayerRateUtils.createLocalBitRateInfo(mContext);
            isNeedUpdate = true;
        }
        if (isNeedUpdate) {
            if (mPlayerInfo != null) {
                mPlayerInfo = new PlayerInfo.Builder().copyFrom(mPlayerInfo)
                        .bitRateInfo(bitRateInfo)
                        .build();
                notifyPlayerInfoChanged();
            }
        }

        return bitRateInfo;
    }


    private BitRateInfo getSystemBitRateInfo() {
        if (mPlayerInfo != null) {
            return mPlayerInfo.getBitRateInfo();
        }
        return null;
    }

    /**
     * When useCache is false and PlayerInfo already holds bit-rate info, that stored info is
     * returned. When useCache is true or nothing is stored, the info is rebuilt from the core and
     * written back into PlayerInfo, even if the rebuild yields null.
     */
    private BitRateInfo getBigCoreBitRateInfo(boolean useCache) {
        BitRateInfo bitRateInfo = null;
        boolean isNeedUpdate = false;
        if (mPlayerInfo != null && mPlayerInfo.getBitRateInfo() != null && !useCache) {
            bitRateInfo = mPlayerInfo.getBitRateInfo();
        } else {
            bitRateInfo = constructBitRateInfo();
            isNeedUpdate = true;
        }
        if (isNeedUpdate) {
            if (mPlayerInfo != null) {
                mPlayerInfo = new PlayerInfo.Builder().copyFrom(mPlayerInfo)
                        .bitRateInfo(bitRateInfo)
                        .build();
                notifyPlayerInfoChanged();
            }
        }
        return bitRateInfo;
    }

    /**
     * Builds bit-rate info from the core's full rate list. Open-type values and data sizes are
     * applied to the list entries first, then the core's current rate is looked up in that list.
     * Returns null without a core, without a matching current rate, or with an empty list.
     */
    private BitRateInfo constructBitRateInfo() {
        final IPlayerCore playerCore = mPlayerCore;
        if (playerCore == null) {
            PlayerSdkLog.w("PLAY_SDK", TAG, "; mPlayerCore has released; bitRateInfo = null.");
            return null;
        }
        List<PlayerRate> allRates = playerCore.getAllBitRates();
        int openZqyhType = getOpenZqyhType();
        PlayerRateUtils.updateOpenZqyhType(allRates, openZqyhType);

        int hdrType = 0;
        QYVideoInfo videoInfo = playerCore.getVideoInfo();
        if (videoInfo != null) {
            hdrType = videoInfo.getHdrType();
        }
        PlayerRateUtils.updateVideoDataSize2PlayRate(mPlayerInfo,allRates);
        PlayerRate currentRate = PlayerRateUtils.retrievePlayerRate(playerCore.getCurrentBitRate(), allRates);
        //当前码率为2048时，填充hdr type
        if (null != currentRate && currentRate.getRate() == 2048) {
            // For rate 2048 the current rate takes the video's HDR type, with 100 stored as 2 and
            // any other value kept, e.g. 1 stays 1.
            currentRate.setHdrType(hdrType == 100 ? 2 : hdrType);
        }
        if (currentRate == null || allRates.isEmpty()) {
            PlayerSdkLog.w("PLAY_SDK", TAG, "; construct BitRateInfo, but currentRate ==null || allRates.isEmpty().");
            return null;
        }
        return new BitRateInfo(currentRate, allRates);
    }

    /**
     * Asks the core with command 49 and an empty JSON object. Returns zqyh_open_st, 0 when that
     * key is absent, or -1 when the reply is not JSON, which includes the empty reply given
     * without a core.
     */
    private int getOpenZqyhType() {
        JSONObject jsonObject = new JSONObject();
        String retStr = invokeQYPlayerCommand(49, jsonObject.toString());
        int type = -1;
        try {
            JSONObject object = new JSONObject(retStr);
            type = object.optInt("zqyh_open_st", 0);
            PlayerSdkLog.d("PLAY_SDK", TAG, "getOpenZqyhType=" + type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return type;
    }

    /**
     * Null rates are ignored, as they are in changeZqyhRateAndAudioTrack.
     */
    void changeBigCoreBitRate(PlayerRate rate) {
        if (rate != null) {
            if (mPlayerCore != null) {
                mPlayerCore.changeRate(rate);
            }
        }
    }

    void changeZqyhRateAndAudioTrack(final PlayerRate rate, AudioTrack audioTrack) {
        if (rate != null) {
            if (mPlayerCore != null) {
                mPlayerCore.changeZqyhRateAndAudioTrack(rate, audioTrack);
            }
        }
    }


    public SubtitleInfo getNullableSubtitleInfo() {
        if (mPlayerCore != null) {
            return mPlayerCore.getSubtitleInfo();
        }
        return null;
    }

    @Deprecated
    void changeSubtite(Subtitle subtitle) {
        if (mPlayerCore != null) {
            mPlayerCore.changeSubtitle(subtitle);
        }
    }

    public void changeSubtite(String subtitle) {
        if (mPlayerCore != null) {
            mPlayerCore.changeSubtitle(subtitle);
        }
    }

    public void changeVideoSpeed(int speed) {
        if (mPlayerCore != null) {
            mPlayerCore.changeVideoSpeed(speed);
        }
    }

    public AudioTrackInfo getNullableAudioTrackInfo() {
        if (mPlayerCore != null) {
            return mPlayerCore.getAudioTrackInfo();
        }
        return null;
    }

    public void initMovieJson() {
        if (mPlayerCore != null) {
            mPlayerCore.initMovieJson();
        }
    }

    public AudioTrack getCurrentAudioTrack() {
        if (mPlayerCore != null) {
            return mPlayerCore.getCurrentAudioTrack();
        }
        return null;
    }

    void changeAudioTrack(AudioTrack audioTrack) {
        if (mPlayerCore != null) {
            mPlayerCore.changeAudioTrack(audioTrack);
        }
    }

    void setLiveMessage(int what, String message) {
        if (mPlayerCore != null) {
            mPlayerCore.setLiveMessage(what, message);
        }
    }

    @Deprecated
    boolean currentIsAutoRate() {
        return isSupportAutoRate();
    }

    /**
     * Sends a command to the core and returns its reply, or "" without a core. For command 2002
     * the request message, not the reply, is parsed afterwards, and a render_effect of 2 or 4
     * counts as VR. The watermark is updated only when the config shows it, with
     * setWaterViewVR(true) called only on entering VR. The record number is told in both cases.
     */
    String invokeQYPlayerCommand(int what, String message) {
        if (mPlayerCore == null) {
            return "";
        }

        String retMsg = mPlayerCore.invokeQYPlayerCommand(what, message);
        // The command reaches the core before the overlays react, so the overlays never switch
        // mode ahead of the core. A request that is not JSON skips the overlay step.
        if (what == 2002) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonObject != null) {
                int curRenderEffect = jsonObject.optInt("render_effect");
                boolean isVR = false;
                if (curRenderEffect == 2 || curRenderEffect == 4) {
                    isVR = true;
                }
                if (null != mWaterMarkViewMgr && mControlConfig.isShowWaterMark()) {
                    if (isVR) {
                        mWaterMarkViewMgr.setWaterViewVR(true);
                    }
                    mWaterMarkViewMgr.onVRModeChange(isVR);
                }
                if (null != mRecordNumManager)
                    mRecordNumManager.onVRModeChanged(isVR);

            }
        }
        return retMsg;

    }

    /**
     * Ad commands are forwarded unchanged; returns "" without a core.
     */
    String invokeQYPlayerAdCommand(int what, String message) {
        if (mPlayerCore == null) {
            return "";
        }

        return mPlayerCore.invokeQYPlayerAdCommand(what, message);
    }


    void videoSizeChanged(int rate, int position, int time) {
        if (mPlayerCore != null) {
            mPlayerCore.videoSizeChanged(rate, position, time);
        }
    }

    /**
     * After release the executor is null, so the size update is dropped instead of queued.
     */
    void notifyWaterMarkVideoSizeChanged(final int width, final int height) {
        // 切回主线程执行
        if(mTaskExecutor != null)
           mTaskExecutor.executeInMainThread(new Runnable() {
                @Override
                public void run() {
                    if (null != mWaterMarkViewMgr) {
                        mWaterMarkViewMgr.onBaseVideoSizeChanged(width, height);
                    }
                }
            });
    }

    /**
     * One landscape flag, set when videoZoomRatioSelected equals Android's ORIENTATION_LANDSCAPE,
     * is derived and given to the ad, watermark and record-number parts. The core receives all raw
     * arguments unchanged.
     */
    void setVideoSize(
            int width,
            int height,
            int videoZoomRatioSelected,
            int videoZoomRatio,
            boolean isForceLandscape,
            int videoLayoutRatio,
            boolean withAnimation) {
        if (mAd != null) {
            mAd.changeVideoSize(
                    videoZoomRatioSelected == Configuration.ORIENTATION_LANDSCAPE,
                    width, height, videoZoomRatio);
        }
        if (mPlayerCore != null) {
            mPlayerCore.setVideoSize(
                    width, height, videoZoomRatioSelected, videoZoomRatio, isForceLandscape, videoLayoutRatio, withAnimation);
            PlayerSdkLog.d("PLAY_SDK", TAG, "getVideoScaleType :" + mPlayerCore.getScaleType());
        }

        if (mWaterMarkViewMgr != null) {
            mWaterMarkViewMgr.updateShowSizeAndOrien(width, height, videoZoomRatioSelected == Configuration.ORIENTATION_LANDSCAPE);
        }
        if (mRecordNumManager != null) {
            mRecordNumManager.setIsLandscape(videoZoomRatioSelected == Configuration.ORIENTATION_LANDSCAPE);
        }
    }

    int getScaleType() {
        if (mPlayerCore != null) {
            return mPlayerCore.getScaleType();
        }
        return 0;
    }

    /**
     * Returns 0 without a core.
     */
    int getAdDuration() {
        if (mPlayerCore == null) {
            return 0;
        }
        return mPlayerCore.getAdsTimeLength();
    }


    PlayData getPlayData() {
        return mPlayData;
    }

    PlayerInfo getPlayerInfo() {
        return mPlayerInfo;
    }

    /**
     * Callers pass null for whichever part they are not updating. Does nothing before playback has
     * created PlayerInfo.
     */
    void updateAlbumInfoAndVideoInfo(final PlayerAlbumInfo playerAlbumInfo,
                                     final PlayerVideoInfo playerVideoInfo) {
        if (mPlayerInfo == null) {
            return;
        }
        mPlayerInfo = PlayerInfoUtils.updateIfNonNull(mPlayerInfo, playerAlbumInfo, playerVideoInfo);
        notifyPlayerInfoChanged();
    }

    public void setSurfaceFrameRate(float fps) {
        if (mPlayerCore != null) {
            mPlayerCore.setSurfaceFrameRate(fps);
        }
    }

    /**
     * Stops the core first, then runs the DRM report. onErrorV2 does the same with the V2 error
     * type.
     */
    void onError(PlayerError error) {
        if (mPlayerCore != null) {
            mPlayerCore.stop();
        }
        checkDrmError(error);
    }

    void onErrorV2(PlayerErrorV2 error) {
        if (mPlayerCore != null) {
            mPlayerCore.stop();
        }
        checkDrmErrorV2(error);
    }

    /**
     * Reports only errors whose business part is 32, 33 or 34 and whose details equal "401". The
     * report key depends on whether the current core type is 1. Every other error produces no
     * report.
     */
    private void checkDrmError(PlayerError error) {
        String errorCode = error.getV2ErrorCode();
        int business = PlayErrorMessageMgr.getBusinessFromErrorCode(errorCode);
        String details = PlayErrorMessageMgr.getDetailsFromErrorCode(errorCode);
        //if it's drm error and details is 401.
        boolean drmError = false;
        switch (business) {
            case 32:
            case 33:
            case 34:
                drmError = true;
                break;
        }
        if (drmError) {
            if (TextUtils.equals("401", details)) {
                boolean isBigCore = mInvokerQYMediaPlayer.getCurrentCoreType() == 1;
                String key = isBigCore ? "drm_bigcore" : "drm_simple_bigcore";
                PlayerExceptionTools.report(0, 1.0f, key, "want to play drm rate video, but drm Sdk doesn't exist.");
            }
        }
    }

    /**
     * Same rule as checkDrmError, reading the V2 virtual error code instead.
     */
    private void checkDrmErrorV2(PlayerErrorV2 error) {
        String errorCode = error.getVirtualErrorCode();
        int business = PlayErrorMessageMgr.getBusinessFromErrorCode(errorCode);
        String details = PlayErrorMessageMgr.getDetailsFromErrorCode(errorCode);
        //if it's drm error and details is 401.
        boolean drmError = false;
        switch (business) {
            case 32:
            case 33:
            case 34:
                drmError = true;
                break;
        }
        if (drmError) {
            if (TextUtils.equals("401", details)) {
                boolean isBigCore = mInvokerQYMediaPlayer.getCurrentCoreType() == 1;
                String key = isBigCore ? "drm_bigcore" : "drm_simple_bigcore";
                PlayerExceptionTools.report(0, 1.0f, key, "want to play drm rate video, but drm Sdk doesn't exist.");
            }
        }
    }


    void onAdCallback(int what, String message) {
        if (mAd != null) {
            mAd.onAdCallBack(what, message);
        }
    }

    /**
     * Throws in debug logging mode when no ad is attached; otherwise returns 0 in that case.
     */
    int getCurrentVvId() {
        checkNullPointException(mAd, "mAd");
        if (mAd == null) {
            return 0;
        }
        return mAd.getCurrentVvId();
    }

    /**
     * Parses a live episode message; unparseable input returns null and changes nothing. A stop
     * message keeps the stored episode data but takes the new message type and qd, or is stored as
     * is when nothing was stored. Any other message replaces the data and pushes its tvId into
     * PlayerInfo. In both cases PlayerInfo receives the newly parsed object, not the merged copy.
     */
    EPGLiveData parseEpisodeMessage(String message) {
        EPGLiveDataParser parser = new EPGLiveDataParser();
        EPGLiveData liveData = parser.parse(message);

        if (liveData == null) {
            return null;
        }
        EPGLiveData oldEPGLiveData = mEPGLiveData;
        if ("eposideStopPlay".equals(liveData.getMsgType())) {
            if (oldEPGLiveData == null) {
                mEPGLiveData = liveData;
            } else {
                mEPGLiveData = new EPGLiveData.Builder().copyFrom(oldEPGLiveData)
                        .msgType("eposideStopPlay")
                        .qd(liveData.getQd())
                        .build();
            }
        } else {
            mEPGLiveData = liveData;
            updateTvIdToPlayerInfo(liveData.getTvId());
        }
        updateEPGLiveData2PlayerInfo(liveData);
        return liveData;
    }

    /**
     * No-op before PlayerInfo exists. It rebuilds the video info with only the tvId changed and
     * republishes.
     */
    private void updateTvIdToPlayerInfo(String tvId) {
        if (mPlayerInfo == null) {
            return;
        }
        PlayerVideoInfo oldVideoInfo = mPlayerInfo.getVideoInfo();
        PlayerVideoInfo newVideoInfo = new PlayerVideoInfo.Builder().copyFrom(oldVideoInfo)
                .tvId(tvId)
                .build();
        mPlayerInfo = new PlayerInfo.Builder().copyFrom(mPlayerInfo)
                .videoInfo(newVideoInfo)
                .build();
        notifyPlayerInfoChanged();
    }

    private void notifyPlayerInfoChanged() {
        if (mInvokerQYMediaPlayer != null) {
            mInvokerQYMediaPlayer.notifyPlayerInfoChanged();
        }
    }

    private void updateEPGLiveData2PlayerInfo(EPGLiveData epgLiveData) {
        if (mPlayerInfo == null) {
            return;
        }
        mPlayerInfo = new PlayerInfo.Builder().copyFrom(mPlayerInfo)
                .epgLiveData(epgLiveData)
                .build();
        notifyPlayerInfoChanged();
    }

    boolean ignoreThisTime(TrialWatchingData data) {
        return mTrialWatchingManager.ignoreThisTime(data);
    }


    void onTrialWatchingStart(TrialWatchingData data) {
        mTrialWatchingManager.onTrialWatchingStart(data);
    }

    /**
     * Ignored unless the rate really changed. The core's cached data and movie JSON are refreshed
     * before anything is read, so the video info and watermark values copied next belong to the
     * new rate. Bit-rate info keeps the old full list and its live-specific list and flag, but
     * takes the new rate as current.
     */
    void onBitRateChange(boolean isBitRateChange, PlayerRate oldRate, PlayerRate newRate) {
        if (!isBitRateChange) {
            return;
        }
        mPlayerCore.releaseCacheData();
        mPlayerCore.initMovieJson();
        updateQYVideoInfo();
        if (mPlayerInfo != null && mPlayerInfo.getBitRateInfo() != null) {
            BitRateInfo oldBitRateInfo = mPlayerInfo.getBitRateInfo();
            BitRateInfo newBitRateInfo = new BitRateInfo(newRate, oldBitRateInfo.getAllBitRates());
            newBitRateInfo.setLiveDolbyRates(oldBitRateInfo.getLiveDolbyRates())
                    .setSupportDolbyForLive(oldBitRateInfo.isSupportDolbyForLive());
            mPlayerInfo = new PlayerInfo.Builder().copyFrom(mPlayerInfo)
                    .bitRateInfo(newBitRateInfo)
                    .build();
            notifyPlayerInfoChanged();
        }
        if (mPlayerInfo != null && mPlayerInfo.getAlbumInfo() != null) {
            PlayerAlbumInfo playerAlbumInfo = mPlayerInfo.getAlbumInfo();
            PlayerAlbumInfo.Builder builder = new PlayerAlbumInfo.Builder().from(playerAlbumInfo);
            builder.logoHiddenList(mPlayerCore.getWaterMarkInfo().getLogoHiddenList());
            builder.isShowWaterMark(mPlayerCore.getWaterMarkInfo().getWMarkPos() != -1);
            builder.isQiyiPro(mPlayerCore.getWaterMarkInfo().isQiyiPro());
            builder.isExclusivePlay(mPlayerCore.getWaterMarkInfo().isExclusivePlay());
            updateAlbumInfoAndVideoInfo(builder.build(), null);
        }
    }

    /**
     * After a real change, the core caches and the video info are refreshed, and the stored play
     * data takes the new track's language in place.
     */
    void onAudioTrackChange(boolean isBitRateChange, AudioTrack audioTrack) {
        if (isBitRateChange) {
            mPlayerCore.releaseCacheData();
            mPlayerCore.initMovieJson();
            updateQYVideoInfo();
            if (null != mPlayData) {
                mPlayData.updateAudioLang(audioTrack.getLanguage());

            }
        }

    }


    /**
     * Caches the core's video info in PlayerInfo without sending a change notification itself.
     */
    private void updateQYVideoInfo() {

        if (null != mPlayerCore) {
            QYVideoInfo videoInfo = mPlayerCore.getVideoInfo();
            if (null != mPlayerInfo && null != videoInfo) {
                mPlayerInfo = new PlayerInfo.Builder().copyFrom(mPlayerInfo).qyVideoInfo(videoInfo).build();
            }

        }
    }

    /**
     * Handles the end of a special audio track reported by the core. The message type must match
     * the current track: 0 pairs with one special track type, 1 with the surround channel, and 6
     * with another special type. A type missing from the message, or unparseable JSON, gives -1
     * and nothing changes.
     */
    void onPlayDoblyEndCallback(String message) {
        AudioTrackInfo nullableAudioTrackInfo = getNullableAudioTrackInfo();
        if (nullableAudioTrackInfo == null) {
            return;
        }
        AudioTrack currentAudioTrack = nullableAudioTrackInfo.getCurrentAudioTrack();

        List<AudioTrack> audioTrackList = nullableAudioTrackInfo.getAllAudioTracks();
        if (audioTrackList == null || audioTrackList.isEmpty()) {
            return;
        }
        int type = -1;
        try {
            JSONObject jsonObject = new JSONObject(message);
            type = jsonObject.optInt("type", -1);
        } catch (JSONException e) {
            ExceptionUtils.printStackTrace(e);
        }

        boolean isDolbyAudioEnd = (type == 0 &&  currentAudioTrack.getType() == AudioTrack.TYPE_DOLBY)
                || (type == 1 && currentAudioTrack.getSoundChannel() == AudioTrack.CHANEL_SURROUND_SOUND)
                || (type == 6 && currentAudioTrack.getType() == AudioTrack.TYPE_AUDIO_VIVID);

        if (isDolbyAudioEnd) {
            int size = audioTrackList.size();
            for (int i = 0; i < size; i++) {
                AudioTrack audioTrack = audioTrackList.get(i);
                if (audioTrack != null) {
                    // Picks the first track with the same language that is not type 1, channel 7
                    // or type 6, and stops at it; if none qualifies, the current track stays.
                    if (audioTrack.getLanguage() == currentAudioTrack.getLanguage()
                            && audioTrack.getType() != 1
                            && audioTrack.getSoundChannel() != 7
                            && audioTrack.getType() != 6) {
                        changeToNormalAudioTrack(audioTrack);
                        break;
                    }
                }
            }
        }

    }


    /**
     * Builds the switch request from language, type, channel and extend info, then sends it as
     * command 4. When onlyPlayAudio holds (current mode 1), only_play_audio=1 is merged into the
     * extend info JSON: {"a":1} becomes {"a":1,"only_play_audio":1}. If the extend info is not
     * JSON, the merge is skipped and the original string is sent.
     */
    private void changeToNormalAudioTrack(final AudioTrack audioTrack) {
        final JSONObject jsonObject = new JSONObject();
        boolean onlyPlayAudio = getCurrentAudioMode() == 1;
        try {
            jsonObject.put("lang", audioTrack.getLanguage());
            jsonObject.put("type", audioTrack.getType());
            jsonObject.put("channel_type", audioTrack.getSoundChannel());
            jsonObject.put("extend_info", audioTrack.getExtendInfo());
            if (onlyPlayAudio) {
                JSONObject extendInfo = null;
                if (TextUtils.isEmpty(audioTrack.getExtendInfo())) {
                    extendInfo = new JSONObject();
                } else {
                    extendInfo = new JSONObject(audioTrack.getExtendInfo());
                }
                extendInfo.put("only_play_audio", 1);
                jsonObject.put("extend_info", extendInfo.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mPlayerCore.invokeQYPlayerCommand(4, jsonObject.toString());
    }

    private void onPrepareNextVideoStart() {
    }

    /**
     * Treats a successful preload as the end of the previous video. Its saved position is cleared,
     * the ratio is reset unless a keep request is pending, and the record number is released.
     */
    void onPreloadSuccess() {
        onPreviousVideoCompletion();
        onPrepareNextVideoStart();
    }

    /**
     * 下个视频可播放时，对上个视频做结束前的处理
     */
    private void onPreviousVideoCompletion() {
        if (mPlayerCore != null) {
            mPlayerCore.clearSavePosition();
            // The keep flag is consumed here, so the next preload resets the ratio unless
            // setKeepVideoRatio is called again.
            if (mKeepVideoRatio) {
                mKeepVideoRatio = false;
            } else {
                mPlayerCore.resetVideoRatio();
            }
        }
        if (mRecordNumManager != null) {
            mRecordNumManager.release();
        }
    }

    public void setKeepVideoRatio(boolean keepVideoRatio) {
        mKeepVideoRatio = keepVideoRatio;
    }

    void onPreloadFeedHit(String feedId) {
        if (mFeedPreloadListener != null) {
            mFeedPreloadListener.onFeedCacheHit(feedId);
        }
    }

    void onPreloadFeedDelete(String feedId) {
        if (mFeedPreloadListener != null) {
            mFeedPreloadListener.onFeedDeletByBigCore(feedId);
        }
    }

    /**
     * Only validates the next play data and hands nothing to the core. Null data, or data with no
     * address and a tvId that is empty or "0", is reported and logged.
     */
    void setNextMovieInfo(PlayData playData) {
        if (mPlayerCore == null) {
            PlayerSdkLog.d("PLAY_SDK", TAG, " setNextMovieInfo mPlayerCore = null ");
            return;
        }
        if (playData == null || !(!TextUtils.isEmpty(playData.getPlayAddress())
                || !TextUtils.isEmpty(playData.getTvId()) && !"0".equals(playData.getTvId()))) {
            PlayerExceptionTools.report(0, 0.1f, "1",
                    PlayDataUtils.generatePlayDataExceptionDescription(playData));
            PlayerSdkLog.d("PLAY_SDK", TAG, " setNextMovieInfo data =  ", playData);
        }
    }

    /**
     * The buffer interceptor is reset before the switch. Returns false without a core.
     */
    boolean startNextMovie() {
        if (mPlayerCore != null) {
            mPlayerCore.resetBufferInterceptor();
            return mPlayerCore.startNextMovie();
        }
        return false;
    }


    public void setLiveTrialWatchingLeftTime(long time) {
        mTrialWatchingManager.setLiveTrialWatchingLeftTime(time);
    }

    public void setMultiResId(String resId) {
        mTrialWatchingManager.setMultiResId(resId);
    }

    /**
     * Replays live content only when PlayerInfo holds episode data, so PlayerInfo must be non-null
     * here. The given play data becomes current. An episode end time of 0 adds playback=1 to the
     * movie's extra info. The pending-progress holder is not reset on this path.
     */
    void doReplayLive(final PlayData playData) {
        if (mPlayerInfo.getEPGLiveData() != null) {
            mPlayData = playData;
            String otherExtInfo = "";
            EPGLiveData epgLiveData = mPlayerInfo.getEPGLiveData();
            if (epgLiveData.getEndTime() == 0) {
                otherExtInfo = "playback=1";
            }
            performBigCorePlayback(playData, mPlayerInfo, otherExtInfo);
        }
    }

    long getDolbyTrialWatchingEndTime() {
        return mTrialWatchingManager.getDolbyTrialWatchingEndTime();
    }

    /**
     * Raises max progress, lets trial watching check for its end, and drives the record-number
     * display with the same value.
     */
    void onVideoProgressChanged(long progress) {
        if (progress > mMaxProgress) {
            mMaxProgress = progress;
        }
        if (mTrialWatchingManager != null) {
            mTrialWatchingManager.checkTrialWatchingEnd(progress);
        }
        if (mRecordNumManager != null) {
            mRecordNumManager.onProgressChange(progress);
        }
    }

    void onTrialWatchingEnd() {
        if (mContentBuy != null) {
            mContentBuy.onTrialWatchingEnd();
        }
    }

    void useSameSurfaceTexture(boolean useSame) {
        checkPlayerCoreNullPointException();
        if (mPlayerCore != null) {
            mPlayerCore.useSameSurfaceTexture(useSame);
        }
    }

    /**
     * Releases the core, ad and content-buy objects and drops them, clears context and PlayerInfo,
     * and cancels all queued main and worker tasks. Null-guarded calls become no-ops afterwards.
     * The watermark and trial managers are kept, and the record-number manager is released but
     * still referenced.
     */
    void release() {
        PlayerSdkLog.d("PLAY_SDK", TAG, " release ");
        if (mPlayerCore != null) {
            mPlayerCore.release();
            mPlayerCore = null;
        }
        if (mAd != null) {
            mAd.release();
            mAd = null;
        }
        if (mContentBuy != null) {
            mContentBuy.release();
            mContentBuy = null;
        }
        mContext = null;
        mPlayerInfo = null;
        if (mTaskExecutor != null) {
            mTaskExecutor.cancelAllMainThreadTasks();
            mTaskExecutor.cancelAllWorkThreadTasks();
        }
        mTaskExecutor = null;
        mFeedPreloadListener = null;
        if (mRecordNumManager != null) {
            mRecordNumManager.release();
        }
    }

    /**
     * getMovieJson, stopLoad and startLoad call the core without a null check, so they need an
     * attached core and must not run after release.
     */
    String getMovieJson() {
        return mPlayerCore.getMovieJSON();
    }

    void stopLoad() {
        mPlayerCore.stopLoad();
    }

    void startLoad() {
        mPlayerCore.startLoad();
    }

    void setTrialWatchingData(TrialWatchingData data) {
        mTrialWatchingManager.setTrialWatchingData(data);
    }

    int getAdUIStrategy() {
        return mADConfig.getAdUIStrategy();
    }

    QYPlayerADConfig getADConfig() {
        return mADConfig;
    }

    /**
     * Logs in again before deciding whether to replay.
     */
    void onActivityResume(boolean needReplay) {
        login();
        checkIsNeedReplayback(needReplay);
    }

    void onUserInfoChanged() {
        login();
    }

    /**
     * Replays only when asked and the player is idle, or at or after stopped. Loading is shown
     * first, and the replay uses the stored PlayerInfo when one exists.
     */
    private void checkIsNeedReplayback(boolean needReplay) {
        BaseState currentState = mInvokerQYMediaPlayer.getCurrentState();
        if ((currentState.isOnIdle() || currentState.isOnOrAfterStopped()) && needReplay) {
            mInvokerQYMediaPlayer.showOrHideLoading(true);
            if (mPlayerInfo != null) {
                mInvokerQYMediaPlayer.rePlayback(mPlayerInfo);
            }
        }
    }

    void onActivityPause() {
        if (mInvokerQYMediaPlayer.getCurrentState().isBeforeStopped()) {
            mInvokerQYMediaPlayer.getCurrentStateVideoType();
        }
    }

    /**
     * Needs both core support and an audio track info that AudioTrackUtils accepts; returns false
     * without a core outside debug mode.
     */
    public boolean isSupportAudioMode() {
        checkPlayerCoreNullPointException();
        if (mPlayerCore == null || !mPlayerCore.isSupportAudioMode()) {
            return false;
        }
        return AudioTrackUtils.isSupportAudioMode(getNullableAudioTrackInfo());
    }

    public boolean isHdcpLimit() {
        checkPlayerCoreNullPointException();
        if (mPlayerCore != null) {
            return mPlayerCore.isHdcpLimit();
        } else {
            return false;
        }
    }

    public AudioTrack switchAudioMode(int audioMode, int actionFrom) {
        checkPlayerCoreNullPointException();
        if (mPlayerCore != null) {
            return mPlayerCore.switchAudioMode(audioMode, actionFrom);
        }
        return null;
    }

    public void setMuteWithIntercept(int actionFrom) {
        checkPlayerCoreNullPointException();
        if (mPlayerCore != null) {
            mPlayerCore.setMuteWithIntercept(actionFrom);
        }
    }

    public void releaseCoreCallback() {
        if (mWaterMarkViewMgr != null)
            mWaterMarkViewMgr.stop();
        if (mPlayerCore != null)
            mPlayerCore.releaseCoreCallback();
    }

    /**
     * Removes the core from the invoker's control-config observers, but only when the core
     * implements that observer interface.
     */
    public void unregisterCtrlConfigObserver() {
        IProxyInvoker invoker = this.mInvokerQYMediaPlayer;
        if (invoker != null) {
            IPlayerCore core = this.mPlayerCore;
            if (core != null) {
                if (core instanceof IQYPlayerCtrlConfigObserver) {
                    invoker.unregisterCtrlConfigObserver((IQYPlayerCtrlConfigObserver) this.mPlayerCore);
                }
            }
        }
    }

    /**
     * Ignored while no ad is attached, so the stored AD config stays as it was then. Equal configs
     * are ignored too, so the ad is told only about real changes.
     */
    @Override
    public void notifyConfigChanged(QYPlayerADConfig config) {
        if (mAd != null) {
            if (!mADConfig.equals(config)) {
                mADConfig = config;
                mAd.onQYPlayerConfigChanged(config);
            }
        }
    }

    /**
     * Only a config not equal to the stored one is applied. It becomes current, its
     * same-surface-texture flag is pushed to the core (which throws in debug mode without a core),
     * and the watermark top margin follows it.
     */
    @Override
    public void notifyConfigChanged(QYPlayerControlConfig config) {
        if (!mControlConfig.equals(config)) {
            mControlConfig = config;
            useSameSurfaceTexture(config.isUseSameSurfaceTexture());
            if (null != mWaterMarkViewMgr)
                mWaterMarkViewMgr.updateTopMarginPercentage(config);
        }

    }

    /**
     * Calls the core without a null check, so a core must be attached.
     */
    public void skipSlide(boolean skipTitle, boolean skipTrailer) {
        mPlayerCore.skipSlide(skipTitle, skipTrailer);
    }

    private void checkPlayerCoreNullPointException() {
        checkNullPointException(mPlayerCore, "mPlayerCore");
    }

    /**
     * Throws only when debug logging is on. In other builds it does nothing, and callers fall
     * through to their own null checks.
     */
    private void checkNullPointException(Object object, String objName) {
        if (PlayerSdkLog.isDebug()) {
            if (object == null) {
                throw new RuntimeException(objName + " is null !");
            }
        }
    }

    /**
     * Any panorama type other than 0 or 1 counts as VR; missing video info counts as not VR.
     */
    public boolean isVRSrouce() {
        QYVideoInfo videoInfo = getVideoInfo();
        if (videoInfo == null) {
            return false;
        }
        int ret = videoInfo.getPanoramaType();
        if (ret != 1 && ret != 0) return true;
        else return false;
    }

    /**
     * Both overloads tell the ad, watermark and record-number parts about picture-in-picture; this
     * one also passes the window size.
     */
    public void switchToPip(boolean isPip, final int width, final int height) {
        if (mAd != null) {
            mAd.switchToPip(isPip, width, height);
        }
        if (mWaterMarkViewMgr != null) {
            mWaterMarkViewMgr.onPipModeChanged(isPip, width, height);
        }
        if (mRecordNumManager != null) {
            mRecordNumManager.onPipModeChanged(isPip);
        }
    }

    public void switchToPip(boolean isPip) {
        if (mAd != null) {
            mAd.switchToPip(isPip);
        }
        if (mWaterMarkViewMgr != null) {
            mWaterMarkViewMgr.onPipModeChanged(isPip);
        }
        if (mRecordNumManager != null) {
            mRecordNumManager.onPipModeChanged(isPip);
        }
    }

    public VideoWaterMarkInfo getNullableCurrentWaterMarkInfo() {
        return null != mPlayerCore ? mPlayerCore.getWaterMarkInfo() : null;
    }

    public String getSigt() {
        return mSigt;
    }

    public JSONArray getOnlyYouJson() {
        return null != mPlayerCore ? mPlayerCore.getOnlyYouData() : null;
    }

    public String getMultiViewUrl() {
        return null != mPlayerCore ? mPlayerCore.getMultiViewData() : null;
    }

    public void resetBufferInterceptor() {
        if (null != mPlayerCore) {
            mPlayerCore.resetBufferInterceptor();
        }
    }

    public void showSubTitle(MctoPlayerSubtitlePicture[] subtitlePictures, ViewGroup viewGroup) {
        initSubTitleV2Presenter(viewGroup);
    }

    public void showSubTitle(String type, int code, ViewGroup viewGroup) {
        initSubTitlePresenter(viewGroup);
    }

    private void initSubTitlePresenter(ViewGroup viewGroup) {
    }

    private void initSubTitleV2Presenter(ViewGroup viewGroup) {
    }

    /**
     * Stored here as well so that updatePlayerCore can reapply it to a replacement core.
     */
    public void setAudioTrackInterceptor(IAudioTrackInterceptor interceptor) {
        this.mAudioTrackInterceptor = interceptor;
        if (null != mPlayerCore)
            mPlayerCore.setAudioTrackInterceptor(interceptor);
    }

    public void dispatchOnSurfaceChanged(Rect rect) {
        if (null != mWaterMarkViewMgr) mWaterMarkViewMgr.onSurfaceChange(rect);
    }

    /**
     * Sizes of 1 or less on either side are ignored, so placeholder surfaces do not move the
     * watermark.
     */
    public void dispatchOnSurfaceChanged(int width, int height) {
        if (null != mWaterMarkViewMgr && width > 1 && height > 1) {
            mWaterMarkViewMgr.onSurfaceChange(width, height);
        }
    }

    public void dispatchOnSurfaceDestroy() {

    }


    public void setVideoViewOffset(Integer x, Integer y) {
        if (mPlayerCore != null) {
            mPlayerCore.setVideoViewOffset(x, y);
        }
    }

    public Pair<Integer, Integer> getFullScrrenSurfaceLayoutParameter() {
        if (mPlayerCore != null) {
            return mPlayerCore.getFullScrrenSurfaceLayoutParameter();
        }
        return null;

    }

    public void setFullScreenTopBottomMargin(Pair<Integer, Integer> pair) {
        if (mPlayerCore != null) {
            mPlayerCore.setFullScreenTopBottomMargin(pair);
        }
    }

    public MovieJsonEntity getMovieJsonEntity() {
        if (mPlayerCore != null) {
            return mPlayerCore.getMovieJsonEntity();
        }
        return null;
    }

    /**
     * True only for subtitle strategy 2.
     */
    public boolean isCloseSubTitleShow() {
        int subtitleStrategy = mControlConfig.getSubtitleStrategy();
        return 2 == subtitleStrategy;
    }

    public void resetPlayerInfo() {
        mPlayerInfo = null;
    }

    /**
     * Initialises the watermark and record-number parts, then seeks to the value in the
     * pending-progress holder and sets the holder to -2. The seek goes through seekTo, so live
     * offsets, trial limits and max progress all apply.
     */
    public void dispatchOnSurfaceCreate(int width, int height) {
        if (null != mWaterMarkViewMgr) {
            mWaterMarkViewMgr.init();
            if (width > 1 && height > 1) {
                mWaterMarkViewMgr.onSurfaceChange(width, height);
            }
        }

        if (null != mRecordNumManager) {
            mRecordNumManager.init();
        }
        seekTo(mCurrentState.getProgressNeedSync());
        mCurrentState.setProgressNeedSync(-2);
    }

    /**
     * Only ad type 0 is handled: state 101 hides the watermark and record number, and 102 shows
     * them again, with the watermark still subject to the config. Without a watermark manager
     * nothing is done, including the record number.
     */
    public void playerCupidAdStateChange(CupidAdState adState) {
        if (null != mWaterMarkViewMgr && null != adState) {
            if (adState.getAdType() == 0
                    && adState.getAdState() == 101) {
                mWaterMarkViewMgr.showOrHiddenWaterMarkView(false);
                if (null != mRecordNumManager) {
                    mRecordNumManager.showOrHideRecordNum(false);
                }
            } else if (adState.getAdType() == 0
                    && adState.getAdState() == 102) {
                showOrHideWatermark(true);
                if (null != mRecordNumManager) {
                    mRecordNumManager.showOrHideRecordNum(true);
                }
            }
        }
    }

    public void dynamicReplaceWaterMarkResoure(Drawable[] standardDrawables, Drawable[] littleDrawables) {
        if (null != mWaterMarkViewMgr) {
            mWaterMarkViewMgr.dynamicReplaceWaterMarkResoure(standardDrawables, littleDrawables);
        }
    }

    /**
     * Ignored when the config hides the watermark.
     */
    public void setIWaterMarkController(IWaterMarkController iWaterMarkController) {
        if (!mControlConfig.isShowWaterMark()) return;
        if (null != mWaterMarkViewMgr) {
            mWaterMarkViewMgr.setIWaterMarkController(iWaterMarkController);
        }
    }

    /**
     * A config that hides the watermark forces it hidden whatever is asked.
     */
    public void showOrHideWatermark(boolean isShow) {
        if (null != mWaterMarkViewMgr) {
            if (mControlConfig.isShowWaterMark())
                mWaterMarkViewMgr.showOrHiddenWaterMarkView(isShow);
            else
                mWaterMarkViewMgr.showOrHiddenWaterMarkView(false);
        }
    }


    public void showOrHideSurfaceMaskView(boolean isShow) {
        if (null != mPlayerCore) {
            mPlayerCore.showOrHideSurfaceMaskView(isShow);
        }
    }

    public void updateLiveSubtitleInfo() {
        if (null != mPlayerCore) {
            mPlayerCore.updateLiveSubtitleInfo();
        }
    }

    public void setCustomWaterMarkMargin(int left, int top, int width, int height) {
        if (null != mWaterMarkViewMgr) {
            mWaterMarkViewMgr.setCustomWaterMarkMargin(left, top, width, height);
        }
    }

    public void setFixedSize(int width, int height) {
        if (null != mPlayerCore) {
            mPlayerCore.setFixedSize(width, height);
        }
    }

    public Pair<Integer, Integer> getCurrentVideoWidthHeight() {
        if (null != mPlayerCore) {
            return mPlayerCore.getCurrentVideoWidthHeight();
        }
        return null;
    }

    public void createSurfaceAndWaterMark() {
        if (null != mPlayerCore) {
            mPlayerCore.createSurfaceViewAndWaterMark(mContext);
        }
    }

    public TitleTailInfo getTitleTailInfo() {
        if (null != mPlayerCore) {
            return mPlayerCore.getTitleTailInfo();
        }
        return null;
    }

    public String getTitleTailJson() {
        if (null != mPlayerCore) {
            return mPlayerCore.getTitleTailJson();
        }
        return null;
    }

    public void cancelSetNextMovie() {
        if (null != mPlayerCore) {
            mPlayerCore.cancelSetNextMovie();
        }
    }

    public void setPlayBackground(boolean isBackgroud) {
        if (null != mPlayerCore) {
            mPlayerCore.setPlayBackground(isBackgroud);
        }
    }

    public void setPlayAudioModeAd(boolean enable) {
        if (null != mPlayerCore) {
            mPlayerCore.setPlayAudioModeAd(enable);
        }
    }

    /**
     * Null is ignored, so the content-buy part cannot be cleared through this setter.
     */
    public void setContentBuy(IContentBuy contentBuy) {
        if (contentBuy != null) {
            mContentBuy = contentBuy;
        }
    }

    /**
     * Event 63 passes its message to trial listening. Event 7 files a statistics record with code
     * 3, whereas playback files code 1.
     */
    void onBusinessLogicEvent(int what, String message) {
        if (what == 63) {
            mTrialWatchingManager.setTrailListeningData(message);
        }
        if (what == 7) {
            PlayCoreReferenceMonitor.PlayCoreRecord record = generateRecord();
            PlayCoreReferenceMonitor.updateCoreStatisticInfo(mInstanceId, record, 3);
        }
    }

    public ViewGroup.LayoutParams getSurfaceLayoutParams() {
        if (mPlayerCore != null) {
            return mPlayerCore.getSurfaceLayoutParams();
        }
        return null;
    }

    void setPreLoadConfig(Object config) {
    }

    void setPreloadFunction(IFetchNextVideoInfo fetchNextVideoInfo) {
    }

    boolean isPreloadSuccessfully() {
        return false;
    }

    void login() {
    }

    /**
     * Asks the core with command 18 and {"get_abs_type":""}. Returns true only when the reply is
     * JSON with a non-zero abs_type. An empty reply, which is what a missing core gives, or
     * unparseable JSON yields false.
     */
    public boolean isSupportAutoRate() {
        JSONObject jsonObject = new JSONObject();
        String absTypeCorrcet = "";
        try {
            jsonObject.put("get_abs_type", "");
            absTypeCorrcet = invokeQYPlayerCommand(18, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PlayerSdkLog.d("PLAY_SDK", TAG, "from bigcore is support auto rate result = ", absTypeCorrcet);
        if (!StringUtils.isEmpty(absTypeCorrcet)) {
            try {
                JSONObject object = new JSONObject(absTypeCorrcet);
                int absType = object.optInt("abs_type", 0);
                if (absType != 0) {
                    PlayerSdkLog.d("PLAY_SDK", TAG, "--isSupportAutoRate-- result = " + true);
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        PlayerSdkLog.d("PLAY_SDK", TAG, "--isSupportAutoRate-- result = " + false);

        return false;
    }

    public void onNetWorkStatusChange(NetworkStatus status) {
    }

    public void rePreloadNextVideo() {
    }

    public String retrieveVV2VeString() {
        return "";
    }

    void coreTypeChanged() {
        PlayerSdkLog.d("PLAY_SDK", TAG, " coreTypeChanged ", mInvokerQYMediaPlayer.getCurrentCoreType());
    }

    public boolean isPlayBackground() {
        return mPlayerCore != null ? mPlayerCore.isPlayBackground() : false;
    }

    void setOperatingInZoomMode(boolean isOperatingInZoomMode) {
        this.mIsOperatingInZoomMode = isOperatingInZoomMode;
    }

    public boolean isOperatingInZoomMode() {
        return mIsOperatingInZoomMode;
    }

    public void Zoom(int duration, String jsonConfig) {
        if (null != mPlayerCore) {
            mPlayerCore.Zoom(duration, jsonConfig);
        }
    }

    void notifyPreAdDownloadStatus(String status) {
        //SDK目前不需要处理
    }

    public void onForceUseSoftWare() {
        // SDK 目前不需要在此处理
    }

    public void setPreLogicWithVideoSizeChange(IQYRenderView.IPreLogicWithVideoSizeChange debandedPreVideoSizeChange) {
        if (null != mPlayerCore) {
            mPlayerCore.setPreLogicWithVideoSizeChange(debandedPreVideoSizeChange);
        }
    }

    public void setSubTitleBottomOffset(int offset) {
        if (null != mPlayerCore) {
            mPlayerCore.setSubTitleBottomOffset(offset);
        }
    }

    public void onActivityStart() {
        if (null != mPlayerCore) {
            mPlayerCore.onActivityStart();
        }
    }

    public void onActivityStop() {
        if (null != mPlayerCore) {
            mPlayerCore.onActivityStop();
        }
    }

    public void setRemoveSurfaceOnActivityStop(boolean enable) {
        if (null != mPlayerCore) {
            mPlayerCore.setRemoveSurfaceOnActivityStop(enable);
        }
    }

    public void addViewAboveRenderView(View view, ViewGroup.LayoutParams layoutParams) {
        if (null != mPlayerCore) {
            mPlayerCore.addViewAboveRenderView(view, layoutParams);
        }
    }

    public void removeViewAboveRenderView(View view) {
        if (null != mPlayerCore) {
            mPlayerCore.removeViewAboveRenderView(view);
        }
    }

    public void releaseRenderView() {
        if (null != mPlayerCore) {
            mPlayerCore.releaseRenderView();
        }
    }

    public void setPlayerRecordInvoker(IPlayerRecordInvoker playerRecordInvoker) {
        this.mPlayerRecordInvoker = playerRecordInvoker;
    }

    public void setPlayBackgroundInAdvance(boolean isBackgroud) {
        if (null != mPlayerCore) {
            mPlayerCore.setPlayBackgroundInAdvance(isBackgroud);
        }
    }

    public void setSleep() {
        if (null != mPlayerCore) {
            mPlayerCore.setSleep();
        }
    }

    public boolean isShowWaterMark() {
        return mControlConfig.isShowWaterMark();
    }

    /**
     * Clears the core's cached data and rebuilds its movie JSON; needs an attached core.
     */
    public void dispatchBitInfoConstruction() {
        mPlayerCore.releaseCacheData();
        mPlayerCore.initMovieJson();
    }

    /**
     * Asks the native player class directly rather than mPlayerCore, so it works without an
     * attached core. The rate is mapped through the rate table and sent with its frame rate and
     * HDR type as a QUERY_SPEED command. A null rate, or a reply that does not convert to an int,
     * yields 100.
     */
    public int querySupportMaxSpeed(PlayerRate playerRate) {
        if (null == playerRate) return 100;
        int bitstream = RateConstants.CONSTRUCTIONCORE_TO_BIGCORE.get(playerRate.getRate());
        JSONObject jsonObject = new JSONObject();
        JSONObject paramsObject = new JSONObject();
        try {
            paramsObject.put("bitstream", bitstream);
            paramsObject.put("frame_rate", playerRate.getFrameRate());
            paramsObject.put("hdr_type", playerRate.getHdrType());
            jsonObject.put("cmd", "QUERY_SPEED");
            jsonObject.put("params", paramsObject);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        String str = PumaPlayer.GetMctoPlayerInfo(jsonObject.toString());
        PlayerSdkLog.d(TAG, "querySupportMaxSpeed playerRate = ", paramsObject.toString(), ", speed = ", str);
        return NumConvertUtils.toInt(str, 100);
    }

    public String getSpeed() {
        return mSpeed;
    }

    public void clearFullScreenTopBottomMargin() {
        if (mPlayerCore != null) {
            mPlayerCore.clearFullScreenTopBottomMargin();
        }
    }

    public int getFixedHeight() {
        return null != mPlayerCore ? mPlayerCore.getFixedHeight() : 0;
    }

    public int getFixedWidth() {
        return null != mPlayerCore ? mPlayerCore.getFixedWidth() : 0;
    }

    private static boolean judgeSigtValid(String playerInfoSigt, String playerCoreSigt) {
        if (TextUtils.isEmpty(playerCoreSigt)) return true;
        else return TextUtils.equals(playerInfoSigt, playerCoreSigt);
    }

    private boolean isCloudVideo(PlayerInfo playerInfo) {
        if (playerInfo != null && playerInfo.getExtraInfo() != null) {
            PlayerExtraInfo extraInfo = playerInfo.getExtraInfo();
            String address = extraInfo.getPlayAddress();
            int playAddressType = extraInfo.getPlayAddressType();
            return !TextUtils.isEmpty(address) &&
                    (playAddressType == 9
                            || playAddressType == 4
                            || playAddressType == 8);
        }
        return false;
    }
}
