/*
 * Carries one play record as a mutable bean: aqId and seriesId as strings, and playDuration and
 * interval as primitive longs that read 0, not null, when never set. PEPlayRecordInfoEntity
 * exposes it as its resData payload.
 */
package com.ixsatro.business.lib.demand.entity;

import com.ixsatro.business.lib.api.net.IPEEntity;

public class PEPlayRecordInfoBean implements IPEEntity {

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
