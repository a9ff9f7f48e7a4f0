/*
 * Response wrapper whose retData field holds the page ad bean, reachable directly or through its
 * getter and setter.
 */
package com.ixsatro.business.entity.ad;

import com.ixsatro.business.entity.TYBaseEntiy;

public class TYSeriesPageAdEntity extends TYBaseEntiy {

    public TYSeriesPageAdBean retData;

    public TYSeriesPageAdBean getRetData() {
        return retData;
    }

    public void setRetData(TYSeriesPageAdBean retData) {
        this.retData = retData;
    }
}
