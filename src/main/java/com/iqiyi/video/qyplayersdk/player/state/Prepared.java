/*
 * Handles requests after the player has finished preparing its media and before playback starts.
 * start, pause and stopPlayback each act on the proxy, then ask the state machine for the Playing,
 * Pause or Stopped state. A second prepared callback is ignored. Release stops the proxy and
 * finishes through the new Stopped state's release. The getters answer from the proxy directly.
 * The state can be built with or without a state machine.
 */
package com.iqiyi.video.qyplayersdk.player.state;

import com.iqiyi.video.qyplayersdk.log.PlayerSdkLog;
import com.iqiyi.video.qyplayersdk.model.PlayerRate;
import com.iqiyi.video.qyplayersdk.player.QYMediaPlayerProxy;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrackInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.BitRateInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.QYVideoInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.SubtitleInfo;
import com.iqiyi.video.qyplayersdk.util.PreconditionUtils;

import java.util.List;

/**
 * <p>
 * Prepared 表示状态机Prepared状态。<br>
 * <p>
 * QYMediaPlayer调用{@code QYMediaPlayer#playback(PlayData)}方法后进入Preparing状态，<br>
 * 当QYMediaPlayer准备好播放资源，初始化成功后返回OnPrepareListener回调告知以进入Prepared状态。
 *
 */
public final class Prepared extends BaseState {
    /**
     * Stays null when the no-argument constructor is used; start, pause and stopPlayback check it
     * before requesting a transition.
     */
    private IStateMachine mStateMachine;

    /**
     * 构造Prepared对象
     */
    public Prepared() {
    }

    /**
     * 构造Prepared对象
     *
     * @param stateMachine 状态管理者。
     */
    public Prepared(IStateMachine stateMachine) {
        mStateMachine = stateMachine;
    }

    @Override
    protected boolean onPrepared() {
        // ignore onPrepared invoke in Prepared state.
        return false;
    }

    /**
     * The proxy is started before the machine is checked. Without a state machine, playback still
     * begins, no transition happens and false is returned. When PlayerSdkLog.isDebug is true, a
     * NullPointerException is thrown instead.
     */
    @Override
    protected boolean start(QYMediaPlayerProxy proxy) {
        PreconditionUtils.requireNonNull(proxy, "proxy is null, QYMediaPlayer has been rleased in start.");
        proxy.start();
        if (mStateMachine != null) {
            mStateMachine.transformStateToPlaying();
            return true;
        } else if (PlayerSdkLog.isDebug()) {
            throw new NullPointerException("mStateMachine == null.");
        }
        return false;
    }

    /**
     * Pausing straight from Prepared leads to a Pause state of the current video type. A missing
     * machine is handled the same way as in start, after the proxy has already paused.
     */
    @Override
    protected boolean pause(QYMediaPlayerProxy proxy) {
        PreconditionUtils.requireNonNull(proxy, "proxy is null, QYMediaPlayer has been rleased in pause.");
        proxy.pause();
        if (mStateMachine != null) {
            mStateMachine.transformStateToPause();
            return true;
        } else if (PlayerSdkLog.isDebug()) {
            throw new NullPointerException("mStateMachine == null.");
        }
        return false;
    }

    /**
     * The proxy stops first and only then does the machine move to Stopped. With StateManager,
     * that move also calls the invoker's onStopped.
     */
    @Override
    protected boolean stopPlayback(QYMediaPlayerProxy proxy) {
        PreconditionUtils.requireNonNull(proxy, "proxy is null, QYMediaPlayer has been rleased in stopPlayback.");
        proxy.stopPlayback();
        if (mStateMachine != null) {
            mStateMachine.transformStateToStopped();
            return true;
        } else if (PlayerSdkLog.isDebug()) {
            throw new NullPointerException("mStateMachine == null.");
        }
        return false;
    }

    @Override
    protected boolean onError() {
        mStateMachine.transformStateToError();
        return true;
    }

    /**
     * Teardown runs from Prepared through Stopped and then through whatever the Stopped state's
     * release does. The proxy is stopped before the switch.
     */
    @Override
    protected boolean release(QYMediaPlayerProxy proxy) {
        PreconditionUtils.requireNonNull(proxy, "proxy is null, QYMediaPlayer has been rleased in release.");
        proxy.stopPlayback();
        return mStateMachine.transformStateToStopped().release(proxy);
    }

    /**
     * This and the getters below read the proxy directly and fall back to null, or 0 for position
     * and duration, when it is null.
     */
    @Override
    protected QYVideoInfo getVideoInfo(QYMediaPlayerProxy proxy) {
        return proxy != null ? proxy.getVideoInfo() : null;
    }

    @Override
    protected BitRateInfo getNullableBitRateInfo(QYMediaPlayerProxy proxy) {
        return proxy != null ? proxy.getNullableBitRateInfo(false) : null;
    }

    @Override
    protected List<PlayerRate> getRestrictedRates(QYMediaPlayerProxy proxy) {
        return proxy != null ? proxy.getRestrictedRates() : null;
    }

    @Override
    protected SubtitleInfo getNullableSubtitleInfo(QYMediaPlayerProxy proxy) {
        return proxy != null ? proxy.getNullableSubtitleInfo() : null;
    }

    @Override
    protected AudioTrackInfo getNullableAudioTrackInfo(QYMediaPlayerProxy proxy) {
        return proxy != null ? proxy.getNullableAudioTrackInfo() : null;
    }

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
        return 5;
    }

    /**
     * Printed by StateManager's transition log line.
     */
    @Override
    public String toString() {
        return "Prepared{}";
    }
}
