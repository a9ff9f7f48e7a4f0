/*
 * Holds the text, images and click settings of a logout pop-up, including the marketReason and
 * marketBt fields and a top icon and image. The getters for background, middle icon, top icon and
 * top image decide on every call between a dark and a normal value, using PBUtils.isUiDark. A
 * change of UI mode is therefore picked up without resetting any field. The dark fields have
 * setters only and are read through those four getters. closeDirect turns the string
 * closeMobilePageIcon into a boolean, and that field has no getter of its own.
 */
package com.iqiyi.passportsdk.bean;

import com.iqiyi.psdk.base.utils.PBUtils;

public class MarketLogout {
    private String popStyle;
    private String marketBt1;
    private String marketBt2;
    private String marketReason;
    private String marketBackground;
    private String marketBackgroundDark;
    private String marketMiddleIcon;
    private String marketMiddleIconDark;

    private String title;
    private String leftButton;
    private String rightButton;

    /**
     * The remaining fields are plain values set and read as they are, with no fallback.
     */
    private String bubble;
    private String closeMobilePageIcon;
    private String topIcon;
    private String topIconDark;
    private String topImage;
    private String topImageDark;
    private String rightClickType;
    private String rightClickZCZ;

    public String getPopStyle() {
        return popStyle;
    }

    /**
     * Uses the dark value only when the UI is dark and that value is non-empty. In dark mode with
     * an empty marketBackgroundDark it falls back to marketBackground, and in light mode the dark
     * value is ignored even if set.
     */
    public String getMarketBackground() {
        return PBUtils.isUiDark() && !PBUtils.isEmpty(marketBackgroundDark) ? marketBackgroundDark : marketBackground;
    }

    /**
     * Same dark-then-normal fallback as getMarketBackground.
     */
    public String getMarketMiddleIcon() {
        return PBUtils.isUiDark() && !PBUtils.isEmpty(marketMiddleIconDark)?marketMiddleIconDark:marketMiddleIcon;
    }

    public String getMarketBt1() {
        return marketBt1;
    }

    public String getMarketBt2() {
        return marketBt2;
    }

    public String getMarketReason() {
        return marketReason;
    }

    public void setPopStyle(String popStyle) {
        this.popStyle = popStyle;
    }

    public void setMarketBackground(String marketBackground) {
        this.marketBackground = marketBackground;
    }

    public void setMarketMiddleIcon(String marketMiddleIcon) {
        this.marketMiddleIcon = marketMiddleIcon;
    }

    public void setMarketBt1(String marketBt1) {
        this.marketBt1 = marketBt1;
    }

    public void setMarketBt2(String marketBt2) {
        this.marketBt2 = marketBt2;
    }

    public void setMarketReason(String marketReason) {
        this.marketReason = marketReason;
    }

    public void setMarketBackgroundDark(String marketBackgroundDark) {
        this.marketBackgroundDark = marketBackgroundDark;
    }

    public void setMarketMiddleIconDark(String marketMiddleIconDark) {
        this.marketMiddleIconDark = marketMiddleIconDark;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLeftButton(String leftButton) {
        this.leftButton = leftButton;
    }

    public void setRightButton(String rightButton) {
        this.rightButton = rightButton;
    }

    public void setBubble(String bubble) {
        this.bubble = bubble;
    }

    public void setTopIcon(String topIcon) {
        this.topIcon = topIcon;
    }

    public void setTopIconDark(String topIconDark) {
        this.topIconDark = topIconDark;
    }

    public void setTopImage(String topImage) {
        this.topImage = topImage;
    }

    public void setTopImageDark(String topImageDark) {
        this.topImageDark = topImageDark;
    }

    public String getTitle() {
        return title;
    }

    public String getLeftButton() {
        return leftButton;
    }

    public String getRightButton() {
        return rightButton;
    }

    public String getBubble() {
        return bubble;
    }

    /**
     * Same dark-then-normal fallback as getMarketBackground.
     */
    public String getTopIcon() {
        return PBUtils.isUiDark() && !PBUtils.isEmpty(topIconDark) ? topIconDark : topIcon;
    }

    /**
     * Same dark-then-normal fallback as getMarketBackground.
     */
    public String getTopImage() {
        return PBUtils.isUiDark() && !PBUtils.isEmpty(topImageDark) ? topImageDark : topImage;
    }

    public void setRightClickType(String rightClickType) {
        this.rightClickType = rightClickType;
    }

    public void setRightClickZCZ(String rightClickZCZ) {
        this.rightClickZCZ = rightClickZCZ;
    }

    public void setCloseMobilePageIcon(String closeMobilePageIcon) {
        this.closeMobilePageIcon = closeMobilePageIcon;
    }

    public String getRightClickType() {
        return rightClickType;
    }

    public String getRightClickZCZ() {
        return rightClickZCZ;
    }

    /**
     * True only for the exact string "1"; null, "0" or any other value gives false.
     */
    public boolean closeDirect() {
        return "1".equals(closeMobilePageIcon);
    }
}
