package com.ixsatro.business.entity;

/**
 * A tab of the series page; type says which block it shows.
 */
public class TYSeriesTabInfoBean implements ITYEntity {
    /**
     * All three fields stay null until the response or a setter fills them.
     */
    private String name;
    private String url;
    private String type;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
