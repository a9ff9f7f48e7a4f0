package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

public class UserEntity extends SSBaseEntity implements Serializable {
    private RetData retData;
    private String userToken;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public static class RetData implements Serializable {
    }

    public static class TeamBean implements Serializable {
        private String deadline;
        private String teamId;

        public String getDeadline() {
            return deadline;
        }

        public void setDeadline(String deadline) {
            this.deadline = deadline;
        }

        public String getTeamId() {
            return teamId;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }

    }

    public static class MemberShipBean implements Serializable {
    }

    public static class RegisterTips implements Serializable {
        private String display;
        private String info;

        public String getDisplay() {
            return display;
        }

        public void setDisplay(String display) {
            this.display = display;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

    }
}
