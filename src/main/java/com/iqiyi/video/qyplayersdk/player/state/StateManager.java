/*
 * Tracks which state the player is in and which kind of video is playing, and forwards every
 * player action and callback to the current BaseState object. A state decides whether a request
 * applies and, if so, calls back one of the transformStateTo methods. That method builds a new
 * state object, logs the change and makes it current. Playing, Pause and Stopped states are built
 * per video type from mCurrentVideoType. The invoker is told when the machine enters Stopped or
 * core releasing.
 */
package com.iqiyi.video.qyplayersdk.player.state;

import com.iqiyi.video.qyplayersdk.log.PlayerSdkLog;
import com.iqiyi.video.qyplayersdk.model.PlayData;
import com.iqiyi.video.qyplayersdk.model.PlayerRate;
import com.iqiyi.video.qyplayersdk.player.IStateIMachineInvoker;
import com.iqiyi.video.qyplayersdk.player.QYMediaPlayerProxy;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrackInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.BitRateInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.QYVideoInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.SubtitleInfo;

import java.util.List;

/**
 * <p>
 * StateManager 是状态机模式的管理者。<br>
 *
 */
public class StateManager implements IStateMachine {
    /**
     * Log tag; the constructor rewrites it to include the player id.
     */
    private static String TAG = "{StateManager}";

    /**
     * Receives the onStopped and onCoreReleasing notifications and the constructPlayerCore
     * request.
     */
    private IStateIMachineInvoker mInvokerMediaPlayer;
    /**
     * Volatile, so a state swap written on one thread is visible to delegating calls on another.
     * Starts as Idle, built with this machine.
     */
    private volatile BaseState mCurrentState = new Idle(this);

    // 当前视频类型：1 片头广告，2 中插广告，3 正片，4 片尾广告；默认正片。
    private int mCurrentVideoType = 3;

    public StateManager(IStateIMachineInvoker invoker, String playerId) {
        mInvokerMediaPlayer = invoker;
        TAG = "{Id:" + playerId + "} {StateManager}";
    }

    // 以下是切换所有状态的帮助方法。

    @Override
    public BaseState transformStateToIdle() {
        // Each transition builds a new state object rather than reusing one, so a given state
        // instance never changes kind.
        Idle idle = new Idle(this);
        transform(idle);
        return idle;
    }

    @Override
    public BaseState transformStateToIniting() {
        Initing initing = new Initing(this);
        transform(initing);
        return initing;
    }

    @Override
    public BaseState transformStateToInited() {
        Inited inited = new Inited(this);
        transform(inited);
        return inited;
    }

    @Override
    public BaseState transformStateToPreparing() {
        Preparing preparing = new Preparing(this);
        transform(preparing);
        return preparing;
    }

    @Override
    public BaseState transformStateToPrepared() {
        Prepared prepared = new Prepared(this);
        transform(prepared);
        return prepared;
    }

    @Override
    public BaseState transformStateToPlaying() {
        // The Playing subclass comes from the stored video type, so updateVideoType must run first
        // if the type is changing.
        BaseState playing = createPlayingState(mCurrentVideoType);
        transform(playing);
        return playing;
    }

    /**
     * Maps type 1 to PreAdPlaying, 2 to MiddleAdPlaying, 3 to MoviePlaying and 4 to PostAdPlaying.
     * Any other value, for example 5, throws IllegalArgumentException in debug builds. Otherwise
     * it yields an Unknow state, which is built without this machine.
     */
    private BaseState createPlayingState(int videoType) {
        if (videoType == 1) {
            return new PreAdPlaying(this);
        } else if (videoType == 3) {
            return new MoviePlaying(this);
        } else if (videoType == 2) {
            return new MiddleAdPlaying(this);
        } else if (videoType == 4) {
            return new PostAdPlaying(this);
        } else if (PlayerSdkLog.isDebug()) {
            throw new IllegalArgumentException("videoType is unsupport, videoType = " + videoType);
        }
        return new Unknow();
    }

    @Override
    public BaseState transformStateToPause() {
        BaseState pause = createPauseState(mCurrentVideoType);
        transform(pause);
        return pause;
    }

    /**
     * Same mapping and fallback as createPlayingState, applied to Pause subclasses; for example,
     * type 4 gives PostAdPause.
     */
    private BaseState createPauseState(int videoType) {
        if (videoType == 1) {
            return new PreAdPause(this);
        } else if (videoType == 3) {
            return new MoviePause(this);
        } else if (videoType == 2) {
            return new MiddleAdPause(this);
        } else if (videoType == 4) {
            return new PostAdPause(this);
        } else if (PlayerSdkLog.isDebug()) {
            throw new IllegalArgumentException("videoType is unsupport, videoType = " + videoType);
        }
        return new Unknow();
    }

    @Override
    public BaseState transformStateToStopped() {
        BaseState stopped = createStoppedState(mCurrentVideoType);
        transform(stopped);
        // The invoker is notified after the switch, so during onStopped getCurrentState already
        // returns the new Stopped state.
        mInvokerMediaPlayer.onStopped(stopped);
        return stopped;
    }

    /**
     * Same type mapping and debug-only exception as the other two factories.
     */
    private BaseState createStoppedState(int videoType) {
        if (videoType == 1) {
            return new PreAdStopped(this);
        } else if (videoType == 3) {
            return new MovieStopped(this);
        } else if (videoType == 2) {
            return new MiddleAdStopped(this);
        } else if (videoType == 4) {
            return new PostAdStopped(this);
        } else if (PlayerSdkLog.isDebug()) {
            throw new IllegalArgumentException("videoType is unsupport, videoType = " + videoType);
        }
        return new Unknow();
    }

