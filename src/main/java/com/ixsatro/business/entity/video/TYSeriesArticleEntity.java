package com.ixsatro.business.entity.video;

import com.ixsatro.business.entity.TYBaseEntiy;

/**
 * Adds a single TYSeriesArticleBean in retData to the fields inherited from TYBaseEntiy. retData
 * is null until set.
 */
public class TYSeriesArticleEntity extends TYBaseEntiy{

    private TYSeriesArticleBean retData;

    public TYSeriesArticleBean getRetData() {
        return retData;
    }

    public void setRetData(TYSeriesArticleBean retData) {
        this.retData = retData;
    }
}
