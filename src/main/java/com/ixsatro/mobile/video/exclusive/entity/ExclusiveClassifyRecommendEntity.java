/*
 * Wraps a response whose retData maps each string key to a list of ExclusiveItemEntity items. The
 * map is returned as stored, not copied.
 */
package com.ixsatro.mobile.video.exclusive.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.util.HashMap;
import java.util.List;

public class ExclusiveClassifyRecommendEntity extends SSBaseEntity {
    private HashMap<String, List<ExclusiveItemEntity>> retData;

    public HashMap<String, List<ExclusiveItemEntity>> getRetData() {
        return retData;
    }

    public void setRetData(HashMap<String, List<ExclusiveItemEntity>> retData) {
        this.retData = retData;
    }
}
