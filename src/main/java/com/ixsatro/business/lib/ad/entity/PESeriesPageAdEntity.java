package com.ixsatro.business.lib.ad.entity;

import com.ixsatro.business.lib.api.net.IPEBaseEntity;

/**
 * Response wrapper whose retData is a PESeriesPageAdBean. The field is public, so it can be read
 * directly as well as through getRetData.
 */
public class PESeriesPageAdEntity extends IPEBaseEntity {
    public PESeriesPageAdBean retData;

    public PESeriesPageAdBean getRetData() {
        return retData;
    }

    public void setRetData(PESeriesPageAdBean retData) {
        this.retData = retData;
    }

}
