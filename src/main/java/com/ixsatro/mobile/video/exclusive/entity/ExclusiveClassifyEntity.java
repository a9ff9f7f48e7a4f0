package com.ixsatro.mobile.video.exclusive.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;
import java.util.List;

/**
 * Items (teams, players or leagues) that one can follow in an exclusive-options page.
 */
public class ExclusiveClassifyEntity extends SSBaseEntity {
    /**
     * Null when the response has no retData.
     */
    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public static class RetData {
        /**
         * Followable items in the order received; null when the key is absent.
         */
        private List<ExclusiveItemEntity> data;

        public List<ExclusiveItemEntity> getData() {
            return data;
        }

        public void setData(List<ExclusiveItemEntity> data) {
            this.data = data;
        }
    }
}
