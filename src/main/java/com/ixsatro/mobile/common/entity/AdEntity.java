package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

public class AdEntity implements Serializable {
    /**
     * Kept as text; isDisplay compares it with "1".
     */
    private String display;
    private String action;
    private String id;
    private String new_urlType;
    private String new_version_action;
    private String new_version_type;
    private String league_type;
    private String exposure;
    private String click;
    private String jumpUri;
    private int time;
    private String url;
    private String urlType;
    private String uri;

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Stored as raw text and turned into a MainContentEntity.Type on every read.
     */
    public MainContentEntity.Type getNew_urlType() {
        return MainContentEntity.Type.get(new_urlType);
    }

    public void setNew_urlType(String new_urlType) {
        this.new_urlType = new_urlType;
    }

    public String getNew_version_action() {
        return new_version_action;
    }

    public void setNew_version_action(String new_version_action) {
        this.new_version_action = new_version_action;
    }

    /**
     * Stored as raw text and turned into a MainContentEntity.Type on every read.
     */
    public MainContentEntity.Type getNew_version_type() {
        return MainContentEntity.Type.get(new_version_type);
    }

    public void setNew_version_type(String new_version_type) {
        this.new_version_type = new_version_type;
    }

    public String getLeague_type() {
        return league_type;
    }

    public void setLeague_type(String league_type) {
        this.league_type = league_type;
    }

    public String getExposure() {
        return exposure;
    }

    public void setExposure(String exposure) {
        this.exposure = exposure;
    }

    public String getClick() {
        return click;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public String getJumpUri() {
        return jumpUri;
    }

    public void setJumpUri(String jumpUri) {
        this.jumpUri = jumpUri;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlType() {
        return urlType;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    /**
     * display is "1" when the ad is to be shown.
     */
    public boolean isDisplay() {
        // Any other value, null included, means the ad is not shown.
        return "1".equals(display);
    }

    public static class Type implements Serializable {
    }
}
