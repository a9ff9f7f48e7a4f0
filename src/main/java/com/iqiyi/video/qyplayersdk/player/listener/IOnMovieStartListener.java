package com.iqiyi.video.qyplayersdk.player.listener;

/**
 * Hears the start of the movie (after any pre-roll ad).
 */
public interface IOnMovieStartListener {
    /**
     * Fires for the movie, not for the pre-roll ad before it.
     */
    void onMovieStart();
}
