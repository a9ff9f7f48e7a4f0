package com.iqiyi.video.qyplayersdk.player.config;

/**
 * Registration of observers of the control config.
 */
public interface IQYPlayerCtrlConfigObservable {
    /**
     * Pair each register with an unregister once the observer's owner goes away.
     */
    void registerCtrlConfigObserver(IQYPlayerCtrlConfigObserver observer);

    void unregisterCtrlConfigObserver(IQYPlayerCtrlConfigObserver observer);
}
