package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

public class UserCouponCountEntity extends SSBaseEntity implements Serializable {
    private RetData retData;

    /**
     * Null when unset, so check it before calling getCount.
     */
    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public static class RetData implements Serializable {
        /**
         * How many watching coupons the user can use.
         */
        private int count;

        /**
         * Also 0 when unset, so zero coupons and a missing count look the same.
         */
        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
