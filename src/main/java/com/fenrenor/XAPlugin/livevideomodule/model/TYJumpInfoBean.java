/*
 * Holds three string values for a jump target, exposed through getters and setters that perform no
 * checks, and any field may be null until set. It implements ITYEntity, so it can be passed
 * wherever that interface type is expected.
 */
package com.fenrenor.XAPlugin.livevideomodule.model;

import com.ixsatro.business.entity.ITYEntity;

/**
 * 跳转实体
 */

public class TYJumpInfoBean implements ITYEntity {

    private String ixsatroAndroidUri;
    private String ixsatroIOSUri;
    private String iqiyiRegistAndroid;

    public String getIxsatroAndroidUri() {
        return ixsatroAndroidUri;
    }

    public void setIxsatroAndroidUri(String ixsatroAndroidUri) {
        this.ixsatroAndroidUri = ixsatroAndroidUri;
    }

    public String getIxsatroIOSUri() {
        return ixsatroIOSUri;
    }

    public void setIxsatroIOSUri(String ixsatroIOSUri) {
        this.ixsatroIOSUri = ixsatroIOSUri;
    }

    public String getIqiyiRegistAndroid() {
        return iqiyiRegistAndroid;
    }

    public void setIqiyiRegistAndroid(String iqiyiRegistAndroid) {
        this.iqiyiRegistAndroid = iqiyiRegistAndroid;
    }
}
