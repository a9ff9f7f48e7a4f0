package com.iqiyi.video.qyplayersdk.player.listener;

/**
 * Hears the ad state (CupidAdState.getAdState()) change.
 */
public interface IAdStateListener {
    /**
     * adState is the int code from CupidAdState.getAdState(), not the object.
     */
    void onAdStateChange(int adState);
}
