package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

public class CommentListEntity extends SSBaseEntity implements Serializable {
    private String retData;
    private Data data;

    public String getRetData() {
        return retData;
    }

    public void setRetData(String retData) {
        this.retData = retData;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
    }
}
