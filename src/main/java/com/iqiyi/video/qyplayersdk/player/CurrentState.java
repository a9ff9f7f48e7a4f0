package com.iqiyi.video.qyplayersdk.player;

/**
 * State of the current playback that outlives its render surface: the position to seek to once
 * a new surface exists (negative: none).
 */
class CurrentState {
    /**
     * Starts and resets at -1. A position of 0 is a real seek to the start, not "none".
     */
    private long mProgressNeedSync = -1;

    long getProgressNeedSync() {
        return mProgressNeedSync;
    }

    void setProgressNeedSync(long progress) {
        mProgressNeedSync = progress;
    }

    /**
     * A new playback starts with nothing to sync.
     */
    void reset() {
        mProgressNeedSync = -1;
    }
}
