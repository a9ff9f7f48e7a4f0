package com.iqiyi.video.qyplayersdk.player;

import com.iqiyi.video.qyplayersdk.player.listener.IPlayRecordTimeListener;
import com.ixsatro.mobile.iqyplayer.async.IScheduledAsyncTask;

/**
 * What the statistics module asks of the player: where to report the played time and where to
 * run its timer.
 */
public class StatisticsInvokerImpl {
    private final QYMediaPlayer mPlayer;

    /**
     * Package-private constructor: only the player package creates it, though its public getters
     * serve code outside.
     */
    StatisticsInvokerImpl(QYMediaPlayer player) {
        mPlayer = player;
    }

    public IPlayRecordTimeListener getPlayRecordTimeListener() {
        return mPlayer.getPlayRecordTimeListener();
    }

    public IScheduledAsyncTask getScheduledAsyncTask() {
        return mPlayer.getScheduledAsyncTask();
    }
}
