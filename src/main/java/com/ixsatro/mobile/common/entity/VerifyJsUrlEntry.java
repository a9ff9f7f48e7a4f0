package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

public class VerifyJsUrlEntry extends SSBaseEntity implements Serializable {
    private RetData retData;

    /**
     * Null when unset, so guard before getJsUrl.
     */
    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public static class RetData implements Serializable {
        private String jsUrl;

        public String getJsUrl() {
            return jsUrl;
        }

        public void setJsUrl(String jsUrl) {
            this.jsUrl = jsUrl;
        }
    }
}
