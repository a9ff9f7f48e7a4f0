package com.ixsatro.business.entity;

/**
 * A tab of the series page; type says which block it shows.
 */
public class TYSeriesTabInfoBean implements ITYEntity {
    private String type;

    public String getType() {
        return type;
    }
}
