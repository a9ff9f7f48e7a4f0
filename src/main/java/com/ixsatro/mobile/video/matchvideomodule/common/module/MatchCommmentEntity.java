/*
 * Response wrapper for a page of comments: retData carries pageNext and a list of Commnet entries,
 * and each entry embeds its author's UserInfo. All values are kept as Strings, as received.
 */
package com.ixsatro.mobile.video.matchvideomodule.common.module;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;
import java.util.List;

public class MatchCommmentEntity extends SSBaseEntity implements Serializable {
    /**
     * A non-static inner class, so each instance is tied to an enclosing MatchCommmentEntity.
     */
    public class RetData{
        public String pageNext;
        /**
         * Null when absent, so callers check it before iterating.
         */
        public List<Commnet> list;
    }

    public RetData retData;

    public static class Commnet {
        public String _id;
        //1: 已显示  2: 已隐藏  3: 已删除  4：等待审核 5: 用户删除
        public String status;
        //用户信息
        public UserInfo user_info;
        //评论内容
        public String content;
        //回复的评论id
        public String reply_comment_id;
        //评论创建时间
        public String create_time;
        public String article_id;
        //用户id
        public String uid_comment;
    }

    public static class UserInfo {
        //头像
        public String photoUrl;
        public String nickName;
        public String memberShip;
        public String telephone;
        public String userId;
    }

}