    @Override
    public BaseState transformStateToError() {
        Error error = new Error(this);
        transform(error);
        return error;
    }

    @Override
    public BaseState transformStateToReleasing() {
        CoreReleasing releasing = new CoreReleasing(this);
        transform(releasing);
        // As with Stopped, the invoker hears of the releasing state only after it has become
        // current.
        mInvokerMediaPlayer.onCoreReleasing(releasing);
        return releasing;
    }

    @Override
    public BaseState transformStateToReleased() {
        CoreReleased releasing = new CoreReleased(this);
        transform(releasing);
        return releasing;
    }

    @Override
    public BaseState transformStateToEnd() {
        End end = new End();
        transform(end);
        return end;
    }

    /**
     * String.valueOf renders a null state as the text null. The new state is assigned only after
     * logging, in a single volatile write.
     */
    private void transform(BaseState targetState) {
        String fromState = String.valueOf(mCurrentState);
        String toState = String.valueOf(targetState);
        PlayerSdkLog.d("PLAY_SDK", TAG, " transform current state from" + fromState + " to " + toState);

        mCurrentState = targetState;
    }

    // 以下方法委托给当前状态处理。

    /**
     * 获取当前视频类型。
     */
    public int getCurrentVideoType() {
        return mCurrentVideoType;
    }

    /**
     * 设置当前视频模式
     *
     * @param currentVideoType 视频类型。
     */
    public void updateVideoType(int currentVideoType) {
        // The type is stored before the current state reacts, so a Playing state rebuilding itself
        // sees the new value. For example, from MoviePlaying, updateVideoType(2) ends in
        // MiddleAdPlaying.
        this.mCurrentVideoType = currentVideoType;
        mCurrentState.updateVideoType();
    }

    /**
     * 返回当前状态实例
     */
    @Override
    public BaseState getCurrentState() {
        return mCurrentState;
    }

    /**
     * 通知QYMediaPlayer初始化底层Player实例。
     */
    @Override
    public void notifyConstructPlayerCore() {
        // No transition happens here; the invoker is asked to build the core.
        mInvokerMediaPlayer.constructPlayerCore();
    }

    /**
     * 初始化底层 Player 实例。
     */
    public boolean initPlayerCore(QYMediaPlayerProxy proxy) {
        // This and each action below return the current state's answer unchanged. The states shown
        // return false for requests they ignore.
        return mCurrentState.initPlayerCore(proxy);
    }

    /**
     * 加载播放数据。
     */
    public boolean playback(QYMediaPlayerProxy proxy, PlayData playData) {
        return mCurrentState.playback(proxy, playData);
    }

    /**
     * 初始化成功是回调方法。
     */
    public boolean onInitFinish() {
        return mCurrentState.onInitFinish();
    }

    /**
     * 播放前准备成功回调方法。
     */
    public boolean onPrepared() {
        return mCurrentState.onPrepared();
    }

    /**
     * 开始播放。
     */
    public boolean start(QYMediaPlayerProxy proxy) {
        return mCurrentState.start(proxy);
    }

    /**
     * 暂停播放。
     */
    public boolean pause(QYMediaPlayerProxy proxy) {
        return mCurrentState.pause(proxy);
    }

    /**
     * 停止播放。
     */
    public boolean stopPlayback(QYMediaPlayerProxy proxy) {
        return mCurrentState.stopPlayback(proxy);
    }

    /**
     * 释放底层 Player 实例。
     */
    public boolean releasePlayerCore(QYMediaPlayerProxy proxy) {
        return mCurrentState.releasePlayerCore(proxy);
    }

    /**
     * 释放底层 Player 实例成功回调方法。
     */
    public boolean onReleaseFinish() {
        return mCurrentState.onReleaseFinish();
    }

    /**
     * 播放出错回调方法。
     */
    public boolean onError() {
        return mCurrentState.onError();
    }

    /**
     * 释放 QYMediaPlayer 实例。
     */
    public boolean release(QYMediaPlayerProxy proxy) {
        return mCurrentState.release(proxy);
    }

    /**
     * 获取 VideoInfo 信息。
     */
    public QYVideoInfo getVideoInfo(QYMediaPlayerProxy proxy) {
        // Queries are answered by the current state too. Playing, Pause and Prepared read the
        // proxy and fall back to null or 0 when it is absent.
        return mCurrentState.getVideoInfo(proxy);
    }

    /**
     * 获取 BitRateInfo 信息。
     */
    public BitRateInfo getNullableBitRateInfo(QYMediaPlayerProxy proxy) {
        return mCurrentState.getNullableBitRateInfo(proxy);
    }

    /**
     * 获取多种码率信息。
     */
    public List<PlayerRate> getRestrictedRates(QYMediaPlayerProxy proxy) {
        return mCurrentState.getRestrictedRates(proxy);
    }

    /**
     * 获取 SubtitleInfo 信息。
     */
    public SubtitleInfo getNullableSubtitleInfo(QYMediaPlayerProxy proxy) {
        return mCurrentState.getNullableSubtitleInfo(proxy);
    }

    /**
     * 获取 AudioTrackInfo 信息。
     */
    public AudioTrackInfo getNullableAudioTrackInfo(QYMediaPlayerProxy proxy) {
        return mCurrentState.getNullableAudioTrackInfo(proxy);
    }

    /**
     * 获取当前视频进度。
     */
    public long getCurrentPosition(QYMediaPlayerProxy proxy) {
        return mCurrentState.getCurrentPosition(proxy);
    }

    /**
     * 获取视频总时长。
     */
    public long getDuration(QYMediaPlayerProxy proxy) {
        return mCurrentState.getDuration(proxy);
    }
}
