/*
 * Holds string fields for a tour video report entry: image, jump target, first flag, show count
 * and state. It also derives a reported flag from the state.
 */
package com.ixsatro.business.entity.tour;

import com.ixsatro.business.entity.ITYEntity;

public class TYTourVideoReportBean implements ITYEntity {
    private String imageUrl;
    private String isFirst;
    private String jumpUrl;
    private String showTimes;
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
     * Counts both "1" and "2" as reported, while TYTourReportStateBean accepts only "1". Null or
     * any other value gives false. isFirst and showTimes stay raw strings and are never parsed.
     */
    public boolean getIsReported() {
        return "1".equals(state) || "2".equals(state);
    }

    public void setState(String state) {
        this.state = state;
    }
}
