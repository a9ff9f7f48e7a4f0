package com.iqiyi.video.qyplayersdk.player;

import com.iqiyi.video.qyplayersdk.player.state.BaseState;

/**
 * IStateIMachineInvoker on a QYMediaPlayer: each call goes to the player.
 */
class StateMachineInvoker implements IStateIMachineInvoker {
    private final QYMediaPlayer mPlayer;

    StateMachineInvoker(QYMediaPlayer player) {
        mPlayer = player;
    }

    @Override
    public void onStopped(BaseState stoppedState) {
        mPlayer.dispatchOnStopped(stoppedState);
    }

    @Override
    public void onCoreReleasing(BaseState releasingState) {
        mPlayer.dispatchOnCoreReleasing(releasingState);
    }

    @Override
    public void constructPlayerCore() {
        // Each call runs on the caller's thread; nothing here is posted or queued.
        mPlayer.constructPlayerCore();
    }
}
