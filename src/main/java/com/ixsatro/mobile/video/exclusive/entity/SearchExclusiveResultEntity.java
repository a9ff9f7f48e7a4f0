/*
 * Search result wrapper whose resData is a list of ExclusiveItemEntity, the same item type other
 * entities here carry, with plain accessors.
 */
package com.ixsatro.mobile.video.exclusive.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.util.List;

public class SearchExclusiveResultEntity extends SSBaseEntity {
    private List<ExclusiveItemEntity> resData;

    public List<ExclusiveItemEntity> getResData() {
        return resData;
    }

    public void setResData(List<ExclusiveItemEntity> resData) {
        this.resData = resData;
    }
}
