package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Response entity whose retData is a map from product code to renewal state. It is null until set.
 */
public class AutoRenewProductEntity extends SSBaseEntity implements Serializable {
    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    /**
     * status and isFirst are strings, not numbers or booleans, so compare them as text.
     */
    public static class ProductState implements Serializable {
        private String status;
        private String isFirst;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getIsFirst() {
            return isFirst;
        }

        public void setIsFirst(String isFirst) {
            this.isFirst = isFirst;
        }

    }

    /** Product code to its renewal state. */
    public static class RetData extends HashMap<String, ProductState> implements Serializable {
    }
}
