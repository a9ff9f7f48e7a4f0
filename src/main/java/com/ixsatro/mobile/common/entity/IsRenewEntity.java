package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.Map;

public class IsRenewEntity extends SSBaseEntity implements Serializable {
    private Map<String,RenewBean> retData;

    public Map<String,RenewBean> getRetData() {
        return retData;
    }

    public void setRetData(Map<String,RenewBean> retData) {
        this.retData = retData;
    }

    public static class RenewBean implements Serializable {
        private String isFirst;
        private String status;

        public String getIsFirst() {
            return isFirst;
        }

        public void setIsFirst(String isFirst) {
            this.isFirst = isFirst;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

    }
}
