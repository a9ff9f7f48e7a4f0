/*
 * Serializable holder for a gUrl and gId pair, with plain getters and setters.
 */
package com.ixsatro.mobile.video.sportAd;

import java.io.Serializable;

/**
 * [P2P信息]
 */
public class P2PADData implements Serializable {

    private String gUrl;

    private String gId;

    public String getgUrl() {
        return gUrl;
    }

    public void setgUrl(String gUrl) {
        this.gUrl = gUrl;
    }

    public String getgId() {
        return gId;
    }

    public void setgId(String gId) {
        this.gId = gId;
    }
}
