package com.ixsatro.mobile.common.entity.comment;

import com.ixsatro.mobile.common.entity.SSBaseEntity;
import java.io.Serializable;
import java.util.List;

/**
 * Filter choices for the comment list: time ranges and articles. Each list stays null until set,
 * so check both before iterating.
 */
public class CommentSelectEntity extends SSBaseEntity implements Serializable {
    private RetDataBean retData;

    public RetDataBean getRetData() {
        return retData;
    }

    public void setRetData(RetDataBean retData) {
        this.retData = retData;
    }

    public static class RetDataBean implements Serializable {
        private List<TimeRangeListBean> timeRangeList;
        private List<ArticleListBean> articleList;

        public List<TimeRangeListBean> getTimeRangeList() {
            return timeRangeList;
        }

        public void setTimeRangeList(List<TimeRangeListBean> timeRangeList) {
            this.timeRangeList = timeRangeList;
        }

        public List<ArticleListBean> getArticleList() {
            return articleList;
        }

        public void setArticleList(List<ArticleListBean> articleList) {
            this.articleList = articleList;
        }


        public static class TimeRangeListBean implements Serializable {
            /** the time range, as the comment list filter takes it */
            private int type;
            /** its label */
            private String desc;
            /** chosen in the filter (kept by the page) */
            private boolean checkedSecond;

            /**
             * Returns 0 when no type was ever set, so an unset range cannot be told apart from a
             * range whose type is 0.
             */
            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public boolean isCheckedSecond() {
                return checkedSecond;
            }

            public void setCheckedSecond(boolean checkedSecond) {
                this.checkedSecond = checkedSecond;
            }
        }

        /**
         * One article option. It keeps its own flag, apart from the time ranges, so choosing an
         * article leaves the time-range choice as it was.
         */
        public static class ArticleListBean implements Serializable {
            private String articleId;
            private String articleTitle;
            /** chosen in the filter (kept by the page) */
            private boolean checkedFirst;

            public String getArticleId() {
                return articleId;
            }

            public void setArticleId(String articleId) {
                this.articleId = articleId;
            }

            public String getArticleTitle() {
                return articleTitle;
            }

            public void setArticleTitle(String articleTitle) {
                this.articleTitle = articleTitle;
            }

            public boolean isCheckedFirst() {
                return checkedFirst;
            }

            public void setCheckedFirst(boolean checkedFirst) {
                this.checkedFirst = checkedFirst;
            }
        }
    }
}
