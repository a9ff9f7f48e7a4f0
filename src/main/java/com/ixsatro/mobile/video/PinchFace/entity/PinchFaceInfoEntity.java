/*
 * Wraps an info response on top of SSBaseEntity. Its retData pairs a ConfigBean with an InfoBean,
 * and the InfoBean holds three strings: provider, virtualAvatar and gender. These nested types are
 * separate from the like-named classes in PinchFaceBasicEntity, so the two cannot be used in place
 * of each other.
 */
package com.ixsatro.mobile.video.PinchFace.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;

public class PinchFaceInfoEntity extends SSBaseEntity implements Serializable {
    private PinchFaceInfoData retData;

    public PinchFaceInfoData getRetData() {
        return retData;
    }

    public void setRetData(PinchFaceInfoData retData) {
        this.retData = retData;
    }


    /**
     * This PinchFaceInfoData differs from the one in PinchFaceBasicEntity: it holds info instead
     * of suits and parts, and it does not implement Serializable.
     */
    public static class PinchFaceInfoData {

        private ConfigBean config;

        private InfoBean info;

        public ConfigBean getConfig() {
            return config;
        }

        public void setConfig(ConfigBean config) {
            this.config = config;
        }

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }
    }

    /**
     * Every field is a raw string that is stored and returned with no checks or conversion.
     */
    public static class InfoBean {

        private String provider;

        private String virtualAvatar;

        private String gender;

        public String getProvider() {
            return provider;
        }

        public void setProvider(String provider) {
            this.provider = provider;
        }

        public String getVirtualAvatar() {
            return virtualAvatar;
        }

        public void setVirtualAvatar(String virtualAvatar) {
            this.virtualAvatar = virtualAvatar;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }
    }
}
