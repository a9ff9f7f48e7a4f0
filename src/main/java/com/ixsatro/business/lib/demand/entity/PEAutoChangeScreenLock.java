/*
 * Holds seven boolean display flags and reports whether automatic screen rotation is blocked.
 * Callers flip a flag through its on… hook as the matching panel shows or hides, and
 * isAutoRoteBlocked returns true while any flag is set. The on… hooks and the set… methods write
 * the same fields, so either can be used. All flags start false, so a new instance does not block
 * rotation.
 */
package com.ixsatro.business.lib.demand.entity;

public class PEAutoChangeScreenLock {
    /**
     * Each flag is overwritten, not counted: two show calls followed by one hide leave the flag
     * false, even if the panel was opened twice.
     */
    private boolean onPortMoreDisPlayChange;
    private boolean onPortShareDisPlayChange;
    private boolean onLandMoreDisplayChange;
    private boolean onLandRateDisplayChange;
    private boolean onLandSelectVideoDisplayChange;
    private boolean onLandTopicVoteDisplayChange;
    private boolean onShowTagVideoList;

    /**
     * Show/hide hook with the same effect as setOnPortMoreDisPlayChange; the other on… hooks below
     * pair with their setters the same way.
     */
    public void onPortMoreDisPlayChange(boolean show) {
        this.onPortMoreDisPlayChange = show;
    }

    public void onPortShareDisPlayChange(boolean show) {
        this.onPortShareDisPlayChange = show;
    }

    public void onLandMoreDisplayChange(boolean show) {
        this.onLandMoreDisplayChange = show;
    }

    public void onLandRateDisplayChange(boolean show) {
        this.onLandRateDisplayChange = show;
    }

    public void onLandSelectVideoDisplayChange(boolean show) {
        this.onLandSelectVideoDisplayChange = show;
    }

    public void onLandTopicVoteDisplayChange(boolean show) {
        this.onLandTopicVoteDisplayChange = show;
    }

    /**
     * Unlike the other flags, this one carries no portrait or landscape part in its name, and it
     * blocks rotation just the same.
     */
    public void onShowTagVideoList(boolean show) {
        this.onShowTagVideoList = show;
    }

    /**
     * Getter and setter pairs below read and write the flags that isAutoRoteBlocked combines.
     */
    public boolean isOnPortMoreDisPlayChange() {
        return onPortMoreDisPlayChange;
    }

    public void setOnPortMoreDisPlayChange(boolean onPortMoreDisPlayChange) {
        this.onPortMoreDisPlayChange = onPortMoreDisPlayChange;
    }

    public boolean isOnPortShareDisPlayChange() {
        return onPortShareDisPlayChange;
    }

    public void setOnPortShareDisPlayChange(boolean onPortShareDisPlayChange) {
        this.onPortShareDisPlayChange = onPortShareDisPlayChange;
    }

    public boolean isOnLandMoreDisplayChange() {
        return onLandMoreDisplayChange;
    }

    public void setOnLandMoreDisplayChange(boolean onLandMoreDisplayChange) {
        this.onLandMoreDisplayChange = onLandMoreDisplayChange;
    }

    public boolean isOnLandRateDisplayChange() {
        return onLandRateDisplayChange;
    }

    public void setOnLandRateDisplayChange(boolean onLandRateDisplayChange) {
        this.onLandRateDisplayChange = onLandRateDisplayChange;
    }

    public boolean isOnLandSelectVideoDisplayChange() {
        return onLandSelectVideoDisplayChange;
    }

    public void setOnLandSelectVideoDisplayChange(boolean onLandSelectVideoDisplayChange) {
        this.onLandSelectVideoDisplayChange = onLandSelectVideoDisplayChange;
    }

    public boolean isOnLandTopicVoteDisplayChange() {
        return onLandTopicVoteDisplayChange;
    }

    public void setOnLandTopicVoteDisplayChange(boolean onLandTopicVoteDisplayChange) {
        this.onLandTopicVoteDisplayChange = onLandTopicVoteDisplayChange;
    }

    public boolean isOnShowTagVideoList() {
        return onShowTagVideoList;
    }

    public void setOnShowTagVideoList(boolean onShowTagVideoList) {
        this.onShowTagVideoList = onShowTagVideoList;
    }

    /**
     * Short-circuit OR over all seven flags. For example, with only the rate flag set the result
     * is true, and clearing it gives false again.
     */
    public boolean isAutoRoteBlocked() {

        return isOnPortMoreDisPlayChange()//竖屏， 更多面板显示中
                || isOnPortShareDisPlayChange() //竖屏， 分享面板显示中
                || isOnLandMoreDisplayChange()//横屏， 更多面板显示中
                || isOnLandRateDisplayChange()//横屏， 倍速面板显示中
                || isOnLandSelectVideoDisplayChange()//横屏， 选择视频面板显示中
                || isOnLandTopicVoteDisplayChange()//横屏， 主题投票面板显示中
                || isOnShowTagVideoList() //标签视频列表显示中

                ;
    }


}
