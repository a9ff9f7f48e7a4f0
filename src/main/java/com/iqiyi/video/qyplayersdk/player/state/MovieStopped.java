package com.iqiyi.video.qyplayersdk.player.state;

/**
 * Stopped state of the movie (video type 3).
 */
public final class MovieStopped extends Stopped {

    public MovieStopped(IStateMachine stateMachine) {
        super(stateMachine);
    }

    @Override
    public int getVideoType() {
        // 3 matches the movie code in Buffer, so stopped and buffer agree.
        return 3;
    }

    @Override
    public String toString() {
        return "MovieStopped{}";
    }
}
