package com.iqiyi.video.qyplayersdk.player.state;

/**
 * Playing state of the movie (video type 3).
 */
public final class MoviePlaying extends Playing {

    public MoviePlaying(IStateMachine stateMachine) {
        super(stateMachine);
    }

    @Override
    public int getVideoType() {
        // 3 matches the movie code in Buffer, so playing and buffer agree.
        return 3;
    }

    @Override
    public String toString() {
        return "MoviePlaying{}";
    }
}
