/*
 * Extends SSBaseEntity with a retData list of AvailableNums. Each entry pairs a giftId with its
 * free-use values, all as text.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.engift.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.util.List;

public class GIftAvailableNumsEntity extends SSBaseEntity {

    private List<AvailableNums> retData;

    public List<AvailableNums> getRetData() {
        return retData;
    }

    public void setRetData(List<AvailableNums> retData) {
        this.retData = retData;
    }

    /**
     * Public String fields that are null when not set.
     */
    public static class AvailableNums {

        public String giftId;
        public String ableNumsFree;
        public String sendNumsFree;// 0:全部 1：仅支付宝 2：微信
    }

}
