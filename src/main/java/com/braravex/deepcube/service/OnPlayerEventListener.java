package com.braravex.deepcube.service;

import com.braravex.deepcube.live.bean.Music;

/**
 * Player events of PlayService, on the main thread.
 */
public interface OnPlayerEventListener {
    /** Another audio item became the current one. */
    void onChange(Music music);

    void onPlayerStart();

    void onPlayerPause();

    /** Playback position in milliseconds, about once a second. */
    void onPublish(int progress);

    /**
     * Passed through from MediaPlayer as a percentage.
     */
    void onBufferingUpdate(int percent);

    void onCompletion();
}
