package com.ixsatro.mobile.video.ad;

import com.ixsatro.mobile.common.entity.MainContentEntity;

/**
 * The recommend-feed ad set in the app config: shown when display is "1", with its text, picture,
 * the action it opens and the kind of content that action is (type).
 */
public class RecommendAdCfgEntity {
    private String display;
    private String text;
    private String action;
    private String iconUrl;
    /**
     * Kept as the raw string; setType stores it unchanged.
     */
    private String type;

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * Converted on every call; what comes back for a null or unknown value is up to
     * MainContentEntity.Type.get.
     */
    public MainContentEntity.Type getType() {
        return MainContentEntity.Type.get(type);
    }

    public void setType(String type) {
        this.type = type;
    }
}
