package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

public class RedPackageEntity extends SSBaseEntity implements Serializable {
    /**
     * A list held directly in retData, with no RetData wrapper. It is null when absent, so check
     * for null before iterating.
     */
    private List<RedPackage> retData;

    public List<RedPackage> getRetData() {
        return retData;
    }

    public void setRetData(List<RedPackage> retData) {
        this.retData = retData;
    }

    public static class RedPackage implements Serializable {
        /**
         * A String id. Compare values with equals, not ==.
         */
        private String package_id;

        public String getPackage_id() {
            return package_id;
        }

        public void setPackage_id(String package_id) {
            this.package_id = package_id;
        }

    }
}
