/*
 * Holds display settings for a VIP login title and dialog: texts, icons, backgrounds, button
 * colours with dark variants, and a jump target. It also holds cache bookkeeping: a download
 * timestamp, a lifetime in days and a remaining show count. Callers set these fields, call
 * costOneTimes each time the content is shown, and check isDataValid before use. isDataValid fails
 * once the count is used up or the lifetime has passed. The dark variants are plain getters here,
 * and nothing picks between them and the normal values.
 */
package com.iqiyi.passportsdk.bean;

/**
 * <p>
 * bean类
 * 登录获取的会员登录背景页配置
 */

public class LoginVipPop {

    private String loginTitleMsg;
    private String loginTitleIcon;
    private String loginTitleBgUrl;
    private String dialogBgVip;
    private String dialogBgVipDark;
    private String dialogButtonBg;
    private String dialogButtonBgDark;
    private String dialogButtonTextColor;
    private String dialogButtonTextColorDark;
    private String dialogVipMsg;
    private String dialogVipButtonText;
    /**
     * Epoch milliseconds that isDataValid compares with System.currentTimeMillis.
     */
    private long downloadTime = 0; // in ms
    /**
     * Lifetime in days; 0 or less makes isDataValid false.
     */
    private int cacheDay = 0;
    private int buttonJump = 0;


    /**
     * These default to empty strings rather than null, so their getters return null only if a
     * setter was passed null.
     */
    private String jumpZCZ = "";
    private String jumpUrl = "";
    private int scene = 0;
    /**
     * Remaining number of shows. costOneTimes lowers it, and isDataValid requires it to be above
     * 0.
     */
    private int canShowTimes = 0;

    public int getScene() {
        return scene;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setJumpZCZ(String jumpZCZ) {
        this.jumpZCZ = jumpZCZ;
    }

    public void setButtonJump(int buttonJump) {
        this.buttonJump = buttonJump;
    }

    public void setCacheDay(int cacheDay) {
        this.cacheDay = cacheDay;
    }

    public String getLoginTitleMsg() {
        return loginTitleMsg;
    }

    public String getLoginTitleIcon() {
        return loginTitleIcon;
    }

    public String getLoginTitleBgUrl() {
        return loginTitleBgUrl;
    }

    public String getDialogBgVip() {
        return dialogBgVip;
    }

    public String getDialogBgVipDark() {
        return dialogBgVipDark;
    }

    public String getDialogButtonBg() {
        return dialogButtonBg;
    }

    public String getDialogButtonBgDark() {
        return dialogButtonBgDark;
    }

    public String getDialogButtonTextColor() {
        return dialogButtonTextColor;
    }

    public String getDialogButtonTextColorDark() {
        return dialogButtonTextColorDark;
    }

    public String getDialogVipMsg() {
        return dialogVipMsg;
    }

    public String getDialogVipButtonText() {
        return dialogVipButtonText;
    }

    public void setLoginTitleMsg(String loginTitleMsg) {
        this.loginTitleMsg = loginTitleMsg;
    }

    public void setLoginTitleIcon(String loginTitleIcon) {
        this.loginTitleIcon = loginTitleIcon;
    }

    public void setLoginTitleBgUrl(String loginTitleBgUrl) {
        this.loginTitleBgUrl = loginTitleBgUrl;
    }

    public void setDialogBgVip(String dialogBgVip) {
        this.dialogBgVip = dialogBgVip;
    }

    public void setDialogBgVipDark(String dialogBgVipDark) {
        this.dialogBgVipDark = dialogBgVipDark;
    }

    public void setDialogButtonBg(String dialogButtonBg) {
        this.dialogButtonBg = dialogButtonBg;
    }

    public void setDialogButtonBgDark(String dialogButtonBgDark) {
        this.dialogButtonBgDark = dialogButtonBgDark;
    }

    public void setDialogButtonTextColor(String dialogButtonTextColor) {
        this.dialogButtonTextColor = dialogButtonTextColor;
    }

    public void setDialogButtonTextColorDark(String dialogButtonTextColorDark) {
        this.dialogButtonTextColorDark = dialogButtonTextColorDark;
    }

    public void setDialogVipMsg(String dialogVipMsg) {
        this.dialogVipMsg = dialogVipMsg;
    }

    public void setDialogVipButtonText(String dialogVipButtonText) {
        this.dialogVipButtonText = dialogVipButtonText;
    }

    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }

    public int getButtonJump() {
        return buttonJump;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getJumpZCZ() {
        return jumpZCZ;
    }

    public void setScene(int scene) {
        this.scene =  scene;
    }

    public void setCanShowTimes(int canShowTimes) {
        this.canShowTimes = canShowTimes;
    }

    /**
     * Decrements with no floor, so extra calls push the count below zero, which isDataValid still
     * treats as used up.
     */
    public void costOneTimes() {
        this.canShowTimes = this.canShowTimes - 1;
    }

    public boolean isDataValid() {
        // Valid only when shows remain, cacheDay is positive, and the distance from downloadTime
        // in either direction is under cacheDay days. For example, cacheDay 3 gives 3*86,400,000 =
        // 259,200,000 ms. The long cast keeps the product from overflowing int, which would happen
        // from 25 days upward.
        return (canShowTimes > 0) && (cacheDay > 0) && Math.abs(System.currentTimeMillis() - downloadTime) < ((long) cacheDay * 24 * 60 * 60 * 1000); // in ms
    }
}
