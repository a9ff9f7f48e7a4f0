package com.ixsatro.mobile.common.parser;

/**
 * One piece of a parsed news body: a text paragraph, an image or a video.
 */
public class NewsItemEntity {

    /**
     * Fields the item's type does not use stay null, so check the type before reading text, image
     * or url.
     */
    public enum Type {
        TEXT, IMG, VIDEO
    }

    /**
     * Null until set; a switch over a null enum throws NullPointerException.
     */
    private Type type;
    private String text;
    private String image;
    private String url;

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
