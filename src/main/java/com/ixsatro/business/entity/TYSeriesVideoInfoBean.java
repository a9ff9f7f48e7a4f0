package com.ixsatro.business.entity;

/**
 * One video of a series; the same fields as a gags video item.
 */
public class TYSeriesVideoInfoBean extends TYGagsVideoInfoBean {
    private String seriesId;

    public String getSeriesId() {
        return seriesId;
    }
}
