package com.iqiyi.video.qyplayersdk.interceptor;

/**
 * Takes over start and pause from the player while it is installed.
 */
public interface IStartPauseInterceptor {
    /**
     * Called in place of the player's own start while installed.
     */
    void start();

    void pause();
}
