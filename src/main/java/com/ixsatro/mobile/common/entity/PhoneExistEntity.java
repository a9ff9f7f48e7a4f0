package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Answers whether a phone number is already registered.
 */
public class PhoneExistEntity extends SSBaseEntity implements Serializable {
    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public static class RetData implements Serializable {
        /**
         * A primitive boolean, so it is false when the value is absent.
         */
        private boolean isTelephone_exist;

        /**
         * Whether the phone number already has an account.
         */
        public boolean IsTelephone_exist() {
            return isTelephone_exist;
        }

        public void setIsTelephone_exist(boolean isTelephone_exist) {
            this.isTelephone_exist = isTelephone_exist;
        }
    }
}
