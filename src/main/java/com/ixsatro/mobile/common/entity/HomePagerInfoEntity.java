package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

public class HomePagerInfoEntity extends SSBaseEntity implements Serializable {
    private RetDataBean retData;

    public RetDataBean getRetData() {
        return retData;
    }

    public void setRetData(RetDataBean retData) {
        this.retData = retData;
    }

    public static class RetDataBean implements Serializable {
        private String status;
        private int fansNum;
        private String sportNo;
        private String sportName;
        private String sportNoDec;
        private String followNum;
        private String worksNum;
        private String userHeadPic;
        private String verifyInfo1;
        private String verifyInfo2;
        private String sportNoLevel;
        private String id;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getFansNum() {
            return fansNum;
        }

        public void setFansNum(int fansNum) {
            this.fansNum = fansNum;
        }

        public String getSportNo() {
            return sportNo;
        }

        public void setSportNo(String sportNo) {
            this.sportNo = sportNo;
        }

        public String getSportName() {
            return sportName;
        }

        public void setSportName(String sportName) {
            this.sportName = sportName;
        }

        public String getSportNoDec() {
            return sportNoDec;
        }

        public void setSportNoDec(String sportNoDec) {
            this.sportNoDec = sportNoDec;
        }

        public String getFollowNum() {
            return followNum;
        }

        public void setFollowNum(String followNum) {
            this.followNum = followNum;
        }

        public String getWorksNum() {
            return worksNum;
        }

        public void setWorksNum(String worksNum) {
            this.worksNum = worksNum;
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

        public String getVerifyInfo2() {
            return verifyInfo2;
        }

        public void setVerifyInfo2(String verifyInfo2) {
            this.verifyInfo2 = verifyInfo2;
        }

        public String getSportNoLevel() {
            return sportNoLevel;
        }

        public void setSportNoLevel(String sportNoLevel) {
            this.sportNoLevel = sportNoLevel;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

    }
}
