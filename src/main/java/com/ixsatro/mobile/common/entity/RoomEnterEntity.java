package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

public class RoomEnterEntity extends SSBaseEntity implements Serializable {
    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public static class UserInfo implements Serializable {
        private String nickName;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

    }

    public static class ShareInfo implements Serializable {
    }

    public static class RetData implements Serializable {
    }
}
