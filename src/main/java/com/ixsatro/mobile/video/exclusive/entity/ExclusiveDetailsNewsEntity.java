package com.ixsatro.mobile.video.exclusive.entity;

import com.ixsatro.mobile.common.entity.InnerTopItemEntity;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import java.util.List;

/**
 * The news feed of an exclusive (a followed team or player).
 */
public class ExclusiveDetailsNewsEntity extends SSBaseEntity {
    /**
     * Keyed resData, unlike the retData of the other responses. The JSON key must match this name.
     */
    private ResData resData;

    public ResData getResData() {
        return resData;
    }

    public void setResData(ResData resData) {
        this.resData = resData;
    }

    public static class ResData {
        /**
         * Feed items in the order received; null when the key is absent.
         */
        private List<InnerTopItemEntity> list;

        public List<InnerTopItemEntity> getList() {
            return list;
        }

        public void setList(List<InnerTopItemEntity> list) {
            this.list = list;
        }
    }
}
