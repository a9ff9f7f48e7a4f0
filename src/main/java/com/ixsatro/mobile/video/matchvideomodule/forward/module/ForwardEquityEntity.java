/*
 * Holds the parsed reply to the live-video authorization request: a base entity whose retData
 * carries the top image, footer image and jump URI that ForwardPagePresenter hands to the forward
 * page.
 */
package com.ixsatro.mobile.video.matchvideomodule.forward.module;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

public class ForwardEquityEntity extends SSBaseEntity {

    /**
     * Null when the reply carries no data, and getEquity checks for that before using it.
     */
    private ForwardEquityData retData;

    public ForwardEquityData getRetData() {
        return retData;
    }

    public void setRetData(ForwardEquityData retData) {
        this.retData = retData;
    }

    /**
     * Any of these strings may be null if the reply leaves it out.
     */
    public static class ForwardEquityData {
        private String footerImg;
        private String topImg;
        private String jumpUri;

        public String getFooterImg() {
            return footerImg;
        }

        public void setFooterImg(String footerImg) {
            this.footerImg = footerImg;
        }

        public String getTopImg() {
            return topImg;
        }

        public void setTopImg(String topImg) {
            this.topImg = topImg;
        }

        public String getJumpUri() {
            return jumpUri;
        }

        public void setJumpUri(String jumpUri) {
            this.jumpUri = jumpUri;
        }
    }
}
