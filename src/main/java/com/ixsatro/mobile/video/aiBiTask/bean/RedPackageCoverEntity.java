package com.ixsatro.mobile.video.aiBiTask.bean;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;

/**
 * Response of the red-package cover request: the picture shown on the closed red package.
 */
public class RedPackageCoverEntity extends SSBaseEntity {

    /**
     * Null until set, as is redCoverPic; both are checked before a cover is shown.
     */
    private ResDataDTO resData;

    public ResDataDTO getResData() {
        return resData;
    }

    public void setResData(ResDataDTO resData) {
        this.resData = resData;
    }

    public static class ResDataDTO implements Serializable {
        private String redCoverPic;

        public String getRedCoverPic() {
            return redCoverPic;
        }

        public void setRedCoverPic(String redCoverPic) {
            this.redCoverPic = redCoverPic;
        }
    }
}
