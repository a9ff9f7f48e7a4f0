/*
 * Describes one commentator: id, name, avatar, address, company, images, tags, type and two int
 * flags, each read and written through plain accessors. The flags and type are ints whose meaning
 * depends on the code that reads them, so nothing here limits their values.
 */
package com.ixsatro.business.entity.anchor;

import com.ixsatro.business.entity.ITYEntity;

public class TYCommentatorBean implements ITYEntity {

    private String avatarPic;

    /**
     * An int, so an unset id reads as zero.
     */
    private int id;

    private String ipAddress;

    private String iqiyiUrl;

    private String mcnCompany;

    private String name;

    /**
     * Stored as one string; this class does no splitting or parsing.
     */
    private String publicizeImages;

    /**
     * 标记评论员是否显示头像
     */
    private int showAvatar;

    /**
     * 标记评论员是否支持云导播
     */
    private int supportCloud;

    /**
     * Also one string rather than a list, so any separation into tags happens outside this bean.
     */
    private String tags;

    /**
     * 评论员类型
     */
    private int type;

    public void setAvatarPic(String avatarPic) {
        this.avatarPic = avatarPic;
    }

    public String getAvatarPic() {
        return avatarPic;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setMcnCompany(String mcnCompany) {
        this.mcnCompany = mcnCompany;
    }

    public String getMcnCompany() {
        return mcnCompany;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPublicizeImages(String publicizeImages) {
        this.publicizeImages = publicizeImages;
    }

    public String getPublicizeImages() {
        return publicizeImages;
    }

    /**
     * Takes any int; no check limits the value to two states.
     */
    public void setShowAvatar(int showAvatar) {
        this.showAvatar = showAvatar;
    }

    public int getShowAvatar() {
        return showAvatar;
    }

    public void setSupportCloud(int supportCloud) {
        this.supportCloud = supportCloud;
    }

    public int getSupportCloud() {
        return supportCloud;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getTags() {
        return tags;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getIqiyiUrl() {
        return iqiyiUrl;
    }

    public void setIqiyiUrl(String iqiyiUrl) {
        this.iqiyiUrl = iqiyiUrl;
    }



}
