/*
 * Holds a user's display fields as plain strings, with getters and setters and no validation. It
 * implements Serializable so it can pass through Java serialization.
 */
package com.fenrenor.XAPlugin.livevideomodule.model;

import java.io.Serializable;

/**
 * 直播-运动号用户模型
 */

public class SportNumberInfoBean implements Serializable {

    private String sportName;
    private String userHeadPic;
    /**
     * Number and level are kept as strings, so no numeric parsing or range check happens here, and
     * any field not set stays null.
     */
    private String sportNo;
    private String sportNoLevel;
    private String sportNoDec;
    private String verifyInfo1;

    public String getSportName() {
        return sportName;
    }

    public void setSportName(String sportName) {
        this.sportName = sportName;
    }

    public String getSportNo() {
        return sportNo;
    }

    public void setSportNo(String sportNo) {
        this.sportNo = sportNo;
    }

    public String getSportNoDec() {
        return sportNoDec;
    }

    public void setSportNoDec(String sportNoDec) {
        this.sportNoDec = sportNoDec;
    }

    public String getSportNoLevel() {
        return sportNoLevel;
    }

    public void setSportNoLevel(String sportNoLevel) {
        this.sportNoLevel = sportNoLevel;
    }

    public String getUserHeadPic() {
        return userHeadPic;
    }

    public void setUserHeadPic(String userHeadPic) {
        this.userHeadPic = userHeadPic;
    }

    public String getVerifyInfo1() {
        return verifyInfo1;
    }

    public void setVerifyInfo1(String verifyInfo1) {
        this.verifyInfo1 = verifyInfo1;
    }
}
