/*
 * Wraps a video-report bean as the resData payload of a response entity that extends
 * IPEBaseEntity.
 */
package com.ixsatro.business.lib.tour.entity;

import com.ixsatro.business.lib.api.net.IPEBaseEntity;

public class PETourVideoReportEntity extends IPEBaseEntity {
    private PETourVideoReportBean resData;

    public PETourVideoReportBean getResData() {
        return resData;
    }

    public void setResData(PETourVideoReportBean resData) {
        this.resData = resData;
    }
}
