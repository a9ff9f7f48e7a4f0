/*
 * Carries share data in public fields, many of them in two naming forms. The snake_case fields are
 * filled by parseEntity from a URI query, and their camelCase twins are never assigned by this
 * class. Each snake_case getter falls back to its camelCase twin when its own value is empty.
 * PEShareTypeMapper reads shareType and shareStyle and writes share_type. The class also holds
 * per-platform visibility flags and upload strings, and it is Serializable.
 */
package com.ixsatro.business.lib.share.entity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * Description:分享实体类
 */
public class PEShareEntity implements Serializable {

    /**
     * Platform keys. Nothing in this class refers to them, and platform is set from the query as
     * free text.
     */
    public static final String QQ = "qq";
    public static final String QZONE = "qqsp";
    public static final String WX = "wechat";
    public static final String WXPYQ = "wechatpyq";
    public static final String WB = "xlwb";
    public static final String ZFB = "zfb";
    public static final String FB = "fb";
    public static final String LINE = "line";
    public static final String COPYLIKE = "link";

    private String sharePreviewUpload;
    private String shareUpload;
    private String shareUploadCancel;

    /**
     * Six visibility flags kept as strings, each starting at "1". This class reads them only
     * through the getters.
     */
    private String   isCopyLink      = "1";
    private String   isQQFriend      = "1";// 1 显示  0 不显示
    private String   isQQZone        = "1";
    private String   isWeibo         = "1";
    private String   isWeixinCircle  = "1";
    private String   isWeixinFriend  = "1";

    public String getShareUpload() {
        return shareUpload;
    }

    public void setShareUpload(String shareUpload) {
        this.shareUpload = shareUpload;
    }

    public String getSharePreviewUpload() {
        return sharePreviewUpload;
    }

    public void setSharePreviewUpload(String sharePreviewUpload) {
        this.sharePreviewUpload = sharePreviewUpload;
    }

    public String getShareUploadCancel() {
        return shareUploadCancel;
    }

    public void setShareUploadCancel(String shareUploadCancel) {
        this.shareUploadCancel = shareUploadCancel;
    }

    public String getIsCopyLink() {
        return isCopyLink;
    }

    public void setIsCopyLink(String isCopyLink) {
        this.isCopyLink = isCopyLink;
    }

    public String getIsQQFriend() {
        return isQQFriend;
    }

    public void setIsQQFriend(String isQQFriend) {
        this.isQQFriend = isQQFriend;
    }

    public String getIsQQZone() {
        return isQQZone;
    }

    public void setIsQQZone(String isQQZone) {
        this.isQQZone = isQQZone;
    }

    public String getIsWeibo() {
        return isWeibo;
    }

    public void setIsWeibo(String isWeibo) {
        this.isWeibo = isWeibo;
    }

    public String getIsWeixinCircle() {
        return isWeixinCircle;
    }

    public void setIsWeixinCircle(String isWeixinCircle) {
        this.isWeixinCircle = isWeixinCircle;
    }

    public String getIsWeixinFriend() {
        return isWeixinFriend;
    }

    public void setIsWeixinFriend(String isWeixinFriend) {
        this.isWeixinFriend = isWeixinFriend;
    }

    /**
     * Stays 0 unless it is set through the setter or by a non-empty shareStatType in parseEntity.
     */
    public int   share_stat_type;     // 统计使用分享样式
    // 分享类型
    public String share_type;
    /**
     * shareType is the server code that PEShareTypeMapper reads and defaults. share_type, above,
     * holds either the mapper's style output or the raw shareType query value from parseEntity.
     */
    public String shareType;
    public String share_type_sc;
    // 分享图标
    public String share_icon;
    public String shareIcon;
    // 分享标题
    public String share_title;
    public String shareTitle;
    // 分享副标题
    public String share_desc;
    public String shareDesc;
    public String share_new_url;
    public String shareNewUrl;
    // 分享链接
    public String share_url;
    public String shareUrl;
    public String shareWeiboUrl;
    public String share_weibo_url;
    public String share_image;
    public String content_id;
    public String is_video;
    public String shareStyle;         // 11-短链, 12-视频, 13-图片
    public String local_image_url;
    public String platform;
    /**
     * The raw image bytes and the bitmap are only held here; no method of this class reads or
     * fills them.
     */
    public byte[] imageData;
    public Bitmap bitmap;           // 切图样式分享时，传图片bitmap
    public boolean isSupportEmpty;   // 是否在非切图分享还没有处理彻底更新好的分享中使用，若使用，在切图样式不支持时，使用非切图分享
    public boolean needReloadBitmapFromLocal; //切换到新图上的需求，需要重新下载并展示，需要这个变量来标识是否重新加地址上的bitmap
    public boolean mIsPreView;//是否预览图
    public boolean isWXMiniProgram;//是否小程序（目前微信支持）


    public int getShare_stat_type() {
        return share_stat_type;
    }

    public void setShare_stat_type(int share_stat_type) {
        this.share_stat_type = share_stat_type;
    }

    /**
     * As in every snake_case getter here, the camelCase twin is returned only when this field is
     * null or empty and the twin is not. For example, share_type null and shareType "3" gives "3".
     * When both are empty, share_type is returned unchanged, which may be null or empty.
     */
    public String getShare_type() {
        if (TextUtils.isEmpty(share_type) && !TextUtils.isEmpty(shareType)) {
            return shareType;
        }
        return share_type;
    }

