/*
 * Player states report a numeric type, and the numbers rise in the order of the player lifecycle,
 * so the query helpers can test either a single state or a range by comparing numbers. Each
 * request method that a concrete state may handle has a default here: it only logs when
 * PlayerSdkLog.isDebug() is on and then returns false, null or 0. A subclass accepts a request
 * only by overriding that method, usually by asking its IStateMachine to switch states and then
 * calling the same method on the new state. The static helpers at the end sort a state into the
 * movie or ad phase by its concrete class.
 */
package com.iqiyi.video.qyplayersdk.player.state;

import com.iqiyi.video.qyplayersdk.log.PlayerSdkLog;
import com.iqiyi.video.qyplayersdk.model.PlayData;
import com.iqiyi.video.qyplayersdk.model.PlayerRate;
import com.iqiyi.video.qyplayersdk.player.QYMediaPlayerProxy;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrackInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.BitRateInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.QYVideoInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.SubtitleInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public abstract class BaseState implements IState {

    /**
     * ERROR is -1, below IDLE, so the lower-bounded checks such as isOnOrAfterIniting and
     * isBeforePrepared are false for it, while isBeforeStopped and isOnOrBeforeStopped are true.
     */
    public static final int ERROR = -1;
    /**
     * UNKNOW is -2, so it behaves like ERROR in every range check: true for isBeforeStopped and
     * isOnOrBeforeStopped, false for every check with a lower bound.
     */
    public static final int UNKNOW = -2;

    // 正常状态
    public static final int IDLE = 1;
    /**
     * The range helpers depend on these numbers following the lifecycle order, so a new state must
     * get a number between its neighbours. For example, PRELOAD_SUCCESS is 10, between BUFFER (8)
     * and STOPED (12), so isOnOrAfterPlaying and isBeforeStopped are both true for it.
     */
    public static final int INITING = 2;
    public static final int INITED = 3;
    public static final int PREPARING = 4;
    public static final int PREPARED = 5;
    public static final int PLAYING = 6;
    public static final int PAUSED = 7;
    public static final int BUFFER = 8;
    /**
     * 预加载ok状态
     */
    public static final int PRELOAD_SUCCESS = 10;
    /**
     * 功能废弃。
     */
    @Deprecated
    static final int COMPLETED = 11;
    public static final int STOPED = 12;
    public static final int CORE_RELEASING = 13;
    public static final int CORE_RELEASED = 14;
    public static final int END = 20;

    /**
     * The annotation has SOURCE retention and no elements, so it is dropped at compile time and
     * checks nothing by itself.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface videoType {
    }

    /**
     * The video type values are numbered apart from the state constants; VIDEO_TYPE_PRE_AD and
     * IDLE are both 1, so the two sets must not be mixed.
     */
    public static final int VIDEO_TYPE_PRE_AD = 1;
    public static final int VIDEO_TYPE_MIDDLE_AD = 2;
    public static final int VIDEO_TYPE_MOVIE = 3;
    public static final int VIDEO_TYPE_POST_AD = 4;

    // quick query whether on the state
    public boolean isOnIdle() {
        return getStateType() == IDLE;
    }

    public boolean isOnIniting() {
        return getStateType() == INITING;
    }

    public boolean isOnInited() {
        return getStateType() == INITED;
    }

    public boolean isOnPreparing() {
        return getStateType() == PREPARING;
    }

    /**
     * The range runs from IDLE (1) up to but not including PREPARED (5). INITING (2) gives true,
     * PREPARED gives false, and ERROR (-1) gives false because of the lower bound.
     */
    public boolean isBeforePrepared() {
        int state = getStateType();
        return state >= IDLE && state < PREPARED;
    }

    public boolean isBeforePreparing() {
        int state = getStateType();
        return state >= IDLE && state < PREPARING;
    }

    public boolean isOnOrAfterPreparing() {
        // This is a plain comparison, so PLAYING, STOPED, CORE_RELEASED and END (20) all count as
        // on or after PREPARING.
        return getStateType() >= PREPARING;
    }

    public boolean isOnOrAfterInited() {
        return getStateType() >= INITED;
    }

    public boolean isOnOrAfterIniting() {
        return getStateType() >= INITING;
    }

    public boolean isOnPrepared() {
        return getStateType() == PREPARED;
    }

    public boolean isOnOrAfterPrepared() {
        return getStateType() >= PREPARED;
    }

    public boolean isOnOrAfterPlaying() {
        return getStateType() >= PLAYING;
    }

    public boolean isOnPlaying() {
        return getStateType() == PLAYING;
    }

    public boolean isOnPaused() {
        return getStateType() == PAUSED;
    }

    public boolean isOnBuffer() {
        return getStateType() == BUFFER;
    }

    public boolean isOnPreloadSuccess() {
        return getStateType() == PRELOAD_SUCCESS;
    }

    public boolean isOnStopped() {
        return getStateType() == STOPED;
    }

    public boolean isBeforeStopped() {
        // ERROR and UNKNOW are negative, so this is true for them as well as for every lifecycle
        // state numbered below 12.
        return getStateType() < STOPED;
    }

    public boolean isOnOrBeforeStopped() {
        return getStateType() <= STOPED;
    }

    public boolean isOnOrAfterStopped() {
        return getStateType() >= STOPED;
    }

    public boolean isOnOrAfterCoreReleaseing() {
        // This uses equality checks, not a comparison, so it is true only for CORE_RELEASING (13),
        // CORE_RELEASED (14) and END (20).
        return isOnCoreReleaseingOrReleased() || isOnEnd();
    }

    public boolean isOnCoreReleaseingOrReleased() {
        return isOnCoreReleasing() || isOnCoreReleased();
    }

    public boolean isOnCoreReleasing() {
        return getStateType() == CORE_RELEASING;
    }

    public boolean isOnCoreReleased() {
        return getStateType() == CORE_RELEASED;
    }

    public boolean isOnError() {
        return getStateType() == ERROR;
    }

    public boolean isOnEnd() {
        return getStateType() == END;
    }

    /**
     * Each subclass returns one constant, and every isOn/isBefore/isAfter helper above is derived
     * from this value.
     */
    public abstract int getStateType();

    /**
     * 更新当前播放的视频类型
     */
    public void updateVideoType() {
    }

    /**
     * 播放器初始化sdk
     */
    protected boolean initPlayerCore(QYMediaPlayerProxy mediaPlayerWrapper) {
        // Every default transition below follows the same pattern: log only in debug builds,
        // change no state, and return false. Callers can therefore read false as "this state did
        // not accept the request."
        if (PlayerSdkLog.isDebug()) {
            PlayerSdkLog.e("PLAY_SDK", "Should not be called! current state = " + this);
        }
        return false;
    }

    /**
     * 调用此方法，播放器会进行播放
     */
    protected boolean playback(QYMediaPlayerProxy mediaPlayerWrapper, PlayData playData) {
        if (PlayerSdkLog.isDebug()) {
            PlayerSdkLog.e("PLAY_SDK", "Should not be called! current state = " + this);
        }
        return false;
    }

    /**
     * init结束，此方法被调用
     *
     * @return 是否成功修改播放器状态
     */
    protected boolean onInitFinish() {
        if (PlayerSdkLog.isDebug()) {
            PlayerSdkLog.e("PLAY_SDK", "Should not be called! current state = " + this);
        }
        return false;
    }

    /**
     * prepare结束，此方法被调用
     *
     * @return 是否成功修改播放器状态
     */
    protected boolean onPrepared() {
        if (PlayerSdkLog.isDebug()) {
            PlayerSdkLog.e("PLAY_SDK", "Should not be called! current state = " + this);
        }
        return false;
    }

    /**
     * 开始播放
     */
    protected boolean start(QYMediaPlayerProxy mediaPlayerWrapper) {
        if (PlayerSdkLog.isDebug()) {
            PlayerSdkLog.e("PLAY_SDK", "Should not be called! current state = " + this);
        }
        return false;
    }

    /**
     * 暂停播放
     */
    protected boolean pause(QYMediaPlayerProxy mediaPlayerWrapper) {
        if (PlayerSdkLog.isDebug()) {
            PlayerSdkLog.e("PLAY_SDK", "Should not be called! current state = " + this);
        }
        return false;
    }

    /**
     * 停止播放
     */
    protected boolean stopPlayback(QYMediaPlayerProxy mediaPlayerWrapper) {
        if (PlayerSdkLog.isDebug()) {
            PlayerSdkLog.e("PLAY_SDK", "Should not be called! current state = " + this);
        }
        return false;
    }

    /**
     * 播放器释放SDK
     */
    protected boolean releasePlayerCore(QYMediaPlayerProxy mediaPlayerWrapper) {
        if (PlayerSdkLog.isDebug()) {
            PlayerSdkLog.e("PLAY_SDK", "Should not be called! current state = " + this);
        }
        return false;
    }

    /**
     * releaseing结束，此方法被调用
     *
     * @return 是否成功修改播放器状态
     */
    protected boolean onReleaseFinish() {
        if (PlayerSdkLog.isDebug()) {
            PlayerSdkLog.e("PLAY_SDK", "Should not be called! current state = " + this);
        }
        return false;
    }

    protected boolean onError() {
        if (PlayerSdkLog.isDebug()) {
            PlayerSdkLog.e("PLAY_SDK", "Should not be called! current state = " + this);
        }
        return false;
    }

    protected boolean release(QYMediaPlayerProxy mediaPlayerWrapper) {
        if (PlayerSdkLog.isDebug()) {
            PlayerSdkLog.e("PLAY_SDK", "Should not be called! current state = " + this);
        }
        return false;
    }

    /**
     * 获取当前视频流信息
     */
    protected QYVideoInfo getVideoInfo(QYMediaPlayerProxy mediaPlayerWrapper) {
        // The info getters return null by default, so callers must handle null from any state that
        // does not override them.
        if (PlayerSdkLog.isDebug()) {
            PlayerSdkLog.e("PLAY_SDK", "getVideoInfo should not be called! current state = " + this);
        }
        return null;
    }

    /**
     * 获取当前码率信息
     */
    protected BitRateInfo getNullableBitRateInfo(QYMediaPlayerProxy mediaPlayerWrapper) {
        if (PlayerSdkLog.isDebug()) {
            PlayerSdkLog.e("PLAY_SDK", "getCurrentBitRateInfo should not be called! current state = " + this);
        }
        return null;
    }

    /**
     * 获取所有限制过的码率信息
     */
    protected List<PlayerRate> getRestrictedRates(QYMediaPlayerProxy mediaPlayerWrapper) {
        if (PlayerSdkLog.isDebug()) {
            PlayerSdkLog.e("PLAY_SDK", "getRestrictedRates should not be called! current state = " + this);
        }
        return null;
    }

    /**
     * 获取字幕信息
     */
    protected SubtitleInfo getNullableSubtitleInfo(QYMediaPlayerProxy mediaPlayerWrapper) {
        if (PlayerSdkLog.isDebug()) {
            PlayerSdkLog.e("PLAY_SDK", "getSubtitleInfo should not be called! current state = " + this);
        }
        return null;
    }

    /**
     * 获取音轨信息
     */
    protected AudioTrackInfo getNullableAudioTrackInfo(QYMediaPlayerProxy mediaPlayerWrapper) {
        if (PlayerSdkLog.isDebug()) {
            PlayerSdkLog.e("PLAY_SDK", "getAudioTrackInfo should not be called! current state = " + this);
        }
        return null;
    }

    protected long getCurrentPosition(QYMediaPlayerProxy mediaPlayerWrapper) {
        // Position and duration default to 0 without querying the player; CoreReleased and
        // CoreReleasing override them to read the wrapper.
        if (PlayerSdkLog.isDebug()) {
            PlayerSdkLog.e("PLAY_SDK", "getCurrentPosition should not be called! current state = " + this);
        }
        return 0;
    }

    protected long getDuration(QYMediaPlayerProxy mediaPlayerWrapper) {
        if (PlayerSdkLog.isDebug()) {
            PlayerSdkLog.e("PLAY_SDK", "getDuration should not be called! current state = " + this);
        }
        return 0;
    }

    //quick determine what kind of state
    public static boolean isPlayingMovie(BaseState state) {
        // Paused and stopped movie states count as well, so "playing" here means being in the
        // movie phase. A null state fails every instanceof test and gives false.
        return state instanceof MoviePlaying
                || state instanceof MoviePause
                || state instanceof MovieStopped;
    }

    public static boolean isPlayingAd(BaseState state) {
        // This is true if the state is in any of the pre, middle or post ad phases, whether it is
        // playing, paused or stopped.
        return isPlayingPreAd(state) || isPlayingMiddleAd(state) || isPlayingPostAd(state);
    }

    public static boolean isPlayingPreAd(BaseState state) {
        return state instanceof PreAdPlaying
                || state instanceof PreAdPause
                || state instanceof PreAdStopped;
    }

    public static boolean isPlayingMiddleAd(BaseState state) {
        return state instanceof MiddleAdPlaying
                || state instanceof MiddleAdPause
                || state instanceof MiddleAdStopped;
    }

    public static boolean isPlayingPostAd(BaseState state) {
        return state instanceof PostAdPlaying
                || state instanceof PostAdPause
                || state instanceof PostAdStopped;
    }

    public static boolean isOnPlayingAd(BaseState state) {
        // Only the three *Playing classes match, so paused or stopped ad states give false, unlike
        // isPlayingAd.
        return state instanceof PreAdPlaying
                || state instanceof MiddleAdPlaying
                || state instanceof PostAdPlaying;
    }
}
