package com.ixsatro.mobile.video.exclusive.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;
import java.util.List;

/**
 * The top tabs of the exclusive classify page (team, player, league).
 */
public class ExclusiveTabReqEntity extends SSBaseEntity {
    /**
     * Either retData or its list may be null when the response leaves them out; check both before
     * iterating.
     */
    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public static class RetData {
        private List<ExclusiveTabEntity> list;

        public List<ExclusiveTabEntity> getList() {
            return list;
        }

        public void setList(List<ExclusiveTabEntity> list) {
            this.list = list;
        }
    }
}