    public void setShare_type(String share_type) {
        this.share_type = share_type;
    }

    public String getShare_icon() {
        if (TextUtils.isEmpty(share_icon) && !TextUtils.isEmpty(shareIcon)) {
            return shareIcon;
        }
        return share_icon;
    }

    public void setShare_icon(String share_icon) {
        this.share_icon = share_icon;
    }

    public String getShare_title() {
        if (TextUtils.isEmpty(share_title) && !TextUtils.isEmpty(shareTitle)) {
            return shareTitle;
        }
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_desc() {
        if (TextUtils.isEmpty(share_desc) && !TextUtils.isEmpty(shareDesc)) {
            return shareDesc;
        }
        return share_desc;
    }

    public void setShare_desc(String share_desc) {
        this.share_desc = share_desc;
    }

    /**
     * parseEntity fills share_url, never shareUrl, so the fallback only matters for entities whose
     * shareUrl was assigned directly.
     */
    public String getShare_url() {
        if (TextUtils.isEmpty(share_url) && !TextUtils.isEmpty(shareUrl)) {
            return shareUrl;
        }
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public boolean isWXMiniProgram() {
        return isWXMiniProgram;
    }

    public void setWXMiniProgram(boolean WXMiniProgram) {
        isWXMiniProgram = WXMiniProgram;
    }

    public String getShare_new_url() {
        if (TextUtils.isEmpty(share_new_url) && !TextUtils.isEmpty(shareNewUrl)) {
            return shareNewUrl;
        }
        return share_new_url;
    }

    public void setShare_new_url(String share_new_url) {
        this.share_new_url = share_new_url;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getShare_type_sc() {
        return share_type_sc;
    }

    public void setShare_type_sc(String share_type_sc) {
        this.share_type_sc = share_type_sc;
    }

    /**
     * Same fallback, from shareWeiboUrl. The getters for content_id and share_type_sc have no
     * fallback.
     */
    public String getShare_weibo_url() {
        if (TextUtils.isEmpty(share_weibo_url) && !TextUtils.isEmpty(shareWeiboUrl)) {
            return shareWeiboUrl;
        }
        return share_weibo_url;
    }

    public void setShare_weibo_url(String share_weibo_url) {
        this.share_weibo_url = share_weibo_url;
    }

    public boolean isPreView() {
        return mIsPreView;
    }

    public void setPreView(boolean preView) {
        mIsPreView = preView;
    }

    /**
     * Treats the string as a URI and reads fields from its query parameters rather than parsing
     * JSON; a null or empty argument changes nothing. Each plain assignment becomes null when its
     * key is absent, so a query without shareTitle clears share_title. The camelCase twins are
     * never touched.
     */
    public void parseEntity(String json) {

        if (!TextUtils.isEmpty(json)) {
            Uri uri = Uri.parse(json);
            content_id = uri.getQueryParameter("content_id");
            share_type_sc = uri.getQueryParameter("share_type_sc");
            share_icon = uri.getQueryParameter("shareIcon");
            share_title = uri.getQueryParameter("shareTitle");
            share_desc = uri.getQueryParameter("shareDesc");
            share_url = uri.getQueryParameter("shareUrl");
            share_new_url = uri.getQueryParameter("shareNewUrl");
            share_weibo_url = uri.getQueryParameter("shareWeiboUrl");
            // Goes into share_type, not shareType. A later PEShareTypeMapper.apply therefore still
            // sees an empty shareType, defaults it to "1" and overwrites this value.
            share_type = uri.getQueryParameter("shareType");
            share_image = uri.getQueryParameter("shareImage");
            is_video = uri.getQueryParameter("isVideo");
            platform = uri.getQueryParameter("platform");
            String shareStatType = uri.getQueryParameter("shareStatType");
            if (!TextUtils.isEmpty(shareStatType)) {
                // A non-numeric value such as "abc" makes Integer.valueOf throw
                // NumberFormatException out of this method, leaving the fields after this point
                // unread.
                share_stat_type = Integer.valueOf(shareStatType);
            }
            String isMiniProgram = uri.getQueryParameter("isWXMiniProgram");
            if (!TextUtils.isEmpty(isMiniProgram)) {
                // Boolean.valueOf yields true only for "true" in any letter case, so "1" sets the
                // flag to false.
                isWXMiniProgram = Boolean.valueOf(isMiniProgram);
            }

            // Unlike the two fields above, each flag here becomes null when its key is missing,
            // replacing its "1" default.
            isCopyLink = uri.getQueryParameter("isCopyLink");
            isQQFriend = uri.getQueryParameter("isQQFriend");
            isQQZone = uri.getQueryParameter("isQQZone");
            isWeibo = uri.getQueryParameter("isWeibo");
            isWeixinCircle = uri.getQueryParameter("isWeixinCircle");
            isWeixinFriend = uri.getQueryParameter("isWeixinFriend");

            // The preview and cancel upload strings are not read here; they change only through
            // their setters.
            shareUpload = uri.getQueryParameter("shareUpload");
        }
    }
}
