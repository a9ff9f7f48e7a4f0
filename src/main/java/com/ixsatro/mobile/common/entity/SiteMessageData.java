package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * One message in the in-app message list.
 */
public class SiteMessageData implements Serializable {
    private String uri;
    private String clickUrl;
    private String title;
    private String id;
    /**
     * A String and separate from clickStatus. Only clickStatus is described as driving the red
     * dot.
     */
    private String isClick;
    private String informationType;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsClick() {
        return isClick;
    }

    public void setIsClick(String isClick) {
        this.isClick = isClick;
    }

    public String getInformationType() {
        return informationType;
    }

    public void setInformationType(String informationType) {
        this.informationType = informationType;
    }

    /** the message's icon (may be animated) */
    private String titlePic;
    /** read already (hides the red dot) */
    private boolean clickStatus;
    /** the subtitle under the title */
    private String mainTitle;
    /** the picture of a picture message */
    private String imageUrl;
    /** when it was sent, in milliseconds */
    private long createTime;
    private String content;

    public String getTitlePic() {
        return titlePic;
    }

    public void setTitlePic(String titlePic) {
        this.titlePic = titlePic;
    }

    /**
     * A primitive boolean, so a message without the value reads as unread and shows the dot.
     */
    public boolean isClickStatus() {
        return clickStatus;
    }

    public void setClickStatus(boolean clickStatus) {
        this.clickStatus = clickStatus;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * 0 when absent, which is the epoch itself.
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
