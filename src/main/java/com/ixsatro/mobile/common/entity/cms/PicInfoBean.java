/*
 * Holds the picture data for one content item: three kinds of marker, each with a second
 * counterpart, four recommendation pictures, a GIF cover and a play URL, all stored as Strings.
 * Each accessor reads or writes only its own field.
 */
package com.ixsatro.mobile.common.entity.cms;

import java.io.Serializable;

public class PicInfoBean implements Serializable {
    /**
     * The second marker set mirrors the first field for field, but nothing links a marker to its
     * counterpart; for example, setting contentTypeMarker leaves contentTypeMarker2 unchanged.
     */
    private String contentTypeMarker;
    private String customTypeMarker;
    private String payTypeMarker;
    private String contentTypeMarker2;
    private String customTypeMarker2;
    private String payTypeMarker2;
    /**
     * The origin picture and the three numbered pictures are independent, and none is derived from
     * another here.
     */
    private String recommendPicOrigin;
    private String recommendPic1;
    private String recommendPic2;
    private String recommendPic3;
    /**
     * The GIF cover and play URL are stored as given; nothing checks that they are non-empty.
     */
    private String gifCover;
    private String playPVUrl;

    /**
     * The accessors are declared in a different order from the fields, but each getter still
     * returns only its own field.
     */
    public String getPlayPVUrl() {
        return playPVUrl;
    }

    public void setPlayPVUrl(String playPVUrl) {
        this.playPVUrl = playPVUrl;
    }

    public String getCustomTypeMarker() {
        return customTypeMarker;
    }

    public void setCustomTypeMarker(String customTypeMarker) {
        this.customTypeMarker = customTypeMarker;
    }

    public String getContentTypeMarker() {
        return contentTypeMarker;
    }

    public void setContentTypeMarker(String contentTypeMarker) {
        this.contentTypeMarker = contentTypeMarker;
    }

    public String getRecommendPic3() {
        return recommendPic3;
    }

    public void setRecommendPic3(String recommendPic3) {
        this.recommendPic3 = recommendPic3;
    }

    public String getRecommendPic2() {
        return recommendPic2;
    }

    public void setRecommendPic2(String recommendPic2) {
        this.recommendPic2 = recommendPic2;
    }

    public String getPayTypeMarker() {
        return payTypeMarker;
    }

    public void setPayTypeMarker(String payTypeMarker) {
        this.payTypeMarker = payTypeMarker;
    }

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

    public String getCustomTypeMarker2() {
        return customTypeMarker2;
    }

    public void setCustomTypeMarker2(String customTypeMarker2) {
        this.customTypeMarker2 = customTypeMarker2;
    }

    public String getContentTypeMarker2() {
        return contentTypeMarker2;
    }

    public void setContentTypeMarker2(String contentTypeMarker2) {
        this.contentTypeMarker2 = contentTypeMarker2;
    }

    public String getPayTypeMarker2() {
        return payTypeMarker2;
    }

    public void setPayTypeMarker2(String payTypeMarker2) {
        this.payTypeMarker2 = payTypeMarker2;
    }

    public String getGifCover() {
        return gifCover;
    }

    public void setGifCover(String gifCover) {
        this.gifCover = gifCover;
    }
}
