package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

public class GoldListEntity extends SSBaseEntity implements Serializable {
    private RetDataBean retData;

    public RetDataBean getRetData() {
        return retData;
    }

    public void setRetData(RetDataBean retData) {
        this.retData = retData;
    }

    public static class RetDataBean implements Serializable {
    }
}
