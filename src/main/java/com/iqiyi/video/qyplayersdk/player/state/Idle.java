/*
 * This is the starting state of the lifecycle. Both initPlayerCore and playback call init on the
 * wrapper and switch to Initing; playback then passes the request on to Initing. Release from here
 * goes straight to End. Every transition needs a state machine, and behaves differently when it is
 * missing, depending on whether debug logging is on.
 */
package com.iqiyi.video.qyplayersdk.player.state;

import com.iqiyi.video.qyplayersdk.log.PlayerSdkLog;
import com.iqiyi.video.qyplayersdk.model.PlayData;
import com.iqiyi.video.qyplayersdk.player.QYMediaPlayerProxy;
import com.iqiyi.video.qyplayersdk.util.PreconditionUtils;

public final class Idle extends BaseState {

    private IStateMachine mStateMachine;

    /**
     * The no-argument constructor leaves the machine null. Each transition method then throws
     * NullPointerException when PlayerSdkLog.isDebug() is on, and returns false otherwise.
     */
    public Idle() {
        this.mStateMachine = null;
    }

    public Idle(IStateMachine stateMachine) {
        this.mStateMachine = stateMachine;
    }

    @Override
    protected boolean initPlayerCore(QYMediaPlayerProxy mediaPlayerWrapper) {
        PreconditionUtils.requireNonNull(mediaPlayerWrapper,
                "proxy is null, QYMediaPlayer has been rleased in initPlayerCore.");
        // init runs before the null check, so the core is initialized even when no state
        // transition can follow.
        mediaPlayerWrapper.init();

        if(mStateMachine != null) {
            mStateMachine.transformStateToIniting();
            return true;
        } else {
            if(PlayerSdkLog.isDebug()) {
                throw  new NullPointerException("mStateMachine == null.");
            }
        }
        return false;
    }

    @Override
    protected boolean playback(QYMediaPlayerProxy mediaPlayerWrapper, PlayData playData) {
        PreconditionUtils.requireNonNull(mediaPlayerWrapper,
                "proxy is null, QYMediaPlayer has been rleased in playback.");
        mediaPlayerWrapper.init();

        if(mStateMachine != null) {
            // Initing.playback calls playback on the wrapper and moves to Preparing if init is
            // still running or has just finished.
            return mStateMachine.transformStateToIniting().playback(mediaPlayerWrapper, playData);
        } else {
            if(PlayerSdkLog.isDebug()) {
                throw  new NullPointerException("mStateMachine == null.");
            }
        }
        return false;
    }

    @Override
    protected boolean release(QYMediaPlayerProxy mediaPlayerWrapper) {
        // Nothing was started yet, so the wrapper is not used and may be null.
        if(mStateMachine != null) {
            mStateMachine.transformStateToEnd();
            return true;
        } else {
            if(PlayerSdkLog.isDebug()) {
                throw  new NullPointerException("mStateMachine == null.");
            }
        }
        return false;
    }



    @Override
    public String toString() {
        return "Idle{}";
    }

    @Override
    public int getStateType() {
        return IDLE;
    }
}
