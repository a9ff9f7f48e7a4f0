package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The comments can arrive in two shapes. retData carries them as a JSON string that must still be
 * parsed, while data carries an already parsed list. Either can be null, so check both.
 */
public class CommentListEntity extends SSBaseEntity implements Serializable {
    /** The comments page of the app's own comment service. */
    private RetData retData;
    /**
     * Null when the response uses retData instead.
     */
    private Data data;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        /** the comments of a match page */
        private List<CommentEntity.Comment> comments;

        public List<CommentEntity.Comment> getComments() {
            return comments;
        }

        public void setComments(List<CommentEntity.Comment> comments) {
            this.comments = comments;
        }
    }

    public static class RetData implements Serializable {
        /** the comments, as a JSON array of CommentEntity.Comment */
        private String commentList;

        public String getCommentList() {
            return commentList;
        }

        public void setCommentList(String commentList) {
            this.commentList = commentList;
        }
    }
}
