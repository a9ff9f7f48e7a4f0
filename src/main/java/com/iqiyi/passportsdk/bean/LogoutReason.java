/*
 * Carries the texts and settings of a logout dialog: title, reason, icon, message, bubble text,
 * left and right button labels with their click values, a scene number, buttonClickZCZ and
 * unShowDay. The nine-argument constructor fills everything except logoutTitle, buttonClickZCZ and
 * unShowDay, which only their setters reach. Every read of unShowDay is also logged.
 */
package com.iqiyi.passportsdk.bean;

import com.iqiyi.psdk.base.utils.PBLog;

public class LogoutReason {
    private String logoutTitle;
    private String passportReason;
    private String logoutDialogIcon;
    private String LogoutShowMsg;
    private String logoutDialogBubbleInfo;
    private String leftButton;
    private String rightButton;
    /**
     * Holds -1 until setUnShowDay is called.
     */
    private int unShowDay = -1;
    /**
     * Defaults to 0 when the no-argument constructor is used.
     */
    private int scene = 0;

    private String buttonClickZCZ;

    private String leftClick;
    private String rightClick;

    /**
     * Leaves every field at its default, so the object is filled only through setters.
     */
    public LogoutReason(){

    }

    /**
     * logoutTitle and buttonClickZCZ stay null and unShowDay stays -1; set them afterwards if
     * needed.
     */
    public LogoutReason(String passportReason, String logoutDialogIcon, String LogoutShowMsg,
                        String logoutDialogBubbleInfo, String leftButton,String rightButton,String leftClick,
                        String rightClick, int scene) {
        this.passportReason = passportReason;
        this.logoutDialogIcon = logoutDialogIcon;
        this.LogoutShowMsg = LogoutShowMsg;
        this.logoutDialogBubbleInfo = logoutDialogBubbleInfo;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.leftClick = leftClick;
        this.rightClick = rightClick;
        this.scene=scene;
    }

    public String getLogoutTitle() {
        return logoutTitle;
    }

    public void setLogoutTitle(String logoutTitle) {
        this.logoutTitle = logoutTitle;
    }

    public String getButtonClickZCZ() {
        return buttonClickZCZ;
    }

    public void setButtonClickZCZ(String buttonClickZCZ) {
        this.buttonClickZCZ = buttonClickZCZ;
    }

    public void setLeftClick(String leftClick) {
        this.leftClick = leftClick;
    }

    public String getLeftClick() {
        return leftClick;
    }

    public String getRightClick() {
        return rightClick;
    }

    public void setRightClick(String rightClick) {
        this.rightClick = rightClick;
    }

    public String getPassportReason() {
        return passportReason;
    }

    public String getLogoutDialogIcon() {
        return logoutDialogIcon;
    }

    public String getLogoutShowMsg() {
        return LogoutShowMsg;
    }

    public String getLogoutDialogBubbleInfo() {
        return logoutDialogBubbleInfo;
    }

    public String getLeftButton() {
        return leftButton;
    }

    public String getRightButton() {
        return rightButton;
    }

    public void setPassportReason(String passportReason) {
        this.passportReason=passportReason;
    }

    public void setLogoutDialogIcon(String logoutDialogIcon) {
        this.logoutDialogIcon = logoutDialogIcon;
    }

    public void setLogoutShowMsg(String logoutShowMsg) {
        // No this. is needed because the parameter name differs from the capitalised field name
        // only in case.
        LogoutShowMsg = logoutShowMsg;
    }

    public void setLogoutDialogBubbleInfo(String logoutDialogBubbleInfo) {
        this.logoutDialogBubbleInfo = logoutDialogBubbleInfo;
    }

    public void setLeftButton(String leftButton) {
        this.leftButton = leftButton;
    }

    public void setRightButton(String rightButton) {
        this.rightButton = rightButton;
    }

    public int getUnShowDay() {
        // Writes the value to the debug log through PBLog on every call before returning it.
        PBLog.d("LogoutReason", "getUnShowDay is " + unShowDay);
        return unShowDay;
    }

    public void setUnShowDay(int unShowDay) {
        this.unShowDay = unShowDay;
    }
}
