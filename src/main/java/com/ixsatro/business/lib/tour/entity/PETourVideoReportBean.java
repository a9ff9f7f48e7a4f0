/*
 * Carries the result of a play-duration report: an image URL, a jump URL, a show count, a first
 * flag and a state, all as strings. The state alone decides success, through getIsReported.
 */
package com.ixsatro.business.lib.tour.entity;

import com.ixsatro.business.lib.api.net.IPEEntity;

public class PETourVideoReportBean implements IPEEntity {
    /**
     * 图片
     */
    private String imageUrl;
    private String isFirst;
    /**
     * 跳转URL
     */
    private String jumpUrl;
    /**
     * 展示次数
     */
    private String showTimes;
    /**
     * 1或2=上报成功状态
     */
    private String state;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(String isFirst) {
        this.isFirst = isFirst;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getShowTimes() {
        return showTimes;
    }

    public void setShowTimes(String showTimes) {
        this.showTimes = showTimes;
    }

    public String getState() {
        return state;
    }

    /**
     * Both "1" and "2" mean success; null or any other value gives false, and reportPlayDuration
     * then treats the report as failed.
     */
    public boolean getIsReported() {
        return "1".equals(state) || "2".equals(state);
    }

    public void setState(String state) {
        this.state = state;
    }
}
