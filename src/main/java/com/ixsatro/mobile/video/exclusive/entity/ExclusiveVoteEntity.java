/*
 * Vote list response whose resData holds VoteBean entries, each listing its options as
 * VoteItemData in itemList. Both nested types are public-field holders with no logic.
 */
package com.ixsatro.mobile.video.exclusive.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.util.List;

public class ExclusiveVoteEntity extends SSBaseEntity {

    private List<VoteBean> resData;

    public List<VoteBean> getResData() {
        return resData;
    }

    public void setResData(List<VoteBean> resData) {
        this.resData = resData;
    }

    /**
     * count and likeCnt are ints, while status, hasVote and voteType are strings. This VoteBean is
     * also the type that VoteBackEntity and ExclusiveVoteDetailEntity carry.
     */
    public static class VoteBean {
        public String title;
        public String articleId;
        public String content;
        public int count;
        public String focusId;
        public boolean hasZan;
        public List<VoteItemData> itemList;
        public String level;
        public String levelPic;
        public int likeCnt;
        public String nickName;
        public String publishTime;
        public ExclusiveDetailsAllEntity.ShareInfo shareInfo;
        public String subTitle;
        public String userId;
        public String voteType;
        public String commentCnt;
        public String detailBgPic;

        public String end_time;
        public String status;
        public String hasVote;
        public List<String> promptList;
        public String userPic;
        public String topicJumpUrl;


    }

    /**
     * One option. count is an int, while rate and countDesc are strings kept as received.
     */
    public static class VoteItemData {
        public int count;
        public String countDesc;
        public String id;
        public String name;
        public String isSelect;
        public String rate;
    }
}
