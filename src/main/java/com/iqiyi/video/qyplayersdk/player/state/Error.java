/*
 * This state is entered after a playback failure. A new playback request jumps to Inited and
 * delegates to it, without initializing the core again. Stop and release both call stopPlayback on
 * the wrapper and switch to Stopped; release then hands the request to Stopped. Start, pause and
 * further errors return false.
 */
package com.iqiyi.video.qyplayersdk.player.state;

import com.iqiyi.video.qyplayersdk.model.PlayData;
import com.iqiyi.video.qyplayersdk.player.QYMediaPlayerProxy;
import com.iqiyi.video.qyplayersdk.util.PreconditionUtils;

public final class Error extends BaseState {

    private IStateMachine mStateMachine;

    public Error(IStateMachine stateMachine) {
        this.mStateMachine = stateMachine;
    }

    @Override
    protected boolean playback(QYMediaPlayerProxy mediaPlayerWrapper, PlayData playData) {
        // Idle and Initing are skipped. Inited.playback then starts playback and moves to
        // Preparing only if the state is still Inited afterwards.
        return mStateMachine.transformStateToInited().playback(mediaPlayerWrapper, playData);
    }

    @Override
    protected boolean start(QYMediaPlayerProxy mediaPlayerWrapper) {
        return false;
    }

    @Override
    protected boolean pause(QYMediaPlayerProxy mediaPlayerWrapper) {
        return false;
    }

    @Override
    protected boolean stopPlayback(QYMediaPlayerProxy mediaPlayerWrapper) {
        // The wrapper is checked with PreconditionUtils.requireNonNull before any use, and
        // playback is stopped before the state switch.
        PreconditionUtils.requireNonNull(mediaPlayerWrapper,
                "proxy is null, QYMediaPlayer has been rleased in stopPlayback.");
        mediaPlayerWrapper.stopPlayback();
        mStateMachine.transformStateToStopped();
        return true;
    }

    @Override
    protected boolean onError() {
        // The state is already Error, so another error causes no transition.
        return false;
    }

    @Override
    protected boolean release(QYMediaPlayerProxy mediaPlayerWrapper) {
        PreconditionUtils.requireNonNull(mediaPlayerWrapper,
                "proxy is null, QYMediaPlayer has been rleased in release.");
        mediaPlayerWrapper.stopPlayback();
        // The release result comes from the Stopped state, which gets the same wrapper.
        return mStateMachine.transformStateToStopped().release(mediaPlayerWrapper);
    }

    @Override
    public String toString() {
        return "Error{}";
    }

    @Override
    public int getStateType() {
        return ERROR;
    }

}
