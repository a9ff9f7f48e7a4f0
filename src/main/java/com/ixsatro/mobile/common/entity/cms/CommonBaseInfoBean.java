package com.ixsatro.mobile.common.entity.cms;

import java.io.Serializable;

/**
 * Shared info block of a content item. Every field stays null until set, and hasMoreData stays
 * false.
 */
public class CommonBaseInfoBean implements Serializable {
    private String playType;
    private String value;
    private String type;
    private boolean hasMoreData;
    private String qipuid;
    /**
     * The count is kept as a string. Parse it and check for null before doing arithmetic.
     */
    private String articleCount;
    private PayInfoBean payInfo;
    /**
     * The id of the content (article, video) this info describes.
     */
    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getPlayType() {
        return playType;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean getHasMoreData() {
        return hasMoreData;
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

    public String getQipuid() {
        return qipuid;
    }

    public void setQipuid(String qipuid) {
        this.qipuid = qipuid;
    }

    public String getArticleCount() {
        return articleCount;
    }

    public void setArticleCount(String articleCount) {
        this.articleCount = articleCount;
    }

    public PayInfoBean getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(PayInfoBean payInfo) {
        this.payInfo = payInfo;
    }
}
