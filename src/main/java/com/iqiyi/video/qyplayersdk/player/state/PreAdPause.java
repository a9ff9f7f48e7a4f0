package com.iqiyi.video.qyplayersdk.player.state;

/**
 * Pause state of the pre-roll ad (video type 1).
 */
public final class PreAdPause extends Pause {

    public PreAdPause(IStateMachine stateMachine) {
        super(stateMachine);
    }

    @Override
    public int getVideoType() {
        // Type 1 is shared with PreAdPlaying and PreAdStopped.
        return 1;
    }

    @Override
    public String toString() {
        return "PreAdPause{}";
    }
}
