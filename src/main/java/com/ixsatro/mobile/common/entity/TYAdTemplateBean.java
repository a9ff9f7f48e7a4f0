package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * clk and needAdBadge are public while uri and img are not, so those two can be written without
 * their setters, and the getters read the same fields. needAdBadge is text, not a boolean.
 */
public class TYAdTemplateBean implements Serializable {
    private String uri;
    public String clk;
    private String img;
    public String needAdBadge;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getClk() {
        return clk;
    }

    public void setClk(String clk) {
        this.clk = clk;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getNeedAdBadge() {
        return needAdBadge;
    }

    public void setNeedAdBadge(String needAdBadge) {
        this.needAdBadge = needAdBadge;
    }
}
