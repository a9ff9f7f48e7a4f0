package com.aliyun.player.source;

/**
 * Stand-in for the Aliyun player's url source, part of an outside player SDK that no registry
 * serves.
 */
public class UrlSource {
    private String uri;

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }
}
