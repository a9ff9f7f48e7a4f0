/*
 * Wraps a response whose retData lists the owned entries as strings, together with the last
 * PinchFacePartBean.
 */
package com.ixsatro.mobile.video.PinchFace.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;
import java.util.List;

public class PinchFaceOwnedEntity extends SSBaseEntity implements Serializable {
    private PinchFaceOwnedBean retData;

    public PinchFaceOwnedBean getRetData() {
        return retData;
    }

    public void setRetData(PinchFaceOwnedBean retData) {
        this.retData = retData;
    }

    public static class PinchFaceOwnedBean {
        /**
         * Can be null when unset; check before using contains or iterating.
         */
        private List<String> owned;

        /**
         * A single bean, held separately from the owned string list.
         */
        private PinchFacePartBean last;


        public List<String> getOwned() {
            return owned;
        }

        public void setOwned(List<String> owned) {
            this.owned = owned;
        }

        public PinchFacePartBean getLast() {
            return last;
        }

        public void setLast(PinchFacePartBean last) {
            this.last = last;
        }
    }

}
