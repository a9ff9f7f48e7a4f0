/*
 * Holds a match's jump targets as plain strings, one field per platform variant, plus an extra id
 * in qipuid. Every setter stores its argument unchanged, and a field that was never set reads as
 * null. Being Serializable, it can be written by Java serialization. TYJumpInfoEntityV3 extends
 * it, and TYMatchAllRoomInfoBean holds one as its jumpInfo.
 */
package com.ixsatro.business.entity.match;

import java.io.Serializable;

public class TYJumpInfoEntityV2 implements Serializable {

    /**
     * No field is derived from another: an empty ixsatroAndroidUri does not fall back to ixsatroH5
     * or any other target here.
     */
    private String ixsatroAndroidUri;
    private String ixsatroH5;
    private String ixsatroIOSUri;
    private String iqiyiH5;
    private String iqiyiPC;
    private String ixsatroPC;
    private String iqiyiPca;
    private String qipuid;
    /**
     * The replay URIs are separate from the live ixsatroAndroidUri and ixsatroIOSUri, so setting
     * one leaves the other unchanged.
     */
    private String ixsatroAndroidLivedUri; // 回放
    private String ixsatroIOSLivedUri;


    public String getIxsatroAndroidUri() {
        return ixsatroAndroidUri;
    }

    public void setIxsatroAndroidUri(String ixsatroAndroidUri) {
        this.ixsatroAndroidUri = ixsatroAndroidUri;
    }

    public String getIxsatroH5() {
        return ixsatroH5;
    }

    public void setIxsatroH5(String ixsatroH5) {
        this.ixsatroH5 = ixsatroH5;
    }

    public String getIxsatroIOSUri() {
        return ixsatroIOSUri;
    }

    public void setIxsatroIOSUri(String ixsatroIOSUri) {
        this.ixsatroIOSUri = ixsatroIOSUri;
    }

    public String getIqiyiH5() {
        return iqiyiH5;
    }

    public void setIqiyiH5(String iqiyiH5) {
        this.iqiyiH5 = iqiyiH5;
    }

    public String getIqiyiPC() {
        return iqiyiPC;
    }

    public void setIqiyiPC(String iqiyiPC) {
        this.iqiyiPC = iqiyiPC;
    }

    public String getIxsatroPC() {
        return ixsatroPC;
    }

    public void setIxsatroPC(String ixsatroPC) {
        this.ixsatroPC = ixsatroPC;
    }

    public String getIqiyiPca() {
        return iqiyiPca;
    }

    public void setIqiyiPca(String iqiyiPca) {
        this.iqiyiPca = iqiyiPca;
    }

    public String getQipuid() {
        return qipuid;
    }

    public void setQipuid(String qipuid) {
        this.qipuid = qipuid;
    }

    public String getIxsatroAndroidLivedUri() {
        return ixsatroAndroidLivedUri;
    }

    public void setIxsatroAndroidLivedUri(String ixsatroAndroidLivedUri) {
        this.ixsatroAndroidLivedUri = ixsatroAndroidLivedUri;
    }

    public String getIxsatroIOSLivedUri() {
        return ixsatroIOSLivedUri;
    }

    public void setIxsatroIOSLivedUri(String ixsatroIOSLivedUri) {
        this.ixsatroIOSLivedUri = ixsatroIOSLivedUri;
    }
}
