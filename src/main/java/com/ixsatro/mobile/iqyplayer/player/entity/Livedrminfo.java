package com.ixsatro.mobile.iqyplayer.player.entity;

public class Livedrminfo {

    /**
     * Primitive, so a missing drm key reads as false.
     */
    private boolean drm;

    public void setDrm(boolean drm) {
        this.drm = drm;
    }

    public boolean getDrm() {
        return drm;
    }
}
