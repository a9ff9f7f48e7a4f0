/*
 * This state follows a finished core init, and is also entered from Error for a new playback
 * request. Playback starts the wrapper and moves to Preparing, stop and release go through
 * Stopped, and an error moves to Error. Every transition except onError goes through the wrapper
 * first, then changes state.
 */
package com.iqiyi.video.qyplayersdk.player.state;

import com.iqiyi.video.qyplayersdk.model.PlayData;
import com.iqiyi.video.qyplayersdk.player.QYMediaPlayerProxy;
import com.iqiyi.video.qyplayersdk.util.PreconditionUtils;

public final class Inited extends BaseState {

    private IStateMachine mStateMachine;

    public Inited(IStateMachine stateMachine) {
        this.mStateMachine = stateMachine;
    }

    @Override
    protected boolean playback(QYMediaPlayerProxy mediaPlayerWrapper, PlayData playData) {
        PreconditionUtils.requireNonNull(mediaPlayerWrapper,
                "proxy is null, QYMediaPlayer has been rleased in playback.");
        mediaPlayerWrapper.playback(playData);
        // The current state is read again because wrapper.playback may already have changed it.
        // Only a state that is still Inited moves to Preparing; any other state returns false and
        // is left as it is.
        if (mStateMachine.getCurrentState().isOnInited()) {
            mStateMachine.transformStateToPreparing();
            return true;
        } else {
            return false;
        }

    }

    @Override
    protected boolean onInitFinish() {
        return false;
    }

    @Override
    protected boolean pause(QYMediaPlayerProxy mediaPlayerWrapper) {
        return false;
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
        // Of the states shown here, this is the only one that moves to Error on onError; the
        // others return false.
        mStateMachine.transformStateToError();
        return true;
    }

    @Override
    protected boolean release(QYMediaPlayerProxy mediaPlayerWrapper) {
        // A null wrapper returns false and leaves the state as Inited, instead of failing.
        if (mediaPlayerWrapper != null) {
            mediaPlayerWrapper.stopPlayback();
            return mStateMachine.transformStateToStopped().release(mediaPlayerWrapper);
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        return "Inited{}";
    }

    @Override
    public int getStateType() {
        return INITED;
    }
}
