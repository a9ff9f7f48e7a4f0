package com.iqiyi.video.qyplayersdk.player.listener;

/**
 * Hears the played time, once a minute and on pause or stop.
 */
public interface IPlayRecordTimeListener {
    /**
     * minute is the played time in minutes, reported once each minute.
     */
    void updatePlayTimePerMinute(int minute);

    void updatePlayTimeOnPauseOrStop();
}
