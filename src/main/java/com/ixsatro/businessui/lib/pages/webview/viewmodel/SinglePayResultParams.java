package com.ixsatro.businessui.lib.pages.webview.viewmodel;

import java.io.Serializable;

/** The page address a single purchase hands back for the web view to reload after paying. */
public class SinglePayResultParams implements Serializable {
    /**
     * This stays null until setUri is called.
     */
    private String uri;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
