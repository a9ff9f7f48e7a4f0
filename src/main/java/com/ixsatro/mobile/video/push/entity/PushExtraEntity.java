package com.ixsatro.mobile.video.push.entity;

import java.io.Serializable;

/**
 * What a tapped push opens: the content type and id, the league, the url and the title; handed to
 * the splash page under "pushExtra" and opened by PushHelper.dispatchPushRouter.
 */
public class PushExtraEntity implements Serializable {
    /**
     * Every field is a String, so the whole object serializes when handed to the splash page. A
     * field of a type that is not Serializable would make that fail.
     */
    private String pushType;
    private String pushId;
    private String pushLeagueType;
    private String pushUrl;
    private String title;

    public String getPushType() {
        return pushType;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public String getPushLeagueType() {
        return pushLeagueType;
    }

    public void setPushLeagueType(String pushLeagueType) {
        this.pushLeagueType = pushLeagueType;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
