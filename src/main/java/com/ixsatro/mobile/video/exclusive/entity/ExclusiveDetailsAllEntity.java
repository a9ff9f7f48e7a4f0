/*
 * Models a response whose resData is a list of rows. Each row is an AllBean of public fields
 * covering several kinds of row at once: text and links, author details, like and comment counts,
 * vote options and end state, more-links and share settings. Which fields a row fills is not fixed
 * here; those left unset keep their Java defaults. ShareInfo holds share text and per-channel
 * flags as strings. InnerItemData groups nested InnerTopItemEntity parts with five lists of room
 * strings.
 */
package com.ixsatro.mobile.video.exclusive.entity;

import com.ixsatro.mobile.common.entity.InnerTopItemEntity;
import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.util.List;

public class ExclusiveDetailsAllEntity extends SSBaseEntity {
    private List<AllBean> resData;

    public List<AllBean> getResData() {
        return resData;
    }

    public void setResData(List<AllBean> resData) {
        this.resData = resData;
    }

    public static class AllBean {
        /**
         * Starts as an empty string rather than null, so it can be compared without a null check.
         */
        public String mDataTag = "";
        public int count;
        public String title;
        public String content;
        public String jumpUrl;
        /**
         * A row can carry a list of nested items, a single nested item, or both; nothing here ties
         * them together.
         */
        public List<InnerTopItemEntity> list;
        public InnerTopItemEntity innerTopItemEntity;
        public boolean hasZan;
        public int isTop;
        public int likeCnt;
        public String clickReportBlock;
        public String bannerPic;
        /** The picture of an ad row. */
        public String picUrl;
        public String topicJumpUrl;
        public String articleId;
        public String focusId;
        public String userId;
        public String avatarX;
        public String nickName;
        public String level;
        public String levelPic;
        public String publishTime;
        public String status;
        public String hotScore;
        public String rootFocusId;
        public String userPic;
        public String commentCnt;
        public ExclusiveTopicEntity.HotCommentBean hotComment;
        /**
         * Starts true, while the other booleans here, hasZan and isEnd, start false and the ints
         * start at 0.
         */
        public boolean showLevelPic = true;

        public String end_time;// 投票结束时间
        public String hasVote;
        public String voteType;

        public String blockStr;
        public String dataReportBlock;
        public String showReportBlock;

        public String focusAllName;
        public String focusAllType;

        /**
         * Vote options reuse the item type from ExclusiveVoteEntity, so a change there changes how
         * these rows parse.
         */
        public List<ExclusiveVoteEntity.VoteItemData> itemList; // 投票 选项
        public String bannerPic1;
        public boolean isEnd; // 是否结束竞猜

        public String more_uri;
        public String more_text;

        public ShareInfo shareInfo;// 分享内容

    }

    public static class ShareInfo{
        public String shareUrl;
        public String shareTitle;
        public String shareDesc;
        public String shareIcon;
        public String shareType;
        /**
         * The channel flags are strings, not booleans, so their meaning rests on the values the
         * server sends.
         */
        public String isWeixinFriend;
        public String isWeixinCircle;
        public String isQQFriend;
        public String isWeibo;
        public String isQQZone;
        public String isCopyLink;
        public String shareNewUrl;
        public String shareWeiboUrl;
    }

    /**
     * Fields are public and start null; each part is one of InnerTopItemEntity's nested types.
     */
    public static class InnerItemData{
        public InnerTopItemEntity.CommonBaseInfo commonBaseInfo;
        public InnerTopItemEntity.MatchBaseInfo matchBaseInfo;
        public InnerTopItemEntity.JumpInfo jumpInfo;
        public InnerTopItemEntity.JumpInfoHighlight jumpInfoHighlight;
        public InnerTopItemEntity.JumpInfoLived jumpInfoLived;
        public InnerTopItemEntity.PicInfo picInfo;
        public InnerTopItemEntity.SpecialBaseInfo specialBaseInfo;
        public InnerTopItemEntity.SportNumberInfo sportNumberInfo;
        public InnerTopItemEntity.OtherInfo otherInfo;
        public List<String> matchRoomInfos;
        public List<String> matchAllRoomInfos;
        public List<String> matchClassifyRoomInfos;
        public List<String> matchShowRoomInfos;
        public List<String> matchAniRoomInfos;
    }
}
