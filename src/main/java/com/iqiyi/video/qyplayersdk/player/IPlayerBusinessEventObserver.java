package com.iqiyi.video.qyplayersdk.player;

import com.iqiyi.video.qyplayersdk.cupid.entity.CupidAdState;
import com.iqiyi.video.qyplayersdk.cupid.entity.QYAdDataSource;

/**
 * Follows the player's business events (codes 1..7, see PlayerObserversUtils); only the events it
 * cares for are handed to it.
 */
public interface IPlayerBusinessEventObserver {
    /**
     * eventType is one of the codes 1..7. Only events it accepts reach the matching method.
     */
    boolean isCareEvent(int eventType);

    void onMovieStart();

    void onSeekBegin();

    void onSeekComplete();

    void onAdStateChange(CupidAdState adState);

    void onCaton(long when);

    void onSurfaceChanged(int width, int height);

    void onAdDataSourceReady(QYAdDataSource qyAdDataSource);

    void onPlayLoop();
}
