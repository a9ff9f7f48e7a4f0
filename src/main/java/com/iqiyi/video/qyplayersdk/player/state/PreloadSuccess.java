package com.iqiyi.video.qyplayersdk.player.state;

/**
 * Notice that the next movie has been preloaded; handed to the play state observers.
 */
public final class PreloadSuccess extends BaseState {

    @Override
    public int getStateType() {
        // This is a notice, not a video state, so it has no getVideoType override.
        return PRELOAD_SUCCESS;
    }

    @Override
    public String toString() {
        return "PreloadSuccess{}";
    }
}
