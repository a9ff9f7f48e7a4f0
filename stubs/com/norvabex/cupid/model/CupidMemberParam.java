/*
 * Stand-in for part of the ad SDK (an ad service that is not rebuilt): it loads and serves no ads.
 */
package com.norvabex.cupid.model;

public class CupidMemberParam {
    public CupidMemberParam(short p0, String p1, String p2) {
    }

    public Object getVip() {
        return null;
    }

    public Object getPassportId() {
        return null;
    }

    public Object getPassportCookie() {
        return null;
    }

    public String getUserProperty() {
        return null;
    }
}
