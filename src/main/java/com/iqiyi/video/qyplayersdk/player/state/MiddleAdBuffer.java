package com.iqiyi.video.qyplayersdk.player.state;

/**
 * Buffering of the mid-roll ad (video type 2).
 */
public final class MiddleAdBuffer extends Buffer {

    public MiddleAdBuffer(boolean alreadyStarted) {
        super(alreadyStarted);
    }

    @Override
    public int getVideoType() {
        // Must match Buffer's codes, where 2 is the mid-roll ad.
        return 2;
    }

    @Override
    public String toString() {
        // Prints the flag, so logs tell a buffering begin (true) from its end.
        return "MiddleAdBuffer{alreadyStarted=" + mAlreadyStarted + "}";
    }
}
