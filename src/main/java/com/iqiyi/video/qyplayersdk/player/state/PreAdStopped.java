package com.iqiyi.video.qyplayersdk.player.state;

/**
 * Stopped state of the pre-roll ad (video type 1).
 */
public final class PreAdStopped extends Stopped {

    public PreAdStopped(IStateMachine stateMachine) {
        super(stateMachine);
    }

    @Override
    public int getVideoType() {
        // Type 1, the same as PreAdPause and PreAdPlaying.
        return 1;
    }

    @Override
    public String toString() {
        return "PreAdStopped{}";
    }
}
