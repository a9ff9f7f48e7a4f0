/*
 * Mutable bean of jump targets for one item: a generic uri, a plugin uri, ids, one link string per
 * client platform, and an optional nested PEJumpInfoEntity held in jumpInfoLived. There is no
 * explicit constructor, so every field is null until its setter runs, and nothing checks the
 * format of the strings.
 */
package com.ixsatro.business.lib.match.entity;

import com.ixsatro.business.lib.api.net.IPEEntity;

/* 所有跳转信息
 */

public class PEJumpInfoEntity implements IPEEntity {
    private String uri;
    private String id;
    private String qipuid;
    private String iqiyiRegistAndroid;
    private String ixsatroPC;
    private String ixsatroH5;
    private String ixsatroIOSUri;
    private String ixsatroAndroidUri;
    private String ixsatroAndroidPreUri;
    private String ixsatroAndroidLivedUri;
    private String pluginUri;

    public String getIqiyiAppUrl() {
        return iqiyiAppUrl;
    }

    public void setIqiyiAppUrl(String iqiyiAppUrl) {
        this.iqiyiAppUrl = iqiyiAppUrl;
    }

    /**
     * Declared after its accessors; where a field is declared has no effect on behaviour.
     */
    private String iqiyiAppUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQipuid() {
        return qipuid;
    }

    public void setQipuid(String qipuid) {
        this.qipuid = qipuid;
    }

    public String getIqiyiRegistAndroid() {
        return iqiyiRegistAndroid;
    }

    public void setIqiyiRegistAndroid(String iqiyiRegistAndroid) {
        this.iqiyiRegistAndroid = iqiyiRegistAndroid;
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

    /**
     * This field has the same type as the enclosing class, so jump data can nest: a nested
     * instance may carry its own jumpInfoLived in turn. It is null unless set, so code walking the
     * chain must stop at null. Setting an instance as its own jumpInfoLived would create a loop.
     */
    private PEJumpInfoEntity jumpInfoLived;

    public String getIxsatroAndroidPreUri() {
        return ixsatroAndroidPreUri;
    }

    public void setIxsatroAndroidPreUri(String ixsatroAndroidPreUri) {
        this.ixsatroAndroidPreUri = ixsatroAndroidPreUri;
    }

    public String getIxsatroAndroidLivedUri() {
        return ixsatroAndroidLivedUri;
    }

    public void setIxsatroAndroidLivedUri(String ixsatroAndroidLivedUri) {
        this.ixsatroAndroidLivedUri = ixsatroAndroidLivedUri;
    }

    /**
     * Returns the stored nested object itself, not a copy, so changes made through it show up
     * here.
     */
    public PEJumpInfoEntity getJumpInfoLived() {
        return jumpInfoLived;
    }

    public void setJumpInfoLived(PEJumpInfoEntity jumpInfoLived) {
        this.jumpInfoLived = jumpInfoLived;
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

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getPluginUri() {
        return pluginUri;
    }

    public void setPluginUri(String pluginUri) {
        this.pluginUri = pluginUri;
    }
}
