/*
 * Holds a title string and a flag for whether a divider is drawn above it, read and written
 * through plain accessors.
 */
package com.ixsatro.mobile.video.exclusive.entity;

public class CommonTitleEntity {
    private boolean showTopDivider;
    private String title;

    public boolean isShowTopDivider() {
        return showTopDivider;
    }

    public void setShowTopDivider(boolean showTopDivider) {
        this.showTopDivider = showTopDivider;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
