/*
 * Holds a play record made of two string identifiers plus a play duration and an interval stored
 * as longs. Both longs start at 0, and no unit or range is enforced on them.
 */
package com.ixsatro.business.entity.video;

import com.ixsatro.business.entity.ITYEntity;

public class TYPlayRecordInfoQiyiBean implements ITYEntity {

    private String aqId;
    private long playDuration;
    private String seriesId;
    private long interval;

    public String getAqId() {
        return aqId;
    }

    public void setAqId(String aqId) {
        this.aqId = aqId;
    }

    public long getPlayDuration() {
        return playDuration;
    }

    public void setPlayDuration(long playDuration) {
        this.playDuration = playDuration;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }
}
