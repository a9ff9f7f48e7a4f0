package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Response entity for video playback authorisation. retData is null until set.
 */
public class BackVideoUrlAuthEntity extends SSBaseEntity implements Serializable {
    private VideoAnthEntity retData;

    public VideoAnthEntity getRetData() {
        return retData;
    }

    public void setRetData(VideoAnthEntity retData) {
        this.retData = retData;
    }

    /**
     * The playback answer for one video: the streams per clarity, the messages to show, and the
     * trial information.
     */
    public static class VideoAnthEntity implements Serializable {
        /**
         * Either null or empty means there is no playable stream. Check both before indexing.
         */
        private List<ClarityEntity> video_url_list;
        private String maskMsg;
        /**
         * Held as a string, so compare it as text.
         */
        private String isUserMatchSingle;
        private String singleMsg;
        private String qpId;
        /**
         * Null when the answer carries no trial.
         */
        private TrySeeInfo trySeeInfo;

        public List<ClarityEntity> getVideo_url_list() {
            return video_url_list;
        }

        public void setVideo_url_list(List<ClarityEntity> video_url_list) {
            this.video_url_list = video_url_list;
        }

        public String getMaskMsg() {
            return maskMsg;
        }

        public void setMaskMsg(String maskMsg) {
            this.maskMsg = maskMsg;
        }

        public String getIsUserMatchSingle() {
            return isUserMatchSingle;
        }

        public void setIsUserMatchSingle(String isUserMatchSingle) {
            this.isUserMatchSingle = isUserMatchSingle;
        }

        public String getSingleMsg() {
            return singleMsg;
        }

        public void setSingleMsg(String singleMsg) {
            this.singleMsg = singleMsg;
        }

        public String getQpId() {
            return qpId;
        }

        public void setQpId(String qpId) {
            this.qpId = qpId;
        }

        public TrySeeInfo getTrySeeInfo() {
            return trySeeInfo;
        }

        public void setTrySeeInfo(TrySeeInfo trySeeInfo) {
            this.trySeeInfo = trySeeInfo;
        }

    }

    /**
     * trySeeDuration is a string and must be parsed before use as a number. A blank or non-numeric
     * value will not parse.
     */
    public static class TrySeeInfo implements Serializable {
        private String trySeeUrl;
        private String trySeeDuration;

        public String getTrySeeUrl() {
            return trySeeUrl;
        }

        public void setTrySeeUrl(String trySeeUrl) {
            this.trySeeUrl = trySeeUrl;
        }

        public String getTrySeeDuration() {
            return trySeeDuration;
        }

        public void setTrySeeDuration(String trySeeDuration) {
            this.trySeeDuration = trySeeDuration;
        }

    }
}
