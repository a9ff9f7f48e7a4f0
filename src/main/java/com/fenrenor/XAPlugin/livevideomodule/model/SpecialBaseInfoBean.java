/*
 * Holds the display data of an album entry as plain strings, with getters and setters that store
 * values unchanged. It implements Serializable so a filled instance can pass through Java
 * serialization. No field is validated or defaulted, so any property not set stays null.
 */
package com.fenrenor.XAPlugin.livevideomodule.model;

import java.io.Serializable;

/**
 * 直播-专辑基础模型
 */

public class SpecialBaseInfoBean implements Serializable {

    /**
     * String codes for two play modes, kept as strings to match the playMode field. setPlayMode
     * does not check its argument against them, so any value can be stored.
     */
    public static final String PLAY_MODE_16_9 = "1";
    public static final String PLAY_MODE_FULLSCREEN = "2";

    private String pictureMark;
    private String title;
    private String subTitle;
    private String contentSummary;
    private String contentDate;
    /**
     * publishTime and publishTimeStamp are separate strings; nothing here keeps them consistent or
     * parses either one.
     */
    private String publishTime;
    private String publishTimeStamp;
    private String tagName;
    private String playTime;
    private String largeClassifyId;
    private String playMode;

    public String getPictureMark() {
        return pictureMark;
    }

    public void setPictureMark(String pictureMark) {
        this.pictureMark = pictureMark;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getContentSummary() {
        return contentSummary;
    }

    public void setContentSummary(String contentSummary) {
        this.contentSummary = contentSummary;
    }

    public String getContentDate() {
        return contentDate;
    }

    public void setContentDate(String contentDate) {
        this.contentDate = contentDate;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getPublishTimeStamp() {
        return publishTimeStamp;
    }

    public void setPublishTimeStamp(String publishTimeStamp) {
        this.publishTimeStamp = publishTimeStamp;
    }

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public String getLargeClassifyId() {
        return largeClassifyId;
    }

    public void setLargeClassifyId(String largeClassifyId) {
        this.largeClassifyId = largeClassifyId;
    }

    public String getPlayMode() {
        return playMode;
    }

    public void setPlayMode(String playMode) {
        this.playMode = playMode;
    }
}
