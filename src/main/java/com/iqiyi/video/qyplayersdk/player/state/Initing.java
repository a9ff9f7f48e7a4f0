/*
 * This state is active while the core initializes. Playback may start before init finishes: the
 * request goes to the wrapper at once, and the state moves to Preparing whether init is still
 * running or has just completed. onInitFinish moves the state to Inited, stop goes through the
 * wrapper to Stopped, and release goes straight to End.
 */
package com.iqiyi.video.qyplayersdk.player.state;

import com.iqiyi.video.qyplayersdk.model.PlayData;
import com.iqiyi.video.qyplayersdk.player.QYMediaPlayerProxy;
import com.iqiyi.video.qyplayersdk.util.PreconditionUtils;

public class Initing extends BaseState {

    private IStateMachine mStateMachine;

    public Initing(IStateMachine stateMachine) {
        this.mStateMachine = stateMachine;
    }

    /**
     * 正在初始化，无需再次初始化。
     */
    @Override
    protected boolean initPlayerCore(QYMediaPlayerProxy mediaPlayerWrapper) {

        // Init is already in progress, so this reports success without calling init again.
        return true;
    }

    @Override
    protected boolean onInitFinish() {
        // Init has completed, so the state machine moves to Inited.
        mStateMachine.transformStateToInited();
        return true;
    }

    @Override
    protected boolean playback(QYMediaPlayerProxy mediaPlayerWrapper, PlayData playData) {
        PreconditionUtils.requireNonNull(mediaPlayerWrapper,
                "proxy is null, QYMediaPlayer has been rleased in playback.");
        mediaPlayerWrapper.playback(playData);
        // playback之后状态可能已经变化，需重新获取当前状态
        BaseState currentState = mStateMachine.getCurrentState();
        // Init may complete during wrapper.playback and move the state to Inited, so both cases go
        // to Preparing. Any other state returns false.
        if (currentState.isOnIniting()
                || currentState.isOnInited()) {
            mStateMachine.transformStateToPreparing();
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected boolean stopPlayback(QYMediaPlayerProxy mediaPlayerWrapper) {
        PreconditionUtils.requireNonNull(mediaPlayerWrapper,
                "proxy is null, QYMediaPlayer has been rleased in stopPlayback.");
        mediaPlayerWrapper.stopPlayback();
        mStateMachine.transformStateToStopped();
        return true;
    }

    @Override
    protected boolean onError() {
        // An error during init causes no transition here, unlike Inited, which moves to Error.
        return false;
    }

    @Override
    protected boolean release(QYMediaPlayerProxy mediaPlayerWrapper) {

        // This goes straight to End without calling stopPlayback on the wrapper, unlike Inited and
        // Error, so a null wrapper is accepted.
        mStateMachine.transformStateToEnd();
        return true;
    }

    @Override
    public String toString() {
        return "Initing{}";
    }

    @Override
    public int getStateType() {
        return INITING;
    }
}
