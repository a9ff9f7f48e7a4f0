/*
 * A response entity that extends SSBaseEntity and adds one retData field, which holds a single
 * series and a list of series.
 */
package com.ixsatro.mobile.common.entity.cms;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.util.List;

public class NewAlbumSeriosEntity extends SSBaseEntity {
    private RetDataBean retData;

    public RetDataBean getRetData() {
        return retData;
    }

    public void setRetData(RetDataBean retData) {
        this.retData = retData;
    }

    /**
     * Inside this class, the simple name RetDataBean refers to this nested class, so the
     * package-level type must be written with its full name; shortening it would change the field
     * types.
     */
    public static class RetDataBean {
        // the series entries use the package-level RetDataBean, not this nested class
        private com.ixsatro.mobile.common.entity.cms.RetDataBean series;
        /**
         * The setter stores the caller's list reference without copying it.
         */
        private List<com.ixsatro.mobile.common.entity.cms.RetDataBean> series_list;

        public com.ixsatro.mobile.common.entity.cms.RetDataBean getSeries() {
            return series;
        }

        public void setSeries(com.ixsatro.mobile.common.entity.cms.RetDataBean series) {
            this.series = series;
        }

        public List<com.ixsatro.mobile.common.entity.cms.RetDataBean> getSeries_list() {
            return series_list;
        }

        public void setSeries_list(List<com.ixsatro.mobile.common.entity.cms.RetDataBean> series_list) {
            this.series_list = series_list;
        }
    }
}
