package com.ixsatro.mobile.video.matchGuess.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;

/**
 * Response of the picture blend service: img is the url of the composed share picture.
 */
public class BlendResultEntity extends SSBaseEntity implements Serializable {
    /**
     * Null until set. The nested bean is Serializable too, because Java serialization needs it for
     * every non-transient field.
     */
    private BlendResultBean retData;

    public static class BlendResultBean implements Serializable {
        private String img;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }

    public BlendResultBean getRetData() {
        return retData;
    }

    public void setRetData(BlendResultBean retData) {
        this.retData = retData;
    }
}
