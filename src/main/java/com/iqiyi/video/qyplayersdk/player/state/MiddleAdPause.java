package com.iqiyi.video.qyplayersdk.player.state;

/**
 * Pause state of the mid-roll ad (video type 2).
 */
public final class MiddleAdPause extends Pause {

    public MiddleAdPause(IStateMachine stateMachine) {
        super(stateMachine);
    }

    @Override
    public int getVideoType() {
        // 2 matches the mid-roll code in Buffer, so pause and buffer agree.
        return 2;
    }

    @Override
    public String toString() {
        return "MiddleAdPause{}";
    }
}
