package com.ixsatro.mobile.common.entity.cms;

import java.io.Serializable;

/**
 * Profile data of a sports number. All four values are strings, so parse sportNoLevel before
 * comparing levels as numbers.
 */
public class SportNumberInfoBean implements Serializable {
    private String sportNo;
    private String userHeadPic;
    private String sportName;
    private String sportNoLevel;

    public String getSportNo() {
        return sportNo;
    }

    public void setSportNo(String sportNo) {
        this.sportNo = sportNo;
    }

    public String getUserHeadPic() {
        return userHeadPic;
    }

    public void setUserHeadPic(String userHeadPic) {
        this.userHeadPic = userHeadPic;
    }

    public String getSportName() {
        return sportName;
    }

    public void setSportName(String sportName) {
        this.sportName = sportName;
    }

    public String getSportNoLevel() {
        return sportNoLevel;
    }

    public void setSportNoLevel(String sportNoLevel) {
        this.sportNoLevel = sportNoLevel;
    }
}
