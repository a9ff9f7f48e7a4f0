package com.iqiyi.video.qyplayersdk.player.config;

import com.iqiyi.video.qyplayersdk.model.QYPlayerConfig;
import com.iqiyi.video.qyplayersdk.model.QYPlayerStatisticsConfig;

/**
 * Receives the statistics config when it changes, and the whole player config after each update.
 */
public interface IQYPlayerStatisticsConfigObserver {
    void notifyConfigChanged(QYPlayerStatisticsConfig qyPlayerStatisticsConfig);

    /**
     * Comes after every update, even when the statistics part itself did not change.
     */
    void notifyQYPlayerConfigChanged(QYPlayerConfig qyPlayerConfig);
}
