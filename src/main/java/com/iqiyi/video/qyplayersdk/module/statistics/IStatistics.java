package com.iqiyi.video.qyplayersdk.module.statistics;

/**
 * The player's statistics module as the proxy holds it.
 */
public interface IStatistics {
}
