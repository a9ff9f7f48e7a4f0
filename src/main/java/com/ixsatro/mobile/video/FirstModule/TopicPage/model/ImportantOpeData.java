package com.ixsatro.mobile.video.FirstModule.TopicPage.model;

/**
 * One entry of the important-operation (jingang) row: picture, title, jump target, its size and background colour.
 */
public class ImportantOpeData {
    /**
     * The colour stays a string here; parsing is left to whoever draws it.
     */
    private String bgColor;
    private String channelId;
    private String imgUrl;
    /**
     * The sizes default to 0 when absent, so anything that scales or divides by picWidth or
     * picHeight must allow for 0.
     */
    private int itemWidth;
    private String jumpUrl;
    private int picHeight;
    private int picWidth;
    /**
     * The selected state comes from the data; nothing here keeps it unique across entries.
     */
    private boolean selected;
    private String title;

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public int getPicHeight() {
        return picHeight;
    }

    public void setPicHeight(int picHeight) {
        this.picHeight = picHeight;
    }

    public int getPicWidth() {
        return picWidth;
    }

    public void setPicWidth(int picWidth) {
        this.picWidth = picWidth;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
