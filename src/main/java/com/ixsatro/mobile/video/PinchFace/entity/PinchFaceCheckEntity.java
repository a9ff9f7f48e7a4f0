/*
 * Wraps a response whose retData payload carries a single string, the upload key, on top of the
 * SSBaseEntity base.
 */
package com.ixsatro.mobile.video.PinchFace.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;

public class PinchFaceCheckEntity extends SSBaseEntity implements Serializable {
    private PinchFaceCheckBean retData;

    public PinchFaceCheckBean getRetData() {
        return retData;
    }

    public void setRetData(PinchFaceCheckBean retData) {
        this.retData = retData;
    }

    /**
     * Not declared Serializable, unlike the outer entity.
     */
    public static class PinchFaceCheckBean {
        private String uploadKey;

        public String getUploadKey() {
            return uploadKey;
        }

        public void setUploadKey(String uploadKey) {
            this.uploadKey = uploadKey;
        }
    }
}
