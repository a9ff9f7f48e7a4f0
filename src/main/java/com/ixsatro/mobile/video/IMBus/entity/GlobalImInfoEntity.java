/*
 * Holds a response payload that may arrive under either public field, retData or resData. Each is
 * a ResData with two string-keyed maps of MsgDTO match records and a count kept as text, and
 * getResData picks between the two fields.
 */
package com.ixsatro.mobile.video.IMBus.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.util.HashMap;

@Deprecated
public class GlobalImInfoEntity extends SSBaseEntity {
    /**
     * retData wins whenever it is non-null, so a value passed to setResData is returned only while
     * retData is null.
     */
    public ResData getResData() {
        if(retData != null){
            return retData;
        } else {
            return resData;
        }
    }

    public ResData resData;

    public void setResData(ResData resData) {
        this.resData = resData;
    }

    public ResData retData;

    public static class ResData {
        private HashMap<String, IMBusEntity.MsgDTO> lived;
        private HashMap<String, IMBusEntity.MsgDTO> living;
        private String livingSize;


        public String getLivingSize() {
            return livingSize;
        }

        public void setLivingSize(String livingSize) {
            this.livingSize = livingSize;
        }

        public HashMap<String, IMBusEntity.MsgDTO> getLiving() {
            return living;
        }

        public void setLiving(HashMap<String, IMBusEntity.MsgDTO> living) {
            this.living = living;
        }

        public HashMap<String, IMBusEntity.MsgDTO> getLived() {
            return lived;
        }

        public void setLived(HashMap<String, IMBusEntity.MsgDTO> lived) {
            this.lived = lived;
        }
    }

}
