package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

public class RegionEntity extends SSBaseEntity implements Serializable {
    public static class Region implements Serializable {
        private String regionName;

        public String getRegionName() {
            return regionName;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }

    }
}
