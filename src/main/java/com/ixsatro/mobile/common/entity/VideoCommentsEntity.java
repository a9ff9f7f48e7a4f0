package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

public class VideoCommentsEntity extends SSBaseEntity implements Serializable {
    private String resData;

    public String getResData() {
        return resData;
    }

    public void setResData(String resData) {
        this.resData = resData;
    }

    public static class VideoCommentsData implements Serializable {
        private String articleId;
        private String comments;
        private long score;

        public String getArticleId() {
            return articleId;
        }

        public void setArticleId(String articleId) {
            this.articleId = articleId;
        }

        public String getComments() {
            return comments;
        }

        public void setComments(String comments) {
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
