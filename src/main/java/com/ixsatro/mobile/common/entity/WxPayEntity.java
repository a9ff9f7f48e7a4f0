package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

public class WxPayEntity extends SSBaseEntity implements Serializable {
    private RetData retData;
    private String requestAction;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public String getRequestAction() {
        return requestAction;
    }

    public void setRequestAction(String requestAction) {
        this.requestAction = requestAction;
    }

    public static class Order implements Serializable {
    }

    public static class RetData implements Serializable {
    }

    public static class SubOrder implements Serializable {
        private String packageId;

        public String getPackageId() {
            return packageId;
        }

        public void setPackageId(String packageId) {
            this.packageId = packageId;
        }

    }
}
