package com.iqiyi.video.qyplayersdk.player.config;

/**
 * Registration of observers of the ad config.
 */
public interface IQYPlayerADConfigObservable {
    /**
     * Pair each register with an unregister once the observer's owner goes away.
     */
    void registerADConfigObserver(IQYPlayerADConfigObserver observer);

    void unregisterADConfigObserver(IQYPlayerADConfigObserver observer);
}
