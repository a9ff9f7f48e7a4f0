/*
 * Wraps a response that extends SSBaseEntity and carries its payload in retData. The nested
 * PinchFaceInfoData groups three things: a ConfigBean, a single PinchFacePartEntity held as suits,
 * and a list of PinchFacePartEntity parts. All levels implement Serializable, so the whole tree
 * can be serialized together.
 */
package com.ixsatro.mobile.video.PinchFace.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;
import java.util.List;

public class PinchFaceBasicEntity extends SSBaseEntity implements Serializable {
    private PinchFaceInfoData retData;

    public PinchFaceInfoData getRetData() {
        return retData;
    }

    public void setRetData(PinchFaceInfoData retData) {
        this.retData = retData;
    }

    public static class PinchFaceInfoData implements Serializable {
        private ConfigBean config;

        /**
         * Unlike parts, suits is a single entity rather than a list.
         */
        private PinchFacePartEntity suits;

        /**
         * Stays null until set; callers should check for null before iterating.
         */
        private List<PinchFacePartEntity> parts;

        public ConfigBean getConfig() {
            return config;
        }

        public void setConfig(ConfigBean config) {
            this.config = config;
        }

        public PinchFacePartEntity getSuits() {
            return suits;
        }

        public void setSuits(PinchFacePartEntity suits) {
            this.suits = suits;
        }

        public List<PinchFacePartEntity> getParts() {
            return parts;
        }

        public void setParts(List<PinchFacePartEntity> parts) {
            this.parts = parts;
        }
    }
}
