package com.ixsatro.mobile.video.PinchFace.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Response of saving a face: the items now owned, the new avatar url, and status 1 when the user
 * is still to be asked before the avatar is switched.
 */
public class PinchFaceCreatEntity extends SSBaseEntity implements Serializable {
    private PinchFaceCreatBean retData;

    public static class PinchFaceCreatBean implements Serializable {
        /**
         * Null when the response has no "owned" field, not an empty list.
         */
        private List<String> owned;
        /**
         * An int, so a missing status reads as 0. That is not 1, so no prompt is shown before
         * switching.
         */
        private int status;
        private String virtualAvatar;

        public List<String> getOwned() {
            return owned;
        }

        public void setOwned(List<String> owned) {
            this.owned = owned;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getVirtualAvatar() {
            return virtualAvatar;
        }

        public void setVirtualAvatar(String virtualAvatar) {
            this.virtualAvatar = virtualAvatar;
        }
    }

    public PinchFaceCreatBean getRetData() {
        return retData;
    }

    public void setRetData(PinchFaceCreatBean retData) {
        this.retData = retData;
    }
}
