package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * retData carries only signUrl.
 */
public class RoomEnterEntity extends SSBaseEntity implements Serializable {
    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public static class UserInfo implements Serializable {
        private String nickName;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

    }

    /**
     * Four strings for a share card: link, title, content text and icon. Each is null when absent.
     */
    public static class ShareInfo implements Serializable {
        private String link;
        private String title;
        private String content;
        private String icon;

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

    }

    /**
     * signUrl has a getter and no setter, so code outside this class can only read it.
     */
    public static class RetData implements Serializable {
        /** the host that signs the user into the room's IM */
        private String signUrl;

        public String getSignUrl() {
            return signUrl;
        }
    }
}
