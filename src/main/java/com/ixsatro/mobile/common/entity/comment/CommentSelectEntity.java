package com.ixsatro.mobile.common.entity.comment;

import com.ixsatro.mobile.common.entity.SSBaseEntity;
import java.io.Serializable;
import java.util.List;

public class CommentSelectEntity extends SSBaseEntity implements Serializable {
    private RetDataBean retData;

    public RetDataBean getRetData() {
        return retData;
    }

    public void setRetData(RetDataBean retData) {
        this.retData = retData;
    }

    public static class RetDataBean implements Serializable {
        private List<Object> timeRangeList;
        private List<Object> articleList;

        public List<Object> getTimeRangeList() {
            return timeRangeList;
        }

        public void setTimeRangeList(List<Object> timeRangeList) {
            this.timeRangeList = timeRangeList;
        }

        public List<Object> getArticleList() {
            return articleList;
        }

        public void setArticleList(List<Object> articleList) {
            this.articleList = articleList;
        }

    }
}
