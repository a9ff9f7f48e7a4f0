/*
 * Holds display text for a content item and splits its comma-separated smart tag string into a
 * list on demand. The other accessors store and return Strings unchanged, including dates and
 * times, which are never parsed here.
 */
package com.ixsatro.mobile.common.entity.cms;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class SpecialBaseInfoBean implements Serializable {
    private String contentDate;
    private String title;
    private String subTitle;
    private String playTime;
    private String playMode;
    private String publishTime;
    private String logoURL;
    private String contentSummary;
    private String smartTag;
    /**
     * Held as a String, not a number, so converting it to a time is left to callers.
     */
    private String publishTimeStamp;

    public String getPublishTimeStamp() {
        return publishTimeStamp;
    }

    public void setPublishTimeStamp(String publishTimeStamp) {
        this.publishTimeStamp = publishTimeStamp;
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

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLogoURL() {
        return logoURL;
    }

    public void setLogoURL(String logoURL) {
        this.logoURL = logoURL;
    }

    public String getPlayMode() {
        return playMode;
    }

    public void setPlayMode(String playMode) {
        this.playMode = playMode;
    }

    public String getSmartTag() {
        return smartTag;
    }

    /**
     * Builds a new list from the current smartTag on every call and returns null when smartTag is
     * null or empty. Arrays.asList gives a fixed-size view, so add and remove throw
     * UnsupportedOperationException, and set changes only that array, never smartTag.
     */
    public List<String> getSmartTagList() {
        if (!TextUtils.isEmpty(smartTag)) {
            try {
                // split drops trailing empty strings but not leading or inner ones, and it does no
                // trimming. For example, "a, b," gives ["a", " b"], ",a" gives ["", "a"], and a
                // lone "," gives an empty list.
                return Arrays.asList(smartTag.split(","));
            } catch (Exception e) {
                // Any exception is printed, and execution falls through to return null, the same
                // result as for an empty tag string.
                e.printStackTrace();
            }
        }
        return null;
    }

    public void setSmartTag(String smartTag) {
        this.smartTag = smartTag;
    }
}
