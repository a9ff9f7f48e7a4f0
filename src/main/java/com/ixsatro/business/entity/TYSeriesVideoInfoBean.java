package com.ixsatro.business.entity;

/**
 * One video of a series; the same fields as a gags video item.
 */
public class TYSeriesVideoInfoBean extends TYGagsVideoInfoBean {
    /**
     * Only the response sets it; unlike periodName, it has no setter.
     */
    private String seriesId;
    /**
     * The episode's period label, such as "第3期".
     */
    private String periodName;

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public String getSeriesId() {
        return seriesId;
    }
}
