/*
 * Wraps a report-state bean as the resData payload of a response entity that extends
 * IPEBaseEntity.
 */
package com.ixsatro.business.lib.tour.entity;

import com.ixsatro.business.lib.api.net.IPEBaseEntity;

public class PETourReportStateEntity extends IPEBaseEntity {
    private PETourReportStateBean resData;

    public PETourReportStateBean getResData() {
        return resData;
    }

    public void setResData(PETourReportStateBean resData) {
        this.resData = resData;
    }
}
