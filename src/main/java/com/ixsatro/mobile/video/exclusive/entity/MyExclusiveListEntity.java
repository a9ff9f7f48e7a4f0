/*
 * Holds a list of ExclusiveItemEntity in resData on top of SSBaseEntity, with only a getter and
 * setter and no other logic.
 */
package com.ixsatro.mobile.video.exclusive.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.util.List;

public class MyExclusiveListEntity extends SSBaseEntity {

    private List<ExclusiveItemEntity> resData;

    public List<ExclusiveItemEntity> getResData() {
        return resData;
    }

    public void setResData(List<ExclusiveItemEntity> resData) {
        this.resData = resData;
    }
}
