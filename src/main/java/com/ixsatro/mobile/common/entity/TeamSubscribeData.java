package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

public class TeamSubscribeData implements Serializable {
    private boolean successOK;
    private String data;

    public boolean isSuccessOK() {
        return successOK;
    }

    public void setSuccessOK(boolean successOK) {
        this.successOK = successOK;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
