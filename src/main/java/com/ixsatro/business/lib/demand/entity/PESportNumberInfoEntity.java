/*
 * Holds six string fields for a sport account, sportName, sportNo, sportNoDec, sportNoLevel,
 * userHeadPic and verifyInfo1, as a mutable bean. There is only the implicit no-argument
 * constructor, so every field starts null and is filled through setters. equals, hashCode and
 * toString each cover all six fields.
 */
package com.ixsatro.business.lib.demand.entity;

import com.ixsatro.business.lib.api.net.IPEEntity;

import java.util.Objects;

/**
 * 体育号 小逗 信息
 */
public class PESportNumberInfoEntity implements IPEEntity {

    private String sportName;
    private String sportNo;
    private String sportNoDec;
    private String sportNoLevel;
    private String userHeadPic;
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

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass means a subclass instance is never equal to a plain instance.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PESportNumberInfoEntity that = (PESportNumberInfoEntity) o;
        // Objects.equals is null-safe, so two freshly built instances with all fields null compare
        // equal.
        return Objects.equals(sportName, that.sportName) && Objects.equals(sportNo, that.sportNo)
                && Objects.equals(sportNoDec, that.sportNoDec) && Objects.equals(sportNoLevel,
                that.sportNoLevel)
                && Objects.equals(userHeadPic, that.userHeadPic) && Objects.equals(verifyInfo1, that.verifyInfo1);
    }

    @Override
    public int hashCode() {
        // Uses the same six fields as equals, so equal instances always hash alike, including two
        // fresh instances whose fields are all null.
        return Objects.hash(sportName, sportNo, sportNoDec, sportNoLevel, userHeadPic, verifyInfo1);
    }

    @Override
    public String toString() {
        // Every field is wrapped in single quotes, so a null value prints as 'null'.
        return "PESportNumberInfoEntity{" +
                "sportName='" + sportName + '\'' +
                ", sportNo='" + sportNo + '\'' +
                ", sportNoDec='" + sportNoDec + '\'' +
                ", sportNoLevel='" + sportNoLevel + '\'' +
                ", userHeadPic='" + userHeadPic + '\'' +
                ", verifyInfo1='" + verifyInfo1 + '\'' +
                '}';
    }
}
