/*
 * Carries a report state and a view count, both as strings, and derives a reported flag from the
 * state.
 */
package com.ixsatro.business.entity.tour;

import com.ixsatro.business.entity.ITYEntity;

public class TYTourReportStateBean implements ITYEntity{
    private String state;
    private String viewTimes;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * True only when state is exactly "1". A null, "0", "2" or padded value such as " 1" gives
     * false, because equals compares the whole string.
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
