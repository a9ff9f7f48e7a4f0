/*
 * Carries data for a Fudai entry: an id, two logo strings, an H5 link, a time length, a sign-up
 * end time, a sign-up JSON string and a display type. Every field is a String that stays null
 * until set, and nothing here parses any of them. The time values, the JSON and display_type must
 * all be interpreted by callers.
 */
package com.ixsatro.appbusinessui.lib.components.player.entity;

public class FudaiEntry {
    private String fudaiId;
    private String logo;
    private String bigLogo;
    private String iqiyiH5Uri;
    /**
     * Kept as a string; this class fixes no unit or format for it.
     */
    private String timeLength;
    private String signUpEndTime;//标记报名截至时间
    private String signUpJson;//标记体彩H5的json，用于弹出弹层
    private String display_type;//用于控制vip是否显示幸运大奖按钮 1是

    public String getFudaiId() {
        return fudaiId;
    }

    public void setFudaiId(String fudaiId) {
        this.fudaiId = fudaiId;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getBigLogo() {
        return bigLogo;
    }

    public void setBigLogo(String bigLogo) {
        this.bigLogo = bigLogo;
    }

    public String getIqiyiH5Uri() {
        return iqiyiH5Uri;
    }

    public void setIqiyiH5Uri(String iqiyiH5Uri) {
        this.iqiyiH5Uri = iqiyiH5Uri;
    }

    public String getTimeLength() {
        return timeLength;
    }

    public void setTimeLength(String timeLength) {
        this.timeLength = timeLength;
    }

    public String getSignUpEndTime() {
        return signUpEndTime;
    }

    public void setSignUpEndTime(String signUpEndTime) {
        this.signUpEndTime = signUpEndTime;
    }

    public String getSignUpJson() {
        return signUpJson;
    }

    public void setSignUpJson(String signUpJson) {
        this.signUpJson = signUpJson;
    }

    /**
     * Accessors keep the underscore name of display_type unchanged.
     */
    public String getDisplay_type() {
        return display_type;
    }

    public void setDisplay_type(String display_type) {
        this.display_type = display_type;
    }
}
