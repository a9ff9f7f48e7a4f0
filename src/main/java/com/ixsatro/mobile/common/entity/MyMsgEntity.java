package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Declares no fields; only the nested Msg type carries data.
 */
public class MyMsgEntity implements Serializable {
    /**
     * One message entry.
     */
    public static class Msg implements Serializable {
        private String titlePic;
        private String title;
        /**
         * A primitive long, so a missing key reads as 0 rather than null.
         */
        private long createTime;
        private String content;
        private String clickUrl;
        /**
         * Kept as a String even though it is an id, so it is compared as text.
         */
        private String id;

        public String getTitlePic() {
            return titlePic;
        }

        public void setTitlePic(String titlePic) {
            this.titlePic = titlePic;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getClickUrl() {
            return clickUrl;
        }

        public void setClickUrl(String clickUrl) {
            this.clickUrl = clickUrl;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

    }
}
