/*
 * Wraps a vote result: resData is a VoteEntity whose single data field holds an
 * ExclusiveVoteEntity.VoteBean.
 */
package com.ixsatro.mobile.video.exclusive.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.util.List;

public class VoteBackEntity extends SSBaseEntity {

    private VoteEntity resData;

    public VoteEntity getResData() {
        return resData;
    }

    public void setResData(VoteEntity resData) {
        this.resData = resData;
    }

    /**
     * data is typed as ExclusiveVoteEntity.VoteBean, not the VoteBean declared in this class. Code
     * reading resData therefore gets the fields and VoteItemData of ExclusiveVoteEntity, including
     * countDesc.
     */
    public static class VoteEntity {
        public ExclusiveVoteEntity.VoteBean data;
    }

    /**
     * Matches ExclusiveVoteEntity.VoteBean field for field, except that itemList holds this
     * class's VoteItemData.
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
     * Has the same fields as ExclusiveVoteEntity.VoteItemData minus countDesc; the two types are
     * distinct and not interchangeable.
     */
    public static class VoteItemData {
        public int count;
        public String id;
        public String name;
        public String isSelect;
        public String rate;
    }


}
