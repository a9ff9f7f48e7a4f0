package com.iqiyi.video.qyplayersdk.player;

import com.iqiyi.video.qyplayersdk.player.state.BaseState;

/**
 * What the state machine tells the player: a stop, the start of the core's release, and the need
 * for a new core.
 */
public interface IStateIMachineInvoker {
    void onStopped(BaseState stoppedState);

    void onCoreReleasing(BaseState releasingState);

    /**
     * Asked once the old core is gone, so the player builds a fresh one.
     */
    void constructPlayerCore();
}
