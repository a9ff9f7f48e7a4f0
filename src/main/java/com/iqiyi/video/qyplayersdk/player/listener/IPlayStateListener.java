package com.iqiyi.video.qyplayersdk.player.listener;

/**
 * Hears playing, paused and stopped, and the movie playing after an ad.
 */
public interface IPlayStateListener {
    void onPlaying();

    void onPaused();

    void onStopped();

    /**
     * Kept apart from onPlaying so a screen can tell that the movie resumed after an ad.
     */
    void onMoviePlayingAfterAd();
}
