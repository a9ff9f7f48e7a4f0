package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

public class CollectStateEntity extends SSBaseEntity implements Serializable {
    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    /**
     * Whether the item is in the user's collection.
     */
    public static class RetData implements Serializable {
        /**
         * A boolean field defaults to false, so a missing value reads as "not collected". The
         * getter is isExists and the setter is setIsExists.
         */
        private boolean isExists;

        public boolean isExists() {
            return isExists;
        }

        public void setIsExists(boolean isExists) {
            this.isExists = isExists;
        }
    }
}
