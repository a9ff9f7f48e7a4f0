/*
 * Handles requests after playback has stopped, as an abstract base with one subclass per video
 * type. A new playback call moves the machine to Preparing and loads the data. releasePlayerCore
 * or release asks the proxy to release its core and moves to CoreReleasing. Start, pause and a
 * second stop are refused with false. Position and duration are still read from the proxy.
 */
package com.iqiyi.video.qyplayersdk.player.state;

import com.iqiyi.video.qyplayersdk.log.PlayerSdkLog;
import com.iqiyi.video.qyplayersdk.model.PlayData;
import com.iqiyi.video.qyplayersdk.player.QYMediaPlayerProxy;
import com.iqiyi.video.qyplayersdk.util.PreconditionUtils;

/**
 * <p>
 * Stopped父类表示状态机stop状态。<br>
 * <p>
 * 根据视频类型分为：片头广告Stopped，正片Stopped，片尾广告Stopped，中插广告Stopped。<br>
 * <p>
 * QYMediaPlayer调用{@code QYMediaPlayer#stopPlayback()}方法后进入对应子类Stopped状态。
 *
 * @hide
 */
public abstract class Stopped extends BaseState {
    /**
     * Used to request transitions and to inspect the current state before replaying.
     */
    private IStateMachine mStateMachine;

    /**
     * 构造Stopped对象
     *
     * @param stateMachine 状态管理者。
     */
    public Stopped(IStateMachine stateMachine) {
        mStateMachine = stateMachine;
    }

    @Override
    protected boolean onPrepared() {
        mStateMachine.transformStateToPrepared();
        return true;
    }

    @Override
    protected boolean stopPlayback(QYMediaPlayerProxy proxy) {
        // ignore stopPlayback invoke in Stopped state.
        return false;
    }

    /**
     * Proceeds only when the machine's current state, which need not be this object, answers true
     * to isOnStopped; otherwise nothing changes and false is returned. The machine moves to
     * Preparing before the proxy is checked and asked to load the data.
     */
    @Override
    protected boolean playback(QYMediaPlayerProxy proxy, PlayData playData) {
        if (mStateMachine.getCurrentState().isOnStopped()) {
            mStateMachine.transformStateToPreparing();
            PreconditionUtils.requireNonNull(proxy, "proxy is null, QYMediaPlayer has been rleased in playback.");
            proxy.playback(playData);
            return true;
        }

        return false;
    }

    /**
     * Logged as a warning, whereas a repeated stop is dropped silently.
     */
    @Override
    protected boolean start(QYMediaPlayerProxy proxy) {
        PlayerSdkLog.w("PLAY_SDK", "shouldn't call start method in Stopped{} state.");
        return false;
    }

    @Override
    protected boolean pause(QYMediaPlayerProxy proxy) {
        PlayerSdkLog.w("PLAY_SDK", "shouldn't call pause method in Stopped{} state.");
        return false;
    }

    /**
     * The proxy is asked to release its core before the state moves to CoreReleasing. StateManager
     * reports that entry to the invoker through onCoreReleasing.
     */
    @Override
    protected boolean releasePlayerCore(QYMediaPlayerProxy proxy) {
        PreconditionUtils.requireNonNull(proxy, "proxy is null, QYMediaPlayer has been rleased in releasePlayerCore.");
        proxy.releasePlayerCore();
        mStateMachine.transformStateToReleasing();
        return true;
    }

    @Override
    protected boolean onError() {
        mStateMachine.transformStateToError();
        return true;
    }

    /**
     * Release repeats that step and then delegates to the new CoreReleasing state's release. This
     * continues the chain that Playing, Pause, Prepared and Preparing start through Stopped.
     */
    @Override
    protected boolean release(QYMediaPlayerProxy proxy) {
        PreconditionUtils.requireNonNull(proxy, "proxy is null, QYMediaPlayer has been rleased in release.");
        proxy.releasePlayerCore();
        return mStateMachine.transformStateToReleasing().release(proxy);
    }

    /**
     * Only position and duration are overridden here; the other queries keep their inherited
     * behaviour.
     */
    @Override
    protected long getCurrentPosition(QYMediaPlayerProxy proxy) {
        return proxy != null ? proxy.getCurrentPosition() : 0;
    }

    @Override
    protected long getDuration(QYMediaPlayerProxy proxy) {
        return proxy != null ? proxy.getDuration() : 0;
    }

    @Override
    public int getStateType() {
        return 12;
    }

    /**
     * <p>
     * 获取视频类型。<br>
     * 1：片头广告<br>
     * 2：中插广告<br>
     * 3：正片<br>
     * 4：片尾广告<br>
     *
     * @return 视频类型。
     */
    public abstract int getVideoType();

    @Override
    public String toString() {
        return "Stopped{}";
    }
}
