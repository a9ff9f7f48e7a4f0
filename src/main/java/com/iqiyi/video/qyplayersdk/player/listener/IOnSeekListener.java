package com.iqiyi.video.qyplayersdk.player.listener;

/**
 * Hears seek begin and completion.
 */
public interface IOnSeekListener {
    void onSeekBegin();

    /**
     * Pair this with onSeekBegin to show and hide a seek indicator.
     */
    void onSeekComplete();
}
