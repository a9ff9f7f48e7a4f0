package com.ixsatro.mobile.common.entity;

public class SiteMsgEntity extends SSBaseEntity {

    private SiteMsgData retData;

    public SiteMsgData getRetData() {
        return retData;
    }

    public void setRetData(SiteMsgData retData) {
        this.retData = retData;
    }
}
