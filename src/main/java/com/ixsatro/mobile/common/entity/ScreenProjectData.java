package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Help for casting to a TV, from the app config: the text shown when no device is found and the
 * url of the full help page.
 */
public class ScreenProjectData implements Serializable {

    /**
     * The message shown when no device is found. Null when the config has none.
     */
    private String text;
    /**
     * The full help page. Null when the config has none.
     */
    private String url;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
