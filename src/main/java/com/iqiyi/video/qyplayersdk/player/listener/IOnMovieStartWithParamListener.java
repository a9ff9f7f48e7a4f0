package com.iqiyi.video.qyplayersdk.player.listener;

/**
 * Hears the start of the movie with the play data's tag.
 */
public interface IOnMovieStartWithParamListener {
    /**
     * Implement this instead of IOnMovieStartListener to tell which play data started.
     */
    void onMovieStart(String playParams);
}
