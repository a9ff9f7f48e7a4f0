/*
 * Handles requests while the player is loading media after a playback call and has not yet
 * reported it prepared. Only the prepared callback, an error, stopPlayback and release cause
 * transitions. A repeated playback call, start, pause and a late init-finished callback are all
 * answered with false and change nothing. Stop and release halt the proxy before moving to
 * Stopped.
 */
package com.iqiyi.video.qyplayersdk.player.state;

import com.iqiyi.video.qyplayersdk.log.PlayerSdkLog;
import com.iqiyi.video.qyplayersdk.model.PlayData;
import com.iqiyi.video.qyplayersdk.player.QYMediaPlayerProxy;
import com.iqiyi.video.qyplayersdk.util.PreconditionUtils;

/**
 * <p>
 * Preparing 表示QYMediaPlayer的状态是准备状态。<br>
 * <p>
 * QYMediaPlayer对象构造后进入Idle状态，<br>
 * 当QYMediaPlayer调用{@code QYMediaPlayer#initPlayerCore()}方法并返回true时，进入Initing状态。<br>
 * 当QYMediaPlayer初始化成功后返回OnInitListener回调告知以进入Inited状态。<br>
 * QYMediaPlayer调用{@code QYMediaPlayer#playback(PlayData)}方法后进入Preparing状态。<br>
 * 当QYMediaPlayer准备好播放资源，准备成功后，然后返回OnPrepareListener回调告知以进入Prepared状态。
 *
 */
public final class Preparing extends BaseState {
    private IStateMachine mStateMachine;

    /**
     * 构造Preparing对象
     *
     * @param stateMachine 状态管理者。
     */
    public Preparing(IStateMachine stateMachine) {
        mStateMachine = stateMachine;
    }

    /**
     * An init-finished callback arriving now is logged and dropped, so it cannot pull the machine
     * back to Inited.
     */
    @Override
    protected boolean onInitFinish() {
        PlayerSdkLog.i("PLAY_SDK", "current state is preparing, ignore transform to Inited.");
        return false;
    }

    @Override
    protected boolean playback(QYMediaPlayerProxy proxy, PlayData data) {
        // ignore playback invoke in Preparing state.
        return false;
    }

    /**
     * The normal way out of this state: the prepared callback moves the machine to Prepared.
     */
    @Override
    protected boolean onPrepared() {
        mStateMachine.transformStateToPrepared();
        return true;
    }

    @Override
    protected boolean start(QYMediaPlayerProxy proxy) {
        // ignore start invoke in Preparing state.
        return false;
    }

    @Override
    protected boolean pause(QYMediaPlayerProxy proxy) {
        // ignore pause invoke in Preparing state.
        return false;
    }

    /**
     * Stopping while media is still loading is allowed. The proxy stops, then the machine moves to
     * Stopped.
     */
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
     * Release continues through the new Stopped state's release. With StateManager, the invoker is
     * therefore told of the stop before the core release begins.
     */
    @Override
    protected boolean release(QYMediaPlayerProxy proxy) {
        PreconditionUtils.requireNonNull(proxy, "proxy is null, QYMediaPlayer has been rleased in release.");
        proxy.stopPlayback();
        return mStateMachine.transformStateToStopped().release(proxy);
    }

    @Override
    public int getStateType() {
        return 4;
    }

    @Override
    public String toString() {
        return "Preparing{}";
    }
}
