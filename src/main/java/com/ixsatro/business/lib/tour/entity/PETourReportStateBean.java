/*
 * Carries a tour video's report state and the required watch time in seconds, both kept as strings
 * as received.
 */
package com.ixsatro.business.lib.tour.entity;

import com.ixsatro.business.lib.api.net.IPEEntity;

public class PETourReportStateBean implements IPEEntity {

    /**
     * 是否已上报，1=是
     */
    private String state;
    /**
     * 需要观看的时长（秒）
     */
    private String viewTimes;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Only the exact string "1" counts as reported; null or any other value gives false.
     */
    public boolean getIsStateReported() {
        return "1".equals(state);
    }

    public String getViewTimes() {
        return viewTimes;
    }

    public void setViewTimes(String viewTimes) {
        this.viewTimes = viewTimes;
    }
}
