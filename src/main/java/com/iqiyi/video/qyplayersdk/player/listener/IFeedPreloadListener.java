package com.iqiyi.video.qyplayersdk.player.listener;

/**
 * Hears what the core did with a preloaded feed.
 */
public interface IFeedPreloadListener {
    /**
     * Both calls carry only the feed id and no player state.
     */
    void onFeedCacheHit(String feedId);

    void onFeedDeletByBigCore(String feedId);
}
