/*
 * Topic list response whose resData holds TopicBean rows. Each row can carry one HotCommentBean
 * and share info typed by ExclusiveDetailsAllEntity. Both beans expose public fields with no
 * accessors, so they are read and written directly.
 */
package com.ixsatro.mobile.video.exclusive.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.util.List;

public class ExclusiveTopicEntity extends SSBaseEntity {

    private List<TopicBean> resData;

    public List<TopicBean> getResData() {
        return resData;
    }

    public void setResData(List<TopicBean> resData) {
        this.resData = resData;
    }

    /**
     * Most fields are strings, including counts such as commentCnt and hotScore. isTop and likeCnt
     * are ints and hasZan is a boolean, so they default to 0 and false when unset.
     */
    public static class TopicBean{

        public String title;
        public String articleId;
        public String content;
        public String userId;
        public String nickName;
        public String level;
        public String levelPic;
        public String avatarX;
        public String commentCnt;
        public String publishTime;
        public String url;
        public String hotScore;
        public int isTop;
        /**
         * Null when unset, so code that reads hotComment fields must check it first.
         */
        public HotCommentBean hotComment;
        public boolean hasZan;
        public int likeCnt;
        public String focusId;
        public ExclusiveDetailsAllEntity.ShareInfo shareInfo;
    }

    /**
     * Every field is a String except isAuth, an int, and children, a list of strings. Field names
     * mix underscore and camel case, and each spelling is part of the type's shape.
     */
    public static class HotCommentBean {

        public String id;
        public String userId;
        public String nick;
        public String content;
        public String photo;
        public String icon;
        public String create_time;
        public String extra;
        public String type;
        public String status;
        public String level;
        public String floor;
        public String commentTime;
        public String article_id;
        public String thumbPicUrl;
        public String avatarX;
        public String levelPic;
        public String good_count;
        public String reply_count;
        public int isAuth;
        public String rawContent;
        public String hotLogo;
        public String startedComment;
        public String numberOfChildren;
        public String articleTitle;
        public String create_time_view;
        public List<String> children;
        public String device;
        public String ip;
        public String antispamFlag;
        public String address;
        public String reply_comment_id;
        public String uid_comment;
        public String reply_nick;
        public String reply_photo;
        public String reply_comment;
    }

}
