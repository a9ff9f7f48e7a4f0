package com.ixsatro.mobile.common.entity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import java.io.Serializable;

/**
 * Some fields are public and also have accessors, e.g. share_type, bitmap, share_image. A write
 * through either path changes the same value.
 */
public class ShareEntity implements Serializable {
    private int share_stat_type;
    private String content_id;
    private String share_type_sc;
    public String share_type;
    private String shareUpload;
    private String shareUploadCancel;
    public boolean needReloadBitmapFromLocal;
    public String local_image_url;
    /**
     * Held alongside local_image_url. needReloadBitmapFromLocal tells whether to load it again
     * from that local path.
     */
    public Bitmap bitmap;
    private String sharePreviewUpload;
    private boolean preView;
    private String isWeixinFriend;
    private String isWeixinCircle;
    private String isQQFriend;
    private String isWeibo;
    private String saveImg;
    private String share_icon;
    private String share_title;
    private String share_desc;
    private String share_url;
    private String share_new_url;
    private String share_weibo_url;
    private String isCopyLink;
    private String isQQZone;
    public String share_image;
    public String platform;

    public int getShare_stat_type() {
        return share_stat_type;
    }

    /**
     * A primitive int, so it reads 0 until it is set or parsed.
     */
    public void setShare_stat_type(int share_stat_type) {
        this.share_stat_type = share_stat_type;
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

    public String getShare_type() {
        return share_type;
    }

    public void setShare_type(String share_type) {
        this.share_type = share_type;
    }

    public String getShareUpload() {
        return shareUpload;
    }

    public void setShareUpload(String shareUpload) {
        this.shareUpload = shareUpload;
    }

    public String getShareUploadCancel() {
        return shareUploadCancel;
    }

    public void setShareUploadCancel(String shareUploadCancel) {
        this.shareUploadCancel = shareUploadCancel;
    }

    public boolean getNeedReloadBitmapFromLocal() {
        return needReloadBitmapFromLocal;
    }

    public void setNeedReloadBitmapFromLocal(boolean needReloadBitmapFromLocal) {
        this.needReloadBitmapFromLocal = needReloadBitmapFromLocal;
    }

    public String getLocal_image_url() {
        return local_image_url;
    }

    public void setLocal_image_url(String local_image_url) {
        this.local_image_url = local_image_url;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getSharePreviewUpload() {
        return sharePreviewUpload;
    }

    public void setSharePreviewUpload(String sharePreviewUpload) {
        this.sharePreviewUpload = sharePreviewUpload;
    }

    public boolean isPreView() {
        return preView;
    }

    public void setPreView(boolean preView) {
        this.preView = preView;
    }

    public String getIsWeixinFriend() {
        return isWeixinFriend;
    }

    public void setIsWeixinFriend(String isWeixinFriend) {
        this.isWeixinFriend = isWeixinFriend;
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

    public String getIsWeibo() {
        return isWeibo;
    }

    public void setIsWeibo(String isWeibo) {
        this.isWeibo = isWeibo;
    }

    public String getSaveImg() {
        return saveImg;
    }

    public void setSaveImg(String saveImg) {
        this.saveImg = saveImg;
    }

    public String getShare_icon() {
        return share_icon;
    }

    public void setShare_icon(String share_icon) {
        this.share_icon = share_icon;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public void setShare_desc(String share_desc) {
        this.share_desc = share_desc;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_new_url() {
        return share_new_url;
    }

    public void setShare_new_url(String share_new_url) {
        this.share_new_url = share_new_url;
    }

    public String getShare_weibo_url() {
        return share_weibo_url;
    }

    public void setShare_weibo_url(String share_weibo_url) {
        this.share_weibo_url = share_weibo_url;
    }

    public String getIsCopyLink() {
        return isCopyLink;
    }

    public void setIsCopyLink(String isCopyLink) {
        this.isCopyLink = isCopyLink;
    }

    public String getIsQQZone() {
        return isQQZone;
    }

    public void setIsQQZone(String isQQZone) {
        this.isQQZone = isQQZone;
    }

    public String getShare_image() {
        return share_image;
    }

    public void setShare_image(String share_image) {
        this.share_image = share_image;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * Fills the share fields from the query parameters of a share url; absent parameters set their
     * field to null, an empty url changes nothing.
     */
    public void parseEntity(String url) {
        // A null or empty url returns here, so every field keeps its earlier value.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Uri.parse does not validate the string. For a non-hierarchical uri, e.g. "mailto:x",
        // getQueryParameter throws UnsupportedOperationException.
        Uri uri = Uri.parse(url);
        // Each line overwrites its field, so parsing a second url does not merge with the first.
        content_id = uri.getQueryParameter("content_id");
        share_type_sc = uri.getQueryParameter("share_type_sc");
        // From here on, query names are camelCase and field names use underscores, e.g. shareIcon
        // into share_icon. content_id and share_type_sc above keep the same name in both.
        share_icon = uri.getQueryParameter("shareIcon");
        share_title = uri.getQueryParameter("shareTitle");
        share_desc = uri.getQueryParameter("shareDesc");
        share_url = uri.getQueryParameter("shareUrl");
        share_new_url = uri.getQueryParameter("shareNewUrl");
        share_weibo_url = uri.getQueryParameter("shareWeiboUrl");
        share_type = uri.getQueryParameter("shareType");
        share_image = uri.getQueryParameter("shareImage");
        platform = uri.getQueryParameter("platform");
        // Unlike the other fields, an absent or empty shareStatType leaves share_stat_type
        // unchanged. A non-numeric value such as "abc" or "1.5" makes parseInt throw
        // NumberFormatException.
        String statType = uri.getQueryParameter("shareStatType");
        if (!TextUtils.isEmpty(statType)) {
            share_stat_type = Integer.parseInt(statType);
        }
        // The is* flags stay as the raw strings. shareUploadCancel, sharePreviewUpload, preView,
        // saveImg, local_image_url, bitmap and needReloadBitmapFromLocal are never set here and
        // keep their values.
        isCopyLink = uri.getQueryParameter("isCopyLink");
        isQQFriend = uri.getQueryParameter("isQQFriend");
        isQQZone = uri.getQueryParameter("isQQZone");
        isWeibo = uri.getQueryParameter("isWeibo");
        isWeixinCircle = uri.getQueryParameter("isWeixinCircle");
        isWeixinFriend = uri.getQueryParameter("isWeixinFriend");
        shareUpload = uri.getQueryParameter("shareUpload");
    }
}
