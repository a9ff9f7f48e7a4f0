package com.iqiyi.video.qyplayersdk.player.listener;

/**
 * Hears buffering begin (true) and end (false).
 */
public interface IOnBufferingUpdateListener {
    /**
     * One method carries both edges, so track the last value to spot repeats.
     */
    void onBufferingUpdate(boolean isBuffering);
}
