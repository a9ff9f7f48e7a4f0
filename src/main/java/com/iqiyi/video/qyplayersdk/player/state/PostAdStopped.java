package com.iqiyi.video.qyplayersdk.player.state;

/**
 * Stopped state of the post-roll ad (video type 4).
 */
public final class PostAdStopped extends Stopped {

    public PostAdStopped(IStateMachine stateMachine) {
        super(stateMachine);
    }

    @Override
    public int getVideoType() {
        // Type 4, the same as PostAdPause and PostAdPlaying.
        return 4;
    }

    @Override
    public String toString() {
        return "PostAdStopped{}";
    }
}
