/*
 * Extends SSBaseEntity with a retData list of Integers, null until set. Nothing here reorders or
 * checks the values.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.engift.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.util.List;

public class GIftSortEntity extends SSBaseEntity {

    private List<Integer> retData;

    public List<Integer> getRetData() {
        return retData;
    }

    public void setRetData(List<Integer> retData) {
        this.retData = retData;
    }
}
