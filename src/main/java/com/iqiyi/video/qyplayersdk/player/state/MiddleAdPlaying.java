package com.iqiyi.video.qyplayersdk.player.state;

/**
 * Playing state of the mid-roll ad (video type 2).
 */
public final class MiddleAdPlaying extends Playing {

    public MiddleAdPlaying(IStateMachine stateMachine) {
        super(stateMachine);
    }

    @Override
    public int getVideoType() {
        // 2 matches the mid-roll code in Buffer, so playing and buffer agree.
        return 2;
    }

    @Override
    public String toString() {
        return "MiddleAdPlaying{}";
    }
}
