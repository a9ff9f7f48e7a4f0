package com.iqiyi.video.qyplayersdk.player.listener;

/**
 * Hears the play position while the movie plays.
 */
public interface IVideoProgressListener {
    /**
     * This is the movie's own position while it plays.
     */
    void onProgressChanged(long position);
}
