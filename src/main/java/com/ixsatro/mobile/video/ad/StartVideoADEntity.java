/*
 * Mutable holder for one start-video advertisement: portrait and landscape image URLs, an order
 * item id, a start and end time and a render type, all kept as strings. The setters store values
 * as given, with no checks, so any field may be null until it is set.
 */
package com.ixsatro.mobile.video.ad;

public class StartVideoADEntity {
    private String portraitUrl;
    private String orderItemId;
    private String landScapeUrl;
    /**
     * Start and end times stay as raw strings; nothing here parses or compares them.
     */
    private String startTime;
    private String endTime;
    private String renderType;

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public String getOrderItemId() {
        return orderItemId;
    }

    public void setOrderItemId(String orderItemId) {
        this.orderItemId = orderItemId;
    }

    public String getLandScapeUrl() {
        return landScapeUrl;
    }

    public void setLandScapeUrl(String landScapeUrl) {
        this.landScapeUrl = landScapeUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getRenderType() {
        return renderType;
    }

    public void setRenderType(String renderType) {
        this.renderType = renderType;
    }
}
