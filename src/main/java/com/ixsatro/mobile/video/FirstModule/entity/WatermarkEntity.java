/*
 * Response entity for watermark logos, where each RetData holds a list of logo entries with a
 * presence flag, URL, position and pixel size.
 */
package com.ixsatro.mobile.video.FirstModule.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;
import java.util.List;

public class WatermarkEntity extends SSBaseEntity {

    private RetData resData;
    private RetData retData;

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public RetData getResData() {
        return resData;
    }

    public void setResData(RetData resData) {
        this.resData = resData;
    }

    /**
     * Prefers retData and falls back to resData when retData is null, so callers get whichever
     * field was filled; the result is null if neither was.
     */
    public RetData getRetData() {
        if (retData == null){
            return resData;
        }else {
            return retData;
        }
    }

    public static class RetData implements Serializable{
        public List<WatermarkBean> logoInfoList;
    }

    public static class WatermarkBean implements Serializable{
        public String isHaveLogo;
        public String logoUrl;
        public String logoPosition;
        public int logoWidth;
        public int logoHeight;
    }
}
