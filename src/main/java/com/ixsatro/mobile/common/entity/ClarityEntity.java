package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * One playable stream of a video: its format and URL. isPay and auto are flags kept as strings.
 * title and titleNew are separate labels, and neither is derived from the other.
 */
public class ClarityEntity implements Serializable {
    private String isPay;
    private String format;
    private String url;
    private String auto;
    private String titleNew;
    private String title;

    public String getIsPay() {
        return isPay;
    }

    public void setIsPay(String isPay) {
        this.isPay = isPay;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAuto() {
        return auto;
    }

    public void setAuto(String auto) {
        this.auto = auto;
    }

    public String getTitleNew() {
        return titleNew;
    }

    public void setTitleNew(String titleNew) {
        this.titleNew = titleNew;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
