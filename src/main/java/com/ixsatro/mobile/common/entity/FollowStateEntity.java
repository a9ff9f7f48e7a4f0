package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

public class FollowStateEntity extends SSBaseEntity implements Serializable {
    private String retData;

    public String getRetData() {
        return retData;
    }

    public void setRetData(String retData) {
        this.retData = retData;
    }
}
