package com.iqiyi.video.qyplayersdk.player.state;

/**
 * Stopped state of the mid-roll ad (video type 2).
 */
public final class MiddleAdStopped extends Stopped {

    public MiddleAdStopped(IStateMachine stateMachine) {
        super(stateMachine);
    }

    @Override
    public int getVideoType() {
        // 2 matches the mid-roll code in Buffer, so stopped and buffer agree.
        return 2;
    }

    @Override
    public String toString() {
        return "MiddleAdStopped{}";
    }
}
