package com.iqiyi.video.qyplayersdk.player.state;

/**
 * Pause state of the movie (video type 3).
 */
public final class MoviePause extends Pause {

    public MoviePause(IStateMachine stateMachine) {
        super(stateMachine);
    }

    @Override
    public int getVideoType() {
        // 3 matches the movie code in Buffer, so pause and buffer agree.
        return 3;
    }

    @Override
    public String toString() {
        return "MoviePause{}";
    }
}
