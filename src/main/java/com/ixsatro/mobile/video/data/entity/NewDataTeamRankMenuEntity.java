package com.ixsatro.mobile.video.data.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;
import java.util.List;

/**
 * The team statistics menu: each item's name and the url of its ranking.
 */
public class NewDataTeamRankMenuEntity extends SSBaseEntity {
    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public static class RetData {
        /**
         * Menu items in display order; null when the key is absent.
         */
        private List<NewDataTeamRankMenuBean> list;

        public List<NewDataTeamRankMenuBean> getList() {
            return list;
        }

        public void setList(List<NewDataTeamRankMenuBean> list) {
            this.list = list;
        }
    }

    /**
     * One menu item. Its url is requested to load that item's team ranking.
     */
    public static class NewDataTeamRankMenuBean {
        private String typeName;
        private String url;

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
