/*
 * Holds the settings for sharing one piece of content: target URLs, a title, a description, an
 * icon, per-channel flags, a share type and upload outcome strings. Every value is a String except
 * shareType, and each accessor stores or returns its value as given, with no parsing of the flags
 * and no link between fields. The nested ShareInfoBeanX in RelatedLinkBean carries most of the
 * same fields but is a separate type.
 */
package com.ixsatro.mobile.common.entity.cms;

import java.io.Serializable;

/**
 * 分享
 */
public class ShareInfoBean implements Serializable {


    private String content_id;      //返回content id
    private String shareWeiboUrl;   //新浪微博分享url
    private String isWeixinCircle;  //是否微信朋友圈
    private String isQQFriend;      //是否QQ好友
    /**
     * Primitive int, so it reads 0 when never set, rather than null like the String fields.
     */
    private int shareType;          //分享方式
    /**
     * Like the other is-prefixed fields it is a raw String, and nothing here checks or converts
     * its value.
     */
    private String isCopyLink;
    private String shareNewUrl;     //生成的新分享结果
    private String shareTitle;      //分享标题
    private String isQQZone;        //是否QQ空间
    private String shareIcon;       //分享Icon
    private String shareUrl;        //分享url
    private String isWeibo;         //是否新浪微博
    private String shareDesc;       //分享描述
    private String isWeixinFriend;  //是否微信好友

    /**
     * The two upload outcome strings are stored independently, so the class does not clear one
     * when the other is set, and both may hold values at once.
     */
    private String shareUpload;  //上传成功
    private String shareUploadCancel;  //上传取消
    /**
     * Only a getter exists, and nothing in this class writes the field, so it reads null unless
     * Java deserialization or some other field-level filling has set it.
     */
    private String mDataTag;

    public String getmDataTag() {
        return mDataTag;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getShareWeiboUrl() {
        return shareWeiboUrl;
    }

    public void setShareWeiboUrl(String shareWeiboUrl) {
        this.shareWeiboUrl = shareWeiboUrl;
    }

    public String getIsWeixinCircle() {
        return isWeixinCircle;
    }

    public void setIsWeixinCircle(String isWeixinCircle) {
        this.isWeixinCircle = isWeixinCircle;
    }

    public String getIsQQFriend() {
        return isQQFriend;
    }

    public void setIsQQFriend(String isQQFriend) {
        this.isQQFriend = isQQFriend;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getIsCopyLink() {
        return isCopyLink;
    }

    public void setIsCopyLink(String isCopyLink) {
        this.isCopyLink = isCopyLink;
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

    public String getIsQQZone() {
        return isQQZone;
    }

    public void setIsQQZone(String isQQZone) {
        this.isQQZone = isQQZone;
    }

    public String getShareIcon() {
        return shareIcon;
    }

    public void setShareIcon(String shareIcon) {
        this.shareIcon = shareIcon;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getIsWeibo() {
        return isWeibo;
    }

    public void setIsWeibo(String isWeibo) {
        this.isWeibo = isWeibo;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getIsWeixinFriend() {
        return isWeixinFriend;
    }

    public void setIsWeixinFriend(String isWeixinFriend) {
        this.isWeixinFriend = isWeixinFriend;
    }

    public void setShareUpload(String shareUpload) {
        this.shareUpload = shareUpload;
    }

    public String getShareUpload() {
        return shareUpload;
    }

    public String getShareUploadCancel() {
        return shareUploadCancel;
    }

    public void setShareUploadCancel(String shareUploadCancel) {
        this.shareUploadCancel = shareUploadCancel;
    }

}
