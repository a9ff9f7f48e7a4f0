package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Response entity for a single comment. retData is null until set.
 */
public class CommentEntity extends SSBaseEntity implements Serializable {
    private Comment retData;

    public Comment getRetData() {
        return retData;
    }

    public void setRetData(Comment retData) {
        this.retData = retData;
    }

    /**
     * One comment. CommentListEntity.Data uses this same type for its list, so a field change here
     * affects both.
     */
    public static class Comment implements Serializable {
        /**
         * The id is a string. Compare it with equals.
         */
        private String id;
        private String content;
        /**
         * A long that defaults to 0 when unset. create_time_view is a separate string kept beside
         * it, and neither is computed from the other here.
         */
        private long create_time;
        private String nick;
        private String photo;
        private String address;
        private String create_time_view;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getCreate_time() {
            return create_time;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCreate_time_view() {
            return create_time_view;
        }

        public void setCreate_time_view(String create_time_view) {
            this.create_time_view = create_time_view;
        }

    }
}
