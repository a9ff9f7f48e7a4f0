package com.ixsatro.mobile.video.sportAd;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;

/**
 * Answer of the new ad interface (reqSportAdNew, reqSnapShotAD): the ads of a page by position.
 */
public class ADEntity extends SSBaseEntity implements Serializable {
    /**
     * Everything reachable from retData must be Serializable as well, or serializing this answer
     * fails at run time.
     */
    private ADRetData retData;

    public ADRetData getRetData() {
        return retData;
    }

    public void setRetData(ADRetData retData) {
        this.retData = retData;
    }
}
