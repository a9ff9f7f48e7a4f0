package com.ixsatro.business.entity;

import com.ixsatro.business.entity.video.TYSeriesVideoListBaseBean;

/**
 * The recommended play list of a series.
 */
public class TYSeriesPlayListInfoBean extends TYSeriesVideoListBaseBean<TYSeriesPlayVideoInfoBean> {
    /**
     * The play list's heading; the inherited name is what its tab shows.
     */
    private String title;

    public String getTitle() {
        return title;
    }
}
