package com.iqiyi.video.qyplayersdk.player.listener;

/**
 * Hears the preload of the next movie: its preparation, the end of the previous one, and the next movie set.
 */
public interface IPreloadSuccessListener {
    void onNextVideoPrepareStart();

    void onPreviousVideoCompletion();

    void onSetNextMovie();

    /**
     * This overload carries the next movie's duration; the other one carries none.
     */
    void onSetNextMovie(long duration);
}
