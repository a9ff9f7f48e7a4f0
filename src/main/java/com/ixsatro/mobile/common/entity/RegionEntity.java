package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

public class RegionEntity extends SSBaseEntity implements Serializable {
    /**
     * One region. A regionId is what identifies it when asking for its children.
     */
    public static class Region implements Serializable {
        private String regionName;

        public String getRegionName() {
            return regionName;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }


        /**
         * Declared after its accessors; the position has no effect.
         */
        private String regionId;

        public String getRegionId() {
            return regionId;
        }

        public void setRegionId(String regionId) {
            this.regionId = regionId;
        }
    }

    /** the regions under the asked parent (provinces, then cities, then districts) */
    private List<Region> retData;

    /**
     * Null when the response has none. An empty list means the parent has no children.
     */
    public List<Region> getRetData() {
        return retData;
    }

    public void setRetData(List<Region> retData) {
        this.retData = retData;
    }
}
