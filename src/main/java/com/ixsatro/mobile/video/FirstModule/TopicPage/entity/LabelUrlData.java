/*
 * Pairs an icon address with the address opened on tap; the fields are public and also have
 * accessors, so both routes reach the same values.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.entity;

/**
 * @desc 奥运金牌圆角信息的跳转地址与图标存储
 */
public class LabelUrlData {
    public String imgIconUrl;//图标地址
    public String imgJumpUrl;//活动点击之后的跳转地址

    public String getImgIconUrl() {
        return imgIconUrl;
    }

    public void setImgIconUrl(String imgIconUrl) {
        this.imgIconUrl = imgIconUrl;
    }

    public String getImgJumpUrl() {
        return imgJumpUrl;
    }

    public void setImgJumpUrl(String imgJumpUrl) {
        this.imgJumpUrl = imgJumpUrl;
    }
}
