/*
 * Wraps one ijk-library media player behind the IPlayer interface, tracking playback in mState and
 * in the flags mPrepared, mResetNeed and mPlaying. A call to setPreset or play stores the model
 * and runs prepareVideo. That method builds an AndroidMediaPlayer when the configured type is 1,
 * registers adapter listeners and prepares asynchronously. onPrepared then starts playback,
 * pauses, or, for a preset, plays muted until the first frame renders. Each callback from the
 * underlying player goes through an adapter made in init to this class's own IPlayer callback,
 * which posts a message to a Handler that reads the current fields when it runs and fans events
 * out to the registered PlayerListeners, also driving a one-second position poll while playing.
 */
package com.fenrenor.XAPlugin.video.player.player;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;

import com.fenrenor.XAPlugin.lib.base.LogUtils;
import com.fenrenor.XAPlugin.video.player.model.VideoModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.AbstractMediaPlayer;
import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.IjkTimedText;

/**
 * Acts as its own IPlayer listener for every callback type, so each adapter built in init can hand
 * its event to the matching method here.
 */
public class WuCompatPlayer implements IPlayer, IPlayer.OnPreparedListener, IPlayer.OnCompletionListener,
        IPlayer.OnBufferingUpdateListener, IPlayer.OnSeekCompleteListener, IPlayer.OnErrorListener,
        IPlayer.OnVideoSizeChangedListener, IPlayer.OnInfoListener, IPlayer.OnTimedTextListener {
    /**
     * Values of mState; the Handler reacts only to STATE_START and STATE_PAUSE, and getStateName
     * maps each value to a label.
     */
    protected static final int STATE_PRESET = 0;
    protected static final int STATE_START = 1;
    protected static final int STATE_STOP = 2;
    protected static final int STATE_PAUSE = 3;
    protected static final int STATE_PLAYING = 4;
    protected static final int STATE_RELEASE = 5;
    protected static final int STATE_ERROR = 6;
    private static final String TAG = "WuPlayerCompat";
    public static final boolean DEBUG = false;
    /**
     * Values of mStateForMsg, which drives the before-start and resume notifications; setStateMsg
     * posts only when the value changes, so repeated calls with the same value notify once.
     */
    private static final int STATE_MSG_BEFORT_UNINIT = 0;
    private static final int STATE_MSG_START_BEFORT = 1;
    private static final int STATE_MSG_STARTED = 2;
    private static final int STATE_MSG_STOPED = 3;
    /**
     * Message codes for OnPlayChangedHandler: the 100 range carries state changes and position
     * polling, the 200 range forwards player callbacks, some with values in arg1 and arg2.
     */
    private static final int WHAT_STATE = 100;
    private static final int WHAT_POSITION = 101;
    private static final int WHAT_STATE_MSG_CHANGED = 102;
    private static final int WHAT_ON_PREPARED = 200;
    private static final int WHAT_ON_VIDEO_SIZE_CHANGED = 201;
    private static final int WHAT_INFO = 202;
    private static final int WHAT_ON_ERROR = 203;
    private static final int WHAT_ON_SEEK_COMPLETE = 204;
    private static final int WHAT_ON_BUFFERING_UPDATE = 205;
    private static final int WHAT_ON_COMPLETETION = 206;
    /**
     * Counts underlying players across all instances: raised when initAndroidMedia creates one,
     * lowered in onRelease, and printed by the log methods.
     */
    private static int sCount = 0;
    private static int sPlayCount = 0;
    /**
     * Marks mNextSeekTo as holding no pending seek; onPrepared only applies values of zero or
     * more.
     */
    private static final int SEEK_VALUE_NONE = -1;
    public AbstractMediaPlayer mMediaPlayer;
    public PlayerConfig mPlayerConfig;
    protected String mTag;
    /**
     * Starts as STATE_STOP so that setPreset accepts a fresh instance.
     */
    protected int mState = STATE_STOP;
    protected VideoModel mEntity;
    protected List<OnPlayerStateChangedListener> mStateChangedListenerList;
    private int mStateForMsg = STATE_MSG_BEFORT_UNINIT;
    /**
     * Volumes are kept here so they survive player recreation: prepareVideo and start reapply
     * them, and a preset start mutes only the player, not these fields.
     */
    private float leftVolume = 1f;
    private float rightVolume = 1f;
    private List<PlayerListener> mListenerList;
    private Handler mainThreadHandler;
    /**
     * True from onPrepared until stop, reset, release or an error; guards getDuration, seekTo, the
     * reseek in setSurface and the branches of start, stop and isPaused.
     */
    private boolean mPrepared;
    private boolean mPlaying;
    /**
     * Set only around seekTo calls, so onSeekComplete forwards those and drops the completion of
     * the reseek done directly in setSurface.
     */
    private boolean mSeekFromUser;
    private Surface mSurface;
    private OnPositionUpdateListener mPositionUpdateListener;
    /**
     * prepareVideo builds a new player only when this is 1.
     */
    private int videoType = 0;//播放内核类型
    /**
     * Floor for the buffering percentage passed to listeners; cleared to 0 in onRelease.
     */
    private int buffterPoint;
    /**
     * Time in ms of the last pause; start uses it to replay a non-pausable live stream paused
     * longer than 5000 ms, and 0 means no pause is counted.
     */
    private long mPauseStartTime;
    /**
     * Seek requested before preparation finished; onPrepared applies it and clears it.
     */
    private long mNextSeekTo = SEEK_VALUE_NONE;
    private int mCurrentVideoWidth = 0;
    private int mCurrentVideoHeight = 0;
    private boolean mLivePauseEnable;
    /**
     * True from prepareVideo until stop, reset or release, meaning a data source may be loaded;
     * start uses it to tell a preparation in progress from a stopped player, and reset touches the
     * underlying player only while it is set.
     */
    private boolean mResetNeed;
    /**
     * Set when a null surface paused a playing player, so the next non-null surface can resume it.
     */
    private boolean mSurfacePaused = false;
    /**
     * Adapters that turn IMediaPlayer callbacks into this class's IPlayer callbacks; built once in
     * init and registered on each player by prepareVideo.
     */
    private IMediaPlayer.OnBufferingUpdateListener mInnerOnBufferingUpdateListener;
    private IMediaPlayer.OnCompletionListener mInnerOnComplitionListener;
    private IMediaPlayer.OnSeekCompleteListener mInnerOnSeekCompleteListener;
    private IMediaPlayer.OnErrorListener mInnerOnErrorListener;
    private IMediaPlayer.OnVideoSizeChangedListener mInnerOnVideoSizeChangedListener;
    private IMediaPlayer.OnInfoListener mInnerOnInfoListener;
    private IMediaPlayer.OnPreparedListener mInnerOnPreparedListener;
    private IMediaPlayer.OnTimedTextListener mInnerOnTimedTextListener;

    /**
     * init runs first so the adapters exist before any preparation. A null config falls back to
     * PlayerConfig.defaultConfig. The Handler is bound to the looper of the constructing thread,
     * where all listener callbacks then run.
     */
    protected WuCompatPlayer(PlayerConfig config) {
        init();
        mPlayerConfig = config;
        if (config == null) mPlayerConfig = PlayerConfig.defaultConfig;
        videoType = mPlayerConfig.getPlayerType();
        mainThreadHandler = new OnPlayChangedHandler();
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    /**
     * Each adapter passes this wrapper rather than the raw IMediaPlayer as the player argument, so
     * handlers such as onVideoSizeChanged read sizes through this class.
     */
    private void init() {
        mInnerOnComplitionListener = new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                WuCompatPlayer.this.onCompletion(WuCompatPlayer.this);
            }
        };
        mInnerOnBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer mp, int percent) {
                WuCompatPlayer.this.onBufferingUpdate(WuCompatPlayer.this, percent);
            }
        };
        mInnerOnPreparedListener = new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                WuCompatPlayer.this.onPrepared(WuCompatPlayer.this);
            }
        };
        mInnerOnSeekCompleteListener = new IMediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(IMediaPlayer mp) {
                WuCompatPlayer.this.onSeekComplete(WuCompatPlayer.this);
            }
        };
        mInnerOnErrorListener = new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                return WuCompatPlayer.this.onError(WuCompatPlayer.this, what, extra);
            }
        };
        mInnerOnInfoListener = new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                return WuCompatPlayer.this.onInfo(WuCompatPlayer.this, what, extra);
            }
        };
        mInnerOnVideoSizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
                WuCompatPlayer.this.onVideoSizeChanged(WuCompatPlayer.this,
                        width, height, sar_num, sar_den);
            }
        };
        mInnerOnTimedTextListener = new IMediaPlayer.OnTimedTextListener(){
            @Override
            public void onTimedText(IMediaPlayer mp, IjkTimedText text) {
                // Timed text is wrapped in PlayTimedText before it reaches onTimedText.
                WuCompatPlayer.this.onTimedText(WuCompatPlayer.this,new PlayTimedText(text));
            }
        };
    }

    /**
     * Resets the per-playback flags, then, only for type 1, replaces the player with a new
     * AndroidMediaPlayer holding the entity's URL. It reapplies the stored volumes, registers
     * every adapter and calls prepareAsync, so the outcome arrives later through onPrepared or
     * onError. Any exception during setup is printed and swallowed without an error callback,
     * leaving mState where the caller set it.
     */
    protected void prepareVideo(VideoModel entity) {
        mPauseStartTime = 0;
        mResetNeed = true;
        mSurfacePaused = false;
        try {
            if (videoType == 1) {
                initAndroidMedia(entity);
            }
            //prepare
            mMediaPlayer.setVolume(leftVolume, rightVolume);
            mMediaPlayer.setScreenOnWhilePlaying(true);
            mMediaPlayer.setOnCompletionListener(mInnerOnComplitionListener);
            mMediaPlayer.setOnBufferingUpdateListener(mInnerOnBufferingUpdateListener);
            mMediaPlayer.setOnPreparedListener(mInnerOnPreparedListener);
            mMediaPlayer.setOnSeekCompleteListener(mInnerOnSeekCompleteListener);
            mMediaPlayer.setOnErrorListener(mInnerOnErrorListener);
            mMediaPlayer.setOnInfoListener(mInnerOnInfoListener);
            mMediaPlayer.setOnVideoSizeChangedListener(mInnerOnVideoSizeChangedListener);
            mMediaPlayer.setOnTimedTextListener(mInnerOnTimedTextListener);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<PlayerListener> getPlayerListenerList() {
        return mListenerList;
    }

    //监听事件相关
    @Override
    public void addPlayerListener(PlayerListener listener) {
        // The list is created lazily and never holds the same listener twice; a null listener may
        // be stored, and the Handler skips null entries.
        if (mListenerList == null) {
            mListenerList = new ArrayList<>();
            mListenerList.add(listener);
        } else {
            if (!mListenerList.contains(listener)) {
                mListenerList.add(listener);
            }
        }
    }

    @Override
    public VideoModel getHkModel() {
        return mEntity;
    }

    @Override
    public void removePlayerListener(PlayerListener listener) {
        if (mListenerList != null && listener != null) {
            mListenerList.remove(listener);
        }
    }

    /**
     * Keeps the same lazy, duplicate-free rule as addPlayerListener.
     */
    public void addOnPlayerStateChangedListener(OnPlayerStateChangedListener listener) {
        if (mStateChangedListenerList == null) {
            mStateChangedListenerList = new ArrayList<>();
            mStateChangedListenerList.add(listener);
        } else {
            if (!mStateChangedListenerList.contains(listener)) {
                mStateChangedListenerList.add(listener);
            }
        }
    }

    public void removeOnPlayerStateChangedListener(OnPlayerStateChangedListener listener) {
        if (mStateChangedListenerList != null && listener != null) {
            mStateChangedListenerList.remove(listener);
        }
    }

    /**
     * Only one position listener is kept. A non-null listener triggers an immediate check, which
     * starts the one-second poll if the player is playing; null cancels queued polls.
     */
    @Override
    public void addOnPositionUpdateListener(OnPositionUpdateListener listener) {
        mPositionUpdateListener = listener;
        if (listener == null) {
            mainThreadHandler.removeMessages(WHAT_POSITION);
        } else {
            mainThreadHandler.sendEmptyMessage(WHAT_POSITION);
        }
    }

    /**
     * Clears the listener only if it is the current one; queued polls stop on their next run, when
     * onCheckPositionChange finds no listener.
     */
    @Override
    public void removeOnPositionUpdateListener(OnPositionUpdateListener listener) {
        if (this.mPositionUpdateListener == listener) {
            this.mPositionUpdateListener = null;
        }
    }

    /**
     * Reports position and duration, then reschedules itself 1000 ms later while playing. When not
     * playing or without a listener it removes queued polls, so polling resumes only through a new
     * WHAT_POSITION or a STATE_START state message. A report with both values 0, as from an idle
     * player, is skipped, but the poll continues.
     */
    private void onCheckPositionChange() {
        if (mPositionUpdateListener != null) {
            if (isPlaying()) {
                long position = getCurrentPosition();
                long duration = getDuration();
                if (duration != 0 || position != 0) { //播放器已经在运行时触发(防误报)
                    mPositionUpdateListener.onPositionUpdate(this, position, duration);
                }
                mainThreadHandler.sendEmptyMessageDelayed(WHAT_POSITION, 1000);
            } else {
                mainThreadHandler.removeMessages(WHAT_POSITION);
            }
        } else {
            mainThreadHandler.removeMessages(WHAT_POSITION);
        }
    }

    public void setSurface(Surface surface) {
        setSurface(surface, false);
    }

    /**
     * A null surface pauses a playing player and sets mSurfacePaused; the next non-null surface is
     * bound and resumes it. With reseek and a different surface, a prepared IjkMediaPlayer seeks
     * to its own current position; that seek is not flagged as a user seek, so its completion is
     * not forwarded.
     */
    public void setSurface(Surface surface, boolean reseek) {
        boolean isSame = surface == mSurface;
        // Stored even without a player, so onPrepared can bind it once preparation ends.
        mSurface = surface;
        if (mMediaPlayer != null) {
            if (mSurface != null) {
                mMediaPlayer.setSurface(surface);
                if (mSurfacePaused) {
                    mSurfacePaused = false;
                    mMediaPlayer.start();
                }
            } else {
                if (isPlaying()) {
                    mSurfacePaused = true;
                    mMediaPlayer.pause();
                }
            }
            if (reseek && !isSame) {
                if (isPrepared() && mMediaPlayer instanceof IjkMediaPlayer) {
                    mMediaPlayer.seekTo(mMediaPlayer.getCurrentPosition());
                }
            }
        }
    }

    /**
     * onPrepared binds the surface and starts a preset only when this holds.
     */
    private boolean isSurfaceAvailable() {
        return mSurface != null && mSurface.isValid();
    }

    /**
     * Begins preparing without playback. It is accepted only from the error, release or stop
     * state, so a preset during preparation or playback is ignored. An entity without a URL is
     * ignored with no error callback, unlike in play.
     */
    @Override
    public void setPreset(VideoModel entity) {
        if (entity == null || TextUtils.isEmpty(entity.getUrl())) {
            return;
        }
        if (mEntity != null) {
            entity.getUrl().equals(mEntity.getUrl());
        }
        if (mState == STATE_ERROR
                || mState == STATE_RELEASE
                || mState == STATE_STOP) {
            // STATE_PRESET tells onPrepared to play muted until onInfo sees the first rendered
            // frame.
            setState(STATE_PRESET);
            mEntity = entity;
            prepareVideo(entity);
        }
    }

    @Override
    public boolean isPreset() {
        return mState == STATE_PRESET;
    }

    /**
     * Does nothing while already playing. A prepared player resumes, except a non-pausable live
     * stream paused over 5000 ms, which is replayed from its model; for example, paused at 10000
     * ms and started at 16000 ms gives 6000 > 5000, so play runs. An unprepared player with
     * mResetNeed is still preparing, so only STATE_START is set and onPrepared starts it;
     * otherwise, after a stop, the stored model is played again.
     */
    public void start() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) return;
        setStateMsg(STATE_MSG_START_BEFORT);
        if (isPrepared()) {
            // 不可暂停的直播暂停超过5秒后重新拉流
            if (mLivePauseEnable || !isLive()
                    || mPauseStartTime <= 0
                    || System.currentTimeMillis() - mPauseStartTime <= 5000) {
                // Clearing the pause time keeps a later start from counting this pause again.
                mPauseStartTime = 0;
                // Restores the stored volumes, undoing the mute applied by a preset start.
                mMediaPlayer.setVolume(leftVolume, rightVolume);
                mMediaPlayer.start();
                mSurfacePaused = false;
                mPlaying = true;
                setState(STATE_START);
                setStateMsg(STATE_MSG_STARTED);
            } else {
                play(mEntity);
            }
        } else {
            if (mResetNeed) {
                setState(STATE_START);
            } else if (mEntity != null) {
                play(mEntity);
            }
        }
    }

    /**
     * Applies only to the current player; initAndroidMedia takes looping from the entity for each
     * new one.
     */
    public void setLoop(boolean loop) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(loop);
        }
    }

    @Override
    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    public void resume() {
        start();
    }

    /**
     * Unlike setPreset, a missing entity or URL reports error 1/-1 through onError, which also
     * releases the player. Otherwise the state becomes STATE_START before preparing, so onPrepared
     * starts playback; it prepares again even if a player is already loaded.
     */
    @Override
    public void play(VideoModel entity) {
        if (entity == null || TextUtils.isEmpty(entity.getUrl())) {
            onError(null, 1, -1);
            return;
        }
        setStateMsg(STATE_MSG_START_BEFORT);
        setState(STATE_START);
        mEntity = entity;
        prepareVideo(entity);
    }

    /**
     * A live stream that may not pause is stopped instead, which for a prepared live player means
     * a full release; otherwise only a playing player is paused, and the pause time is recorded
     * for start.
     */
    @Override
    public void pause() {
        if (!mLivePauseEnable && isLive()) {
            stop();
        } else if (isPlaying()) {
            mPauseStartTime = System.currentTimeMillis();
            mMediaPlayer.pause();
            mPlaying = false;
            setState(STATE_PAUSE);
            setStateMsg(STATE_MSG_STOPED);
        }
    }

    /**
     * True for any prepared player that is not playing, including a preset paused after its first
     * frame.
     */
    @Override
    public boolean isPaused() {
        return isPrepared() && !isPlaying();
    }

    /**
     * A prepared player is stopped but kept, except a non-pausable live stream, which is released.
     * A player still preparing (mResetNeed set, not prepared) is reset instead; a player neither
     * prepared nor preparing is left alone.
     */
    @Override
    public void stop() {
        if (isPrepared()) {
            if (mLivePauseEnable || !isLive()) {
                mPrepared = false;
                mPlaying = false;
                mResetNeed = false;
                mMediaPlayer.stop();
                setState(STATE_STOP);
                setStateMsg(STATE_MSG_STOPED);
            } else {
                release();
            }
        } else if (mResetNeed) {
            reset();
            setStateMsg(STATE_MSG_STOPED);
        }
    }

    /**
     * Always publishes STATE_STOP, even when the underlying player is not touched.
     */
    @Override
    public void reset() {
        mPrepared = false;
        mPlaying = false;
        setState(STATE_STOP);
        // mResetNeed is true only while a prepared data source may be set, so reset() is skipped
        // on a player that is idle, stopped or already reset.
        if (mResetNeed && mMediaPlayer != null) {
            mMediaPlayer.reset();
        }
        mResetNeed = false;
    }

    /**
     * Publishes STATE_RELEASE before freeing the player; because the Handler reads mState when it
     * runs, a later state change made before delivery replaces it.
     */
    @Override
    public void release() {
        setState(STATE_RELEASE);
        onRelease();
        setStateMsg(STATE_MSG_STOPED);
    }

    /**
     * Stops and releases the underlying player and drops the reference, so a later play or
     * setPreset needs a new one. sCount drops only when a player existed, keeping it matched with
     * initAndroidMedia.
     */
    private void onRelease() {
        mPrepared = false;
        mResetNeed = false;
        mPlaying = false;
        if (mMediaPlayer != null) {
            sCount--;
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        buffterPoint = 0;
    }

    /**
     * Before preparation, the time is saved for onPrepared; after it, only positive times are
     * sent, so seeking to 0 or below does nothing. A failed seek clears the user flag and logs a
     * warning instead of throwing.
     */
    @Override
    public void seekTo(long time) {
        if (isPrepared()) {
            mNextSeekTo = SEEK_VALUE_NONE;
            if (time > 0) {
                try {
                    mSeekFromUser = true;
                    mMediaPlayer.seekTo(time);
                } catch (Throwable e) {
                    mSeekFromUser = false;
                    LogUtils.warn("WuPlayerCompat", e.getMessage());
                }
            }
        } else {
            mNextSeekTo = time;
        }
    }

    @Override
    public long getCurrentPosition() {
        return mMediaPlayer != null ? mMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public int getVideoWidth() {
        return mMediaPlayer != null ? mMediaPlayer.getVideoWidth() : 0;
    }

    @Override
    public int getVideoHeight() {
        return mMediaPlayer != null ? mMediaPlayer.getVideoHeight() : 0;
    }

    /**
     * Reports 0 until prepared, which feeds the both-zero skip in onCheckPositionChange.
     */
    @Override
    public long getDuration() {
        return isPrepared() ? (mMediaPlayer.getDuration()) : 0;
    }

    /**
     * 将状态同步到MainThread
     */
    protected void setState(int state) {
        // Only the WHAT_STATE code is posted, not the value, so the Handler acts on whatever
        // mState holds when the message runs.
        mState = state;
        mainThreadHandler.sendEmptyMessage(WHAT_STATE);
    }

    /**
     * Posts only on a change: for example, start followed by its internal play keeps
     * STATE_MSG_START_BEFORT, so listeners get onBeforeVideoStart once.
     */
    private void setStateMsg(int state) {
        if (mStateForMsg != state) {
            mStateForMsg = state;
            mainThreadHandler.sendEmptyMessage(WHAT_STATE_MSG_CHANGED);
        }
    }

    /**
     * Any exception from the player is logged and reported as not looping.
     */
    public boolean isLoop() {
        try {
            return mMediaPlayer != null && mMediaPlayer.isLooping();
        } catch (Exception e) {
            LogUtils.warn("WuPlayerCompat", "ijk isLooping exception：" + e.getMessage());
        }
        return false;
    }

    /**
     * Releases any existing player first, so this instance holds at most one; the new player uses
     * the music audio stream, the entity's URL and its looping flag. Nothing is created for a null
     * entity or an empty URL.
     */
    private void initAndroidMedia(VideoModel entity) throws IOException {
        if (entity != null && !TextUtils.isEmpty(entity.getUrl())) {
            if (mMediaPlayer != null) {
                onRelease();
            }
            sCount++;
            mMediaPlayer = new AndroidMediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setDataSource(entity.getUrl());
            mMediaPlayer.setLooping(entity.isLooping());
        }
    }

    /**
     * Marks the player prepared, rebinds a valid surface, notifies listeners and applies any seek
     * saved by seekTo, then acts on mState. STATE_START starts playback; STATE_PRESET starts muted
     * only with a valid surface, otherwise it stays prepared but idle; every other state pauses. A
     * saved seek of 0 is cleared without seeking, since seekTo sends only positive times.
     */
    @Override
    public void onPrepared(IPlayer mp) {
        mPrepared = true;
        //设置Surface
        if (isSurfaceAvailable()) {
            // Rebinding also resumes a player paused by a lost surface.
            setSurface(mSurface);
        }
        mainThreadHandler.obtainMessage(WHAT_ON_PREPARED).sendToTarget();
        if (mNextSeekTo >= 0) {
            seekTo(mNextSeekTo);
            mNextSeekTo = SEEK_VALUE_NONE;
        }
        if (mState == STATE_START) {
            start();
            // Posts WHAT_STATE again, so position polling begins even when start returned early
            // because the player already reported playing.
            mainThreadHandler.sendEmptyMessage(WHAT_STATE);
        } else if (mState == STATE_PRESET) {
            // 预置时静音起播，首帧渲染后在onInfo中暂停
            if (isSurfaceAvailable()) {
                mMediaPlayer.setVolume(0, 0);
                mSurfacePaused = false;
                mMediaPlayer.start();
            }
        } else {
            mMediaPlayer.pause();
        }
    }

    @Override
    public boolean isPrepared() {
        return mPrepared;
    }

    public boolean isLive() {
        return mEntity != null && mEntity.isLive();
    }

    /**
     * Forwarded to listeners on the Handler's thread without changing mState.
     */
    @Override
    public void onCompletion(IPlayer mp) {
        mainThreadHandler.obtainMessage(WHAT_ON_COMPLETETION).sendToTarget();
    }

    /**
     * The percentage travels in arg1; the Handler raises it to buffterPoint if lower.
     */
    @Override
    public void onBufferingUpdate(IPlayer mp, int percent) {
        mainThreadHandler.obtainMessage(WHAT_ON_BUFFERING_UPDATE, percent, 0).sendToTarget();
    }

    /**
     * Drops completions of seeks not started through seekTo, and clears the flag so one seek
     * yields one notification.
     */
    @Override
    public void onSeekComplete(IPlayer mp) {
        if (!mSeekFromUser)
            return;
        mSeekFromUser = false;
        mainThreadHandler.obtainMessage(WHAT_ON_SEEK_COMPLETE).sendToTarget();
    }

    /**
     * Sets STATE_ERROR, which lets setPreset run again, posts what and extra to listeners,
     * releases the player and returns true to mark the error handled. The mp argument is not read,
     * so play can call this with null.
     */
    @Override
    public boolean onError(IPlayer mp, int what, int extra) {
        setState(STATE_ERROR);
        mainThreadHandler.obtainMessage(WHAT_ON_ERROR, what, extra).sendToTarget();
        onRelease();
        return true;
    }

    /**
     * During a preset, the first rendered frame pauses playback and restores the stored volumes,
     * and the event is consumed without notifying listeners; mState stays STATE_PRESET, so
     * isPreset still holds. Every other info event is forwarded and reported as unhandled.
     */
    @Override
    public boolean onInfo(IPlayer mp, int what, int extra) {
        if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && mState == STATE_PRESET) {
            mMediaPlayer.pause();
            mMediaPlayer.setVolume(leftVolume, rightVolume);
            return true;
        } else {
            mainThreadHandler.obtainMessage(WHAT_INFO, what, extra).sendToTarget();
            return false;
        }
    }

    /**
     * Sizes are read back through this wrapper rather than from the arguments, and listeners are
     * told only when both are non-zero; the Handler then delivers these stored fields, not the
     * message arguments.
     */
    @Override
    public void onVideoSizeChanged(IPlayer mp, int width, int height, int sar_num, int sar_den) {
        mCurrentVideoWidth = mp.getVideoWidth();
        mCurrentVideoHeight = mp.getVideoHeight();
        if (mCurrentVideoWidth != 0 && mCurrentVideoHeight != 0) {
            mainThreadHandler.obtainMessage(WHAT_ON_VIDEO_SIZE_CHANGED, width, height).sendToTarget();
        }
    }

    @Override
    public void onTimedText(IPlayer mp, PlayTimedText text) {
    }

    /**
     * Unmuting always restores full volume 1, not an earlier level; the values are stored so later
     * start and prepareVideo calls keep them.
     */
    @Override
    public void setMute(boolean mute) {
        if (mute) {
            leftVolume = 0f;
            rightVolume = 0f;
        } else {
            leftVolume = 1;
            rightVolume = 1;
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    /**
     * True only when both channels are 0.
     */
    @Override
    public boolean isMute() {
        return leftVolume == 0 && rightVolume == 0;
    }

    public boolean isLivePauseEnable() {
        return mLivePauseEnable;
    }

    /**
     * 设置直播是否可以暂停，若为false，暂停时会停掉播放器
     */
    public void setLivePauseEnable(boolean livePauseEnable) {
        mLivePauseEnable = livePauseEnable;
    }

    /**
     * Each line carries the player count, this instance's tag, the message and the current player
     * object.
     */
    private void log(String message) {
        LogUtils.info(TAG,
                "count=" + sCount + " " + mTag + " " + message + " " + mMediaPlayer);
    }

    /**
     * Logs under the caller's tag while still printing this instance's mTag.
     */
    protected void log(String mTag, String message) {
        LogUtils.info(mTag,
                "count=" + sCount + " " + this.mTag + " " + message + " " + mMediaPlayer);
    }

    /**
     * Returns a display label for an mState value; unknown values keep the default label.
     */
    public static String getStateName(int state) {
        String name = "不懂";
        switch (state) {
            case STATE_PRESET:
                name = "预置";
                break;
            case STATE_START:
                name = "开始";
                break;
            case STATE_STOP:
                name = "停止";
                break;
            case STATE_PAUSE:
                name = "暂停";
                break;
            case STATE_PLAYING:
                name = "恢复";
                break;
            case STATE_RELEASE:
                name = "释放";
                break;
            case STATE_ERROR:
                name = "错误";
                break;
        }
        return name;
    }

    @Override
    public void postStart(VideoModel mHkModel) {

    }

    @Override
    public void postStop() {

    }

    @Override
    public void postPause() {

    }

    @Override
    public void postResume() {

    }

    /**
     * Runs on the looper it was created on and fans each message out to mListenerList, skipping
     * null entries and re-reading the size on each pass. It reads mState, mStateForMsg and the
     * stored sizes when handling a message rather than taking them from the message.
     */
    private class OnPlayChangedHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_STATE:
                    // Only STATE_START (start position polling) and STATE_PAUSE (onVideoPause with
                    // false) do work; other states send nothing to listeners.
                    switch (mState) {
                        case STATE_START:
                            onCheckPositionChange();
                            break;
                        case STATE_PAUSE:
                            if (mListenerList != null && mListenerList.size() > 0) {
                                for (int i = 0; i < mListenerList.size(); i++) {
                                    PlayerListener listener = mListenerList.get(i);
                                    if (listener != null) {
                                        listener.onVideoPause(false);
                                    }
                                }
                            }
                            break;
                    }
                    break;
                case WHAT_STATE_MSG_CHANGED:
                    // STATE_MSG_STOPED and the initial value send no callback here.
                    switch (mStateForMsg) {
                        case STATE_MSG_START_BEFORT://onBeforeVideoStart
                            if (mListenerList != null && mListenerList.size() > 0) {
                                for (int i = 0; i < mListenerList.size(); i++) {
                                    PlayerListener listener = mListenerList.get(i);
                                    if (listener != null) {
                                        listener.onBeforeVideoStart();
                                    }
                                }
                            }
                            break;
                        case STATE_MSG_STARTED:
                            if (mListenerList != null && mListenerList.size() > 0) {
                                for (int i = 0; i < mListenerList.size(); i++) {
                                    PlayerListener listener = mListenerList.get(i);
                                    if (listener != null) {
                                        listener.onVideoResume();
                                    }
                                }
                            }
                            break;
                    }
                    break;
                case WHAT_ON_PREPARED:
                    if (mListenerList != null && mListenerList.size() > 0) {
                        for (int i = 0; i < mListenerList.size(); i++) {
                            PlayerListener listener = mListenerList.get(i);
                            if (listener != null) {
                                listener.onPrepared();
                            }
                        }
                    }
                    break;
                case WHAT_ON_COMPLETETION:
                    if (mListenerList != null && mListenerList.size() > 0) {
                        for (int i = 0; i < mListenerList.size(); i++) {
                            PlayerListener listener = mListenerList.get(i);
                            if (listener != null) {
                                listener.onCompletion();
                            }
                        }
                    }
                    break;
                case WHAT_ON_BUFFERING_UPDATE:
                    if (mListenerList != null && mListenerList.size() > 0) {
                        for (int i = 0; i < mListenerList.size(); i++) {
                            PlayerListener listener = mListenerList.get(i);
                            if (listener != null) {
                                // Listeners get the larger of the reported percentage and
                                // buffterPoint; for example, arg1 30 with buffterPoint 0 delivers
                                // 30.
                                if (msg.arg1 > buffterPoint) {
                                    listener.onBufferingUpdate(msg.arg1);
                                } else {
                                    listener.onBufferingUpdate(buffterPoint);
                                }
                            }
                        }
                    }
                    break;
                case WHAT_ON_SEEK_COMPLETE:
                    if (mListenerList != null && mListenerList.size() > 0) {
                        for (int i = 0; i < mListenerList.size(); i++) {
                            PlayerListener listener = mListenerList.get(i);
                            if (listener != null) {
                                listener.onSeekComplete();
                            }
                        }
                    }
                    break;
                case WHAT_ON_ERROR:
                    if (mListenerList != null && mListenerList.size() > 0) {
                        for (int i = 0; i < mListenerList.size(); i++) {
                            PlayerListener listener = mListenerList.get(i);
                            if (listener != null) {
                                listener.onError(msg.arg1, msg.arg2);
                            }
                        }
                    }
                    break;
                case WHAT_ON_VIDEO_SIZE_CHANGED:
                    if (mListenerList != null && mListenerList.size() > 0) {
                        for (int i = 0; i < mListenerList.size(); i++) {
                            PlayerListener listener = mListenerList.get(i);
                            if (listener != null) {
                                listener.onVideoSizeChanged(mCurrentVideoWidth, mCurrentVideoHeight);
                            }
                        }
                    }
                    break;
                case WHAT_INFO:
                    if (mListenerList != null && mListenerList.size() > 0) {
                        for (int i = 0; i < mListenerList.size(); i++) {
                            PlayerListener listener = mListenerList.get(i);
                            if (listener != null) {
                                // The first rendered frame also counts as a resume, so listeners
                                // get onVideoResume before onInfo; preset frames never arrive here
                                // because onInfo consumes them.
                                if (msg.arg1 == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                                    listener.onVideoResume();
                                }
                                listener.onInfo(msg.arg1, msg.arg2);
                            }
                        }
                    }
                    break;
                // Self-rescheduling position poll, driven by onCheckPositionChange.
                case WHAT_POSITION:
                    onCheckPositionChange();
                    break;
                default:
                    break;

            }
        }
    }
}
