/*
 * Holds a comment-list result: retData carries a page marker and a list of comments, each with the
 * commenting user's profile, all as strings.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 赛事 评论
 */
public class MatchCommmentEntity extends SSBaseEntity implements Serializable {

    public RetData retData;

    /**
     * Non-static inner class, so a RetData instance needs an enclosing MatchCommmentEntity;
     * Commnet and UserInfo are static.
     */
    public class RetData{
        public String pageNext;
        public List<Commnet> list;
    }

    public static class Commnet{
        public String uid_comment;
        public String reply_comment_id;
        public String create_time;
        public String content;
        public String _id;
        public String status;
        public String article_id;
        public UserInfo user_info;
    }

    public  static class UserInfo{
        public String userId;
        public String telephone;
        public String memberShip;
        public String photoUrl;
        public String nickName;
    }


}
