/*
 * Adapts a native player object, QYBigCorePlayer, to the AbstractPlayerCore contract. Nearly every
 * public call is forwarded to mQYBigCorePlayer after a null check, and release() nulls that field
 * so later calls return defaults. Movie metadata is parsed lazily from the player's movie JSON
 * into cached fields such as rates, VIP types, audio tracks, watermark, title/tail and multi-view
 * data. The isInit flag guards that cache: getters call checkInit, which parses through
 * getMovieJSON, and stop, login and logout clear the flag through releaseCacheData so the next
 * getter parses again. The inner PumaCallBackImpl is handed to BigCoreCallBack and drives the same
 * player object back from callbacks.
 */
package com.iqiyi.video.qyplayersdk.core.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Surface;

import com.iqiyi.video.qyplayersdk.core.BigCoreCallBack;
import com.iqiyi.video.qyplayersdk.core.BigCoreCallBackInterceptor;
import com.iqiyi.video.qyplayersdk.core.IPumaCallBack;
import com.iqiyi.video.qyplayersdk.core.QYBigCorePlayer;
import com.iqiyi.video.qyplayersdk.core.data.model.PlayerSetting;
import com.iqiyi.video.qyplayersdk.core.data.model.QYPlayerMovie;
import com.iqiyi.video.qyplayersdk.interceptor.IAudioTrackInterceptor;
import com.iqiyi.video.qyplayersdk.log.PlayerSdkLog;
import com.iqiyi.video.qyplayersdk.model.PlayerRate;
import com.iqiyi.video.qyplayersdk.model.QYPlayerControlConfig;
import com.iqiyi.video.qyplayersdk.player.IPlayCoreCallback;
import com.ixsatro.mobile.iqyplayer.async.IScheduledAsyncTask;
import com.iqiyi.video.qyplayersdk.player.data.TrackInfoFactory;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrackInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.MovieJsonEntity;
import com.iqiyi.video.qyplayersdk.player.data.model.QYVideoInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.Subtitle;
import com.iqiyi.video.qyplayersdk.player.data.model.SubtitleInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.TailInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.TitleInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.TitleTailInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.VideoWaterMarkInfo;
import com.iqiyi.video.qyplayersdk.player.data.utils.MovieJsonFactory;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerRateUtils;
import com.iqiyi.video.qyplayersdk.util.AudioTrackUtils;
import com.iqiyi.video.qyplayersdk.util.StringUtils;
import com.norvabex.player.mctoplayer.MctoPlayerAudioTrackLanguage;
import com.norvabex.player.mctoplayer.MctoPlayerUserInfo;
import com.norvabex.player.mctoplayer.MctoPlayerVideostream;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.utils.ExceptionUtils;

/**
 * Falls back to the base class for startNextMovie after release, and for getWaterMarkInfo when no
 * watermark object is held.
 */
public class QYBigCorePlayerCore extends AbstractPlayerCore {
    /**
     * Passed to BigCoreCallBack, QYBigCorePlayer and every PlayerRateUtils call, so parsing and
     * callbacks stay tied to one player instance.
     */
    private final String mInstanceId;
    /**
     * Prefixed to log lines so output from several player instances can be told apart by instance
     * id.
     */
    private final String TAG;

    /**
     * Never null once the constructor or updatePlayerCtrlConfig has run, because both substitute
     * the default config for null.
     */
    private QYPlayerControlConfig mControlConfig;
    /**
     * Created in the constructor and then replaced in buildPlayer by the player's own callback. It
     * is released in release and releaseCoreCallback.
     */
    private BigCoreCallBack mBigCoreCallBack;
    /**
     * Every use is null-checked; release sets it to null, after which getters return 0, false, ""
     * or null.
     */
    private QYBigCorePlayer mQYBigCorePlayer;
    private IPlayCoreCallback mPlayCoreCallback;

    /**
     * Set by initCacheData and also by PumaCallBackImpl.onLivePrepare, whichever runs last.
     */
    private MovieJsonEntity mMovieJsonEntity;
    private JSONArray mOnlyYouJson;
    private String mMultiViewData;
    /**
     * Rebuilt from the player's track array on every getMovieJSON call, then enriched from the
     * movie JSON during a full parse.
     */
    private AudioTrackInfo mAudioTrackInfo;
    private boolean mIsSupportAudioMode;
    private boolean mIsSupportDolbyForLive;
    private int[] mVipTypes;
    private List<String> mAllVidList;
    /**
     * Starts as an empty object and resetStatus replaces it with a new empty one, so parsing
     * always writes into a fresh instance.
     */
    private VideoWaterMarkInfo mWaterMarkInfo = new VideoWaterMarkInfo();

    private TitleTailInfo mTitleTailInfo;
    private String mTitleTailJsonStr;
    /**
     * 播放暂停，调用getCurrentPosition()的时候，会拿到错误的值，故缓存前一次的播放进度
     */
    private long mCurrentPosition;

    /**
     * Both rate lists are cleared by resetStatus at the start of each parse and filled by
     * constructAllBitRates.
     */
    private List<PlayerRate> mAllRate;
    private List<PlayerRate> mRestrictedPlayerRates;

    /**
     * Becomes true only after non-empty movie JSON parses successfully, and releaseCacheData sets
     * it back to false. The volatile modifier makes a write on one thread visible to checkInit on
     * another.
     */
    private volatile boolean isInit = false;
    /**
     * Assigned once in the constructor and shared with mBigCoreCallBack as its stop interceptor.
     * Its stop, mute and buffer flags are set here by stop, setMute, changeRate and
     * changeZqyhRateAndAudioTrack.
     */
    private final BigCoreCallBackInterceptor mBigCoreCallBackInterceptor;
    /**
     * When set, any audio track for which it returns true is removed from the lists built by
     * constructAudioTrackForList and constructOfflineAudioInfo.
     */
    private IAudioTrackInterceptor mAudioTrackInterceptor;

    /**
     * The order matters: the Puma callback must exist before BigCoreCallBack, and BigCoreCallBack
     * before the player that receives it. PumaCallBackImpl reads mQYBigCorePlayer only when it is
     * called, so any callback that arrives before the player field is assigned does nothing.
     */
    public QYBigCorePlayerCore(
        Context androidContext,
        IPlayCoreCallback playCoreCallback,
        QYPlayerControlConfig qyPlayerControlConfig,
        String instanceId) {
        super(androidContext, playCoreCallback);

        this.mInstanceId = instanceId;
        this.TAG = "{Id:" + instanceId + "} {QYBigCorePlayerCore}";

        mControlConfig = qyPlayerControlConfig == null ?
            QYPlayerControlConfig.getDefault() : qyPlayerControlConfig;

        PumaCallBackImpl pumaCallBack = new PumaCallBackImpl();
        mBigCoreCallBack = new BigCoreCallBack(playCoreCallback, pumaCallBack, instanceId);
        mQYBigCorePlayer = new QYBigCorePlayer(androidContext, mBigCoreCallBack, mControlConfig,
            playCoreCallback, instanceId);
        mBigCoreCallBackInterceptor = new BigCoreCallBackInterceptor();
        // Attaching the interceptor here lets stop() raise its flag before the player's stop
        // produces a callback.
        mBigCoreCallBack.setStopInterceptor(mBigCoreCallBackInterceptor);
        mPlayCoreCallback = playCoreCallback;
    }

