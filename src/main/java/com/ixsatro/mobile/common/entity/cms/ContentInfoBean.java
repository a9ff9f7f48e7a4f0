package com.ixsatro.mobile.common.entity.cms;

import java.io.Serializable;

/**
 * Wraps one content string, which is null until set.
 */
public class ContentInfoBean implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
