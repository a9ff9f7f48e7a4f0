/*
 * Holds three corner-marker strings (content, pay and custom) for one display target, with plain
 * accessors. PicInfoV2Bean's helpers read these first and fall back to PicInfoBean when a value is
 * null or empty.
 */
package com.fenrenor.XAPlugin.livevideomodule.model;

import java.io.Serializable;

public class PicInfoV2Item implements Serializable {

    private String contentTypeMarker; // 内容类型角标
    private String payTypeMarker; // 付费类型角标
    private String customTypeMarker; // 自定义角标

    public String getContentTypeMarker() {
        return contentTypeMarker;
    }

    public void setContentTypeMarker(String contentTypeMarker) {
        this.contentTypeMarker = contentTypeMarker;
    }

    public String getPayTypeMarker() {
        return payTypeMarker;
    }

    public void setPayTypeMarker(String payTypeMarker) {
        this.payTypeMarker = payTypeMarker;
    }

    public String getCustomTypeMarker() {
        return customTypeMarker;
    }

    public void setCustomTypeMarker(String customTypeMarker) {
        this.customTypeMarker = customTypeMarker;
    }
}
