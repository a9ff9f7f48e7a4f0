package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

public class IqiyiAdFeedbackEntity extends SSBaseEntity implements Serializable {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
