/*
 * Extends MedalInfo with display settings for a medal table: image addresses, color strings for
 * the name, the rank text and each medal count, a button image and two jump targets. It is a plain
 * holder that stores values exactly as set, with no parsing of colors and no checking of
 * addresses.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.entity;

public class MedalInfoEx extends MedalInfo {
    /**
     * Rank description text; positionColor holds its color.
     */
    private String positionDesc;
    private String goldPic;//金牌图
    private String silverPic;//银牌图
    private String copperPic;//铜牌图
    private String bgPic;//背景图
    private String nameColor;//金牌名称颜色
    private String positionColor;//金牌排名文案颜色
    /**
     * The three count colors line up with the three medal images above: gold with goldPic, silver
     * with silverPic and copper with copperPic.
     */
    private String goldColor;//金牌数颜色
    private String silverColor;//银牌数颜色
    private String copperColor;//铜牌数颜色
    private String jumpButtonPic;//奔赴伦敦按钮
    /**
     * jumpUrl and jumpUri are separate fields with separate accessors. Setting one leaves the
     * other unchanged, so each reader must pick the field it needs.
     */
    private String jumpUrl;//跳转h5页地址
    private String jumpUri;//跳转h5页地址

    /**
     * Each getter returns null for a field that was never set.
     */
    public String getPositionDesc() {
        return positionDesc;
    }

    public void setPositionDesc(String positionDesc) {
        this.positionDesc = positionDesc;
    }

    public String getGoldPic() {
        return goldPic;
    }

    public void setGoldPic(String goldPic) {
        this.goldPic = goldPic;
    }

    public String getSilverPic() {
        return silverPic;
    }

    public void setSilverPic(String silverPic) {
        this.silverPic = silverPic;
    }

    public String getCopperPic() {
        return copperPic;
    }

    public void setCopperPic(String copperPic) {
        this.copperPic = copperPic;
    }

    public String getBgPic() {
        return bgPic;
    }

    public void setBgPic(String bgPic) {
        this.bgPic = bgPic;
    }

    public String getNameColor() {
        return nameColor;
    }

    public void setNameColor(String nameColor) {
        this.nameColor = nameColor;
    }

    public String getPositionColor() {
        return positionColor;
    }

    public void setPositionColor(String positionColor) {
        this.positionColor = positionColor;
    }

    public String getGoldColor() {
        return goldColor;
    }

    public void setGoldColor(String goldColor) {
        this.goldColor = goldColor;
    }

    public String getSilverColor() {
        return silverColor;
    }

    public void setSilverColor(String silverColor) {
        this.silverColor = silverColor;
    }

    public String getCopperColor() {
        return copperColor;
    }

    public void setCopperColor(String copperColor) {
        this.copperColor = copperColor;
    }

    public String getJumpButtonPic() {
        return jumpButtonPic;
    }

    public void setJumpButtonPic(String jumpButtonPic) {
        this.jumpButtonPic = jumpButtonPic;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getJumpUri() {
        return jumpUri;
    }

    public void setJumpUri(String jumpUri) {
        this.jumpUri = jumpUri;
    }
}
