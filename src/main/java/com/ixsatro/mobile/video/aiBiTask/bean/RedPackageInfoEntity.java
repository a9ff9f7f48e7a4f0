/*
 * Holds the parsed red-package info response as a wrapper around one ResDataDTO made of one
 * integer flag and five strings. Both classes expose their fields only through plain getters and
 * setters.
 */
package com.ixsatro.mobile.video.aiBiTask.bean;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;

public class RedPackageInfoEntity extends SSBaseEntity {


    /**
     * Stays null unless setResData assigns it, so readers must check it before reaching any nested
     * field.
     */
    private ResDataDTO resData;

    public ResDataDTO getResData() {
        return resData;
    }

    public void setResData(ResDataDTO resData) {
        this.resData = resData;
    }

    /**
     * Declared Serializable so a populated instance can go through Java serialization on its own,
     * for example as an Intent or Bundle extra. All its fields are primitives or Strings, which
     * serialize as well.
     */
    public static class ResDataDTO implements Serializable {
        /**
         * Integer flag stored as received; nothing here maps it to the grabbed or ungrabbed
         * picture.
         */
        private int isGrabedRed;
        private String grabedRedBgPic;
        private String ungrabedRedBgPic;
        private String rewardText;
        private String rewardViewUrl;
        private String rewardViewText;

        public int getIsGrabedRed() {
            return isGrabedRed;
        }

        public void setIsGrabedRed(int isGrabedRed) {
            this.isGrabedRed = isGrabedRed;
        }

        public String getGrabedRedBgPic() {
            return grabedRedBgPic;
        }

        public void setGrabedRedBgPic(String grabedRedBgPic) {
            this.grabedRedBgPic = grabedRedBgPic;
        }

        public String getRewardText() {
            return rewardText;
        }

        public void setRewardText(String rewardText) {
            this.rewardText = rewardText;
        }

        public String getRewardViewText() {
            return rewardViewText;
        }

        public void setRewardViewText(String rewardViewText) {
            this.rewardViewText = rewardViewText;
        }

        public String getRewardViewUrl() {
            return rewardViewUrl;
        }

        public void setRewardViewUrl(String rewardViewUrl) {
            this.rewardViewUrl = rewardViewUrl;
        }

        public String getUngrabedRedBgPic() {
            return ungrabedRedBgPic;
        }

        public void setUngrabedRedBgPic(String ungrabedRedBgPic) {
            this.ungrabedRedBgPic = ungrabedRedBgPic;
        }
    }
}
