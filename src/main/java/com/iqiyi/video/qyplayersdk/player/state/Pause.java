/*
 * Handles player requests while playback is paused, as an abstract base whose subclasses each
 * report one video type. A start call resumes the proxy and asks the state machine for a Playing
 * state. Stop and release halt the proxy and move to Stopped. Preparation or error callbacks
 * switch to Prepared or Error. Every transition goes through the shared IStateMachine, which
 * installs a newly built state object in place of this one.
 */
package com.iqiyi.video.qyplayersdk.player.state;

import com.iqiyi.video.qyplayersdk.model.PlayerRate;
import com.iqiyi.video.qyplayersdk.player.QYMediaPlayerProxy;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrackInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.BitRateInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.QYVideoInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.SubtitleInfo;
import com.iqiyi.video.qyplayersdk.util.PreconditionUtils;

import java.util.List;

/**
 * Pause 表示暂停状态。
 *
 */
public abstract class Pause extends BaseState {
    /**
     * Protected, so subclasses can reach the state machine. Every transition below calls back into
     * it rather than changing state here.
     */
    protected IStateMachine mStateMachine;

    /**
     * 构造Pause对象
     *
     * @param stateMachine 状态管理者。
     */
    public Pause(IStateMachine stateMachine) {
        mStateMachine = stateMachine;
    }

    @Override
    protected boolean onPrepared() {
        mStateMachine.transformStateToPrepared();
        return true;
    }

    /**
     * The proxy is resumed before the switch. With StateManager, the new Playing state is picked
     * from the stored video type, so a machine holding type 2 yields MiddleAdPlaying.
     */
    @Override
    protected boolean start(QYMediaPlayerProxy proxy) {
        PreconditionUtils.requireNonNull(proxy, "proxy is null, QYMediaPlayer has been rleased in start.");
        proxy.start();
        mStateMachine.transformStateToPlaying();
        return true;
    }

    @Override
    protected boolean pause(QYMediaPlayerProxy proxy) {
        // ignore pause invoke in Pause state.
        return false;
    }

    @Override
    protected boolean stopPlayback(QYMediaPlayerProxy proxy) {
        PreconditionUtils.requireNonNull(proxy, "proxy is null, QYMediaPlayer has been rleased in stopPlayback.");
        proxy.stopPlayback();
        mStateMachine.transformStateToStopped();
        return true;
    }

    @Override
    protected boolean onError() {
        mStateMachine.transformStateToError();
        return true;
    }

    /**
     * Release is staged: the proxy is stopped, the machine moves to Stopped, and the new Stopped
     * state's release finishes the job. With StateManager, this means the invoker's onStopped runs
     * before the core is released.
     */
    @Override
    protected boolean release(QYMediaPlayerProxy proxy) {
        PreconditionUtils.requireNonNull(proxy, "proxy is null, QYMediaPlayer has been rleased in release.");
        proxy.stopPlayback();
        return mStateMachine.transformStateToStopped().release(proxy);
    }

    /**
     * This and the getters below read straight from the proxy. They fall back to null, or to 0 for
     * position and duration, when the proxy is already gone.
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

    /**
     * Fixed code shared by every Pause subclass; getVideoType is what tells the subclasses apart.
     */
    @Override
    public int getStateType() {
        return 7;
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
}
