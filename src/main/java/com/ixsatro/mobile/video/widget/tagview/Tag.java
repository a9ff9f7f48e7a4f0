package com.ixsatro.mobile.video.widget.tagview;

/**
 * One tag of a TagView: its text.
 */
public class Tag {
    public String text;

    /**
     * Holds the text as given; TagView passes it to its TextView unchanged.
     */
    public Tag(String text) {
        this.text = text;
    }
}
