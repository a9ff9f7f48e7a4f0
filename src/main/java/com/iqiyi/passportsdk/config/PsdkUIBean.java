package com.iqiyi.passportsdk.config;

/**
 * Colours of the account pages ("#AARRGGBB" or "#RRGGBB", read with PBUtils.parseColor). These
 * are the light theme's; the host may give its own bean, and {@link PsdkDarkThemeUIBean} and
 * {@link PsdkTransUIBean} hold the dark and the see-through (over a video) themes.
 */
public class PsdkUIBean {
    /**
     * Fields are public and read directly, so renaming or removing one breaks every page and host
     * bean that reads or sets it.
     */
    public String bgColor = "#FFFFFF";
    public String blueLayoutColor = "#00C465";
    public String cautionTextColor = "#FF6A4D";
    public String cautionsVcodeLineColor = "#E3E3E3";
    public String colorNative3 = "#F2F2F2";
    public String devideLineColor = "#E3E3E3";
    public String dialogLeftBtnColor = "#666666";
    public String dialogMiddleBtnColor = "#999999";
    /**
     * Press covers and the ripple are #1A000000: alpha 0x1A is 26 of 255, about 10% black.
     */
    public String dialogPressBgColor = "#1A000000";
    public String dialogRightBtnColor = "#00C465";
    public String editTextLineColor = "#E3E3E3";
    public String grayButtonBg = "#F2F2F2";
    /**
     * The disabled greens are the normal green #00C465 with alpha 0x80 (128 of 255, about 50%). If
     * the brand green changes, change these too.
     */
    public String greenBtnDisEndColorNew = "#8000C465";
    public String greenBtnDisStartColorNew = "#8000C465";
    public String greenBtnDisableColor = "#8000C465";
    public String greenBtnDisableTextColor = "#BFBFBF";
    public String greenBtnEndColor = "#00C465";
    public String greenBtnEndColorNew = "#00C465";
    public String greenBtnNormalColor = "#00C465";
    public String greenBtnNormalTextColor = "#FFFFFF";
    public String greenBtnPressCoverColor = "#1A000000";
    public String greenBtnPressTextColor = "#FFFFFF";
    public String greenBtnStartColor = "#00C465";
    public String greenBtnStartColorNew = "#00C465";
    public String greenLayoutColor = "#00C465";
    public String greenTextColor = "#00C465";
    public String highLightTextcolor = "#00C465";
    public String liteBgColor = "#FFFFFF";
    public String liteEditTextColor = "#222222";
    public String loadingCircleColor = "#00C465";
    public String middleLineColor = "#E3E3E3";
    public String mobileOtherButton = "#666666";
    public String mobileOtherButtonBg = "#F2F2F2";
    public String normalVcodeLineColor = "#E3E3E3";
    public String otherWayLineColor = "#E3E3E3";
    public String protocolTextColor = "#00C465";
    public String rippleColor = "#1A000000";
    public String selectVcodeLineColor = "#00C465";
    public String submitButtonAgree = "#00C465";
    public String submitButtonNotAgree = "#BFBFBF";
    public String textColorLevel1 = "#222222";
    public String textColorLevel2 = "#666666";
    public String textColorLevel3 = "#999999";
    public String topBarBottomLineColor = "#E3E3E3";
    public String topBarLiteBgColor = "#FFFFFF";
    public String topBarLiteTextColor = "#222222";
    public String topBarRightDisableTextColor = "#BFBFBF";
    public String topBarRightPressTextColor = "#00C465";
    public String topBarRightWhiteTextColor = "#222222";
    public String topBarTextColor = "#222222";
    public String underBgColor = "#FFFFFF";
    public String vcodeTipsTextDisableColor = "#BFBFBF";
    public String vcodeTipsTextEnableColor = "#00C465";
    public String whiteBtnDisableColor = "#BFBFBF";
    public String whiteBtnDisableTextColor = "#BFBFBF";
    public String whiteBtnLiteDisableTextColor = "#BFBFBF";
    public String whiteBtnLiteDisbleColor = "#BFBFBF";
    public String whiteBtnLiteNormalColor = "#FFFFFF";
    public String whiteBtnLiteNormalTextColor = "#333333";
    public String whiteBtnLiteStrokeDisableColor = "#BFBFBF";
    public String whiteBtnLiteStrokeNormalColor = "#E3E3E3";
    public String whiteBtnNormalColor = "#FFFFFF";
    public String whiteBtnNormalTextColor = "#333333";
    public String whiteBtnPressCoverColor = "#1A000000";
    public String whiteBtnStrokeDisableColor = "#BFBFBF";
    public String whiteBtnStrokeNormalColor = "#E3E3E3";
}