    @Override
    public void updatePlayerCtrlConfig(QYPlayerControlConfig qyPlayerControlConfig) {
        if (qyPlayerControlConfig != null) {
            mControlConfig = qyPlayerControlConfig;
        } else {
            mControlConfig = QYPlayerControlConfig.getDefault();
        }
        if (mQYBigCorePlayer != null) {
            mQYBigCorePlayer.updatePlayerCtrlConfig(mControlConfig);
        }
    }

    /**
     * The player's own callback replaces the one made in the constructor, so later release calls
     * act on the instance the player reports. onInitFinish fires only when a player exists.
     */
    @Override
    public void buildPlayer(PlayerSetting playerSettings, MctoPlayerUserInfo userInfo) {
        if (mQYBigCorePlayer != null) {
            mQYBigCorePlayer.initPlayer(playerSettings, userInfo);
            mBigCoreCallBack = mQYBigCorePlayer.getCallBack();
            mPlayCoreCallback.onInitFinish();
        }
    }

    @Override
    public void setVideoPath(QYPlayerMovie qyPlayerMovie) {
        if (mQYBigCorePlayer != null) {
            mQYBigCorePlayer.setVideoPath(qyPlayerMovie);
        }
        // Fires even after release, so callers always learn that the data source step finished.
        if (mPlayCoreCallback != null) {
            mPlayCoreCallback.onSetDataSourceFinish();
        }
        // Stops a read taken while the state is 32 or above from returning the previous movie's
        // cached position; the parsed metadata cache is not cleared here.
        mCurrentPosition = 0;
    }

    @Override
    public void start() {
        if (mQYBigCorePlayer != null) {
            mQYBigCorePlayer.start();
        }
    }

    /**
     * Once the player is released, the base class decides the result.
     */
    @Override
    public boolean startNextMovie() {
        if (mQYBigCorePlayer != null) {
            return mQYBigCorePlayer.startNextMovie();
        }
        return super.startNextMovie();
    }

    @Override
    public void updateLiveSubtitleInfo() {
        // Only queries the player for subtitle data; the metadata cache is untouched.
        initSubtitleInfo();
    }

