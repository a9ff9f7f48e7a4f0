package com.iqiyi.video.qyplayersdk.player.listener;

/**
 * Hears the end of playback.
 */
public interface IOnCompletionListener {
    /**
     * No arguments are passed; ask the player what completed.
     */
    void onCompletion();
}
