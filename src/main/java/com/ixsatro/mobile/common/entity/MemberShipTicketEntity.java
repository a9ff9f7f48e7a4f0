package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

public class MemberShipTicketEntity extends SSBaseEntity implements Serializable {
    private RetDataBean retData;

    public RetDataBean getRetData() {
        return retData;
    }

    public void setRetData(RetDataBean retData) {
        this.retData = retData;
    }

    public static class TicketBean implements Serializable {
        private String deadline;
        private String couponType;
        private String pckName;
        private String teamId;
        private String shortName;

        public String getDeadline() {
            return deadline;
        }

        public void setDeadline(String deadline) {
            this.deadline = deadline;
        }

        public String getCouponType() {
            return couponType;
        }

        public void setCouponType(String couponType) {
            this.couponType = couponType;
        }

        public String getPckName() {
            return pckName;
        }

        public void setPckName(String pckName) {
            this.pckName = pckName;
        }

        public String getTeamId() {
            return teamId;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }

        public String getShortName() {
            return shortName;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

    }

    public static class RetDataBean implements Serializable {
    }
}
