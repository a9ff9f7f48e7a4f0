package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Unlike the response entities beside it, this does not extend SSBaseEntity. It is a plain item
 * holding title, h5 and type strings.
 */
public class PrivacyEquityEntity implements Serializable {
    private String title;
    private String h5;
    private String type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getH5() {
        return h5;
    }

    public void setH5(String h5) {
        this.h5 = h5;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
