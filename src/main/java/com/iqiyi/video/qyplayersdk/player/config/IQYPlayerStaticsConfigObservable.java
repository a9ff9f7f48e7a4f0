package com.iqiyi.video.qyplayersdk.player.config;

/**
 * Registration of observers of the statistics config.
 */
public interface IQYPlayerStaticsConfigObservable {
    /**
     * Pair each register with an unregister once the observer's owner goes away.
     */
    void registerStaticsConfigObserver(IQYPlayerStatisticsConfigObserver observer);

    void unregisterStaticsConfigObserver(IQYPlayerStatisticsConfigObserver observer);
}
