/*
 * Holds a response payload that may arrive under either retData or resData, and getResData chooses
 * between them. The payload pairs a livingSize string with two maps, living and lived, from string
 * keys to PEImBusEntity.MsgDTO.
 */
package com.ixsatro.business.lib.imbus.entity;

import com.ixsatro.business.lib.api.net.IPEBaseEntity;

import java.util.HashMap;

public class PEGlobalImInfoEntity extends IPEBaseEntity {

    public ResData retData;

    // 兼容字段, 优先使用 retData
    public ResData resData;

    /**
     * Returns retData when it is non-null, otherwise resData, so a response with both set yields
     * retData. Because setResData writes only resData, calling it has no visible effect here while
     * retData is non-null.
     */
    public ResData getResData() {
        return retData != null ? retData : resData;
    }

    public void setResData(ResData resData) {
        this.resData = resData;
    }

    public static class ResData{

        private String livingSize;

        private HashMap<String, PEImBusEntity.MsgDTO> living;

        private HashMap<String, PEImBusEntity.MsgDTO> lived;

        public String getLivingSize() {
            return livingSize;
        }

        public void setLivingSize(String livingSize) {
            this.livingSize = livingSize;
        }

        public HashMap<String, PEImBusEntity.MsgDTO> getLiving() {
            return living;
        }

        public void setLiving(HashMap<String, PEImBusEntity.MsgDTO> living) {
            this.living = living;
        }

        public HashMap<String, PEImBusEntity.MsgDTO> getLived() {
            return lived;
        }

        public void setLived(HashMap<String, PEImBusEntity.MsgDTO> lived) {
            this.lived = lived;
        }
    }
}
