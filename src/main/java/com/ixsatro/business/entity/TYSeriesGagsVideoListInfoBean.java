package com.ixsatro.business.entity;

import com.ixsatro.business.entity.video.TYSeriesVideoListBaseBean;

/**
 * The gags (funny clips) collection of a series.
 */
public class TYSeriesGagsVideoListInfoBean extends TYSeriesVideoListBaseBean<TYGagsVideoInfoBean> {
    /**
     * The collection's heading, kept apart from the inherited tab name.
     */
    private String title;

    public String getTitle() {
        return title;
    }
}
