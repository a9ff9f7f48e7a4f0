package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

public class VideoCommentsEntity extends SSBaseEntity implements Serializable {
    /**
     * Named resData, not retData as in the sibling entities. Renaming it changes what name-based
     * mapping and Java serialization see.
     */
    private VideoCommentsData resData;

    public VideoCommentsData getResData() {
        return resData;
    }

    public void setResData(VideoCommentsData resData) {
        this.resData = resData;
    }

    public static class VideoCommentsData implements Serializable {
        private String articleId;
        private List<String> comments;
        /**
         * A long that defaults to 0, so an unset score reads as zero.
         */
        private long score;

        public String getArticleId() {
            return articleId;
        }

        public void setArticleId(String articleId) {
            this.articleId = articleId;
        }

        public List<String> getComments() {
            return comments;
        }

        public void setComments(List<String> comments) {
            this.comments = comments;
        }

        public long getScore() {
            return score;
        }

        public void setScore(long score) {
            this.score = score;
        }

    }
}
