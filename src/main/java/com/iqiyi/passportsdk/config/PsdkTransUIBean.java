package com.iqiyi.passportsdk.config;

/**
 * Colours of the account pages shown over a playing video: the dark theme on see-through
 * backgrounds.
 */
public class PsdkTransUIBean extends PsdkUIBean {
    /**
     * Everything matches the dark theme except the four background colours. Those are #B3000000,
     * black at alpha 0xB3 = 179/255, about 70%, so the video shows through. Buttons keep the
     * opaque #191C21.
     */
    public PsdkTransUIBean() {
        bgColor = "#B3000000";
        cautionsVcodeLineColor = "#2E3138";
        colorNative3 = "#24272E";
        devideLineColor = "#2E3138";
        dialogLeftBtnColor = "#99FFFFFF";
        dialogMiddleBtnColor = "#66FFFFFF";
        dialogPressBgColor = "#1AFFFFFF";
        editTextLineColor = "#2E3138";
        grayButtonBg = "#24272E";
        greenBtnDisableTextColor = "#4DFFFFFF";
        greenBtnPressCoverColor = "#1AFFFFFF";
        liteBgColor = "#B3000000";
        liteEditTextColor = "#E6FFFFFF";
        middleLineColor = "#2E3138";
        mobileOtherButton = "#99FFFFFF";
        mobileOtherButtonBg = "#24272E";
        normalVcodeLineColor = "#2E3138";
        otherWayLineColor = "#2E3138";
        rippleColor = "#1AFFFFFF";
        submitButtonNotAgree = "#4DFFFFFF";
        textColorLevel1 = "#E6FFFFFF";
        textColorLevel2 = "#99FFFFFF";
        textColorLevel3 = "#66FFFFFF";
        topBarBottomLineColor = "#2E3138";
        topBarLiteBgColor = "#B3000000";
        topBarLiteTextColor = "#E6FFFFFF";
        topBarRightDisableTextColor = "#4DFFFFFF";
        topBarRightWhiteTextColor = "#E6FFFFFF";
        topBarTextColor = "#E6FFFFFF";
        underBgColor = "#B3000000";
        vcodeTipsTextDisableColor = "#4DFFFFFF";
        whiteBtnDisableColor = "#4DFFFFFF";
        whiteBtnDisableTextColor = "#4DFFFFFF";
        whiteBtnLiteDisableTextColor = "#4DFFFFFF";
        whiteBtnLiteDisbleColor = "#4DFFFFFF";
        whiteBtnLiteNormalColor = "#191C21";
        whiteBtnLiteNormalTextColor = "#E6FFFFFF";
        whiteBtnLiteStrokeDisableColor = "#4DFFFFFF";
        whiteBtnLiteStrokeNormalColor = "#2E3138";
        whiteBtnNormalColor = "#191C21";
        whiteBtnNormalTextColor = "#E6FFFFFF";
        whiteBtnPressCoverColor = "#1AFFFFFF";
        whiteBtnStrokeDisableColor = "#4DFFFFFF";
        whiteBtnStrokeNormalColor = "#2E3138";
    }
}
