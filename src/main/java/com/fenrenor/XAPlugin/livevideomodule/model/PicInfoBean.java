/*
 * Stores the picture addresses and corner-marker strings for one content item: an unprocessed
 * recommendation image, three recommendation variants, live and video covers, and content, pay and
 * custom markers. Every accessor reads or writes its field directly, with no defaults or checks.
 * PicInfoV2Bean's static helpers fall back to this bean's pay, custom and content markers when the
 * V2 data yields nothing.
 */
package com.fenrenor.XAPlugin.livevideomodule.model;

import java.io.Serializable;

public class PicInfoBean implements Serializable {

    private String recommendPicOrigin;  // 推荐图片，未处理的原图
    private String recommendPic1;  //相关推荐中图片
    private String recommendPic2;  //相关推荐中图片
    private String recommendPic3;  //相关推荐中图片
    private String contentTypeMarker; //内容类型标注
    private String payTypeMarker; //付费类型标注
    private String customTypeMarker; //自定义标注
    /**
     * Read only through its own getter. The marker helpers in PicInfoV2Bean consult
     * customTypeMarker, not this field.
     */
    private String customTypeMarkerPad; //自定义pad标注

    private String liveCoverQipu;   // 直播封面图


    public String getRecommendPicOrigin() {
        return recommendPicOrigin;
    }

    public void setRecommendPicOrigin(String recommendPicOrigin) {
        this.recommendPicOrigin = recommendPicOrigin;
    }

    public String getRecommendPic1() {
        return recommendPic1;
    }

    public void setRecommendPic1(String recommendPic1) {
        this.recommendPic1 = recommendPic1;
    }

    public String getRecommendPic2() {
        return recommendPic2;
    }

    public void setRecommendPic2(String recommendPic2) {
        this.recommendPic2 = recommendPic2;
    }

    public String getRecommendPic3() {
        return recommendPic3;
    }

    public void setRecommendPic3(String recommendPic3) {
        this.recommendPic3 = recommendPic3;
    }

    public String getContentTypeMarker() {
        return contentTypeMarker;
    }

    public void setContentTypeMarker(String contentTypeMarker) {
        this.contentTypeMarker = contentTypeMarker;
    }

    public String getPayTypeMarker() {
        return payTypeMarker;
    }

    public void setPayTypeMarker(String payTypeMarker) {
        this.payTypeMarker = payTypeMarker;
    }

    public String getCustomTypeMarker() {
        return customTypeMarker;
    }

    public void setCustomTypeMarker(String customTypeMarker) {
        this.customTypeMarker = customTypeMarker;
    }

    public String getLiveCoverQipu() {
        return liveCoverQipu;
    }

    public void setLiveCoverQipu(String liveCoverQipu) {
        this.liveCoverQipu = liveCoverQipu;
    }

    public String getCustomTypeMarkerPad() {
        return customTypeMarkerPad;
    }

    public void setCustomTypeMarkerPad(String customTypeMarkerPad) {
        this.customTypeMarkerPad = customTypeMarkerPad;
    }

    /**
     * Two video cover fields sit side by side, and no rule here chooses between them; the same
     * holds for liveCover and liveCoverQipu. Member order does not matter in Java, so these
     * mid-class declarations behave like the ones at the top.
     */
    private String videoCover;   // 视频封面图
    private String videoCoverQipu;

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public String getVideoCoverQipu() {
        return videoCoverQipu;
    }

    public void setVideoCoverQipu(String videoCoverQipu) {
        this.videoCoverQipu = videoCoverQipu;
    }

    private String liveCover;   // 直播封面图

    public String getLiveCover() {
        return liveCover;
    }

    public void setLiveCover(String liveCover) {
        this.liveCover = liveCover;
    }
}
