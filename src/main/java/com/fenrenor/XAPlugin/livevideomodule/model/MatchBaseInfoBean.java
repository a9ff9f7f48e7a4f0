package com.fenrenor.XAPlugin.livevideomodule.model;

import com.ixsatro.business.entity.ITYEntity;

/**
 * The plugin's match block of a content item: the match id, the filler video shown around it and
 * the refresh cycle in seconds.
 */
public class MatchBaseInfoBean implements ITYEntity {
    private String matchId;
    private String fillerqpid;
    /**
     * An unset cycle time is 0.
     */
    private int cycleTime;

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getFillerqpid() {
        return fillerqpid;
    }

    public void setFillerqpid(String fillerqpid) {
        this.fillerqpid = fillerqpid;
    }

    public int getCycleTime() {
        return cycleTime;
    }

    public void setCycleTime(int cycleTime) {
        this.cycleTime = cycleTime;
    }
}
