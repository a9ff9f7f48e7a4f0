package com.iqiyi.video.qyplayersdk.player.state;

/**
 * Buffering notice handed to the play state observers; it is not a state the machine moves into.
 * The subclass tells which video type buffers.
 */
public abstract class Buffer extends BaseState {
    /**
     * True when buffering begins, false when it ends.
     */
    protected final boolean mAlreadyStarted;

    /**
     * The flag is final, so a begin and its end are two separate instances, never one updated
     * object.
     */
    public Buffer(boolean alreadyStarted) {
        mAlreadyStarted = alreadyStarted;
    }

    @Override
    public int getStateType() {
        // Every subclass reports BUFFER; only getVideoType tells them apart.
        return BUFFER;
    }

    /**
     * 1 pre-roll ad, 2 mid-roll ad, 3 movie, 4 post-roll ad.
     */
    public abstract int getVideoType();
}
