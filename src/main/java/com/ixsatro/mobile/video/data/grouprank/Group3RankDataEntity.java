package com.ixsatro.mobile.video.data.grouprank;

import com.ixsatro.mobile.common.entity.DataEntity;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import java.util.List;

/**
 * Ranking of the third-placed group teams: a title and the rows.
 */
public class Group3RankDataEntity extends SSBaseEntity {
    /**
     * Null when the response has no retData.
     */
    private RetDataBean retData;

    public RetDataBean getRetData() {
        return retData;
    }

    public void setRetData(RetDataBean retData) {
        this.retData = retData;
    }

    public static class RetDataBean {
        private String title;
        /**
         * Rows reuse DataEntity.ScoreEntry, listed under title in the order received.
         */
        private List<DataEntity.ScoreEntry> list;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<DataEntity.ScoreEntry> getList() {
            return list;
        }

        public void setList(List<DataEntity.ScoreEntry> list) {
            this.list = list;
        }
    }
}
