package com.ixsatro.mobile.video.PinchFace.entity;

import java.io.Serializable;

/**
 * Pinch-face configuration: the page background, the face data json url and its version, and the
 * home pop-up (status "1" shows it, popup image, uri to open).
 */
public class ConfigBean implements Serializable {
    private String background;
    private String json;
    private String ver;
    /**
     * status is kept as text, so it must be compared with the string "1"; an Integer 1 never
     * equals it.
     */
    private String status;
    private String popup;
    private String uri;

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPopup() {
        return popup;
    }

    public void setPopup(String popup) {
        this.popup = popup;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