    /**
     * Returns true only for player states exactly 16 or 8, and false after release.
     */
    @Override
    public boolean canPauseOrStart() {
        if (mQYBigCorePlayer != null) {
            int playerState = mQYBigCorePlayer.getPlayerState();
            if (playerState == 16 ||
                playerState == 8) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getCoreType() {
        return 1;
    }

    @Override
    public void pause() {
        if (mQYBigCorePlayer != null) {
            mQYBigCorePlayer.pause();
        }
    }

    /**
     * The stop flag is set before the player is stopped so that the stop callback this call
     * triggers can be intercepted. Clearing the cache afterwards makes the next getter parse fresh
     * JSON. Nothing at all happens once the player is released.
     */
    @Override
    public void stop() {
        if (mQYBigCorePlayer != null) {
            if (mBigCoreCallBackInterceptor != null) {
                mBigCoreCallBackInterceptor.setNeedInterceptStop(true);
            }
            mQYBigCorePlayer.stop();
            releaseCacheData();
        }
    }

    @Override
    public void setRemoveSurfaceOnActivityStop(boolean isRemove) {
    }

    @Override
    public void onActivityStop() {
    }

    @Override
    public void onActivityStart() {
    }

    @Override
    public void setSurface(Surface surface) {
        if (mQYBigCorePlayer != null) {
            mQYBigCorePlayer.setSurface(surface);
        }
    }

    /**
     * Forwards to the player's setVideoViewSize; nothing happens after release.
     */
    @Override
    public void setVideoSize(int left, int top, int width, int height, boolean initSurface,
                             int playType, boolean isVertical) {
        if (mQYBigCorePlayer != null) {
            mQYBigCorePlayer.setVideoViewSize(left, top, height);
        }
    }

    @Override
    public void setFixedSize(int width, int height) {
    }

    @Override
    public void setAudioTrackInterceptor(IAudioTrackInterceptor interceptor) {
        // Both the base class and this class keep the interceptor; this copy is used for filtering
        // track lists.
        super.setAudioTrackInterceptor(interceptor);
        mAudioTrackInterceptor = interceptor;
    }

    @Override
    public void capturePicture(int requestId) {
        if (mQYBigCorePlayer != null) {
            mQYBigCorePlayer.capturePicture(requestId);
        }
    }

    @Override
    public Pair<Integer, Integer> getCurrentVideoWidthHeight() {
        // Always returns null for this core.
        return null;
    }

    @Override
    public void onCoreSurfaceCreated(Surface surface, int width, int height) {
        if (mQYBigCorePlayer != null) {
            mQYBigCorePlayer.onSurfaceCreated(surface, width, height);
        }
    }

    @Override
    public void onCoreSurfaceChanged(Surface surface, int format, int width, int height) {
        if (mQYBigCorePlayer != null) {
            mQYBigCorePlayer.onSurfaceChanged(surface, format, width, height);
        }
    }

    @Override
    public void onCoreSurfaceDestroy() {
        if (mQYBigCorePlayer != null) {
            mQYBigCorePlayer.onSurfaceDestroy();
        }
    }

    @Override
    public void resetInterceptor() {
        if (mBigCoreCallBackInterceptor != null) {
            mBigCoreCallBackInterceptor.resetInterceptor();
        }
    }

    @Override
    public void resetBufferInterceptor() {
        if (mBigCoreCallBackInterceptor != null) {
            mBigCoreCallBackInterceptor.resetBufferInterceptor();
        }
    }

    @Override
    public void resetVideoRatio() {

    }

    @Override
    public void setSurfaceFrameRate(float frameRate) {
        if (mQYBigCorePlayer != null) {
            mQYBigCorePlayer.setSurfaceFrameRate(frameRate);
        }
    }

    /**
     * Parses only if the cache is not valid yet; otherwise nothing happens.
     */
    @Override
    public void initMovieJson() {
        checkInit();
    }

    @Override
    public void cancelSetNextMovie() {
        // Cancels the pending next movie in the base class first, then in the player.
        super.cancelSetNextMovie();
        if (mQYBigCorePlayer != null) {
            mQYBigCorePlayer.cancelSetNextMovie();
        }
    }

    /**
     * Only clears the flag. Cached fields keep their old values, so getMovieJsonEntity and
     * getAllVidList, which skip checkInit, return them until the next parse.
     */
    @Override
    public void releaseCacheData() {
        PlayerSdkLog.i("PLAY_SDK_CORE", " releaseCacheData");
        isInit = false;
    }

    /**
     * Runs at the start of each parse so values from an earlier movie cannot leak into a parse
     * that omits them. mAudioTrackInfo, mMultiViewData and mMovieJsonEntity are not touched here
     * because later init steps reassign them.
     */
    private void resetStatus() {
        mAllRate = null;
        mRestrictedPlayerRates = null;
        mIsSupportAudioMode = false;
        mIsSupportDolbyForLive = false;
        mVipTypes = null;
        mAllVidList = null;
        mWaterMarkInfo = new VideoWaterMarkInfo();
        mTitleTailInfo = null;
        mTitleTailJsonStr = null;
    }

    /**
     * The callback is released before the player. The release-finish notice is sent only when a
     * player existed to release.
     */
    @Override
    public void release() {
        if (mBigCoreCallBack != null) {
            mBigCoreCallBack.release();
        }
        if (mQYBigCorePlayer != null) {
            mQYBigCorePlayer.release();
            notifyReleaseFinish();
        }

        // After release every player call becomes a no-op or a default value.
        mBigCoreCallBack = null;
        mQYBigCorePlayer = null;
    }

    /**
     * The callback is copied into a final local so the Runnable keeps working after
     * mPlayCoreCallback changes. onReleaseFinish runs on a worker thread, and no notice is sent
     * when there is no scheduler.
     */
    private void notifyReleaseFinish() {
        final IPlayCoreCallback playCoreCallback = mPlayCoreCallback;
        if (playCoreCallback != null) {
            IScheduledAsyncTask scheduledAsyncTask = playCoreCallback.getScheduledAsyncTask();
            if (scheduledAsyncTask != null) {
                scheduledAsyncTask.executeInWorkThread(new Runnable() {
                    @Override
                    public void run() {
                        playCoreCallback.onReleaseFinish();
                    }
                });
            }
        }
    }

    @Override
    public void seekTo(long msec) {
        if (mQYBigCorePlayer != null) {
            mQYBigCorePlayer.seekTo(msec);
            // -1 is sent to the player but not cached. Any other target, for example 90000,
            // becomes the value returned while the state is 32 or above.
            if (msec != -1) {
                mCurrentPosition = msec;
            }
        }
    }

    @Override
    public void Zoom(int type, String data) {
        if (mQYBigCorePlayer != null) {
            mQYBigCorePlayer.Zoom(type, data);
        }
    }

    @Override
    public long getDuration() {
        // Returns 0 once released.
        if (mQYBigCorePlayer == null) {
            return 0L;
        }
        return mQYBigCorePlayer.getDuration();
    }

    /**
     * The live value is read first. In states below 32 it is cached and returned; in states 32 and
     * above the cached value wins. For example, a read of 5000 while playing is cached, and later
     * reads in state 32 return 5000 whatever the player reports.
     */
    @Override
    public long getCurrentPosition() {
        if (mQYBigCorePlayer == null) {
            return 0L;
        }
        long currentPosition = mQYBigCorePlayer.getCurrentPosition();
        if (mQYBigCorePlayer.getPlayerState() >= 32) {
            currentPosition = mCurrentPosition;
        } else {
            mCurrentPosition = currentPosition;
        }
        return currentPosition;
    }

    @Override
    public boolean isPlaying() {
        if (mQYBigCorePlayer == null) {
            return false;
        }
        return mQYBigCorePlayer.isPlaying();
    }

    @Override
    public int getBufferLength() {
        if (mQYBigCorePlayer == null) {
            return 0;
        }
        return mQYBigCorePlayer.getBufferLength();
    }

    @Override
    public void setVolume(int leftVolume, int rightVolume) {
        if (mQYBigCorePlayer != null) {
            mQYBigCorePlayer.setVolume(leftVolume, rightVolume);
        }
    }

    /**
     * Types 1, 2 and 3 mute and every other value unmutes. The result is also stored as the
     * interceptor's mute flag: after setMute(1), a setMuteWithIntercept(0) still mutes. Only
     * another setMute call clears the flag.
     */
    @Override
    public void setMute(int muteType) {
        boolean isMute = (muteType == 1)
            || (muteType == 2)
            || (muteType == 3);
        PlayerSdkLog.d("PLAY_SDK_CORE_API", TAG, " --SetMute--, muteType = ", muteType);
        if (mQYBigCorePlayer != null) {
            mQYBigCorePlayer.setMute(isMute);
        }

        if (mBigCoreCallBackInterceptor != null) {
            mBigCoreCallBackInterceptor.setInterceptMute(isMute);
        }
    }

    /**
     * ORs the requested state with the stored flag, so this path can mute but can never unmute
     * while the flag is set.
     */
    @Override
    public void setMuteWithIntercept(int muteType) {
        boolean isMute = (muteType == 1)
            || (muteType == 2)
            || (muteType == 3);

        boolean isIntercept = false;
        if (mBigCoreCallBackInterceptor != null) {
            isIntercept = mBigCoreCallBackInterceptor.isInterceptMute();
        }
        PlayerSdkLog.d("PLAY_SDK_CORE_API", TAG, " --setMuteWithIntercept--, muteType =", muteType, ", isIntercept = ", isIntercept);

        if (mQYBigCorePlayer != null) {
            mQYBigCorePlayer.setMute(isMute || isIntercept);
        }
    }

    @Override
    public void changeRate(com.iqiyi.video.qyplayersdk.model.PlayerRate rate) {
        PlayerSdkLog.d("PLAY_SDK_CORE", TAG, " changeRate(); rate=", rate);
        if (mQYBigCorePlayer != null) {
            // The buffer flag is raised before the switch so that buffering callbacks caused by
            // this change can be intercepted.
            if (mBigCoreCallBackInterceptor != null && PlayerRateUtils.isZqyhRate(rate)) {
                // 标记需要拦截缓冲回调
                mBigCoreCallBackInterceptor.setNeedsInterceptBuffer(true);
            }
            // Mutates the caller's rate object in place before it reaches the player.
            rate = checkIfUpdateTargetRate(rate);
            mQYBigCorePlayer.changeRate(rate);
        }
    }

    /**
     * Same interceptor handling and rate defaults as changeRate, but the audio track is sent
     * together with the rate.
     */
    @Override
    public void changeZqyhRateAndAudioTrack(PlayerRate zqyhRate, AudioTrack audioTrack) {
        PlayerSdkLog.d("PLAY_SDK_CORE", TAG, " changeRate() ; zqyhRate=", zqyhRate, ", audioTrack = ", audioTrack);
        if (mQYBigCorePlayer != null) {
            if (mBigCoreCallBackInterceptor != null && PlayerRateUtils.isZqyhRate(zqyhRate)) {
                // 标记需要拦截缓冲回调
                mBigCoreCallBackInterceptor.setNeedsInterceptBuffer(true);
            }
            zqyhRate = checkIfUpdateTargetRate(zqyhRate);
            mQYBigCorePlayer.changeZqyhRateAndAudioTrack(zqyhRate, audioTrack);
        }
    }

    /**
     * Changes the passed object itself and returns it; null passes through unchanged. An
     * extendInfo of {"a":1} gains a bitrate_level key of 100, while an existing bitrate_level is
     * kept. If extendInfo is not valid JSON, the exception is printed and extendInfo is left as it
     * was, but the frame-rate default has already been applied.
     */
    private PlayerRate checkIfUpdateTargetRate(PlayerRate targetRate) {
        if (targetRate != null) {
            // 如果设置码率没有帧率，则默认为25帧
            if (targetRate.getFrameRate() == 0) {
                targetRate.setFrameRate(25);
            }
            // 如果没有设置目标码率级别，则默认为最高的码率级别
            String extendInfo = targetRate.getExtendInfo();
            try {
                if (TextUtils.isEmpty(extendInfo)) {
                    //设置码率级别为100 清晰度
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("bitrate_level", 100);
                    targetRate.setExtendInfo(jsonObject.toString());
                } else {
                    JSONObject jsonObject = new JSONObject(extendInfo);
                    if (!jsonObject.has("bitrate_level")) {
                        //设置码率级别为100 清晰度
                        jsonObject.put("bitrate_level", 100);
                        targetRate.setExtendInfo(jsonObject.toString());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return targetRate;
    }

    @Override
    public QYVideoInfo getVideoInfo() {
        // Returns null once released, so callers such as constructAllBitRates take the non-live
        // path.
        if (mQYBigCorePlayer == null) {
            return null;
        }
        return mQYBigCorePlayer.getVideoInfo();
    }

    @Override
    public void setNextMovieInfo(QYPlayerMovie qyPlayerMovie) {
        if (mQYBigCorePlayer != null) {
            mQYBigCorePlayer.setNextMovieInfo(qyPlayerMovie);
        }
    }

    @Override
    public String invokeQYPlayerCommand(int action, String data) {
        // Returns an empty string once released. initTitleTailInfo depends on this to skip
        // parsing.
        if (mQYBigCorePlayer == null) {
            return "";
        }
        return mQYBigCorePlayer.invokeQYPlayerCommand(action, data);
    }

    @Override
    public String invokeQYPlayerAdCommand(int action, String data) {
        if (mQYBigCorePlayer == null) {
            return "";
        }
        return mQYBigCorePlayer.invokeQYPlayerAdCommand(action, data);
    }

    @Override
    public void setLiveMessage(int messageType, String data) {
        if (mQYBigCorePlayer != null) {
            mQYBigCorePlayer.setLiveMessage(messageType, data);
        }
    }

    @Override
    public void stopLoad() {
        if (mQYBigCorePlayer != null) {
            mQYBigCorePlayer.stopLoad();
        }
    }

    @Override
    public void startLoad() {
        if (mQYBigCorePlayer != null) {
            mQYBigCorePlayer.startLoad();
        }
    }

    /**
     * The cache is cleared after login so rates and VIP types are parsed again for the new user on
     * the next getter.
     */
    @Override
    public void login(MctoPlayerUserInfo userInfo) {
        if (mQYBigCorePlayer != null) {
            mQYBigCorePlayer.login(userInfo);
            releaseCacheData();
        }
    }

    /**
     * As with login, the cache is cleared so user-dependent data is parsed again.
     */
    @Override
    public void logout() {
        if (mQYBigCorePlayer != null) {
            mQYBigCorePlayer.logout();
            releaseCacheData();
        }
    }

    @Override
    public long getEPGServerTime() {
        if (mQYBigCorePlayer == null) {
            return 0;
        }
        return mQYBigCorePlayer.getEPGServerTime();
    }

    @Override
    public void setSleep() {
        if (mQYBigCorePlayer != null) {
            mQYBigCorePlayer.setSleep();
        }
    }

    @Override
    public void wakeupIfNeed() {
        // The base class is woken first; the player is woken only if it still exists.
        super.wakeupIfNeed();
        if (mQYBigCorePlayer == null) {
            return;
        }
        mQYBigCorePlayer.wakeup();
    }

    @Override
    public int getAdsTimeLength() {
        if (mQYBigCorePlayer == null) {
            return 0;
        }
        return mQYBigCorePlayer.getAdsTimeLength();
    }

    /**
     * The audio track list is rebuilt from the player on every call, even when the cache is valid.
     * A full parse runs only while isInit is false. Once released, this returns "" without
     * touching the cache.
     */
    @Override
    public String getMovieJSON() {
        if (mQYBigCorePlayer == null) {
            return "";
        }

        String movieJSON = mQYBigCorePlayer.getMovieJSON();
        constructAudioTrackForList();
        if (!isInit) {
            initCacheData(movieJSON);
        }
        return movieJSON;
    }

    /**
     * The title/tail info comes from a player command, so it is read even when the JSON is empty.
     * If the JSON is empty or fails to parse, isInit stays false and the next getter tries again.
     * The audio steps must run in order: the JSON-based track info builds on the list from
     * getMovieJSON, and initCurrentAudioTrack copies descriptions from tracks that earlier steps
     * filled in.
     */
    private void initCacheData(String jsonData) {
        PlayerSdkLog.d("PLAY_SDK_CORE", TAG, " initCacheData ");
        resetStatus();
        initTitleTailInfo();
        if (!StringUtils.isEmpty(jsonData)) {
            JSONObject json;
            try {
                json = new JSONObject(jsonData);
            } catch (JSONException e) {
                ExceptionUtils.printStackTrace(e);
                return;
            }
            List<String> flatformVids = new ArrayList<>();
            // The field is assigned before constructAllBitRates receives the same list, so the
            // getter sees whatever the rate parsing adds.
            mAllVidList = flatformVids;
            constructAllBitRates(json, null, flatformVids);
            constructAudioTrack(json);
            initAudioStatus(json, mAudioTrackInfo);
            initAudioLangDes(json, mAudioTrackInfo);
            initCurrentAudioTrack(mAudioTrackInfo);
            initWMarkPolicy(json);
            initOnlyYouJson(json);
            initMultiViewData(json);
            initMovieJsonEntity(json);
            PlayerSdkLog.d("PLAY_SDK_CORE", TAG, " initCacheData (online) end. mAudioTrackInfo=" + mAudioTrackInfo);
            // Set last, so a parse that returned early is retried on the next getter.
            isInit = true;
        }
    }

    /**
     * Builds a track from the player's current one and copies the server language description from
     * the first listed track whose language matches. Nothing changes if the player is released,
     * the info is null, or the player reports no current track.
     */
    private void initCurrentAudioTrack(AudioTrackInfo audioTrackInfo) {
        if (mQYBigCorePlayer == null) {
            return;
        }

        if (audioTrackInfo != null) {
            MctoPlayerAudioTrackLanguage curAudioTrack = mQYBigCorePlayer.getCurrentAudioTrack();
            if (curAudioTrack != null) {
                if (PlayerSdkLog.isDebug()) {
                    PlayerSdkLog.i("PLAY_SDK_CORE", TAG, "currentAudioTrack MctoPlayerAudioTrackLanguage: type:", curAudioTrack.type
                        , "; lang:", curAudioTrack.lang, "; channel_type:", curAudioTrack.channel_type);
                }
                AudioTrack audioTrack = new AudioTrack(curAudioTrack.lang, curAudioTrack.type, curAudioTrack.channel_type
                    , curAudioTrack.extend_info);
                //根据音轨语言查找音轨列表
                if (audioTrackInfo.getAllAudioTracks() != null) {
                    for (AudioTrack item : audioTrackInfo.getAllAudioTracks()) {
                        if (curAudioTrack.lang == item.getLanguage()) {
                            //选用json里面的音轨语言描述
                            audioTrack.setLanguageDesFromServer(item.getLanguageDesFromServer());
                            break;
                        }
                    }
                }
                PlayerSdkLog.i("PLAY_SDK_CORE", TAG, "setCurrentAudioTrack:", audioTrack);
                audioTrackInfo.setCurrentAudioTrack(audioTrack);
            }
        }
    }

    /**
     * Goes through invokeQYPlayerCommand, which returns "" after release and so skips parsing. A
     * missing title or tail object leaves that part null, and a missing is_first or is_last counts
     * as false because optInt defaults to 0. On a JSONException both fields keep the null set by
     * resetStatus.
     */
    private void initTitleTailInfo() {
        String titleTailJson = invokeQYPlayerCommand(38, "{}");
        PlayerSdkLog.d("PLAY_SDK_CORE", TAG, " initTitleTaile:", titleTailJson);
        if (TextUtils.isEmpty(titleTailJson)) {
            return;
        }
        try {
            JSONObject root = new JSONObject(titleTailJson);
            TitleInfo titleInfo = null;
            JSONObject titleObj = root.optJSONObject("title");
            if (titleObj != null) {
                titleInfo = new TitleInfo(titleObj.optInt("start"), titleObj.optInt("end"), titleObj.optInt("type"));
            }

            TailInfo tailInfo = null;
            JSONObject tailObj = root.optJSONObject("tail");
            if (tailObj != null) {
                tailInfo = new TailInfo(tailObj.optInt("start"), tailObj.optInt("end"), tailObj.optInt("type"));
            }

            boolean isFirst = root.optInt("is_first") == 1;
            boolean isLast = root.optInt("is_last") == 1;

            mTitleTailInfo = new TitleTailInfo(titleInfo, tailInfo, isFirst, isLast);
            mTitleTailJsonStr = titleTailJson;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads data.p.asv.vu and leaves the field null if any object level is missing. A missing vu
     * key yields "" from optString rather than null.
     */
    private void initMultiViewData(JSONObject json) {
        mMultiViewData = null;
        if (json == null) {
            return;
        }

        JSONObject dataObj = json.optJSONObject("data");
        if (dataObj == null) {
            return;
        }

        if (dataObj.optJSONObject("p") != null) {
            JSONObject p = dataObj.optJSONObject("p");
            if (p == null) {
                return;
            }

            JSONObject asv = p.optJSONObject("asv");
            if (asv == null) {
                return;
            }

            mMultiViewData = asv.optString("vu");

        }
    }

    /**
     * Updates descriptions only when both the info and its track list exist.
     */
    private void initAudioLangDes(JSONObject json, AudioTrackInfo audioTrackInfo) {
        if (audioTrackInfo != null) {
            List<AudioTrack> audioTracks = audioTrackInfo.getAllAudioTracks();
            if (audioTracks != null) {
                TrackInfoFactory.updateAudioTrackLangDes(json, audioTrackInfo);
            }
        }
    }

    /**
     * Asks the player for the subtitle language list and then for the current language, in that
     * order. It does nothing after release.
     */
    private void initSubtitleInfo() {
        if (mQYBigCorePlayer == null) {
            return;
        }

        // 获取字幕列表
        mQYBigCorePlayer.getSubtitleLanguages();
        // 获取当前字幕语言
        mQYBigCorePlayer.getCurrentSubtitleLanguage();
    }

    /**
     * Shared by the cache parse and the live prepare callback; each call overwrites the previous
     * entity.
     */
    private void initMovieJsonEntity(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        mMovieJsonEntity = MovieJsonFactory.createMovieJsonEntity(jsonObject);
        PlayerSdkLog.d("PLAY_SDK_CORE", TAG, " mMovieJsonEntity createSuccess " +
            "mMovieJsonEntity = ", mMovieJsonEntity);
    }

    /**
     * Creates the track info even when json is null, so mAudioTrackInfo is non-null afterwards.
     * The interceptor filter removes entries from the list the parser returned. The track list and
     * three authorisation values are then stored on the info.
     */
    private void constructOfflineAudioInfo(JSONObject json) {
        if (mAudioTrackInfo == null) {
            mAudioTrackInfo = new AudioTrackInfo();
        }

        if (json == null) {
            return;
        }

        List<AudioTrack> allAudioTracks;
        allAudioTracks = TrackInfoFactory.parseAudioTraceFromMovieJson(json, mAudioTrackInfo, true);
        if (mAudioTrackInterceptor != null && allAudioTracks != null) {
            Iterator<AudioTrack> iterator = allAudioTracks.iterator();
            while (iterator.hasNext()) {
                AudioTrack audioTrack = iterator.next();
                if ((mAudioTrackInterceptor.interceptor(audioTrack))) {
                    iterator.remove();
                }
            }
        }

        mAudioTrackInfo.setAllAudioTracks(allAudioTracks);
        mAudioTrackInfo.setAudioAuth(TrackInfoFactory.parseAudioAuthFromMovieJson(json));
        mAudioTrackInfo.setIQHimeroAudioAuth(TrackInfoFactory.parseIQHimeroAudioAuthFromMovieJson(json));
        mAudioTrackInfo.setAudioVividAudioAuth(TrackInfoFactory.parseAudioVividAudioAuthFromMovieJson(json));
    }

    /**
     * getJSONObject throws when data is not an object, and the exception is caught. When data has
     * no svp array, the field becomes null.
     */
    private void initOnlyYouJson(JSONObject json) {
        if (json == null) {
            return;
        }
        try {
            if (!json.has("data")) {
                return;
            }

            JSONObject dataJson = json.getJSONObject("data");
            if (dataJson == null) {
                return;
            }
            mOnlyYouJson = dataJson.optJSONArray("svp");
        } catch (JSONException e) {
            if (PlayerSdkLog.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses first if needed, then returns the cached svp array.
     */
    @Override
    public JSONArray getOnlyYouData() {
        checkInit();
        return mOnlyYouJson;
    }

    /**
     * Parses first if needed, then returns the cached vu string.
     */
    @Override
    public String getMultiViewData() {
        checkInit();
        return mMultiViewData;
    }

    /**
     * Skips checkInit. It returns whatever the last parse or live prepare set, or null before
     * either has run.
     */
    @Override
    public MovieJsonEntity getMovieJsonEntity() {
        return mMovieJsonEntity;
    }

    /**
     * Called only from initCacheData with a parsed object. wmarkPos defaults to 0, and the logo
     * list is replaced only when lgh is an array, whose elements are stored as their toString
     * text. The two content flags are true only when the value is exactly 1.
     */
    private void initWMarkPolicy(JSONObject json) {
        if (mWaterMarkInfo == null) {
            mWaterMarkInfo = new VideoWaterMarkInfo();
        }
        JSONObject dataObj = json.optJSONObject("data");
        if (dataObj == null) {
            return;
        }
        if (dataObj.optJSONObject("p") != null) {
            JSONObject data = dataObj.optJSONObject("p");
            mWaterMarkInfo.setWMarkPos(data.optInt("wmarkPos", 0));
            JSONArray jsonArray = data.optJSONArray("lgh");
            ArrayList<String> lghList = new ArrayList<>();
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); ++i) {
                    try {
                        lghList.add(jsonArray.get(i).toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                mWaterMarkInfo.setLogoHiddenList(lghList);
            }
        }
        if (dataObj.optJSONObject("content") != null) {
            JSONObject content = dataObj.optJSONObject("content");
            mWaterMarkInfo.setQiyiPro(content.optInt("isProduced", 0) == 1);
            mWaterMarkInfo.setExclusivePlay(content.optInt("exclusive", 0) == 1);
        }
    }

    /**
     * Derives mIsSupportAudioMode from the data object through vrsSurpportAudioMode.
     */
    private void initAudioStatus(JSONObject json, AudioTrackInfo audioTrackInfo) {
        mIsSupportAudioMode = vrsSurpportAudioMode(json);
    }

    /**
     * Passes the previous info to the factory along with the player's track array, filters the
     * result through the interceptor, and stores whatever the factory returned. It runs on every
     * getMovieJSON call, before any parse.
     */
    private void constructAudioTrackForList() {
        if (mQYBigCorePlayer == null) {
            return;
        }

        MctoPlayerAudioTrackLanguage[] mctoPlayerAudioTrackLanguages = mQYBigCorePlayer
            .getAudioTracks();
        AudioTrackInfo audioTrackInfo = TrackInfoFactory.createAudioTrackInfo(mctoPlayerAudioTrackLanguages, mAudioTrackInfo);
        if (mAudioTrackInterceptor != null && audioTrackInfo != null) {
            List<AudioTrack> allAudioTracks = audioTrackInfo.getAllAudioTracks();
            if (allAudioTracks != null) {
                Iterator<AudioTrack> iterator = allAudioTracks.iterator();
                while (iterator.hasNext()) {
                    AudioTrack audioTrack = iterator.next();
                    if ((mAudioTrackInterceptor.interceptor(audioTrack))) {
                        iterator.remove();
                    }
                }
            }
        }
        mAudioTrackInfo = audioTrackInfo;
    }

    /**
     * Builds on the list-based info from constructAudioTrackForList, and only while the player
     * exists.
     */
    private void constructAudioTrack(JSONObject jsonObject) {
        if (mQYBigCorePlayer == null) {
            return;
        }
        mAudioTrackInfo = TrackInfoFactory.createAudioTrackInfo(jsonObject, mAudioTrackInfo);
    }

    /**
     * ctype stays -1 when there is no video info, and that selects the non-live path. The only
     * caller here passes a null dm, so no player info is requested and null is handed on. On the
     * live path the restricted list stays null from resetStatus; VIP types are read on both paths.
     */
    private void constructAllBitRates(JSONObject json, JSONObject dm, List<String> vids) {
        if (mQYBigCorePlayer == null) {
            return;
        }
        int ctype = -1;
        QYVideoInfo qyVideoInfo = getVideoInfo();
        if (qyVideoInfo != null) {
            ctype = qyVideoInfo.getPlaySrcType();
        }
        // ctype为1时是直播
        if (ctype != 1) {
            mAllRate = PlayerRateUtils.retrieveAllUnLiveBitRates(json, dm,
                dm != null ? mPlayCoreCallback.getNullablePlayerInfo() : null, mInstanceId, vids);
            mRestrictedPlayerRates = PlayerRateUtils.retrieveRestrictedBitRates(json, mInstanceId);
        } else {
            mAllRate = PlayerRateUtils.retrieveAllLiveBitRates(json, mInstanceId);
            mIsSupportDolbyForLive = PlayerRateUtils.isSupportDolbyForLive(json);
        }
        PlayerSdkLog.d("PLAY_SDK_CORE", TAG, " ctype = " + ctype,
            " [mAllRate]=" + mAllRate, " [mRestrictedPlayerRates]=" + mRestrictedPlayerRates);

        mVipTypes = PlayerRateUtils.getVipTypes(json);
    }

    /**
     * Parsing goes through getMovieJSON. If the parse fails or the player is released, getters
     * return whatever the fields hold, often the nulls left by resetStatus.
     */
    private void checkInit() {
        if (!isInit) {
            getMovieJSON();
        }
    }

    @Override
    public List<PlayerRate> getAllBitRates() {
        checkInit();
        return mAllRate;
    }

    @Override
    public List<PlayerRate> getRestrictedRates() {
        checkInit();
        return mRestrictedPlayerRates;
    }

    /**
     * Fills the current track lazily when an earlier parse left it unset, for example because the
     * player had no current track at that time.
     */
    @Override
    public AudioTrackInfo getAudioTrackInfo() {
        checkInit();
        if (mAudioTrackInfo != null) {
            if (mAudioTrackInfo.getCurrentAudioTrack() == null) {
                initCurrentAudioTrack(mAudioTrackInfo);
            }
        }
        return mAudioTrackInfo;
    }

    /**
     * Builds a new object from the player on each call. Unlike initCurrentAudioTrack, it does not
     * copy the server language description.
     */
    @Override
    public AudioTrack getCurrentAudioTrack() {
        if (mQYBigCorePlayer != null) {
            MctoPlayerAudioTrackLanguage currentAudioTrack = mQYBigCorePlayer.getCurrentAudioTrack();
            if (currentAudioTrack != null) {
                return new AudioTrack(currentAudioTrack.lang, currentAudioTrack.type, currentAudioTrack.channel_type,
                    currentAudioTrack.extend_info);
            }
        }
        return null;
    }

    /**
     * For rate 2048 only, it attaches the HDR type from the video info: 100 is mapped to 2, other
     * values pass through, and 0 is used when there is no video info. For example, an hdrType of
     * 100 gives a rate with HDR type 2.
     */
    @Override
    public com.iqiyi.video.qyplayersdk.model.PlayerRate getCurrentRateFromCore() {
        if (mQYBigCorePlayer != null) {
            com.iqiyi.video.qyplayersdk.model.PlayerRate currentRate = PlayerRateUtils
                    .convert(mQYBigCorePlayer.getCurrentBitRate());
            if (currentRate != null && currentRate.getRate() == 2048) {
                QYVideoInfo qyVideoInfo = getVideoInfo();
                int hdrType = qyVideoInfo != null ? qyVideoInfo.getHdrType() : 0;
                if (hdrType == 100) {
                    hdrType = 2;
                }
                currentRate.setHdrType(hdrType);
            }
            return currentRate;
        }
        return null;
    }

    @Override
    public int[] getVipTypes() {
        checkInit();
        return mVipTypes;
    }

    @Override
    public List<String> getAllVidList() {
        // Skips checkInit, so this is null until the first successful parse.
        return mAllVidList;
    }

    @Override
    public VideoWaterMarkInfo getWaterMarkInfo() {
        checkInit();
        // The base-class value is used only when no watermark object is held.
        if (mWaterMarkInfo == null) return super.getWaterMarkInfo();
        return mWaterMarkInfo;
    }

    @Override
    public TitleTailInfo getTitleTailInfo() {
        checkInit();
        return mTitleTailInfo;
    }

    @Override
    public String getTitleTailJson() {
        checkInit();
        return mTitleTailJsonStr;
    }

    @Override
    public MctoPlayerVideostream getCurrentBitRate() {
        if (mQYBigCorePlayer == null) {
            return null;
        }
        return mQYBigCorePlayer.getCurrentBitRate();
    }

    /**
     * Built fresh from the player on each call rather than cached; null after release.
     */
    @Override
    public SubtitleInfo getSubtitleInfo() {
        if (mQYBigCorePlayer != null) {
            return TrackInfoFactory.createSubtitleInfo(mQYBigCorePlayer.getSubtitleLanguages(),
                mQYBigCorePlayer.getCurrentSubtitleLanguage());
        }
        return null;
    }

    @Override
    @Deprecated
    public void changeSubtitle(Subtitle subtitle) {
        if (mQYBigCorePlayer != null) {
            // Selects the subtitle by its numeric type.
            mQYBigCorePlayer.changeSubtitle(subtitle.getType());
        }
    }

    @Override
    public void changeSubtitle(String languageSubName) {
        if (mQYBigCorePlayer != null) {
            mQYBigCorePlayer.changeSubtitle(languageSubName);
        }
    }

    @Override
    public void changeAudioTrack(AudioTrack audioTrack) {
        PlayerSdkLog.d("PLAY_SDK_CORE", TAG, " change audio track = ", audioTrack);
        if (mQYBigCorePlayer != null) {
            // The SDK track is converted to the player's track type before it is sent.
            mQYBigCorePlayer.changeAudioTrack(TrackInfoFactory.convert(audioTrack));
        }
    }

    @Override
    public void changeVideoSpeed(int integerSpeed) {
        if (mQYBigCorePlayer != null) {
            mQYBigCorePlayer.changeVideoSpeed(integerSpeed);
            PlayerSdkLog.d("PLAY_SDK_CORE", TAG, " changeVideoSpeed is " + integerSpeed);
        }
    }

    @Override
    public void clearSavePosition() {
        // Affects only the value returned while the state is 32 or above; the player is not told.
        mCurrentPosition = 0;
    }

    @Override
    public boolean isSupportAudioMode() {
        // Same as checkInit, written inline.
        if (!isInit) {
            getMovieJSON();
        }
        return mIsSupportAudioMode;
    }

    /**
     * Every track sent carries extendInfo {"only_play_audio":N}. With onlyPlayAudio 1, the current
     * track is kept if it has one of the three listed types; otherwise one is chosen by
     * getPlayBackgroundAudioTrack. With 0, the current track is copied, and curAudioModel 2 forces
     * type 0. Any other onlyPlayAudio value, a missing info, a missing current track or a missing
     * list returns null and sends nothing.
     */
    @Override
    public AudioTrack switchAudioMode(int onlyPlayAudio, int curAudioModel) {
        if (mQYBigCorePlayer == null) {
            return null;
        }
        // Goes through getAudioTrackInfo so that the cache is parsed and the current track is
        // filled first.
        AudioTrackInfo audioTrackInfo = getAudioTrackInfo();
        JSONObject extendInfoJson = new JSONObject();
        AudioTrack audioTrack = null;
        try {
            extendInfoJson.put("only_play_audio", onlyPlayAudio);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String extendInfo = extendInfoJson.toString();
        if (audioTrackInfo != null) {
            audioTrack = audioTrackInfo.getCurrentAudioTrack();
            if (audioTrack != null && audioTrackInfo.getAllAudioTracks() != null) {
                if (onlyPlayAudio == 1) {//后台播放
                    if (audioTrack.getType() == AudioTrack.TYPE_DOLBY
                        || audioTrack.getType() == AudioTrack.TYPE_AUDIO_VIVID
                        || audioTrack.getType() == AudioTrack.TYPE_MULTIPLE_TRACKS_AAC) {
                        audioTrack = audioTrack;
                    } else {
                        audioTrack = AudioTrackUtils.getPlayBackgroundAudioTrack(audioTrackInfo);
                    }
                    if (audioTrack == null) {
                        audioTrack = AudioTrackUtils.getPlayBackgroundAudioTrack(audioTrackInfo);
                    }
                    if (audioTrack != null) {
                        audioTrack = new AudioTrack(audioTrack.getLanguage(), audioTrack.getType(),
                            audioTrack.getSoundChannel(), extendInfo);
                        changeAudioTrack(audioTrack);
                    }
                    // May return null when no background track could be chosen; in that case no
                    // change was sent.
                    return audioTrack;
                } else if (onlyPlayAudio == 0) {
                    if (curAudioModel == 2) {
                        audioTrack = new AudioTrack(audioTrack.getLanguage(), 0, audioTrack.getSoundChannel(), extendInfo);
                    } else {
                        audioTrack = new AudioTrack(audioTrack.getLanguage(), audioTrack.getType(), audioTrack.getSoundChannel(),
                            extendInfo);
                    }
                    changeAudioTrack(audioTrack);
                    return audioTrack;
                }
            }
        }
        return null;
    }

    @Override
    public int getScaleType() {
        if (mQYBigCorePlayer != null) {
            return mQYBigCorePlayer.getScaleType();
        }
        // Returns 0 once released.
        return 0;
    }

    /**
     * Returns false when data is missing. When data has a liveType key the live parser answers;
     * otherwise the on-demand parser does.
     */
    private boolean vrsSurpportAudioMode(JSONObject json) {
        JSONObject dataObj = json.optJSONObject("data");
        if (dataObj != null) {
            if (dataObj.has("liveType")) {//是直播时
                return parseraudioFromLive(dataObj);
            } else {//是点播时
                return parseraudioFromUnLive(dataObj);
            }
        }
        return false;
    }

    /**
     * ram takes precedence over raudio, and the value is inverted, so ram=false means supported.
     * With neither key, or a value that getBoolean rejects, the result is false.
     */
    private boolean parseraudioFromUnLive(JSONObject dataObj) {
        if (dataObj.has("p")) {
            try {
                JSONObject p = dataObj.getJSONObject("p");
                if (p.has("ram")) {
                    return !p.getBoolean("ram");
                } else if (p.has("raudio")) {
                    return !p.getBoolean("raudio");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Releases the callback but keeps both the reference and the player, unlike release.
     */
    @Override
    public void releaseCoreCallback() {
        PlayerSdkLog.i("PLAY_SDK_CORE", "releaseCoreCallback");
        if (mBigCoreCallBack != null) {
            mBigCoreCallBack.release();
        }
    }

    @Override
    public void skipSlide(boolean skipHeader, boolean skipTailer) {
        // The base class records the skip settings first, then the player receives them.
        super.skipSlide(skipHeader, skipTailer);
        if (mQYBigCorePlayer != null) {
            mQYBigCorePlayer.skipSlide(skipHeader, skipTailer);
        }
    }

    private boolean parseraudioFromLive(JSONObject dataObj) {
        // Always reports false for live content.
        return false;
    }

    @Override
    public Object getWindow() {
        if (mQYBigCorePlayer != null) {
            // Returns the player's window object, or null once released.
            return mQYBigCorePlayer.getWindwo();
        }
        return null;
    }

    @Override
    public void setPlayBackground(boolean isPlayBackground) {
        if (mQYBigCorePlayer != null) {
            mQYBigCorePlayer.setPlayBackground(isPlayBackground);
        }
    }

    @Override
    public void setPlayAudioModeAd(boolean isAudioMode) {
        if (mQYBigCorePlayer != null) {
            mQYBigCorePlayer.setPlayAudioModeAd(isAudioMode);
        }
    }

    @Override
    public boolean isPlayBackground() {
        if (mQYBigCorePlayer != null) {
            return mQYBigCorePlayer.isPlayBackground();
        }
        return false;
    }

    @Override
    public void setPlayBackgroundInAdvance(boolean isPlayBackground) {
        if (mQYBigCorePlayer != null) {
            mQYBigCorePlayer.setPlayBackgroundInAdvance(isPlayBackground);
        }
    }

    /**
     * Reads the outer mQYBigCorePlayer on each call, so after release every method here does
     * nothing.
     */
    private class PumaCallBackImpl implements IPumaCallBack {

        @Override
        public void stop() {
            if (mQYBigCorePlayer != null) {
                mQYBigCorePlayer.stop();
            }
        }

        @Override
        public void start() {
            if (mQYBigCorePlayer != null) {
                mQYBigCorePlayer.start();
            }
        }

        /**
         * status comes from the "status" key of extInfo. It is 0 when extInfo is empty, is not
         * valid JSON, or lacks the key, and it is sent along with liveStreamInfo.
         */
        @Override
        public void onLiveStreamCallback(int liveStreamInfo, String extInfo) {
            if (mQYBigCorePlayer == null) {
                return;
            }

            int status = 0;
            if (!TextUtils.isEmpty(extInfo)) {
                try {
                    status = new JSONObject(extInfo).optInt("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            mQYBigCorePlayer.setLiveStatus(liveStreamInfo, status);
        }

        /**
         * The synchronous prepare notice is sent before the optional player prepare. liveDataUrl
         * is then parsed as JSON into the movie entity. If it is not valid JSON, the exception is
         * logged and the earlier entity stays.
         */
        @Override
        public void onLivePrepare(boolean isNeedPumaPrepare, long movieId, long albumId, long channelId, String liveDataUrl) {
            if (mQYBigCorePlayer == null) {
                return;
            }

            if (mQYBigCorePlayer != null) {
                mQYBigCorePlayer.notifyPrepareMovieSync(movieId, liveDataUrl);
            }

            if (isNeedPumaPrepare) {
                mQYBigCorePlayer.onLivePrepareVideo(movieId, liveDataUrl);
            }

            if (!TextUtils.isEmpty(liveDataUrl)) {
                JSONObject json;
                try {
                    json = new JSONObject(liveDataUrl);
                } catch (JSONException e) {
                    ExceptionUtils.printStackTrace(e);
                    return;
                }
                initMovieJsonEntity(json);
            }
        }

        /**
         * Uses the same type mapping and interceptor OR as setMuteWithIntercept, but never changes
         * the stored mute flag.
         */
        @Override
        public void setMute(int muteType) {
            if (mQYBigCorePlayer != null) {
                boolean isMute = (muteType == 3)
                    || (muteType == 1)
                    || (muteType == 2);
                boolean isIntercept = mBigCoreCallBackInterceptor.isInterceptMute();
                PlayerSdkLog.d("PLAY_SDK_CORE_API", TAG, " --SetMute--, muteType =", muteType, ", isInterceptMute = ", isIntercept);
                mQYBigCorePlayer.setMute(isMute || isIntercept);
            }
        }
    }

    /**
     * The JSON is built by string concatenation: an offset of 48 sends {"yoffset":48} with command
     * 110 straight to the player.
     */
    @Override
    public void setSubTitleBottomOffset(int controlBottomSpace) {
        if (mQYBigCorePlayer != null) {
            String params = "{\"yoffset\":" + controlBottomSpace + "}";
            mQYBigCorePlayer.invokeQYPlayerCommand(110, params);
        }
    }
}
