/*
 * Holds a response describing a commentator: a base entity with one RetDataDTO payload of profile
 * fields, read and written only through plain getters and setters. Many fields are boxed Integers
 * rather than ints, so each of them can be null when unset.
 */
package com.ixsatro.mobile.video.interactionLiveRoom.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

public class ILRCommentatorEntity extends SSBaseEntity {
    /**
     * The payload field is named retData here, unlike the data field of the other entities.
     */
    private RetDataDTO retData;

    public RetDataDTO getRetData() {
        return retData;
    }

    public void setRetData(RetDataDTO retData) {
        this.retData = retData;
    }

    public static class RetDataDTO {
        private String avatarPic;
        /**
         * Boxed Integer fields are null when unset. Unboxing one into an int, as in int x =
         * getId(), throws NullPointerException.
         */
        private Integer id;
        private String ipAddress;
        private String mcnCompany;
        private String name;
        private String publicizeImages;
        /**
         * showAvatar and supportCloud are Integers, not booleans. Null-check them before comparing
         * with intValue, or use equals.
         */
        private Integer showAvatar;
        private Integer supportCloud;
        /**
         * tags is held as one String, not as a list.
         */
        private String tags;
        private Integer type;
        /**
         * Two separate URL strings, each null until set.
         */
        private String iqiyiUrl;
        private String ixsatroUrl;

        public String getAvatarPic() {
            return avatarPic;
        }

        public void setAvatarPic(String avatarPic) {
            this.avatarPic = avatarPic;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getIpAddress() {
            return ipAddress;
        }

        public void setIpAddress(String ipAddress) {
            this.ipAddress = ipAddress;
        }

        public String getMcnCompany() {
            return mcnCompany;
        }

        public void setMcnCompany(String mcnCompany) {
            this.mcnCompany = mcnCompany;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPublicizeImages() {
            return publicizeImages;
        }

        public void setPublicizeImages(String publicizeImages) {
            this.publicizeImages = publicizeImages;
        }

        public Integer getShowAvatar() {
            return showAvatar;
        }

        public void setShowAvatar(Integer showAvatar) {
            this.showAvatar = showAvatar;
        }

        public Integer getSupportCloud() {
            return supportCloud;
        }

        public void setSupportCloud(Integer supportCloud) {
            this.supportCloud = supportCloud;
        }

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public String getIqiyiUrl() {
            return iqiyiUrl;
        }

        public void setIqiyiUrl(String iqiyiUrl) {
            this.iqiyiUrl = iqiyiUrl;
        }

        public String getIxsatroUrl() {
            return ixsatroUrl;
        }

        public void setIxsatroUrl(String ixsatroUrl) {
            this.ixsatroUrl = ixsatroUrl;
        }
    }
}
