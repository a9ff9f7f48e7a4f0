package com.ixsatro.mobile.common.entity.wx;

import java.io.Serializable;

public class PayGoldTotalEntity implements Serializable {
    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public static class RetData implements Serializable {
        /**
         * The user's gold (爱豆) balance, as the server sends it, e.g. "120" or "120.00".
         */
        private String total;

        /**
         * Parse as a decimal, not an int: Integer.parseInt("120.00") throws NumberFormatException.
         */
        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }
}
