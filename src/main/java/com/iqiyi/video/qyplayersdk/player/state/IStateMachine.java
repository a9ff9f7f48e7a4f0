package com.iqiyi.video.qyplayersdk.player.state;

/**
 * The state machine that the states drive: each transform replaces the current state and returns
 * the new one.
 */
public interface IStateMachine {
    /**
     * Each transform returns the new state, so callers should keep the returned object rather than
     * the old one.
     */
    BaseState transformStateToIdle();

    BaseState transformStateToIniting();

    BaseState transformStateToInited();

    BaseState transformStateToPreparing();

    BaseState transformStateToPrepared();

    BaseState transformStateToPlaying();

    BaseState transformStateToPause();

    BaseState transformStateToStopped();

    BaseState transformStateToError();

    BaseState transformStateToReleasing();

    BaseState transformStateToReleased();

    /**
     * End is the last state, so nothing should transform after this call.
     */
    BaseState transformStateToEnd();

    BaseState getCurrentState();

    /**
     * Asks the player to build a new core after the old one was released.
     */
    void notifyConstructPlayerCore();
}
