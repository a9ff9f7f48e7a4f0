package com.iqiyi.video.qyplayersdk.player.state;

/**
 * Pause state of the post-roll ad (video type 4).
 */
public final class PostAdPause extends Pause {

    public PostAdPause(IStateMachine stateMachine) {
        super(stateMachine);
    }

    @Override
    public int getVideoType() {
        // Type 4 is shared with PostAdPlaying and PostAdStopped, so the post-roll states agree.
        return 4;
    }

    @Override
    public String toString() {
        return "PostAdPause{}";
    }
}
