/*
 * Stores jump targets as separate strings, one per platform suffix plus a generic ixsatroUri, with
 * a picture in jumpPic. No getter falls back to another field, so choosing a target is left to the
 * caller, and an unset one reads null.
 */
package com.ixsatro.mobile.common.entity.cms;

import java.io.Serializable;

public class JumpInfoBean implements Serializable {
    /**
     * No URI here is parsed or format-checked; each string is kept exactly as passed to its
     * setter.
     */
    private String ixsatroUri;
    private String ixsatroPC;
    private String ixsatroIOSUri;
    private String ixsatroH5;
    /**
     * Kept apart from ixsatroAndroidUri. Both fields exist and are read independently.
     */
    private String ixsatroAndroidPreUri;
    private String ixsatroAndroidUri;
    /**
     * jumpPic sits beside the targets but is set independently of them.
     */
    private String jumpPic;

    public String getIxsatroAndroidPreUri() {
        return ixsatroAndroidPreUri;
    }

    public void setIxsatroAndroidPreUri(String ixsatroAndroidPreUri) {
        this.ixsatroAndroidPreUri = ixsatroAndroidPreUri;
    }

    public String getIxsatroPC() {
        return ixsatroPC;
    }

    public void setIxsatroPC(String ixsatroPC) {
        this.ixsatroPC = ixsatroPC;
    }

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

    public String getIxsatroUri() {
        return ixsatroUri;
    }

    public void setIxsatroUri(String ixsatroUri) {
        this.ixsatroUri = ixsatroUri;
    }

    public String getJumpPic() {
        return jumpPic;
    }

    public void setJumpPic(String jumpPic) {
        this.jumpPic = jumpPic;
    }
}
