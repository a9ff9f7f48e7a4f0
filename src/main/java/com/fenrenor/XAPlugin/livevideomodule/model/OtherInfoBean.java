/*
 * Holds an item's counters and its share settings. The outer bean keeps hot, comment, like, share
 * and collection counts as strings, exactly as set, plus a nested ShareInfo. ShareInfo is filled
 * either through its setters or by parseEntity, which copies each share field from a query
 * parameter of a URL. Callers then read each channel flag as a boolean, and use
 * getIsHaveLimitPlatform to learn whether any channel, or the supportEmpty override, is switched
 * on.
 */
package com.fenrenor.XAPlugin.livevideomodule.model;

import android.net.Uri;
import android.text.TextUtils;

import com.ixsatro.business.entity.ITYEntity;

import java.io.Serializable;

public class OtherInfoBean implements ITYEntity {
    /**
     * Counts are kept as strings, so nothing here parses them or checks their range. A null or
     * non-numeric value is passed on unchanged to whoever reads it.
     */
    private String hotNum;
    private String commentNum;
    private String likeNum;
    private String shareNum;
    private String collectionNum;
    private ShareInfo shareInfo;

    public String getHotNum() {
        return hotNum;
    }

    public void setHotNum(String hotNum) {
        this.hotNum = hotNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public String getShareNum() {
        return shareNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    public String getCollectionNum() {
        return collectionNum;
    }

    public void setCollectionNum(String collectionNum) {
        this.collectionNum = collectionNum;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public static class ShareInfo implements Serializable {
        /**
         * Only this exact string marks a channel as enabled. The boolean getters compare against
         * it case-sensitively, so values such as "true", " 1" or "01" all count as off.
         */
        private static final String IS_PLTFORM_SUPPORT = "1";

        private String shareWeiboUrl;
        private String platform;
        private String isCopyLink;
        private String isQQFriend;
        private String isQQZone;
        private String isWeibo;
        private String isWeixinCircle;
        private String isWeixinFriend;
        private String shareDesc;
        private String shareIcon;
        private String shareNewUrl;
        private String shareTitle;
        private String shareType;
        private String shareUrl;

        /**
         * Transient, so Java serialization skips it and a deserialized ShareInfo always has it
         * false. parseEntity never sets it, so only setSupportEmpty can turn it on.
         */
        private transient boolean supportEmpty;

        /**
         * Returns true when supportEmpty is set or at least one of the six channel flags equals
         * "1". For example, isWeibo "1" with every other flag null gives true, while all flags
         * null and supportEmpty false gives false. Evaluation stops at the first true term.
         */
        public boolean getIsHaveLimitPlatform() {
            return this.isSupportEmpty()
                    || this.getIsCopyLinkBoolean()
                    || this.getIsQQFriendBoolean()
                    || this.getIsQQZoneBoolean()
                    || this.getIsWeiboBoolean()
                    || this.getIsWeixinCircleBoolean()
                    || this.getIsWeixinFriendBoolean();
        }

        public String getIsCopyLink() {
            return isCopyLink;
        }

        /**
         * Calls equals on the constant rather than on the field, so a null flag gives false
         * instead of throwing. The other five boolean getters follow the same pattern.
         */
        public boolean getIsCopyLinkBoolean() {
            return IS_PLTFORM_SUPPORT.equals(this.isCopyLink);
        }

        public void setIsCopyLink(String isCopyLink) {
            this.isCopyLink = isCopyLink;
        }

        public String getIsQQFriend() {
            return isQQFriend;
        }

        public boolean getIsQQFriendBoolean() {
            return IS_PLTFORM_SUPPORT.equals(this.isQQFriend);
        }

        public void setIsQQFriend(String isQQFriend) {
            this.isQQFriend = isQQFriend;
        }

        public String getIsQQZone() {
            return isQQZone;
        }

        public boolean getIsQQZoneBoolean() {
            return IS_PLTFORM_SUPPORT.equals(this.isQQZone);
        }

        public void setIsQQZone(String isQQZone) {
            this.isQQZone = isQQZone;
        }

        public String getIsWeibo() {
            return isWeibo;
        }

        public boolean getIsWeiboBoolean() {
            return IS_PLTFORM_SUPPORT.equals(this.isWeibo);
        }

        public void setIsWeibo(String isWeibo) {
            this.isWeibo = isWeibo;
        }

        public String getIsWeixinCircle() {
            return isWeixinCircle;
        }

        public boolean getIsWeixinCircleBoolean() {
            return IS_PLTFORM_SUPPORT.equals(this.isWeixinCircle);
        }

        public void setIsWeixinCircle(String isWeixinCircle) {
            this.isWeixinCircle = isWeixinCircle;
        }

        public String getIsWeixinFriend() {
            return isWeixinFriend;
        }

        public boolean getIsWeixinFriendBoolean() {
            return IS_PLTFORM_SUPPORT.equals(this.isWeixinFriend);
        }

        public void setIsWeixinFriend(String isWeixinFriend) {
            this.isWeixinFriend = isWeixinFriend;
        }

        public String getShareDesc() {
            return shareDesc;
        }

        public void setShareDesc(String shareDesc) {
            this.shareDesc = shareDesc;
        }

        public String getShareIcon() {
            return shareIcon;
        }

        public void setShareIcon(String shareIcon) {
            this.shareIcon = shareIcon;
        }

        public String getShareNewUrl() {
            return shareNewUrl;
        }

        public void setShareNewUrl(String shareNewUrl) {
            this.shareNewUrl = shareNewUrl;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getShareType() {
            return shareType;
        }

        public void setShareType(String shareType) {
            this.shareType = shareType;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getShareWeiboUrl() {
            return this.shareWeiboUrl;
        }

        public void setShareWeiboUrl(String shareWeiboUrl) {
            this.shareWeiboUrl = shareWeiboUrl;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public boolean isSupportEmpty() {
            return supportEmpty;
        }

        public void setSupportEmpty(boolean supportEmpty) {
            this.supportEmpty = supportEmpty;
        }

        /**
         * A null or empty url leaves every field untouched. Otherwise all fourteen parsed fields
         * are overwritten, and a key missing from the query sets its field to null, so values set
         * earlier are lost. For a query of ?isWeibo=1&shareTitle=abc, isWeibo becomes "1",
         * shareTitle becomes "abc" and the other twelve become null. supportEmpty is not touched.
         */
        public void parseEntity(String url) {
            // Every Throwable raised while parsing is swallowed, so the caller gets no sign of
            // failure. Fields assigned before the failure keep their new values.
            try {
                if (!TextUtils.isEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    // getQueryParameter returns the decoded value of the first occurrence of the
                    // key. On a non-hierarchical URI it throws UnsupportedOperationException,
                    // which the catch below absorbs before any field is assigned.
                    this.platform = uri.getQueryParameter("platform");
                    this.shareIcon = uri.getQueryParameter("shareIcon");
                    this.shareTitle = uri.getQueryParameter("shareTitle");
                    this.shareDesc = uri.getQueryParameter("shareDesc");
                    this.shareUrl = uri.getQueryParameter("shareUrl");
                    this.shareNewUrl = uri.getQueryParameter("shareNewUrl");
                    this.shareWeiboUrl = uri.getQueryParameter("shareWeiboUrl");
                    this.shareType = uri.getQueryParameter("shareType");
                    this.isCopyLink = uri.getQueryParameter("isCopyLink");
                    this.isQQFriend = uri.getQueryParameter("isQQFriend");
                    this.isQQZone = uri.getQueryParameter("isQQZone");
                    this.isWeibo = uri.getQueryParameter("isWeibo");
                    this.isWeixinCircle = uri.getQueryParameter("isWeixinCircle");
                    this.isWeixinFriend = uri.getQueryParameter("isWeixinFriend");
                }
            } catch (Throwable e) {
            }
        }
    }
}
