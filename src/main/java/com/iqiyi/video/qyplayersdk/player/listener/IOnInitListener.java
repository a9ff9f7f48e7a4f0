package com.iqiyi.video.qyplayersdk.player.listener;

/**
 * Hears the end of the core's initialisation.
 */
public interface IOnInitListener {
    /**
     * No arguments are passed, so this does not say whether initialisation succeeded.
     */
    void onInitFinish();
}
