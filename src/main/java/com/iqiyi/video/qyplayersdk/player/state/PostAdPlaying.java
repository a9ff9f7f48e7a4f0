package com.iqiyi.video.qyplayersdk.player.state;

/**
 * Playing state of the post-roll ad (video type 4).
 */
public final class PostAdPlaying extends Playing {

    public PostAdPlaying(IStateMachine stateMachine) {
        super(stateMachine);
    }

    @Override
    public int getVideoType() {
        // Type 4, the same as the other post-roll states.
        return 4;
    }

    @Override
    public String toString() {
        return "PostAdPlaying{}";
    }
}
