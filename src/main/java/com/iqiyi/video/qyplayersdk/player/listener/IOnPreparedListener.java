package com.iqiyi.video.qyplayersdk.player.listener;

/**
 * Hears the preparation of a movie and its end.
 */
public interface IOnPreparedListener {
    void onPrepared();

    void onPrepareMovie(long duration);

    /**
     * Gets the tvId and extra info instead of the duration that onPrepareMovie receives.
     */
    void onPrepareMovieSync(long tvId, String extendInfo);
}
