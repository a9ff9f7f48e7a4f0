package com.iqiyi.video.qyplayersdk.player.state;

/**
 * Buffering of the post-roll ad (video type 4).
 */
public final class PostAdBuffer extends Buffer {

    public PostAdBuffer(boolean alreadyStarted) {
        super(alreadyStarted);
    }

    @Override
    public int getVideoType() {
        // Must match Buffer's codes, where 4 is the post-roll ad.
        return 4;
    }

    @Override
    public String toString() {
        // Prints the flag, so logs tell a buffering begin (true) from its end.
        return "PostAdBuffer{alreadyStarted=" + mAlreadyStarted + "}";
    }
}
