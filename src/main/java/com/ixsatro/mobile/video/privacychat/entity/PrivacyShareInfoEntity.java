/*
 * Holds a response with the share content for a private chat. ResDataDTO carries a background
 * picture, a description and a ShareInfo with the title, description, icon, URLs, type and one
 * flag per share channel. getShareEntity copies ShareInfo field by field into the common
 * ShareEntity type. Both nested classes are Serializable, which is what lets
 * PrivacyChatShareDialog.showDialog store a ResDataDTO with putSerializable.
 */
package com.ixsatro.mobile.video.privacychat.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.entity.ShareEntity;

import java.io.Serializable;

public class PrivacyShareInfoEntity extends SSBaseEntity {

    private ResDataDTO resData;

    public ResDataDTO getResData() {
        return resData;
    }

    public void setResData(ResDataDTO resData) {
        this.resData = resData;
    }

    /**
     * Passed whole into the dialog's arguments, so every field it holds must stay Serializable.
     */
    public static class ResDataDTO implements Serializable {

        private String bgPic;
        private String desc;
        private ShareInfo shareInfo;

        public String getBgPic() {
            return bgPic;
        }

        public void setBgPic(String bgPic) {
            this.bgPic = bgPic;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public ShareInfo getShareInfo() {
            return shareInfo;
        }

        public void setShareInfo(ShareInfo shareInfo) {
            this.shareInfo = shareInfo;
        }

        /**
         * Builds a new ShareEntity on each call, or returns null when shareInfo is absent, so
         * callers must check the result. Values are copied unchanged, including the channel flags,
         * which are not interpreted here. bgPic and desc are not carried over.
         */
        public ShareEntity getShareEntity() {
            if (shareInfo != null) {
                ShareEntity entity = new ShareEntity();
                entity.setShare_icon(shareInfo.getShareIcon());
                entity.setShare_desc(shareInfo.getShareDesc());
                entity.setShare_title(shareInfo.getShareTitle());
                entity.setShare_url(shareInfo.getShareUrl());
                // shareType is already a String, but String.valueOf turns a null shareType into
                // the text "null" instead of null.
                entity.setShare_type(String.valueOf(shareInfo.getShareType()));
                entity.setShare_new_url(shareInfo.getShareNewUrl());
                entity.setShare_weibo_url(shareInfo.getShareWeiboUrl());
                entity.setIsQQFriend(shareInfo.getIsQQFriend());
                entity.setIsWeibo(shareInfo.getIsWeibo());
                entity.setIsCopyLink(shareInfo.getIsCopyLink());
                entity.setIsWeixinCircle(shareInfo.getIsWeixinCircle());
                entity.setIsWeixinFriend(shareInfo.getIsWeixinFriend());
                entity.setIsQQZone(shareInfo.getIsQQZone());
                return entity;
            }
            return null;
        }

    }

    /**
     * Every field, including the is* channel flags, is a String with no default, so any field that
     * is never set stays null.
     */
    public static class ShareInfo implements Serializable {

        private String shareIcon;
        private String shareTitle;
        private String isWeibo;
        private String shareUrl;
        private String isWeixinFriend;
        private String shareType;
        private String isCopyLink;
        private String shareWeiboUrl;
        private String shareNewUrl;
        private String isWeixinCircle;
        private String isQQZone;
        private String shareDesc;
        private String isQQFriend;

        public String getShareIcon() {
            return shareIcon;
        }

        public void setShareIcon(String shareIcon) {
            this.shareIcon = shareIcon;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getIsWeibo() {
            return isWeibo;
        }

        public void setIsWeibo(String isWeibo) {
            this.isWeibo = isWeibo;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getIsWeixinFriend() {
            return isWeixinFriend;
        }

        public void setIsWeixinFriend(String isWeixinFriend) {
            this.isWeixinFriend = isWeixinFriend;
        }

        public String getShareType() {
            return shareType;
        }

        public void setShareType(String shareType) {
            this.shareType = shareType;
        }

        public String getIsCopyLink() {
            return isCopyLink;
        }

        public void setIsCopyLink(String isCopyLink) {
            this.isCopyLink = isCopyLink;
        }

        public String getShareWeiboUrl() {
            return shareWeiboUrl;
        }

        public void setShareWeiboUrl(String shareWeiboUrl) {
            this.shareWeiboUrl = shareWeiboUrl;
        }

        public String getShareNewUrl() {
            return shareNewUrl;
        }

        public void setShareNewUrl(String shareNewUrl) {
            this.shareNewUrl = shareNewUrl;
        }

        public String getIsWeixinCircle() {
            return isWeixinCircle;
        }

        public void setIsWeixinCircle(String isWeixinCircle) {
            this.isWeixinCircle = isWeixinCircle;
        }

        public String getIsQQZone() {
            return isQQZone;
        }

        public void setIsQQZone(String isQQZone) {
            this.isQQZone = isQQZone;
        }

        public String getShareDesc() {
            return shareDesc;
        }

        public void setShareDesc(String shareDesc) {
            this.shareDesc = shareDesc;
        }

        public String getIsQQFriend() {
            return isQQFriend;
        }

        public void setIsQQFriend(String isQQFriend) {
            this.isQQFriend = isQQFriend;
        }
    }
}
