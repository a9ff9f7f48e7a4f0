/*
 * Serializable value object for an album's display data: titles, summary, dates and times, corner
 * mark, tag, classification id and play mode, all held as strings. equals and hashCode compare
 * every one of the eleven fields, and toString prints them all. As a result, two instances holding
 * the same text act as the same key in sets and maps.
 */
package com.ixsatro.business.lib.match.entity;

import java.io.Serializable;
import java.util.Objects;

//专辑信息
public class PESpecialBaseInfoEntity implements Serializable {
    /**
     * A fixed serial version lets stored instances still load after fields are added; any field
     * missing from the stream comes back null.
     */
    private static final long serialVersionUID=1L;
    private String title;
    private String subTitle;
    private String contentSummary;
    private String contentDate;
    private String publishTime;
    private String publishTimeStamp;
    private String playTime;
    private String pictureMark;//悬浮角标
    private String tagName;
    private String largeClassifyId;
    /**
     * setPlayMode stores any string. The two constants below name the values "1" and "2", and
     * checking against them needs equals rather than ==, since these are Strings.
     */
    private String playMode;

    public static final String PLAY_MODE_16_9 = "1";
    public static final String PLAY_MODE_FULLSCREEN = "2";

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

    @Override
    public boolean equals(Object o) {
        // The same reference returns true before any field is compared.
        if (this == o) return true;
        // getClass() rather than instanceof means a subclass instance never equals a plain one,
        // even with identical fields, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        PESpecialBaseInfoEntity that = (PESpecialBaseInfoEntity) o;
        // Objects.equals treats two nulls as equal, so two fresh instances with no field set
        // compare equal.
        return Objects.equals(title, that.title) && Objects.equals(subTitle, that.subTitle) && Objects.equals(contentSummary, that.contentSummary) && Objects.equals(contentDate, that.contentDate) && Objects.equals(publishTime, that.publishTime) && Objects.equals(publishTimeStamp, that.publishTimeStamp) && Objects.equals(playTime, that.playTime) && Objects.equals(pictureMark, that.pictureMark) && Objects.equals(tagName, that.tagName) && Objects.equals(largeClassifyId, that.largeClassifyId) && Objects.equals(playMode, that.playMode);
    }

    @Override
    public int hashCode() {
        // Hashes the same eleven fields that equals compares, so equal objects get equal hashes.
        // Every field has a setter, so changing one after the object is used as a HashMap key or
        // HashSet member leaves it filed under its old hash, where lookups no longer find it.
        return Objects.hash(title, subTitle, contentSummary, contentDate, publishTime, publishTimeStamp, playTime, pictureMark, tagName, largeClassifyId, playMode);
    }

    @Override
    public String toString() {
        // A null field prints as null inside the quotes, for example title='null', so the output
        // looks the same for a null and for the text "null".
        return "PESpecialBaseInfoEntity{" +
                "title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", contentSummary='" + contentSummary + '\'' +
                ", contentDate='" + contentDate + '\'' +
                ", publishTime='" + publishTime + '\'' +
                ", publishTimeStamp='" + publishTimeStamp + '\'' +
                ", playTime='" + playTime + '\'' +
                ", pictureMark='" + pictureMark + '\'' +
                ", tagName='" + tagName + '\'' +
                ", largeClassifyId='" + largeClassifyId + '\'' +
                ", playMode='" + playMode + '\'' +
                '}';
    }
}
