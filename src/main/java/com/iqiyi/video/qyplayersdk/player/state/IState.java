package com.iqiyi.video.qyplayersdk.player.state;

/**
 * A player state as the screens see it: only its type code (see BaseState's constants).
 */
public interface IState {
    /**
     * Compare against BaseState's constants rather than checking the subclass.
     */
    int getStateType();
}
