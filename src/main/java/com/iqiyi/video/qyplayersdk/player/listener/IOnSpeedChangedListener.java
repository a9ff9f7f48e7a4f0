package com.iqiyi.video.qyplayersdk.player.listener;

/**
 * Hears a change of the play speed.
 */
public interface IOnSpeedChangedListener {
    /**
     * speed arrives as an int code, not as a fractional rate.
     */
    void onSpeedChanged(int speed);
}
