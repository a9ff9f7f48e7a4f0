/*
 * Wraps a single ExclusiveItemEntity in resData on top of SSBaseEntity, with a plain getter and
 * setter only.
 */
package com.ixsatro.mobile.video.exclusive.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

public class ExclusiveReqEntity extends SSBaseEntity {

    private ExclusiveItemEntity resData;

    public ExclusiveItemEntity getResData() {
        return resData;
    }

    public void setResData(ExclusiveItemEntity resData) {
        this.resData = resData;
    }
}
