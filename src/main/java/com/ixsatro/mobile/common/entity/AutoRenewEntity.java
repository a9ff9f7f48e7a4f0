package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

public class AutoRenewEntity extends SSBaseEntity implements Serializable {
    public String retData;

    public String getRetData() {
        return retData;
    }

    public void setRetData(String retData) {
        this.retData = retData;
    }

    public static class Data implements Serializable {
    }
}
