package com.ixsatro.mobile.video.matchvideomodule.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;
import java.io.Serializable;

/**
 * The response's only payload is retData.share. retData is null until set, so check it before
 * reading share.
 */
public class ReservationPosterEntity extends SSBaseEntity {
    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public static class RetData implements Serializable {
        private String share;

        public String getShare() {
            return share;
        }

        public void setShare(String share) {
            this.share = share;
        }
    }
}
