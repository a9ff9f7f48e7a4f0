/*
 * Holds one entry of a player's video list: cover image, title, play time, jump link, type, style
 * and two marker strings. isVideoData classifies the entry by its type string, and getTopLabelUrl
 * picks which marker to show, preferring the pay marker over the custom one.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.model;

import android.text.TextUtils;

import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;

import org.json.JSONObject;

/**
 * 子专题的视频数据,支持视频和直播
 */
public class PlayerVideoChildVideoModel extends TYBaseModel {
    private String imgCoverUrl;
    private String videoTitle;
    private String playTime;
    private String jumpUrl;
    private String type;
    private String customTypeMarker;
    private String payTypeMarker;
    private int style;

    public String getImgCoverUrl() {
        return imgCoverUrl;
    }

    public void setImgCoverUrl(String imgCoverUrl) {
        this.imgCoverUrl = imgCoverUrl;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    /**
     * Returns true only for the types "v", "live" or "lived" in any letter case: "LIVE" gives
     * true, while "video" or null give false.
     */
    public boolean isVideoData(){
        return "v".equalsIgnoreCase(type)||"live".equalsIgnoreCase(type)||"lived".equalsIgnoreCase(type)?true:false;
    }

    public String getTopLabelUrl(){
        // TextUtils.isEmpty treats null and "" alike. A pay marker of "" with a custom marker "x"
        // returns "x", and both empty returns null.
        if(!TextUtils.isEmpty(this.payTypeMarker)){
            return this.payTypeMarker;
        }else if(!TextUtils.isEmpty(this.customTypeMarker)){
            return this.customTypeMarker;
        }
        return null;
    }

    public String getCustomTypeMarker() {
        return customTypeMarker;
    }

    public void setCustomTypeMarker(String customTypeMarker) {
        this.customTypeMarker = customTypeMarker;
    }

    public String getPayTypeMarker() {
        return payTypeMarker;
    }

    public void setPayTypeMarker(String payTypeMarker) {
        this.payTypeMarker = payTypeMarker;
    }

    @Override
    public void parseModel(JSONObject obj) {

    }
}
