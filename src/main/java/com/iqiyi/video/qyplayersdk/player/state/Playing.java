/*
 * Handles requests while media is playing, as an abstract base with one subclass per video type.
 * Pause and stop act on the proxy first and then ask the state machine for a Pause or Stopped
 * state of the current video type. A start call is ignored. Release stops the proxy and hands off
 * to the new Stopped state's release, so teardown always passes through Stopped. A video type
 * change while playing replaces this object with a Playing state of the new type.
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
 * Playing 是播放状态的父类。
 *
 */
public abstract class Playing extends BaseState {
    /**
     * Used only to request transitions; this object never changes its own state.
     */
    private IStateMachine mStateMachine;

    /**
     * 构造函数。
     *
     * @param stateMachine 状态机。
     */
    public Playing(IStateMachine stateMachine) {
        mStateMachine = stateMachine;
    }

    @Override
    protected boolean onPrepared() {
        mStateMachine.transformStateToPrepared();
        return true;
    }

    @Override
    protected boolean start(QYMediaPlayerProxy proxy) {
        // ignore start invoke in Playing state.
        return false;
    }

    /**
     * With StateManager, the new Pause state matches the stored video type, so pausing
     * MoviePlaying yields MoviePause and pausing PreAdPlaying yields PreAdPause.
     */
    @Override
    protected boolean pause(QYMediaPlayerProxy proxy) {
        PreconditionUtils.requireNonNull(proxy, "proxy is null, QYMediaPlayer has been rleased in pause.");
        proxy.pause();
        mStateMachine.transformStateToPause();
        return true;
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
     * The proxy is stopped before the switch to Stopped. The Stopped state returned by the machine
     * then carries on the release and supplies the result.
     */
    @Override
    protected boolean release(QYMediaPlayerProxy proxy) {
        PreconditionUtils.requireNonNull(proxy, "proxy is null, QYMediaPlayer has been rleased in release.");
        proxy.stopPlayback();
        return mStateMachine.transformStateToStopped().release(proxy);
    }

    /**
     * StateManager stores the new type before calling this, so rebuilding the Playing state picks
     * the matching subclass. For example, switching a MoviePlaying machine to type 1 installs
     * PreAdPlaying.
     */
    @Override
    public void updateVideoType() {
        mStateMachine.transformStateToPlaying();
    }

    /**
     * This and the getters below query the proxy directly and return null, or 0 for position and
     * duration, once the proxy is gone.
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
     * Fixed code shared by every Playing subclass; getVideoType distinguishes them.
     */
    @Override
    public int getStateType() {
        return 6;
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
