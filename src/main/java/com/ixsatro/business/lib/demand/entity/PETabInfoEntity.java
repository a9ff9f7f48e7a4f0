package com.ixsatro.business.lib.demand.entity;

import com.ixsatro.business.lib.api.net.IPEEntity;

/**
 * A tab of the demand (video) page: its name, the type of block it shows and, for web tabs, the
 * page url.
 */
public class PETabInfoEntity implements IPEEntity {
    private String name;
    private String type;
    /**
     * Expect null for tabs that are not web pages; there are no setters.
     */
    private String url;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
