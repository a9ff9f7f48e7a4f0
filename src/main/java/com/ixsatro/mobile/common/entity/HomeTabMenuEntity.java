/*
 * Holds the settings for one home tab, or channel, as plain private fields with getters and
 * setters and no logic of its own. It implements Serializable, so a whole instance can travel as
 * one object through Java serialization. Every field is a String or an int, so all of them take
 * part in that. No method checks or converts anything: each setter stores what it is given and
 * each getter returns it. Null or out-of-range values therefore pass straight through to whatever
 * reads them.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

public class HomeTabMenuEntity implements Serializable {

    private String backColour;    //背景色
    private String bgIcon;  //切换频道的背景图片
    private String darkIcon;  //频道图片(深色)
    /**
     * isDefault is a primitive int, so a tab built without it reads 0, the non-default value. Per
     * its note a default tab cannot be changed, but setIsDefault stores any int, so callers keep
     * that rule.
     */
    private int isDefault; // 是否默认选项，0非默认，1默认，默认不能修改
    private String lightIcon; //频道图片(浅色)
    private String menuId;
    private String menuName;
    private String menuName2; //切换频道栏的名称
    private String padBgIcon; // pad的Banner图
    private String reviewShow; //审核开关
    private String selectedIcon;
    private String specialContentType; //图片右上标签
    /**
     * type is also a primitive int and reads 0 when unset; the aiUrl note gives the case for type
     * 7.
     */
    private int type;  //频道类型
    private String url;
    /**
     * urlv2 has its own accessors beside url, and nothing in this class chooses between the two.
     */
    private String urlv2;
    /**
     * jumpType, like isDynamic below, is a String and not an int like isDefault. Its codes
     * ("1"/"2" here, "0"/"1" there) must be compared as text, and they read null rather than 0
     * when unset.
     */
    private String jumpType; //1：CW  2：AI
    private String isDynamic; //是否动态开启，0非动态，1动态
    private String aiUrl; //type为7的时候；若jumpType是1，启动扫描，若jumpType是2，加载ai域名
    
    /**
     * matchGuideUri and dataGuideUri are kept apart from url and urlv2. Their accessors store and
     * return the values unchanged, with no check that they are set.
     */
    private String matchGuideUri;  //赛事引导
    private String dataGuideUri;   //数据引导

    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public String getUrlv2() {
        return urlv2;
    }

    public void setUrlv2(String urlv2) {
        this.urlv2 = urlv2;
    }

    public String getIsDynamic() {
        return isDynamic;
    }

    public void setIsDynamic(String isDynamic) {
        this.isDynamic = isDynamic;
    }

    public String getBackColour() {
        return backColour;
    }

    public void setBackColour(String backColour) {
        this.backColour = backColour;
    }

    public String getBgIcon() {
        return bgIcon;
    }

    public void setBgIcon(String bgIcon) {
        this.bgIcon = bgIcon;
    }

    public String getDarkIcon() {
        return darkIcon;
    }

    public void setDarkIcon(String darkIcon) {
        this.darkIcon = darkIcon;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public String getLightIcon() {
        return lightIcon;
    }

    public void setLightIcon(String lightIcon) {
        this.lightIcon = lightIcon;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getMenuName2() {
        return menuName2;
    }

    public void setMenuName2(String menuName2) {
        this.menuName2 = menuName2;
    }

    public String getPadBgIcon() {
        return padBgIcon;
    }

    public void setPadBgIcon(String padBgIcon) {
        this.padBgIcon = padBgIcon;
    }

    public String getReviewShow() {
        return reviewShow;
    }

    public void setReviewShow(String reviewShow) {
        this.reviewShow = reviewShow;
    }

    public String getSelectedIcon() {
        return selectedIcon;
    }

    public void setSelectedIcon(String selectedIcon) {
        this.selectedIcon = selectedIcon;
    }

    public String getSpecialContentType() {
        return specialContentType;
    }

    public void setSpecialContentType(String specialContentType) {
        this.specialContentType = specialContentType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAiUrl() {
        return aiUrl;
    }

    public void setAiUrl(String aiUrl) {
        this.aiUrl = aiUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMatchGuideUri() {
        return matchGuideUri;
    }

    public void setMatchGuideUri(String matchGuideUri) {
        this.matchGuideUri = matchGuideUri;
    }

    public String getDataGuideUri() {
        return dataGuideUri;
    }

    public void setDataGuideUri(String dataGuideUri) {
        this.dataGuideUri = dataGuideUri;
    }
}
