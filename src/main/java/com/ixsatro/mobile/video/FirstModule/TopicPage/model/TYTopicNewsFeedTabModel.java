package com.ixsatro.mobile.video.FirstModule.TopicPage.model;

/**
 * One tab of the topic news feed: its name, the address of its feed and whether it is chosen.
 */
public class TYTopicNewsFeedTabModel {

    private String title;
    private String url;
    /**
     * Setting selected here does not clear it on the other tabs; the caller has to keep the tabs
     * consistent.
     */
    private boolean selected;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
