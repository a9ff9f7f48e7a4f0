package com.iqiyi.video.qyplayersdk.player.state;

/**
 * Buffering of the pre-roll ad (video type 1).
 */
public final class PreAdBuffer extends Buffer {

    /**
     * Unlike the other pre-roll states, this takes no state machine, only the alreadyStarted flag.
     */
    public PreAdBuffer(boolean alreadyStarted) {
        super(alreadyStarted);
    }

    @Override
    public int getVideoType() {
        return 1;
    }

    @Override
    public String toString() {
        return "PreAdBuffer{alreadyStarted=" + mAlreadyStarted + "}";
    }
}
