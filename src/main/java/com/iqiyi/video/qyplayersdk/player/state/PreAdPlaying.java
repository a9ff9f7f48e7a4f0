package com.iqiyi.video.qyplayersdk.player.state;

/**
 * Playing state of the pre-roll ad (video type 1).
 */
public final class PreAdPlaying extends Playing {

    public PreAdPlaying(IStateMachine stateMachine) {
        super(stateMachine);
    }

    @Override
    public int getVideoType() {
        // Type 1, the same as the other pre-roll states.
        return 1;
    }

    @Override
    public String toString() {
        return "PreAdPlaying{}";
    }
}
