/*
 * Response entity that carries watermark logo lists under either of two payload fields.
 * getValidRetData returns retData when it is set and otherwise resData, which may also be null.
 */
package com.ixsatro.businessui.lib.components.player.entity;

import com.ixsatro.business.lib.api.net.IPEBaseEntity;
import com.ixsatro.business.lib.match.entity.WatermarkEntity;

import java.io.Serializable;
import java.util.List;

public class PEWatermarkEntity extends IPEBaseEntity {
    private RetData retData;
    private RetData resData;

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public RetData getResData() {
        return resData;
    }

    public void setResData(RetData resData) {
        this.resData = resData;
    }

    public RetData getValidRetData(){
        return this.retData == null ? this.resData : this.retData;
    }

    public static class RetData implements Serializable {
        public List<WatermarkEntity> logoInfoList;
    }
}
