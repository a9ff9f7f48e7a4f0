package com.iqiyi.video.qyplayersdk.player.state;

/**
 * Buffering of the movie (video type 3).
 */
public final class MovieBuffer extends Buffer {

    public MovieBuffer(boolean alreadyStarted) {
        super(alreadyStarted);
    }

    @Override
    public int getVideoType() {
        // Must match Buffer's codes, where 3 is the movie.
        return 3;
    }

    @Override
    public String toString() {
        // Prints the flag, so logs tell a buffering begin (true) from its end.
        return "MovieBuffer{alreadyStarted=" + mAlreadyStarted + "}";
    }
}
