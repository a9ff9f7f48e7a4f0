package com.ixsatro.business.entity;

/**
 * A tag shown in the series header.
 */
public class TYSeriesTagInfoBean implements ITYEntity {
    /**
     * Null when the response omits it; there is no setter.
     */
    private String tagName;

    public String getTagName() {
        return tagName;
    }
}
